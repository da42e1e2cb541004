/*
 * Abstract base for presenter page-tracking events: a comparable tracking event keyed by its
 * identifier that also acts as a PageTracker.
 */
package com.raltalor.purple.android.presenter.tracking;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.app.tracking.ComparableTrackingEvent;
import com.raltalor.purple.android.app.tracking.core.PageTracker;

public abstract class PresenterTrackingEvent extends ComparableTrackingEvent implements PageTracker {

    public PresenterTrackingEvent(@NonNull final String identifier) {
        super(identifier);
    }

}
