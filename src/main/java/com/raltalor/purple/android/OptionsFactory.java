/*
 * Turns an ActionUrl into an immutable Options value saying how content is shown: its path, title,
 * display mode and which bars, logo and controls appear. parseOptions reads each setting from a
 * query parameter of the action URI, falling back to defaults, and derives the statusBar flag
 * instead of reading it. parseDefaultOptions goes through parseOptions$default, which supplies
 * title bar on and forced status bar off.
 */
package com.raltalor.purple.android;

import android.net.Uri;

import com.raltalor.purple.android.app.ActionUrl;
import com.raltalor.purple.android.app.purple.web.DisplayMode;
import com.raltalor.purple.android.h.util.UriUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OptionsFactory {
    /**
     * Shared instance created in the static block; the private constructor allows no other.
     */
    public static final OptionsFactory INSTANCE;

    static {
        OptionsFactory optionsFactory = new OptionsFactory();
        INSTANCE = optionsFactory;
    }

    private OptionsFactory() {}

    // Applies the default values for the arguments whose bits are set in mask.
    public static Options parseOptions$default(OptionsFactory optionsFactory, ActionUrl actionUrl, boolean titleBar, boolean forceStatusBar, int mask, Object obj) {
        // Bit 2 stands for titleBar and bit 4 for forceStatusBar; mask 6 sets both, replacing the
        // passed values with true and false.
        if ((mask & 2) != 0) {
            titleBar = true;
        }
        if ((mask & 4) != 0) {
            forceStatusBar = false;
        }
        return optionsFactory.parseOptions(actionUrl, titleBar, forceStatusBar);
    }

    public final Options parseOptions(ActionUrl actionUrl, boolean defaultTitleBar, boolean defaultForceStatusBar) {
        Intrinsics.checkNotNullParameter(actionUrl, "actionUrl");
        Uri actionUri = actionUrl.getActionUri();
        String path = actionUri.getPath();
        // getPath is null for URIs such as opaque ones; an empty string takes its place so
        // removePrefix always gets text.
        if (path == null) {
            path = "";
        }
        // Strips the prefix only when present: /resource/dynamic/help/faq gives help/faq, while
        // /other/page stays /other/page.
        String resourcePath = StringsKt.removePrefix(path, "/resource/dynamic/");
        // The title comes from the ActionUrl's label parameter and may be null; Options accepts a
        // null title.
        String title = actionUrl.getParameters().get("label");
        String queryParameterOrDefault = UriUtils.getQueryParameterOrDefault(actionUri, "display_mode", DisplayMode.EMBEDDED.toString());
        // Boolean.parseBoolean gives true only for "true" in any letter case, so title_bar=1 or
        // title_bar=yes reads as false.
        boolean titleBar = Boolean.parseBoolean(UriUtils.getQueryParameterOrDefault(actionUri, "title_bar", String.valueOf(defaultTitleBar)));
        boolean appLogo = Boolean.parseBoolean(UriUtils.getQueryParameterOrDefault(actionUri, "app_logo", "false"));
        boolean controls = Boolean.parseBoolean(UriUtils.getQueryParameterOrDefault(actionUri, "controls", "false"));
        boolean forceStatusBar = Boolean.parseBoolean(UriUtils.getQueryParameterOrDefault(actionUri, "force_status_bar", String.valueOf(defaultForceStatusBar)));
        DisplayMode displayMode = DisplayMode.parse(queryParameterOrDefault);
        // Throws if DisplayMode.parse returned null, so an Options never holds a null display
        // mode.
        Intrinsics.checkNotNullExpressionValue(displayMode, "displayMode");
        // statusBar is true when the title bar is shown or the status bar is forced;
        // title_bar=false with force_status_bar=true still gives statusBar true.
        return new Options(resourcePath, title, displayMode, titleBar, appLogo, controls, forceStatusBar, titleBar || forceStatusBar);
    }

    public final Options parseDefaultOptions(ActionUrl actionUrl) {
        // Mask 6 sets both default bits, so the two false arguments are ignored and titleBar
        // starts true and forceStatusBar false unless the URI says otherwise.
        return parseOptions$default(this, actionUrl, false, false, 6, null);
    }

    public static final class Options {
        private final boolean appLogo;
        private final boolean controls;
        private final DisplayMode displayMode;
        private final boolean forceStatusBar;
        private final String path;
        private final boolean statusBar;
        private final String title;
        private final boolean titleBar;

        /**
         * path and displayMode must be non-null or the Kotlin check throws; title may be null.
         */
        public Options(String path, String title, DisplayMode displayMode, boolean titleBar, boolean appLogo, boolean controls, boolean forceStatusBar, boolean statusBar) {
            Intrinsics.checkNotNullParameter(path, "path");
            Intrinsics.checkNotNullParameter(displayMode, "displayMode");
            this.path = path;
            this.title = title;
            this.displayMode = displayMode;
            this.titleBar = titleBar;
            this.appLogo = appLogo;
            this.controls = controls;
            this.forceStatusBar = forceStatusBar;
            this.statusBar = statusBar;
        }

        public final String getPath() {
            return this.path;
        }

        public final String getTitle() {
            return this.title;
        }

        public final DisplayMode getDisplayMode() {
            return this.displayMode;
        }

        public final boolean getTitleBar() {
            return this.titleBar;
        }

        public final boolean getAppLogo() {
            return this.appLogo;
        }

        public final boolean getControls() {
            return this.controls;
        }

        public final boolean getStatusBar() {
            return this.statusBar;
        }

        public final String component1() {
            return this.path;
        }

        public final String component2() {
            return this.title;
        }

        public final DisplayMode component3() {
            return this.displayMode;
        }

        public final boolean component4() {
            return this.titleBar;
        }

        public final boolean component5() {
            return this.appLogo;
        }

        public final boolean component6() {
            return this.controls;
        }

        public final boolean component8() {
            return this.statusBar;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Options) {
                    Options options = (Options) obj;
                    // Equal only when all eight fields match, with null-safe comparison for path,
                    // title and displayMode.
                    if (Intrinsics.areEqual(this.path, options.path) && Intrinsics.areEqual(this.title, options.title) && Intrinsics.areEqual(this.displayMode, options.displayMode) && this.titleBar == options.titleBar && this.appLogo == options.appLogo && this.controls == options.controls && this.forceStatusBar == options.forceStatusBar && this.statusBar == options.statusBar) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String path = this.path;
            // Folds each field in order with multiplier 31, booleans counting 1 or 0 and null
            // references 0, so two values differing only in statusBar differ in hash by exactly 1.
            int hashCode = (path != null ? path.hashCode() : 0) * 31;
            String title = this.title;
            int hashCode2 = (hashCode + (title != null ? title.hashCode() : 0)) * 31;
            DisplayMode displayMode = this.displayMode;
            int hashCode3 = (hashCode2 + (displayMode != null ? displayMode.hashCode() : 0)) * 31;
            int titleBar = this.titleBar ? 1 : 0;
            int hashCode4 = (hashCode3 + titleBar) * 31;
            int appLogo = this.appLogo ? 1 : 0;
            int hashCode5 = (hashCode4 + appLogo) * 31;
            int controls = this.controls ? 1 : 0;
            int hashCode6 = (hashCode5 + controls) * 31;
            int forceStatusBar = this.forceStatusBar ? 1 : 0;
            int hashCode7 = (hashCode6 + forceStatusBar) * 31;
            int statusBar = this.statusBar ? 1 : 0;
            return hashCode7 + statusBar;
        }

        @Override
        public String toString() {
            return "Options(path=" + this.path + ", title=" + this.title + ", displayMode=" + this.displayMode + ", titleBar=" + this.titleBar + ", appLogo=" + this.appLogo + ", controls=" + this.controls + ", forceStatusBar=" + this.forceStatusBar + ", statusBar=" + this.statusBar + ")";
        }
    }
}
