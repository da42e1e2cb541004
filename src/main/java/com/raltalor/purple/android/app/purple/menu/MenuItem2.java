/*
 * Base type for the entries of the app menu list. Each subclass reports a title and an integer
 * view type. Items are not checkable, and setChecked does nothing, unless a subclass overrides
 * both.
 */
package com.raltalor.purple.android.app.purple.menu;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MenuItem2 {
    static {
        new Companion((DefaultConstructorMarker) null);
    }

    public abstract String getTitle();

    public abstract int getViewType();

    /**
     * Private, so subclasses go through the marker-taking constructor, which only delegates here.
     */
    private MenuItem2() {
    }

    public /* synthetic */ MenuItem2(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public boolean isCheckable() {
        return false;
    }

    public void setChecked(boolean checked) {
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
