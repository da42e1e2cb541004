/*
 * Displays one page hit, showing its title, its label and an HTML-parsed excerpt, and forwards row
 * clicks to the given subject as the PageDto currently bound. bind stores the page and unbind
 * clears it. Because of that, the click listener created once in the constructor acts on whatever
 * page the recycled row shows at click time.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import android.view.View;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.h.util.AndroidUtils;
import com.raltalor.purple.android.kiosk.purple.KioskUtils;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto;
import com.raltalor.purple.android.kiosk.purple.model.network.PageDto;

import kotlin.jvm.internal.Intrinsics;

/**
 * [ResultViewHolder] displaying a [PageDto] within an [IssueDto].
 *
 * @param view The view to display in the list
 * @param itemClicks [Observer] to propagate clicks to
 */
public final class PageResultViewHolder extends ResultViewHolder<PageDto> {
	
	private final TextView titleView;
	private final TextView labelView;
	private final TextView excerptView;
	/**
	 * Null before the first bind and after unbind; clicks made in that window emit nothing.
	 */
	private PageDto currentResult;

	public PageResultViewHolder(View view, final io.reactivex.subjects.Subject<PageDto> itemClicks) {
	    super(view, null);
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(itemClicks, "itemClicks");
		View titleViewFound = view.findViewById(ViewIds.txt_page_title);
		Intrinsics.checkNotNullExpressionValue(titleViewFound, "view.findViewById(R.id.txt_page_title)");
		titleView = (TextView) titleViewFound;
		View labelViewFound = view.findViewById(ViewIds.txt_page_label);
		Intrinsics.checkNotNullExpressionValue(labelViewFound, "view.findViewById(R.id.txt_page_label)");
		labelView = (TextView) labelViewFound;
		View excerptViewFound = view.findViewById(ViewIds.txt_excerpt);
		Intrinsics.checkNotNullExpressionValue(excerptViewFound, "view.findViewById(R.id.txt_excerpt)");
		excerptView = (TextView) excerptViewFound;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clickedView) {
				PageDto result = getResult(PageResultViewHolder.this);
				if (result == null) {
					return;
				}
				itemClicks.onNext(result);
			}
		});
	}

    /**
     * Static accessor the anonymous click listener uses to read the page bound at click time.
     */
    public static final PageDto getResult(PageResultViewHolder pageResultViewHolder) {
        return pageResultViewHolder.currentResult;
    }

    @Override
    public void unbind() {
        currentResult = null;
    }

    public void bind(PageDto result) {
        Intrinsics.checkNotNullParameter(result, "result");
        currentResult = result;
        titleView.setText(result.getPageTitle());
        IssueDto issueSearchResult = result.getIssue();
        // The page's issue must be set; SearchViewModel calls setIssue on every page before adding
        // it to the results.
        Intrinsics.checkNotNullExpressionValue(issueSearchResult, "result.issueSearchResult");
        // Pages of channel issues get an empty label. Setting it explicitly also clears any label
        // left over from the page this recycled row showed before.
        if (KioskUtils.isChannelIssue(issueSearchResult.getIssueModel())) {
            labelView.setText("");
        } else {
            labelView.setText(result.getPageLabel());
        }
        excerptView.setText(AndroidUtils.parseHtml(result.getExcerpt()));
    }
}
