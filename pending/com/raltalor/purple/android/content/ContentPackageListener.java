package com.raltalor.purple.android.content;

import com.raltalor.purple.android.content.manager.database.ContentPackage;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callbacks about a package's download. Only the progress callback has no default body.
 */
public interface ContentPackageListener {

    void onDownloadProgress(ContentPackage contentPackage, int progress, long bytesDownloaded, long bytesTotal);

    void onDownloadStopped(ContentPackageDownloader contentPackageDownloader, ContentPackage contentPackage);

    void onDownloadFinished(ContentPackageDownloader contentPackageDownloader, ContentPackage contentPackage);

    void onDownloadFailed(ContentPackageDownloader contentPackageDownloader, ContentPackage contentPackage, Throwable throwable);

    /**
     * No-op defaults that only check their arguments for null.
     */
    final class ContentPackageListenerDefaults {
        public static void onDownloadFailed(ContentPackageListener contentPackageListener, ContentPackageDownloader contentPackageDownloader, ContentPackage contentPackage, Throwable throwable) {
            Intrinsics.checkNotNullParameter(contentPackageDownloader, "contentPackageDownloader");
            Intrinsics.checkNotNullParameter(contentPackage, "contentPackage");
            Intrinsics.checkNotNullParameter(throwable, "throwable");
        }
        public static void onDownloadFinished(ContentPackageListener contentPackageListener, ContentPackageDownloader contentPackageDownloader, ContentPackage contentPackage) {
            Intrinsics.checkNotNullParameter(contentPackageDownloader, "contentPackageDownloader");
            Intrinsics.checkNotNullParameter(contentPackage, "contentPackage");
        }
        public static void onDownloadStopped(ContentPackageListener contentPackageListener, ContentPackageDownloader contentPackageDownloader, ContentPackage contentPackage) {
            Intrinsics.checkNotNullParameter(contentPackageDownloader, "contentPackageDownloader");
            Intrinsics.checkNotNullParameter(contentPackage, "contentPackage");
        }
    }
}
