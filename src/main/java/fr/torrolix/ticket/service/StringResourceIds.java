/*
 * Holds a fixed table of named int identifiers for string resources, one public static final field
 * per name, with no methods and no mutable state. Most fields get their value in their own
 * declaration, while twenty are blank finals that the static block at the end assigns when the
 * class is first initialized. Read in declaration order, every value is larger than the one before
 * it, so no two names share an identifier. Fields set in their declaration are constants that Java
 * substitutes into any code naming them, while fields set in the static block are read from this
 * class at run time.
 */
package fr.torrolix.ticket.service;

/**
 * Declared final so it cannot be subclassed; with no constructor declared, Java supplies a public
 * no-argument one, though every member is static and an instance reaches nothing more.
 */
public final class StringResourceIds {
    /**
     * A field initialized in place like this one is a constant variable: code that names it gets
     * the value 2131820544 substituted directly, can use it as a switch case label or annotation
     * value, and does not cause this class to be initialized. A change to such a value only
     * reaches callers once they are compiled again.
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
     * The rising order holds across jumps: abc_toolbar_collapse_description is 2131820570, this
     * one is 2131820575 and app_name next is 2131820621, so an entry placed between neighbours
     * with a value between theirs keeps the order and uniqueness intact.
     */
    public static final int account_link_hint_password = 2131820575;
    public static final int app_name = 2131820621;
    public static final int appbar_scrolling_view_behavior = 2131820622;
    public static final int bottom_sheet_behavior = 2131820640;
    public static final int bottomsheet_action_expand_halfway = 2131820641;
    public static final int character_counter_content_description = 2131820653;
    public static final int character_counter_overflowed_content_description = 2131820654;
    public static final int character_counter_pattern = 2131820655;
    public static final int chip_text = 2131820706;
    public static final int clear_text_end_icon_content_description = 2131820707;
    /**
     * The entries from here through com_facebook_tooltip_default take consecutive values
     * 2131820710 to 2131820732, twenty-three values on twenty-three lines.
     */
    public static final int com_facebook_device_auth_instructions = 2131820710;
    public static final int com_facebook_image_download_unknown_error = 2131820711;
    public static final int com_facebook_internet_permission_error_message = 2131820712;
    public static final int com_facebook_internet_permission_error_title = 2131820713;
    public static final int com_facebook_like_button_liked = 2131820714;
    public static final int com_facebook_like_button_not_liked = 2131820715;
    public static final int com_facebook_loading = 2131820716;
    public static final int com_facebook_loginview_cancel_action = 2131820717;
    public static final int com_facebook_loginview_log_in_button = 2131820718;
    public static final int com_facebook_loginview_log_in_button_continue = 2131820719;
    public static final int com_facebook_loginview_log_in_button_long = 2131820720;
    public static final int com_facebook_loginview_log_out_action = 2131820721;
    public static final int com_facebook_loginview_log_out_button = 2131820722;
    public static final int com_facebook_loginview_logged_in_as = 2131820723;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131820724;
    public static final int com_facebook_send_button_text = 2131820725;
    public static final int com_facebook_share_button_text = 2131820726;
    public static final int com_facebook_smart_device_instructions = 2131820727;
    public static final int com_facebook_smart_device_instructions_or = 2131820728;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131820729;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131820730;
    public static final int com_facebook_smart_login_confirmation_title = 2131820731;
    public static final int com_facebook_tooltip_default = 2131820732;
    /**
     * Blank final: declared without a value and assigned 2131820747 in the static block below. It
     * is not a constant variable, so it cannot serve as a switch case label, and any read goes
     * through this class and first runs the class initializer.
     */
    public static final int common_alert_error;
    public static final int common_alert_login_error;
    public static final int common_alert_mail_in_use;
    public static final int common_alert_message_network_error;
    /**
     * Initialized in place again, so this one is a compile-time constant although the fields just
     * above are not; its 2131820762 sits above common_alert_message_network_error at 2131820759
     * from the static block, keeping the rising order.
     */
    public static final int common_alert_message_ticket_invalid = 2131820762;
    /**
     * Blank final assigned 2131820777 in the static block, which falls between
     * common_alert_message_ticket_invalid at 2131820762 and common_alert_qrcode__invalid at
     * 2131820782.
     */
    public static final int common_alert_phone_in_use;
    public static final int common_alert_qrcode__invalid = 2131820782;
    /**
     * This field and the next two are blank finals taking 2131820807, 2131820812 and 2131820813
     * from the static block, all above 2131820782 on the line before and below 2131820815 on
     * common_error_token_invalide.
     */
    public static final int common_error__mail_not_existing;
    public static final int common_error_phone_number_invalid;
    public static final int common_error_phone_verification_code_invalid;
    public static final int common_error_token_invalide = 2131820815;
    public static final int common_error_validation_date = 2131820816;
    /**
     * These seven entries take consecutive values 2131820817 to 2131820823 even though the numbers
     * in their names jump from 2006 to 2201, so the identifier follows position in the table, not
     * the number in the name.
     */
    public static final int common_error_voucherify_2001 = 2131820817;
    public static final int common_error_voucherify_2002 = 2131820818;
    public static final int common_error_voucherify_2003 = 2131820819;
    public static final int common_error_voucherify_2004 = 2131820820;
    public static final int common_error_voucherify_2005 = 2131820821;
    public static final int common_error_voucherify_2006 = 2131820822;
    public static final int common_error_voucherify_2201 = 2131820823;
    /**
     * The entries from here through common_google_play_services_wear_update_text run consecutively
     * from 2131820829 to 2131820843, fifteen values on fifteen lines.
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
     * Blank final assigned 2131820900 in the static block, which keeps order between
     * common_signin_button_text_long at 2131820874 and default_web_client_id at 2131820902.
     */
    public static final int date_format_datetime;
    public static final int default_web_client_id = 2131820902;
    public static final int error_icon_content_description = 2131820932;
    public static final int exposed_dropdown_menu_content_description = 2131820936;
    public static final int fab_transformation_scrim_behavior = 2131820937;
    public static final int fab_transformation_sheet_behavior = 2131820938;
    public static final int facebook_application_id = 2131820939;
    public static final int facebook_login_protocol_scheme = 2131820940;
    public static final int firebase_web_host = 2131820943;
    public static final int fui_accessibility_logo = 2131820945;
    /**
     * Its static-block value 2131820946 lies between the constants on either side, 2131820945 and
     * 2131820947, so this run stays consecutive even though one member is assigned later.
     */
    public static final int fui_auto_verified;
    public static final int fui_button_text_save = 2131820947;
    public static final int fui_button_text_send = 2131820948;
    public static final int fui_cancel = 2131820949;
    public static final int fui_confirm_recovery_body = 2131820950;
    public static final int fui_continue = 2131820951;
    public static final int fui_default_toolbar_title = 2131820952;
    public static final int fui_email_account_creation_error = 2131820953;
    public static final int fui_email_field_name = 2131820954;
    public static final int fui_email_hint = 2131820955;
    public static final int fui_email_link_confirm_email_header = 2131820956;
    public static final int fui_email_link_confirm_email_message = 2131820957;
    public static final int fui_email_link_cross_device_linking_text = 2131820958;
    public static final int fui_email_link_cross_device_sign_in_button_text = 2131820959;
    public static final int fui_email_link_different_anonymous_user_header = 2131820960;
    public static final int fui_email_link_different_anonymous_user_message = 2131820961;
    public static final int fui_email_link_dismiss_button = 2131820962;
    public static final int fui_email_link_email_sent = 2131820963;
    public static final int fui_email_link_header = 2131820964;
    public static final int fui_email_link_invalid_link_header = 2131820965;
    public static final int fui_email_link_invalid_link_message = 2131820966;
    public static final int fui_email_link_resend = 2131820967;
    public static final int fui_email_link_trouble_getting_email_header = 2131820968;
    public static final int fui_email_link_trouble_getting_email_resend_solution = 2131820969;
    public static final int fui_email_link_trouble_getting_possible_fixes = 2131820970;
    public static final int fui_email_link_wrong_device_header = 2131820971;
    public static final int fui_email_link_wrong_device_message = 2131820972;
    public static final int fui_enter_confirmation_code = 2131820973;
    public static final int fui_error_email_does_not_exist = 2131820974;
    public static final int fui_error_invalid_password = 2131820975;
    /**
     * These three blank finals receive 2131820976, 2131820977 and 2131820978 in the static block,
     * filling the run from fui_error_invalid_password at 2131820975 to fui_error_unknown at
     * 2131820979.
     */
    public static final int fui_error_quota_exceeded;
    public static final int fui_error_session_expired;
    public static final int fui_error_too_many_attempts;
    public static final int fui_error_unknown = 2131820979;
    public static final int fui_idp_name_email = 2131820980;
    public static final int fui_idp_name_facebook = 2131820981;
    public static final int fui_idp_name_github = 2131820982;
    public static final int fui_idp_name_google = 2131820983;
    public static final int fui_idp_name_phone = 2131820984;
    public static final int fui_idp_name_twitter = 2131820985;
    public static final int fui_incorrect_code_dialog_body = 2131820986;
    public static final int fui_invalid_email_address = 2131820987;
    /**
     * Assigned 2131820988 in the static block, one above fui_invalid_email_address and one below
     * fui_missing_email_address.
     */
    public static final int fui_invalid_phone_number;
    public static final int fui_missing_email_address = 2131820989;
    public static final int fui_missing_first_and_last_name = 2131820990;
    public static final int fui_name_hint = 2131820991;
    public static final int fui_new_password_hint = 2131820992;
    public static final int fui_next_default = 2131820993;
    public static final int fui_no_internet = 2131820994;
    public static final int fui_password_hint = 2131820995;
    public static final int fui_password_recovery_body = 2131820996;
    public static final int fui_phone_hint = 2131820997;
    public static final int fui_privacy_policy = 2131820998;
    public static final int fui_progress_dialog_checking_accounts = 2131820999;
    /**
     * Its static-block value 2131821000 sits between 2131820999 and 2131821001, so the
     * fui_progress_dialog entries keep consecutive identifiers.
     */
    public static final int fui_progress_dialog_loading;
    public static final int fui_progress_dialog_sending = 2131821001;
    public static final int fui_progress_dialog_signing_in = 2131821002;
    public static final int fui_progress_dialog_signing_up = 2131821003;
    public static final int fui_required_field = 2131821004;
    public static final int fui_resend_code = 2131821005;
    public static final int fui_resend_code_in = 2131821006;
    public static final int fui_sign_in_anonymously = 2131821007;
    public static final int fui_sign_in_default = 2131821008;
    public static final int fui_sign_in_with_apple = 2131821009;
    public static final int fui_sign_in_with_email = 2131821010;
    public static final int fui_sign_in_with_facebook = 2131821011;
    public static final int fui_sign_in_with_github = 2131821012;
    public static final int fui_sign_in_with_google = 2131821013;
    public static final int fui_sign_in_with_microsoft = 2131821014;
    public static final int fui_sign_in_with_phone = 2131821015;
    public static final int fui_sign_in_with_phone_number = 2131821016;
    public static final int fui_sign_in_with_twitter = 2131821017;
    public static final int fui_sign_in_with_yahoo = 2131821018;
    /**
     * Assigned 2131821019 in the static block, between fui_sign_in_with_yahoo at 2131821018 and
     * the extended entry below at 2131821020.
     */
    public static final int fui_sms_terms_of_service;
    public static final int fui_sms_terms_of_service_and_privacy_policy_extended = 2131821020;
    public static final int fui_terms_of_service = 2131821021;
    public static final int fui_title_confirm_recover_password = 2131821022;
    public static final int fui_title_recover_password_activity = 2131821023;
    public static final int fui_title_register_email = 2131821024;
    public static final int fui_title_welcome_back_idp_prompt = 2131821025;
    public static final int fui_title_welcome_back_password_prompt = 2131821026;
    public static final int fui_tos_and_pp = 2131821027;
    public static final int fui_tos_and_pp_footer = 2131821028;
    public static final int fui_trouble_signing_in = 2131821029;
    /**
     * This pair and fui_verifying further down are blank finals taking 2131821030, 2131821031 and
     * 2131821033, interleaved with the constant fui_verify_your_phone_title at 2131821032; a
     * switch over these four could use only that constant as a case label.
     */
    public static final int fui_verify_phone_number;
    public static final int fui_verify_phone_number_title;
    public static final int fui_verify_your_phone_title = 2131821032;
    public static final int fui_verifying;
    public static final int fui_welcome_back_email_header = 2131821034;
    public static final int fui_welcome_back_email_link_header = 2131821035;
    public static final int fui_welcome_back_email_link_prompt_body = 2131821036;
    public static final int fui_welcome_back_idp_header = 2131821037;
    public static final int fui_welcome_back_idp_prompt = 2131821038;
    public static final int fui_welcome_back_password_prompt_body = 2131821039;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821050;
    public static final int icon_content_description = 2131821081;
    public static final int item_view_role_description = 2131821082;
    /**
     * The entries from here through material_timepicker_text_input_mode_description run
     * consecutively from 2131821138 to 2131821152, fifteen values on fifteen lines.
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
     * The entries from here through mtrl_picker_toggle_to_year_selection run consecutively from
     * 2131821191 to 2131821225, thirty-five values on thirty-five lines.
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
    public static final int password_toggle_content_description = 2131821332;
    public static final int path_password_eye = 2131821334;
    public static final int path_password_eye_mask_strike_through = 2131821335;
    public static final int path_password_eye_mask_visible = 2131821336;
    public static final int path_password_strike_through = 2131821337;
    public static final int phoneupdate_text_password = 2131821357;
    public static final int search_menu_title = 2131821418;
    public static final int status_bar_notification_info_overflow = 2131821450;
    /**
     * Last blank final; its static-block value 2131821463 sits between
     * status_bar_notification_info_overflow at 2131821450 and voiceover_show_password at
     * 2131821522.
     */
    public static final int text_empty_current_password;
    /**
     * Highest identifier in the table; values here range from 2131820544 on
     * abc_action_bar_home_description up to 2131821522, all well within int range.
     */
    public static final int voiceover_show_password = 2131821522;

    static {
        // Runs once, when the class is first initialized, for example on the first read of a blank
        // final from elsewhere. Its twenty assignments give each blank final declared above its
        // single value, and Java refuses to compile the class if one is left out or assigned
        // twice. No assignment depends on another, so their order inside the block does not change
        // any result.
        common_alert_error = 2131820747;
        common_alert_login_error = 2131820754;
        common_alert_mail_in_use = 2131820756;
        common_alert_message_network_error = 2131820759;
        common_alert_phone_in_use = 2131820777;
        common_error__mail_not_existing = 2131820807;
        common_error_phone_number_invalid = 2131820812;
        common_error_phone_verification_code_invalid = 2131820813;
        date_format_datetime = 2131820900;
        fui_auto_verified = 2131820946;
        fui_error_quota_exceeded = 2131820976;
        fui_error_session_expired = 2131820977;
        fui_error_too_many_attempts = 2131820978;
        fui_invalid_phone_number = 2131820988;
        fui_progress_dialog_loading = 2131821000;
        fui_sms_terms_of_service = 2131821019;
        fui_verify_phone_number = 2131821030;
        fui_verify_phone_number_title = 2131821031;
        fui_verifying = 2131821033;
        text_empty_current_password = 2131821463;
    }
}
