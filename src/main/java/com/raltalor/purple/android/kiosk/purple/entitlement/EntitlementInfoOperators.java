package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.kiosk.entitlement.EntitlementObserver;

import io.reactivex.functions.Function;

/**
 * Operators for the entitlement information stream of the entitlement manager.
 */
final class EntitlementInfoOperators {

    private EntitlementInfoOperators() {
    }

    /**
     * Falls back to {@link LoginState.Idle} when the entitlement information cannot be read, so
     * the steps that follow still run.
     */
    static final class Default implements Function<Throwable, EntitlementObserver> {

        /**
         * Stateless; one shared instance serves every stream.
         */
        static final Default INSTANCE = new Default();

        @Override
        public EntitlementObserver apply(Throwable throwable) {
            // Every error, whatever its type, maps to Idle; the throwable is dropped without
            // logging.
            return LoginState.Idle.INSTANCE;
        }
    }
}
