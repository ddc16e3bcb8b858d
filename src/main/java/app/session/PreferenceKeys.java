package app.session;

/**
 * Keys in PreferenceStore ("fr.torrolix.ticketvirtuelle.module") of what the previous version of the
 * app kept about its last session: the Firebase ID token and the selected profile's id. Session
 * recovery (TorrolixPassManager) signs in again with them once, at the first start of this version.
 */
public final class PreferenceKeys {
    /**
     * The values must match the keys already stored on devices, or recovery finds nothing.
     */
    public static final String LAST_FIREBASE_TOKEN = "LAST_FIREBASE_TOKEN";
    public static final String LAST_USER_ID = "LAST_USER_ID";

    private PreferenceKeys() {
    }
}
