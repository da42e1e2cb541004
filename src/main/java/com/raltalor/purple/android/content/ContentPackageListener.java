/*
 * Callback interface for the lifecycle of one package download run. Only onDownloadProgress must
 * be implemented. The stopped, finished and failed defaults forward to static helpers that check
 * their arguments for null and do nothing else. onDownloadStarted has an empty default with no
 * checks.
 */
package com.raltalor.purple.android.content;

import com.raltalor.purple.android.content.manager.database.ContentPackage;

import kotlin.jvm.internal.Intrinsics;

public interface ContentPackageListener {

    /**
     * Receives both a progress value and raw byte counts for the package being downloaded.
     */
    void onDownloadProgress(ContentPackage contentPackage, int progress, long bytesDownloaded, long bytesTotal);

    /**
     * An implementation that overrides this method replaces the default, including its null checks
     * on the arguments.
     */
    default void onDownloadStopped(ContentPackageDownloader contentPackageDownloader, ContentPackage contentPackage) { ContentPackageListenerDefaults.onDownloadStopped(this, contentPackageDownloader, contentPackage); }

    default void onDownloadFinished(ContentPackageDownloader contentPackageDownloader, ContentPackage contentPackage) { ContentPackageListenerDefaults.onDownloadFinished(this, contentPackageDownloader, contentPackage); }

    /**
     * The default rejects a null throwable as well as a null downloader or package.
     */
    default void onDownloadFailed(ContentPackageDownloader contentPackageDownloader, ContentPackage contentPackage, Throwable throwable) { ContentPackageListenerDefaults.onDownloadFailed(this, contentPackageDownloader, contentPackage, throwable); }

    /**
     * Called when a download run of the package starts.
     */
    default void onDownloadStarted(ContentPackageDownloader contentPackageDownloader, ContentPackage contentPackage) {
    }

    /**
     * Holds the default bodies. Each takes the calling listener as its first argument so the
     * interface defaults can delegate here.
     */
    final class ContentPackageListenerDefaults {
        public static void onDownloadFailed(ContentPackageListener contentPackageListener, ContentPackageDownloader contentPackageDownloader, ContentPackage contentPackage, Throwable throwable) {
            Intrinsics.checkNotNullParameter(contentPackageDownloader, "contentPackageDownloader");
            Intrinsics.checkNotNullParameter(contentPackage, "contentPackage");
            // Only argument validation happens here. No state is changed and nothing is notified.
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
