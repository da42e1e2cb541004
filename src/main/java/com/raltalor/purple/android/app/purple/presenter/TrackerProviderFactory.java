package com.raltalor.purple.android.app.purple.presenter;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.presenter.tracking.PresenterTrackingEvent;
import com.raltalor.purple.android.presenter.tracking.PresenterTrackingScreen;
import com.raltalor.purple.android.presenter2.TrackingRegistry;

/**
 * Provides the {@link TrackingRegistry} of a presenter activity: presenter events are tracked as
 * actions and presenter screens as views of the app's {@link TrackingManager}.
 */
public final class TrackerProviderFactory {

    private TrackerProviderFactory() {
    }

    /**
     * Each call returns a new registry. Both methods forward every event and screen to
     * trackingManager unfiltered.
     */
    public static TrackingRegistry provideTracker(final PresenterModule module, final TrackingManager trackingManager) {
        return new TrackingRegistry() {
            @Override
            public void registerTrackingEvent(@NonNull final PresenterTrackingEvent event) {
                trackingManager.trackAction(event);
            }

            @Override
            public void registerTrackingScreen(@NonNull final PresenterTrackingScreen screen) {
                trackingManager.trackView(screen);
            }
        };
    }
}
