package loading;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

import torrolix.map.NavigationListener;

/**
 * The host of the app's screens (MainActivity): the NavigationListener the screens talk to, plus
 * what the host itself offers: the loading overlay, the header, the network check, going back,
 * snackbars and the profile menu. The few NavigationListener calls a host needs no code of its own
 * for have their answer here.
 */
public interface LoadingHost extends NavigationListener {

    /** The one-shot guards of setEnabled2, per host. */
    Map<LoadingHost, Boolean> ENABLED = new WeakHashMap<>();

    /**
     * True when the network is there; otherwise false, and an alert follows (going back one
     * screen on OK when goBackOnError).
     */
    boolean checkNetwork(boolean goBackOnError);

    /** Pops that many screens, never the first one. */
    void navigateBack(int steps);

    void showSnackbar(String message);

    void closeProfileMenu();

    /** The profile menu's "add a profile" row was tapped. */
    void onUserChanged();

    /** The profile menu's row at that position (in getUsers()) was tapped. */
    void onProfileSelected(Context context, int position);

    /** True for a host with the navigation drawer, whose screens can use the map. */
    boolean isDrawerHost();

    /** True when the map and the drawer of this host can be used. */
    @Override
    default boolean isLoading() {
        // Answers with the drawer check, so only a drawer host reports the map and drawer as
        // usable.
        return isDrawerHost();
    }

    @Override
    default void showError(String message) {
        // Errors are shown as a snackbar, not a dialog.
        showSnackbar(message);
    }

    /**
     * A one-shot guard: answers whether it was enabled, and sets it to enabled. A screen calls
     * setEnabled2(false) before an action that must not be sent twice, and sends it only on true.
     */
    @Override
    default boolean setEnabled2(boolean enabled) {
        // One lock on the shared map: WeakHashMap is not thread-safe, and the read and the write
        // must happen as one step.
        synchronized (ENABLED) {
            Boolean was = ENABLED.put(this, enabled);
            // put returns the previous value, and a host never seen counts as enabled. Example:
            // setEnabled2(false) twice gives true, then false; setEnabled2(true) then gives false
            // and re-arms the guard. Entries go away once a host is garbage-collected.
            return was == null || was;
        }
    }
}
