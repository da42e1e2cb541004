/*
 * Collects bool resource ids, one per feature flag, under the names of their R.bool fields, kept
 * in alphabetical order. A field holds the id, not the flag. The true or false value is read
 * through Resources.getBoolean with this id, so a flag is switched in the bool resources, possibly
 * per resource qualifier, while this class only names it. Any check that compares a field itself,
 * for example with 0, says nothing about whether the feature is on.
 */
package com.raltalor.purple.android.app.purple;

/**
 * Holds the app's feature flag (bool) resource ids that the code uses, each bound to its generated R value.
 */
public final class FeatureFlagIds {
    /**
     * Like every entry here, this names a bool resource, so its value comes from the resources
     * packaged in the build.
     */
    public static final int debug_build = R.bool.debug_build;
    public static final int kiosk_all_issues_tab_enabled = R.bool.kiosk_all_issues_tab_enabled;
    public static final int kiosk_allow_renew_read_permission = R.bool.kiosk_allow_renew_read_permission;
    public static final int kiosk_autodelete_issues_enabled = R.bool.kiosk_autodelete_issues_enabled;
    public static final int kiosk_channels_enabled = R.bool.kiosk_channels_enabled;
    public static final int kiosk_coupons_enabled = R.bool.kiosk_coupons_enabled;
    public static final int kiosk_entitlement_app_start_forced_login_enabled = R.bool.kiosk_entitlement_app_start_forced_login_enabled;
    public static final int kiosk_entitlement_app_start_login_enabled = R.bool.kiosk_entitlement_app_start_login_enabled;
    public static final int kiosk_entitlement_custom_ui_enabled = R.bool.kiosk_entitlement_custom_ui_enabled;
    public static final int kiosk_entitlement_enabled = R.bool.kiosk_entitlement_enabled;
    public static final int kiosk_entitlement_login_description_enabled = R.bool.kiosk_entitlement_login_description_enabled;
    public static final int kiosk_entitlement_login_link_more_enabled = R.bool.kiosk_entitlement_login_link_more_enabled;
    public static final int kiosk_entitlement_login_link_recovery_enabled = R.bool.kiosk_entitlement_login_link_recovery_enabled;
    public static final int kiosk_entitlement_login_link_register_enabled = R.bool.kiosk_entitlement_login_link_register_enabled;
    public static final int kiosk_entitlement_login_logo_enabled = R.bool.kiosk_entitlement_login_logo_enabled;
    public static final int kiosk_external_storage_enabled = R.bool.kiosk_external_storage_enabled;
    public static final int kiosk_help_overlays_enabled = R.bool.kiosk_help_overlays_enabled;
    public static final int kiosk_html_storefront_enabled = R.bool.kiosk_html_storefront_enabled;
    public static final int kiosk_kiosk_enabled = R.bool.kiosk_kiosk_enabled;
    public static final int kiosk_my_issues_tab_enabled = R.bool.kiosk_my_issues_tab_enabled;
    public static final int kiosk_publication_tabs_enabled = R.bool.kiosk_publication_tabs_enabled;
    public static final int kiosk_search_enabled = R.bool.kiosk_search_enabled;
    /**
     * This entry and the two ending in _hidden and _button_enabled break the _enabled naming
     * pattern, but each is still a bool resource id read the same way.
     */
    public static final int kiosk_search_filter_by_context = R.bool.kiosk_search_filter_by_context;
    public static final int kiosk_search_find_all_enabled = R.bool.kiosk_search_find_all_enabled;
    public static final int kiosk_search_fuzzy_enabled = R.bool.kiosk_search_fuzzy_enabled;
    public static final int kiosk_search_page_results_enabled = R.bool.kiosk_search_page_results_enabled;
    public static final int kiosk_search_sort_pages_enabled = R.bool.kiosk_search_sort_pages_enabled;
    public static final int kiosk_subscription_custom_ui_enabled = R.bool.kiosk_subscription_custom_ui_enabled;
    public static final int kiosk_subscriptions_entitlement_hidden = R.bool.kiosk_subscriptions_entitlement_hidden;
    public static final int kiosk_teaser_subscription_button_enabled = R.bool.kiosk_teaser_subscription_button_enabled;
    public static final int kiosk_top_teaser_enabled = R.bool.kiosk_top_teaser_enabled;
    /**
     * Adding a flag takes both a bool resource and a constant here; the initializer fails to
     * compile while the resource is missing.
     */
    public static final int lazy_resource_loading_enabled = R.bool.lazy_resource_loading_enabled;
    public static final int presenter_bookmark_icon_enabled = R.bool.presenter_bookmark_icon_enabled;
    public static final int presenter_bookmarks_enabled = R.bool.presenter_bookmarks_enabled;
    public static final int presenter_channel_article_paging_enabled = R.bool.presenter_channel_article_paging_enabled;
    public static final int presenter_content_share_enabled = R.bool.presenter_content_share_enabled;
    public static final int presenter_content_share_icon_enabled = R.bool.presenter_content_share_icon_enabled;
    public static final int presenter_menu_custom_icon_enabled = R.bool.presenter_menu_custom_icon_enabled;
    public static final int presenter_multiple_page_share_enabled = R.bool.presenter_multiple_page_share_enabled;
    public static final int presenter_toc_enabled = R.bool.presenter_toc_enabled;
    public static final int print_subscription_enabled = R.bool.print_subscription_enabled;

    /**
     * The private constructor keeps the class from being instantiated; it only carries constants.
     */
    private FeatureFlagIds() {
    }
}
