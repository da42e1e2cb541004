/*
 * Settings storage for strings, booleans and ints, addressed by string key or integer id, with
 * listeners told the key of each changed setting.
 */
package com.raltalor.purple.android.app;

public interface SettingsStore {

    String getString(String key, String defaultValue);

    void setString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    void setBoolean(String key, boolean defaultValue);

    String getStringById(int keyId, String defaultValue);

    void setStringById(int keyId, String defaultValue);

    boolean getBooleanById(int keyId, boolean defaultValue);

    void setBooleanById(int keyId, boolean defaultValue);

    int getIntById(int keyId, int defaultValue);

    int getInt(String key, int defaultValue);

    void setIntById(int keyId, int defaultValue);

    void setInt(String key, int defaultValue);

    /**
     * Returns a boxed value, so null is possible alongside true and false.
     */
    Boolean getNullableBoolean(String key);

    void addSettingChangeListener(SettingChangeListener settingChangeListener);

    interface SettingChangeListener {
        void onSettingChanged(String key);
    }
}
