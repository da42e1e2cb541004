/*
 * Screen-tracking record for a displayed page; it carries the content id and name plus the page's
 * id, alias, label, index, number, and localized title and section.
 */
package com.raltalor.purple.android.presenter.storytelling.analytics.tracking.screens;

import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.android.presenter.tracking.PresenterTrackingScreen;

public class PageEvent extends PresenterTrackingScreen
{
	public PageEvent(String contentId, String contentName, Content content)
	{
		super("PRESENTER_PAGE");
		putParameter("CONTENT_ID", contentId);
        putParameter("CONTENT_NAME", contentName);
		// The content is used without a check, so a null page throws NullPointerException.
		putParameter("PAGE_ID", content.getId());
		putParameter("PAGE_ALIAS", content.getAlias());
		putParameter("PAGE_LABEL", content.getPageLabel());
		putParameter("PAGE_INDEX", String.valueOf(content.getPageIndex()));
		putParameter("PAGE_NUMBER", String.valueOf(content.getPageNumber()));
		// Title and section lists each become one localized string before being stored.
		putParameter("PAGE_TITLE", ContentBundleLoader.getLocalizedValue(content.getTitles()));
		putParameter("PAGE_SECTION", ContentBundleLoader.getLocalizedValue(content.getSections()));
	}
}
