/*
 * Injection helpers for IssueCleanupPreference that set public fields directly: injectIssueManager
 * stores the ApplicationComponents in kioskContext, and injectTracker stores the
 * SettingsPreferenceDataStore in settingsManagerDataStore.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.analytics.ApplicationComponents;

import javax.inject.Provider;

public final class IssueCleanupPreferenceMembersInjector {

    public IssueCleanupPreferenceMembersInjector(Provider<SettingsPreferenceDataStore> settingsDataStoreProvider, Provider<ApplicationComponents> kioskContextProvider) {
    }

    public static void injectIssueManager(IssueCleanupPreference instance, ApplicationComponents kioskContext) {
        instance.kioskContext = kioskContext;
    }

    public static void injectTracker(IssueCleanupPreference instance, SettingsPreferenceDataStore settingsDataStore) {
        instance.settingsManagerDataStore = settingsDataStore;
    }
}
