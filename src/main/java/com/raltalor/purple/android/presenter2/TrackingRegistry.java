/*
 * Receives presenter tracking events and screens; PresenterContext may return no registry, so
 * callers check for null first.
 */
package com.raltalor.purple.android.presenter2;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.presenter.tracking.PresenterTrackingEvent;
import com.raltalor.purple.android.presenter.tracking.PresenterTrackingScreen;

public interface TrackingRegistry {

    void registerTrackingEvent(@NonNull PresenterTrackingEvent event);
    void registerTrackingScreen(@NonNull PresenterTrackingScreen screen);

}
