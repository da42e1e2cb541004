/*
 * Abstract view event that passes its key to ComparableTrackingEvent and is marked as a
 * ScreenTracker.
 */
package com.raltalor.purple.android.analytics.events.view;

import com.raltalor.purple.android.app.tracking.ComparableTrackingEvent;
import com.raltalor.purple.android.app.tracking.screen.ScreenTracker;

public abstract class ViewEvent extends ComparableTrackingEvent implements ScreenTracker {

    public ViewEvent(String key) {
        super(key);
    }
}
