/*
 * Implements the store directly over an Android SharedPreferences, keeping each value in its own
 * type rather than as a string. The resource-id methods look up the id's text through Resources
 * and then call the string-key methods. Every public method is synchronized on the instance, so
 * those nested calls re-enter the same lock.
 */
package com.raltalor.purple.android.migration;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SharedPreferencesDataService implements PersistentDataService {

    private final Resources resources;

    private final SharedPreferences sharedPreferences;

    public SharedPreferencesDataService(@NotNull Resources resources,
                                        @NotNull SharedPreferences sharedPreferences) {
        this.resources = resources;
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Resources.getString throws Resources.NotFoundException for an id that has no string
     * resource.
     */
    private final String getResourceString(@StringRes int key) {
        String s = resources.getString(key);
        return s;
    }

    @Override
    public synchronized boolean getBoolean(@NotNull String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    @Override
    public synchronized int getInt(@NotNull String key, int defValue) {
        // SharedPreferences throws ClassCastException if the key holds something other than an
        // int, for example a value written with putString.
        return sharedPreferences.getInt(key, defValue);
    }

    @Override
    public synchronized long getLong(@NotNull String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    @Override
    @Nullable
    public synchronized String getString(@NotNull String key, @Nullable String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    @Override
    public synchronized void putString(@NotNull String key, @Nullable String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value even before it is saved.
        sharedPreferences.edit().putString(key, value).apply();
    }

    @Override
    public synchronized void putBoolean(@NotNull String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public synchronized void putInt(@NotNull String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    @Override
    public synchronized void putLong(@NotNull String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    @Override
    public synchronized boolean getBooleanFromResource(int key, boolean defValue) {
        return getBoolean(getResourceString(key), defValue);
    }

    @Override
    @Nullable
    public synchronized String getStringFromResource(int key, @Nullable String defValue) {
        return getString(getResourceString(key), defValue);
    }

    @Override
    public synchronized void putBooleanFromResource(int key, boolean value) {
        putBoolean(getResourceString(key), value);
    }

    @Override
    public synchronized void putStringFromResource(int key, @Nullable String value) {
        putString(getResourceString(key), value);
    }

    /**
     * This method exists only on this class, not in the interface, so callers need the concrete
     * type to use it.
     */
    public synchronized int getIntFromResource(int key, int defValue) {
        return getInt(getResourceString(key), defValue);
    }

    @Override
    public synchronized void remove(@NotNull String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    @Override
    public synchronized void remove(int key) {
        // The resource id's text is the key removed, as in the other resource-id methods.
        sharedPreferences.edit().remove(getResourceString(key)).apply();
    }
}
