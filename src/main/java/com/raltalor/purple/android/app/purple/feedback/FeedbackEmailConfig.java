/*
 * Holds the recipient lists for feedback email, read from a JSON string. parse takes the top-level
 * "recipients" object, passes it to the FeedbackEmailRecipients parser and wraps the result here.
 * Equality, hash code and text form all come from the recipients alone.
 */
package com.raltalor.purple.android.app.purple.feedback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackEmailConfig {
    public static final Companion Companion = new Companion(null);
    private static final String RECIPIENTS_KEY;
    private final FeedbackEmailRecipients recipients;

    public FeedbackEmailConfig(FeedbackEmailRecipients feedbackEmailRecipients) {
        Intrinsics.checkNotNullParameter(feedbackEmailRecipients, "recipients");
        this.recipients = feedbackEmailRecipients;
    }

    public static final String getRecipientsKey() {
        return RECIPIENTS_KEY;
    }

    /** Static form of Companion.parse, for Kotlin callers, which see Companion as the nested class. */
    public static FeedbackEmailConfig parse(String str) {
        return Companion.parse(str);
    }

    public final FeedbackEmailRecipients getRecipients() {
        return this.recipients;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof FeedbackEmailConfig) && Intrinsics.areEqual(this.recipients, ((FeedbackEmailConfig) obj).recipients)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        FeedbackEmailRecipients feedbackEmailRecipients = this.recipients;
        if (feedbackEmailRecipients != null) {
            return feedbackEmailRecipients.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "FeedbackEmailConfig(recipients=" + this.recipients + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final FeedbackEmailConfig parse(String str) {
            Intrinsics.checkNotNullParameter(str, "json");
            try {
                // optJSONObject yields null when "recipients" is missing or is not an object, and
                // the recipients parser turns null into three empty lists. For example, "{}" gives
                // empty to, cc and bcc.
                JSONObject optJSONObject = new JSONObject(str).optJSONObject(FeedbackEmailConfig.getRecipientsKey());
                return new FeedbackEmailConfig(FeedbackEmailRecipients.Companion.parse(optJSONObject));
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is unchecked, so the original throwable is thrown as is. The
            // RuntimeException return type only lets callers write throw in front of the call.
            throw (T) thrown;
        }
    }

    static {
        RECIPIENTS_KEY = "recipients";
    }
}
