/*
 * Parcelable pair of nullable Boolean flags for action bar visibility and app menu locking, where
 * null means no value was supplied. Instances cross Bundle or process boundaries through
 * writeToParcel and the Parcel constructor, which must read the fields in the same order they are
 * written. CREATOR is the entry point Android uses to rebuild them.
 */
package com.raltalor.purple.android.app;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActionBarConfigOverride implements Parcelable {

    /**
     * Android looks this public static field up by name when unparcelling, so its name and type
     * must stay as they are.
     */
    public static final ActionBarConfigOverrideCreator CREATOR = new ActionBarConfigOverrideCreator(null);

    private final Boolean lockAppMenu;

    private final Boolean showActionBar;

    public static final class ActionBarConfigOverrideCreator implements Creator<ActionBarConfigOverride> {

        private ActionBarConfigOverrideCreator() {
        }

        public ActionBarConfigOverrideCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public ActionBarConfigOverride createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            return new ActionBarConfigOverride(in);
        }

        @Override
        public ActionBarConfigOverride[] newArray(int size) {
            return new ActionBarConfigOverride[size];
        }
    }

    public ActionBarConfigOverride() {
        // Mask 3 sets both bits, so both flags start out null.
        this(null, null, 3, null);
    }

    public ActionBarConfigOverride(Boolean showActionBar, Boolean lockAppMenu) {
        this.showActionBar = showActionBar;
        this.lockAppMenu = lockAppMenu;
    }

    // Each bit of mask selects the default value for the matching parameter
    public ActionBarConfigOverride(Boolean showActionBar, Boolean lockAppMenu, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : showActionBar, (mask & 2) != 0 ? null : lockAppMenu);
    }

    /**
     * No file descriptors are contained, so no special marshalling flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ActionBarConfigOverride)) {
            return false;
        } else {
            ActionBarConfigOverride other = (ActionBarConfigOverride)obj;
            if (!Intrinsics.areEqual(this.showActionBar, other.showActionBar)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.lockAppMenu, other.lockAppMenu);
            }
        }
    }

    /**
     * Null flags hash as 0; for example, showActionBar TRUE (Boolean hash 1231) and lockAppMenu
     * null give 1231 * 31 + 0 = 38161.
     */
    public int hashCode() {
        int lockAppMenuHash = 0;
        Boolean value = this.showActionBar;
        int showActionBarHash;
        if (value != null) {
            showActionBarHash = value.hashCode();
        } else {
            showActionBarHash = 0;
        }

        value = this.lockAppMenu;
        if (value != null) {
            lockAppMenuHash = value.hashCode();
        }

        return showActionBarHash * 31 + lockAppMenuHash;
    }

    public String toString() {
        return "ActionBarConfigOverride(isShowActionBar=" + this.showActionBar + ", isLockAppMenu=" + this.lockAppMenu + ")";
    }

    /**
     * writeValue records a type tag before each value, which lets a null flag survive the round
     * trip; the showActionBar-then-lockAppMenu order must match the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        dest.writeValue(this.showActionBar);
        dest.writeValue(this.lockAppMenu);
    }

    public ActionBarConfigOverride(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Any value read that is not a Boolean, including a null written by writeToParcel, leaves
        // the field null.
        Object value = parcel.readValue(Boolean.TYPE.getClassLoader());
        Boolean showActionBar;
        if (!(value instanceof Boolean)) {
            showActionBar = null;
        } else {
            showActionBar = (Boolean)value;
        }

        this.showActionBar = showActionBar;
        Boolean lockAppMenu = null;
        value = parcel.readValue(Boolean.TYPE.getClassLoader());
        if (value instanceof Boolean) {
            lockAppMenu = (Boolean)value;
        }

        this.lockAppMenu = lockAppMenu;
    }

    public final Boolean getLockAppMenu() {
        return this.lockAppMenu;
    }

    public final Boolean getShowActionBar() {
        return this.showActionBar;
    }
}
