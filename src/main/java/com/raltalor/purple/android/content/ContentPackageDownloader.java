package com.raltalor.purple.android.content;

import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.downloads.DownloadManager;

/**
 * Downloads a single package. It is AutoCloseable, so try-with-resources can release it.
 */
public interface ContentPackageDownloader extends AutoCloseable {

    /**
     * Reports failure by throwing DownloadException rather than through a return value.
     */
    void download(String hmac) throws DownloadException;

    void cancel(boolean additionalArgument);

    boolean isDownloading();

    ContentPackage getContentPackage();

    /**
     * The getter and setter deal with the DownloadTask held by the DownloadManager, even though
     * they are named for the state.
     */
    void setDownloadState(DownloadManager.DownloadTask downloadTask);
    DownloadManager.DownloadTask getDownloadState();
    void finish();

    /**
     * Makes sure that the package's metadata files (pages, TOC, text and bundle files) are on disk.
     */
    void ensureMetadataAvailable();
}
