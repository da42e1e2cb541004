/*
 * Stand-in for com.google.firebase:firebase-messaging (RemoteMessage), which Maven Central does not
 * serve. Reads a message from the extras bundle the way FCM delivers it: "from", the
 * "gcm.notification.title"/"gcm.notification.body" keys for the notification, and every other key
 * (except "google." and "gcm." ones) as data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(final Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        final Map<String, String> data = new LinkedHashMap<>();
        for (final String key : bundle.keySet()) {
            final Object value = bundle.get(key);
            // Unlike Firebase, collapse_key and message_type stay in the data here.
            if (value instanceof String && !key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    /**
     * Null when the message carries no notification part.
     */
    public Notification getNotification() {
        if (bundle.containsKey("gcm.notification.title") || bundle.containsKey("gcm.notification.body")) {
            return new Notification(bundle.getString("gcm.notification.title"), bundle.getString("gcm.notification.body"));
        }
        return null;
    }

    public static class Notification {

        private final String title;

        private final String body;

        Notification(final String title, final String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
