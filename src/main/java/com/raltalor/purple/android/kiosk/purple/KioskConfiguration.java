/*
 * An immutable snapshot of the kiosk settings, read once in the constructor from the application's
 * Android resources. It holds booleans for feature toggles, strings for ids, URLs and links,
 * integers for limits, and enum values parsed from strings. Getters return these stored values,
 * except several that query the AppSettings object on each call. Because everything is read at
 * construction, changing a resource afterwards has no effect on an existing instance. A missing
 * resource or an enum string with no matching constant makes the constructor throw.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;
import android.content.Context;

import com.raltalor.purple.android.app.config.AppConfig;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.ReleaseMode;
import com.raltalor.purple.android.app.purple.FeatureFlagIds;
import com.raltalor.purple.android.app.purple.ResourceIntegers;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementTextType;

import java.util.Locale;

public class KioskConfiguration {
    /**
     * The application context whose Resources back every lookup helper below. It must be assigned
     * before any helper runs, which is why the constructor sets it first.
     */
    private final Context context;

    /**
     * Queried live by several getters instead of being copied into fields, so those getters
     * reflect the AppSettings state at call time.
     */
    private final AppSettings appConfiguration;

    /**
     * Read from the kiosk's own debug_build resource; isConfigEnabled does not use it.
     */
    private final boolean debugBuild;

    private final String appId;

    private final String apiKey;

    private final String appVersion;

    private final String baseUrl;

    private final String initialScreenUrl;

    private final boolean myIssuesTabEnabled;

    private final boolean allIssuesTabEnabled;

    private final boolean publicationTabsEnabled;

    private final boolean searchFuzzyEnabled;

    private final boolean searchSortPagesEnabled;

    private final boolean searchFindAllEnabled;

    private final boolean searchPageResultsEnabled;

    private final boolean searchFilterByContext;

    private final boolean printSubscriptionEnabled;

    private final boolean couponsEnabled;

    private final boolean teaserSubscriptionButtonEnabled;

    private final boolean topTeaserEnabled;

    private final boolean channelsEnabled;

    private final boolean kioskEnabled;

    private final boolean externalStorageEnabled;

    private final boolean allowRenewReadPermission;

    private final boolean entitlementEnabled;

    private final boolean entitlementCustomUiEnabled;

    private final String entitlementCustomUiLoginUrl;

    private final boolean entitlementAppStartLoginEnabled;

    private final boolean entitlementAppStartForcedLoginEnabled;

    private final boolean entitlementLoginLogoEnabled;

    private final boolean entitlementLoginDescriptionEnabled;

    private final KioskEntitlementTextType loginTextFieldType;

    /**
     * Boxed because getIntegerResource returns Integer. The value is autoboxed from an int
     * resource, so it is never null.
     */
    private final Integer loginTextMaxLength;

    private final KioskEntitlementTextType loginPasswordFieldType;

    private final Integer loginPasswordMaxLength;

    private final boolean loginLinkRegisterEnabled;

    private final boolean loginLinkRecoveryEnabled;

    private final boolean loginLinkMoreEnabled;

    private final String loginLinkRegister;

    private final String loginLinkRecovery;

    private final String loginLinkMore;

    private final boolean subscriptionsEntitlementHidden;

    private final boolean subscriptionCustomUiEnabled;

    private final String subscriptionCustomUiUrl;

    private final boolean autodeleteIssuesEnabled;

    private final Integer autodeleteIssuesDefaultMaxCount;

    /**
     * Parsed from the mode string resource by resolveEnum.
     */
    private final ReleaseMode releaseMode;

    /**
     * context and appConfiguration are set first because every later line reads through context.
     * Any failed lookup, such as an unknown resource id or an enum string with no matching
     * constant, propagates out of the constructor and no instance is created.
     */
    public KioskConfiguration(Application application, AppSettings appSettings) {
        this.context = application;
        this.appConfiguration = appSettings;
        this.debugBuild = getBooleanResource(FeatureFlagIds.debug_build);
        this.appId = getStringResource(StringResources.app_id);
        this.apiKey = getStringResource(StringResources.app_api_key);
        this.releaseMode = resolveEnum(ReleaseMode.class, StringResources.mode);
        this.appVersion = getStringResource(StringResources.app_version);
        this.baseUrl = getStringResource(StringResources.base_url);
        this.initialScreenUrl = getStringResource(StringResources.app_initial_screen_url);
        this.myIssuesTabEnabled = getBooleanResource(FeatureFlagIds.kiosk_my_issues_tab_enabled);
        this.allIssuesTabEnabled = getBooleanResource(FeatureFlagIds.kiosk_all_issues_tab_enabled);
        this.publicationTabsEnabled = getBooleanResource(FeatureFlagIds.kiosk_publication_tabs_enabled);
        getBooleanResource(FeatureFlagIds.kiosk_search_enabled);
        this.searchFuzzyEnabled = getBooleanResource(FeatureFlagIds.kiosk_search_fuzzy_enabled);
        this.searchSortPagesEnabled = getBooleanResource(FeatureFlagIds.kiosk_search_sort_pages_enabled);
        this.searchFindAllEnabled = getBooleanResource(FeatureFlagIds.kiosk_search_find_all_enabled);
        this.searchPageResultsEnabled = getBooleanResource(FeatureFlagIds.kiosk_search_page_results_enabled);
        this.searchFilterByContext = getBooleanResource(FeatureFlagIds.kiosk_search_filter_by_context);
        KioskPreviewType resolveEnum = resolveEnum(KioskPreviewType.class, StringResources.kiosk_preview_type);
        this.printSubscriptionEnabled = getBooleanResource(FeatureFlagIds.print_subscription_enabled);
        this.couponsEnabled = getBooleanResource(FeatureFlagIds.kiosk_coupons_enabled);
        this.teaserSubscriptionButtonEnabled = getBooleanResource(FeatureFlagIds.kiosk_teaser_subscription_button_enabled);
        this.topTeaserEnabled = getBooleanResource(FeatureFlagIds.kiosk_top_teaser_enabled);
        this.channelsEnabled = getBooleanResource(FeatureFlagIds.kiosk_channels_enabled);
        this.kioskEnabled = getBooleanResource(FeatureFlagIds.kiosk_kiosk_enabled);
        this.externalStorageEnabled = getBooleanResource(FeatureFlagIds.kiosk_external_storage_enabled);
        this.allowRenewReadPermission = getBooleanResource(FeatureFlagIds.kiosk_allow_renew_read_permission);
        this.entitlementEnabled = getBooleanResource(FeatureFlagIds.kiosk_entitlement_enabled);
        this.entitlementCustomUiEnabled = getBooleanResource(FeatureFlagIds.kiosk_entitlement_custom_ui_enabled);
        this.entitlementCustomUiLoginUrl = getStringResource(StringResources.kiosk_entitlement_custom_ui_login_url);
        this.entitlementAppStartLoginEnabled = getBooleanResource(FeatureFlagIds.kiosk_entitlement_app_start_login_enabled);
        this.entitlementAppStartForcedLoginEnabled = getBooleanResource(FeatureFlagIds.kiosk_entitlement_app_start_forced_login_enabled);
        this.entitlementLoginLogoEnabled = getBooleanResource(FeatureFlagIds.kiosk_entitlement_login_logo_enabled);
        this.entitlementLoginDescriptionEnabled = getBooleanResource(FeatureFlagIds.kiosk_entitlement_login_description_enabled);
        // Each text-type field is parsed by resolveEnum from its own string resource, so both
        // resource strings must match a KioskEntitlementTextType constant once upper-cased.
        this.loginTextFieldType = resolveEnum(KioskEntitlementTextType.class, StringResources.kiosk_entitlement_login_text_field_type);
        this.loginTextMaxLength = getIntegerResource(ResourceIntegers.kiosk_entitlement_login_text_max_length);
        this.loginPasswordFieldType = resolveEnum(KioskEntitlementTextType.class, StringResources.kiosk_entitlement_login_password_field_type);
        this.loginPasswordMaxLength = getIntegerResource(ResourceIntegers.kiosk_entitlement_login_password_max_length);
        this.loginLinkRegisterEnabled = getBooleanResource(FeatureFlagIds.kiosk_entitlement_login_link_register_enabled);
        this.loginLinkRecoveryEnabled = getBooleanResource(FeatureFlagIds.kiosk_entitlement_login_link_recovery_enabled);
        this.loginLinkMoreEnabled = getBooleanResource(FeatureFlagIds.kiosk_entitlement_login_link_more_enabled);
        this.loginLinkRegister = getStringResource(StringResources.kiosk_entitlement_login_link_register);
        this.loginLinkRecovery = getStringResource(StringResources.kiosk_entitlement_login_link_recovery);
        this.loginLinkMore = getStringResource(StringResources.kiosk_entitlement_login_link_more);
        this.subscriptionsEntitlementHidden = getBooleanResource(FeatureFlagIds.kiosk_subscriptions_entitlement_hidden);
        this.subscriptionCustomUiEnabled = getBooleanResource(FeatureFlagIds.kiosk_subscription_custom_ui_enabled);
        this.subscriptionCustomUiUrl = getStringResource(StringResources.kiosk_subscription_custom_ui_url);
        this.autodeleteIssuesEnabled = getBooleanResource(FeatureFlagIds.kiosk_autodelete_issues_enabled);
        this.autodeleteIssuesDefaultMaxCount = getIntegerResource(ResourceIntegers.kiosk_autodelete_issues_default_max_count);
    }

    private <T extends Enum<T>> T resolveEnum(Class<T> cls, int resId) {
        return Enum.valueOf(cls, getStringResource(resId).toUpperCase(Locale.ROOT));
    }

    /**
     * Thin wrappers around Resources; each throws Resources.NotFoundException if the id is not
     * defined.
     */
    private boolean getBooleanResource(int resId) {
        return this.context.getResources().getBoolean(resId);
    }

    /**
     * Resources.getInteger returns an int, which is autoboxed, so the result is never null.
     */
    private Integer getIntegerResource(int resId) {
        return this.context.getResources().getInteger(resId);
    }

    private String getStringResource(int resId) {
        return this.context.getResources().getString(resId);
    }

    public boolean isCouponsEnabled() {
        return this.couponsEnabled;
    }

    public boolean isEntitlementAppStartForcedLoginEnabled() {
        return this.entitlementAppStartForcedLoginEnabled;
    }

    public boolean isEntitlementAppStartLoginEnabled() {
        return this.entitlementAppStartLoginEnabled;
    }

    public boolean isEntitlementCustomUiEnabled() {
        return this.entitlementCustomUiEnabled;
    }

    public boolean isEntitlementEnabled() {
        return this.entitlementEnabled;
    }

    public boolean isEntitlementLoginDescriptionEnabled() {
        return this.entitlementLoginDescriptionEnabled;
    }

    public boolean isLoginLinkMoreEnabled() {
        return this.loginLinkMoreEnabled;
    }

    public boolean isLoginLinkRecoveryEnabled() {
        return this.loginLinkRecoveryEnabled;
    }

    public boolean isLoginLinkRegisterEnabled() {
        return this.loginLinkRegisterEnabled;
    }

    public boolean isEntitlementLoginLogoEnabled() {
        return this.entitlementLoginLogoEnabled;
    }

    /**
     * Calls AppSettings.isDebugBuild on each call rather than returning the debugBuild field,
     * which comes from a separate kiosk resource.
     */
    public boolean isConfigEnabled() {
        return this.appConfiguration.isDebugBuild();
    }

    public boolean isAutodeleteIssuesEnabled() {
        return this.autodeleteIssuesEnabled;
    }

    public boolean isKioskEnabled() {
        return this.kioskEnabled;
    }

    public boolean isMyIssuesTabEnabled() {
        return this.myIssuesTabEnabled;
    }

    public boolean isPublicationTabsEnabled() {
        return this.publicationTabsEnabled;
    }

    public boolean isSearchFilterByContextEnabled() {
        return this.searchFilterByContext;
    }

    public boolean isSearchFindAllEnabled() {
        return this.searchFindAllEnabled;
    }

    public boolean isSearchFuzzyEnabled() {
        return this.searchFuzzyEnabled;
    }

    public boolean isSearchPageResultsEnabled() {
        return this.searchPageResultsEnabled;
    }

    public boolean isSearchSortPagesEnabled() {
        return this.searchSortPagesEnabled;
    }

    public boolean isSubscriptionCustomUiEnabled() {
        return this.subscriptionCustomUiEnabled;
    }

    public boolean isSubscriptionsEntitlementHidden() {
        return this.subscriptionsEntitlementHidden;
    }

    public boolean isTeaserSubscriptionButtonEnabled() {
        return this.teaserSubscriptionButtonEnabled;
    }

    public boolean isTopTeaserEnabled() {
        return this.topTeaserEnabled;
    }

    /**
     * Returns AppSettings.isCrashlyticsEnabled at call time; no kiosk resource is read for this
     * value.
     */
    public boolean isOfflineModeEnabled() {
        return this.appConfiguration.isCrashlyticsEnabled();
    }

    public boolean isPrintSubscriptionEnabled() {
        return this.printSubscriptionEnabled;
    }

    /**
     * Returned exactly as stored in the resource, with no trimming or validation.
     */
    public String getApiKey() {
        return this.apiKey;
    }

    /**
     * Used verbatim as a URL path segment by PackageDownloadUrlResolver.
     */
    public String getAppId() {
        return this.appId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    /**
     * Returned verbatim. PackageDownloadUrlResolver parses it with HttpUrl.get, which throws
     * IllegalArgumentException if it is not a well-formed http or https URL.
     */
    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * Fetched from AppSettings on each call, so it reflects whatever that object holds at that
     * moment.
     */
    public AppConfig getConfiguration() {
        return this.appConfiguration.getAppConfig();
    }

    public String getInitialScreenUrl() {
        return this.initialScreenUrl;
    }

    /**
     * Read regardless of the custom login UI flag, so callers should check
     * isEntitlementCustomUiEnabled before using it.
     */
    public String getEntitlementCustomUiLoginUrl() {
        return this.entitlementCustomUiLoginUrl;
    }

    /**
     * The three login link strings are read whether or not their matching enabled flags are on;
     * pair each one with its is...Enabled getter.
     */
    public String getLoginLinkMore() {
        return this.loginLinkMore;
    }

    public String getLoginLinkRecovery() {
        return this.loginLinkRecovery;
    }

    public String getLoginLinkRegister() {
        return this.loginLinkRegister;
    }

    public KioskEntitlementTextType getLoginPasswordFieldType() {
        return this.loginPasswordFieldType;
    }

    /**
     * Never null, since it is autoboxed from an int resource.
     */
    public Integer getLoginPasswordMaxLength() {
        return this.loginPasswordMaxLength;
    }

    public KioskEntitlementTextType getLoginTextFieldType() {
        return this.loginTextFieldType;
    }

    public Integer getLoginTextMaxLength() {
        return this.loginTextMaxLength;
    }

    /**
     * Read even when autodelete is off, so pair it with isAutodeleteIssuesEnabled.
     */
    public Integer getAutodeleteIssuesDefaultMaxCount() {
        return this.autodeleteIssuesDefaultMaxCount;
    }

    /**
     * Read regardless of isSubscriptionCustomUiEnabled, which callers should check first.
     */
    public String getSubscriptionCustomUiUrl() {
        return this.subscriptionCustomUiUrl;
    }

    /**
     * Set once at construction from the mode string via resolveEnum.
     */
    public ReleaseMode getReleaseMode() {
        return this.releaseMode;
    }

    /**
     * Calls AppSettings.isMenuEnabled on each call instead of reading a stored kiosk flag.
     */
    public boolean isTrackingEnabled() {
        return this.appConfiguration.isMenuEnabled();
    }

    /**
     * Returns the debug_build kiosk resource read at construction, which is separate from the
     * AppSettings value behind isConfigEnabled.
     */
    public boolean isDebugBuild() {
        return this.debugBuild;
    }

    public boolean isExternalStorageEnabled() {
        return this.externalStorageEnabled;
    }

    public boolean isAllIssuesTabEnabled() {
        return this.allIssuesTabEnabled;
    }

    public boolean isAllowRenewReadPermission() {
        return this.allowRenewReadPermission;
    }

    public boolean isChannelsEnabled() {
        return this.channelsEnabled;
    }

    /**
     * The app has no flag that switches the automatic opening of a finished download off, so it
     * is always on.
     */
    public boolean isAutoOpenDisabled() {
        return false;
    }
}
