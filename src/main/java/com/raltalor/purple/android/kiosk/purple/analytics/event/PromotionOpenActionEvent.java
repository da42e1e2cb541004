/*
 * Reports that a promotion's action was opened as KIOSK_PROMOTION_OPEN_ACTION, passing the action
 * URL unchanged as ACTION_URL.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;

public class PromotionOpenActionEvent extends TrackingEvent {
    public PromotionOpenActionEvent(String actionUrl) {
        super("KIOSK_PROMOTION_OPEN_ACTION");
        putParameter("ACTION_URL", actionUrl);
    }
}
