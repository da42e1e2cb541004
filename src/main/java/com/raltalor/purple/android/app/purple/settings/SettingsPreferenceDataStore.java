/*
 * Lets AndroidX preference screens load and save values through a SettingsStore. Each get and put
 * checks that the key is not null and then forwards to the matching store method, so writes made
 * from a preference screen also reach that store's own change notification.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.app.SettingsStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Preference data store that reads and writes through the settings store.
 */
public final class SettingsPreferenceDataStore extends androidx.preference.PreferenceDataStore {

    private final SettingsStore settingsManager;

    /**
     * A null store is rejected at construction, so later calls can forward to it without checking
     * again.
     */
    public SettingsPreferenceDataStore(SettingsStore settingsManager) {
        Intrinsics.checkNotNullParameter(settingsManager, "settingsManager");
        this.settingsManager = settingsManager;
    }

    /**
     * Only int, string and boolean are overridden here; every other value type keeps the
     * PreferenceDataStore base behaviour.
     */
    @Override
    public int getInt(String key, int defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return settingsManager.getInt(key, defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return settingsManager.getString(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return settingsManager.getBoolean(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        settingsManager.setInt(key, value);
    }

    @Override
    public void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        settingsManager.setString(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        settingsManager.setBoolean(key, value);
    }
}
