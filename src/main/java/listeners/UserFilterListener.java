package listeners;

import android.content.Context;

/**
 * Listener of the profile list (shop.adapters.UserFilterAdapter): the current profile's row
 * (onAddClick), another profile's row (onUserClick, its position in the list), or the trailing
 * "add a profile" row (onAddNewProfileClick).
 */
public interface UserFilterListener extends UserListener {
    /**
     * position is the tapped row's index in the profile list.
     */
    void onUserClick(Context context, int position);

    void onAddNewProfileClick();
}
