package com.raltalor.purple.android.app.purple.config;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.ReleaseMode;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.h.util.AndroidUtils;
import com.raltalor.purple.android.h.util.DeviceUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides app config values, either from build time resources or from the dynamic server configuration.
 *
 * @see AppSettings
 */
public class AppConfig implements AppSettings, AppConfigProvider, MetadataProvider.MetadataListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(AppConfig.class);

    private final Context application;

    private final PurpleSettingsManager settings;

    private final String baseUrl;

    private final String appId;

    private final String appName;

    private final String appVersion;

    private final String[] templatePresenters;

    private final String defaultTemplatePresenter;

    private final String kioskTemplate;

    private final boolean onboardingEnabled;

    private final String onboardingUrl;

    private final boolean pushEnabled;

    private boolean feedbackEmailEnabled;

    private final boolean shareEnabled;

    private final boolean presenterContentShareEnabled;

    private boolean presenterBookmarksEnabled;

    private boolean bookmarksShareEnabled;

    private final boolean kioskExternalStorageEnabled;

    private final boolean kioskSearchEnabled;

    private final boolean ratingEnabled;

    private final int ratingInitialDays;

    private final int ratingRepeatingDays;

    private final int ratingInitialSessions;

    private final int ratingRepeatingSessions;

    private final ScreenOrientation screenOrientation;

    private final ReleaseMode releaseMode;

    private final Set<ConfigListener> listeners;

    private final boolean purchaseSuggestionHtmlEnabled;

    private final String purchaseSuggestionBuyHtmlUrl;

    private final String purchaseSuggestionDownloadHtmlUrl;

    private final boolean kioskHtmlStorefrontEnabled;

    private com.raltalor.purple.android.app.config.AppConfig appConfig;

    /**
     * Every build-time value is read from resources once, here, so a resource change needs a new
     * instance to take effect.
     */
    public AppConfig(final Application application, final PurpleSettingsManager settings,
            MetadataProvider metadataProvider) {
        this.application = application;
        this.settings = settings;
        this.appId = getString(R.string.app_id);
        this.appName = getString(R.string.app_name);
        this.appVersion = getString(R.string.app_version);
        // The resource text is upper-cased with the root locale before the enum lookup; a value
        // that matches no constant throws IllegalArgumentException and fails construction.
        this.releaseMode = getEnumValue(ReleaseMode.class, R.string.mode);
        this.baseUrl = getString(R.string.base_url);
        // The orientation resource is picked by device class, so phone and tablet builds can hold
        // different values.
        int appOrientationResId = AndroidUtils.isTablet(application)
                ? R.string.app_orientation_tablet
                : R.string.app_orientation_phone;
        this.screenOrientation = getEnumValue(ScreenOrientation.class, appOrientationResId);
        this.templatePresenters = getStringArray(R.array.app_template_presenters);
        this.defaultTemplatePresenter = getString(R.string.app_template_presenter_default);
        this.kioskTemplate = getString(R.string.app_template_kiosk);
        this.onboardingEnabled = getBoolean(R.bool.app_onboarding_enabled);
        this.onboardingUrl = getString(R.string.app_onboarding_url);
        this.pushEnabled = getBoolean(R.bool.app_push_enabled);
        // The result is discarded, but the lookup still throws if the resource is missing.
        getBoolean(R.bool.app_firebase_in_app_messaging_enabled);
        this.feedbackEmailEnabled = getBoolean(R.bool.feedback_email_enabled);
        this.shareEnabled = getBoolean(R.bool.app_share_enabled);
        this.presenterContentShareEnabled = getBoolean(R.bool.presenter_content_share_enabled);
        this.presenterBookmarksEnabled = getBoolean(R.bool.presenter_bookmarks_enabled);
        this.bookmarksShareEnabled = getBoolean(R.bool.bookmarks_share_enabled);
        this.kioskExternalStorageEnabled = getBoolean(R.bool.kiosk_external_storage_enabled);
        this.kioskSearchEnabled = getBoolean(R.bool.kiosk_search_enabled);
        this.ratingEnabled = getBoolean(R.bool.app_rating_enabled);
        this.ratingInitialDays = getInteger(R.integer.app_rating_initial_days);
        this.ratingRepeatingDays = getInteger(R.integer.app_rating_repeating_days);
        this.ratingInitialSessions = getInteger(R.integer.app_rating_initial_sessions);
        this.ratingRepeatingSessions = getInteger(R.integer.app_rating_repeating_sessions);
        // The listener set exists before this registers with the metadata provider, so no callback
        // can reach a half-built set; a null provider just skips registration.
        this.listeners = new HashSet<>();
        if (metadataProvider != null) {
            metadataProvider.addListener(this);
        }
        // These fields are assigned after registration with the provider; a callback run during
        // addListener would see them unset.
        this.purchaseSuggestionHtmlEnabled = getBoolean(R.bool.presenter_purchase_suggestion_html_enabled);
        this.purchaseSuggestionBuyHtmlUrl = getString(R.string.presenter_purchase_suggestion_buy_html_url);
        this.purchaseSuggestionDownloadHtmlUrl = getString(R.string.presenter_purchase_suggestion_download_html_url);
        this.kioskHtmlStorefrontEnabled = getBoolean(R.bool.kiosk_html_storefront_enabled);
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    /**
     * This reports false on an Amazon device; it does not test for an emulator.
     */
    public boolean isNotEmulator() {
        return !DeviceUtils.isAmazonDevice();
    }

    /**
     * @return `true` if Bookmarks is enabled for this build.
     * @see R.bool#presenter_bookmarks_enabled
     */
    public boolean isBookmarksEnabled() {
        return presenterBookmarksEnabled;
    }

    /**
     * @return `true` if Content Sharing is enabled for this build.
     * @see R.bool#presenter_content_share_enabled
     */
    public boolean isPresenterContentShareEnabled() {
        return presenterContentShareEnabled;
    }

    /**
     * @return `true` if using external storage is enabled for this build.
     * @see R.bool#kiosk_external_storage_enabled
     */
    public boolean isKioskExternalStorageEnabled() {
        return kioskExternalStorageEnabled;
    }

    /**
     * @return `true` if the Feedback feature is enabled for this build.
     * @see R.bool#feedback_email_enabled
     */
    public boolean isFeedbackEmailEnabled() {
        return feedbackEmailEnabled;
    }

    /**
     * @return `true` if Search is enabled for this build.
     * @see R.bool#kiosk_search_enabled
     */
    public boolean isKioskSearchEnabled() {
        return kioskSearchEnabled;
    }

    /**
     * @return `true` if the kiosk is an HTML storefront, which brings its own search, so the app
     * menu leaves the native search out.
     * @see R.bool#kiosk_html_storefront_enabled
     */
    public boolean isSearchHidden() {
        return kioskHtmlStorefrontEnabled;
    }

    /**
     * @return `true` if push notifications are enabled for this build.
     * @see R.bool#app_push_enabled
     */
    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /**
     * @return `true` if the rating feature is enabled for this build.
     * @see R.bool#app_rating_enabled
     */
    public boolean isRatingEnabled() {
        return ratingEnabled;
    }

    /**
     * @return `true` if in test mode. Check {@link R.string#mode} for more information.
     * @see ReleaseMode
     */
    public boolean isTestMode() {
        return releaseMode == ReleaseMode.TEST;
    }

    /**
     * Sets the dynamic config to be used, applies its settings and notifies the listeners.
     */
    public void setConfig(final com.raltalor.purple.android.app.config.AppConfig config) {
        // Order matters: server settings are written into the settings manager before listeners
        // run, so any listener that reads settings sees the new values.
        this.appConfig = config;
        applyConfigEntries();
        notifyListeners();
        checkSettings();
    }

    public void addListener(final ConfigListener listener) {
        listeners.add(listener);
    }

    public void removeListener(final ConfigListener listener) {
        listeners.remove(listener);
    }

    /**
     * Observes changes for this class.
     */
    public interface ConfigListener {

        void onConfigChanged();
    }

    /**
     * @see R.bool#kiosk_html_storefront_enabled
     */
    @Override
    public boolean isDebugBuild() {
        // This returns the HTML storefront flag from R.bool#kiosk_html_storefront_enabled.
        return kioskHtmlStorefrontEnabled;
    }

    @Override
    public boolean isAppPushEnabled() {
        // This returns the purchase suggestion HTML flag.
        return purchaseSuggestionHtmlEnabled;
    }

    @Override
    public String getAppUrl() {
        // The base URL comes from R.string#base_url.
        return baseUrl;
    }

    /**
     * @return The `version` of this build. Check {@link R.string#app_version}.
     */
    @Override
    public String getIssueUrlTemplate() {
        return appVersion;
    }

    @Override
    public ReleaseMode getReleaseMode() {
        return releaseMode;
    }

    @Override
    public Map<String, String> getSettingsMap() {
        // A fresh map is built on every call, so callers may change it without touching this
        // object.
        final Map<String, String> settingsMap = new HashMap<>();
        settingsMap.put("pk_version", application.getString(R.string.purple_kiosk_version));
        settingsMap.put("pk_scm_version", application.getString(R.string.purplekit_scm_version));
        settingsMap.put("ste_version", application.getString(R.string.storytelling_version));
        settingsMap.put("ste_scm_version", application.getString(R.string.storytelling_scm_version));
        return settingsMap;
    }

    @Override
    public com.raltalor.purple.android.app.config.AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * @return The URL of the purchase suggestion download HTML.
     * @see R.string#presenter_purchase_suggestion_download_html_url
     */
    @Override
    public String getResourcesUrl() {
        return purchaseSuggestionDownloadHtmlUrl;
    }

    @Override
    public boolean isCrashlyticsEnabled() {
        // This is false until setConfig has supplied a config; after that it is true only when the
        // entitlement type equals "oauth", ignoring case.
        return appConfig != null && "oauth".equalsIgnoreCase(appConfig.getEntitlement().getMode());
    }

    /**
     * @return The URL used for Onboarding.
     * @see R.string#app_onboarding_url
     */
    @Override
    public String getIssuePageUrlTemplate() {
        return onboardingUrl;
    }

    /**
     * @return `true` if bookmark sharing is enabled.
     * @see R.bool#bookmarks_share_enabled
     */
    @Override
    public boolean isLazyLoadingEnabled() {
        // This returns the bookmark sharing flag, as the doc comment says.
        return bookmarksShareEnabled;
    }

    /**
     * @return The URL of the purchase suggestion buy HTML.
     * @see R.string#presenter_purchase_suggestion_buy_html_url
     */
    @Override
    public String getEntitlementMode() {
        return purchaseSuggestionBuyHtmlUrl;
    }

    /**
     * @return `true` if onboarding is enabled.
     * @see R.bool#app_onboarding_enabled
     */
    @Override
    public boolean isMenuEnabled() {
        return onboardingEnabled;
    }

    @Override
    public String getChannelName() {
        // This returns the app id from R.string#app_id.
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public Map<String, String> getMetadata() {
        final Map<String, String> metaMap = new HashMap<>();
        metaMap.put("app_id", getChannelName());
        metaMap.put("app_version", getIssueUrlTemplate());
        metaMap.put("preview_app", String.valueOf(releaseMode == ReleaseMode.TEST));
        metaMap.put("device_model", Build.MODEL);
        metaMap.put("device_os", Build.VERSION.RELEASE);
        metaMap.put("platform", "android");
        metaMap.put("locale", Locale.getDefault().toString());
        metaMap.put("manager_base_url", getAppUrl());
        return metaMap;
    }

    private String getString(final int resId) {
        return application.getResources().getString(resId);
    }

    private String[] getStringArray(final int resId) {
        return application.getResources().getStringArray(resId);
    }

    private void notifyListeners() {
        // The loop runs over a copy, so a listener that adds or removes listeners during the
        // callback does not break iteration.
        for (ConfigListener l : new HashSet<ConfigListener>(listeners)) {
            l.onConfigChanged();
        }
    }

    private void applyConfigEntries() {
        // A null config applies nothing; each server entry overwrites the stored setting of the
        // same key.
        if (appConfig != null) {
            for (Map.Entry<String, String> entry : appConfig.getSettings().entrySet()) {
                settings.setString(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * T must be an enum; the lookup is case-insensitive only because the text is upper-cased.
     */
    private <T extends Enum<T>> T getEnumValue(final Class<T> clazz, final int resId) {
        return Enum.valueOf(clazz, getString(resId).toUpperCase(Locale.ROOT));
    }

    private void checkSettings() {
        if (settings == null) {
        }
    }

    /**
     * @return The default template presenter.
     * @see R.string#app_template_presenter_default
     */
    public String getDefaultTemplatePresenter() {
        return defaultTemplatePresenter;
    }

    /**
     * @return The template to use for the first screen to show on the kiosk
     * @see R.string#app_template_kiosk
     */
    public String getKioskTemplate() {
        return kioskTemplate;
    }

    /**
     * @see R.integer#app_rating_initial_days
     */
    public int getRatingInitialDays() {
        return ratingInitialDays;
    }

    /**
     * @see R.integer#app_rating_initial_sessions
     */
    public int getRatingInitialSessions() {
        return ratingInitialSessions;
    }

    /**
     * @see R.integer#app_rating_repeating_days
     */
    public int getRatingRepeatingDays() {
        return ratingRepeatingDays;
    }

    /**
     * @see R.integer#app_rating_repeating_sessions
     */
    public int getRatingRepeatingSessions() {
        return ratingRepeatingSessions;
    }

    /**
     * Used to return a list of presenters available in this app.
     *
     * @return Array of Presenters.
     */
    public String[] getTemplatePresenters() {
        // A copy is returned, so callers cannot change the stored array.
        return templatePresenters.clone();
    }

    /**
     * @return The screen orientation, chosen by whether the device is a phone or tablet.
     */
    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    private boolean getBoolean(int resId) {
        return application.getResources().getBoolean(resId);
    }

    private int getInteger(int resId) {
        return application.getResources().getInteger(resId);
    }

}
