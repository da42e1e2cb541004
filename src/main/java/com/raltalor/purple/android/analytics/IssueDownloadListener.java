/*
 * Callback that receives an issue's download progress together with byte counts.
 */
package com.raltalor.purple.android.analytics;

public interface IssueDownloadListener {
    void onDownloadProgress(String issueId, int progress, long bytesDownloaded, long bytesTotal);
}
