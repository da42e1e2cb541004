/*
 * Mutable menu entry holding five strings: label, icon URL, active icon URL, target URL and
 * access. Every field has a setter and takes part in equals and hashCode. Changing an entry after
 * adding it to a hash-based set or map leaves it in the wrong bucket. The mask and no-arg
 * constructors default the first four fields to empty strings and access to null.
 */
package com.raltalor.purple.android.app.menu;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppMenuEntry {

    private String label;
    private String iconUrl;
    private String activeIconUrl;
    private String targetUrl;
    private String access;

    public final String getAccess() {
        return this.access;
    }

    public final String getActiveIconUrl() {
        return this.activeIconUrl;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getTargetUrl() {
        return this.targetUrl;
    }

    public final void setAccess(String access) {
        this.access = access;
    }

    public final void setActiveIconUrl(String activeIconUrl) {
        this.activeIconUrl = activeIconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Assigns the values as given with no null checks, so any field may be null here, unlike with
     * the defaulting constructor.
     */
    public AppMenuEntry(String label, String iconUrl, String activeIconUrl, String targetUrl, String access) {
        this.label = label;
        this.iconUrl = iconUrl;
        this.activeIconUrl = activeIconUrl;
        this.targetUrl = targetUrl;
        this.access = access;
    }

    // each set bit in mask replaces the matching argument by its default value
    public AppMenuEntry(String label, String iconUrl, String activeIconUrl, String targetUrl, String access, int mask,
            DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8 and 0x10 match the five arguments in order; for example, mask 0x18 (24)
        // sets targetUrl to "" and access to null but keeps the first three arguments.
        this((mask & 1) != 0 ? "" : label,
                (mask & 2) != 0 ? "" : iconUrl,
                (mask & 4) != 0 ? "" : activeIconUrl,
                (mask & 8) != 0 ? "" : targetUrl,
                (mask & 0x10) != 0 ? null : access);
    }

    public AppMenuEntry() {
        // Mask 31 sets all five bits, so label, iconUrl, activeIconUrl and targetUrl get "" and
        // access gets null.
        this(null, null, null, null, null, 31, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppMenuEntry)) {
            return false;
        }
        AppMenuEntry other = (AppMenuEntry) o;
        return Intrinsics.areEqual(this.label, other.label)
                && Intrinsics.areEqual(this.iconUrl, other.iconUrl)
                && Intrinsics.areEqual(this.activeIconUrl, other.activeIconUrl)
                && Intrinsics.areEqual(this.targetUrl, other.targetUrl)
                && Intrinsics.areEqual(this.access, other.access);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with factor 31, counting null as 0; an entry with
        // label "a" (hash 97) and all other fields null hashes to 97 * 31^4 = 89581537.
        int result = this.label != null ? this.label.hashCode() : 0;
        result = result * 31 + (this.iconUrl != null ? this.iconUrl.hashCode() : 0);
        result = result * 31 + (this.activeIconUrl != null ? this.activeIconUrl.hashCode() : 0);
        result = result * 31 + (this.targetUrl != null ? this.targetUrl.hashCode() : 0);
        result = result * 31 + (this.access != null ? this.access.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AppMenuEntry(label=" + this.label + ", iconUrl=" + this.iconUrl + ", activeIconUrl="
                + this.activeIconUrl + ", targetUrl=" + this.targetUrl + ", access=" + this.access + ")";
    }
}
