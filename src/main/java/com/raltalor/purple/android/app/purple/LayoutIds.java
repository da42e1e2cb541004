/*
 * Gives each layout a name as a public static final int, for code that needs a raw layout id.
 * Sorted by value, the fields also sort by name, from abc_action_bar_title_item at 2131623936 to
 * zoomable_root_stage_container at 2131624169. The first group of declarations is not in that
 * order; from abc_action_bar_title_item on, declarations follow it. The two groups interleave into
 * that one numeric sequence.
 */
package com.raltalor.purple.android.app.purple;

/**
 * Each field is a compile-time constant, so javac copies its value into every class that reads it,
 * and those classes must be recompiled to see a changed value; the annotation silences
 * unused-member warnings.
 */
@SuppressWarnings("unused")
public final class LayoutIds {
    /**
     * The six activity_ layouts take consecutive values, from 2131623964 for activity_app_info to
     * 2131623969 for activity_splash, just above abc_tooltip at 2131623963.
     */
    public static final int activity_app_info = 2131623964;

    /**
     * At 2131624036 this sits between inc_kiosk_issue_info_thumb (2131624035) and
     * inc_kiosk_subscription_box_loading_overlay (2131624037), which are declared in different
     * groups.
     */
    public static final int inc_kiosk_subscription = 2131624036;

    public static final int inc_storytelling_loading = 2131624041;

    /**
     * This value, 2131624057, sorts after list_item_issue_preview_download_preview at 2131624056
     * because "download" precedes "issue"; order follows the full name, not the declaration.
     */
    public static final int list_item_issue_preview_issue_info_placeholder = 2131624057;

    public static final int list_item_kiosk_line = 2131624060;

    public static final int popup_presenter_storytelling_toc = 2131624118;

    public static final int preference_move_storage_content = 2131624131;

    /**
     * fragment_web, at 2131624028, closes the fragment_ run that starts at 2131624000; the 29
     * values in that run are split across both groups.
     */
    public static final int fragment_web = 2131624028;

    public static final int fragment_html_onboarding = 2131624006;

    public static final int fragment_loading_fragment_host = 2131624023;

    /**
     * "purc" sorts before "purp", so fragment_kiosk_purchase_issue takes 2131624018, one below
     * this value.
     */
    public static final int fragment_kiosk_purple = 2131624019;

    public static final int activity_app_menu_base = 2131623965;

    public static final int fragment_dynamic_content = 2131624003;

    public static final int overlay_tutorial_footer = 2131624116;

    /**
     * The four list_item_toc_ layouts run from 2131624067 to 2131624070 in the order large_active,
     * large_normal, small_active, small_normal.
     */
    public static final int list_item_toc_large_normal = 2131624068;

    public static final int inc_issue_preview_issue_info = 2131624033;

    public static final int list_item_toc_small_normal = 2131624070;

    public static final int fragment_kiosk_purchase_issue = 2131624018;

    /**
     * This value, 2131624145, falls between select_dialog_singlechoice_material (2131624144) and
     * showcase_button (2131624146).
     */
    public static final int settings_storage_progress_dialog = 2131624145;

    public static final int fragment_kiosk_promo = 2131624016;

    public static final int list_item_toc_large_active = 2131624067;

    public static final int activity_settings = 2131623968;

    public static final int fragment_issue_pager = 2131624007;

    public static final int view_media_controller = 2131624168;

    public static final int list_item_channel_article = 2131624055;

    public static final int toast_bookmark_change = 2131624167;

    public static final int activity_issue_preview = 2131623967;

    public static final int fragment_multi_issue_presenter = 2131624024;

    public static final int fragment_kiosk_channel_feed = 2131624008;

    public static final int preference_storage_management = 2131624134;

    public static final int fragment_kiosk_search = 2131624020;

    public static final int item_appmenu_search = 2131624045;

    public static final int kiosk_search_result_channel_header_cell = 2131624051;

    public static final int list_item_kiosk_tile = 2131624062;

    public static final int fragment_channel = 2131624002;

    public static final int inc_purchase_issue_info_placeholder = 2131624039;

    public static final int inc_storytelling_error = 2131624040;

    public static final int inc_kiosk_subscription_code = 2131624038;

    public static final int fragment_kiosk_issue_preview = 2131624012;

    public static final int list_item_issue_preview_toc_page = 2131624058;

    /**
     * spinner_item_dropdown_publication takes 2131624147 and this one 2131624148, since "dropdown"
     * sorts before "publication"; spinner_publications follows at 2131624149.
     */
    public static final int spinner_item_publication = 2131624148;

    public static final int fragment_kiosk_payment_options = 2131624015;

    public static final int activity_inapp_browser = 2131623966;

    public static final int preference_storage = 2131624133;

    public static final int list_item_kiosk_tile_big = 2131624063;

    public static final int list_item_toc_small_active = 2131624069;

    public static final int fragment_kiosk_entitlement_app_start = 2131624010;

    public static final int kiosk_search_result_page_cell = 2131624053;

    public static final int inc_content_preview_suggestion_overlay = 2131624032;

    public static final int spinner_item_dropdown_publication = 2131624147;

    public static final int dialog_multi_page_share = 2131623992;

    public static final int fragment_fullscreen_image = 2131624005;

    public static final int fragment_privacy_manager = 2131624025;

    public static final int fragment_progress_dialog = 2131624026;

    public static final int list_item_issue_preview_download_preview = 2131624056;

    public static final int fragment_kiosk_subscriptions = 2131624022;

    public static final int inc_kiosk_subscription_box_loading_overlay = 2131624037;

    public static final int list_item_multi_page_share_page = 2131624064;

    public static final int preference_delete_storage_content = 2131624122;

    public static final int fragment_empty_channel = 2131624004;

    public static final int list_item_kiosk_gap = 2131624059;

    public static final int list_item_storage_dropdown = 2131624066;

    /**
     * fragment_app_menu takes 2131624000, the lowest fragment_ value, one above expand_button at
     * 2131623999.
     */
    public static final int fragment_app_menu = 2131624000;

    public static final int fragment_kiosk_subscription_codes = 2131624021;

    public static final int item_appmenu = 2131624043;

    public static final int fragment_kiosk_manage_subscriptions_html = 2131624014;

    public static final int activity_splash = 2131623969;

    public static final int fragment_kiosk_manage_subscriptions = 2131624013;

    /**
     * item_license, at 2131624050, is the highest item_ value; the item_appmenu_ names take
     * 2131624043 to 2131624049 because "appmenu" sorts before "license".
     */
    public static final int item_license = 2131624050;

    public static final int item_appmenu_text = 2131624048;

    public static final int list_item_kiosk_promo = 2131624061;

    /**
     * This is the lowest value of all, and the abc_ entries fill 2131623936 to 2131623963 without
     * a gap.
     */
    public static final int abc_action_bar_title_item = 2131623936;

    public static final int abc_action_bar_up_container = 2131623937;

    public static final int abc_action_menu_item_layout = 2131623938;

    public static final int abc_action_menu_layout = 2131623939;

    public static final int abc_action_mode_bar = 2131623940;

    public static final int abc_action_mode_close_item_material = 2131623941;

    public static final int abc_activity_chooser_view = 2131623942;

    public static final int abc_activity_chooser_view_list_item = 2131623943;

    public static final int abc_alert_dialog_button_bar_material = 2131623944;

    public static final int abc_alert_dialog_material = 2131623945;

    public static final int abc_alert_dialog_title_material = 2131623946;

    public static final int abc_cascading_menu_item_layout = 2131623947;

    public static final int abc_dialog_title_material = 2131623948;

    public static final int abc_expanded_menu_layout = 2131623949;

    public static final int abc_list_menu_item_checkbox = 2131623950;

    public static final int abc_list_menu_item_icon = 2131623951;

    public static final int abc_list_menu_item_layout = 2131623952;

    public static final int abc_list_menu_item_radio = 2131623953;

    public static final int abc_popup_menu_header_item_layout = 2131623954;

    public static final int abc_popup_menu_item_layout = 2131623955;

    public static final int abc_screen_content_include = 2131623956;

    public static final int abc_screen_simple = 2131623957;

    public static final int abc_screen_simple_overlay_action_mode = 2131623958;

    public static final int abc_screen_toolbar = 2131623959;

    public static final int abc_search_dropdown_item_icons_2line = 2131623960;

    public static final int abc_search_view = 2131623961;

    public static final int abc_select_dialog_material = 2131623962;

    public static final int abc_tooltip = 2131623963;

    /**
     * The two browser_actions_ layouts take 2131623971 and 2131623972, above activity_splash at
     * 2131623969.
     */
    public static final int browser_actions_context_menu_page = 2131623971;

    public static final int browser_actions_context_menu_row = 2131623972;

    public static final int custom_dialog = 2131623976;

    /**
     * The design_ entries fill 2131623977 to 2131623991 without a gap; dialog_multi_page_share in
     * the first group then takes 2131623992.
     */
    public static final int design_bottom_navigation_item = 2131623977;

    public static final int design_bottom_sheet_dialog = 2131623978;

    public static final int design_layout_snackbar = 2131623979;

    public static final int design_layout_snackbar_include = 2131623980;

    public static final int design_layout_tab_icon = 2131623981;

    public static final int design_layout_tab_text = 2131623982;

    public static final int design_menu_item_action_area = 2131623983;

    public static final int design_navigation_item = 2131623984;

    public static final int design_navigation_item_header = 2131623985;

    public static final int design_navigation_item_separator = 2131623986;

    public static final int design_navigation_item_subheader = 2131623987;

    public static final int design_navigation_menu = 2131623988;

    public static final int design_navigation_menu_item = 2131623989;

    public static final int design_text_input_end_icon = 2131623990;

    public static final int design_text_input_start_icon = 2131623991;

    /**
     * The exo_ layouts take 2131623993 to 2131623998, and expand_button takes 2131623999, because
     * "exo" sorts before "exp".
     */
    public static final int exo_list_divider = 2131623993;

    public static final int exo_playback_control_view = 2131623994;

    public static final int exo_player_control_view = 2131623995;

    public static final int exo_player_view = 2131623996;

    public static final int exo_simple_player_view = 2131623997;

    public static final int exo_track_selection_dialog = 2131623998;

    public static final int expand_button = 2131623999;

    /**
     * At 2131624001 this fills the slot between fragment_app_menu (2131624000) and
     * fragment_channel (2131624002); each fragment_ entry in this group fills a slot like that.
     */
    public static final int fragment_bookmarks = 2131624001;

    public static final int fragment_kiosk_entitlement = 2131624009;

    public static final int fragment_kiosk_html_entitlement = 2131624011;

    public static final int fragment_kiosk_publication_issues = 2131624017;

    public static final int fragment_storytelling = 2131624027;

    public static final int handy = 2131624029;

    public static final int image_frame = 2131624031;

    /**
     * This entry and its _thumb variant take 2131624034 and 2131624035, between
     * inc_issue_preview_issue_info (2131624033) and inc_kiosk_subscription (2131624036).
     */
    public static final int inc_kiosk_issue_info = 2131624034;

    public static final int inc_kiosk_issue_info_thumb = 2131624035;

    public static final int issue_ribbon = 2131624042;

    public static final int item_appmenu_image = 2131624044;

    public static final int item_appmenu_separator = 2131624046;

    public static final int item_appmenu_statusbar_spacer = 2131624047;

    public static final int item_appmenu_top_placeholder = 2131624049;

    public static final int kiosk_search_result_issue_cell = 2131624052;

    /**
     * list_item_bookmark starts the list_item_ run at 2131624054; list_item_storage, at
     * 2131624065, falls just below list_item_storage_dropdown at 2131624066.
     */
    public static final int list_item_bookmark = 2131624054;

    public static final int list_item_storage = 2131624065;

    /**
     * The mtrl_ entries fill 2131624073 to 2131624100 without a gap, 28 values in all.
     */
    public static final int mtrl_alert_dialog = 2131624073;

    public static final int mtrl_alert_dialog_actions = 2131624074;

    public static final int mtrl_alert_dialog_title = 2131624075;

    public static final int mtrl_alert_select_dialog_item = 2131624076;

    public static final int mtrl_alert_select_dialog_multichoice = 2131624077;

    public static final int mtrl_alert_select_dialog_singlechoice = 2131624078;

    public static final int mtrl_calendar_day = 2131624079;

    public static final int mtrl_calendar_day_of_week = 2131624080;

    public static final int mtrl_calendar_days_of_week = 2131624081;

    public static final int mtrl_calendar_horizontal = 2131624082;

    public static final int mtrl_calendar_month = 2131624083;

    public static final int mtrl_calendar_month_labeled = 2131624084;

    public static final int mtrl_calendar_month_navigation = 2131624085;

    public static final int mtrl_calendar_months = 2131624086;

    public static final int mtrl_calendar_vertical = 2131624087;

    public static final int mtrl_calendar_year = 2131624088;

    public static final int mtrl_layout_snackbar = 2131624089;

    public static final int mtrl_layout_snackbar_include = 2131624090;

    public static final int mtrl_picker_actions = 2131624091;

    public static final int mtrl_picker_dialog = 2131624092;

    public static final int mtrl_picker_fullscreen = 2131624093;

    public static final int mtrl_picker_header_dialog = 2131624094;

    public static final int mtrl_picker_header_fullscreen = 2131624095;

    public static final int mtrl_picker_header_selection_text = 2131624096;

    public static final int mtrl_picker_header_title_text = 2131624097;

    public static final int mtrl_picker_header_toggle = 2131624098;

    public static final int mtrl_picker_text_input_date = 2131624099;

    public static final int mtrl_picker_text_input_date_range = 2131624100;

    /**
     * The notification_ entries fill 2131624101 to 2131624115 without a gap.
     */
    public static final int notification_action = 2131624101;

    public static final int notification_action_tombstone = 2131624102;

    public static final int notification_media_action = 2131624103;

    public static final int notification_media_cancel_action = 2131624104;

    public static final int notification_template_big_media = 2131624105;

    public static final int notification_template_big_media_custom = 2131624106;

    public static final int notification_template_big_media_narrow = 2131624107;

    public static final int notification_template_big_media_narrow_custom = 2131624108;

    public static final int notification_template_custom_big = 2131624109;

    public static final int notification_template_icon_group = 2131624110;

    public static final int notification_template_lines_media = 2131624111;

    public static final int notification_template_media = 2131624112;

    public static final int notification_template_media_custom = 2131624113;

    public static final int notification_template_part_chronometer = 2131624114;

    public static final int notification_template_part_time = 2131624115;

    /**
     * At 2131624117 this is one above overlay_tutorial_footer; popup_presenter_storytelling_toc
     * follows at 2131624118.
     */
    public static final int overlay_tutorial_header = 2131624117;

    /**
     * The preference_ run spans 2131624119 to 2131624139, shared with the first group's delete
     * (2131624122), move (2131624131) and two storage entries (2131624133, 2131624134).
     */
    public static final int preference = 2131624119;

    public static final int preference_category = 2131624120;

    public static final int preference_category_material = 2131624121;

    public static final int preference_dialog_edittext = 2131624123;

    public static final int preference_dropdown = 2131624124;

    public static final int preference_dropdown_material = 2131624125;

    public static final int preference_information = 2131624126;

    public static final int preference_information_material = 2131624127;

    public static final int preference_list_fragment = 2131624128;

    public static final int preference_material = 2131624129;

    public static final int preference_material_custom = 2131624130;

    public static final int preference_recyclerview = 2131624132;

    public static final int preference_widget_checkbox = 2131624135;

    public static final int preference_widget_seekbar = 2131624136;

    public static final int preference_widget_seekbar_material = 2131624137;

    public static final int preference_widget_switch = 2131624138;

    public static final int preference_widget_switch_compat = 2131624139;

    /**
     * The two purple_ entries take 2131624140 and 2131624141, right after
     * preference_widget_switch_compat.
     */
    public static final int purple_preference_category = 2131624140;

    public static final int purple_preference_widget_switch_compat = 2131624141;

    public static final int select_dialog_item_material = 2131624142;

    public static final int select_dialog_multichoice_material = 2131624143;

    public static final int select_dialog_singlechoice_material = 2131624144;

    public static final int showcase_button = 2131624146;

    public static final int spinner_publications = 2131624149;

    /**
     * The two st_ entries take 2131624150 and 2131624151, since "st" sorts after "sp" and before
     * "su".
     */
    public static final int st_activity_fullscreen_video = 2131624150;

    public static final int st_exoplayer_playback_control_view = 2131624151;

    public static final int support_simple_spinner_dropdown_item = 2131624152;

    /**
     * The test_ entries fill 2131624153 to 2131624161 without a gap.
     */
    public static final int test_action_chip = 2131624153;

    public static final int test_chip_zero_corner_radius = 2131624154;

    public static final int test_design_checkbox = 2131624155;

    public static final int test_design_radiobutton = 2131624156;

    public static final int test_reflow_chipgroup = 2131624157;

    public static final int test_toolbar = 2131624158;

    public static final int test_toolbar_custom_background = 2131624159;

    public static final int test_toolbar_elevation = 2131624160;

    public static final int test_toolbar_surface = 2131624161;

    /**
     * The text_view_ entries take 2131624162 to 2131624166; toast_bookmark_change and
     * view_media_controller from the first group follow at 2131624167 and 2131624168.
     */
    public static final int text_view_with_line_height_from_appearance = 2131624162;

    public static final int text_view_with_line_height_from_layout = 2131624163;

    public static final int text_view_with_line_height_from_style = 2131624164;

    public static final int text_view_with_theme_line_height = 2131624165;

    public static final int text_view_without_line_height = 2131624166;

    /**
     * This is the last name in the order and holds the highest value, 2131624169.
     */
    public static final int zoomable_root_stage_container = 2131624169;

    /**
     * The private constructor blocks instances from outside, and every member is static.
     */
    private LayoutIds() {
    }
}
