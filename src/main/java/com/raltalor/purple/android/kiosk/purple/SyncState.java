package com.raltalor.purple.android.kiosk.purple;

import java.util.Objects;

/**
 * The state of the synchronization. New states are created by the {@link SyncStateFactory}.
 */
public abstract class SyncState {

    public static final SyncStateFactory FACTORY = new SyncStateFactory();

    /**
     * The private constructor means only the nested classes here can extend SyncState.
     */
    private SyncState() {
    }

    /**
     * Creates a new {@link IdleState}.
     *
     * @param lastSyncSuccessful If the last sync was successful or not.
     */
    public static final SyncState idle(boolean lastSyncSuccessful) {
        return FACTORY.idle(lastSyncSuccessful);
    }

    /**
     * The initial state.
     */
    public static final class InitialState extends SyncState {
        /**
         * Only one instance exists, so equality uses the default identity comparison.
         */
        public static final InitialState INSTANCE = new InitialState();

        private InitialState() {
            super();
        }
    }

    /**
     * The state for when the sync finished with an error.
     */
    public static final class ErrorState extends SyncState {
        private final ErrorType errorType;
        private final Exception error;
        private final boolean kioskAvailable;

        /**
         * The error may be null; equals and hashCode treat null as a valid value.
         */
        public ErrorState(ErrorType errorType, Exception error, boolean kioskAvailable) {
            super();
            this.errorType = errorType;
            this.error = error;
            this.kioskAvailable = kioskAvailable;
        }

        public final Exception getError() {
            return error;
        }

        public final ErrorType getErrorType() {
            return errorType;
        }

        public final boolean getKioskAvailable() {
            return kioskAvailable;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o instanceof ErrorState) {
                ErrorState other = (ErrorState) o;
                return Objects.equals(errorType, other.errorType) && Objects.equals(error, other.error)
                        && kioskAvailable == other.kioskAvailable;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same 31-multiplier scheme as equals: errorType, then error, then the flag. Two null
            // fields with the flag true give 1.
            int result = (errorType != null ? errorType.hashCode() : 0) * 31;
            result = (result + (error != null ? error.hashCode() : 0)) * 31;
            return result + (kioskAvailable ? 1 : 0);
        }

        @Override
        public String toString() {
            return "Error(errorType=" + errorType + ", error=" + error + ", kioskAvailable=" + kioskAvailable + ")";
        }
    }

    /**
     * The state for when the sync is currently idle and not running.
     */
    public static final class IdleState extends SyncState {
        private final boolean lastSyncSuccessful;

        /**
         * @param lastSyncSuccessful If the last sync was successful or not.
         */
        public IdleState(boolean lastSyncSuccessful) {
            super();
            this.lastSyncSuccessful = lastSyncSuccessful;
        }

        public final boolean getLastSyncSuccessful() {
            return lastSyncSuccessful;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o instanceof IdleState) {
                return lastSyncSuccessful == ((IdleState) o).lastSyncSuccessful;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Only two hash values are possible, matching the single field that equals compares.
            return lastSyncSuccessful ? 1 : 0;
        }

        @Override
        public String toString() {
            return "Idle(lastSyncSuccessful=" + lastSyncSuccessful + ")";
        }
    }

    @Override
    public String toString() {
        // Subclasses without their own toString, such as InitialState, print only their class
        // name.
        return getClass().getSimpleName();
    }

    /**
     * The factory that will be used to create new {@link SyncState}s.
     */
    public static final class SyncStateFactory {
        private SyncStateFactory() {
        }

        /**
         * Creates a new {@link InitialState}.
         */
        public final SyncState initial() {
            // Always returns the shared singleton; no new state is allocated.
            return InitialState.INSTANCE;
        }

        /**
         * Creates a new {@link IdleState}.
         *
         * @param lastSyncSuccessful If the last sync was successful or not.
         */
        public final SyncState idle(boolean lastSyncSuccessful) {
            // Each call creates a new instance, but two idle states with the same flag compare
            // equal.
            return new IdleState(lastSyncSuccessful);
        }

        /**
         * Creates a new {@link ErrorState}.
         */
        public final SyncState error(ErrorType errorType, Exception error, boolean kioskAvailable) {
            return new ErrorState(errorType, error, kioskAvailable);
        }
    }
}
