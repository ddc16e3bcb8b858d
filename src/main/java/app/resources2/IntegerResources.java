/*
 * Holds four int constants; ap_screen_protector is assigned in the static initializer, so readers
 * fetch it from this class at run time.
 */
package app.resources2;

public final class IntegerResources {
    public static final int abc_action_bar_embed_tabs = 2130968576;
    public static final int abc_config_actionMenuItemAllCaps = 2130968577;
    public static final int ap_screen_protector;
    public static final int mtrl_btn_textappearance_all_caps = 2130968601;

    static {
        ap_screen_protector = 2130968578;
    }
}
