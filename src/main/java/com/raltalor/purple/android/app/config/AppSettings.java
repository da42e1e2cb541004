/*
 * Read-only access to build flags, release mode, the loaded AppConfig and values drawn from it,
 * such as URLs, entitlement mode and the settings map, plus feature switches.
 */
package com.raltalor.purple.android.app.config;

import java.util.Map;

public interface AppSettings {
    boolean isDebugBuild();

    ReleaseMode getReleaseMode();

    AppConfig getAppConfig();

    String getChannelName();

    String getAppUrl();

    String getIssueUrlTemplate();

    String getIssuePageUrlTemplate();

    String getEntitlementMode();

    String getResourcesUrl();

    Map<String, String> getSettingsMap();

    boolean isCrashlyticsEnabled();

    boolean isLazyLoadingEnabled();

    boolean isAppPushEnabled();

    boolean isMenuEnabled();
}
