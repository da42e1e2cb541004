/*
 * Stand-in for com.google.firebase:firebase-messaging (FirebaseMessagingService), which Maven
 * Central does not serve. No message or token arrives from outside: onMessageReceived and
 * onNewToken run only when a caller (e.g. a test) calls them.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(final RemoteMessage remoteMessage) {
    }

    public void onNewToken(final String token) {
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
