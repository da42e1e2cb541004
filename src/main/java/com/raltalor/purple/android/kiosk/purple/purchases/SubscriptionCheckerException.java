package com.raltalor.purple.android.kiosk.purple.purchases;

/**
 * Failure of a subscription check. A check the server refused (402 or 403) is a
 * {@link SubscriptionCheckerForbiddenException}.
 */
public class SubscriptionCheckerException extends Exception {

    public SubscriptionCheckerException(final String message) {
        super(message);
    }

    public static SubscriptionCheckerException noConnection() {
        // Raised only when there is neither a connection nor a cached subscription to fall back
        // on.
        return new SubscriptionCheckerException("No connection and no cached subscription");
    }

    public static SubscriptionCheckerException requestFailed() {
        return new SubscriptionCheckerException("Subscription request failed");
    }

    public static SubscriptionCheckerException noActiveSubscription() {
        // The declared type is the base class, but the result is the forbidden subclass, so catch
        // blocks for that subclass see this case.
        return new SubscriptionCheckerForbiddenException("No active subscription");
    }

    /**
     * The server answered that there is no valid subscription.
     */
    public static class SubscriptionCheckerForbiddenException extends SubscriptionCheckerException {

        public SubscriptionCheckerForbiddenException(final String message) {
            super(message);
        }
    }
}
