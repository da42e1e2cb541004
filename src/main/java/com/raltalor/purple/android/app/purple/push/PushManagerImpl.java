/*
 * Connects FCM callbacks to the rest of the app: received messages fan out to the listeners, and
 * new tokens go to the token store, the listeners and the registration endpoint.
 * PREF_REGISTERED_PUSH_TOKEN holds the last token the server accepted. init posts the stored token
 * only when it differs from that value, while onTokenRefreshed posts every time. Registration runs
 * on the io scheduler and its result is only logged, so a failure leaves the saved value unchanged
 * and the next init tries again.
 */
package com.raltalor.purple.android.app.purple.push;

import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.app.push.PushMessage;
import com.raltalor.purple.android.migration.PersistentDataService;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

/**
 * Hands push messages from {@link FcmIntentService} to the registered listeners and registers each
 * new push token with the server. A token is registered once; a failed registration is tried again
 * with the next start.
 */
public class PushManagerImpl implements PushManager {

    private static final Logger logger = LoggerFactory.getLogger(PushManagerImpl.class);

    /**
     * Key of the last registered token, written only after a 2xx response.
     */
    static final String PREF_REGISTERED_PUSH_TOKEN = "PREF_REGISTERED_PUSH_TOKEN";

    private final FirebaseTokenService tokenService;

    private final AppConfig config;

    private final PushRegistrationAPI client;

    private final PersistentDataService preferences;

    private final MetadataProvider platformInfo;

    /**
     * CopyOnWriteArraySet lets listeners be added while a message is being dispatched, and drops
     * duplicate registrations.
     */
    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    public PushManagerImpl(FirebaseTokenService tokenService, AppConfig config, PushRegistrationAPI client, PersistentDataService preferences, MetadataProvider platformInfo) {
        this.tokenService = tokenService;
        this.config = config;
        this.client = client;
        this.preferences = preferences;
        this.platformInfo = platformInfo;
    }

    /**
     * Registers the stored token if the server does not know it yet.
     */
    public void init() {
        if (!config.isPushEnabled()) {
            return;
        }
        // Example: stored token A with registered A is filtered out and nothing is sent. Stored B
        // with registered A posts B and then saves it.
        tokenService.getToken()
                .filter(token -> !token.equals(preferences.getString(PREF_REGISTERED_PUSH_TOKEN, null)))
                .flatMapCompletable(this::registerToken)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, e -> logger.warn("Could not register push token: {}", e.getMessage(), e));
    }

    @Override
    public void registerPushListener(Listener listener) {
        listeners.add(listener);
    }

    public void onMessageReceived(PushMessage pushMessage) {
        for (Listener listener : listeners) {
            listener.onMessageReceived(pushMessage);
        }
    }

    public void onTokenRefreshed(String token) {
        // The token is stored and the listeners are told even when push is disabled; only the
        // server call depends on the flag.
        tokenService.onNewToken(token);
        for (Listener listener : listeners) {
            listener.onNewToken(token);
        }
        if (!config.isPushEnabled()) {
            return;
        }
        registerToken(token)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, e -> logger.warn("Could not register push token: {}", e.getMessage(), e));
    }

    private Completable registerToken(String token) {
        return Completable.fromAction(() -> {
            // execute() blocks, which is why both callers subscribe on Schedulers.io().
            Response<ResponseBody> response = client.registerToken(token, platformInfo.getMetadata()).execute();
            // A non-2xx answer throws, so the token is not saved and the error reaches the
            // subscriber's warning log.
            if (!response.isSuccessful()) {
                throw new IOException("Push registration failed: " + response.code());
            }
            preferences.putString(PREF_REGISTERED_PUSH_TOKEN, token);
            logger.debug("Push token registered");
        });
    }
}
