/*
 * Stores app settings by key through the shared-preferences data service and tells listeners after
 * each write. Booleans are written as strings such as "true" and are read back by parsing that
 * string, so getBoolean and setBoolean must stay paired. Ints use the service's int calls
 * directly. Most ById methods resolve the resource id to a key string through the Application and
 * then reuse the key-based paths. getStringById and getIntById are the exception: they call the
 * service's resource-based getters instead.
 */
package com.raltalor.purple.android.app.purple.settings;

import android.app.Application;

import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashSet;
import java.util.Set;

/**
 * This implementation holds settings of type string, int, and boolean.
 * <p>
 * All settings are stored through the persistent data service; boolean settings are stored as strings.
 * <p>
 * Registered listeners are notified whenever a setting is written.
 */
public class PurpleSettingsManager implements SettingsStore {

    private final Application application;

    private final SharedPreferencesDataService persistentDataService;

    /**
     * Holds the registered listeners. Because this is a set, adding the same listener twice
     * registers it only once.
     */
    private final Set<SettingChangeListener> listeners = new HashSet<>();

    static {
        // creates the companion object
        new Companion(null);
    }

    public PurpleSettingsManager(Application application, SharedPreferencesDataService persistentDataService) {
        this.application = application;
        this.persistentDataService = persistentDataService;
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        // A missing key reads as null and falls back to def. Any stored value other than "true"
        // (ignoring case) parses to false, so "yes" gives false.
        String cachedValue = getStoredString(key, null);
        return cachedValue != null ? Boolean.parseBoolean(cachedValue) : def;
    }

    @Override
    public Boolean getNullableBoolean(String key) {
        String cachedValue = getStoredString(key, null);
        return cachedValue == null ? null : Boolean.parseBoolean(cachedValue);
    }

    @Override
    public String getString(String key, String def) {
        return getStoredString(key, def);
    }

    @Override
    public int getInt(String key, int def) {
        return persistentDataService.getInt(key, def);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        // The value is written before listeners are notified, so listeners can already read the
        // new value. setBoolean(k, true) stores the string "true".
        persistentDataService.putString(key, String.valueOf(value));
        notifyListeners(key);
    }

    @Override
    public void setString(String key, String value) {
        persistentDataService.putString(key, value);
        notifyListeners(key);
    }

    @Override
    public void setInt(String key, int value) {
        persistentDataService.putInt(key, value);
        notifyListeners(key);
    }

    @Override
    public boolean getBooleanById(int keyResId, boolean def) {
        // Resolves the key string for the resource id, then reads it with the same string-based
        // boolean parsing that getBoolean uses.
        return getBoolean(application.getString(keyResId), def);
    }

    @Override
    public String getStringById(int keyResId, String def) {
        return persistentDataService.getStringFromResource(keyResId, def);
    }

    @Override
    public int getIntById(int keyResId, int def) {
        return persistentDataService.getIntFromResource(keyResId, def);
    }

    @Override
    public void setBooleanById(int keyResId, boolean value) {
        setBoolean(application.getString(keyResId), value);
    }

    @Override
    public void setStringById(int keyResId, String value) {
        String key = application.getString(keyResId);
        persistentDataService.putString(key, value);
        notifyListeners(key);
    }

    @Override
    public void setIntById(int keyResId, int value) {
        setInt(application.getString(keyResId), value);
    }

    @Override
    public void addSettingChangeListener(SettingChangeListener updateListener) {
        listeners.add(updateListener);
    }

    /**
     * Returns the stored String for the key.
     *
     * @param key
     * @return String
     */
    public String getStoredString(String key, String def) {
        return persistentDataService.getString(key, def);
    }

    private void notifyListeners(String key) {
        // Iterates over a copy of the set, so a listener that registers another listener during
        // its callback does not cause a ConcurrentModificationException in this loop.
        for (SettingChangeListener listener : new HashSet<>(listeners)) {
            listener.onSettingChanged(key);
        }
    }

    public static final class Companion extends mu.KLogging {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
