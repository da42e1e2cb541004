/*
 * Marker type for screen tracking that adds nothing beyond Trackable.
 */
package com.raltalor.purple.android.app.tracking.screen;

import com.raltalor.purple.android.app.tracking.Trackable;

public interface ScreenTracker extends Trackable {

    // no custom methods
}
