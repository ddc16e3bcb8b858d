/*
 * Maps each color name to a fixed int value, held in public static final fields of a final class
 * that has no methods and no instance state. The fields are listed in name order by character, and
 * the values rise with each field down the list, so a name's position and its value agree. Most
 * fields are compile-time constants, and the Java compiler copies their values into every class
 * that reads them. The two fields set in the static initializer are read from this class at run
 * time instead, and the first such read causes the class to be initialized.
 */
package app.resources2;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance can be made
 * but carries nothing, since every member is static.
 */
public final class ColorResources {
    /**
     * Values start at 2131034118 and grow by one for each following field up to 2131034146, then
     * jump; because of such jumps, no value can be derived from a neighbour by adding an offset,
     * so each name must be looked up rather than computed.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131034118;
    public static final int abc_background_cache_hint_selector_material_light = 2131034119;
    public static final int abc_btn_colored_borderless_text_material = 2131034120;
    public static final int abc_btn_colored_text_material = 2131034121;
    /**
     * Fields initialized in their declaration like this one are compile-time constants, so a class
     * compiled against them keeps the number it saw; changing a value here only reaches those
     * classes once they are recompiled.
     */
    public static final int abc_color_highlight_material = 2131034122;
    public static final int abc_decor_view_status_guard = 2131034123;
    public static final int abc_decor_view_status_guard_light = 2131034124;
    /**
     * Most _dark and _light variants sit side by side with the light one a single step higher, as
     * here: dark 2131034125, light 2131034126.
     */
    public static final int abc_hint_foreground_material_dark = 2131034125;
    public static final int abc_hint_foreground_material_light = 2131034126;
    public static final int abc_primary_text_disable_only_material_dark = 2131034127;
    public static final int abc_primary_text_disable_only_material_light = 2131034128;
    public static final int abc_primary_text_material_dark = 2131034129;
    public static final int abc_primary_text_material_light = 2131034130;
    public static final int abc_search_url_text = 2131034131;
    public static final int abc_search_url_text_normal = 2131034132;
    public static final int abc_search_url_text_pressed = 2131034133;
    public static final int abc_search_url_text_selected = 2131034134;
    public static final int abc_secondary_text_material_dark = 2131034135;
    public static final int abc_secondary_text_material_light = 2131034136;
    /**
     * As constant expressions, fields like this may serve as switch case labels or annotation
     * values; the blank finals set in the static initializer may not.
     */
    public static final int abc_tint_btn_checkable = 2131034137;
    public static final int abc_tint_default = 2131034138;
    public static final int abc_tint_edittext = 2131034139;
    public static final int abc_tint_seek_thumb = 2131034140;
    public static final int abc_tint_spinner = 2131034141;
    public static final int abc_tint_switch_track = 2131034142;
    public static final int accent_material_dark = 2131034143;
    public static final int accent_material_light = 2131034144;
    public static final int androidx_core_ripple_material_light = 2131034145;
    public static final int androidx_core_secondary_text_default_material_light = 2131034146;
    /**
     * Values resume at 2131034168 after 2131034146, the first of several jumps; fields after a
     * jump still keep the rise-by-position order.
     */
    public static final int background_floating_material_dark = 2131034168;
    public static final int background_floating_material_light = 2131034169;
    public static final int background_material_dark = 2131034170;
    public static final int background_material_light = 2131034171;
    public static final int bright_foreground_disabled_material_dark = 2131034175;
    public static final int bright_foreground_disabled_material_light = 2131034176;
    public static final int bright_foreground_inverse_material_dark = 2131034177;
    public static final int bright_foreground_inverse_material_light = 2131034178;
    public static final int bright_foreground_material_dark = 2131034179;
    public static final int bright_foreground_material_light = 2131034180;
    public static final int button_material_dark = 2131034185;
    public static final int button_material_light = 2131034186;
    /**
     * The cardview and checkbox entries continue the unbroken run 2131034185 to 2131034191 that
     * starts at button_material_dark.
     */
    public static final int cardview_dark_background = 2131034187;
    public static final int cardview_light_background = 2131034188;
    public static final int cardview_shadow_end_color = 2131034189;
    public static final int cardview_shadow_start_color = 2131034190;
    public static final int checkbox_themeable_attribute_color = 2131034191;
    /**
     * The design_ group runs without a gap from 2131034230 here through 2131034271 at
     * dim_foreground_material_light.
     */
    public static final int design_bottom_navigation_shadow_color = 2131034230;
    public static final int design_box_stroke_color = 2131034231;
    /**
     * The thirteen design_dark_default_color entries and the thirteen design_default_color entries
     * below use the same suffixes in the same order, so each plain default value is its dark
     * counterpart plus 13: dark primary 2131034239 pairs with default primary 2131034252.
     */
    public static final int design_dark_default_color_background = 2131034232;
    public static final int design_dark_default_color_error = 2131034233;
    public static final int design_dark_default_color_on_background = 2131034234;
    public static final int design_dark_default_color_on_error = 2131034235;
    public static final int design_dark_default_color_on_primary = 2131034236;
    public static final int design_dark_default_color_on_secondary = 2131034237;
    public static final int design_dark_default_color_on_surface = 2131034238;
    public static final int design_dark_default_color_primary = 2131034239;
    public static final int design_dark_default_color_primary_dark = 2131034240;
    public static final int design_dark_default_color_primary_variant = 2131034241;
    public static final int design_dark_default_color_secondary = 2131034242;
    public static final int design_dark_default_color_secondary_variant = 2131034243;
    public static final int design_dark_default_color_surface = 2131034244;
    public static final int design_default_color_background = 2131034245;
    public static final int design_default_color_error = 2131034246;
    public static final int design_default_color_on_background = 2131034247;
    public static final int design_default_color_on_error = 2131034248;
    public static final int design_default_color_on_primary = 2131034249;
    public static final int design_default_color_on_secondary = 2131034250;
    public static final int design_default_color_on_surface = 2131034251;
    public static final int design_default_color_primary = 2131034252;
    public static final int design_default_color_primary_dark = 2131034253;
    public static final int design_default_color_primary_variant = 2131034254;
    public static final int design_default_color_secondary = 2131034255;
    public static final int design_default_color_secondary_variant = 2131034256;
    public static final int design_default_color_surface = 2131034257;
    public static final int design_error = 2131034258;
    public static final int design_fab_shadow_end_color = 2131034259;
    public static final int design_fab_shadow_mid_color = 2131034260;
    public static final int design_fab_shadow_start_color = 2131034261;
    public static final int design_fab_stroke_end_inner_color = 2131034262;
    public static final int design_fab_stroke_end_outer_color = 2131034263;
    public static final int design_fab_stroke_top_inner_color = 2131034264;
    public static final int design_fab_stroke_top_outer_color = 2131034265;
    public static final int design_icon_tint = 2131034266;
    public static final int design_snackbar_background_color = 2131034267;
    public static final int dim_foreground_disabled_material_dark = 2131034268;
    public static final int dim_foreground_disabled_material_light = 2131034269;
    public static final int dim_foreground_material_dark = 2131034270;
    public static final int dim_foreground_material_light = 2131034271;
    public static final int error_color_material_dark = 2131034278;
    public static final int error_color_material_light = 2131034279;
    public static final int foreground_material_dark = 2131034282;
    public static final int foreground_material_light = 2131034283;
    public static final int highlighted_text_material_dark = 2131034296;
    public static final int highlighted_text_material_light = 2131034297;
    public static final int material_blue_grey_800 = 2131034298;
    public static final int material_blue_grey_900 = 2131034299;
    public static final int material_blue_grey_950 = 2131034300;
    public static final int material_deep_teal_200 = 2131034302;
    public static final int material_deep_teal_500 = 2131034303;
    public static final int material_grey_100 = 2131034304;
    public static final int material_grey_300 = 2131034305;
    /**
     * Order follows the names as text, not as numbers: material_grey_50 gets 2131034306, after
     * material_grey_300 at 2131034305, because the character 5 sorts after 3.
     */
    public static final int material_grey_50 = 2131034306;
    public static final int material_grey_600 = 2131034307;
    public static final int material_grey_800 = 2131034308;
    public static final int material_grey_850 = 2131034309;
    public static final int material_grey_900 = 2131034310;
    /**
     * The nine material_on_ entries form three runs of three, for background, primary and surface,
     * each ordered disabled, high type, medium, at consecutive values 2131034311 to 2131034319.
     */
    public static final int material_on_background_disabled = 2131034311;
    public static final int material_on_background_emphasis_high_type = 2131034312;
    public static final int material_on_background_emphasis_medium = 2131034313;
    public static final int material_on_primary_disabled = 2131034314;
    public static final int material_on_primary_emphasis_high_type = 2131034315;
    public static final int material_on_primary_emphasis_medium = 2131034316;
    public static final int material_on_surface_disabled = 2131034317;
    public static final int material_on_surface_emphasis_high_type = 2131034318;
    public static final int material_on_surface_emphasis_medium = 2131034319;
    public static final int mtrl_bottom_nav_colored_item_tint = 2131034332;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131034333;
    public static final int mtrl_bottom_nav_item_tint = 2131034334;
    public static final int mtrl_bottom_nav_ripple_color = 2131034335;
    public static final int mtrl_btn_bg_color_selector = 2131034336;
    public static final int mtrl_btn_ripple_color = 2131034337;
    public static final int mtrl_btn_stroke_color_selector = 2131034338;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131034339;
    public static final int mtrl_btn_text_btn_ripple_color = 2131034340;
    public static final int mtrl_btn_text_color_disabled = 2131034341;
    public static final int mtrl_btn_text_color_selector = 2131034342;
    public static final int mtrl_btn_transparent_bg_color = 2131034343;
    public static final int mtrl_calendar_item_stroke_color = 2131034344;
    public static final int mtrl_calendar_selected_range = 2131034345;
    public static final int mtrl_card_view_foreground = 2131034346;
    public static final int mtrl_card_view_ripple = 2131034347;
    public static final int mtrl_chip_background_color = 2131034348;
    public static final int mtrl_chip_close_icon_tint = 2131034349;
    public static final int mtrl_chip_surface_color = 2131034350;
    public static final int mtrl_chip_text_color = 2131034351;
    public static final int mtrl_choice_chip_background_color = 2131034352;
    public static final int mtrl_choice_chip_ripple_color = 2131034353;
    public static final int mtrl_choice_chip_text_color = 2131034354;
    public static final int mtrl_error = 2131034355;
    /**
     * The value skips 2131034356 and 2131034357 here, so code that steps through the values by one
     * will not land on a field each time.
     */
    public static final int mtrl_fab_ripple_color = 2131034358;
    public static final int mtrl_filled_background_color = 2131034359;
    public static final int mtrl_filled_icon_tint = 2131034360;
    public static final int mtrl_filled_stroke_color = 2131034361;
    public static final int mtrl_indicator_text_color = 2131034362;
    public static final int mtrl_navigation_item_background_color = 2131034363;
    public static final int mtrl_navigation_item_icon_tint = 2131034364;
    public static final int mtrl_navigation_item_text_color = 2131034365;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131034366;
    public static final int mtrl_outlined_icon_tint = 2131034368;
    public static final int mtrl_outlined_stroke_color = 2131034369;
    public static final int mtrl_popupmenu_overlay_color = 2131034370;
    public static final int mtrl_scrim_color = 2131034371;
    public static final int mtrl_tabs_colored_ripple_color = 2131034372;
    public static final int mtrl_tabs_icon_color_selector = 2131034373;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131034374;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131034375;
    public static final int mtrl_tabs_ripple_color = 2131034376;
    public static final int mtrl_text_btn_text_color_selector = 2131034377;
    public static final int mtrl_textinput_default_box_stroke_color = 2131034378;
    public static final int mtrl_textinput_disabled_color = 2131034379;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131034380;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131034381;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131034382;
    /**
     * The mts__ group covers 2131034383 through 2131034395 without a gap once the two static
     * assignments below are counted, so its order matches the name order like the rest of the
     * list.
     */
    public static final int mts__colorAccent = 2131034383;
    public static final int mts__colorBlack = 2131034384;
    /**
     * Declared final without a value, so Java requires exactly one assignment, made in the static
     * initializer; as it is not a constant expression, it cannot be a switch case label, and a
     * read from another class goes through this class at run time.
     */
    public static final int mts__colorExpiredProgressBar;
    /**
     * Same blank-final rule as the field above; its value, assigned below, is the next number in
     * the sequence.
     */
    public static final int mts__colorExpiredTicket;
    public static final int mts__colorGreenProgressBar = 2131034387;
    public static final int mts__colorLoadingTransparency = 2131034388;
    public static final int mts__colorNavigationBarOverlay = 2131034389;
    public static final int mts__colorPrimary = 2131034390;
    public static final int mts__colorPrimaryDark = 2131034391;
    public static final int mts__colorSemiTransparent = 2131034392;
    public static final int mts__colorStatusBarOverlay = 2131034393;
    public static final int mts__colorTransparent = 2131034394;
    public static final int mts__colorWhite = 2131034395;
    public static final int notification_action_color_filter = 2131034397;
    public static final int notification_icon_bg_color = 2131034398;
    /**
     * primary_dark_material_dark and primary_dark_material_light come before primary_material_dark
     * because primary_d sorts before primary_m, keeping text order.
     */
    public static final int primary_dark_material_dark = 2131034401;
    public static final int primary_dark_material_light = 2131034402;
    public static final int primary_material_dark = 2131034403;
    public static final int primary_material_light = 2131034404;
    public static final int primary_text_default_material_dark = 2131034405;
    public static final int primary_text_default_material_light = 2131034406;
    public static final int primary_text_disabled_material_dark = 2131034407;
    public static final int primary_text_disabled_material_light = 2131034408;
    public static final int ripple_material_dark = 2131034411;
    public static final int ripple_material_light = 2131034412;
    public static final int secondary_text_default_material_dark = 2131034413;
    public static final int secondary_text_default_material_light = 2131034414;
    public static final int secondary_text_disabled_material_dark = 2131034415;
    public static final int secondary_text_disabled_material_light = 2131034416;
    /**
     * The switch_thumb entries run from 2131034420 to 2131034425 in dark and light pairs:
     * disabled, then material, then normal, again in text order.
     */
    public static final int switch_thumb_disabled_material_dark = 2131034420;
    public static final int switch_thumb_disabled_material_light = 2131034421;
    public static final int switch_thumb_material_dark = 2131034422;
    public static final int switch_thumb_material_light = 2131034423;
    public static final int switch_thumb_normal_material_dark = 2131034424;
    public static final int switch_thumb_normal_material_light = 2131034425;
    public static final int test_mtrl_calendar_day = 2131034426;
    public static final int test_mtrl_calendar_day_selected = 2131034427;
    /**
     * The last pair holds the highest values, 2131034451 and 2131034452, which are still below
     * Integer.MAX_VALUE of 2147483647, so every value here is a positive int.
     */
    public static final int tooltip_background_dark = 2131034451;
    public static final int tooltip_background_light = 2131034452;

    static {
        // Runs once when the class is initialized, before any code can read these two fields;
        // 2131034385 and 2131034386 fill the places between mts__colorBlack at 2131034384 and
        // mts__colorGreenProgressBar at 2131034387, keeping the values ascending.
        mts__colorExpiredProgressBar = 2131034385;
        mts__colorExpiredTicket = 2131034386;
    }
}
