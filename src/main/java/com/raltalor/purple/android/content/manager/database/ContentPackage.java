/*
 * Immutable description of one package version: id, version number, optional display name, the id
 * of the storage holding it, and its install state. It can be written to and rebuilt from an
 * Android Parcel, and it has value-based equals, hashCode, toString and a copy with per-field
 * defaults.
 */
package com.raltalor.purple.android.content.manager.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.android.content.PackageInstallState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContentPackage implements Parcelable {
    private final String id;
    private final int version;
    private final String displayName;
    private final String storageId;
    /**
     * Parcels store this as its ordinal, so reordering the PackageInstallState constants changes
     * how previously written parcels read back.
     */
    private final PackageInstallState state;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion(null);
        // CREATOR is assigned in the static initializer, so it is set before any parcel is read.
        // createFromParcel delegates to the Parcel constructor.
        CREATOR = new Creator<ContentPackage>() {
            @Override
            public ContentPackage createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new ContentPackage(parcel);
            }

            @Override
            public ContentPackage[] newArray(int i) {
                return new ContentPackage[i];
            }
        };
    }

    /**
     * displayName is the only reference field that may be null; id, storageId and state throw when
     * null.
     */
    public ContentPackage(String id, int version, String displayName, String storageId, PackageInstallState state) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(storageId, "storageId");
        Intrinsics.checkNotNullParameter(state, "state");
        this.id = id;
        this.version = version;
        this.displayName = displayName;
        this.storageId = storageId;
        this.state = state;
    }

    public ContentPackage(String id, int version, String displayName, String storageId, PackageInstallState state, int mask, DefaultConstructorMarker marker) {
        // Default-argument form: when bit 4 of mask is set, displayName becomes null whatever was
        // passed. No other mask bit is read.
        this(id, version, (mask & 4) != 0 ? null : displayName, storageId, state);
    }

    public static final Creator<ContentPackage> CREATOR;

    /**
     * Each set bit of mask keeps the existing field: 1 id, 2 version, 4 displayName, 8 storageId,
     * 16 state. Example: mask 22 (16+4+2) keeps version, displayName and state, and takes id and
     * storageId from the arguments.
     */
    public static ContentPackage copy$default(ContentPackage contentPackage, String id, int version, String displayName, String storageId, PackageInstallState state, int mask, Object obj) {
        if ((mask & 1) != 0) {
            id = contentPackage.id;
        }
        if ((mask & 2) != 0) {
            version = contentPackage.version;
        }
        if ((mask & 4) != 0) {
            displayName = contentPackage.displayName;
        }
        if ((mask & 8) != 0) {
            storageId = contentPackage.storageId;
        }
        if ((mask & 16) != 0) {
            state = contentPackage.state;
        }
        return contentPackage.copy(id, version, displayName, storageId, state);
    }

    public final ContentPackage copy(String id, int version, String displayName, String storageId, PackageInstallState state) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(storageId, "storageId");
        Intrinsics.checkNotNullParameter(state, "state");
        return new ContentPackage(id, version, displayName, storageId, state);
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final PackageInstallState getState() {
        return this.state;
    }

    public final String getStorageId() {
        return this.storageId;
    }

    public final int getVersion() {
        return this.version;
    }

    public final String getId() {
        return this.id;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the reads in the Parcel constructor: id, version,
     * displayName, storageId, then the state ordinal.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeInt(this.version);
        parcel.writeString(this.displayName);
        parcel.writeString(this.storageId);
        parcel.writeInt(this.state.ordinal());
    }

    public ContentPackage(Parcel parcel) {
        // Java evaluates the arguments left to right, so the reads happen in write order. An
        // ordinal outside PackageInstallState.values() throws ArrayIndexOutOfBoundsException.
        this(readRequiredString(parcel), parcel.readInt(), parcel.readString(), readRequiredString(parcel),
                PackageInstallState.values()[parcel.readInt()]);
    }

    /**
     * Throws when the parcel holds a null string, which keeps id and storageId non-null.
     */
    private static String readRequiredString(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String value = parcel.readString();
        Intrinsics.checkNotNull(value);
        Intrinsics.checkNotNullExpressionValue(value, "parcel.readString()!!");
        return value;
    }

    /**
     * Objects are equal only when all five fields match, and a displayName that is null on both
     * sides still matches.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContentPackage) {
                ContentPackage contentPackage = (ContentPackage) obj;
                if (Intrinsics.areEqual(this.id, contentPackage.id)) {
                    if ((this.version == contentPackage.version) && Intrinsics.areEqual(this.displayName, contentPackage.displayName) && Intrinsics.areEqual(this.storageId, contentPackage.storageId) && Intrinsics.areEqual(this.state, contentPackage.state)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the same five fields as equals with multiplier 31 and counts nulls as 0, so equal
     * objects always hash equally.
     */
    public int hashCode() {
        String id = this.id;
        int i = 0;
        int result = (((id != null ? id.hashCode() : 0) * 31) + this.version) * 31;
        String value = this.displayName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.storageId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        PackageInstallState packageInstallState = this.state;
        if (packageInstallState != null) {
            i = packageInstallState.hashCode();
        }
        return result + i;
    }

    public String toString() {
        return "ContentPackage(id=" + this.id + ", version=" + this.version + ", displayName=" + this.displayName + ", storageId=" + this.storageId + ", state=" + this.state + ")";
    }
}
