/*
 * Immutable value object describing how a screen wants the action bar, logo, status bar and app
 * menu set up; ActionBarDelegate reads its getters and pushes each setting to the hosting
 * activity. Equality, hashing and the string form all cover the same eight fields, so two configs
 * built from the same values are interchangeable.
 */
package com.raltalor.purple.android.app;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActionBarConfig {

    private final boolean centeredLogo;

    private final boolean lockAppMenu;

    private final boolean overlayActionBar;

    private final boolean showActionBar;

    private final boolean showLogo;

    private final boolean showStatusBar;

    private final boolean toolbarScrollingEnabled;

    /**
     * May be null; the no-argument constructor leaves it null.
     */
    private final String title;

    public ActionBarConfig() {
        // Mask 255 sets all eight low bits, so every parameter takes its default: action bar
        // shown, no overlay, menu unlocked, no title, logo hidden, logo centered, status bar
        // shown, toolbar scrolling off. The argument values passed here are therefore never used.
        this(false, false, false, null, false, false, false, false, 255, null);
    }

    public ActionBarConfig(boolean isShowActionBar, boolean isOverlayActionBar, boolean isLockAppMenu, String title, boolean isShowLogo, boolean isCenteredLogo, boolean isShowStatusBar, boolean isToolbarScrollingEnabled) {
        this.showActionBar = isShowActionBar;
        this.overlayActionBar = isOverlayActionBar;
        this.lockAppMenu = isLockAppMenu;
        this.title = title;
        this.showLogo = isShowLogo;
        this.centeredLogo = isCenteredLogo;
        this.showStatusBar = isShowStatusBar;
        this.toolbarScrollingEnabled = isToolbarScrollingEnabled;
    }

    // Each bit of mask selects the default value for the matching parameter
    public ActionBarConfig(boolean isShowActionBar, boolean isOverlayActionBar, boolean isLockAppMenu, String title, boolean isShowLogo, boolean isCenteredLogo, boolean isShowStatusBar, boolean isToolbarScrollingEnabled, int mask, DefaultConstructorMarker marker) {
        // Example: mask 0x28 sets the title bit (8) and the centered-logo bit (0x20), so title
        // becomes null and centeredLogo true, while the other six come from the arguments. The
        // defaults differ per field: showActionBar, centeredLogo and showStatusBar default to
        // true, the rest to false or null.
        this((mask & 1) != 0 ? true : isShowActionBar,
                (mask & 2) != 0 ? false : isOverlayActionBar,
                (mask & 4) != 0 ? false : isLockAppMenu,
                (mask & 8) != 0 ? null : title,
                (mask & 0x10) != 0 ? false : isShowLogo,
                (mask & 0x20) != 0 ? true : isCenteredLogo,
                (mask & 0x40) != 0 ? true : isShowStatusBar,
                (mask & 0x80) != 0 ? false : isToolbarScrollingEnabled);
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Compares field by field in constructor order; only title can be null, and
     * Intrinsics.areEqual treats two null titles as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ActionBarConfig)) {
            return false;
        } else {
            ActionBarConfig other = (ActionBarConfig)obj;
            if (this.showActionBar != other.showActionBar) {
                return false;
            } else if (this.overlayActionBar != other.overlayActionBar) {
                return false;
            } else if (this.lockAppMenu != other.lockAppMenu) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            } else if (this.showLogo != other.showLogo) {
                return false;
            } else if (this.centeredLogo != other.centeredLogo) {
                return false;
            } else if (this.showStatusBar != other.showStatusBar) {
                return false;
            } else {
                return this.toolbarScrollingEnabled == other.toolbarScrollingEnabled;
            }
        }
    }

    public int hashCode() {
        // Uses a 31-multiplier hash over the same fields equals compares, with booleans counting
        // as 1 or 0 and a null title as 0, so equal configs always hash alike; overflow simply
        // wraps.
        int result = this.showActionBar ? 1 : 0;
        result = result * 31 + (this.overlayActionBar ? 1 : 0);
        result = result * 31 + (this.lockAppMenu ? 1 : 0);
        result = result * 31 + (this.title != null ? this.title.hashCode() : 0);
        result = result * 31 + (this.showLogo ? 1 : 0);
        result = result * 31 + (this.centeredLogo ? 1 : 0);
        result = result * 31 + (this.showStatusBar ? 1 : 0);
        result = result * 31 + (this.toolbarScrollingEnabled ? 1 : 0);
        return result;
    }

    public String toString() {
        return "ActionBarConfig(isShowActionBar=" + this.showActionBar + ", isOverlayActionBar=" + this.overlayActionBar + ", isLockAppMenu=" + this.lockAppMenu + ", title=" + this.title + ", isShowLogo=" + this.showLogo + ", isCenteredLogo=" + this.centeredLogo + ", isShowStatusBar=" + this.showStatusBar + ", isToolbarScrollingEnabled=" + this.toolbarScrollingEnabled + ")";
    }

    public final boolean isCenteredLogo() {
        return this.centeredLogo;
    }

    public final boolean isLockAppMenu() {
        return this.lockAppMenu;
    }

    public final boolean isOverlayActionBar() {
        return this.overlayActionBar;
    }

    public final boolean isShowActionBar() {
        return this.showActionBar;
    }

    public final boolean isShowLogo() {
        return this.showLogo;
    }

    public final boolean isShowStatusBar() {
        return this.showStatusBar;
    }

    public final boolean isToolbarScrollingEnabled() {
        return this.toolbarScrollingEnabled;
    }
}
