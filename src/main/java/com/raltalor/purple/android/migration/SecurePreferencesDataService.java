/*
 * Stores values through SecurePreferences and uses a second, plain PersistentDataService only to
 * keep the salt. initialize must run before any get, put or remove, because it creates the
 * SecurePreferences instance those methods use. The salt is read from the plain store under
 * "salt"; a new one is generated and saved there when readSalt returns null. Ints and longs are
 * kept as decimal strings. The resource-id methods look up the id's text and pass it to the
 * string-key methods.
 */
package com.raltalor.purple.android.migration;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.common.io.BaseEncoding;
import com.mndfcktory.android.encryptedUserprefs.SecurePreferences;

import java.security.SecureRandom;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SecurePreferencesDataService implements SecureDataService {

    static {
        new Companion();
    }

    private final Context context;

    private final PersistentDataService persistentDataService;

    /**
     * Null until initSecurePreferences runs, and every get, put and remove dereferences it, so
     * calling them earlier throws NullPointerException.
     */
    private SecurePreferences securePreferences;

    private final Resources resources;

    public SecurePreferencesDataService(Context context, PersistentDataService persistentDataService) {
        this.context = context;
        this.persistentDataService = persistentDataService;
        Resources resources = this.context.getResources();
        this.resources = resources;
    }

    @NotNull
    private final String generateSalt() {
        SecureRandom random = new SecureRandom();
        // The 32 random bytes become 44 Base64 characters: 11 groups of 4, the last one padded.
        byte[] bytesSalt = new byte[32];
        random.nextBytes(bytesSalt);
        String encodedSalt = BaseEncoding.base64().encode(bytesSalt);
        // The salt is saved before it is returned, so a later initialize reads it back rather than
        // drawing a new one.
        persistentDataService.putString("salt", encodedSalt);
        return encodedSalt;
    }

    private final String getResourceString(int key) {
        String string = resources.getString(key);
        return string;
    }

    private final String getOrCreateSalt() {
        String readSalt = readSalt();
        // A new salt is generated only when readSalt yields null.
        return 
        (readSalt == null) ? generateSalt() : readSalt;
    }

    private final String readSalt() {
        return persistentDataService.getString("salt", "");
    }

    @Override
    public boolean getBoolean(@NotNull String key, boolean defValue) {
        return securePreferences.getBoolean(key, defValue);
    }

    @Override
    public int getInt(@NotNull String key, int defValue) {
        // The value comes back as the text putInt wrote. An absent or empty value gives defValue,
        // for example "42" gives 42, and text that is not a decimal int makes Integer.parseInt
        // throw NumberFormatException.
        String value = securePreferences.getString(key);
        return (!TextUtils.isEmpty(value)) ? Integer.parseInt(value) : defValue;
    }

    @Override
    public long getLong(@NotNull String key, long defValue) {
        // The value is parsed the same way as in getInt, but with Long.parseLong, so non-numeric
        // text throws NumberFormatException.
        String value = securePreferences.getString(key);
        return (!TextUtils.isEmpty(value)) ? Long.parseLong(value) : defValue;
    }

    @Override
    @Nullable
    public String getString(@NotNull String key, @Nullable String defValue) {
        String it = securePreferences.getString(key);
        // An empty stored string is treated like a missing one and yields defValue.
        return (!TextUtils.isEmpty(it)) ? it : defValue;
    }

    @Override
    public void initialize(@NotNull String key) {
        // Always uses the preference name "default", passing the caller's key together with the
        // stored or newly generated salt.
        initSecurePreferences(SecurePreferencesDataService.DEFAULT_PREF_NAME, key, getOrCreateSalt());
    }

    @Override
    public void putString(@NotNull String key, @Nullable String value) {
        securePreferences.putString(key, value);
    }

    @Override
    public void putBoolean(@NotNull String key, boolean value) {
        securePreferences.putBoolean(key, value);
    }

    @Override
    public void putInt(@NotNull String key, int value) {
        // The int is stored as text, so 42 becomes "42", which getInt parses back.
        securePreferences.putString(key, String.valueOf(value));
    }

    @Override
    public void putLong(@NotNull String key, long value) {
        securePreferences.putString(key, String.valueOf(value));
    }

    @Override
    public boolean getBooleanFromResource(int key, boolean defValue) {
        return getBoolean(getResourceString(key), defValue);
    }

    @Nullable
    @Override
    public String getStringFromResource(int key, @Nullable String defValue) {
        return getString(getResourceString(key), defValue);
    }

    @Override
    public void putBooleanFromResource(int key, boolean value) {
        putBoolean(getResourceString(key), value);
    }

    @Override
    public void putStringFromResource(int key, @Nullable String value) {
        putString(getResourceString(key), value);
    }

    @SuppressWarnings("WeakerAccess")
    public final void initSecurePreferences(@NotNull String preferenceName,
                                            @NotNull String key,
                                            @NotNull String salt) {
        // Builds a new instance on each call and replaces any earlier one, so all later reads and
        // writes go to the preference set named here.
        securePreferences = new SecurePreferences(context, preferenceName, key, salt, true);
    }

    @Override
    public void remove(@NotNull String key) {
        securePreferences.removeValue(key);
    }

    @Override
    public void remove(int key) {
        // The resource id's text is the key that gets removed, as in the FromResource methods.
        securePreferences.removeValue(getResourceString(key));
    }

    @SuppressWarnings("unused")
    public static final class Companion {
        private Companion() {
        }
    }

    private static final String DEFAULT_PREF_NAME = "default";
}
