/*
 * Assigns the given TrackingManager directly to the trackingManager field of one InstallReceiver,
 * so each receiver instance needs its own call.
 */
package com.raltalor.purple.android.app.purple.tracking;

import com.raltalor.purple.android.app.tracking.TrackingManager;

/**
 * Sets the injected tracking manager of {@link InstallReceiver}.
 */
public final class InstallReceiverMembersInjector {

    private InstallReceiverMembersInjector() {
    }

    public static void injectTrackingManager(InstallReceiver instance, TrackingManager trackingManager) {
        instance.trackingManager = trackingManager;
    }
}
