package com.raltalor.purple.android.commons.connectivity;

import androidx.annotation.NonNull;

/**
 * A listener trigger events upon changes of network connectivity
 */
public interface ConnectivityListener {

    /**
     * Triggers when the device still has access to the internet and connectivity changes its type.
     */
    void onConnectionChanged(@NonNull final NetworkType networkType);

    /**
     * Triggers when the device loses access to the internet.
     */
    void onConnectionLost();
}
