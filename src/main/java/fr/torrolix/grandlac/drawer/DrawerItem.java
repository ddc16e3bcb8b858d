package fr.torrolix.grandlac.drawer;

/**
 * The entries of the navigation drawer; each screen names the one it belongs to
 * (BaseScreenFragment.getDrawerMenu) and AppUtils.createMenuFragment builds the screen of each.
 */
public enum DrawerItem {
    MENU_HOME,
    MENU_SHOP,
    MENU_PROFILE,
    MENU_ACCOUNT_LAST_PURCHASES,
    MENU_CONTACT,
    MENU_CGV,
    MENU_PRIVACY,
    MENU_DOCUMENTS,
    MENU_VOUCHER,
    MENU_NOMADES
}
