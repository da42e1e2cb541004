/*
 * States of a billing operation as a class hierarchy: Idle and Loading, plus Finished, which
 * groups Success, Cancelled and Failure. Each leaf has a private constructor and a single
 * INSTANCE, so states compare by identity. toString reports just the leaf's simple class name.
 */
package com.raltalor.purple.android.analytics.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BillingState {

    private BillingState() {
    }

    @Override
    public String toString() {
        // For Idle.INSTANCE this yields Idle.
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        return simpleName;
    }

    /**
     * The marker argument is ignored; nested states pass null to reach the private constructor.
     */
    public BillingState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Idle extends BillingState {

        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super(null);
        }
    }

    public static final class Loading extends BillingState {

        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super(null);
        }
    }

    /**
     * Lets callers test for any of the three outcomes with a single instanceof Finished check.
     */
    public abstract static class Finished extends BillingState {

        private Finished() {
            super(null);
        }

        public Finished(DefaultConstructorMarker marker) {
            this();
        }

        public static final class Success extends Finished {

            public static final Success INSTANCE = new Success();

            private Success() {
                super(null);
            }
        }

        public static final class Cancelled extends Finished {

            public static final Cancelled INSTANCE = new Cancelled();

            private Cancelled() {
                super(null);
            }
        }

        public static final class Failure extends Finished {

            public static final Failure INSTANCE = new Failure();

            private Failure() {
                super(null);
            }
        }

    }

}
