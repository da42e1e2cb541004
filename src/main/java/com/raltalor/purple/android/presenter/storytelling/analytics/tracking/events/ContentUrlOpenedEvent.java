/*
 * Content event for following a URL from a page; it records the URL plus the same page fields the
 * page-opened event sends, read from the given Content.
 */
package com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events;

import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;

public class ContentUrlOpenedEvent extends ContentEvent
{
    public ContentUrlOpenedEvent(String url, String contentId,
            String contentName, Content content)
    {
        super("PRESENTER_CONTENT_URL_OPENED", contentId, contentName);
        putParameter("URL", url);
        // The content must be non-null, because its getters are called without a check.
        putParameter("PAGE_ID", content.getId());
        putParameter("PAGE_ALIAS", content.getAlias());
        putParameter("PAGE_LABEL", content.getPageLabel());
        // Index and number are sent as strings through String.valueOf.
        putParameter("PAGE_INDEX", String.valueOf(content.getPageIndex()));
        putParameter("PAGE_NUMBER", String.valueOf(content.getPageNumber()));
        // Each list of titles or sections is reduced to one localized string.
        putParameter("PAGE_TITLE",
                ContentBundleLoader.getLocalizedValue(content.getTitles()));
        putParameter("PAGE_SECTION",
                ContentBundleLoader.getLocalizedValue(content.getSections()));
    }
}
