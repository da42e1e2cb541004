/*
 * Static setters that write an IssueStore, a SettingsStore and an ActionUrlManager into the
 * package-visible fields of a DefaultStorageMissingDialog, one field per call, storing whatever
 * value is passed.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SettingsStore;

import javax.inject.Provider;

public final class ActionFragmentMembersInjector {
    /**
     * The IssueStore goes into the field named issueStore.
     */
    public static void injectHelper(DefaultStorageMissingDialog dialog, IssueStore helper) {
        dialog.issueStore = helper;
    }

    /**
     * The SettingsStore is stored in the field named settingsManager.
     */
    public static void injectNavigator(DefaultStorageMissingDialog dialog, SettingsStore navigator) {
        dialog.settingsManager = navigator;
    }

    /**
     * The ActionUrlManager goes into the dialog's actionUrlManager field.
     */
    public static void injectActionUrlManager(DefaultStorageMissingDialog dialog, ActionUrlManager actionUrlManager) {
        dialog.actionUrlManager = actionUrlManager;
    }

    public ActionFragmentMembersInjector(Provider<ActionUrlManager> actionUrlManagerProvider, Provider<IssueStore> helperProvider, Provider<SettingsStore> navigatorProvider) {
    }
}
