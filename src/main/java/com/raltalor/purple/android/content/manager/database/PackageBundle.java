/*
 * Describes one bundle file belonging to a package version: the bundle id, file name, size, owning
 * package id and package version. It can be written to and rebuilt from an Android Parcel, and it
 * has value-based equals, hashCode and toString over all five fields. ContentFilesKt.isPkar reads
 * the file name to detect the pkar format.
 */
package com.raltalor.purple.android.content.manager.database;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PackageBundle implements Parcelable {
    static {
        new PackageBundle.Companion(null);
    }

    /**
     * Android looks up this field by name to rebuild bundles. createFromParcel delegates to the
     * Parcel constructor, and newArray allocates a typed array of the requested size.
     */
    public static final Creator<PackageBundle> CREATOR = new Creator<PackageBundle>() {
        @Override
        public PackageBundle createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "parcel");
            return new PackageBundle(source);
        }

        @Override
        public PackageBundle[] newArray(int size) {
            return new PackageBundle[size];
        }
    };
    private final String id;
    private final String fileName;
    private final long size;
    private final String packageId;
    private final int packageVersion;

    /**
     * id, fileName and packageId must not be null; size and packageVersion are not checked, so
     * negative values are accepted.
     */
    public PackageBundle(String id, String fileName, long size, String packageId, int packageVersion) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(packageId, "packageId");
        this.id = id;
        this.fileName = fileName;
        this.size = size;
        this.packageId = packageId;
        this.packageVersion = packageVersion;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getPackageId() {
        return this.packageId;
    }

    public final int getPackageVersion() {
        return this.packageVersion;
    }

    public final long getSize() {
        return this.size;
    }

    public final String getId() {
        return this.id;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in the Parcel constructor: id, fileName, size,
     * packageId, packageVersion.
     */
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        dest.writeString(this.id);
        dest.writeString(this.fileName);
        dest.writeLong(this.size);
        dest.writeString(this.packageId);
        dest.writeInt(this.packageVersion);
    }

    public PackageBundle(Parcel parcel) {
        // Java evaluates the arguments left to right, so the three string reads, the long and the
        // int come back in the order writeToParcel wrote them.
        this(readRequiredString(parcel), readRequiredString(parcel), parcel.readLong(), readRequiredString(parcel),
                parcel.readInt());
    }

    /**
     * Throws when the parcel holds a null string, which keeps id, fileName and packageId non-null
     * after unparceling.
     */
    private static String readRequiredString(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String value = parcel.readString();
        Intrinsics.checkNotNull(value);
        Intrinsics.checkNotNullExpressionValue(value, "parcel.readString()!!");
        return value;
    }

    /**
     * Objects are equal only when id, fileName, size, packageId and packageVersion all match.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PackageBundle) {
                PackageBundle packageBundle = (PackageBundle) other;
                if (Intrinsics.areEqual(this.id, packageBundle.id) && Intrinsics.areEqual(this.fileName, packageBundle.fileName)) {
                    boolean z = true;
                    if (this.size == packageBundle.size && Intrinsics.areEqual(this.packageId, packageBundle.packageId)) {
                        if (this.packageVersion != packageBundle.packageVersion) {
                            z = false;
                        }
                        return z;
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hashes the same five fields as equals with multiplier 31, using Long.hashCode for size, so
     * equal bundles always hash equally.
     */
    public int hashCode() {
        String id = this.id;
        int result = (id != null ? id.hashCode() : 0) * 31;
        String fileName = this.fileName;
        result = ((result + (fileName != null ? fileName.hashCode() : 0)) * 31 + Long.hashCode(this.size)) * 31;
        String packageId = this.packageId;
        return (result + (packageId != null ? packageId.hashCode() : 0)) * 31 + this.packageVersion;
    }

    public String toString() {
        return "PackageBundle(id=" + this.id + ", fileName=" + this.fileName + ", size=" + this.size + ", packageId=" + this.packageId + ", packageVersion=" + this.packageVersion + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
