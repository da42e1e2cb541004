/*
 * Parcelable description of a storage location made of an id, a filesystem path and a StorageType.
 * A File is built from the path at construction, and the space queries read from it. Parcel
 * writing and reading use the same order (id, path, type ordinal), which lets Creator rebuild an
 * equal instance in another process. Equality and hashing use only id, path and type.
 */
package com.raltalor.purple.android.content.manager.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Objects;
import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Storage implements Parcelable {

    /**
     * Android looks up this static field to unparcel Storage objects. It is assigned in the static
     * block below.
     */
    public static final Parcelable.Creator<Storage> CREATOR;

    private final String id;

    private final String path;

    private final StorageType type;

    /**
     * Derived from path once. It is not written to the parcel and not compared in equals.
     */
    private final File file;

    static {
        new Companion(null);
        CREATOR = new Creator();
    }

    public Storage(final String id, final String path, final StorageType type) {
        this.id = id;
        this.path = path;
        this.type = type;
        // new File throws NullPointerException for a null path, so path must not be null.
        this.file = new File(path);
    }

    // Generates a random id where the mask flags it.
    public Storage(final String id, final String path, final StorageType type, final int mask,
            final DefaultConstructorMarker marker) {
        // Bit 1 of the mask replaces id with a fresh random UUID string, and the passed id is then
        // ignored. For example, mask 1 with id "x" gives a new UUID rather than "x".
        this((mask & 1) != 0 ? UUID.randomUUID().toString() : id, path, type);
    }

    /**
     * Reads fields in the order writeToParcel writes them. A missing string fails in
     * requireNonNull, and an ordinal outside StorageType.values() throws
     * ArrayIndexOutOfBoundsException.
     */
    public Storage(final Parcel source) {
        this(
                Objects.requireNonNull(source.readString()),
                Objects.requireNonNull(source.readString()),
                StorageType.values()[source.readInt()]
        );
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public StorageType getType() {
        return type;
    }

    public File getFile() {
        return file;
    }

    /**
     * Per java.io.File, this returns 0 when the path does not name a partition.
     */
    public long getTotalSpace() {
        return file.getTotalSpace();
    }

    /**
     * Also returns 0 when the path does not name a partition. It may report less than the free
     * space, since it accounts for write permissions.
     */
    public long getUsableSpace() {
        return file.getUsableSpace();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(path);
        // The type is stored by ordinal, so reordering StorageType constants changes how existing
        // parcels decode.
        dest.writeInt(type.ordinal());
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Storage)) {
            return false;
        }
        final Storage storage = (Storage) o;
        return Intrinsics.areEqual(id, storage.id)
                && Intrinsics.areEqual(path, storage.path)
                && Intrinsics.areEqual(type, storage.type);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Storage("
                + "id=" + id
                + ", path=" + path
                + ", type=" + type
                + ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class Creator implements Parcelable.Creator<Storage> {
        @Override
        public Storage createFromParcel(final Parcel source) {
            return new Storage(source);
        }

        @Override
        public Storage[] newArray(final int size) {
            return new Storage[size];
        }
    }
}
