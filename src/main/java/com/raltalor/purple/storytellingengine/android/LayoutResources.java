/*
 * Holds a second fixed table of named int constants with no instances, listed in ascending name
 * order with values that rise down the list in runs broken by gaps. As compile-time constants, the
 * values are inlined into any code that reads them.
 */
package com.raltalor.purple.storytellingengine.android;

public final class LayoutResources {

    /**
     * Private and empty so the class serves only as a namespace for its static fields.
     */
    private LayoutResources() {

    }

    /**
     * The 28 abc_ entries take consecutive values 2131623936 through 2131623963, in the same order
     * as their names.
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
     * The values jump here from 2131623963 to 2131623976, so neighbouring names are not always one
     * apart.
     */
    public static final int custom_dialog = 2131623976;
    /**
     * The six exo_ entries run consecutively from 2131623993 to 2131623998.
     */
    public static final int exo_list_divider = 2131623993;
    public static final int exo_playback_control_view = 2131623994;
    public static final int exo_player_control_view = 2131623995;
    public static final int exo_player_view = 2131623996;
    public static final int exo_simple_player_view = 2131623997;
    public static final int exo_track_selection_dialog = 2131623998;
    /**
     * Jumps to 2131624005; the next entry is 22 further on, at 2131624027.
     */
    public static final int fragment_fullscreen_image = 2131624005;
    public static final int fragment_storytelling = 2131624027;
    /**
     * The fifteen notification_ entries take consecutive values 2131624101 through 2131624115,
     * matching the order of their names.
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
     * Three consecutive values, 2131624142 to 2131624144.
     */
    public static final int select_dialog_item_material = 2131624142;
    public static final int select_dialog_multichoice_material = 2131624143;
    public static final int select_dialog_singlechoice_material = 2131624144;
    /**
     * This entry and the next two run consecutively from 2131624150 to 2131624152.
     */
    public static final int st_activity_fullscreen_video = 2131624150;
    public static final int st_exoplayer_playback_control_view = 2131624151;
    public static final int support_simple_spinner_dropdown_item = 2131624152;
    /**
     * The last two entries are consecutive; the final one holds the largest value in the class.
     */
    public static final int view_media_controller = 2131624168;
    public static final int zoomable_root_stage_container = 2131624169;


}
