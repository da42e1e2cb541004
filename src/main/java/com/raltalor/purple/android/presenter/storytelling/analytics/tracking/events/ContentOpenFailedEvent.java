/*
 * Content event for a failed open; only its type differs from the other content events.
 */
package com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events;

public class ContentOpenFailedEvent extends ContentEvent
{
    public ContentOpenFailedEvent(String contentId, String contentName)
    {
        super("PRESENTER_CONTENT_OPEN_FAILED", contentId, contentName);
    }
}
