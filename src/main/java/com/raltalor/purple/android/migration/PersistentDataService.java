/*
 * Declares a key-value store for booleans, ints, longs and strings, addressed either by a string
 * key or by an Android string resource id. Every getter takes a default value as well as the key.
 */
package com.raltalor.purple.android.migration;

import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PersistentDataService {

    void remove(@NotNull String key);

    /**
     * This overload takes a string resource id instead of a key, like the FromResource methods
     * below.
     */
    void remove(int key);

    boolean getBoolean(@NotNull String key, boolean defValue);

    int getInt(@NotNull String key, int defValue);

    long getLong(@NotNull String key, long defValue);

    @Nullable
    String getString(@NotNull String key, @Nullable String defValue);

    void putString(@NotNull String key, @Nullable String value);

    void putBoolean(@NotNull String key, boolean value);

    void putInt(@NotNull String key, int value);

    void putLong(@NotNull String key, long value);

    boolean getBooleanFromResource(@StringRes int key, boolean defValue);

    @Nullable
    String getStringFromResource(@StringRes int key, @Nullable String defValue);

    void putBooleanFromResource(@StringRes int key, boolean value);

    void putStringFromResource(@StringRes int key, @Nullable String value);
}
