/*
 * Shows a bundle's table-of-contents navigation as a popup list from which the reader can jump to
 * a page. The constructor wires up the inflated layout, the adapter and the close button, picks
 * the row for the current page, sizes the window and defers scrolling to that row until the first
 * layout. Row clicks arrive in onItemClick, which maps the row's target URL back to a Content and
 * asks the StorytellingView to jump there. The host calls updatePosition to move and resize the
 * window. On tablets both paths measure the content and cap its height at the given parent height;
 * on phones they use the parent size as is.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.android.presenter.storytelling.StorytellingView;
import com.raltalor.purple.android.colors.ColorUtils;
import com.raltalor.purple.android.h.util.AndroidUtils;
import com.raltalor.purple.storytellingengine.android.widget.action.JumpToPageAction;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableOfContentsPopup extends PopupWindow
		implements TocAdapter.OnTocItemClickListener, View.OnClickListener
{

	static final Logger sLogger = LoggerFactory.getLogger(TableOfContentsPopup.class);

	private final Context mContext;

	/**
	 * Package-visible because the one-shot layout listener in the constructor uses it to scroll to
	 * the initial row.
	 */
	final LinearLayoutManager mLayoutManager;

	private final ContentBundle mContentBundle;

	private final RecyclerView mTocList;

	private final ImageButton mCloseButton;

	private final TocAdapter mTocAdapter;

	/**
	 * Passed to the adapter, which uses it to render the rows.
	 */
	private final TocConfiguration mTocState;

	private final StorytellingView mPresenterView;

	/**
	 * Height cap used on tablets, set from the parent height in the constructor and replaced on
	 * each updatePosition.
	 */
	private int mMaxHeight;

	/**
	 * Order matters: the adapter must hold the navigation before the target row is chosen and the
	 * adapter is attached, and the window size is set before the scroll listener is registered. If
	 * the bundle has no TOC navigation or no nodes, construction stops early: the list gets no
	 * adapter, the window keeps WRAP_CONTENT size and no initial scroll happens.
	 */
	public TableOfContentsPopup(Context context, StorytellingView presenterView, final ContentBundle contentBundle,
			ContentStorage contentStorage, TocConfiguration tocState, Content currentPage, Size parentSize)
	{
		super(context);
		mContext = context;
		mPresenterView = presenterView;
		mContentBundle = contentBundle;
		mTocState = tocState;
		setAnimationStyle(android.R.style.Animation_Dialog);
		setOutsideTouchable(true);
		setFocusable(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// 24dp is converted to pixels, and elevation is set only from API 21 (Lollipop), where
			// setElevation exists.
			setElevation(AndroidUtils.dpToPx(context, 24.0f));
		}
		// A transparent drawable gives the window a background without drawing one, so the popup's
		// look comes only from the inflated layout.
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		final LayoutInflater inflater = LayoutInflater.from(context);

		// The layout is inflated without a parent, so the root gets no layout params from a
		// container.
		final View view = inflater.inflate(LayoutIds.popup_presenter_storytelling_toc, null);
		setContentView(view);

		mTocList = view.findViewById(ViewIds.list_toc);
		mLayoutManager = new LinearLayoutManager(context);
		mTocList.setLayoutManager(mLayoutManager);
		mTocList.addItemDecoration(new TocDividerDecoration(context));
		mCloseButton = view.findViewById(ViewIds.btn_close_popup);
		mCloseButton.setImageDrawable(
				ColorUtils.tintDrawableWithColorStateList(context, mCloseButton.getDrawable(), ColorIds.btn_popup_close));
		mCloseButton.setOnClickListener(this);

		// This popup is passed in as the click listener, so row taps reach onItemClick.
		mTocAdapter = new TocAdapter(contentStorage, context, mTocState, this);

		final Navigation tocNavigation = ContentBundleLoader.findTableOfContentsNavigation(contentBundle);
		if (tocNavigation == null)
		{
			return;
		}

		mTocAdapter.setNavigation(tocNavigation);
		List<NavigationNode> navigationNodes = tocNavigation.getNavigationNodes();
		if (navigationNodes.isEmpty())
		{
			return;
		}

		// calculate the position of the current page to scroll to it once the
		// pop-up window is visible
		int targetIndex = 0;
		if (currentPage != null)
		{
			// Exact match on page id: the first node whose page id equals the current page's id
			// wins, and only then is a row marked selected. A null page id on the current page
			// would throw here.
			NavigationNode listItem = CollectionsKt.firstOrNull(navigationNodes,
					navigationNode -> currentPage.getId().equals(navigationNode.getPageId()));
			if (listItem != null)
			{
				targetIndex = navigationNodes.indexOf(listItem);
				mTocAdapter.setSelectedPosition(targetIndex);
			}
			else
			{
				// there might be no TOC entry for the current page, then
				// scrolling to the closest previous page
				int currentIndex = contentBundle.getIndex().getContents().indexOf(currentPage);
				for (int i = 0, size = navigationNodes.size(); i < size; i++)
				{
					NavigationNode navigationNode = navigationNodes.get(i);
					if (navigationNode.getIndex() <= currentIndex)
					{
						targetIndex = i;
					}
					else
					{
						break;
					}
				}
			}
		}

		mTocList.setAdapter(mTocAdapter);
		// Forces the list to rebind after the adapter is attached with its navigation and
		// selection already set.
		mTocAdapter.notifyDataSetChanged();

		// set the initial size of the pop-up window
		int width = parentSize.getWidth();
		int height;
		if (AndroidUtils.isTablet(context))
		{
			// if the app is running on a tablet, calculate the actual height
			// of the pop-up window and use this to set the initial height
			mMaxHeight = parentSize.getHeight();

			Resources r = context.getResources();
			DisplayMetrics displayMetrics = r.getDisplayMetrics();
			int h = displayMetrics.heightPixels;
			int w = displayMetrics.widthPixels;

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			{
				// on older API levels, reset the layout params before measuring
				view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
			}
			// Measuring with AT_MOST limits of screen size gives the content's natural height.
			// Example: with a parent 700px tall, a 900px list gives 700, while a 400px list keeps
			// 400.
			view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
			height = Math.min(mMaxHeight, view.getMeasuredHeight());
		}
		else
		{
			// on a phone we use the dimensions of the parent view as pop-up
			// window
			height = parentSize.getHeight();
		}
		setHeight(height);
		setWidth(width);

		// scroll to the desired position once the window is visible
		final int finalTargetIndex = targetIndex;
		view.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		{
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom)
			{
				// The listener removes itself first, so only the first layout scrolls; later
				// layouts, such as after updatePosition, keep the user's scroll.
				view.removeOnLayoutChangeListener(this);
				// Offset 0 places the target row at the top of the list.
				mLayoutManager.scrollToPositionWithOffset(finalTargetIndex, 0);
			}
		});
	}

	@Override
	public void onItemClick(int position)
	{
		// Resolves the tapped node's target URL to bundle content. The jump and dismissal happen
		// only when both the URL and the match exist; otherwise the popup stays open.
		NavigationNode item = mTocAdapter.getNavigationNode(position);
		String contentUrl = item.getTargetUrl();
		if (contentUrl != null && mContentBundle != null)
		{
			final Content content = mContentBundle.getIndex().findContentByTargetUrl(contentUrl);
			if (content != null)
			{
				mPresenterView.showAction(new JumpToPageAction(content.getId()));
				dismiss();
			}
		}
	}

	/**
	 * Moves the window to the given position. On tablets it re-measures the content and caps the
	 * height at the new size's height while keeping the width; on phones it takes the full new
	 * size.
	 */
	public void updatePosition(Position position, Size size)
	{
		// update the size of the pop-up window taking its new position on the
		// screen into account
		int width, height;
		if (AndroidUtils.isTablet(mContext))
		{
			mMaxHeight = size.getHeight();

			// Screen dimensions are the AT_MOST bounds, as in the constructor.
			DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
			int h = displayMetrics.heightPixels;
			int w = displayMetrics.widthPixels;

			View view = getContentView();
			view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));

			width = -1; // keep the current width
			height = Math.min(mMaxHeight, view.getMeasuredHeight());
		}
		else
		{
			width = size.getWidth();
			height = size.getHeight();
		}

		update(position.getX(), position.getY(), width, height);
	}

	/**
	 * Reached from the close button and after a successful row jump.
	 */
	@Override
	public void dismiss()
	{
		super.dismiss();

		// release the click listener reference
		mCloseButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v)
	{
		// Only the close button registers this popup as its click listener, so other ids fall
		// through.
		switch (v.getId())
		{
		case ViewIds.btn_close_popup:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Represents a size in pixels with width and height.
	 */
	public static class Size
	{
		private final int width;
		private final int height;

		/**
		 * Values are not checked; they are passed straight to setWidth, setHeight and update.
		 */
		public Size(int width, int height)
		{
			this.width = width;
			this.height = height;
		}

		public int getHeight()
		{
			return height;
		}

		public int getWidth()
		{
			return width;
		}
	}

	/**
	 * Represents a position in pixels with x and y value.
	 */
	public static class Position
	{
		private final int x;
		private final int y;

		/**
		 * Screen coordinates that updatePosition passes to PopupWindow.update.
		 */
		public Position(int x, int y)
		{
			this.x = x;
			this.y = y;
		}

		public int getX()
		{
			return x;
		}

		public int getY()
		{
			return y;
		}
	}

}
