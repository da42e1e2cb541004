/*
 * Injection helpers for IssueCleanupIssueCountPreference that write public fields directly:
 * injectIssueManager assigns the ApplicationComponents to kioskContext, and injectTracker assigns
 * the SettingsPreferenceDataStore to settingsManagerDataStore.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.analytics.ApplicationComponents;

import javax.inject.Provider;

public final class IssueCleanupIssueCountPreferenceMembersInjector {

    public IssueCleanupIssueCountPreferenceMembersInjector(Provider<SettingsPreferenceDataStore> settingsDataStoreProvider, Provider<ApplicationComponents> kioskContextProvider) {
    }

    public static void injectIssueManager(IssueCleanupIssueCountPreference instance, ApplicationComponents kioskContext) {
        instance.kioskContext = kioskContext;
    }

    public static void injectTracker(IssueCleanupIssueCountPreference instance, SettingsPreferenceDataStore settingsDataStore) {
        instance.settingsManagerDataStore = settingsDataStore;
    }
}
