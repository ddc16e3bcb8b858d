package download;

import app.http.DataSource;

/**
 * Settings handed to DownloadConfig.init. A timeout left at 0 or a user agent or client left null
 * takes DownloadConfig's default on first use.
 */
public class DownloadOptions {
    public int readTimeout;
    public int connectTimeout;
    public String userAgent;
    public DataSource httpClient;
    /**
     * When true, DownloadConfig.init also sets Downloader's log level.
     */
    public boolean databaseEnabled;

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public DataSource getHttpClient() {
        return httpClient;
    }

    public boolean isDatabaseEnabled() {
        return databaseEnabled;
    }
}
