/*
 * Holds fixed integer ids as public constants named after Android resource entries, for code that
 * refers to them by name.
 */
package fr.torrolix.ticket.service;

public final class ResourceIds {
    public static final int abc_action_bar_embed_tabs = 2130968576;
    public static final int abc_config_actionMenuItemAllCaps = 2130968577;
    public static final int mtrl_btn_textappearance_all_caps = 2130968601;
    public static final int ap_setting_http_log = 2130968579;
    public static final int ap_screen_protector = 2130968578;
}
