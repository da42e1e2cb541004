/*
 * Menu row backed by an AppMenuEntry. It has view type 1 and a mutable checked flag, and it is the
 * checkable kind of MenuItem2. Its title is the entry's target URL, or an empty string when there
 * is none. Equality and hashing cover both the entry and the checked state.
 */
package com.raltalor.purple.android.app.purple.menu;

import com.raltalor.purple.android.app.menu.AppMenuEntry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DynamicMenuItem extends MenuItem2 {
    private final AppMenuEntry appMenuEntry;
    private boolean checked;

    public DynamicMenuItem(AppMenuEntry appMenuEntry, boolean checked) {
        super((DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(appMenuEntry, "appMenuEntry");
        this.appMenuEntry = appMenuEntry;
        this.checked = checked;
    }

    public DynamicMenuItem(AppMenuEntry appMenuEntry, boolean checked, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // If bit 2 of defaultsMask is set, checked counts as not supplied and becomes false; for
        // example, mask 2 with checked true still yields false.
        this(appMenuEntry, (defaultsMask & 2) != 0 ? false : checked);
    }

    public final AppMenuEntry getAppMenuEntry() {
        return this.appMenuEntry;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public String getTitle() {
        String targetUrl = this.appMenuEntry.getTargetUrl();
        // A null target URL yields an empty string, so getTitle never returns null.
        return targetUrl != null ? targetUrl : "";
    }

    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isCheckable() {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DynamicMenuItem) {
                DynamicMenuItem dynamicMenuItem = (DynamicMenuItem) obj;
                // Because checked is mutable and part of equality, setChecked changes both the
                // equals result and the hash. An item held in a hash-based collection has to be
                // taken out before it is toggled.
                if (Intrinsics.areEqual(this.appMenuEntry, dynamicMenuItem.appMenuEntry) && isChecked() == dynamicMenuItem.isChecked()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        AppMenuEntry appMenuEntry = this.appMenuEntry;
        // For example, an entry hash of 10 gives 10*31 + 1 = 311 when checked and 310 when
        // unchecked.
        int hashCode = (appMenuEntry != null ? appMenuEntry.hashCode() : 0) * 31;
        boolean isChecked = isChecked();
        if (isChecked) {
            isChecked = true;
        }
        return hashCode + (isChecked ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DynamicMenuItem(appMenuEntry=" + this.appMenuEntry + ", isChecked=" + isChecked() + ")";
    }
}
