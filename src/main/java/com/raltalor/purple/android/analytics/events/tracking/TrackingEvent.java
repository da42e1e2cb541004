/*
 * Abstract tracking event that passes its key to ComparableTrackingEvent and is marked as a
 * PageTracker.
 */
package com.raltalor.purple.android.analytics.events.tracking;

import com.raltalor.purple.android.app.tracking.ComparableTrackingEvent;
import com.raltalor.purple.android.app.tracking.core.PageTracker;

public abstract class TrackingEvent extends ComparableTrackingEvent implements PageTracker {

    public TrackingEvent(String key) {
        super(key);
    }

}
