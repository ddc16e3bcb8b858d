/*
 * Holds a flat table of named int constants and nothing else, with no methods and no instance
 * state. Every value rises in declaration order and is distinct, so no two names share a number;
 * three of them are assigned in the static block rather than inline, which changes how other
 * classes read them.
 */
package app.resources2;

/**
 * Most fields are compile-time constants, so classes that use them copy the number in when
 * compiled; after a value changes here, those classes must be recompiled to see it.
 */
public final class ResourceStrings {
    /**
     * This run climbs by one per line, from 2131820544 here to 2131820570 at
     * abc_toolbar_collapse_description, 27 names with no gaps.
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
     * The run breaks here: 2131820570 jumps to 2131820622, and the numbers between them belong to
     * no name in this class.
     */
    public static final int appbar_scrolling_view_behavior = 2131820622;
    public static final int bottom_sheet_behavior = 2131820640;
    public static final int character_counter_content_description = 2131820653;
    public static final int character_counter_overflowed_content_description = 2131820654;
    public static final int character_counter_pattern = 2131820655;
    public static final int chip_text = 2131820706;
    public static final int clear_text_end_icon_content_description = 2131820707;
    /**
     * Gaps continue, from 2131820707 to 2131820932 and then to 2131820936, after which two more
     * names step by one to 2131820938.
     */
    public static final int error_icon_content_description = 2131820932;
    public static final int exposed_dropdown_menu_content_description = 2131820936;
    public static final int fab_transformation_scrim_behavior = 2131820937;
    public static final int fab_transformation_sheet_behavior = 2131820938;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821050;
    public static final int icon_content_description = 2131821081;
    public static final int mtrl_badge_numberless_content_description = 2131821191;
    public static final int mtrl_chip_close_icon_content_description = 2131821192;
    /**
     * 2131821193 is skipped: mtrl_chip_close_icon_content_description is 2131821192 and this one
     * is 2131821194.
     */
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821194;
    /**
     * From here an unbroken run of 43 names climbs by one from 2131821195 to 2131821237, and the
     * static block extends it to 2131821240.
     */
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
     * The name prefix changes here but the numbering does not: this name continues the run at
     * 2131821226.
     */
    public static final int mts__expired_multi_label_click = 2131821226;
    public static final int mts__expired_multi_label_period = 2131821227;
    public static final int mts__library_name = 2131821228;
    public static final int mts__ticket_fullscreen_busnumber = 2131821229;
    public static final int mts__ticket_fullscreen_endofvalidation = 2131821230;
    public static final int mts__ticket_fullscreen_label_control_infos = 2131821231;
    public static final int mts__ticket_fullscreen_label_expired = 2131821232;
    public static final int mts__ticket_fullscreen_label_validityperiod = 2131821233;
    public static final int mts__ticket_fullscreen_title = 2131821234;
    public static final int mts__voiceover_close_ticket = 2131821235;
    public static final int mts__voiceover_display_ticket_back = 2131821236;
    public static final int mts__voiceover_display_ticket_front = 2131821237;
    /**
     * These three are blank finals, given values only in the static block below; that makes them
     * not compile-time constants, so other classes read them from this class at run time and they
     * cannot appear as switch case labels.
     */
    public static final int mts__voiceover_ticket_back;
    public static final int mts__voiceover_ticket_validation;
    public static final int mts__voiceover_ticket_validity;
    /**
     * Numbering resumes at 2131821332 after 2131821240, leaving a gap, and 2131821333 is also
     * skipped before path_password_eye.
     */
    public static final int password_toggle_content_description = 2131821332;
    public static final int path_password_eye = 2131821334;
    public static final int path_password_eye_mask_strike_through = 2131821335;
    public static final int path_password_eye_mask_visible = 2131821336;
    public static final int path_password_strike_through = 2131821337;
    public static final int search_menu_title = 2131821418;
    /**
     * The largest value is 2131821450, below Integer.MAX_VALUE of 2147483647, so every constant is
     * a positive int with room to spare.
     */
    public static final int status_bar_notification_info_overflow = 2131821450;

    static {
        // Runs once when the class initializes; Java requires each blank final to be assigned
        // exactly once, and a read from another class triggers initialization first, so outside
        // code never sees these fields at 0.
        mts__voiceover_ticket_back = 2131821238;
        mts__voiceover_ticket_validation = 2131821239;
        mts__voiceover_ticket_validity = 2131821240;
    }
}
