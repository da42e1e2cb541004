package com.raltalor.purple.android.presenter.storytelling.tracking.model.event;

import com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events.ContentEvent;

/**
 * Sent when the presenter of a content is closed, with only the content id and name.
 */
public class ContentClosedEvent extends ContentEvent
{
    public ContentClosedEvent(String contentId, String contentName)
    {
        // The event name is the same for every instance, so only the content id and name tell two
        // closings apart.
        super("PRESENTER_CONTENT_CLOSED", contentId, contentName);
    }
}
