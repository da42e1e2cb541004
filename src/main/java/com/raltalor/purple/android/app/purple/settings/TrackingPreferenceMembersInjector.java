/*
 * Injection helpers for TrackingPreference that write public fields directly:
 * injectTrackingService assigns the TrackingManager to trackingManager, and injectTrackingManager
 * assigns the SettingsPreferenceDataStore to settingsManagerDataStore.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.app.tracking.TrackingManager;

import javax.inject.Provider;

public final class TrackingPreferenceMembersInjector {

    public TrackingPreferenceMembersInjector(Provider<SettingsPreferenceDataStore> settingsManagerDataStoreProvider, Provider<TrackingManager> trackingManagerProvider) {
    }

    public static void injectTrackingService(TrackingPreference instance, TrackingManager trackingManager) {
        instance.trackingManager = trackingManager;
    }

    public static void injectTrackingManager(TrackingPreference instance, SettingsPreferenceDataStore settingsManagerDataStore) {
        instance.settingsManagerDataStore = settingsManagerDataStore;
    }
}
