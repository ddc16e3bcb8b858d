/*
 * Fixed integer constants; ap_screen_protector is assigned in the static block, so callers read it
 * at run time rather than having it inlined.
 */
package app.wallet;

public final class AttrIds {

    public static final int ap_screen_protector;
    public static final int abc_action_bar_embed_tabs = 2130968576;
    public static final int abc_config_actionMenuItemAllCaps = 2130968577;
    public static final int mtrl_btn_textappearance_all_caps = 2130968601;

    static {
        ap_screen_protector = 2130968578;
    }

}
