package download;

/**
 * Told on the main thread after each block a download writes.
 */
public interface ProgressListener {
    /**
     * Called once per written block, often for large files, and it runs on the main thread.
     */
    void onProgress(Progress progress);
}
