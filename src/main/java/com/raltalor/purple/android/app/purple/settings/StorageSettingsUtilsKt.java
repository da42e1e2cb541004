/*
 * Builds the data shown for storage usage. For one storage, it finds the completed, non-promo,
 * non-channel packages and how many bytes each takes on disk. For a list of storages, it builds a
 * usage summary per storage and rebuilds it when downloads or content change.
 * manageablePackagesWithSize is the core pipeline: manageablePackages drops the sizes from its
 * result, and storageUsageInfo runs it once per storage after an availability check. Package
 * lookups and file walks run on the io scheduler.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.manager.database.ContentFilesKt;
import com.raltalor.purple.android.content.manager.database.Storage;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdExtensionsKt;

import io.reactivex.BackpressureStrategy;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StorageSettingsUtilsKt {

    static {
        mu.KotlinLogging.INSTANCE.logger("StorageSettingsUtils");
    }

    /**
     * Returns the same packages as manageablePackagesWithSize, in the same order, with the byte
     * counts removed by PackageListExtractor. It still walks every package folder to compute the
     * sizes it then discards.
     */
    public static final io.reactivex.Single<List<IssueContentPackage>> manageablePackages(
            final ContentManager contentManager,
            final IssueApi downloadableIssueService,
            final Storage storage
    ) {
        Intrinsics.checkNotNullParameter(contentManager, "contentManager");
        Intrinsics.checkNotNullParameter(downloadableIssueService, "downloadableIssueService");
        Intrinsics.checkNotNullParameter(storage, "storage");
        io.reactivex.Single<List<IssueContentPackage>> zVar =
                manageablePackagesWithSize(contentManager, downloadableIssueService, storage).map(PackageListExtractor.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(zVar, "manageablePackagesWithSi…thSize.map { it.first } }");
        return zVar;
    }

    /**
     * Emits one list of (package, size in bytes) pairs for the storage. The order follows
     * completion in flatMapMaybe, so it can differ from the order getStoragePackages returned. If
     * an issue fetch completes empty, its package is dropped; if any fetch errors, the whole
     * Single fails.
     */
    public static final io.reactivex.Single<List<kotlin.Pair<IssueContentPackage, Long>>> manageablePackagesWithSize(
            final ContentManager contentManager,
            final IssueApi downloadableIssueService,
            final Storage storage
    ) {
        Intrinsics.checkNotNullParameter(contentManager, "contentManager");
        Intrinsics.checkNotNullParameter(downloadableIssueService, "downloadableIssueService");
        Intrinsics.checkNotNullParameter(storage, "storage");

        // Load the content packages of the storage
        io.reactivex.Single<List<kotlin.Pair<IssueContentPackage, Long>>> zVar = contentManager.getStoragePackages(storage)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // Processing the list of packages on a background thread
                .flattenAsFlowable(ContentPackageFlattener.INSTANCE) // flatten list
                .filter(ExcludedPackageFilter.INSTANCE) // exclude all promo packages
                .filter(new io.reactivex.functions.Predicate<com.raltalor.purple.android.content.manager.database.ContentPackage>() { // keep completed packages only
                    @Override
                    public final boolean test(com.raltalor.purple.android.content.manager.database.ContentPackage contentPackage) {
                        // Only packages in the COMPLETE install state pass. Other packages are
                        // skipped before any issue is fetched, so they are neither looked up nor
                        // counted.
                        return contentPackage.getState() == com.raltalor.purple.android.content.PackageInstallState.COMPLETE;
                    }
                })
                .flatMapMaybe(new io.reactivex.functions.Function<com.raltalor.purple.android.content.manager.database.ContentPackage, io.reactivex.MaybeSource<? extends IssueContentPackage>>() { // for every content package, fetch the according issue
                    @Override
                    public final io.reactivex.MaybeSource<? extends IssueContentPackage> apply(com.raltalor.purple.android.content.manager.database.ContentPackage contentPackage) {
                        Intrinsics.checkNotNullParameter(contentPackage, "contentPackage");
                        // The package id is converted to an issue id for the lookup.
                        // IssuePackageMapper then keeps the package next to its issue, because
                        // both the channel filter and the folder walk below need it.
                        return downloadableIssueService.fetchIssue(ContentIdExtensionsKt.toIssueId(contentPackage.getId()))
                                .map(new IssuePackageMapper(contentPackage)); // map the Issue to an IssueContentPackage
                    }
                })
                .filter(DownloadablePackageFilter.INSTANCE) // exclude all channel packages
                .map(new io.reactivex.functions.Function<IssueContentPackage, kotlin.Pair<? extends IssueContentPackage, ? extends Long>>() {
                    @Override
                    public final kotlin.Pair<IssueContentPackage, Long> apply(IssueContentPackage issuePackage) {
                        // Walks this package version's folder top-down, keeps regular files and
                        // adds up their lengths. For example, files of 100 and 250 bytes plus a
                        // subfolder holding a 50-byte file give 400. An empty folder gives 0.
                        Intrinsics.checkNotNullParameter(issuePackage, "issueContentPackage");
                        // sum up the sizes of all regular files of the package
                        return kotlin.TuplesKt.to(
                                issuePackage,
                                kotlin.sequences.SequencesKt
                                        .sumOfLong(kotlin.sequences.SequencesKt
                                                .map(kotlin.sequences.SequencesKt
                                                                .filter(kotlin.io.FilesKt
                                                                                .walkTopDown(ContentFilesKt.getPathForContentPackageVersion(storage, issuePackage.getContentPackage())),
                                                                        RegularFileFilter.INSTANCE),
                                                        FileLengthMapper.INSTANCE
                                                )
                                        )
                        );
                    }
                })
                .toList();
        // toList gathers every pair once the stream completes. A storage with no qualifying
        // packages yields an empty list, not an error.
        Intrinsics.checkNotNullExpressionValue(zVar, "contentManager.getComple\u2026eSize\n    }\n    .toList()");
        return zVar;
    }

    /**
     * Emits one StorageUsageInfo per storage, in input order, as a single list. repeatWhen
     * subscribes to the source again whenever a download event or content change arrives, which
     * reloads the storage list and measures it again; distinctUntilChanged then skips a list equal
     * to the previous one.
     */
    public static final io.reactivex.Flowable<List<StorageUsageInfo>> storageUsageInfo(
            io.reactivex.Single<List<Storage>> calculatePackageSizes,
            final ContentManager contentManager,
            final IssueApi downloadableIssueService
    ) {
        Intrinsics.checkNotNullParameter(calculatePackageSizes, "$this$storageUsageInfo");
        Intrinsics.checkNotNullParameter(contentManager, "contentManager");
        Intrinsics.checkNotNullParameter(downloadableIssueService, "downloadableIssueService");

        io.reactivex.Flowable<List<StorageUsageInfo>> gVar =
                calculatePackageSizes
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .flattenAsFlowable(StorageListFlattener.INSTANCE)
                        .concatMapSingle(new io.reactivex.functions.Function<Storage, io.reactivex.SingleSource<? extends kotlin.Pair<? extends Storage, ? extends Boolean>>>() { // for every storage, check whether it is available
                            @Override
                            public final io.reactivex.SingleSource<? extends kotlin.Pair<Storage, Boolean>> apply(Storage storage) {
                                Intrinsics.checkNotNullParameter(storage, "storage");
                                // concatMapSingle waits for each availability check to finish
                                // before starting the next, which keeps the results in the same
                                // order as the input storages.
                                return contentManager.isStorageAvailable(storage)
                                        .map(new StorageAvailabilityMapper(storage));
                            }
                        })
                        .concatMapSingle(new io.reactivex.functions.Function() {
                            public final io.reactivex.SingleSource<? extends StorageUsageInfo> apply(kotlin.Pair<Storage, Boolean> storageAvailability) {
                                Intrinsics.checkNotNullParameter(storageAvailability, "<name for destructuring parameter 0>");
                                Storage storage = storageAvailability.getFirst();
                                // The flag is passed through unchanged. A storage that reports
                                // itself unavailable is still scanned for packages, and only its
                                // StorageUsageInfo records the flag.
                                Boolean available = storageAvailability.getSecond();
                                io.reactivex.Single<List<kotlin.Pair<IssueContentPackage, Long>>> packagesWithSize =
                                        manageablePackagesWithSize(contentManager, downloadableIssueService, storage);
                                Intrinsics.checkNotNullExpressionValue(storage, "storage");
                                // Once the package list is ready, StorageUsageInfoMapper combines
                                // it with the storage's space figures.
                                return packagesWithSize.map(new StorageUsageInfoMapper(storage, available));
                            }

                            @Override
                            public Object apply(Object o) {
                                return apply((kotlin.Pair) o);
                            }
                        })
                        .toList()
                        .repeatWhen(new io.reactivex.functions.Function<io.reactivex.Flowable<Object>, org.reactivestreams.Publisher<?>>() {
                            @Override
                            public final org.reactivestreams.Publisher<?> apply(io.reactivex.Flowable<Object> it) {
                                Intrinsics.checkNotNullParameter(it, "it");
                                // This stream is the repeat trigger. Download events are reduced
                                // to Unit with BackpressureStrategy.LATEST, which keeps only the
                                // newest pending event, and are then merged with content changes,
                                // which are reduced the same way.
                                return contentManager
                                        .observeDownloadEvents()
                                        .toFlowable(BackpressureStrategy.LATEST)
                                        .map(ContentEventIgnorer.INSTANCE)
                                        .mergeWith(contentManager
                                                .observeChanges()
                                                .map(ContentChangeIgnorer.INSTANCE));
                            }
                        })
                        .distinctUntilChanged();
        Intrinsics.checkNotNullExpressionValue(gVar, "this\n    .observeOn(Sche\u2026  .distinctUntilChanged()");
        return gVar;
    }
}
