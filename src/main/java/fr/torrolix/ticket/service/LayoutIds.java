/*
 * Holds named int constants, one per layout name, so other code can refer to a layout by
 * identifier instead of by a bare number. The names sit in ASCII order, with underscore sorting
 * before letters, and the values rise strictly with them, so no two are equal. The values run in
 * blocks where each entry is one more than the last, and gaps separate some name groups. Each
 * field is a compile-time constant, so the compiler copies its value into every class that reads
 * it, and a changed value here takes effect there only after those classes are recompiled.
 */
package fr.torrolix.ticket.service;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance would hold nothing: every member is static and is read through
 * the class name.
 */
public final class LayoutIds {
    /**
     * The abc_ names form one unbroken block of twenty-eight entries, from 2131492878 up to
     * 2131492905. Within a block, the next name's value is always this one plus one.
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
     * After abc_tooltip the sequence skips nine values, 2131492906 through 2131492914, which no
     * field here uses. The browser_actions_ and com_facebook_ entries then continue without a
     * break from 2131492915 to 2131492921.
     */
    public static final int browser_actions_context_menu_page = 2131492915;

    public static final int browser_actions_context_menu_row = 2131492916;

    public static final int com_facebook_activity_layout = 2131492917;

    public static final int com_facebook_device_auth_dialog_fragment = 2131492918;

    public static final int com_facebook_login_fragment = 2131492919;

    public static final int com_facebook_smart_device_dialog_fragment = 2131492920;

    public static final int com_facebook_tooltip_bubble = 2131492921;

    /**
     * custom_dialog stands alone after a gap of nine unused values, 2131492922 to 2131492930. The
     * design_ block follows it directly at 2131492932.
     */
    public static final int custom_dialog = 2131492931;

    /**
     * Fifteen design_ entries fill 2131492932 to 2131492946 with no gaps.
     */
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
     * The widest gap in the class comes before the fui_ block: the fifty-two values from
     * 2131492947 through 2131492998 have no field here. The twenty-six fui_ entries then run from
     * 2131492999 to 2131493024.
     */
    public static final int fui_activity_invisible = 2131492999;

    public static final int fui_activity_register_email = 2131493000;

    public static final int fui_activity_register_phone = 2131493001;

    public static final int fui_auth_method_picker_layout = 2131493002;

    public static final int fui_check_email_layout = 2131493003;

    public static final int fui_confirmation_code_layout = 2131493004;

    public static final int fui_dgts_country_row = 2131493005;

    public static final int fui_email_link_cross_device_linking = 2131493006;

    public static final int fui_email_link_sign_in_layout = 2131493007;

    public static final int fui_email_link_trouble_signing_in_layout = 2131493008;

    public static final int fui_forgot_password_layout = 2131493009;

    /**
     * The seven fui_idp_button_ entries are adjacent, from 2131493010 to 2131493016, in
     * alphabetical order of their suffix.
     */
    public static final int fui_idp_button_apple = 2131493010;

    public static final int fui_idp_button_facebook = 2131493011;

    public static final int fui_idp_button_github = 2131493012;

    public static final int fui_idp_button_google = 2131493013;

    public static final int fui_idp_button_microsoft = 2131493014;

    public static final int fui_idp_button_twitter = 2131493015;

    public static final int fui_idp_button_yahoo = 2131493016;

    public static final int fui_phone_layout = 2131493017;

    public static final int fui_provider_button_anonymous = 2131493018;

    public static final int fui_provider_button_email = 2131493019;

    public static final int fui_provider_button_phone = 2131493020;

    public static final int fui_register_email_layout = 2131493021;

    public static final int fui_welcome_back_email_link_prompt_layout = 2131493022;

    public static final int fui_welcome_back_idp_prompt_layout = 2131493023;

    public static final int fui_welcome_back_password_prompt_layout = 2131493024;

    /**
     * Fourteen values, 2131493025 to 2131493038, are skipped before material_chip_input_combo. The
     * material_ entries and the mtrl_ entries after them then share one run from 2131493039 to
     * 2131493080.
     */
    public static final int material_chip_input_combo = 2131493039;

    public static final int material_clock_display = 2131493040;

    public static final int material_clock_display_divider = 2131493041;

    public static final int material_clock_period_toggle = 2131493042;

    public static final int material_clock_period_toggle_land = 2131493043;

    public static final int material_clockface_textview = 2131493044;

    public static final int material_clockface_view = 2131493045;

    public static final int material_radial_view_group = 2131493046;

    public static final int material_textinput_timepicker = 2131493047;

    public static final int material_time_chip = 2131493048;

    public static final int material_time_input = 2131493049;

    public static final int material_timepicker = 2131493050;

    public static final int material_timepicker_dialog = 2131493051;

    public static final int material_timepicker_textinput_display = 2131493052;

    /**
     * The mtrl_ part of that run holds twenty-eight entries. It starts at 2131493053, one above
     * material_timepicker_textinput_display.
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
     * Eight unused values, 2131493081 to 2131493088, separate the mtrl_ block from the fifteen
     * notification_ entries, which span 2131493089 to 2131493103.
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
     * Seven values, 2131493104 to 2131493110, are skipped. select_dialog_ and
     * support_simple_spinner_dropdown_item then take 2131493111 to 2131493114.
     */
    public static final int select_dialog_item_material = 2131493111;

    public static final int select_dialog_multichoice_material = 2131493112;

    public static final int select_dialog_singlechoice_material = 2131493113;

    public static final int support_simple_spinner_dropdown_item = 2131493114;

    /**
     * The only one-value gap falls here: 2131493115 has no field, so test_action_chip begins at
     * 2131493116 rather than directly after support_simple_spinner_dropdown_item.
     */
    public static final int test_action_chip = 2131493116;

    public static final int test_chip_zero_corner_radius = 2131493117;

    public static final int test_design_checkbox = 2131493118;

    public static final int test_design_radiobutton = 2131493119;

    public static final int test_reflow_chipgroup = 2131493120;

    public static final int test_toolbar = 2131493121;

    public static final int test_toolbar_custom_background = 2131493122;

    public static final int test_toolbar_elevation = 2131493123;

    public static final int test_toolbar_surface = 2131493124;

    /**
     * The five text_view_ entries continue the test_ run without a break, ending at 2131493129,
     * the largest value in the class.
     */
    public static final int text_view_with_line_height_from_appearance = 2131493125;

    public static final int text_view_with_line_height_from_layout = 2131493126;

    public static final int text_view_with_line_height_from_style = 2131493127;

    public static final int text_view_with_theme_line_height = 2131493128;

    public static final int text_view_without_line_height = 2131493129;
}
