/*
 * Holds named int identifiers as public static final fields, mostly compile-time constants that
 * the Java compiler copies into any code that reads them, so a changed value takes effect there
 * only after that code is recompiled; four fields are instead blank finals given their values in
 * the static initializer at the end, so their values are read from this class at run time.
 */
package app.res2;

public final class ViewIds {
    public static final int action_bar = 0x7f090038;
    public static final int action_bar_activity_content = 0x7f090039;
    public static final int action_bar_container = 0x7f09003a;
    public static final int action_bar_root = 0x7f09003b;
    public static final int action_bar_spinner = 0x7f09003c;
    public static final int action_bar_subtitle = 0x7f09003d;
    public static final int action_bar_title = 0x7f09003e;
    public static final int action_container = 0x7f09003f;
    public static final int action_context_bar = 0x7f090040;
    public static final int action_divider = 0x7f090041;
    public static final int action_image = 0x7f090042;
    public static final int action_menu_divider = 0x7f090043;
    public static final int action_menu_presenter = 0x7f090044;
    public static final int action_mode_bar = 0x7f090045;
    public static final int action_mode_bar_stub = 0x7f090046;
    public static final int action_mode_close_button = 0x7f090047;
    public static final int action_text = 0x7f090048;
    public static final int actions = 0x7f090049;
    public static final int activity_chooser_view_content = 0x7f09004a;
    public static final int add = 0x7f090051;
    public static final int adjust_height = 0x7f090054;
    public static final int adjust_width = 0x7f090055;
    public static final int alertTitle = 0x7f090057;
    public static final int async = 0x7f09006b;
    public static final int auto = 0x7f09006d;
    public static final int back = 0x7f090072;
    public static final int blocking = 0x7f09008d;
    public static final int button = 0x7f0900cc;
    public static final int buttonPanel = 0x7f0900cd;
    public static final int center = 0x7f0900e9;
    public static final int checkbox = 0x7f0900f2;
    public static final int chronometer = 0x7f090100;
    public static final int contentPanel = 0x7f090127;
    public static final int continuous = 0x7f09012a;
    public static final int custom = 0x7f090133;
    public static final int customPanel = 0x7f090134;
    public static final int dark = 0x7f090136;
    public static final int decor_content_parent = 0x7f09013b;
    public static final int default_activity_button = 0x7f09013c;
    public static final int edit_query = 0x7f090170;
    public static final int email = 0x7f090179;
    public static final int expand_activities_button = 0x7f090195;
    public static final int expanded_menu = 0x7f090197;
    /**
     * Blank final: unlike the initialized fields around it, this is not a constant expression, so
     * it cannot be a case label in a switch statement, and reading it from another class loads and
     * initializes this class first. Its value is set in the static block below.
     */
    public static final int fill;
    /**
     * Same kind of blank final as fill; keep its assignment in the static block, since a static
     * final field left unassigned there is a compile error.
     */
    public static final int focusMarkerContainer;
    public static final int forever = 0x7f0901b3;
    public static final int front = 0x7f0901bd;
    public static final int highest = 0x7f0901db;
    public static final int home = 0x7f0901dd;
    public static final int hybrid = 0x7f0901e1;
    public static final int icon = 0x7f0901e7;
    public static final int icon_group = 0x7f0901e9;
    public static final int icon_only = 0x7f0901ea;
    public static final int image = 0x7f0901f3;
    public static final int info = 0x7f090207;
    public static final int italic = 0x7f090226;
    public static final int lazy = 0x7f090261;
    public static final int light = 0x7f090264;
    public static final int line1 = 0x7f090265;
    public static final int line3 = 0x7f090266;
    public static final int listMode = 0x7f09026a;
    public static final int list_item = 0x7f09026b;
    public static final int lowest = 0x7f090270;
    public static final int max1080p = 0x7f09028a;
    public static final int max2160p = 0x7f09028b;
    public static final int max480p = 0x7f09028c;
    public static final int max720p = 0x7f09028d;
    public static final int message = 0x7f090291;
    public static final int multiply = 0x7f0902b8;
    public static final int none = 0x7f0902d8;
    public static final int normal = 0x7f0902d9;
    public static final int notification_background = 0x7f0902da;
    public static final int notification_main_column = 0x7f0902db;
    public static final int notification_main_column_container = 0x7f0902dc;
    public static final int off = 0x7f0902dd;
    public static final int on = 0x7f0902de;
    public static final int parentPanel = 0x7f0902f7;
    public static final int picture = 0x7f090326;
    public static final int progressBar = 0x7f090335;
    public static final int progress_circular = 0x7f09033a;
    public static final int progress_horizontal = 0x7f09033b;
    public static final int qvga = 0x7f090341;
    public static final int radio = 0x7f090342;
    public static final int right_icon = 0x7f090354;
    public static final int right_side = 0x7f090355;
    public static final int satellite = 0x7f090365;
    public static final int screen = 0x7f09036a;
    public static final int scrollIndicatorDown = 0x7f09036c;
    public static final int scrollIndicatorUp = 0x7f09036d;
    public static final int scrollView = 0x7f09036e;
    public static final int search_badge = 0x7f090372;
    public static final int search_bar = 0x7f090373;
    public static final int search_button = 0x7f090374;
    public static final int search_close_btn = 0x7f090375;
    public static final int search_edit_frame = 0x7f090376;
    public static final int search_go_btn = 0x7f090377;
    public static final int search_mag_icon = 0x7f090378;
    public static final int search_plate = 0x7f090379;
    public static final int search_src_text = 0x7f09037a;
    public static final int search_voice_btn = 0x7f09037b;
    public static final int select_dialog_listview = 0x7f09037c;
    public static final int shortcut = 0x7f090397;
    public static final int slide = 0x7f09039f;
    public static final int spacer = 0x7f0903ae;
    public static final int speed = 0x7f0903b0;
    public static final int split_action_bar = 0x7f0903b4;
    public static final int src_atop = 0x7f0903b8;
    public static final int src_in = 0x7f0903b9;
    public static final int src_over = 0x7f0903ba;
    public static final int standard = 0x7f0903bb;
    public static final int still = 0x7f0903c4;
    public static final int strict = 0x7f0903c7;
    public static final int submenuarrow = 0x7f0903c8;
    public static final int submit_area = 0x7f0903c9;
    /**
     * Blank final, assigned in the static block; LayoutIds declares a field with the same name and
     * a different value, so code importing both classes must qualify the name by class to get the
     * intended one.
     */
    public static final int surface_view;
    /**
     * Blank final like surface_view just above; the static block gives it a value one greater than
     * surface_view's.
     */
    public static final int surface_view_container;
    public static final int tabMode = 0x7f0903d1;
    public static final int tag_transition_group = 0x7f0903dc;
    public static final int tap = 0x7f0903e2;
    public static final int tapWithMarker = 0x7f0903e3;
    public static final int terrain = 0x7f0903e5;
    public static final int text = 0x7f0903ea;
    public static final int text2 = 0x7f0903eb;
    public static final int textSpacerNoButtons = 0x7f0903ee;
    public static final int textSpacerNoTitle = 0x7f0903ef;
    /**
     * Initialized here, unlike surface_view; LayoutIds also has a texture_view field with another
     * value, and the two are distinct fields of separate classes.
     */
    public static final int texture_view = 0x7f090406;
    public static final int time = 0x7f09040a;
    public static final int title = 0x7f09040b;
    public static final int titleDividerNoCustom = 0x7f09040c;
    public static final int title_template = 0x7f09040d;
    public static final int toolbar = 0x7f090411;
    public static final int topPanel = 0x7f09041a;
    public static final int torch = 0x7f09041d;
    public static final int uniform = 0x7f0904a1;
    public static final int up = 0x7f0904a4;
    public static final int wide = 0x7f0904e9;
    public static final int wrap_content = 0x7f0904ed;

    static {
        // Runs once when the class is initialized; the four assignments do not depend on each
        // other, so their order does not matter, but each blank final above must be assigned
        // exactly once here.
        fill = 0x7f0901a2;
        focusMarkerContainer = 0x7f0901b1;
        surface_view = 0x7f0903ca;
        surface_view_container = 0x7f0903cb;
    }
}
