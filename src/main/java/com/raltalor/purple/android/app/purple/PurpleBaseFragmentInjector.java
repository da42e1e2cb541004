/*
 * Writes the tracking manager and view model factory straight into PurpleFragmentBase's fields,
 * which code in the same package can reach.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.tracking.TrackingManager;

/**
 * Sets the members of {@link PurpleFragmentBase}.
 */
public final class PurpleBaseFragmentInjector {

    private PurpleBaseFragmentInjector() {
    }

    public static void injectTrackingManager(PurpleFragmentBase instance, TrackingManager trackingManager) {
        instance.trackingManager = trackingManager;
    }

    public static void injectViewModelFactory(PurpleFragmentBase instance, ViewModelCreatorFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
