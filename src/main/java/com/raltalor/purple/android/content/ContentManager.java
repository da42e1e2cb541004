package com.raltalor.purple.android.content;

import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.database.PackageBundle;
import com.raltalor.purple.android.content.manager.database.PackageDownload;
import com.raltalor.purple.android.content.manager.database.PackageFileWithState;
import com.raltalor.purple.android.content.manager.database.Storage;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads, writes and observes content packages, their bundles and the storages that hold them.
 * Methods returning Object with a Continuation are suspend functions, and their result arrives
 * through the continuation.
 */
public interface ContentManager {

    ContentPackage getPackage(String packageId);

    List<ContentPackage> getAllPackages();

    /**
     * Returns a list of all packages stored on a specific storage
     *
     * @param storageId the storage ID
     * @return all packages stored on the storage
     */
    Single<List<ContentPackage>> getPackages(String storageId);

    /**
     * Returns the packages of a storage.
     *
     * @param storageId the storage ID
     * @return a single list of ContentPackage that represent the content of a storage
     */
    Single<List<ContentPackage>> getStoragePackages(String storageId);

    /**
     * Add a new content package to the storage specified by its id.
     *
     * @param storageId           the storage ID
     * @param contentPackage      the package to add
     * @param bundlesToBeAppended the bundles of this package
     * @return a Completable that will complete if the operation has been executed successfully.
     */
    Completable addPackageToStorage(final String storageId,
                                    final ContentPackage contentPackage,
                                    final List<PackageBundle> bundlesToBeAppended);

    /**
     *  Retrieves content packages associated with a specific storage.
     */
    Single<List<ContentPackage>> getPackages(Storage storage);

    /**
     * Replace the content of a storage with a new one.
     *
     * @param storage                       the storage to replace
     * @param newPackagesAndNewBundlesPairs {@link Map} with all packages to store with their bundles
     */
    Object replacePackages(Storage storage, Map<ContentPackage, ? extends List<PackageBundle>> newPackagesAndNewBundlesPairs, Continuation<? super Unit> continuation);

    /**
     * The default implementation looks the storage up by its id and delegates to
     * addPackageToStorage.
     */
    Completable addPackage(Storage storage, ContentPackage contentPackage, List<PackageBundle> packageBundles);

    /**
     * Observe a content package.
     *
     * @param packageId the package ID
     * @return a Maybe emitting the package
     */
    Maybe<ContentPackage> observePackage(String packageId);

    Single<List<ContentPackage>> getStoragePackages(Storage storage);

    /**
     * Check if the package is still available on the storage.
     *
     * @param packageId th package ID
     */
    Single<Boolean> isPackageAvailable(String packageId);

    /**
     * Return an {@link Observable} that will emit {@link StorageRepository.StorageEvent}s.
     *
     * @return an {@link Observable} that will emit {@link StorageRepository.StorageEvent}s
     */
    Observable<StorageRepository.StorageEvent> observeDownloadEvents();

    Completable updateBundleProgress(String id, int progress);

    /**
     * Bundles are identified by both id and version.
     */
    Single<ContentState> observeBundleState(String id, int version);

    ContentState getBundleState(String id, int version);

    Object fetchBundle(String id, int version, Continuation<? super Unit> continuation);

    Object loadBundle(String id, int version, Continuation<? super ContentState> continuation);

    void registerListener(ContentManagerListener listener);

    /**
     * Returns whether a content package is currently being downloaded or not.
     *
     * @return whether a content package is currently being downloaded or not
     */
    boolean isDownloading(String packageId);

    /**
     * Removes the package and its data from storage and database
     *
     * @param contentPackage the package to remove
     * @return Completable that will complete in case of successful deletion and return error otherwise
     */
    Completable removePackage(final ContentPackage contentPackage);

    /**
     * Notifies the ContentManager about paused state.
     *
     * @param paused true if download operation are to be paused, false otherwise.
     */
    void setPaused(boolean paused);

    RequestFactory getManagerState();

    /**
     * Replaces the factory that getManagerState returns.
     */
    void setState(RequestFactory newRequestFactory);

    ContentPackageDownloader getPackageDownloader(String packageId);

    /**
     * Returns an observable sequence of changes of content packages.
     */
    Flowable<ContentEvent> observeChanges();

    ContentStorage getFileAccess(final String packageBundleName);

    /**
     * Delete the bundles of a package.
     *
     * @param id      the package ID
     * @param version the package version
     * @return A Completable that will complete if the operation has been executed successfully.
     */
    Completable deleteBundle(final String id, final int version);

    /**
     * Cancel current download
     *
     * @param packageId id of the package to be canceled
     */
    Completable cancelDownload(String packageId);

    /**
     * Indexes the stored bundles of a package again, after its indexing failed.
     *
     * @param contentPackage the package to index
     */
    Completable retryIndexing(ContentPackage contentPackage);

    /**
     * Deletes the bundles of a specific content package
     *
     * @param contentPackage package whose bundles are deleted
     * @return Completable that will complete in case of successful deletion and return error otherwise
     */
    Completable deleteBundles(ContentPackage contentPackage);

    /**
     * Retrieves all package downloads.
     */
    List<PackageDownload> getAllBundles();

    /**
     * Installs a content package to storage.
     *
     * @param storage        the storage the package will be added to
     * @param contentPackage the content package to be added to the storage
     * @param bundles        content bundles to be added to the storage
     * @param fileToBeAdded  the physical file to be added
     */
    Completable installPackage(final Storage storage, final ContentPackage contentPackage, final List<PackageBundle> bundles, final File fileToBeAdded);

    /**
     * @param contentPackage the package to add bundles to
     * @param bundles        the bundles to add
     */
    Completable addBundles(ContentPackage contentPackage, List<PackageBundle> bundles);

    /**
     * Moves the given packages to a storage and reports the progress.
     */
    Observable<MoveProgress> movePackages(List<ContentPackage> contentPackages, Storage storage);

    /**
     * Indicates if a storage is available.
     */
    Single<Boolean> isStorageAvailable(Storage storage);

    Maybe<Storage> observeStorage(String identifier);

    /**
     * Returns a one-time list; observeStorages has the same return type.
     */
    Single<List<Storage>> getStorages();

    Single<List<Storage>> observeStorages();

    List<PackageFileWithState> findBundles(String id, int versions);

    Completable deleteStorage(String storageId);

    Single<Storage> getActiveStorage();

    /**
     * Suspending call whose list of ids is delivered through the continuation.
     */
    Object getStorageIds(Continuation<? super List<String>> continuation);

    void addPackageListener(ContentPackageListener listener);

    /**
     * Defaults for interface methods
     */
    final class ContentManagerDefaults {
        public static Completable addPackage(ContentManager contentManager, Storage storage, ContentPackage contentPackage, List<PackageBundle> packageBundles) {
            Intrinsics.checkNotNullParameter(storage, "storage");
            Intrinsics.checkNotNullParameter(contentPackage, "contentPackage");
            Intrinsics.checkNotNullParameter(packageBundles, "packageBundles");
            // Resolves the storage to its id and calls the id-based add.
            return contentManager.addPackageToStorage(storage.getId(), contentPackage, packageBundles);
        }

        public static Single<List<ContentPackage>> getPackages(ContentManager contentManager, Storage storage) {
            Intrinsics.checkNotNullParameter(storage, "storage");
            return contentManager.getPackages(storage.getId());
        }

        public static Single<List<ContentPackage>> getStoragePackages(ContentManager contentManager, Storage storage) {
            Intrinsics.checkNotNullParameter(storage, "storage");
            return contentManager.getStoragePackages(storage.getId());
        }

        public static Completable deleteBundles(ContentManager contentManager, ContentPackage contentPackage) {
            Intrinsics.checkNotNullParameter(contentPackage, "contentPackage");
            // All bundles of a package are deleted by using the package's own id and version.
            return contentManager.deleteBundle(contentPackage.getId(), contentPackage.getVersion());
        }
    }

    /**
     * Progress of a move: current out of total packages, plus a flag that says whether moving is
     * still ongoing.
     */
    final class MoveProgress {
        private final boolean inProgress;
        private final int current;
        private final int total;
        public MoveProgress(boolean inProgress, int current, int total) {
            this.inProgress = inProgress;
            this.current = current;
            this.total = total;
        }

        /**
         * Kotlin default-argument constructor. Bit 1 defaults inProgress to false and bit 2
         * defaults current to 0, while total always has to be given.
         */
        public MoveProgress(boolean inProgress, int current, int total, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? false : inProgress, (mask & 2) != 0 ? 0 : current, total);
        }

        public final int getCurrent() {
            return this.current;
        }

        public final int getTotal() {
            return this.total;
        }

        /**
         * Value equality over all three fields, which keeps it consistent with hashCode.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof MoveProgress) {
                    MoveProgress moveProgress = (MoveProgress) other;
                    if (this.inProgress == moveProgress.inProgress && this.current == moveProgress.current && this.total == moveProgress.total) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            int hashCode = inProgress ? 1 : 0;
            return (((hashCode * 31) + current) * 31) + total;
        }

        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            // The label reads MoveOperation, not the class name, which matters for anyone parsing
            // logs.
            stringBuilder.append("MoveOperation(inProgress=");
            stringBuilder.append(inProgress);
            stringBuilder.append(", current=");
            stringBuilder.append(current);
            stringBuilder.append(", total=");
            stringBuilder.append(total);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }
}
