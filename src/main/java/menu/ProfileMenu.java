package menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.User;

import java.util.ArrayList;
import java.util.List;

import listeners.UserFilterListener;
import loading.LoadingHost;
import shop.adapters.UserFilterAdapter;

/**
 * The profile switcher: a drop-down under the toolbar's filter button listing the profiles of the
 * account (the current one checked) and a last row to add a profile. Taps go to the listener.
 */
public final class ProfileMenu {

    private final LoadingHost host;
    private final UserFilterAdapter adapter;
    private final PopupWindow popup;

    public ProfileMenu(Context context, UserFilterListener listener, LoadingHost host) {
        this.host = host;
        this.adapter = new UserFilterAdapter(context, new ArrayList<User>(), listener);
        // Inflated with no parent, so the popup's own wrap-content size decides the layout.
        View content = LayoutInflater.from(context).inflate(R.layout.popup_profile_menu, null, false);
        RecyclerView list = content.findViewById(R.id.rv_profile_selector);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Focusable, so the popup takes key events and Back closes it before the screen
        // underneath.
        this.popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background of its own, drawn in the popup's window.
        this.popup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        // A tap outside the menu closes it.
        this.popup.setOutsideTouchable(true);
    }

    /** Shows these profiles (a copy of the list) from now on. */
    public final void update(List<User> users) {
        // Copied, so later changes to the caller's list do not reach the adapter; null shows an
        // empty list.
        adapter.setUsers(users == null ? new ArrayList<User>() : new ArrayList<User>(users));
    }

    /** Opens the menu under the anchor (the filter button). */
    public final void show(View anchor) {
        // The keyboard is hidden first so the drop-down does not open under it.
        host.hideKeyboard(anchor);
        popup.showAsDropDown(anchor);
    }

    public final void close() {
        // close can be called whether or not the menu is open.
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public final boolean isShowing() {
        return popup.isShowing();
    }
}
