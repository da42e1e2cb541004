/*
 * Sets a StoragePreference's dependencies by assigning its fields directly, with one static method
 * per field and no required order. The constructor receives providers for the same four types but
 * keeps none of them, so only the static methods have an effect.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.purple.IssueApi;

/**
 * Helper class to inject dependencies into the fields of StoragePreference.
 */
public final class StoragePreferenceInjector {

    public StoragePreferenceInjector(
            javax.inject.Provider<SettingsStore> settingsManagerProvider,
            javax.inject.Provider<SettingsPreferenceDataStore> preferenceDataStoreProvider,
            javax.inject.Provider<ContentManager> contentManagerProvider,
            javax.inject.Provider<IssueApi> issueApiProvider
    ) {
        // the providers are not stored
    }

    /**
     * Values are stored without any null check, so passing null leaves the field null.
     */
    public static void injectSettingsManager(StoragePreference preference, SettingsStore settingsManager) {
        preference.settingsManager = settingsManager;
    }

    public static void injectPreferenceDataStore(StoragePreference preference, SettingsPreferenceDataStore preferenceDataStore) {
        preference.settingsManagerDataStore = preferenceDataStore;
    }

    public static void injectContentManager(StoragePreference preference, ContentManager contentManager) {
        preference.contentManager = contentManager;
    }

    public static void injectDownloadableIssueService(StoragePreference preference, IssueApi downloadableIssueService) {
        preference.downloadableIssueService = downloadableIssueService;
    }

}
