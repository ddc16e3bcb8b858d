package download;

/**
 * Process-wide downloader settings. DownloadConfig.init sets the log level when the download
 * database is enabled.
 */
public final class Downloader {
    /**
     * Volatile, so a level set on one thread is seen by the download threads.
     */
    public static volatile int logLevel;

    public Downloader() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
