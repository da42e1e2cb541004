/*
 * Injection helpers for DeleteContentPreference: each static method writes one dependency straight
 * into the preference's public field, the content manager and the issue API service respectively.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.purple.IssueApi;

import javax.inject.Provider;

public final class DeleteContentPreferenceMembersInjector {

    public DeleteContentPreferenceMembersInjector(Provider<ContentManager> contentManagerProvider, Provider<IssueApi> downloadableIssueServiceProvider) {
    }

    public static void injectContentManager(DeleteContentPreference instance, ContentManager contentManager) {
        instance.contentManager = contentManager;
    }

    /**
     * Sets downloadableIssueService from the given IssueApi.
     */
    public static void injectDownloadableIssueService(DeleteContentPreference instance, IssueApi downloadableIssueService) {
        instance.downloadableIssueService = downloadableIssueService;
    }
}
