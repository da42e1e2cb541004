/*
 * Marker type for event tracking that adds nothing beyond Trackable.
 */
package com.raltalor.purple.android.app.tracking.event;

import com.raltalor.purple.android.app.tracking.Trackable;

public interface EventTracker extends Trackable {

    // no custom methods
}
