/*
 * Holds a flat set of named int ids as public static fields, which other code reads directly;
 * there is no lookup method and no mutable state. The names are listed in character-code order,
 * and the values strictly increase in that same order, so no two fields share a value. A new entry
 * keeps that order if it is placed by name with a value between its neighbours. Every field except
 * iv and tv gets its value in its declaration. Those two are blank finals that the static
 * initializer assigns once, when the class is initialized.
 */
package app.resources;

/** Wrapper for the resource id's */
public final class ViewIds {
    /**
     * Fields initialized in their declaration like this one are constant variables under Java
     * rules. So they may be used as switch case labels or annotation values, and reading one does
     * not by itself initialize the class or run its static block.
     */
    public static final int action_bar = 2131361837;
    public static final int action_bar_activity_content = 2131361838;
    public static final int action_bar_container = 2131361839;
    public static final int action_bar_root = 2131361840;
    public static final int action_bar_spinner = 2131361841;
    public static final int action_bar_subtitle = 2131361842;
    public static final int action_bar_title = 2131361843;
    public static final int action_container = 2131361844;
    public static final int action_context_bar = 2131361845;
    public static final int action_divider = 2131361846;
    public static final int action_image = 2131361847;
    public static final int action_menu_divider = 2131361848;
    public static final int action_menu_presenter = 2131361849;
    public static final int action_mode_bar = 2131361850;
    public static final int action_mode_bar_stub = 2131361851;
    public static final int action_mode_close_button = 2131361852;
    public static final int action_text = 2131361853;
    public static final int actions = 2131361854;
    public static final int activity_chooser_view_content = 2131361855;
    public static final int add = 2131361857;
    public static final int alertTitle = 2131361860;
    public static final int async = 2131361868;
    public static final int blocking = 2131361874;
    public static final int bottom = 2131361875;
    public static final int buttonPanel = 2131361924;
    public static final int checkbox = 2131361945;
    public static final int chronometer = 2131361952;
    public static final int contentPanel = 2131361960;
    public static final int custom = 2131361962;
    public static final int customPanel = 2131361963;
    public static final int decor_content_parent = 2131361967;
    public static final int default_activity_button = 2131361968;
    public static final int edit_query = 2131361992;
    public static final int end = 2131361993;
    public static final int expand_activities_button = 2131361998;
    public static final int expanded_menu = 2131361999;
    public static final int five = 2131362006;
    public static final int forever = 2131362010;
    public static final int home = 2131362021;
    public static final int icon = 2131362024;
    public static final int icon_group = 2131362030;
    public static final int image = 2131362033;
    public static final int info = 2131362034;
    public static final int italic = 2131362037;
    /**
     * This is a blank final with no initializer here, so it is not a constant variable. It cannot
     * serve as a switch case label, and reading it initializes the class first. The static block
     * must assign it exactly once.
     */
    public static final int iv;
    public static final int left = 2131362045;
    public static final int line1 = 2131362047;
    public static final int line3 = 2131362048;
    public static final int listMode = 2131362049;
    public static final int list_item = 2131362050;
    public static final int message = 2131362054;
    public static final int multiply = 2131362086;
    public static final int none = 2131362097;
    public static final int normal = 2131362098;
    public static final int notification_background = 2131362099;
    public static final int notification_main_column = 2131362100;
    public static final int notification_main_column_container = 2131362101;
    public static final int parentPanel = 2131362115;
    public static final int progress_circular = 2131362134;
    public static final int progress_horizontal = 2131362135;
    public static final int radio = 2131362151;
    public static final int right = 2131362158;
    public static final int right_icon = 2131362159;
    public static final int right_side = 2131362160;
    public static final int screen = 2131362178;
    public static final int scrollIndicatorDown = 2131362181;
    public static final int scrollIndicatorUp = 2131362182;
    public static final int scrollView = 2131362183;
    public static final int search_badge = 2131362185;
    public static final int search_bar = 2131362186;
    public static final int search_button = 2131362187;
    public static final int search_close_btn = 2131362188;
    public static final int search_edit_frame = 2131362189;
    public static final int search_go_btn = 2131362190;
    public static final int search_mag_icon = 2131362191;
    public static final int search_plate = 2131362192;
    public static final int search_src_text = 2131362193;
    public static final int search_voice_btn = 2131362194;
    public static final int select_dialog_listview = 2131362195;
    public static final int seven = 2131362197;
    public static final int shortcut = 2131362198;
    public static final int spacer = 2131362233;
    public static final int split_action_bar = 2131362237;
    public static final int src_atop = 2131362240;
    public static final int src_in = 2131362241;
    public static final int src_over = 2131362242;
    public static final int start = 2131362244;
    public static final int submenuarrow = 2131362248;
    public static final int submit_area = 2131362249;
    public static final int tabMode = 2131362264;
    public static final int tag_transition_group = 2131362270;
    public static final int text = 2131362275;
    public static final int text2 = 2131362276;
    public static final int textSpacerNoButtons = 2131362278;
    public static final int textSpacerNoTitle = 2131362279;
    public static final int three = 2131362289;
    public static final int time = 2131362294;
    public static final int title = 2131362295;
    public static final int titleDividerNoCustom = 2131362296;
    public static final int title_template = 2131362297;
    public static final int top = 2131362298;
    public static final int topPanel = 2131362299;
    /**
     * Uses the same blank-final arrangement as iv, taking its value from the static block. Like
     * the rest, it sorts by name and by value between topPanel and uniform.
     */
    public static final int tv;
    public static final int uniform = 2131362310;
    public static final int up = 2131362312;
    /**
     * This is the last and largest value in the list, and it stays below Integer.MAX_VALUE, so
     * every value here fits a positive int.
     */
    public static final int wrap_content = 2131362326;

    static {
        // Runs once at class initialization. The value given to iv falls between those of italic
        // and left, which keeps the ascending order of the declared constants.
        iv = 2131362040;
        // Java requires every blank final static field to be definitely assigned by the end of the
        // static initializer, so removing this line stops the class compiling. The value lies
        // between topPanel and uniform.
        tv = 2131362306;
    }
}
