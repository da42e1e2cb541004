package com.raltalor.purple.android.app.purple.push;

import com.raltalor.purple.android.app.metadata.MetadataProvider;

import io.reactivex.Maybe;

/**
 * Source of the device's push token.
 */
public interface FirebaseTokenService {

    /**
     * Emits the current token, or completes empty when none has been issued yet.
     */
    Maybe<String> getToken();

    /**
     * Called by the push manager whenever a new token is issued.
     */
    void onNewToken(String token);

    /**
     * Adds the token to the metadata that the app reports (e.g. in feedback mails).
     */
    void registerMetadata(MetadataProvider metadataProvider);
}
