/*
 * Holds process-wide download settings in one eagerly created instance. init copies the timeouts,
 * user agent, HTTP client and a storage choice from DownloadOptions. Each getter puts in a default
 * when its field is still 0 or null, whether because init never ran or because the options left it
 * unset. The download task reads its HTTP client and record storage through these getters, so init
 * has to run before downloads start for the options to take effect.
 */
package app.download;

import android.content.Context;

import app.http.DataSource;
import app.http.UrlConnectionSource;

import app.storage.EmptyPageDao;
import app.storage.PageDao;
import app.storage.PageDatabase;

import download.DownloadOptions;
import download.Downloader;

public class DownloadConfig {
    public int readTimeout;
    public int connectTimeout;
    public String userAgent;
    public DataSource httpClient;
    public PageDao database;

    public static DownloadConfig getInstance() {
        return INSTANCE;
    }

    public int getConnectTimeout() {
        // Zero counts as unset, so an explicit 0 from the options is replaced by 20000 on first
        // read; the same check, lock and recheck pattern guards every lazy getter here.
        if (this.connectTimeout == 0) {
            synchronized (DownloadConfig.class) {
                if (this.connectTimeout == 0) {
                    this.connectTimeout = 20000;
                }
            }
        }
        return this.connectTimeout;
    }

    public PageDao getDatabase() {
        if (this.database == null) {
            synchronized (DownloadConfig.class) {
                if (this.database == null) {
                    // With no database configured, EmptyPageDao is installed, so callers use the
                    // same PageDao interface either way.
                    this.database = new EmptyPageDao();
                }
            }
        }
        return this.database;
    }

    public DataSource getHttpClient() {
        if (this.httpClient == null) {
            synchronized (DownloadConfig.class) {
                if (this.httpClient == null) {
                    this.httpClient = new UrlConnectionSource();
                }
            }
        }
        return this.httpClient.clone();
    }

    public int getReadTimeout() {
        if (this.readTimeout == 0) {
            synchronized (DownloadConfig.class) {
                if (this.readTimeout == 0) {
                    this.readTimeout = 20000;
                }
            }
        }
        return this.readTimeout;
    }

    public String getUserAgent() {
        if (this.userAgent == null) {
            synchronized (DownloadConfig.class) {
                if (this.userAgent == null) {
                    this.userAgent = "PRDownloader";
                }
            }
        }
        return this.userAgent;
    }

    public void init(Context context, DownloadOptions options) {
        this.readTimeout = options.getReadTimeout();
        this.connectTimeout = options.getConnectTimeout();
        this.userAgent = options.getUserAgent();
        this.httpClient = options.getHttpClient();
        // The database flag is checked twice: once to choose PageDatabase over EmptyPageDao, and
        // again below to change the Downloader log level.
        if (options.isDatabaseEnabled()) {
            this.database = new PageDatabase(context);
        } else {
            this.database = new EmptyPageDao();
        }
        if (options.isDatabaseEnabled()) {
            Downloader.setLogLevel(30);
        }
    }

    static {
        // Created during class initialization, so getInstance never returns null.
        INSTANCE = new DownloadConfig();
    }

    public static final DownloadConfig INSTANCE;
}
