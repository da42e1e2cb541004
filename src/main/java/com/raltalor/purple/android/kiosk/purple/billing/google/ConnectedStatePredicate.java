/*
 * Lets through only CONNECTED and UNAVAILABLE, the two setup outcomes awaitConnected waits for;
 * CONNECTING and DISCONNECTED are dropped.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import io.reactivex.functions.Predicate;

final class ConnectedStatePredicate<T> implements Predicate<ServiceConnectionState> {
    public static final ConnectedStatePredicate INSTANCE = new ConnectedStatePredicate();

    @Override
    public final boolean test(ServiceConnectionState value) {
        if (value == ServiceConnectionState.CONNECTED || value == ServiceConnectionState.UNAVAILABLE) {
            return true;
        }
        return false;
    }
}
