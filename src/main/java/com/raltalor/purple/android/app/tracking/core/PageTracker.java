/*
 * Marker type for page tracking that adds nothing beyond Trackable.
 */
package com.raltalor.purple.android.app.tracking.core;

import com.raltalor.purple.android.app.tracking.Trackable;

public interface PageTracker extends Trackable {
    // no custom methods
}
