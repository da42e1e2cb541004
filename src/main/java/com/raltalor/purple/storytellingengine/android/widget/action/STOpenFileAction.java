package com.raltalor.purple.storytellingengine.android.widget.action;

import java.util.Locale;

/**
 * {@code <openFile URL="..." target="internal|external" mode="modal|embedded" ...>: opens a file of the issue}, in the app's browser (INTERNAL) or in another app (EXTERNAL).
 */
public class STOpenFileAction extends Action {

    private String url;

    /**
     * With no target or mode set, the action opens internally and modal, the same result parse
     * gives for null.
     */
    private Target target = Target.INTERNAL;

    private Mode mode = Mode.MODAL;

    /**
     * These four flags default to false. Each is read by two getters: one here and one under the
     * reader's names below.
     */
    private boolean showNavigation;

    private boolean showTitleBar;

    private boolean forceStatusBar;

    private boolean showAppLogo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public boolean isToolbarVisible() {
        return showNavigation;
    }

    public void setShowNavigation(boolean showNavigation) {
        this.showNavigation = showNavigation;
    }

    public boolean isTitlebarVisible() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public boolean isStatusBarVisible() {
        return forceStatusBar;
    }

    public void setForceStatusBar(boolean forceStatusBar) {
        this.forceStatusBar = forceStatusBar;
    }

    public boolean isMenuAllowed() {
        return showAppLogo;
    }

    public void setShowAppLogo(boolean showAppLogo) {
        this.showAppLogo = showAppLogo;
    }

    /*
     * The reader's names for the same four flags, in the order in which it hands them on to the
     * in-app browser (showTitleBar, showAppLogo, showStatusBar, showControls).
     */

    public boolean isForceExternal() {
        return showTitleBar;
    }

    public boolean isHideBackButton() {
        return showAppLogo;
    }

    public boolean isHideContinueButton() {
        return forceStatusBar;
    }

    public boolean isHideCloseButton() {
        return showNavigation;
    }

    @Override
    public boolean isGlobal() {
        return true;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public String toString() {
        return "STOpenFileAction{url='" + url + "', target=" + target + ", mode=" + mode + '}';
    }

    public enum Target {
        INTERNAL,
        EXTERNAL;

        /**
         * "external" gives EXTERNAL; anything else, including null, INTERNAL.
         */
        public static Target parse(String value) {
            // equalsIgnoreCase returns false for null, so null needs no separate check.
            return "external".equalsIgnoreCase(value) ? EXTERNAL : INTERNAL;
        }
    }

    public enum Mode {
        MODAL,
        EMBEDDED;

        /**
         * "embedded" gives EMBEDDED; anything else, including null, MODAL.
         */
        public static Mode parse(String value) {
            // Lower-casing with Locale.ROOT keeps the match independent of the device language, so
            // "EMBEDDED" matches in every locale.
            return value != null && "embedded".equals(value.toLowerCase(Locale.ROOT)) ? EMBEDDED : MODAL;
        }
    }
}
