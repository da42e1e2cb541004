/*
 * Callback that receives an issue id together with the error raised while downloading it.
 */
package com.raltalor.purple.android.analytics;

public interface IssueErrorListener {
    void onDownloadError(String issueId, Throwable error);
}
