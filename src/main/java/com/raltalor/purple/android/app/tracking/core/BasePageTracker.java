/*
 * Base for page trackers: a BasicTrackingEvent built from an event key that is also a PageTracker.
 */
package com.raltalor.purple.android.app.tracking.core;

import com.raltalor.purple.android.app.tracking.BasicTrackingEvent;

public abstract class BasePageTracker extends BasicTrackingEvent implements PageTracker {

    protected BasePageTracker(final String eventKey) {
        super(eventKey);
    }

}
