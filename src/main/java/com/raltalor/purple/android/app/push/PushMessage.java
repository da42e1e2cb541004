/*
 * Immutable value holding an incoming push message: the sender, a string-to-string data map, and
 * an optional title and body notification, which is a value type of its own. Both classes compare
 * and hash every field null-safely, so two messages with the same sender, data and notification
 * are equal.
 */
package com.raltalor.purple.android.app.push;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PushMessage {

    private final String from;

    private final Map<String, String> data;

    private final Notification notification;

    /**
     * Stores the given references as they are, including null. The map is neither copied nor
     * wrapped, so later changes the caller makes to it show through getData and change equals and
     * hashCode.
     */
    public PushMessage(final String from, final Map<String, String> data, final Notification notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    public final Map<String, String> getData() {
        return data;
    }

    public final Notification getNotification() {
        return notification;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals, so
            // null fields compare without a NullPointerException.
            if ((o instanceof PushMessage) && Intrinsics.areEqual(this.from, ((PushMessage) o).from)
                    && Intrinsics.areEqual(this.data, ((PushMessage) o).data)
                    && Intrinsics.areEqual(this.notification, ((PushMessage) o).notification)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final String from = this.from;
        // Fields are folded as ((from * 31) + data) * 31 + notification, with 0 for null. For
        // example, all three null gives 0. With only a notification whose title is "a" (hash 97)
        // and whose body is null, the notification hashes to 97 * 31 = 3007, and so does the
        // message.
        int result = (from != null ? from.hashCode() : 0) * 31;
        final Map<String, String> data = this.data;
        result = (result + (data != null ? data.hashCode() : 0)) * 31;
        final Notification notification = this.notification;
        return result + (notification != null ? notification.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PushMessage(from=" + this.from + ", data=" + this.data + ", notification=" + this.notification + ")";
    }

    public static final class Notification {
        private final String title;
        private final String body;

        public Notification(final String title, final String body) {
            this.title = title;
            this.body = body;
        }

        public final String getBody() {
            return body;
        }

        public final String getTitle() {
            return title;
        }

        @Override
        public boolean equals(final Object o) {
            if (this != o) {
                if ((o instanceof Notification) && Intrinsics.areEqual(this.title, ((Notification) o).title)
                        && Intrinsics.areEqual(this.body, ((Notification) o).body)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            final String title = this.title;
            final int result = (title != null ? title.hashCode() : 0) * 31;
            final String body = this.body;
            return result + (body != null ? body.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Notification(title=" + this.title + ", body=" + this.body + ")";
        }
    }
}
