/*
 * Defines the change notifications for content packages as a closed hierarchy of immutable value
 * classes: added, state changed, download progress changed, updated and removed. Each subclass
 * reaches the private base constructor through the synthetic marker constructor by calling
 * super(null). Each constructor rejects null for its object arguments through Intrinsics checks.
 * Equality, hashing and toString are defined over all of a subclass's fields, so two events with
 * the same data compare equal and can be deduplicated or matched in collections.
 */
package com.raltalor.purple.android.content;

import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.database.Storage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Because the only constructors are private or need the Kotlin marker type, the nested classes
 * below are the intended subclasses.
 */
public abstract class ContentEvent {

    private ContentEvent() {
    }

    /**
     * Reports that a package was added to a storage. Two instances are equal only when both the
     * storage and the package are equal.
     */
    public static final class PackageAdded extends ContentEvent {
        private final Storage storage;
        private final ContentPackage contentPackage;

        public PackageAdded(Storage storage, ContentPackage contentPackage) {
            // The null is the DefaultConstructorMarker argument that selects the synthetic
            // constructor below, not event data.
            super(null);
            // These checks run before assignment, so for instances built here the null branches in
            // hashCode are never taken.
            Intrinsics.checkNotNullParameter(storage, "storage");
            Intrinsics.checkNotNullParameter(contentPackage, "contentPackage");
            this.storage = storage;
            this.contentPackage = contentPackage;
        }

        public final ContentPackage getContentPackage() {
            return this.contentPackage;
        }

        /**
         * Checks identity first, then the exact subclass type, then each field with
         * Intrinsics.areEqual, which is a null-tolerant equals.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PackageAdded) {
                    PackageAdded packageAdded = (PackageAdded) other;
                    if (Intrinsics.areEqual(this.storage, packageAdded.storage) && Intrinsics.areEqual(this.contentPackage, packageAdded.contentPackage)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            Storage storage = this.storage;
            // Combines the field hashes as 31 * hash(storage) + hash(contentPackage), consistent
            // with equals over the same two fields.
            int hashCode = (storage != null ? storage.hashCode() : 0) * 31;
            ContentPackage contentPackage = this.contentPackage;
            return hashCode + (contentPackage != null ? contentPackage.hashCode() : 0);
        }

        public String toString() {
            // Produces text such as "PackageAdded(storage=..., contentPackage=...)", using each
            // field's own toString.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("PackageAdded(storage=");
            stringBuilder.append(this.storage);
            stringBuilder.append(", contentPackage=");
            stringBuilder.append(this.contentPackage);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

    /**
     * Reports a package moving from oldState to newState. All three values are required to be
     * non-null.
     */
    public static final class PackageStateChanged extends ContentEvent {
        private final ContentPackage contentPackage;
        private final ContentState newState;
        private final ContentState oldState;

        public PackageStateChanged(ContentPackage contentPackage, ContentState oldState, ContentState newState) {
            super(null);
            Intrinsics.checkNotNullParameter(contentPackage, "contentPackage");
            Intrinsics.checkNotNullParameter(oldState, "oldState");
            Intrinsics.checkNotNullParameter(newState, "newState");
            this.contentPackage = contentPackage;
            this.oldState = oldState;
            this.newState = newState;
        }

        public final ContentPackage getContentPackage() {
            return this.contentPackage;
        }

        public final ContentState getNewState() {
            return this.newState;
        }

        public final ContentState getOldState() {
            return this.oldState;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PackageStateChanged) {
                    PackageStateChanged packageStateChanged = (PackageStateChanged) other;
                    // All three fields must match. The same package with its old and new states
                    // swapped is a different event.
                    if (Intrinsics.areEqual(this.contentPackage, packageStateChanged.contentPackage) && Intrinsics.areEqual(this.oldState, packageStateChanged.oldState) && Intrinsics.areEqual(this.newState, packageStateChanged.newState)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            ContentPackage contentPackage = this.contentPackage;
            int hashCode = (contentPackage != null ? contentPackage.hashCode() : 0) * 31;
            ContentState contentState = this.oldState;
            // The hash is (31 * hash(pkg) + hash(old)) * 31 + hash(new), so swapping old and new
            // usually changes the hash as well.
            hashCode = (hashCode + (contentState != null ? contentState.hashCode() : 0)) * 31;
            contentState = this.newState;
            return hashCode + (contentState != null ? contentState.hashCode() : 0);
        }

        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("PackageStateChanged(contentPackage=");
            stringBuilder.append(this.contentPackage);
            stringBuilder.append(", oldState=");
            stringBuilder.append(this.oldState);
            stringBuilder.append(", newState=");
            stringBuilder.append(this.newState);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

    /**
     * Carries a package together with an int progress value that takes part in equality and
     * hashing.
     */
    public static final class PackageDownloadProgressChanged extends ContentEvent {
        private final ContentPackage contentPackage;
        private final int progress;

        public PackageDownloadProgressChanged(ContentPackage contentPackage, int progress) {
            super(null);
            Intrinsics.checkNotNullParameter(contentPackage, "contentPackage");
            this.contentPackage = contentPackage;
            this.progress = progress;
        }

        public final ContentPackage getContentPackage() {
            return this.contentPackage;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PackageDownloadProgressChanged) {
                    PackageDownloadProgressChanged packageDownloadProgressChanged = (PackageDownloadProgressChanged) other;
                    // The progress is compared by value, so 40 and 41 for the same package are
                    // distinct events.
                    if (Intrinsics.areEqual(this.contentPackage, packageDownloadProgressChanged.contentPackage) && this.progress == packageDownloadProgressChanged.progress) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            ContentPackage contentPackage = this.contentPackage;
            // For example, with a package hash of 7 and progress 40, the result is 7 * 31 + 40 =
            // 257.
            return ((contentPackage != null ? contentPackage.hashCode() : 0) * 31) + this.progress;
        }

        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("PackageDownloadProgressChanged(contentPackage=");
            stringBuilder.append(this.contentPackage);
            stringBuilder.append(", progress=");
            stringBuilder.append(this.progress);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

    /**
     * Reports that a package on a storage was replaced. The constructor takes the storage, then
     * the old package, then the new one.
     */
    public static final class PackageUpdated extends ContentEvent {
        private final ContentPackage newPackage;
        private final ContentPackage oldPackage;
        private final Storage storage;

        public PackageUpdated(Storage storage, ContentPackage contentPackage, ContentPackage contentPackage2) {
            super(null);
            Intrinsics.checkNotNullParameter(storage, "storage");
            // The second and third parameters are both ContentPackage, so passing them in the
            // wrong order is not caught here. Only null is rejected.
            Intrinsics.checkNotNullParameter(contentPackage, "oldPackage");
            Intrinsics.checkNotNullParameter(contentPackage2, "newPackage");
            this.storage = storage;
            this.oldPackage = contentPackage;
            this.newPackage = contentPackage2;
        }

        public final ContentPackage getOldPackage() {
            return this.oldPackage;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PackageUpdated) {
                    PackageUpdated packageUpdated = (PackageUpdated) other;
                    // Storage, old package and new package must all be equal, in that order.
                    if (Intrinsics.areEqual(this.storage, packageUpdated.storage) && Intrinsics.areEqual(this.oldPackage, packageUpdated.oldPackage) && Intrinsics.areEqual(this.newPackage, packageUpdated.newPackage)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            Storage storage = this.storage;
            int hashCode = (storage != null ? storage.hashCode() : 0) * 31;
            ContentPackage contentPackage = this.oldPackage;
            hashCode = (hashCode + (contentPackage != null ? contentPackage.hashCode() : 0)) * 31;
            contentPackage = this.newPackage;
            return hashCode + (contentPackage != null ? contentPackage.hashCode() : 0);
        }

        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("PackageUpdated(storage=");
            stringBuilder.append(this.storage);
            stringBuilder.append(", oldPackage=");
            stringBuilder.append(this.oldPackage);
            stringBuilder.append(", newPackage=");
            stringBuilder.append(this.newPackage);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

    /**
     * Has the same shape as PackageAdded but is a separate type, so a removal never equals an
     * addition with the same data.
     */
    public static final class PackageRemoved extends ContentEvent {
        private final ContentPackage contentPackage;
        private final Storage storage;

        public PackageRemoved(Storage storage, ContentPackage contentPackage) {
            super(null);
            Intrinsics.checkNotNullParameter(storage, "storage");
            Intrinsics.checkNotNullParameter(contentPackage, "contentPackage");
            this.storage = storage;
            this.contentPackage = contentPackage;
        }

        public final ContentPackage getContentPackage() {
            return this.contentPackage;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PackageRemoved) {
                    PackageRemoved packageRemoved = (PackageRemoved) other;
                    // Equality needs both the same storage and the same package, so removing one
                    // package from two storages gives two distinct events.
                    if (Intrinsics.areEqual(this.storage, packageRemoved.storage) && Intrinsics.areEqual(this.contentPackage, packageRemoved.contentPackage)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            Storage storage = this.storage;
            int hashCode = (storage != null ? storage.hashCode() : 0) * 31;
            ContentPackage contentPackage = this.contentPackage;
            return hashCode + (contentPackage != null ? contentPackage.hashCode() : 0);
        }

        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("PackageRemoved(storage=");
            stringBuilder.append(this.storage);
            stringBuilder.append(", contentPackage=");
            stringBuilder.append(this.contentPackage);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

    /**
     * Bridges to the private no-argument constructor. The marker argument only distinguishes this
     * signature and is not stored.
     */
    public /* synthetic */ ContentEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
