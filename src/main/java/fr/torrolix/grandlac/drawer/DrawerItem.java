package fr.torrolix.grandlac.drawer;

import app.callback.ValueSupplier;

import fr.torrolix.larochesuryon.R;

/**
 * The entries of the navigation drawer. Each is known by the id of its row in the drawer's layout
 * (viewId): MainActivity saves the selected entry under that id, and a tapped row hands it to the
 * host as a ValueSupplier. AppUtils.createMenuFragment builds the screen of each entry;
 * MENU_NOMADES opens another app instead.
 */
public enum DrawerItem {
    /**
     * Declaration order is the order in which the drawer walks its rows when it binds and
     * refreshes them.
     */
    MENU_HOME(R.id.navigationItemHome),
    MENU_SHOP(R.id.navigationItemShop),
    MENU_PROFILE(R.id.navigation_drawer_tickets_profil),
    MENU_ACCOUNT_LAST_PURCHASES(R.id.navigation_drawer_tickets_last_purchases),
    MENU_CONTACT(R.id.navigationItemContact),
    MENU_CGV(R.id.navigationItemCgv),
    MENU_PRIVACY(R.id.navigationItemPrivacy),
    MENU_DOCUMENTS(R.id.navigationDrawerSubItemDocument),
    MENU_VOUCHER(R.id.navigationItemVoucher),
    MENU_NOMADES(R.id.navigationItemNomade);

    /**
     * This is both the row's layout id and the key that is saved and handed out, so changing an id
     * changes which entry a saved value maps back to.
     */
    private final int viewId;

    DrawerItem(int viewId) {
        this.viewId = viewId;
    }

    public final int getViewId() {
        return viewId;
    }

    /**
     * The entry whose row has this id; null for -1 (nothing saved) or any other id.
     */
    public static DrawerItem fromId(int viewId) {
        // The first match wins, so if two entries shared a row id, the second could never be
        // found.
        for (DrawerItem item : values()) {
            if (item.viewId == viewId) {
                return item;
            }
        }
        return null;
    }

    /**
     * The entry whose row id the supplier gives; null when it gives none.
     */
    public static DrawerItem fromSupplier(ValueSupplier supplier) {
        if (supplier == null) {
            return null;
        }
        // The value is boxed and may be null; fromId is only reached with a non-null id.
        Integer viewId = supplier.getValue();
        return viewId == null ? null : fromId(viewId);
    }
}
