package app.session;

/**
 * Whether the sign-in token is being renewed. A wallet request sent meanwhile would carry the token
 * about to be replaced, so HomeFragment waits until no renewal runs. The code that renews the
 * token (the session recovery) marks the start and the end with setRefreshing.
 */
public final class TokenManager {
    /**
     * Volatile: a write on one thread is seen by the next read on any other. Nothing here waits or
     * locks.
     */
    private static volatile boolean refreshing;

    private TokenManager() {
    }

    public static boolean isRefreshing() {
        return refreshing;
    }

    public static void setRefreshing(boolean value) {
        refreshing = value;
    }
}
