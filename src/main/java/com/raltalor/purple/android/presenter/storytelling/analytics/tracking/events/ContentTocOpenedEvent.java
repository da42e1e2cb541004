/*
 * Content event for opening the table of contents; it adds nothing beyond the type, id and name.
 */
package com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events;

public class ContentTocOpenedEvent extends ContentEvent
{
    public ContentTocOpenedEvent(String contentId, String contentName)
    {
        super("PRESENTER_CONTENT_TOC_OPENED", contentId, contentName);
    }
}
