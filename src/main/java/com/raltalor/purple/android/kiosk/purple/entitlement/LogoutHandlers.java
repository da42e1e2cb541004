package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.kiosk.entitlement.EntitlementObserver;

import io.reactivex.functions.Function;

/**
 * Operators for the logout call of the entitlement manager.
 */
final class LogoutHandlers {

    private LogoutHandlers() {
    }

    /**
     * Turns a failed logout into a {@link LoginState.Error} that keeps the failure's message and
     * cause, so the caller can go on with the local clean-up.
     */
    static final class ErrorHandler implements Function<Throwable, EntitlementObserver> {

        /**
         * The handler holds no state, so one shared instance can serve every logout call.
         */
        static final ErrorHandler INSTANCE = new ErrorHandler();

        @Override
        public EntitlementObserver apply(Throwable throwable) {
            final String message = throwable.getMessage();
            // A failure with no message gives an empty string rather than null, because Error
            // takes a non-null message.
            return new LoginState.Error(message != null ? message : "", throwable);
        }
    }
}
