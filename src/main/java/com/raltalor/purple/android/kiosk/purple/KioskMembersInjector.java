/*
 * Assigns an ActionUrlManager, an IssueStore and a SettingsStore to the package-private fields of
 * an ExternalStorageFoundDialogFragment, with one static method per field. The constructor accepts
 * providers for all three but stores none of them, so injection happens only through the static
 * methods.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.analytics.IssueStore;

import javax.inject.Provider;

public final class KioskMembersInjector {
    public KioskMembersInjector(Provider<ActionUrlManager> actionUrlManagerProvider, Provider<IssueStore> issueContentManagerProvider, Provider<SettingsStore> settingsManagerProvider) {
    }

    public static void injectActionUrlManager(ExternalStorageFoundDialogFragment externalStorageFoundDialogFragment, ActionUrlManager actionUrlManager) {
        externalStorageFoundDialogFragment.actionUrlManager = actionUrlManager;
    }

    public static void injectIssueContentManager(ExternalStorageFoundDialogFragment externalStorageFoundDialogFragment, IssueStore issueContentManager) {
        externalStorageFoundDialogFragment.issueContentManager = issueContentManager;
    }

    public static void injectAppSettings(ExternalStorageFoundDialogFragment externalStorageFoundDialogFragment, SettingsStore settingsStore) {
        // The SettingsStore goes into the field named settingsManager.
        externalStorageFoundDialogFragment.settingsManager = settingsStore;
    }
}
