/*
 * Carries the options for opening a file, read field by field through getters. Gson maps the JSON
 * keys url, target, mode and four display flags onto these immutable fields. A second constructor
 * supplies defaults for the flags from a bit mask, the pattern Kotlin emits for default arguments.
 * equals, hashCode and toString cover all seven fields.
 */
package com.raltalor.purple.android.app.purple.web.bridge;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OpenFileParams {
    @SerializedName("url")
    private final String url;
    @SerializedName("target")
    private final String target;
    @SerializedName("mode")
    private final String mode;
    @SerializedName("showNavigation")
    private final boolean showNavigation;
    @SerializedName("showTitleBar")
    private final boolean showTitleBar;
    @SerializedName("forceStatusBar")
    private final boolean forceStatusBar;
    @SerializedName("showAppLogo")
    private final boolean showAppLogo;

    /**
     * No argument is checked, so url, target and mode may be null, and their getters may return
     * null.
     */
    public OpenFileParams(String url, String target, String mode, boolean showNavigation, boolean showTitleBar, boolean forceStatusBar, boolean showAppLogo) {
        this.url = url;
        this.target = target;
        this.mode = mode;
        this.showNavigation = showNavigation;
        this.showTitleBar = showTitleBar;
        this.forceStatusBar = forceStatusBar;
        this.showAppLogo = showAppLogo;
    }

    public final boolean isForceStatusBar() {
        return this.forceStatusBar;
    }

    public final String getMode() {
        return this.mode;
    }

    public final boolean isShowAppLogo() {
        return this.showAppLogo;
    }

    public final boolean isShowNavigation() {
        return this.showNavigation;
    }

    public final boolean isShowTitleBar() {
        return this.showTitleBar;
    }

    public final String getTarget() {
        return this.target;
    }

    public final String getUrl() {
        return this.url;
    }

    // Bits of defaultsMask select the default for the flags: showTitleBar defaults to true, the others to false.
    public OpenFileParams(String url, String target, String mode, boolean showNavigation, boolean showTitleBar, boolean forceStatusBar, boolean showAppLogo, int defaultsMask, DefaultConstructorMarker marker) {
        // The flags are parameters four to seven, so their bits are 8, 16, 32 and 64. Bits 1, 2
        // and 4, for url, target and mode, are ignored, and those values always pass through. For
        // example, mask 80 (16|64) with showTitleBar false and showAppLogo true yields
        // showTitleBar true and showAppLogo false, while showNavigation and forceStatusBar keep
        // the passed values. The marker is unused and only keeps this signature apart from the
        // seven-argument one.
        this(url, target, mode, (defaultsMask & 8) != 0 ? false : showNavigation, (defaultsMask & 16) != 0 ? true : showTitleBar, (defaultsMask & 32) != 0 ? false : forceStatusBar, (defaultsMask & 64) != 0 ? false : showAppLogo);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OpenFileParams) && Intrinsics.areEqual(this.url, ((OpenFileParams) obj).url) && Intrinsics.areEqual(this.target, ((OpenFileParams) obj).target) && Intrinsics.areEqual(this.mode, ((OpenFileParams) obj).mode) && this.showNavigation == ((OpenFileParams) obj).showNavigation && this.showTitleBar == ((OpenFileParams) obj).showTitleBar && this.forceStatusBar == ((OpenFileParams) obj).forceStatusBar && this.showAppLogo == ((OpenFileParams) obj).showAppLogo;
        }
        return true;
    }

    public int hashCode() {
        String url = this.url;
        // Hashes with multiplier 31 in declaration order, with null strings counting 0 and
        // booleans counting 1 or 0. With all strings null and only showTitleBar true, the result
        // is (1*31)*31 + 0 = 961.
        int result = (url != null ? url.hashCode() : 0) * 31;
        String target = this.target;
        result = (result + (target != null ? target.hashCode() : 0)) * 31;
        String mode = this.mode;
        result = (result + (mode != null ? mode.hashCode() : 0)) * 31;
        result = (result + (this.showNavigation ? 1 : 0)) * 31;
        result = (result + (this.showTitleBar ? 1 : 0)) * 31;
        result = (result + (this.forceStatusBar ? 1 : 0)) * 31;
        return result + (this.showAppLogo ? 1 : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OpenFileParams(url=");
        sb.append(this.url);
        sb.append(", target=");
        sb.append(this.target);
        sb.append(", mode=");
        sb.append(this.mode);
        sb.append(", showNavigation=");
        sb.append(this.showNavigation);
        sb.append(", showTitleBar=");
        sb.append(this.showTitleBar);
        sb.append(", forceStatusBar=");
        sb.append(this.forceStatusBar);
        sb.append(", showAppLogo=");
        sb.append(this.showAppLogo);
        sb.append(")");
        return sb.toString();
    }
}
