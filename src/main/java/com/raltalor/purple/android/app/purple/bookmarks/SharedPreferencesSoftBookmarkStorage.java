/*
 * Keeps byte arrays in SharedPreferences as Base64 strings under caller-chosen keys. It also keeps
 * one string under the key LAST_CONTENT_ID, which observeValue reads, removeAsync writes and clear
 * removes. Both Completable methods call every registered CompletionCallback after they complete.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.common.base.Optional;
import com.raltalor.purple.android.app.ByteCache;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SharedPreferencesSoftBookmarkStorage implements ByteCache {

    private static final Logger logger = LoggerFactory.getLogger(SharedPreferencesSoftBookmarkStorage.class);

    protected final SharedPreferences preferences;

    private final Set<CompletionCallback> listeners;

    public SharedPreferencesSoftBookmarkStorage(SharedPreferences preferences) {
        this.preferences = preferences;
        listeners = new HashSet<>();
    }

    @Override
    public byte[] loadBytes(String userDefaultsKey) {
        // Returns null both when the key is absent and when the stored text is not valid Base64. A
        // decode failure is logged, not thrown.
        String base64String = preferences.getString(userDefaultsKey, null);
        byte[] bytes = null;
        if (base64String != null) {
            try {
                bytes = Base64.decode(base64String, Base64.NO_WRAP);
            } catch (Exception e) {
                logger.warn("Could not decode saved soft bookmark: {}", e.getMessage());
            }
        }
        return bytes;
    }

    @Override
    public void saveBytes(String userDefaultsKey, byte[] bytes) {
        // NO_WRAP keeps the string free of line breaks and matches the flag used when decoding.
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(userDefaultsKey, Base64.encodeToString(bytes, Base64.NO_WRAP)).apply();
    }

    @Override
    public Single<Optional<String>> observeValue() {
        // defer makes each subscription read the preference afresh instead of capturing the value
        // when the Single is built. A missing value yields an absent Optional.
        return Single.defer(() -> Single.just(Optional.fromNullable(
                preferences.getString("LAST_CONTENT_ID", null)))
        );
    }

    @Override
    public Completable clear() {
        // Nothing is edited until subscription, and the emitter completes before the listeners are
        // called.
        return Completable.create(emitter -> {
            preferences.edit().remove("LAST_CONTENT_ID").apply();
            emitter.onComplete();
            notifyListeners();
        });
    }

    @Override
    public Completable removeAsync(String contentId) {
        return Completable.create(emitter -> {
            preferences.edit().putString("LAST_CONTENT_ID", contentId).apply();
            emitter.onComplete();
            notifyListeners();
        });
    }

    @Override
    public void delete(String userDefaultsKey) {
        preferences.edit().remove(userDefaultsKey).apply();
    }

    protected void notifyListeners() {
        // Iterating over a copy lets a callback add or remove listeners without a
        // ConcurrentModificationException.
        final Iterator<ByteCache.CompletionCallback> iterator = new HashSet<>(listeners).iterator();
        while (iterator.hasNext()) {
            iterator.next().onComplete();
        }
    }

}
