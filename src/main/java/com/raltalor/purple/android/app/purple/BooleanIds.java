/*
 * Holds int constants, one per named flag, in a class that cannot be instantiated. Each value is a
 * fixed id, not the flag's boolean value, so code must read true or false from somewhere else.
 * Every field is static final int with a literal initializer, so Java inlines the values into the
 * classes that read them. Changing a number here has no effect on compiled callers until they are
 * rebuilt too.
 */
package com.raltalor.purple.android.app.purple;

/**
 * Values rise in declaration order but are not all consecutive. Code must use the named field and
 * never derive one id from another by adding an offset.
 */
public final class BooleanIds {

    /**
     * The abc_ entries start the table at its smallest value. Compare these ids only for equality;
     * nothing shown here gives their order any meaning.
     */
    public static final int abc_action_bar_embed_tabs = 2131034112;

    public static final int abc_allow_stacked_button_bar = 2131034113;

    public static final int abc_config_actionMenuItemAllCaps = 2131034114;

    public static final int app_firebase_in_app_messaging_enabled = 2131034115;

    public static final int app_onboarding_enabled = 2131034116;

    public static final int app_overlay_actionbar = 2131034117;

    public static final int app_push_enabled = 2131034118;

    public static final int app_rating_enabled = 2131034119;

    public static final int app_share_enabled = 2131034120;

    public static final int bookmarks_share_enabled = 2131034121;

    public static final int buzz_enabled = 2131034122;

    public static final int config_materialPreferenceIconSpaceReserved = 2131034123;

    /**
     * debug_build has the same int type as the feature flags, so nothing in this class separates
     * build settings from feature switches. Callers decide how each id is used.
     */
    public static final int debug_build = 2131034124;

    public static final int default_circle_indicator_centered = 2131034125;

    public static final int default_circle_indicator_snap = 2131034126;

    public static final int default_line_indicator_centered = 2131034127;

    public static final int default_title_indicator_selected_bold = 2131034128;

    public static final int default_underline_indicator_fades = 2131034129;

    public static final int enable_system_alarm_service_default = 2131034130;

    public static final int enable_system_foreground_service_default = 2131034131;

    public static final int enable_system_job_service_default = 2131034132;

    public static final int feedback_email_enabled = 2131034133;

    public static final int firebase_crashlytics_enabled = 2131034134;

    /**
     * The kiosk_ entries form one block that ends at kiosk_top_teaser_enabled. Any new id must
     * keep a distinct value, because two equal constants would make a switch over these ids fail
     * to compile with a duplicate case label.
     */
    public static final int kiosk_all_issues_tab_enabled = 2131034135;

    public static final int kiosk_allow_renew_read_permission = 2131034136;

    public static final int kiosk_autodelete_issues_enabled = 2131034137;

    public static final int kiosk_channels_enabled = 2131034138;

    public static final int kiosk_coupons_enabled = 2131034139;

    public static final int kiosk_entitlement_app_start_forced_login_enabled = 2131034141;

    public static final int kiosk_entitlement_app_start_login_enabled = 2131034142;

    public static final int kiosk_entitlement_custom_ui_enabled = 2131034143;

    public static final int kiosk_entitlement_enabled = 2131034144;

    public static final int kiosk_entitlement_login_description_enabled = 2131034145;

    public static final int kiosk_entitlement_login_link_more_enabled = 2131034146;

    public static final int kiosk_entitlement_login_link_recovery_enabled = 2131034147;

    public static final int kiosk_entitlement_login_link_register_enabled = 2131034148;

    public static final int kiosk_entitlement_login_logo_enabled = 2131034149;

    public static final int kiosk_external_storage_enabled = 2131034150;

    public static final int kiosk_help_overlays_enabled = 2131034151;

    public static final int kiosk_html_storefront_enabled = 2131034152;

    public static final int kiosk_kiosk_enabled = 2131034154;

    public static final int kiosk_my_issues_tab_enabled = 2131034155;

    public static final int kiosk_publication_tabs_enabled = 2131034156;

    public static final int kiosk_search_enabled = 2131034157;

    public static final int kiosk_search_filter_by_context = 2131034158;

    public static final int kiosk_search_find_all_enabled = 2131034159;

    public static final int kiosk_search_fuzzy_enabled = 2131034160;

    public static final int kiosk_search_page_results_enabled = 2131034161;

    public static final int kiosk_search_sort_pages_enabled = 2131034162;

    public static final int kiosk_subscription_custom_ui_enabled = 2131034163;

    public static final int kiosk_subscriptions_entitlement_hidden = 2131034164;

    public static final int kiosk_teaser_subscription_button_enabled = 2131034165;

    public static final int kiosk_top_teaser_enabled = 2131034166;

    public static final int lazy_resource_loading_enabled = 2131034167;

    public static final int mtrl_btn_textappearance_all_caps = 2131034168;

    public static final int presenter_bookmark_custom_icon_enabled = 2131034170;

    public static final int presenter_bookmark_icon_enabled = 2131034171;

    public static final int presenter_bookmarks_enabled = 2131034172;

    public static final int presenter_channel_actionbar_hidden = 2131034173;

    public static final int presenter_channel_article_paging_enabled = 2131034174;

    public static final int presenter_content_share_custom_icon_enabled = 2131034175;

    public static final int presenter_content_share_enabled = 2131034176;

    public static final int presenter_content_share_icon_enabled = 2131034177;

    public static final int presenter_menu_custom_icon_enabled = 2131034178;

    public static final int presenter_menu_enabled = 2131034179;

    public static final int presenter_multiple_page_share_enabled = 2131034180;

    public static final int presenter_purchase_suggestion_html_enabled = 2131034181;

    public static final int presenter_toc_custom_icon_enabled = 2131034182;

    public static final int presenter_toc_enabled = 2131034183;

    public static final int print_subscription_enabled = 2131034184;

    public static final int reporting_crashlytics_enabled = 2131034186;

    public static final int scripting_engine_enabled = 2131034187;

    /**
     * The tracking_ entries close the list. Like every other field here they are public static, so
     * any class can read them through the class name without an instance.
     */
    public static final int tracking_adjust_enabled = 2131034188;

    public static final int tracking_appboy_enabled = 2131034190;

    public static final int tracking_facebook_enabled = 2131034192;

    public static final int tracking_flurry_enabled = 2131034194;

    public static final int tracking_google_analytics_enabled = 2131034195;

    public static final int workmanager_test_configuration = 2131034197;

    /**
     * The private constructor keeps the class a pure holder of constants, since nothing outside it
     * can create an instance.
     */
    private BooleanIds() {
    }
}
