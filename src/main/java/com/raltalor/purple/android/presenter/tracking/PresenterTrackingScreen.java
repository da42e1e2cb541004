/*
 * Abstract base for presenter screen-tracking entries: a comparable tracking event keyed by its
 * identifier that also acts as a ScreenTracker.
 */
package com.raltalor.purple.android.presenter.tracking;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.app.tracking.ComparableTrackingEvent;
import com.raltalor.purple.android.app.tracking.screen.ScreenTracker;

public abstract class PresenterTrackingScreen extends ComparableTrackingEvent implements ScreenTracker {

    public PresenterTrackingScreen(@NonNull final String identifier) {
        super(identifier);
    }

}
