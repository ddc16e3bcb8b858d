/*
 * Field-backed drawer state (the selected entry, the sign-in flag and the document status) is
 * written only through the three setters, and each setter ends with refresh(). refresh() rebuilds
 * every row's visibility, selection, the account header and the badge from those fields. A setter
 * called before the view exists just stores its value, because onViewCreated calls refresh() once
 * the rows are wired. Clicks from the rows and setSelectedItem(item, true) both go through
 * onItemClicked, so the host gets the same event either way.
 */
package fr.torrolix.grandlac.drawer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callback.ValueSupplier;
import app.session.AppConfig;
import app.session.BasketUtils;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.DocumentStatus;

import torrolix.map.NavigationListener;

/**
 * The navigation drawer, declared in activity_base under activity_root_navigation_drawer. It lists
 * the DrawerItem rows; a tap hands the row's id to the host (a NavigationListener) through onEvent.
 * The host tells it which entry is selected, whether a user is signed in (the account entries show
 * only then) and the document status shown as a badge on the documents entry.
 */
public final class NavigationDrawerFragmentKt extends Fragment {

    /**
     * Set only when the attaching context implements NavigationListener; while it is null, taps
     * are dropped.
     */
    private NavigationListener host;
    private DrawerItem selectedItem;
    private boolean loggedIn;
    /**
     * Starts as EMPTY, so the badge stays hidden until the host sends a status.
     */
    private DocumentStatus documentStatus = DocumentStatus.EMPTY;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NavigationListener) {
            host = (NavigationListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a tap arriving after detach reaches no stale activity.
        host = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows absent from the inflated layout are skipped, so every DrawerItem need not have a
        // row.
        for (DrawerItem item : DrawerItem.values()) {
            View row = view.findViewById(item.getViewId());
            if (row != null) {
                final int viewId = item.getViewId();
                row.setOnClickListener(it -> onItemClicked(viewId));
            }
        }
        // Applies any state the host set before the view existed.
        refresh();
    }

    private void onItemClicked(final int viewId) {
        if (host != null) {
            // The supplier answers the row id, which DrawerItem.fromSupplier maps back to the
            // entry.
            host.onEvent(new ValueSupplier() {
                @Override
                public Integer getValue() {
                    return viewId;
                }
            });
        }
    }

    /**
     * Marks the entry of the screen on top (null: none). With open, the entry is also opened as if
     * tapped.
     */
    public final void setSelectedItem(DrawerItem item, boolean open) {
        selectedItem = item;
        refresh();
        // With a null item, open does nothing, so the call only clears the selection.
        if (open && item != null) {
            onItemClicked(item.getViewId());
        }
    }

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        refresh();
    }

    /**
     * VALID, INVALID and EXPIRED show a badge on the documents entry; any other status hides it.
     */
    public final void setDocumentStatus(DocumentStatus status) {
        // Null maps to EMPTY, which shows no badge.
        documentStatus = status == null ? DocumentStatus.EMPTY : status;
        refresh();
    }

    public final DrawerItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * Home, shop, contact, terms and the external app row fall to default and always show.
     */
    private boolean isShown(DrawerItem item) {
        switch (item) {
            case MENU_PROFILE:
            case MENU_ACCOUNT_LAST_PURCHASES:
                return loggedIn;
            case MENU_DOCUMENTS:
                return loggedIn && AppConfig.isDocumentEnabled();
            case MENU_VOUCHER:
                return BasketUtils.isVoucherEnabled();
            case MENU_PRIVACY:
                return BasketUtils.isPrivacyMenuEnabled();
            default:
                return true;
        }
    }

    /**
     * Runs on every state change; the rows are looked up again each time rather than cached.
     */
    private void refresh() {
        View view = getView();
        // No view before onViewCreated or after the view is destroyed; the fields keep the state
        // for the next call.
        if (view == null) {
            return;
        }
        for (DrawerItem item : DrawerItem.values()) {
            View row = view.findViewById(item.getViewId());
            if (row == null) {
                continue;
            }
            row.setVisibility(isShown(item) ? View.VISIBLE : View.GONE);
            // Only the entry equal to selectedItem is selected and bold, so at most one row is.
            boolean selected = item == selectedItem;
            row.setSelected(selected);
            if (row instanceof TextView) {
                ((TextView) row).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
        // The account header follows the sign-in flag alone, with no config check.
        View account = view.findViewById(R.id.navigation_drawer_tickets_account);
        if (account != null) {
            account.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        }
        TextView badge = view.findViewById(R.id.tv_documents_status);
        if (badge != null) {
            // 0 means no badge: for example PENDING or EMPTY matches no branch, so text stays 0
            // and the badge is hidden.
            int text = 0;
            int background = 0;
            if (documentStatus == DocumentStatus.VALID) {
                text = R.string.drawer_documents_valid;
                background = R.drawable.drawer_badge_valid;
            } else if (documentStatus == DocumentStatus.INVALID) {
                text = R.string.drawer_documents_invalid;
                background = R.drawable.drawer_badge_invalid;
            } else if (documentStatus == DocumentStatus.EXPIRED) {
                text = R.string.drawer_documents_expired;
                background = R.drawable.drawer_badge_expired;
            }
            // Same condition as the documents row in isShown, so a badge never shows while its row
            // is gone.
            if (text != 0 && loggedIn && AppConfig.isDocumentEnabled()) {
                badge.setText(text);
                badge.setBackgroundResource(background);
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }
}
