/*
 * Static setters that assign an ApplicationComponents and a KioskPresenter to the package-visible
 * settings and presenter fields of an IssueDeleteDialogFragment.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;

import javax.inject.Provider;

public final class IssueDeleteDialogMembersInjector {
    public static void injectSettings(IssueDeleteDialogFragment instance, ApplicationComponents settings) {
        instance.settings = settings;
    }

    /**
     * The presenter set here is the one the delete dialog's positive button uses to find and
     * delete the issue.
     */
    public static void injectIssueService(IssueDeleteDialogFragment instance, KioskPresenter issueService) {
        instance.presenter = issueService;
    }

    public IssueDeleteDialogMembersInjector(Provider<KioskPresenter> issueServiceProvider, Provider<ApplicationComponents> settingsProvider) {
    }
}
