package download;

/**
 * Told on the main thread when a request stopped because it was paused (Request.pause).
 */
public interface Pausable {
    /**
     * Not called once the request is cancelled, since Request drops every callback then.
     */
    void onPause();
}
