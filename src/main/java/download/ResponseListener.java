package download;

/**
 * The end of a request, on the main thread: onStart when the file is complete (Request.complete),
 * onResponse with the reason when it failed (Request.fail).
 */
public interface ResponseListener {
    /**
     * Called when the file is complete, not when the download starts.
     */
    void onStart();

    void onResponse(DownloadResponse response);
}
