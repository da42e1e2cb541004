/*
 * Sets MoveContentPreference's injected fields directly, with one static method per dependency,
 * for the injector to call with the content manager and the issue service.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.purple.IssueApi;

import javax.inject.Provider;

public final class MoveContentPreferenceMembersInjector {
    public static void injectContentManager(MoveContentPreference moveContentPreference, ContentManager contentManager) {
        // Writes the field directly, so it must stay visible from this package.
        moveContentPreference.contentManager = contentManager;
    }

    public static void injectDownloadableIssueService(MoveContentPreference moveContentPreference, IssueApi issueApi) {
        moveContentPreference.downloadableIssueService = issueApi;
    }

    public MoveContentPreferenceMembersInjector(Provider<ContentManager> contentManagerProvider, Provider<IssueApi> downloadableIssueServiceProvider) {
    }
}
