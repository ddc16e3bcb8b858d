/*
 * Holds named int identifiers as public static final fields; most are compile-time constants that
 * the Java compiler copies into any code reading them, so a changed value reaches that code only
 * after it is recompiled, while two are blank finals set in the static initializer.
 */
package app.res2;

public final class LayoutIds {
    public static final int abc_action_bar_title_item = 0x7f0c000e;
    public static final int abc_action_bar_up_container = 0x7f0c000f;
    public static final int abc_action_menu_item_layout = 0x7f0c0010;
    public static final int abc_action_menu_layout = 0x7f0c0011;
    public static final int abc_action_mode_bar = 0x7f0c0012;
    public static final int abc_action_mode_close_item_material = 0x7f0c0013;
    public static final int abc_activity_chooser_view = 0x7f0c0014;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c0015;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c0016;
    public static final int abc_alert_dialog_material = 0x7f0c0017;
    public static final int abc_alert_dialog_title_material = 0x7f0c0018;
    public static final int abc_dialog_title_material = 0x7f0c001a;
    public static final int abc_expanded_menu_layout = 0x7f0c001b;
    public static final int abc_list_menu_item_checkbox = 0x7f0c001c;
    public static final int abc_list_menu_item_icon = 0x7f0c001d;
    public static final int abc_list_menu_item_layout = 0x7f0c001e;
    public static final int abc_list_menu_item_radio = 0x7f0c001f;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c0020;
    public static final int abc_popup_menu_item_layout = 0x7f0c0021;
    public static final int abc_screen_content_include = 0x7f0c0022;
    public static final int abc_screen_simple = 0x7f0c0023;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0024;
    public static final int abc_screen_toolbar = 0x7f0c0025;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0026;
    public static final int abc_search_view = 0x7f0c0027;
    public static final int abc_select_dialog_material = 0x7f0c0028;
    /**
     * Blank final, so not a constant expression: it cannot be a switch case label, and reading it
     * from another class initializes this class first.
     */
    public static final int layout_focus_marker;
    public static final int notification_action = 0x7f0c00e1;
    public static final int notification_action_tombstone = 0x7f0c00e2;
    public static final int notification_template_custom_big = 0x7f0c00e9;
    public static final int notification_template_icon_group = 0x7f0c00ea;
    public static final int notification_template_part_chronometer = 0x7f0c00ee;
    public static final int notification_template_part_time = 0x7f0c00ef;
    public static final int select_dialog_item_material = 0x7f0c00f7;
    public static final int select_dialog_multichoice_material = 0x7f0c00f8;
    public static final int select_dialog_singlechoice_material = 0x7f0c00f9;
    public static final int support_simple_spinner_dropdown_item = 0x7f0c00fa;
    /**
     * Blank final like layout_focus_marker; ViewIds has a distinct field with this same name and
     * another value, so qualify it by class when both are imported.
     */
    public static final int surface_view;
    public static final int texture_view = 0x7f0c010a;

    static {
        // Each blank final must be assigned exactly once in this block or compilation fails, so a
        // new blank final field needs its own assignment here.
        layout_focus_marker = 0x7f0c00a8;
        surface_view = 0x7f0c00fb;
    }
}
