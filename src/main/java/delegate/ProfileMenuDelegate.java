package delegate;

import android.content.Context;

import listeners.UserFilterListener;
import loading.LoadingHost;

/**
 * Takes the taps of the profile menu to the host: another profile is switched to
 * (onProfileSelected), "add a profile" opens the profile form (onUserChanged), the current
 * profile only closes the menu. A second listener, when given, hears every tap too.
 */
public final class ProfileMenuDelegate implements UserFilterListener {

    private final Context context;
    private final UserFilterListener next;
    private final LoadingHost host;

    public ProfileMenuDelegate(Context context, UserFilterListener next, LoadingHost host) {
        this.context = context;
        this.next = next;
        this.host = host;
    }

    @Override
    public void onAddClick() {
        // Every tap reaches the host first, then the second listener.
        host.closeProfileMenu();
        if (next != null) {
            next.onAddClick();
        }
    }

    @Override
    public void onUserClick(Context context, int position) {
        // The tap's context is used when given, else the one this delegate was made with. The
        // second listener gets the tap's context as it came, null included.
        host.onProfileSelected(context != null ? context : this.context, position);
        if (next != null) {
            next.onUserClick(context, position);
        }
    }

    @Override
    public void onAddNewProfileClick() {
        host.onUserChanged();
        if (next != null) {
            next.onAddNewProfileClick();
        }
    }
}
