package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.manager.database.ContentFilesKt;
import com.raltalor.purple.android.content.manager.database.Storage;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdExtensionsKt;

import io.reactivex.BackpressureStrategy;

import java.util.List;

import kotlin.z.d.Intrinsics;

public final class StorageSettingsUtilsKt {

    static {
        m.e_2.a_4.a("StorageSettingsUtils");
    }

    /**
     * Same packages as packagesWithSize with the sizes dropped; the package order is kept.
     */
    public static final io.reactivex.z<List<IssueContentPackage>> manageablePackages(
            final ContentManager contentManager,
            final IssueApi downloadableIssueService,
            final Storage storage
    ) {
        Intrinsics.e(contentManager, "contentManager");
        Intrinsics.e(downloadableIssueService, "downloadableIssueService");
        Intrinsics.e(storage, "storage");
        io.reactivex.z<List<IssueContentPackage>> zVar =
                packagesWithSize(contentManager, downloadableIssueService, storage).A(PackageListExtractor.INSTANCE);
        Intrinsics.d(zVar, "manageablePackagesWithSi…thSize.map { it.first } }");
        return zVar;
    }

    /**
     * Emits one list of (package, total byte size) pairs for completed packages on the storage,
     * skipping promo and channel packages.
     */
    public static final io.reactivex.z<List<kotlin.l_2<IssueContentPackage, Long>>> packagesWithSize(
            final ContentManager contentManager,
            final IssueApi downloadableIssueService,
            final Storage storage
    ) {
        Intrinsics.e(contentManager, "contentManager");
        Intrinsics.e(downloadableIssueService, "downloadableIssueService");
        Intrinsics.e(storage, "storage");

        // Load the content packages of the storage
        io.reactivex.z<List<kotlin.l_2<IssueContentPackage, Long>>> zVar = contentManager.getCompletedContentPackages(storage)
                .K(io.reactivex.n0.a.c()) // Processing the list of packages on a background thread
                .v(ContentPackageFlattener.INSTANCE) // flatten list
                .I(ExcludedPackageFilter.INSTANCE) // exclude all promo packages
                .q(new io.reactivex.h0.o_2<com.raltalor.purple.android.content.manager.database.ContentPackage, io.reactivex.o_2<? extends IssueContentPackage>>() { // for every content package, fetch the according issue
                    @Override
                    public final io.reactivex.o_2<? extends IssueContentPackage> apply(com.raltalor.purple.android.content.manager.database.ContentPackage contentPackage) {
                        Intrinsics.e(contentPackage, "contentPackage");
                        // A package whose issue lookup completes empty is dropped rather than
                        // failing the list.
                        return downloadableIssueService.findIssue(ContentIdExtensionsKt.toIssueId(contentPackage.getId()))
                                .w(new IssuePackageMapper(contentPackage)); // map the Issue to an IssueContentPackage
                    }
                })
                .I(DownloadablePackageFilter.INSTANCE) // exclude all channel packages
                .b0(new io.reactivex.h0.o_2<IssueContentPackage, kotlin.l_2<? extends IssueContentPackage, ? extends Long>>() {
                    @Override
                    public final kotlin.l_2<IssueContentPackage, Long> apply(IssueContentPackage issuePackage) {
                        // Only regular files are counted, so directories contribute 0; an empty or
                        // missing directory gives size 0.
                        Intrinsics.e(issuePackage, "issueContentPackage");
                        // sum up the sizes of all regular files of the package
                        return kotlin.r.a(
                                issuePackage,
                                kotlin.d0.k_2
                                        .A(kotlin.d0.k_2
                                                .v(kotlin.d0.k_2
                                                                .n(kotlin.io.g_2
                                                                                .g(ContentFilesKt.getPackageDirectory(storage, issuePackage.getContentPackage())),
                                                                        RegularFileFilter.INSTANCE),
                                                        FileLengthMapper.INSTANCE
                                                )
                                        )
                        );
                    }
                })
                .L0();
        Intrinsics.d(zVar, "contentManager.getComple\u2026eSize\n    }\n    .toList()");
        return zVar;
    }

    public static final io.reactivex.g_2<List<StorageUsageInfo>> storageUsageInfo(
            io.reactivex.z<List<Storage>> calculatePackageSizes,
            final ContentManager contentManager,
            final IssueApi downloadableIssueService
    ) {
        Intrinsics.e(calculatePackageSizes, "$this$storageUsageInfo");
        Intrinsics.e(contentManager, "contentManager");
        Intrinsics.e(downloadableIssueService, "downloadableIssueService");

        // Emits usage info for every available or unavailable storage, recomputed each time a
        // download event or content change occurs.
        io.reactivex.g_2<List<StorageUsageInfo>> gVar =
                calculatePackageSizes
                        .B(io.reactivex.n0.a.c())
                        .v(StorageListFlattener.INSTANCE)
                        .s(new io.reactivex.h0.o_2<Storage, io.reactivex.d0<? extends kotlin.l_2<? extends Storage, ? extends Boolean>>>() { // for every storage, check whether it is available
                            @Override
                            public final io.reactivex.d0<? extends kotlin.l_2<Storage, Boolean>> apply(Storage storage) {
                                Intrinsics.e(storage, "storage");
                                return contentManager.isStorageAvailable(storage)
                                        .A(new StorageAvailabilityMapper(storage));
                            }
                        })
                        .s(new io.reactivex.h0.o_2() {
                            public final io.reactivex.d0<? extends StorageUsageInfo> apply(kotlin.l_2<Storage, Boolean> storageAvailability) {
                                Intrinsics.e(storageAvailability, "<name for destructuring parameter 0>");
                                Storage storage = storageAvailability.a();
                                Boolean available = storageAvailability.b();
                                io.reactivex.z<List<kotlin.l_2<IssueContentPackage, Long>>> packagesWithSize =
                                        packagesWithSize(contentManager, downloadableIssueService, storage);
                                Intrinsics.d(storage, "storage");
                                // An unavailable storage is still measured; the availability flag
                                // is only recorded.
                                return packagesWithSize.A(new StorageUsageInfoMapper(storage, available));
                            }

                            @Override
                            public Object apply(Object o) {
                                return apply((kotlin.l_2) o);
                            }
                        })
                        .L0()
                        .F(new io.reactivex.h0.o_2<io.reactivex.g_2<Object>, o.c.a<?>>() {
                            @Override
                            public final o.c.a<?> apply(io.reactivex.g_2<Object> it) {
                                Intrinsics.e(it, "it");
                                return contentManager
                                        .observeDownloadEvents()
                                        .toFlowable(BackpressureStrategy.LATEST)
                                        .b0(ContentEventIgnorer.INSTANCE)
                                        .e0(contentManager
                                                .observeChanges()
                                                .b0(ContentChangeIgnorer.INSTANCE));
                            }
                        })
                        .B();
        Intrinsics.d(gVar, "this\n    .observeOn(Sche\u2026  .distinctUntilChanged()");
        return gVar;
    }
}
