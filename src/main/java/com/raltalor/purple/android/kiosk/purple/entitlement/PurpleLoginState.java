/*
 * Set of login states that implement EntitlementObserver. The private constructor means only the
 * nested classes can extend it: the Idle singleton and the Error value class. Error carries a
 * message and a cause and compares by both.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.kiosk.entitlement.EntitlementObserver;

import kotlin.jvm.internal.Intrinsics;

public abstract class PurpleLoginState implements EntitlementObserver {

    /**
     * Private, so every subclass has to be nested in this class.
     */
    private PurpleLoginState() {
    }

    public static final class Idle extends PurpleLoginState {
        /**
         * Single shared instance. Idle does not override equals, so equality here is identity.
         */
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super();
        }
    }

    public static final class Error extends PurpleLoginState {
        private final String message;
        private final Throwable cause;

        public Error(String message, Throwable cause) {
            super();
            this.message = message;
            this.cause = cause;
        }

        public final Throwable getCause() {
            return cause;
        }

        public final String getMessage() {
            return message;
        }

        /**
         * Equal when identical, or when the messages and the causes are both equal, with nulls
         * matching nulls. Throwable keeps identity equals, so two errors holding different
         * exception objects are never equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Error) {
                    Error other = (Error) o;
                    if (Intrinsics.areEqual(message, other.message) && Intrinsics.areEqual(cause, other.cause)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String message = this.message;
            int result = (message != null ? message.hashCode() : 0) * 31;
            Throwable cause = this.cause;
            return result + (cause != null ? cause.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Error(message=" + message + ", cause=" + cause + ")";
        }
    }
}
