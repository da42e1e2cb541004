/*
 * Describes a store of Storage entries that can be listed, looked up by id or path, checked for
 * availability, and set up by a Completable from initialize. It also publishes a stream of mount
 * and eject events. Each StorageEvent subclass wraps exactly one non-null Storage and has value
 * semantics, so events for equal storages compare equal within the same kind.
 */
package com.raltalor.purple.android.content;

import com.raltalor.purple.android.content.manager.database.Storage;

import io.reactivex.Single;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface StorageRepository {

    Single<List<Storage>> getStorages();

    Maybe<Storage> findStorageById(String id);

    Storage findStorage(String path);

    Single<List<Storage>> getAvailableStorages();

    Single<Boolean> isAvailable(Storage storage);

    Observable<StorageEvent> observeEvents();

    io.reactivex.Completable initialize();

    abstract class StorageEvent {

        /**
         * The no-argument constructor is private, so outside code can reach StorageEvent only
         * through the marker overload below.
         */
        private StorageEvent() {
        }

        /**
         * Mount and Eject pass null here. The argument is ignored and only selects this overload.
         */
        public StorageEvent(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public static final class Mount extends StorageEvent {

            private final Storage storage;

            public Mount(Storage storage) {
                super(null);
                // This rejects a null storage at construction, so the getter below returns
                // whatever non-null value was passed in.
                Intrinsics.checkNotNullParameter(storage, "storage");
                this.storage = storage;
            }

            public final Storage getStorage() {
                return this.storage;
            }

            /**
             * Two Mounts are equal when they are the same object or when their storages are equal
             * under Intrinsics.areEqual. A Mount is never equal to an Eject, even for the same
             * storage.
             */
            public boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof Mount) {
                        Mount mount = (Mount) o;
                        if (Intrinsics.areEqual(this.storage, mount.storage)) {
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // The hash is the storage's own hash so that it agrees with equals. A Mount and an
                // Eject for one storage share a hash but stay unequal.
                Storage storage = this.storage;
                if (storage != null) {
                    return storage.hashCode();
                }
                return 0;
            }

            @Override
            public String toString() {
                return "Mount(storage=" + this.storage + ")";
            }
        }

        public static final class Eject extends StorageEvent {

            private final Storage storage;

            public Eject(Storage storage) {
                super(null);
                Intrinsics.checkNotNullParameter(storage, "storage");
                this.storage = storage;
            }

            public final Storage getStorage() {
                return this.storage;
            }

            /**
             * This mirrors Mount.equals: an Eject matches only another Eject whose storage is
             * equal.
             */
            public boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof Eject) {
                        Eject eject = (Eject) o;
                        if (Intrinsics.areEqual(this.storage, eject.storage)) {
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                Storage storage = this.storage;
                if (storage != null) {
                    return storage.hashCode();
                }
                return 0;
            }

            @Override
            public String toString() {
                return "Eject(storage=" + this.storage + ")";
            }
        }

    }
}
