/*
 * Binds the header row placed above the available-issue pages in the search list. Its title is
 * resolved once in the constructor from the app menu and is not changed afterwards, so binding and
 * unbinding do no work.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import android.view.View;
import android.widget.TextView;

import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.menu.AppMenuEntry;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;

import kotlin.jvm.internal.Intrinsics;

/**
 * [ResultViewHolder] displaying the feed header
 *
 * @param view [View] to display in the list
 * @param appMenuManager [AppMenuController] used to retrieve the feed title
 */
public final class HeaderViewHolder extends ResultViewHolder<SectionHeaderItem> {
	
	private final TextView titleView;
	
	public HeaderViewHolder(View view, AppMenuController appMenuManager) {
        super(view, null);
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(appMenuManager, "appMenuManager");
		View titleViewFound = view.findViewById(ViewIds.txt_page_title);
		Intrinsics.checkNotNullExpressionValue(titleViewFound, "view.findViewById(R.id.txt_page_title)");
		titleView = (TextView) titleViewFound;
		// Looks up the menu entry for the kiosk feed URI and shows its label. When no such entry
		// exists, the title falls back to the newsfeed string resource.
		AppMenuEntry findEntry = appMenuManager.findEntry("purple://kiosk/feed/open");
		if (findEntry == null) {
			titleView.setText(StringResources.newsfeed);
		} else {
			titleView.setText(findEntry.getLabel());
		}
	}
	
	@Override
	public void unbind() {
		
	}
	
    /**
     * SectionHeaderItem carries no data, so there is nothing to apply here.
     */
    public void bind(SectionHeaderItem result) {
        Intrinsics.checkNotNullParameter(result, "result");
	}
}
