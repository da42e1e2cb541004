/*
 * Holds the app's configuration as a Gson-mapped object: app and resource URLs, two URL templates,
 * a resources timestamp, a string settings map, sharing texts and an entitlement mode. The
 * no-argument constructor goes through the mask constructor with every bit set. As a result, a
 * blank config still gets the non-null settings map, SharingConfig and EntitlementConfig that the
 * full constructor insists on. Equality and hashing cover all eight fields.
 */
package com.raltalor.purple.android.app.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppConfig {
    @SerializedName("appUrl")
    private String appUrl;

    @SerializedName("issueUrlTemplate")
    private String issueUrlTemplate;

    @SerializedName("issuePageUrlTemplate")
    private String issuePageUrlTemplate;

    @SerializedName("resourcesUrl")
    private String resourcesUrl;

    @SerializedName("resourcesLastModified")
    private long resourcesLastModified;

    @SerializedName("settings")
    private Map<String, String> settings;

    @SerializedName("sharing")
    private SharingConfig sharing;

    @SerializedName("entitlement")
    private EntitlementConfig entitlement;

    public AppConfig(String appUrl, String issueUrlTemplate, String issuePageUrlTemplate, String resourcesUrl, long resourcesLastModified, Map<String, String> settings, SharingConfig sharingConfig, EntitlementConfig entitlementConfig) {
        // settings, sharingConfig and entitlementConfig throw when null; the four strings may be
        // null, and resourcesLastModified may be any long.
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(sharingConfig, "sharingConfig");
        Intrinsics.checkNotNullParameter(entitlementConfig, "entitlementConfig");
        this.appUrl = appUrl;
        this.issueUrlTemplate = issueUrlTemplate;
        this.issuePageUrlTemplate = issuePageUrlTemplate;
        this.resourcesUrl = resourcesUrl;
        this.resourcesLastModified = resourcesLastModified;
        this.settings = settings;
        this.sharing = sharingConfig;
        this.entitlement = entitlementConfig;
    }

    public final EntitlementConfig getEntitlement() {
        return this.entitlement;
    }

    public final String getIssuePageUrlTemplate() {
        return this.issuePageUrlTemplate;
    }

    public final String getIssueUrlTemplate() {
        return this.issueUrlTemplate;
    }

    public final long getResourcesLastModified() {
        return this.resourcesLastModified;
    }

    public final String getResourcesUrl() {
        return this.resourcesUrl;
    }

    public final Map<String, String> getSettings() {
        return this.settings;
    }

    public final SharingConfig getSharing() {
        return this.sharing;
    }

    public AppConfig(String appUrl, String issueUrlTemplate, String issuePageUrlTemplate, String resourcesUrl, long resourcesLastModified, Map map, SharingConfig sharing, EntitlementConfig entitlement, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1 to 128 each pick a default for one parameter in order. The defaults are null for
        // the four strings, 0 for the timestamp, a new empty HashMap, a SharingConfig with two
        // empty texts (mask 3) and an EntitlementConfig with mode "entitlement" (mask 1).
        this((mask & 1) != 0 ? null : appUrl, (mask & 2) != 0 ? null : issueUrlTemplate, (mask & 4) != 0 ? null : issuePageUrlTemplate, (mask & 8) != 0 ? null : resourcesUrl, (mask & 16) != 0 ? 0L : resourcesLastModified, (mask & 32) != 0 ? new HashMap() : map, (mask & 64) != 0 ? new SharingConfig(null, null, 3, null) : sharing, (mask & 128) != 0 ? new EntitlementConfig(null, 1, null) : entitlement);
    }

    public AppConfig() {
        // 255 sets all eight bits, so every passed value is ignored and replaced by its default.
        this(null, null, null, null, 0L, null, null, null, 255, null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof AppConfig)) {
                return false;
            }

            AppConfig config = (AppConfig) other;
            // Strings, the map and the nested configs use null-tolerant equality, and the settings
            // map compares by content.
            if (!Intrinsics.areEqual(this.appUrl, config.appUrl) || !Intrinsics.areEqual(this.issueUrlTemplate, config.issueUrlTemplate) || !Intrinsics.areEqual(this.issuePageUrlTemplate, config.issuePageUrlTemplate) ||
                    !Intrinsics.areEqual(this.resourcesUrl, config.resourcesUrl) || (this.resourcesLastModified != config.resourcesLastModified) || !Intrinsics.areEqual(this.settings, config.settings) ||
                    !Intrinsics.areEqual(this.sharing, config.sharing) || !Intrinsics.areEqual(this.entitlement, config.entitlement)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Folds the fields in declaration order with multiplier 31, with null contributing 0, covering
     * the same fields equals compares.
     */
    public int hashCode() {
        String appUrl = this.appUrl;
        int code = (appUrl != null ? appUrl.hashCode() : 0) * 31;
        String issueUrlTemplate = this.issueUrlTemplate;
        int code2 = (code + (issueUrlTemplate != null ? issueUrlTemplate.hashCode() : 0)) * 31;
        String issuePageUrlTemplate = this.issuePageUrlTemplate;
        code2 = (code2 + (issuePageUrlTemplate != null ? issuePageUrlTemplate.hashCode() : 0)) * 31;
        String resourcesUrl = this.resourcesUrl;
        int hash = ((code2 + (resourcesUrl != null ? resourcesUrl.hashCode() : 0)) * 31) + Long.hashCode(this.resourcesLastModified);
        Map<String, String> map = this.settings;
        code2 = (hash * 31) + (map != null ? map.hashCode() : 0);
        SharingConfig sharing = this.sharing;
        code2 = ((code2 * 31) + (sharing != null ? sharing.hashCode() : 0)) * 31;
        EntitlementConfig entitlement = this.entitlement;
        return code2 + (entitlement != null ? entitlement.hashCode() : 0);
    }

    public String toString() {
        // Labels the last two fields sharingConfig and entitlementConfig, not their JSON names
        // sharing and entitlement.
        return "AppConfig(appUrl=" + this.appUrl + ", issueUrlTemplate=" + this.issueUrlTemplate + ", issuePageUrlTemplate=" + this.issuePageUrlTemplate + ", resourcesUrl=" + this.resourcesUrl + ", resourcesLastModified=" +
                this.resourcesLastModified + ", settings=" + this.settings + ", sharingConfig=" + this.sharing + ", entitlementConfig=" + this.entitlement + ")";
    }
}
