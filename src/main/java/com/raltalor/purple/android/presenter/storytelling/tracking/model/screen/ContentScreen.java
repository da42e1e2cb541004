package com.raltalor.purple.android.presenter.storytelling.tracking.model.screen;

import com.raltalor.purple.android.presenter.tracking.PresenterTrackingScreen;

import java.util.Map;

public class ContentScreen extends PresenterTrackingScreen
{
	/**
	 * Screen of a content as a whole; the dimensions (publication and issue tracking parameters)
	 * are sent as further parameters.
	 */
	public ContentScreen(String contentId, String contentName, Map<String, String> dimensions)
	{
		super("PRESENTER_CONTENT");
		putParameter("CONTENT_ID", contentId);
		putParameter("CONTENT_NAME", contentName);
		// Dimensions are put after the two content keys, so a dimension named CONTENT_ID or
		// CONTENT_NAME comes last. An empty map adds nothing, and a null map throws a
		// NullPointerException.
		for (Map.Entry<String, String> dimension : dimensions.entrySet()) {
			putParameter(dimension.getKey(), dimension.getValue());
		}
	}
}
