/*
 * Builds the analytics event recorded when channel content is opened, tagged with the content's id
 * and name as string parameters.
 */
package com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events;

import com.raltalor.purple.android.presenter.tracking.PresenterTrackingEvent;

public class ChannelContentOpenedEvent extends PresenterTrackingEvent
{
    public ChannelContentOpenedEvent(String contentId, String contentName)
    {
        super("PRESENTER_CHANNEL_CONTENT_OPENED");
        putParameter("CONTENT_ID", contentId);
        putParameter("CONTENT_NAME", contentName);
    }
}
