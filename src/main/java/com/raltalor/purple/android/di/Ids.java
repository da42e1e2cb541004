/*
 * Lists view id resources as int constants annotated @IdRes, so lint can flag an id passed where
 * another resource type is expected. Values rise strictly in the order the names sort character by
 * character, which also keeps them distinct; the class has no behaviour beyond holding them.
 */
package com.raltalor.purple.android.di;

import androidx.annotation.IdRes;

public final class Ids {

    /**
     * The accessibility_custom_action_N entries follow name order, not numeric order, so _10 to
     * _19 come straight after _1 and a suffix cannot be turned into an id by adding it to a base
     * value.
     */
    @IdRes
    public static final int accessibility_action_clickable_span = 2131427350;

    @IdRes
    public static final int accessibility_custom_action_0 = 2131427351;

    @IdRes
    public static final int accessibility_custom_action_1 = 2131427352;

    @IdRes
    public static final int accessibility_custom_action_10 = 2131427353;

    @IdRes
    public static final int accessibility_custom_action_11 = 2131427354;

    @IdRes
    public static final int accessibility_custom_action_12 = 2131427355;

    @IdRes
    public static final int accessibility_custom_action_13 = 2131427356;

    @IdRes
    public static final int accessibility_custom_action_14 = 2131427357;

    @IdRes
    public static final int accessibility_custom_action_15 = 2131427358;

    @IdRes
    public static final int accessibility_custom_action_16 = 2131427359;

    @IdRes
    public static final int accessibility_custom_action_17 = 2131427360;

    @IdRes
    public static final int accessibility_custom_action_18 = 2131427361;

    @IdRes
    public static final int accessibility_custom_action_19 = 2131427362;

    /**
     * _2 is 2131427363, eleven above _1 at 2131427352, because the ten entries _10 to _19 sit
     * between them.
     */
    @IdRes
    public static final int accessibility_custom_action_2 = 2131427363;

    @IdRes
    public static final int accessibility_custom_action_20 = 2131427364;

    @IdRes
    public static final int accessibility_custom_action_21 = 2131427365;

    @IdRes
    public static final int accessibility_custom_action_22 = 2131427366;

    @IdRes
    public static final int accessibility_custom_action_23 = 2131427367;

    @IdRes
    public static final int accessibility_custom_action_24 = 2131427368;

    @IdRes
    public static final int accessibility_custom_action_25 = 2131427369;

    @IdRes
    public static final int accessibility_custom_action_26 = 2131427370;

    @IdRes
    public static final int accessibility_custom_action_27 = 2131427371;

    @IdRes
    public static final int accessibility_custom_action_28 = 2131427372;

    @IdRes
    public static final int accessibility_custom_action_29 = 2131427373;

    /**
     * Same pattern: _3 at 2131427374 follows _29 and precedes _30, so code covering indices 0 to
     * 31 must list each constant explicitly.
     */
    @IdRes
    public static final int accessibility_custom_action_3 = 2131427374;

    @IdRes
    public static final int accessibility_custom_action_30 = 2131427375;

    @IdRes
    public static final int accessibility_custom_action_31 = 2131427376;

    @IdRes
    public static final int accessibility_custom_action_4 = 2131427377;

    @IdRes
    public static final int accessibility_custom_action_5 = 2131427378;

    @IdRes
    public static final int accessibility_custom_action_6 = 2131427379;

    @IdRes
    public static final int accessibility_custom_action_7 = 2131427380;

    @IdRes
    public static final int accessibility_custom_action_8 = 2131427381;

    /**
     * _9 at 2131427382 ends the run; the 32 constants _0 through _31 occupy every value from
     * 2131427351 to 2131427382 with no gaps.
     */
    @IdRes
    public static final int accessibility_custom_action_9 = 2131427382;

    /**
     * From here the values start skipping: action0 is 2131427383 but action_bar is 2131427385, so
     * neighbouring constants are not always one apart.
     */
    @IdRes
    public static final int action0 = 2131427383;

    @IdRes
    public static final int action_bar = 2131427385;

    @IdRes
    public static final int action_bar_activity_content = 2131427386;

    @IdRes
    public static final int action_bar_container = 2131427387;

    @IdRes
    public static final int action_bar_root = 2131427388;

    @IdRes
    public static final int action_bar_spinner = 2131427389;

    @IdRes
    public static final int action_bar_subtitle = 2131427390;

    @IdRes
    public static final int action_bar_title = 2131427391;

    @IdRes
    public static final int action_container = 2131427393;

    @IdRes
    public static final int action_context_bar = 2131427394;

    @IdRes
    public static final int action_divider = 2131427395;

    @IdRes
    public static final int action_image = 2131427397;

    @IdRes
    public static final int action_menu_divider = 2131427398;

    @IdRes
    public static final int action_menu_presenter = 2131427399;

    @IdRes
    public static final int action_mode_bar = 2131427400;

    @IdRes
    public static final int action_mode_bar_stub = 2131427401;

    @IdRes
    public static final int action_mode_close_button = 2131427402;

    @IdRes
    public static final int action_text = 2131427406;

    @IdRes
    public static final int actions = 2131427407;

    @IdRes
    public static final int activity_chooser_view_content = 2131427408;

    @IdRes
    public static final int add = 2131427409;

    /**
     * Mixed-case names such as alertTitle still fall in plain character order, here between add
     * and async, and their values follow suit.
     */
    @IdRes
    public static final int alertTitle = 2131427412;

    @IdRes
    public static final int async = 2131427417;

    @IdRes
    public static final int blocking = 2131427426;

    @IdRes
    public static final int bottom = 2131427428;

    @IdRes
    public static final int browser_actions_header_text = 2131427429;

    @IdRes
    public static final int browser_actions_menu_item_icon = 2131427430;

    @IdRes
    public static final int browser_actions_menu_item_text = 2131427431;

    @IdRes
    public static final int browser_actions_menu_items = 2131427432;

    @IdRes
    public static final int browser_actions_menu_view = 2131427433;

    /**
     * buttonPanel comes after the browser_actions_ group because 'u' sorts after 'r'; camel-case
     * and snake-case names share one ascending sequence.
     */
    @IdRes
    public static final int buttonPanel = 2131427453;

    @IdRes
    public static final int calligraphy_tag_id = 2131427454;

    @IdRes
    public static final int cancel_action = 2131427455;

    @IdRes
    public static final int checkbox = 2131427466;

    @IdRes
    public static final int checked = 2131427467;

    @IdRes
    public static final int chronometer = 2131427473;

    /**
     * content at 2131427522 is 49 above chronometer at 2131427473; no constant in the class uses
     * the values in between.
     */
    @IdRes
    public static final int content = 2131427522;

    @IdRes
    public static final int contentPanel = 2131427523;

    @IdRes
    public static final int custom = 2131427526;

    @IdRes
    public static final int customPanel = 2131427527;

    @IdRes
    public static final int decor_content_parent = 2131427531;

    @IdRes
    public static final int default_activity_button = 2131427532;

    @IdRes
    public static final int dialog_button = 2131427538;

    @IdRes
    public static final int edit_query = 2131427545;

    @IdRes
    public static final int end = 2131427549;

    @IdRes
    public static final int end_padder = 2131427551;

    @IdRes
    public static final int expand_activities_button = 2131427579;

    @IdRes
    public static final int expanded_menu = 2131427580;

    /**
     * forever and fragment_container_view_tag hold adjacent values, 2131427593 and 2131427594,
     * after a gap of 13 following expanded_menu.
     */
    @IdRes
    public static final int forever = 2131427593;

    @IdRes
    public static final int fragment_container_view_tag = 2131427594;

    @IdRes
    public static final int group_divider = 2131427603;

    @IdRes
    public static final int home = 2131427608;

    @IdRes
    public static final int icon = 2131427610;

    @IdRes
    public static final int icon_group = 2131427612;

    @IdRes
    public static final int image = 2131427615;

    @IdRes
    public static final int info = 2131427635;

    @IdRes
    public static final int italic = 2131427637;

    @IdRes
    public static final int item_touch_helper_previous_elevation = 2131427638;

    @IdRes
    public static final int left = 2131427643;

    @IdRes
    public static final int left_side_panel_button = 2131427645;

    @IdRes
    public static final int line1 = 2131427648;

    @IdRes
    public static final int line3 = 2131427649;

    /**
     * listMode precedes list_item because 'M' sorts before '_'; the values 2131427650 and
     * 2131427651 keep that same order.
     */
    @IdRes
    public static final int listMode = 2131427650;

    @IdRes
    public static final int list_item = 2131427651;

    @IdRes
    public static final int media_actions = 2131427655;

    /**
     * message has no initializer and is assigned in the static block, so unlike its neighbours it
     * is not a compile-time constant: it cannot be a switch case label or an annotation value, and
     * other classes read it at run time instead of inlining it.
     */
    @IdRes
    public static final int message;

    /**
     * message, set to 2131427660 in the static block, still falls between media_actions and
     * multiply in value just as its name does.
     */
    @IdRes
    public static final int multiply = 2131427694;

    @IdRes
    public static final int none = 2131427699;

    @IdRes
    public static final int normal = 2131427700;

    @IdRes
    public static final int notification_background = 2131427704;

    @IdRes
    public static final int notification_main_column = 2131427705;

    @IdRes
    public static final int notification_main_column_container = 2131427706;

    @IdRes
    public static final int off = 2131427707;

    @IdRes
    public static final int on = 2131427708;

    @IdRes
    public static final int parentPanel = 2131427723;

    @IdRes
    public static final int progress = 2131427734;

    @IdRes
    public static final int progress_circular = 2131427735;

    @IdRes
    public static final int progress_horizontal = 2131427737;

    @IdRes
    public static final int radio = 2131427746;

    @IdRes
    public static final int right = 2131427754;

    @IdRes
    public static final int right_icon = 2131427756;

    @IdRes
    public static final int right_side = 2131427757;

    @IdRes
    public static final int screen = 2131427764;

    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView hold three consecutive values,
     * 2131427766 to 2131427768, matching their name order.
     */
    @IdRes
    public static final int scrollIndicatorDown = 2131427766;

    @IdRes
    public static final int scrollIndicatorUp = 2131427767;

    @IdRes
    public static final int scrollView = 2131427768;

    /**
     * The ten search_ entries from search_badge to search_voice_btn occupy consecutive values
     * 2131427771 to 2131427780.
     */
    @IdRes
    public static final int search_badge = 2131427771;

    @IdRes
    public static final int search_bar = 2131427772;

    @IdRes
    public static final int search_button = 2131427773;

    @IdRes
    public static final int search_close_btn = 2131427774;

    @IdRes
    public static final int search_edit_frame = 2131427775;

    @IdRes
    public static final int search_go_btn = 2131427776;

    @IdRes
    public static final int search_mag_icon = 2131427777;

    @IdRes
    public static final int search_plate = 2131427778;

    @IdRes
    public static final int search_src_text = 2131427779;

    @IdRes
    public static final int search_voice_btn = 2131427780;

    @IdRes
    public static final int select_dialog_listview = 2131427785;

    @IdRes
    public static final int shortcut = 2131427787;

    @IdRes
    public static final int spacer = 2131427801;

    @IdRes
    public static final int split_action_bar = 2131427808;

    @IdRes
    public static final int src_atop = 2131427811;

    @IdRes
    public static final int src_in = 2131427812;

    @IdRes
    public static final int src_over = 2131427813;

    @IdRes
    public static final int start = 2131427815;

    @IdRes
    public static final int status_bar_latest_event_content = 2131427816;

    @IdRes
    public static final int submenuarrow = 2131427818;

    @IdRes
    public static final int submit_area = 2131427819;

    @IdRes
    public static final int tabMode = 2131427824;

    /**
     * The eight tag_ constants run consecutively from 2131427825 to 2131427832, directly after
     * tabMode at 2131427824.
     */
    @IdRes
    public static final int tag_accessibility_actions = 2131427825;

    @IdRes
    public static final int tag_accessibility_clickable_spans = 2131427826;

    @IdRes
    public static final int tag_accessibility_heading = 2131427827;

    @IdRes
    public static final int tag_accessibility_pane_title = 2131427828;

    @IdRes
    public static final int tag_screen_reader_focusable = 2131427829;

    @IdRes
    public static final int tag_transition_group = 2131427830;

    @IdRes
    public static final int tag_unhandled_key_event_manager = 2131427831;

    @IdRes
    public static final int tag_unhandled_key_listeners = 2131427832;

    @IdRes
    public static final int text = 2131427837;

    /**
     * text2 comes after text and before textSpacerNoButtons since the digit '2' sorts before 'S';
     * the values 2131427839 and 2131427841 keep that order.
     */
    @IdRes
    public static final int text2 = 2131427839;

    @IdRes
    public static final int textSpacerNoButtons = 2131427841;

    @IdRes
    public static final int textSpacerNoTitle = 2131427842;

    @IdRes
    public static final int time = 2131427854;

    @IdRes
    public static final int title = 2131427856;

    /**
     * titleDividerNoCustom precedes title_template because 'D' sorts before '_', and the values
     * 2131427857 and 2131427858 agree.
     */
    @IdRes
    public static final int titleDividerNoCustom = 2131427857;

    @IdRes
    public static final int title_template = 2131427858;

    @IdRes
    public static final int top = 2131427862;

    @IdRes
    public static final int topPanel = 2131427863;

    /**
     * unchecked at 2131427916 is 53 above topPanel at 2131427863, the widest gap between
     * neighbours in the class.
     */
    @IdRes
    public static final int unchecked = 2131427916;

    @IdRes
    public static final int uniform = 2131427918;

    @IdRes
    public static final int up = 2131427920;

    @IdRes
    public static final int viewpump_tag_id = 2131427928;

    @IdRes
    public static final int visible_removing_fragment_view_tag = 2131427930;

    /**
     * wrap_content at 2131427937 is both the last entry and the largest value, closing the
     * ascending sequence.
     */
    @IdRes
    public static final int wrap_content = 2131427937;

    static {
        // This block runs once when Ids is initialized, which happens before any code can read
        // message, so readers always see the assigned value.
        message = 2131427660;
    }

    /**
     * The private constructor keeps Ids from being instantiated; it serves only as a holder of
     * static constants.
     */
    private Ids() {
    }
}
