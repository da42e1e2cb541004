/*
 * Assigns each dependency of IssueCleanupInfoDialogFragment straight to the matching public field,
 * with one static method per field. The constructor receives providers but stores none of them, so
 * only the static methods do any work. A null argument is stored as is and surfaces later as the
 * fragment's uninitialized-property error.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.analytics.IssueController;

import javax.inject.Provider;

public final class IssueCleanupInfoDialogMembersInjector {
    public IssueCleanupInfoDialogMembersInjector(Provider<ActionUrlManager> actionUrlManagerProvider,
            Provider<KioskIssueOpener> automaticIssueOpenerProvider,
            Provider<KioskConfiguration> issueManuallyCacheManagerProvider,
            Provider<SettingsStore> appSettingsProvider,
            Provider<IssueController> issueCleanupManagerProvider) {
    }

    public static void injectActionUrlManager(IssueCleanupInfoDialogFragment instance, ActionUrlManager actionUrlManager) {
        instance.actionUrlManager = actionUrlManager;
    }

    /**
     * This opener is only used when the dialog's arguments carry a non-blank issue id.
     */
    public static void injectAutomaticIssueOpener(IssueCleanupInfoDialogFragment instance, KioskIssueOpener automaticIssueOpener) {
        instance.automaticIssueOpener = automaticIssueOpener;
    }

    public static void injectIssueCleanupManager(IssueCleanupInfoDialogFragment instance, IssueController issueCleanupManager) {
        instance.issueCleanupManager = issueCleanupManager;
    }

    /**
     * Fills the field that onCreateDialog reads for the message's format argument.
     */
    public static void injectKioskConfigurationManager(IssueCleanupInfoDialogFragment instance, KioskConfiguration kioskConfigurationManager) {
        instance.kioskConfigurationManager = kioskConfigurationManager;
    }

    public static void injectAppSettings(IssueCleanupInfoDialogFragment instance, SettingsStore appSettings) {
        instance.appSettings = appSettings;
    }
}
