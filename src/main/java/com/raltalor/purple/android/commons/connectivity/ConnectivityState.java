/*
 * Models connectivity as a closed set of states. The private constructor lets only the nested
 * Offline and Online classes extend it, so callers can branch on these two cases. Offline is one
 * shared instance, while Online carries the network type and compares by it.
 */
package com.raltalor.purple.android.commons.connectivity;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * The current network connectivity state
 */
public abstract class ConnectivityState {

    private ConnectivityState() {}

    @Override
    public String toString() {
        // Subclasses that keep this method print only their simple class name, so Offline shows as
        // "Offline".
        return getClass().getSimpleName();
    }

    /**
     * The network connectivity is not available
     */
    public static final class Offline extends ConnectivityState {

        public static final Offline INSTANCE = new Offline();

        private Offline() {
            super();
        }
    }

    /**
     * The network connectivity is available
     *
     * @param type the network connectivity type
     */
    public static final class Online extends ConnectivityState {

        private final NetworkType type;

        public Online(@NonNull final NetworkType type) {
            super();
            this.type = type;
        }

        @Override
        public boolean equals(final Object o) {
            if (this != o) {
                if (o instanceof Online) {
                    final Online online = (Online) o;
                    // Intrinsics.areEqual is null-safe, so two Online states with a null type
                    // still compare equal.
                    if (Intrinsics.areEqual(this.type, online.type)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return this.type != null ? this.type.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Online(type=" + this.type + ")";
        }
    }
}
