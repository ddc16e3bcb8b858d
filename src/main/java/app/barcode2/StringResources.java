/*
 * Maps names to int values in a flat table of static constants that other classes read by field
 * name. Nearly all fields carry a literal, so they are compile-time constants copied into callers.
 * The two pref_key_camerax_ fields are blank finals set by the static block at the end, which
 * makes them ordinary static reads resolved when this class is initialized. Values climb strictly
 * from each field to the next, so each name has its own number.
 */
package app.barcode2;

/**
 * Final with only static members, so its fields are reached through the class name.
 */
public final class StringResources {
    /**
     * The abc_ fields form one unbroken run of 27 values, from 2131820544 through 2131820570.
     * Changing a literal here reaches a caller only when that caller is recompiled, because
     * constant values are copied into it.
     */
    public static final int abc_action_bar_home_description = 2131820544;

    public static final int abc_action_bar_up_description = 2131820545;

    public static final int abc_action_menu_overflow_description = 2131820546;

    public static final int abc_action_mode_done = 2131820547;

    public static final int abc_activity_chooser_view_see_all = 2131820548;

    public static final int abc_activitychooserview_choose_application = 2131820549;

    public static final int abc_capital_off = 2131820550;

    public static final int abc_capital_on = 2131820551;

    public static final int abc_menu_alt_shortcut_label = 2131820552;

    public static final int abc_menu_ctrl_shortcut_label = 2131820553;

    public static final int abc_menu_delete_shortcut_label = 2131820554;

    public static final int abc_menu_enter_shortcut_label = 2131820555;

    public static final int abc_menu_function_shortcut_label = 2131820556;

    public static final int abc_menu_meta_shortcut_label = 2131820557;

    public static final int abc_menu_shift_shortcut_label = 2131820558;

    public static final int abc_menu_space_shortcut_label = 2131820559;

    public static final int abc_menu_sym_shortcut_label = 2131820560;

    public static final int abc_prepend_shortcut_label = 2131820561;

    public static final int abc_search_hint = 2131820562;

    public static final int abc_searchview_description_clear = 2131820563;

    public static final int abc_searchview_description_query = 2131820564;

    public static final int abc_searchview_description_search = 2131820565;

    public static final int abc_searchview_description_submit = 2131820566;

    public static final int abc_searchview_description_voice = 2131820567;

    public static final int abc_shareactionprovider_share_with = 2131820568;

    public static final int abc_shareactionprovider_share_with_application = 2131820569;

    public static final int abc_toolbar_collapse_description = 2131820570;

    /**
     * After the abc_ run the numbers step irregularly: 2131820620 here and 2131820622 next, then
     * 2131820640 and 2131820641 for the bottom sheet pair, and 2131820653 to 2131820655 for the
     * three character_counter_ fields.
     */
    public static final int androidx_camera_default_config_provider = 2131820620;

    public static final int appbar_scrolling_view_behavior = 2131820622;

    public static final int bottom_sheet_behavior = 2131820640;

    public static final int bottomsheet_action_expand_halfway = 2131820641;

    public static final int character_counter_content_description = 2131820653;

    public static final int character_counter_overflowed_content_description = 2131820654;

    public static final int character_counter_pattern = 2131820655;

    public static final int chip_text = 2131820706;

    public static final int clear_text_end_icon_content_description = 2131820707;

    /**
     * The common_google_play_services_ fields run 15 values without a gap, from 2131820829 to
     * 2131820843; common_open_on_phone then jumps to 2131820869.
     */
    public static final int common_google_play_services_enable_button = 2131820829;

    public static final int common_google_play_services_enable_text = 2131820830;

    public static final int common_google_play_services_enable_title = 2131820831;

    public static final int common_google_play_services_install_button = 2131820832;

    public static final int common_google_play_services_install_text = 2131820833;

    public static final int common_google_play_services_install_title = 2131820834;

    public static final int common_google_play_services_notification_channel_name = 2131820835;

    public static final int common_google_play_services_notification_ticker = 2131820836;

    public static final int common_google_play_services_unknown_issue = 2131820837;

    public static final int common_google_play_services_unsupported_text = 2131820838;

    public static final int common_google_play_services_update_button = 2131820839;

    public static final int common_google_play_services_update_text = 2131820840;

    public static final int common_google_play_services_update_title = 2131820841;

    public static final int common_google_play_services_updating_text = 2131820842;

    public static final int common_google_play_services_wear_update_text = 2131820843;

    public static final int common_open_on_phone = 2131820869;

    public static final int common_signin_button_text = 2131820873;

    public static final int common_signin_button_text_long = 2131820874;

    /**
     * 2131820932 here, then 2131820936 to 2131820938 for the next three fields, then a jump to
     * 2131821050.
     */
    public static final int error_icon_content_description = 2131820932;

    public static final int exposed_dropdown_menu_content_description = 2131820936;

    public static final int fab_transformation_scrim_behavior = 2131820937;

    public static final int fab_transformation_sheet_behavior = 2131820938;

    public static final int hide_bottom_view_on_scroll_behavior = 2131821050;

    public static final int icon_content_description = 2131821081;

    public static final int item_view_role_description = 2131821082;

    /**
     * The material_ fields form a 15-value run from 2131821138 to 2131821152.
     * material_clock_display_divider has the same name as a field of LayoutResources but holds a
     * different number (2131493041 there), so the class name decides which value a caller gets.
     */
    public static final int material_clock_display_divider = 2131821138;

    public static final int material_clock_toggle_content_description = 2131821139;

    public static final int material_hour_selection = 2131821140;

    public static final int material_hour_suffix = 2131821141;

    public static final int material_minute_selection = 2131821142;

    public static final int material_minute_suffix = 2131821143;

    public static final int material_slider_range_end = 2131821144;

    public static final int material_slider_range_start = 2131821145;

    public static final int material_timepicker_am = 2131821146;

    public static final int material_timepicker_clock_mode_description = 2131821147;

    public static final int material_timepicker_hour = 2131821148;

    public static final int material_timepicker_minute = 2131821149;

    public static final int material_timepicker_pm = 2131821150;

    public static final int material_timepicker_select_time = 2131821151;

    public static final int material_timepicker_text_input_mode_description = 2131821152;

    /**
     * The mtrl_ fields are the longest unbroken run in the table, 35 values from 2131821191 to
     * 2131821225.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821191;

    public static final int mtrl_chip_close_icon_content_description = 2131821192;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131821193;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131821194;

    public static final int mtrl_picker_a11y_next_month = 2131821195;

    public static final int mtrl_picker_a11y_prev_month = 2131821196;

    public static final int mtrl_picker_announce_current_selection = 2131821197;

    public static final int mtrl_picker_cancel = 2131821198;

    public static final int mtrl_picker_confirm = 2131821199;

    public static final int mtrl_picker_date_header_selected = 2131821200;

    public static final int mtrl_picker_date_header_title = 2131821201;

    public static final int mtrl_picker_date_header_unselected = 2131821202;

    public static final int mtrl_picker_day_of_week_column_header = 2131821203;

    public static final int mtrl_picker_invalid_format = 2131821204;

    public static final int mtrl_picker_invalid_format_example = 2131821205;

    public static final int mtrl_picker_invalid_format_use = 2131821206;

    public static final int mtrl_picker_invalid_range = 2131821207;

    public static final int mtrl_picker_navigate_to_year_description = 2131821208;

    public static final int mtrl_picker_out_of_range = 2131821209;

    public static final int mtrl_picker_range_header_only_end_selected = 2131821210;

    public static final int mtrl_picker_range_header_only_start_selected = 2131821211;

    public static final int mtrl_picker_range_header_selected = 2131821212;

    public static final int mtrl_picker_range_header_title = 2131821213;

    public static final int mtrl_picker_range_header_unselected = 2131821214;

    public static final int mtrl_picker_save = 2131821215;

    public static final int mtrl_picker_text_input_date_hint = 2131821216;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821217;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821218;

    public static final int mtrl_picker_text_input_day_abbr = 2131821219;

    public static final int mtrl_picker_text_input_month_abbr = 2131821220;

    public static final int mtrl_picker_text_input_year_abbr = 2131821221;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821222;

    public static final int mtrl_picker_toggle_to_day_selection = 2131821223;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821224;

    public static final int mtrl_picker_toggle_to_year_selection = 2131821225;

    /**
     * Followed by four consecutive path_password_ values, 2131821334 to 2131821337, with one value
     * skipped between this field and the next.
     */
    public static final int password_toggle_content_description = 2131821332;

    public static final int path_password_eye = 2131821334;

    public static final int path_password_eye_mask_strike_through = 2131821335;

    public static final int path_password_eye_mask_visible = 2131821336;

    public static final int path_password_strike_through = 2131821337;

    /**
     * Blank final, assigned only in the static block below; Java requires exactly one such
     * assignment, so removing or duplicating it breaks compilation. It is not a constant
     * expression, so it cannot serve as a switch case label: a case on search_menu_title compiles,
     * but a case on this field does not.
     */
    public static final int pref_key_camerax_front_camera_target_resolution;

    /**
     * Treated the same way as the front-camera key. The two are consecutive, 2131821376 and
     * 2131821377, and they sit between path_password_strike_through (2131821337) and
     * search_menu_title (2131821418), which keeps the table in rising order.
     */
    public static final int pref_key_camerax_rear_camera_target_resolution;

    public static final int search_menu_title = 2131821418;

    public static final int status_bar_notification_info_overflow = 2131821450;

    static {
        // Runs once during class initialization, before either pref_key_ field is first read from
        // another class. Unlike the literal fields, a changed number here reaches callers without
        // recompiling them.
        pref_key_camerax_front_camera_target_resolution = 2131821376;
        pref_key_camerax_rear_camera_target_resolution = 2131821377;
    }
}
