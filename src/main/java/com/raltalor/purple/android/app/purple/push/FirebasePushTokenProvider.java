/*
 * Stores the latest push token in private SharedPreferences and serves it in two ways: as a Maybe
 * for the push manager and as a metadata entry for reports. onNewToken writes the token, and
 * getToken and getMetadata both read it at call time, so they see the newest value once apply has
 * updated the in-memory preferences.
 */
package com.raltalor.purple.android.app.purple.push;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.raltalor.purple.android.app.metadata.MetadataProvider;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.Map;

/**
 * Keeps the token that Firebase Messaging hands to {@link FcmIntentService#onNewToken(String)}.
 * The token is stored, so it is known again after a restart, and reported as metadata.
 */
public class FirebasePushTokenProvider implements FirebaseTokenService, MetadataProvider.MetadataListener {

    private static final String PREFS_NAME = "purple_push";

    private static final String PREF_PUSH_TOKEN = "PREF_PUSH_TOKEN";

    private final SharedPreferences preferences;

    public FirebasePushTokenProvider(Application application) {
        preferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public Maybe<String> getToken() {
        // Deferred so the preference is read on subscription rather than when getToken is called;
        // with no stored token the Maybe completes empty.
        return Maybe.defer(() -> {
            final String token = preferences.getString(PREF_PUSH_TOKEN, null);
            return token == null ? Maybe.empty() : Maybe.just(token);
        });
    }

    @Override
    public void onNewToken(String token) {
        preferences.edit().putString(PREF_PUSH_TOKEN, token).apply();
    }

    @Override
    public void registerMetadata(MetadataProvider metadataProvider) {
        // Adds this object as a listener, and getMetadata then contributes a single push_token
        // entry, or none while no token is stored.
        metadataProvider.addListener(this);
    }

    @Override
    public Map<String, String> getMetadata() {
        final String token = preferences.getString(PREF_PUSH_TOKEN, null);
        if (token == null) {
            return Collections.emptyMap();
        }
        return Collections.singletonMap("push_token", token);
    }
}
