package com.raltalor.purple.android.app.push;

/**
 * Receives push messages and tokens and hands them on to the registered listeners.
 */
public interface PushManager {

    /**
     * Listeners can only be added here; this interface offers no way to remove one.
     */
    void registerPushListener(Listener listener);

    /**
     * Gets each push message and each new push token.
     */
    interface Listener {

        void onMessageReceived(PushMessage pushMessage);

        void onNewToken(String token);
    }
}
