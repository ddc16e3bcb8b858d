package download;

/**
 * Where a request stands. DownloadManager queues it, RequestRunnable runs it, and Request sets the
 * end state: COMPLETED or FAILED. DownloadTask checks PAUSED and CANCELLED between its steps, and
 * Request drops every callback once CANCELLED.
 */
public enum DownloadStatus {
    /**
     * COMPLETED, FAILED and CANCELLED end a request. After CANCELLED no callback runs.
     */
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED
}
