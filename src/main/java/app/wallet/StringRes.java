/*
 * Holds another table of public static final int fields, listed in ascending value order. Most are
 * inline compile-time constants that the compiler copies into any class reading them. Ten fields
 * in the wallet_ group are blank finals set by the static initializer and are read from this class
 * at run time. Both kinds interleave inside one unbroken value range, so choosing a new value
 * means checking both the field list and the static block.
 */
package app.wallet;

public final class StringRes {
    /**
     * The abc_ run has no gaps, from 2131820544 to 2131820570, one value per field across 27
     * fields.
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
     * Between runs the values are sparse and uneven: app_name at 2131820621 follows 2131820570
     * after a gap, and appbar_scrolling_view_behavior takes the next value, 2131820622.
     */
    public static final int app_name = 2131820621;
    public static final int appbar_scrolling_view_behavior = 2131820622;
    public static final int bottom_sheet_behavior = 2131820640;
    /**
     * The three character_counter_ fields are consecutive, 2131820653 to 2131820655.
     */
    public static final int character_counter_content_description = 2131820653;
    public static final int character_counter_overflowed_content_description = 2131820654;
    public static final int character_counter_pattern = 2131820655;
    public static final int chip_text = 2131820706;
    public static final int clear_text_end_icon_content_description = 2131820707;
    /**
     * The common_ fields climb unevenly, for example 2131820747, 2131820754, 2131820756, so
     * declaration order matches value order but with no fixed step.
     */
    public static final int common_alert_error = 2131820747;
    public static final int common_alert_login_error = 2131820754;
    public static final int common_alert_mail_in_use = 2131820756;
    public static final int common_alert_message_network_error = 2131820759;
    public static final int common_alert_message_ticket_invalid = 2131820762;
    public static final int common_alert_phone_in_use = 2131820777;
    public static final int common_alert_qrcode__invalid = 2131820782;
    public static final int common_error__mail_not_existing = 2131820807;
    public static final int common_error_phone_number_invalid = 2131820812;
    public static final int common_error_phone_verification_code_invalid = 2131820813;
    public static final int common_error_token_invalide = 2131820815;
    public static final int common_error_validation_date = 2131820816;
    /**
     * The numbered voucherify names are used as they stand; their values run 2131820817 to
     * 2131820823 with no gap, in step with declaration order, including the last field, whose name
     * ends in 2201.
     */
    public static final int common_error_voucherify_2001 = 2131820817;
    public static final int common_error_voucherify_2002 = 2131820818;
    public static final int common_error_voucherify_2003 = 2131820819;
    public static final int common_error_voucherify_2004 = 2131820820;
    public static final int common_error_voucherify_2005 = 2131820821;
    public static final int common_error_voucherify_2006 = 2131820822;
    public static final int common_error_voucherify_2201 = 2131820823;
    public static final int date_format_datetime = 2131820900;
    public static final int error_icon_content_description = 2131820932;
    public static final int exposed_dropdown_menu_content_description = 2131820936;
    public static final int fab_transformation_scrim_behavior = 2131820937;
    public static final int fab_transformation_sheet_behavior = 2131820938;
    /**
     * The jump from 2131820938 to 2131821050, a step of 112, is the largest in this class; the
     * order still only rises.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131821050;
    public static final int icon_content_description = 2131821081;
    public static final int mtrl_badge_numberless_content_description = 2131821191;
    public static final int mtrl_chip_close_icon_content_description = 2131821192;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821194;
    /**
     * Starting at mtrl_exceed_max_badge_number_suffix, 2131821194, values rise by one through
     * mtrl_picker_toggle_to_year_selection at 2131821225; the only hole just before it is
     * 2131821193, between the chip and badge fields.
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
    public static final int password_toggle_content_description = 2131821332;
    /**
     * The path_ fields take 2131821334 to 2131821337, skipping 2131821333 after the password
     * toggle field at 2131821332.
     */
    public static final int path_password_eye = 2131821334;
    public static final int path_password_eye_mask_strike_through = 2131821335;
    public static final int path_password_eye_mask_visible = 2131821336;
    public static final int path_password_strike_through = 2131821337;
    public static final int search_menu_title = 2131821418;
    public static final int status_bar_notification_info_overflow = 2131821450;
    /**
     * Fields from here to the end of the class cover 2131821524 to 2131821540 with every value
     * used once. Ten of them are blank finals set in the static block and the other seven are
     * inline; wallet_button_scan_qrcode gets 2131821524 there, one below the inline
     * wallet_button_shop.
     */
    public static final int wallet_button_scan_qrcode;
    /**
     * Inline, so its value is copied into reading classes at compile time, unlike its blank-final
     * neighbours; changing it needs those readers recompiled, while changing a static-block value
     * does not.
     */
    public static final int wallet_button_shop = 2131821525;
    public static final int wallet_button_show_ticket = 2131821526;
    public static final int wallet_button_validate_changes;
    public static final int wallet_button_validate_ticket;
    public static final int wallet_button_validate_trip;
    public static final int wallet_label_current_ticket;
    /**
     * wallet_label_expired keeps an inline value, 2131821531, sitting between the static-block
     * values 2131821530 and 2131821532.
     */
    public static final int wallet_label_expired = 2131821531;
    public static final int wallet_label_od_qtyleft;
    public static final int wallet_label_od_qtyleft_plural;
    public static final int wallet_label_quantity;
    public static final int wallet_label_remaining_ticket;
    public static final int wallet_label_validity_period;
    /**
     * The four noticket fields close the range inline with 2131821537 to 2131821540.
     */
    public static final int wallet_noticket_label_gotoremainingticket = 2131821537;
    public static final int wallet_noticket_label_gototheshop = 2131821538;
    public static final int wallet_noticket_label_noticket_tovalidate = 2131821539;
    public static final int wallet_noticket_label_noticket_validate = 2131821540;

    static {
        // Assignment order here follows value order, 2131821524 up to 2131821536, with gaps
        // exactly where inline fields hold 2131821525, 2131821526 and 2131821531. Every blank
        // final above must be assigned once in this block or compilation fails.
        wallet_button_scan_qrcode = 2131821524;
        wallet_button_validate_changes = 2131821527;
        wallet_button_validate_ticket = 2131821528;
        wallet_button_validate_trip = 2131821529;
        wallet_label_current_ticket = 2131821530;
        wallet_label_od_qtyleft = 2131821532;
        wallet_label_od_qtyleft_plural = 2131821533;
        wallet_label_quantity = 2131821534;
        wallet_label_remaining_ticket = 2131821535;
        wallet_label_validity_period = 2131821536;
    }
}
