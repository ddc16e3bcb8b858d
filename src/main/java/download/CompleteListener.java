package download;

/**
 * Told on the main thread when the body starts to flow to the file (Request.resume).
 */
public interface CompleteListener {
    /**
     * Called when the body starts to flow, not when the file is complete. Completion goes to
     * ResponseListener.onStart.
     */
    void onDone();
}
