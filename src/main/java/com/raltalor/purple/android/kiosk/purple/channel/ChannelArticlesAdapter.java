/*
 * Shows a publication's purchased issues, sorted by IssueNumberComparator, in a RecyclerView.
 * setPublication filters and sorts the issues, replaces items, rebuilds the parallel viewTypes
 * list and notifies the view. getItemCount and getItemViewType read viewTypes, while
 * onBindViewHolder reads items at the same position, so both lists must stay the same length.
 * setLayoutConfig supplies the teaser config, scale and column count that every bind passes on to
 * its holder, so it has to be called before items are bound.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.kiosk.purple.IssueNumberComparator;
import com.raltalor.purple.android.kiosk.purple.articleviews.ArticleViewHolder;
import com.raltalor.purple.android.kiosk.purple.articleviews.ChannelArticleViewHolder;
import com.raltalor.purple.android.kiosk.purple.articleviews.TopArticleViewHolder;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides two-dimensional list containing articles.
 * {@link TopArticleViewHolder} is the representation of the view for first article in the list,
 * {@link ChannelArticleViewHolder} is the representation for all other articles in the list.
 */
public class ChannelArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Logger.
	 */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(ChannelArticlesAdapter.class);

	/**
	 * Boxed Integer; the comparisons in onCreateViewHolder unbox it against the int viewType. Only
	 * position 0 gets this type.
	 */
	protected static final Integer VIEW_TYPE_ANY_CHANNEL = 1;

	protected static final Integer VIEW_TYPE_ARTICLE = 2;

	/**
	 * Null, and scaleFactor and columnCount are 0, until setLayoutConfig is called; bind passes
	 * these values through unchecked.
	 */
	private TeaserConfig channelConfig;

	private float scaleFactor;

	/**
	 * Position i here corresponds to position i in viewTypes.
	 */
	private final List<Issue> items;

	private final RequestParameters urlBuilder;

	private final BillingClient purchasesManager;

	private final com.squareup.otto.Bus eventBus;

	private final FontManager appResourcesManager;

	private final PlaceholderDrawableProvider placeholderDrawableManager;

	/**
	 * One entry per item, and its size is the item count. The 100 is only an initial capacity; the
	 * list grows beyond it.
	 */
	private final ArrayList<Integer> viewTypes = new ArrayList<>(100);

	private int columnCount;

	/**
	 * When true, the top item's view gets the fixed id ViewIds.any_channel_article.
	 */
	private final boolean isFirstChannel;

	/**
	 * Constructor.
	 *
	 * @param urlBuilder
	 * 		the {@link RequestParameters}
	 * @param purchasesManager
	 * 		the {@link BillingClient}
	 * @param eventBus
	 * 		the {@link i.a.a.a}
	 * @param appResourcesManager
	 * 		the {@link FontManager}
	 */
	public ChannelArticlesAdapter(
			final RequestParameters urlBuilder,
			final BillingClient purchasesManager,
			com.squareup.otto.Bus eventBus,
			final FontManager appResourcesManager,
			final PlaceholderDrawableProvider placeholderDrawableManager,
			boolean isFirstChannel) {

		super();

		this.urlBuilder = urlBuilder;
		this.purchasesManager = purchasesManager;
		this.eventBus = eventBus;
		this.appResourcesManager = appResourcesManager;
		this.placeholderDrawableManager = placeholderDrawableManager;
		this.isFirstChannel = isFirstChannel;

		items = new ArrayList<>();
		// Because getItemId returns the position, a stable id identifies a slot, not an issue.
		setHasStableIds(true);
	}

	public void release() {
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		// Only ArticleViewHolder instances have their thumbnail cleared when they are recycled.
		if (holder instanceof ArticleViewHolder) {
			ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
			articleViewHolder.clearThumbnail();
		}
	}

	/**
	 * Appends to the given list without clearing it, so the caller clears first. For example, 3
	 * items produce [1, 2, 2], with the top type first and the article type for the rest.
	 */
	protected void buildViewTypes(List<Integer> viewTypes, List<Issue> items) {
		// no items, no views: the first view type would otherwise point at a missing item
		if (items.isEmpty()) {
			return;
		}
		viewTypes.add(ChannelArticlesAdapter.VIEW_TYPE_ANY_CHANNEL);
		final int count = items.size();
		for (int cnt = 1; cnt < count; cnt++) {
			viewTypes.add(ChannelArticlesAdapter.VIEW_TYPE_ARTICLE);
		}

	}

	/**
	 * blockingGet runs the whole chain on the calling thread. An issue is kept only if both
	 * hasPurchase and isPurchased return true for it. If no issue passes, the list ends up empty
	 * and the count becomes 0.
	 */
	public void setPublication(final Publication publication) {
		List<Issue> list = io.reactivex.Observable
				.fromIterable(publication.getIssues())
				.filter(purchasesManager::hasPurchase)
				.filter(purchasesManager::isPurchased)
				.toSortedList(IssueNumberComparator.INSTANCE)
				.blockingGet();
		// items is replaced before viewTypes is rebuilt and notifyDataSetChanged is called, so
		// both lists agree by the time the RecyclerView queries them again.
		items.clear();
		items.addAll(list);
		viewTypes.clear();
		buildViewTypes(viewTypes, items);
		notifyDataSetChanged();
	}

	/**
	 * Stores the values without notifying; the caller must trigger a rebind so that holders
	 * already bound pick up the new values.
	 */
	public void setLayoutConfig(
			final TeaserConfig channelConfig,
			final float scaleFactor,
			final int columns) {
		this.channelConfig = channelConfig;
		this.scaleFactor = scaleFactor;
		this.columnCount = columns;
	}

	@Override
	public int getItemCount() {
		return viewTypes.size();
	}

	@Override
	public long getItemId(final int i) {
		return i;
	}

	@Override
	public int getItemViewType(final int position) {
		return viewTypes.get(position);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Holders that are not ArticleViewHolder are left unbound. The config is set before bind
		// on every bind, so a recycled holder always gets the current layout values.
		if (holder instanceof ArticleViewHolder) {
			ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
			articleViewHolder.setConfig(channelConfig, scaleFactor, columnCount);
			final Issue item = items.get(position);
			articleViewHolder.bind(item);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// Both view types inflate the same layout. They differ only in the holder class and, for
		// the first channel, in the view id.
		if (viewType == ChannelArticlesAdapter.VIEW_TYPE_ANY_CHANNEL) {
			final View itemView = LayoutInflater.from(parent.getContext())
					.inflate(LayoutIds.list_item_channel_article, parent, false);
			if (isFirstChannel) {
				itemView.setId(ViewIds.any_channel_article);
			}
			return new TopArticleViewHolder(
					itemView,
					urlBuilder,
					eventBus,
					appResourcesManager,
					placeholderDrawableManager);
		} else if (viewType == ChannelArticlesAdapter.VIEW_TYPE_ARTICLE) {
			final View itemView = LayoutInflater.from(parent.getContext())
					.inflate(LayoutIds.list_item_channel_article, parent, false);
			return new ChannelArticleViewHolder(
					itemView,
					urlBuilder,
					eventBus,
					appResourcesManager,
					placeholderDrawableManager);
		}
		// Thrown for any view type other than the two constants.
		throw new RuntimeException("Invalid viewType");
	}
}
