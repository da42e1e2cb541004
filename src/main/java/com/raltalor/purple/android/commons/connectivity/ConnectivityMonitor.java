package com.raltalor.purple.android.commons.connectivity;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

/**
 * Source of connectivity state both as an Rx stream and as listener callbacks.
 */
public interface ConnectivityMonitor {

    /**
     * The current connectivity state as RxJava2 Observable
     *
     * @return the current value
     */
    @NonNull
    Observable<ConnectivityState> observeState();

    boolean isAvailable();

    boolean isConnected();

    void addListener(@NonNull final ConnectivityListener listener);

    /**
     * Returns whether the listener was registered before this call.
     */
    boolean removeListener(@NonNull final ConnectivityListener listener);
}
