/*
 * Shows the purchased issues of one publication in a vertical staggered grid. newInstance stores
 * the publication id, a portrait and a landscape TeaserConfig and the first-channel flag in the
 * arguments. inject hands the component a KioskChannelAdapterFactory bound to this fragment before
 * injection runs. onViewCreated attaches the adapter, applies the layout for the current
 * configuration and then loads the publication, delivering it to the adapter on the main thread.
 * onConfigurationChanged recomputes the layout, onDestroyView clears subscriptions, and
 * onFragmentStopped detaches the adapter.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.kiosk.purple.KioskActionHandler;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentBase;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

import io.reactivex.disposables.CompositeDisposable;

import org.lucasr.twowayview.TwoWayLayoutManager;
import org.lucasr.twowayview.widget.StaggeredGridLayoutManager;
import org.lucasr.twowayview.widget.TwoWayView;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Display the issues of a {@link com.raltalor.purple.android.kiosk.purple.model.database.Publication}/channel in a
 * two-dimensional list.
 */
public class KioskChannelFragment extends KioskFragmentBase {

	private static final Logger LOGGER = LoggerFactory.getLogger(KioskChannelFragment.class);

	private static final String ARG_PUBLICATION_ID = "ARG_PUBLICATION_ID";

	private static final String ARG_CHANNEL_CONFIG_PORTRAIT = "ARG_CHANNEL_CONFIG_PORTRAIT";

	private static final String ARG_CHANNEL_CONFIG_LANDSCAPE = "ARG_CHANNEL_CONFIG_LANDSCAPE";

	/**
	 * KioskChannelAdapterFactory reads this key through its own string literal, so a rename must
	 * change both places.
	 */
	private static final String ARGS_IS_FIRST_CHANNEL = "ARGS_IS_FIRST_CHANNEL";

	/**
	 * {@link TwoWayView Recyclerview} for a {@link Publication}. The issues inside the
	 * {@link Publication} are vertically aligned.
	 */
	private TwoWayView channelsView;

	/**
	 * Package-private so that KioskChannelFragmentMembersInjector can assign it.
	 */
	KioskRepository publicationRepository;

	KioskPresenter kioskPresenter;

	/**
	 * clear() in onDestroyView disposes the current subscriptions and leaves the container usable
	 * for a recreated view.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();

	ChannelArticlesAdapter channelAdapter;

	/**
	 * Accesses the data class for a configuration for a channel.
	 *
	 * @param configuration the configuration
	 * @return the channel config
	 */
	private TeaserConfig getChannelConfig(final Configuration configuration) {
		// Any orientation other than landscape, including undefined, falls back to the portrait
		// config.
		final boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
		final String key = isLandscape ? ARG_CHANNEL_CONFIG_LANDSCAPE : ARG_CHANNEL_CONFIG_PORTRAIT;
		final Parcelable channelConfig = requireArguments().getParcelable(key);
		// Guava throws a NullPointerException if the config for that orientation was not put into
		// the arguments.
		Preconditions.checkNotNull(channelConfig);
		return (TeaserConfig) channelConfig;
	}

	/**
	 * Computes the column count.
	 *
	 * @param configuration the configuration
	 * @param config        the config
	 * @return the column count
	 */
	private int computeColumnCount(final Configuration configuration, final TeaserConfig config) {
		final int columns;
		// Integer division rounds down. With screenWidthDp 800 and teaserWidth 300, 800 / 300
		// gives 2 columns; with a width of 250, the result 0 is raised to 1.
		if (config.multiColumn) {
			columns = Math.max(1, configuration.screenWidthDp / config.teaserWidth);
			final int topTeaserSpanX = config.topTeaserSpanX;
		} else {
			columns = 1;
		}

		return columns;
	}

	/**
	 * Computes the scale of the layout.
	 *
	 * @param configuration the configuration
	 * @param config        the config
	 * @param columns       the columns
	 * @return the scaleFactor
	 */
	private float computeScale(final Configuration configuration, final TeaserConfig config, final int columns) {
		final float scaleFactor;
		// Scales teasers so the columns fill the width exactly. With 800 / (300 * 2), the factor
		// is about 1.333, and 2 columns of 300 * 1.333 equal 800.
		scaleFactor = ((float) configuration.screenWidthDp) / (config.teaserWidth * columns);
		return scaleFactor;
	}

	/**
	 * Create a new Instance with all required arguments.
	 *
	 * @param publication   the {@link Publication}
	 * @param channelConfig the {@link OrientationChannelConfig config}
	 * @return the newly created fragment with the arguments
	 */
	public static KioskChannelFragment newInstance(
			final Publication publication,
			final OrientationChannelConfig channelConfig,
			boolean isFirstChannel) {
		final KioskChannelFragment fragment = new KioskChannelFragment();
		final Bundle args = new Bundle();
		args.putString(ARG_PUBLICATION_ID, publication.getId());
		args.putParcelable(ARG_CHANNEL_CONFIG_PORTRAIT, channelConfig.getPortrait());
		args.putParcelable(ARG_CHANNEL_CONFIG_LANDSCAPE, channelConfig.getLandscape());
		args.putBoolean(ARGS_IS_FIRST_CHANNEL, isFirstChannel);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Needs channelAdapter injected and channelsView set by onViewCreated. A new layout manager is
	 * built for the computed column count, and notifyDataSetChanged is required because
	 * setLayoutConfig does not notify, so bound holders would otherwise keep the old config.
	 */
	private void updateLayout(final Configuration configuration) {
		final TeaserConfig config = getChannelConfig(configuration);
		final int columns = computeColumnCount(configuration, config);
		final float scaleFactor = computeScale(configuration, config, columns);

		channelAdapter.setLayoutConfig(config, scaleFactor, columns);
		final StaggeredGridLayoutManager staggeredLayoutManager =
				new StaggeredGridLayoutManager(
						TwoWayLayoutManager.Orientation.VERTICAL,
						columns,
						1);
		channelsView.setLayoutManager(staggeredLayoutManager);
		channelAdapter.notifyDataSetChanged();

	}

	@Override
	protected View createContentView(
			final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {

		return inflater.inflate(LayoutIds.fragment_channel, container, false);
	}

	@Override
	protected void inject(final KioskComponent component) {
		KioskActionHandler.Builder builder = component.kioskActionHandlerBuilder();
		// The input has to be set before build so that the adapter created during injection can
		// reach this fragment's arguments.
		builder.setInput(new KioskChannelAdapterFactory(this));
		builder.build().handle(this);
	}

	@Override
	public void onConfigurationChanged(final Configuration configuration) {
		super.onConfigurationChanged(configuration);

		updateLayout(configuration);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Init view
		channelsView = view.findViewById(ViewIds.recylcer_channel_articles);
		// The adapter is attached and configured before the load starts, so the publication is
		// always bound with a layout config already in place.
		channelsView.setAdapter(channelAdapter);

		updateLayout(getResources().getConfiguration());

		// Load the publication and show its issues

		String publicationId = requireArguments().getString(ARG_PUBLICATION_ID);

		// Without an id nothing is loaded, and the list stays empty.
		if(publicationId != null) {

			// observeOn moves delivery to the main thread because setPublication notifies the
			// RecyclerView. A load error is only logged, and the list keeps its current contents.
			disposables.add(publicationRepository
					.loadArticle(publicationId)
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(publication -> channelAdapter.setPublication(publication),
							throwable -> LOGGER.error("Error loading publication", throwable)));
		}
	}

	@Override
	public void onDestroyView() {
		// Disposing before the view is torn down stops a late publication from reaching the
		// adapter after the view is gone.
		disposables.clear();
		super.onDestroyView();
	}

	@Override
	protected void onFragmentStopped() {
		super.onFragmentStopped();
		// Null checks guard against stop running before injection or before the view exists.
		// channelsView is set to null afterwards, so a second stop skips the detach.
		if (channelAdapter != null) {

			channelAdapter.release();
		}
		if (channelsView != null) {
			try {
				channelsView.setAdapter(null);
			} catch (final Exception ex) {
				// Only the exception message is logged, not the stack trace.
				LOGGER.warn("Error during removing of Adapter: {}", ex.getMessage());
			}
			channelsView = null;
		}
	}

	@Override
	public ActionBarConfig getActionBarConfig() {
		return null;
	}
}
