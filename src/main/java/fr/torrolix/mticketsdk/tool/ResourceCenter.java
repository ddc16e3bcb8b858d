package fr.torrolix.mticketsdk.tool;

/**
 * The ticket presentation's resources (the holder's avatar and the ticket's background, which
 * app.util4.ImageCacheHelper downloads for a validation token, or clears): how a caller hears that
 * they are ready or could not be had.
 */
public final class ResourceCenter {
    /**
     * No instances; the class only holds Callback.
     */
    private ResourceCenter() {
    }

    public interface Callback {
        void onCompleted();

        void onError(Throwable throwable);
    }
}
