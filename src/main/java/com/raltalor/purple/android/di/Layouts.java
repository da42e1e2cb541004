/*
 * Lists layout resource ids as int constants annotated @LayoutRes, so lint can warn when one is
 * passed where another resource type is expected. Values rise in the order the names sort, which
 * keeps them distinct; the class holds only ids, not the layouts.
 */
package com.raltalor.purple.android.di;

import androidx.annotation.LayoutRes;

public final class Layouts {

    /**
     * The 28 abc_ entries take consecutive values 2131623936 through 2131623963, in name order.
     */
    @LayoutRes
    public static final int abc_action_bar_title_item = 2131623936;

    @LayoutRes
    public static final int abc_action_bar_up_container = 2131623937;

    @LayoutRes
    public static final int abc_action_menu_item_layout = 2131623938;

    @LayoutRes
    public static final int abc_action_menu_layout = 2131623939;

    @LayoutRes
    public static final int abc_action_mode_bar = 2131623940;

    @LayoutRes
    public static final int abc_action_mode_close_item_material = 2131623941;

    @LayoutRes
    public static final int abc_activity_chooser_view = 2131623942;

    @LayoutRes
    public static final int abc_activity_chooser_view_list_item = 2131623943;

    @LayoutRes
    public static final int abc_alert_dialog_button_bar_material = 2131623944;

    @LayoutRes
    public static final int abc_alert_dialog_material = 2131623945;

    @LayoutRes
    public static final int abc_alert_dialog_title_material = 2131623946;

    @LayoutRes
    public static final int abc_cascading_menu_item_layout = 2131623947;

    @LayoutRes
    public static final int abc_dialog_title_material = 2131623948;

    @LayoutRes
    public static final int abc_expanded_menu_layout = 2131623949;

    @LayoutRes
    public static final int abc_list_menu_item_checkbox = 2131623950;

    @LayoutRes
    public static final int abc_list_menu_item_icon = 2131623951;

    @LayoutRes
    public static final int abc_list_menu_item_layout = 2131623952;

    @LayoutRes
    public static final int abc_list_menu_item_radio = 2131623953;

    @LayoutRes
    public static final int abc_popup_menu_header_item_layout = 2131623954;

    @LayoutRes
    public static final int abc_popup_menu_item_layout = 2131623955;

    @LayoutRes
    public static final int abc_screen_content_include = 2131623956;

    @LayoutRes
    public static final int abc_screen_simple = 2131623957;

    @LayoutRes
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;

    @LayoutRes
    public static final int abc_screen_toolbar = 2131623959;

    @LayoutRes
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;

    @LayoutRes
    public static final int abc_search_view = 2131623961;

    @LayoutRes
    public static final int abc_select_dialog_material = 2131623962;

    @LayoutRes
    public static final int abc_tooltip = 2131623963;

    /**
     * After abc_tooltip the values jump from 2131623963 to 2131623971, so adjacent constants are
     * not necessarily one apart.
     */
    @LayoutRes
    public static final int browser_actions_context_menu_page = 2131623971;

    @LayoutRes
    public static final int browser_actions_context_menu_row = 2131623972;

    @LayoutRes
    public static final int custom_dialog = 2131623976;

    /**
     * fragment_progress_dialog has no initializer and is set in the static block, so it is not a
     * compile-time constant: it cannot be a switch case label or annotation value, and other
     * classes read it at run time rather than inlining it.
     */
    @LayoutRes
    public static final int fragment_progress_dialog;

    /**
     * notification_action at 2131624101 is far above fragment_progress_dialog at 2131624026; the
     * 15 notification_ entries then take consecutive values up to 2131624115.
     */
    @LayoutRes
    public static final int notification_action = 2131624101;

    @LayoutRes
    public static final int notification_action_tombstone = 2131624102;

    @LayoutRes
    public static final int notification_media_action = 2131624103;

    @LayoutRes
    public static final int notification_media_cancel_action = 2131624104;

    @LayoutRes
    public static final int notification_template_big_media = 2131624105;

    @LayoutRes
    public static final int notification_template_big_media_custom = 2131624106;

    @LayoutRes
    public static final int notification_template_big_media_narrow = 2131624107;

    @LayoutRes
    public static final int notification_template_big_media_narrow_custom = 2131624108;

    @LayoutRes
    public static final int notification_template_custom_big = 2131624109;

    @LayoutRes
    public static final int notification_template_icon_group = 2131624110;

    @LayoutRes
    public static final int notification_template_lines_media = 2131624111;

    @LayoutRes
    public static final int notification_template_media = 2131624112;

    @LayoutRes
    public static final int notification_template_media_custom = 2131624113;

    @LayoutRes
    public static final int notification_template_part_chronometer = 2131624114;

    @LayoutRes
    public static final int notification_template_part_time = 2131624115;

    /**
     * The three select_dialog_ layouts are consecutive, 2131624142 to 2131624144, with multichoice
     * sorting before singlechoice.
     */
    @LayoutRes
    public static final int select_dialog_item_material = 2131624142;

    @LayoutRes
    public static final int select_dialog_multichoice_material = 2131624143;

    @LayoutRes
    public static final int select_dialog_singlechoice_material = 2131624144;

    /**
     * support_simple_spinner_dropdown_item at 2131624152 is the largest value and the last entry.
     */
    @LayoutRes
    public static final int support_simple_spinner_dropdown_item = 2131624152;

    static {
        // Runs once at class initialization, so fragment_progress_dialog is assigned before any
        // caller can read it.
        fragment_progress_dialog = 2131624026;
    }

    /**
     * Private constructor prevents instances; callers only read the static fields.
     */
    private Layouts() {
    }
}
