/*
 * Holds a fixed table of named int constants with no state and no instances. Each field is a
 * compile-time constant, so code that reads one gets the literal inlined when it is compiled and
 * must be rebuilt to see a changed value.
 */
package com.raltalor.purple.storytellingengine.android;

public final class IdResources {

    /**
     * Private and empty so the class serves only as a namespace for its static fields.
     */
    private IdResources() {

    }

    /**
     * The numbered accessibility_custom_action entries take consecutive values in the text order
     * of their names (0, 1, 10, 11 … 19, 2, 20 …), not the numeric order of the suffix, so a value
     * cannot be found by adding the suffix to the _0 value.
     */
    public static final int accessibility_custom_action_0 = 2131427351;
    public static final int accessibility_custom_action_1 = 2131427352;
    public static final int accessibility_custom_action_10 = 2131427353;
    public static final int accessibility_custom_action_11 = 2131427354;
    public static final int accessibility_custom_action_12 = 2131427355;
    public static final int accessibility_custom_action_13 = 2131427356;
    public static final int accessibility_custom_action_14 = 2131427357;
    public static final int accessibility_custom_action_15 = 2131427358;
    public static final int accessibility_custom_action_16 = 2131427359;
    public static final int accessibility_custom_action_17 = 2131427360;
    public static final int accessibility_custom_action_18 = 2131427361;
    public static final int accessibility_custom_action_19 = 2131427362;
    /**
     * Example: _2 is 2131427363, twelve above _0, because _1 and _10 through _19 sort ahead of it.
     */
    public static final int accessibility_custom_action_2 = 2131427363;
    public static final int accessibility_custom_action_20 = 2131427364;
    public static final int accessibility_custom_action_21 = 2131427365;
    public static final int accessibility_custom_action_22 = 2131427366;
    public static final int accessibility_custom_action_23 = 2131427367;
    public static final int accessibility_custom_action_24 = 2131427368;
    public static final int accessibility_custom_action_25 = 2131427369;
    public static final int accessibility_custom_action_26 = 2131427370;
    public static final int accessibility_custom_action_27 = 2131427371;
    public static final int accessibility_custom_action_28 = 2131427372;
    public static final int accessibility_custom_action_29 = 2131427373;
    /**
     * Likewise _3 comes directly after _29, and _4 after _31.
     */
    public static final int accessibility_custom_action_3 = 2131427374;
    public static final int accessibility_custom_action_30 = 2131427375;
    public static final int accessibility_custom_action_31 = 2131427376;
    public static final int accessibility_custom_action_4 = 2131427377;
    public static final int accessibility_custom_action_5 = 2131427378;
    public static final int accessibility_custom_action_6 = 2131427379;
    public static final int accessibility_custom_action_7 = 2131427380;
    public static final int accessibility_custom_action_8 = 2131427381;
    public static final int accessibility_custom_action_9 = 2131427382;
    /**
     * Continues the run directly after accessibility_custom_action_9.
     */
    public static final int action0 = 2131427383;
    /**
     * Sits outside the ordering of its neighbours: its value is one below
     * accessibility_custom_action_0, not above action0.
     */
    public static final int accessibility_action_clickable_span = 2131427350;
    /**
     * From here to the end, names ascend in character-code order (capitals and digits before
     * underscore, so endTimeText precedes end_padder) and values strictly increase, but with gaps:
     * action_bar_title is 2131427391 and action_container is 2131427393.
     */
    public static final int action_bar = 2131427385;
    public static final int action_bar_activity_content = 2131427386;
    public static final int action_bar_container = 2131427387;
    public static final int action_bar_root = 2131427388;
    public static final int action_bar_spinner = 2131427389;
    public static final int action_bar_subtitle = 2131427390;
    public static final int action_bar_title = 2131427391;
    public static final int action_container = 2131427393;
    public static final int action_context_bar = 2131427394;
    public static final int action_divider = 2131427395;
    public static final int action_image = 2131427397;
    public static final int action_menu_divider = 2131427398;
    public static final int action_menu_presenter = 2131427399;
    public static final int action_mode_bar = 2131427400;
    public static final int action_mode_bar_stub = 2131427401;
    public static final int action_mode_close_button = 2131427402;
    public static final int action_text = 2131427406;
    public static final int actions = 2131427407;
    public static final int activity_chooser_view_content = 2131427408;
    public static final int add = 2131427409;
    public static final int alertTitle = 2131427412;
    public static final int always = 2131427414;
    public static final int async = 2131427417;
    public static final int blocking = 2131427426;
    public static final int bottom = 2131427428;
    public static final int buttonPanel = 2131427453;
    public static final int cancel_action = 2131427455;
    public static final int checkbox = 2131427466;
    public static final int checked = 2131427467;
    public static final int chronometer = 2131427473;
    public static final int container_storytelling = 2131427512;
    public static final int container_storytelling_error = 2131427513;
    public static final int content = 2131427522;
    public static final int contentPanel = 2131427523;
    public static final int currentTimeText = 2131427525;
    public static final int custom = 2131427526;
    public static final int customPanel = 2131427527;
    public static final int decor_content_parent = 2131427531;
    public static final int default_activity_button = 2131427532;
    public static final int dialog_button = 2131427538;
    public static final int edit_query = 2131427545;
    public static final int end = 2131427549;
    public static final int endTimeText = 2131427550;
    public static final int end_padder = 2131427551;
    /**
     * The 24 exo_ entries form an unbroken run, one apart, from 2131427555 to 2131427578.
     */
    public static final int exo_ad_overlay = 2131427555;
    public static final int exo_artwork = 2131427556;
    public static final int exo_buffering = 2131427557;
    public static final int exo_content_frame = 2131427558;
    public static final int exo_controller = 2131427559;
    public static final int exo_controller_placeholder = 2131427560;
    public static final int exo_duration = 2131427561;
    public static final int exo_error_message = 2131427562;
    public static final int exo_ffwd = 2131427563;
    public static final int exo_next = 2131427564;
    public static final int exo_overlay = 2131427565;
    public static final int exo_pause = 2131427566;
    public static final int exo_play = 2131427567;
    public static final int exo_position = 2131427568;
    public static final int exo_prev = 2131427569;
    public static final int exo_progress = 2131427570;
    public static final int exo_progress_placeholder = 2131427571;
    public static final int exo_repeat_toggle = 2131427572;
    public static final int exo_rew = 2131427573;
    public static final int exo_shuffle = 2131427574;
    public static final int exo_shutter = 2131427575;
    public static final int exo_subtitles = 2131427576;
    public static final int exo_track_selection_view = 2131427577;
    public static final int exo_vr = 2131427578;
    public static final int expand_activities_button = 2131427579;
    public static final int expanded_menu = 2131427580;
    public static final int fill = 2131427582;
    public static final int fit = 2131427586;
    public static final int fixed_height = 2131427589;
    public static final int fixed_width = 2131427590;
    public static final int forever = 2131427593;
    public static final int fullscreen = 2131427595;
    public static final int fullscreen_imageview = 2131427596;
    public static final int fullscreen_videoview = 2131427597;
    public static final int group_divider = 2131427603;
    public static final int home = 2131427608;
    public static final int icon = 2131427610;
    public static final int icon_group = 2131427612;
    public static final int image = 2131427615;
    public static final int info = 2131427635;
    public static final int italic = 2131427637;
    public static final int left = 2131427643;
    public static final int line1 = 2131427648;
    public static final int line3 = 2131427649;
    public static final int listMode = 2131427650;
    public static final int list_item = 2131427651;
    public static final int media_actions = 2131427655;
    public static final int mediacontroller_progress = 2131427656;
    public static final int message = 2131427660;
    public static final int multiply = 2131427694;
    public static final int never = 2131427697;
    public static final int none = 2131427699;
    public static final int normal = 2131427700;
    /**
     * Three consecutive values, 2131427704 to 2131427706.
     */
    public static final int notification_background = 2131427704;
    public static final int notification_main_column = 2131427705;
    public static final int notification_main_column_container = 2131427706;
    public static final int off = 2131427707;
    public static final int on = 2131427708;
    public static final int parentPanel = 2131427723;
    public static final int play = 2131427730;
    public static final int playPauseButton = 2131427731;
    public static final int progress_circular = 2131427735;
    public static final int progress_horizontal = 2131427737;
    public static final int progress_page_loading = 2131427741;
    public static final int radio = 2131427746;
    public static final int right = 2131427754;
    public static final int right_icon = 2131427756;
    public static final int right_side = 2131427757;
    public static final int screen = 2131427764;
    public static final int scrollIndicatorDown = 2131427766;
    public static final int scrollIndicatorUp = 2131427767;
    public static final int scrollView = 2131427768;
    /**
     * The ten search_ entries take consecutive values 2131427771 through 2131427780.
     */
    public static final int search_badge = 2131427771;
    public static final int search_bar = 2131427772;
    public static final int search_button = 2131427773;
    public static final int search_close_btn = 2131427774;
    public static final int search_edit_frame = 2131427775;
    public static final int search_go_btn = 2131427776;
    public static final int search_mag_icon = 2131427777;
    public static final int search_plate = 2131427778;
    public static final int search_src_text = 2131427779;
    public static final int search_voice_btn = 2131427780;
    public static final int seekBar = 2131427782;
    public static final int select_dialog_listview = 2131427785;
    public static final int shortcut = 2131427787;
    public static final int spacer = 2131427801;
    public static final int spherical_gl_surface_view = 2131427803;
    public static final int split_action_bar = 2131427808;
    public static final int src_atop = 2131427811;
    public static final int src_in = 2131427812;
    public static final int src_over = 2131427813;
    public static final int start = 2131427815;
    public static final int status_bar_latest_event_content = 2131427816;
    public static final int submenuarrow = 2131427818;
    public static final int submit_area = 2131427819;
    public static final int surface_view = 2131427821;
    public static final int tabMode = 2131427824;
    /**
     * The eight tag_ entries take consecutive values 2131427825 through 2131427832.
     */
    public static final int tag_accessibility_actions = 2131427825;
    public static final int tag_accessibility_clickable_spans = 2131427826;
    public static final int tag_accessibility_heading = 2131427827;
    public static final int tag_accessibility_pane_title = 2131427828;
    public static final int tag_screen_reader_focusable = 2131427829;
    public static final int tag_transition_group = 2131427830;
    public static final int tag_unhandled_key_event_manager = 2131427831;
    public static final int tag_unhandled_key_listeners = 2131427832;
    public static final int text = 2131427837;
    public static final int text2 = 2131427839;
    public static final int textSpacerNoButtons = 2131427841;
    public static final int textSpacerNoTitle = 2131427842;
    public static final int texture_view = 2131427853;
    public static final int time = 2131427854;
    public static final int time_current = 2131427855;
    public static final int title = 2131427856;
    public static final int titleDividerNoCustom = 2131427857;
    public static final int title_template = 2131427858;
    public static final int top = 2131427862;
    public static final int topPanel = 2131427863;
    /**
     * The step from topPanel at 2131427863 to this value, 53, is the widest gap in the table.
     */
    public static final int unchecked = 2131427916;
    public static final int uniform = 2131427918;
    public static final int up = 2131427920;
    public static final int video_decoder_gl_surface_view = 2131427922;
    public static final int when_playing = 2131427932;
    public static final int wrap_content = 2131427937;
    /**
     * Holds the largest value in the class.
     */
    public static final int zoom = 2131427939;


}
