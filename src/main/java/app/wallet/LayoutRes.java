/*
 * Holds a table of named int constants and nothing else: only public static final fields for other
 * code to read, listed in ascending value order. Most fields get their value inline, which makes
 * them compile-time constants that the Java compiler copies into any class reading them. The last
 * ten are blank finals filled in by the static initializer, so readers load them from this class
 * at run time instead.
 */
package app.wallet;

/**
 * Declared final, so the table cannot be subclassed; fields are read statically as LayoutRes.name.
 */
public final class LayoutRes {
    /**
     * Values rise by one from here through abc_tooltip, 2131492878 to 2131492905, so each of these
     * 28 names has its own value; no two fields anywhere in the class share a value.
     */
    public static final int abc_action_bar_title_item = 2131492878;
    public static final int abc_action_bar_up_container = 2131492879;
    public static final int abc_action_menu_item_layout = 2131492880;
    public static final int abc_action_menu_layout = 2131492881;
    public static final int abc_action_mode_bar = 2131492882;
    public static final int abc_action_mode_close_item_material = 2131492883;
    public static final int abc_activity_chooser_view = 2131492884;
    public static final int abc_activity_chooser_view_list_item = 2131492885;
    public static final int abc_alert_dialog_button_bar_material = 2131492886;
    public static final int abc_alert_dialog_material = 2131492887;
    public static final int abc_alert_dialog_title_material = 2131492888;
    public static final int abc_cascading_menu_item_layout = 2131492889;
    public static final int abc_dialog_title_material = 2131492890;
    public static final int abc_expanded_menu_layout = 2131492891;
    public static final int abc_list_menu_item_checkbox = 2131492892;
    public static final int abc_list_menu_item_icon = 2131492893;
    public static final int abc_list_menu_item_layout = 2131492894;
    public static final int abc_list_menu_item_radio = 2131492895;
    public static final int abc_popup_menu_header_item_layout = 2131492896;
    public static final int abc_popup_menu_item_layout = 2131492897;
    public static final int abc_screen_content_include = 2131492898;
    public static final int abc_screen_simple = 2131492899;
    public static final int abc_screen_simple_overlay_action_mode = 2131492900;
    public static final int abc_screen_toolbar = 2131492901;
    public static final int abc_search_dropdown_item_icons_2line = 2131492902;
    public static final int abc_search_view = 2131492903;
    public static final int abc_select_dialog_material = 2131492904;
    public static final int abc_tooltip = 2131492905;
    /**
     * The run jumps from 2131492905 to 2131492931 here, then custom_dialog through
     * design_text_input_start_icon climb by one again to 2131492946.
     */
    public static final int custom_dialog = 2131492931;
    public static final int design_bottom_navigation_item = 2131492932;
    public static final int design_bottom_sheet_dialog = 2131492933;
    public static final int design_layout_snackbar = 2131492934;
    public static final int design_layout_snackbar_include = 2131492935;
    public static final int design_layout_tab_icon = 2131492936;
    public static final int design_layout_tab_text = 2131492937;
    public static final int design_menu_item_action_area = 2131492938;
    public static final int design_navigation_item = 2131492939;
    public static final int design_navigation_item_header = 2131492940;
    public static final int design_navigation_item_separator = 2131492941;
    public static final int design_navigation_item_subheader = 2131492942;
    public static final int design_navigation_menu = 2131492943;
    public static final int design_navigation_menu_item = 2131492944;
    public static final int design_text_input_end_icon = 2131492945;
    public static final int design_text_input_start_icon = 2131492946;
    /**
     * mtrl_ values restart at 2131493053 and rise by one through mtrl_picker_text_input_date_range
     * at 2131493080, 28 fields with no gap.
     */
    public static final int mtrl_alert_dialog = 2131493053;
    public static final int mtrl_alert_dialog_actions = 2131493054;
    public static final int mtrl_alert_dialog_title = 2131493055;
    public static final int mtrl_alert_select_dialog_item = 2131493056;
    public static final int mtrl_alert_select_dialog_multichoice = 2131493057;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131493058;
    public static final int mtrl_calendar_day = 2131493059;
    public static final int mtrl_calendar_day_of_week = 2131493060;
    public static final int mtrl_calendar_days_of_week = 2131493061;
    public static final int mtrl_calendar_horizontal = 2131493062;
    public static final int mtrl_calendar_month = 2131493063;
    public static final int mtrl_calendar_month_labeled = 2131493064;
    public static final int mtrl_calendar_month_navigation = 2131493065;
    public static final int mtrl_calendar_months = 2131493066;
    public static final int mtrl_calendar_vertical = 2131493067;
    public static final int mtrl_calendar_year = 2131493068;
    public static final int mtrl_layout_snackbar = 2131493069;
    public static final int mtrl_layout_snackbar_include = 2131493070;
    public static final int mtrl_picker_actions = 2131493071;
    public static final int mtrl_picker_dialog = 2131493072;
    public static final int mtrl_picker_fullscreen = 2131493073;
    public static final int mtrl_picker_header_dialog = 2131493074;
    public static final int mtrl_picker_header_fullscreen = 2131493075;
    public static final int mtrl_picker_header_selection_text = 2131493076;
    public static final int mtrl_picker_header_title_text = 2131493077;
    public static final int mtrl_picker_header_toggle = 2131493078;
    public static final int mtrl_picker_text_input_date = 2131493079;
    public static final int mtrl_picker_text_input_date_range = 2131493080;
    /**
     * notification_ names take 2131493089 to 2131493103 as one unbroken step-of-one run.
     */
    public static final int notification_action = 2131493089;
    public static final int notification_action_tombstone = 2131493090;
    public static final int notification_media_action = 2131493091;
    public static final int notification_media_cancel_action = 2131493092;
    public static final int notification_template_big_media = 2131493093;
    public static final int notification_template_big_media_custom = 2131493094;
    public static final int notification_template_big_media_narrow = 2131493095;
    public static final int notification_template_big_media_narrow_custom = 2131493096;
    public static final int notification_template_custom_big = 2131493097;
    public static final int notification_template_icon_group = 2131493098;
    public static final int notification_template_lines_media = 2131493099;
    public static final int notification_template_media = 2131493100;
    public static final int notification_template_media_custom = 2131493101;
    public static final int notification_template_part_chronometer = 2131493102;
    public static final int notification_template_part_time = 2131493103;
    /**
     * These four select_dialog_ and spinner values are consecutive, 2131493111 to 2131493114.
     */
    public static final int select_dialog_item_material = 2131493111;
    public static final int select_dialog_multichoice_material = 2131493112;
    public static final int select_dialog_singlechoice_material = 2131493113;
    public static final int support_simple_spinner_dropdown_item = 2131493114;
    /**
     * The steps are uneven here: test_action_chip is 2131493116, test_design_checkbox skips to
     * 2131493118 and test_reflow_chipgroup to 2131493120, after which the run is consecutive again
     * up to 2131493129.
     */
    public static final int test_action_chip = 2131493116;
    public static final int test_design_checkbox = 2131493118;
    public static final int test_reflow_chipgroup = 2131493120;
    public static final int test_toolbar = 2131493121;
    public static final int test_toolbar_custom_background = 2131493122;
    public static final int test_toolbar_elevation = 2131493123;
    public static final int test_toolbar_surface = 2131493124;
    public static final int text_view_with_line_height_from_appearance = 2131493125;
    public static final int text_view_with_line_height_from_layout = 2131493126;
    public static final int text_view_with_line_height_from_style = 2131493127;
    public static final int text_view_with_theme_line_height = 2131493128;
    public static final int text_view_without_line_height = 2131493129;
    /**
     * These ten fields have no initializer, so they are blank finals that Java requires to be
     * assigned exactly once before class initialization ends, which the static block below does.
     * Because they are not constant variables, other classes read the live field, so changing a
     * value here reaches those readers without recompiling them, unlike the inline constants
     * above.
     */
    public static final int walletui_fragment_remain;
    public static final int walletui_fragment_vav;
    public static final int walletui_fragment_wallet;
    public static final int walletui_layout_ticket_expire;
    public static final int walletui_layout_ticket_in_valid;
    public static final int walletui_layout_ticket_list_header;
    public static final int walletui_layout_ticket_list_shop;
    public static final int walletui_layout_ticket_none_remain;
    public static final int walletui_layout_ticket_none_vav;
    public static final int walletui_layout_ticket_rest;

    static {
        // Each value is one above the previous, from 2131493153 for walletui_fragment_remain to
        // 2131493162 for walletui_layout_ticket_rest, all above the largest inline value
        // 2131493129. Deleting any line here is a compile error because its blank final would stay
        // unassigned, and assigning one twice is rejected too.
        walletui_fragment_remain = 2131493153;
        walletui_fragment_vav = 2131493154;
        walletui_fragment_wallet = 2131493155;
        walletui_layout_ticket_expire = 2131493156;
        walletui_layout_ticket_in_valid = 2131493157;
        walletui_layout_ticket_list_header = 2131493158;
        walletui_layout_ticket_list_shop = 2131493159;
        walletui_layout_ticket_none_remain = 2131493160;
        walletui_layout_ticket_none_vav = 2131493161;
        walletui_layout_ticket_rest = 2131493162;
    }
}
