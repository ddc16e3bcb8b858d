/*
 * Maps each drawable name to a fixed int value through public static final fields of a final class
 * that has no methods and no instance state. The fields are listed in name order, and their values
 * rise with each field from 2131165196 to 2131165709, a range that shares no number with the color
 * values. All but one are compile-time constants that the compiler copies into the classes that
 * read them. mts__shape_rectangle_black is set in the static initializer and is read from this
 * class at run time.
 */
package app.resources2;

/**
 * Java supplies an implicit public no-argument constructor because none is declared; an instance
 * holds nothing, since every member is static.
 */
public final class DrawableResources {
    /**
     * The first 63 fields take consecutive values from 2131165196 through 2131165258, so within
     * that run each value is the previous one plus one; the run ends before
     * abc_switch_thumb_material at 2131165261.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165196;
    public static final int abc_action_bar_item_background_material = 2131165197;
    public static final int abc_btn_borderless_material = 2131165198;
    public static final int abc_btn_check_material = 2131165199;
    public static final int abc_btn_check_material_anim = 2131165200;
    /**
     * Numbered frame names keep text order too: _000 at 2131165201 precedes _015 at 2131165202.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_colored_material = 2131165203;
    public static final int abc_btn_default_mtrl_shape = 2131165204;
    public static final int abc_btn_radio_material = 2131165205;
    public static final int abc_btn_radio_material_anim = 2131165206;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165207;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165208;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165209;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165210;
    public static final int abc_cab_background_internal_bg = 2131165211;
    public static final int abc_cab_background_top_material = 2131165212;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165213;
    public static final int abc_control_background_material = 2131165214;
    public static final int abc_dialog_material_background = 2131165215;
    public static final int abc_edit_text_material = 2131165216;
    public static final int abc_ic_ab_back_material = 2131165217;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165218;
    public static final int abc_ic_clear_material = 2131165219;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165220;
    public static final int abc_ic_go_search_api_material = 2131165221;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165222;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165223;
    public static final int abc_ic_menu_overflow_material = 2131165224;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165225;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165226;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165227;
    public static final int abc_ic_search_api_material = 2131165228;
    public static final int abc_ic_voice_search_api_material = 2131165229;
    public static final int abc_item_background_holo_dark = 2131165230;
    public static final int abc_item_background_holo_light = 2131165231;
    public static final int abc_list_divider_material = 2131165232;
    public static final int abc_list_divider_mtrl_alpha = 2131165233;
    public static final int abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235;
    public static final int abc_list_pressed_holo_dark = 2131165236;
    public static final int abc_list_pressed_holo_light = 2131165237;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240;
    public static final int abc_list_selector_disabled_holo_light = 2131165241;
    public static final int abc_list_selector_holo_dark = 2131165242;
    public static final int abc_list_selector_holo_light = 2131165243;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    public static final int abc_popup_background_mtrl_mult = 2131165245;
    public static final int abc_ratingbar_indicator_material = 2131165246;
    public static final int abc_ratingbar_material = 2131165247;
    public static final int abc_ratingbar_small_material = 2131165248;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
    public static final int abc_seekbar_thumb_material = 2131165254;
    public static final int abc_seekbar_tick_mark_material = 2131165255;
    public static final int abc_seekbar_track_material = 2131165256;
    public static final int abc_spinner_mtrl_am_alpha = 2131165257;
    public static final int abc_spinner_textfield_background_material = 2131165258;
    /**
     * The values skip 2131165259 and 2131165260 here, so code that steps through the values by one
     * will not land on a field each time.
     */
    public static final int abc_switch_thumb_material = 2131165261;
    public static final int abc_switch_track_mtrl_alpha = 2131165262;
    public static final int abc_tab_indicator_material = 2131165263;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165264;
    public static final int abc_text_cursor_material = 2131165265;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165269;
    public static final int abc_textfield_default_mtrl_alpha = 2131165270;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165272;
    public static final int abc_textfield_search_material = 2131165273;
    public static final int abc_vector_test = 2131165274;
    /**
     * Because these are compile-time constants, a class compiled against them keeps the number it
     * saw; changing a value here needs those classes recompiled.
     */
    public static final int avd_hide_password = 2131165283;
    public static final int avd_show_password = 2131165284;
    /**
     * The four btn_checkbox entries run from 2131165332 to 2131165335, and btn_radio starts at
     * 2131165337, so the two groups are not adjacent in number.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165332;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165333;
    public static final int btn_checkbox_unchecked_mtrl = 2131165334;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165335;
    public static final int btn_radio_off_mtrl = 2131165337;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165338;
    public static final int btn_radio_on_mtrl = 2131165339;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165340;
    /**
     * The design_ drawables occupy the unbroken span from 2131165410 to 2131165415, following the
     * text order of their names.
     */
    public static final int design_bottom_navigation_item_background = 2131165410;
    public static final int design_fab_background = 2131165411;
    public static final int design_ic_visibility = 2131165412;
    public static final int design_ic_visibility_off = 2131165413;
    public static final int design_password_eye = 2131165414;
    public static final int design_snackbar_background = 2131165415;
    /**
     * ic_clear_black_24dp at 2131165499 and the ic_mtrl run from 2131165532 stand apart from their
     * neighbours by large jumps, so no value can be worked out from its position in the list by
     * arithmetic.
     */
    public static final int ic_clear_black_24dp = 2131165499;
    public static final int ic_mtrl_checked_circle = 2131165532;
    public static final int ic_mtrl_chip_checked_black = 2131165533;
    public static final int ic_mtrl_chip_checked_circle = 2131165534;
    public static final int ic_mtrl_chip_close_circle = 2131165535;
    /**
     * The mtrl_ and mts__ entries together form one span from 2131165604 to 2131165622 once the
     * static assignment below is counted.
     */
    public static final int mtrl_dialog_background = 2131165604;
    public static final int mtrl_dropdown_arrow = 2131165605;
    public static final int mtrl_ic_arrow_drop_down = 2131165606;
    public static final int mtrl_ic_arrow_drop_up = 2131165607;
    public static final int mtrl_ic_cancel = 2131165608;
    public static final int mtrl_ic_error = 2131165609;
    public static final int mtrl_popupmenu_background = 2131165610;
    public static final int mtrl_popupmenu_background_dark = 2131165611;
    public static final int mtrl_tabs_default_indicator = 2131165612;
    public static final int mts__control_icon_man = 2131165613;
    public static final int mts__ic_account_circle_black_24dp = 2131165614;
    public static final int mts__keyboard_arrow_left_white_24dp = 2131165615;
    public static final int mts__layer_list_custom_progress_bar = 2131165616;
    public static final int mts__od_route = 2131165617;
    public static final int mts__shape_circle_56dp = 2131165618;
    /**
     * A blank final, so Java requires exactly one assignment, made in the static initializer; as
     * it is not a constant expression, it cannot serve as a switch case label or annotation value.
     */
    public static final int mts__shape_rectangle_black;
    public static final int mts__shape_rectangle_white = 2131165620;
    public static final int mts__ticket_picto_back = 2131165621;
    public static final int mts__ticket_picto_qrcode = 2131165622;
    /**
     * After 2131165622 the values skip to 2131165624 and then run through the notification entries
     * up to 2131165636 without a gap.
     */
    public static final int navigation_empty_icon = 2131165624;
    public static final int notification_action_background = 2131165625;
    public static final int notification_bg = 2131165626;
    public static final int notification_bg_low = 2131165627;
    public static final int notification_bg_low_normal = 2131165628;
    public static final int notification_bg_low_pressed = 2131165629;
    public static final int notification_bg_normal = 2131165630;
    public static final int notification_bg_normal_pressed = 2131165631;
    public static final int notification_icon_background = 2131165632;
    public static final int notification_template_icon_bg = 2131165633;
    public static final int notification_template_icon_low_bg = 2131165634;
    public static final int notification_tile_bg = 2131165635;
    public static final int notify_panel_notification_icon_bg = 2131165636;
    public static final int test_custom_background = 2131165684;
    /**
     * The tooltip pair ends the list at 2131165708 and 2131165709, the highest values here and
     * still below Integer.MAX_VALUE, so every value fits as a positive int.
     */
    public static final int tooltip_frame_dark = 2131165708;
    public static final int tooltip_frame_light = 2131165709;

    static {
        // Runs once during class initialization, before any read of the field; 2131165619 fits
        // between mts__shape_circle_56dp at 2131165618 and mts__shape_rectangle_white at
        // 2131165620, keeping the values ascending.
        mts__shape_rectangle_black = 2131165619;
    }
}
