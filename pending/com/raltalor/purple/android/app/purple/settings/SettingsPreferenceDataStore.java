package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.app.SettingsStore;

import kotlin.z.d.Intrinsics;

/**
 * Preference data store that reads and writes through the settings store.
 */
public final class SettingsPreferenceDataStore extends androidx.preference.e_2 {

    private final SettingsStore settingsManager;

    /**
     * A null settings store fails immediately here instead of on first use.
     */
    public SettingsPreferenceDataStore(SettingsStore settingsManager) {
        Intrinsics.e(settingsManager, "settingsManager");
        this.settingsManager = settingsManager;
    }

    /**
     * Each override checks for a null key and then delegates to the store, so writes made through
     * preferences also notify the store's listeners.
     */
    @Override
    public int b(String key, int defValue) {
        Intrinsics.e(key, "key");
        return settingsManager.getInt(key, defValue);
    }

    @Override
    public String c(String key, String defValue) {
        Intrinsics.e(key, "key");
        return settingsManager.getString(key, defValue);
    }

    @Override
    public boolean a(String key, boolean defValue) {
        Intrinsics.e(key, "key");
        return settingsManager.getBoolean(key, defValue);
    }

    @Override
    public void f(String key, int value) {
        Intrinsics.e(key, "key");
        settingsManager.setInt(key, value);
    }

    @Override
    public void g(String key, String value) {
        Intrinsics.e(key, "key");
        settingsManager.setString(key, value);
    }

    /**
     * Booleans end up stored as strings by the store, so preference screens and direct store reads
     * see the same value.
     */
    @Override
    public void e(String key, boolean value) {
        Intrinsics.e(key, "key");
        settingsManager.setBoolean(key, value);
    }
}
