/*
 * Holds a flat table of named int constants that other classes read by field name; the class has
 * no methods and no state beyond these values. Almost every field is a compile-time constant, so
 * the compiler copies its number into each class that reads it. fragment_qrcode_scanner is the
 * exception: it is left blank at its declaration and set by the static block at the end, so it is
 * read at run time. Values rise strictly from each field to the next, so no two fields share a
 * number.
 */
package app.barcode2;

/**
 * Final, so no subclass can add fields under this name; every member is static, so readers go
 * through the class name rather than an instance.
 */
public final class LayoutResources {
    /**
     * Starts an unbroken run of 28 values that ends at abc_tooltip: 2131492878 plus 27 gives
     * 2131492905. Because these are constant expressions, a changed number here reaches a caller
     * only when that caller is recompiled, and each value may serve as a switch case label.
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
     * The sequence jumps by 26 after abc_tooltip, from 2131492905 to 2131492931. custom_dialog and
     * the design_ fields then form an unbroken run of 16 values up to 2131492946.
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
     * Declared without a value, so it is a blank final that Java requires to be assigned exactly
     * once in a static initializer. Dropping the assignment in the static block, or adding a
     * second one, stops compilation. Since it is not a constant expression, it cannot be used as a
     * switch case label.
     */
    public static final int fragment_qrcode_scanner;

    /**
     * Resumes the rising order. fragment_qrcode_scanner holds 2131492980, which lies between the
     * end of the design_ run at 2131492946 and this field. The material_ fields from here run 14
     * values without a gap, from 2131493039 to 2131493052.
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
     * The mtrl_ fields continue straight on from the material_ run, with 28 values from 2131493053
     * to 2131493080.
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
     * The notification_ fields come in consecutive pairs with gaps between them: 2131493089 and
     * 2131493090, then 2131493097 and 2131493098, then 2131493102 and 2131493103.
     */
    public static final int notification_action = 2131493089;

    public static final int notification_action_tombstone = 2131493090;

    public static final int notification_template_custom_big = 2131493097;

    public static final int notification_template_icon_group = 2131493098;

    public static final int notification_template_part_chronometer = 2131493102;

    public static final int notification_template_part_time = 2131493103;

    /**
     * The select_ and support_ fields run from 2131493111 to 2131493114; test_action_chip then
     * skips one value to 2131493116.
     */
    public static final int select_dialog_item_material = 2131493111;

    public static final int select_dialog_multichoice_material = 2131493112;

    public static final int select_dialog_singlechoice_material = 2131493113;

    public static final int support_simple_spinner_dropdown_item = 2131493114;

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
     * From test_action_chip through text_view_without_line_height the run is unbroken, with 14
     * values ending at 2131493129, the highest in the table.
     */
    public static final int text_view_with_line_height_from_appearance = 2131493125;

    public static final int text_view_with_line_height_from_layout = 2131493126;

    public static final int text_view_with_line_height_from_style = 2131493127;

    public static final int text_view_with_theme_line_height = 2131493128;

    public static final int text_view_without_line_height = 2131493129;

    static {
        // This is the only assignment to fragment_qrcode_scanner. It runs once when the class is
        // initialized, which happens before that field is first read through the class.
        fragment_qrcode_scanner = 2131492980;
    }
}
