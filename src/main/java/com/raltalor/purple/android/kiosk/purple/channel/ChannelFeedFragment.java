/*
 * Shows each publication as a page in a ViewPager, with optional arrows, a page indicator,
 * pull-to-refresh and a one-time tutorial overlay. onViewCreated subscribes to the repository's
 * issue list. loadChannels filters each emission, zips it with the channel layout and tutorial
 * configuration, and hands the first result to showChannels on the main thread, which fills
 * ChannelPagerAdapter and selects a page. currentPosition and pendingPublicationId carry the page
 * to show across refreshes, stops and saved state. Presenter sync state and connectivity drive the
 * spinner and the swipe gesture. Listeners registered in onStart and onResume are removed in
 * onStop and onPause.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.ActionBarHost;
import com.raltalor.purple.android.app.ActionUrl;
import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.AppMenuLockHost;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.FeatureFlagIds;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityListener;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.connectivity.NetworkType;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.kiosk.purple.IssueNumberComparator;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentBase;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.KioskUtils;
import com.raltalor.purple.android.kiosk.purple.SyncState;
import com.raltalor.purple.android.kiosk.purple.analytics.event.ChannelOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.view.ChannelFeedEvent;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialConfig;
import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialOverlay;
import com.raltalor.purple.android.plugin.PluginRegistry;
import com.raltalor.purple.android.buzz.BuzzVisibility;
import com.raltalor.purple.android.colors.ColorUtils;
import com.raltalor.purple.android.links.PurpleUrlPatterns;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.h.util.ActivityUtils;
import com.viewpagerindicator.CirclePageIndicator;

import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fragment showing the list of channels.
 */
public class ChannelFeedFragment extends KioskFragmentBase implements ViewPager.OnPageChangeListener, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, ConnectivityListener, ActionUrlHandler {

    private static final Logger logger = LoggerFactory.getLogger(ChannelFeedFragment.class);

    /**
     * Composite disposable associated to the view lifecycle of this Fragment
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Inject
    ConnectivityMonitor connectivityMonitor;
    /**
     * Supplies the catalog sync state stream that drives the spinner, and receives
     * scheduleCatalogSync on pull-to-refresh.
     */
    @Inject
    KioskPresenter channelEvents;
    @Inject
    PersistentDataService preferences;
    /**
     * Opens issue fragments and the empty fragment, and supplies the issue listener and app menu
     * controller, both of which are null-checked before use.
     */
    @Inject
    ApplicationComponents navigator;
    /**
     * Decides which sections loadChannels keeps and which issues onArticleOpenRequested and
     * openIssue may open.
     */
    @Inject
    BillingClient entitlements;
    /**
     * Passed with feedCache to both config providers created in onCreate.
     */
    @Inject
    FontManager stateStore;
    @Inject
    KioskFragmentFactory channelFactory;
    @Inject
    ActionUrlManager actionUrlManager;
    @Inject
    FileWatcher feedCache;
    /**
     * Its listIssues stream feeds loadChannels for as long as the view subscription lives.
     */
    @Inject
    KioskRepository publicationRepository;
    /**
     * Passed to BuzzVisibility; buzzes are shown in onResume and hidden in onPause.
     */
    @Inject
    PluginRegistry trackingTarget;
    private ViewPager pager;
    private ChannelPagerAdapter pagerAdapter;
    private ChannelConfigProvider channelListState;
    private TutorialConfigProvider articleState;
    private AppCompatImageView previousButton;
    private AppCompatImageView nextButton;
    private CirclePageIndicator pageIndicator;
    /**
     * Set by updateLayout from the current orientation's config; when false, onPageSelected leaves
     * the arrow buttons' visibility as it is.
     */
    private boolean showArrows;
    /**
     * Portrait and landscape teaser config from the last showChannels call; updateLayout reads it,
     * and onResume only calls updateLayout once contentLoaded is true, which is after this is set.
     */
    private OrientationChannelConfig layoutConfigs;
    /**
     * May be null, in which case showTutorial shows nothing.
     */
    private TutorialConfig feedConfig;
    /**
     * Page index to restore; copied from the pager on pause, stop and refresh, restored from saved
     * state, and clamped into range by showChannels.
     */
    private int currentPosition;
    /**
     * Publication to jump to on the next showChannels; it is resolved into currentPosition and
     * then cleared.
     */
    private String pendingPublicationId;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True once showChannels has run, reset by onRefresh; it gates the layout refresh in onResume
     * and the page saving in onSaveState.
     */
    private boolean contentLoaded;
    /**
     * Last refreshing state set with now=false, so onResume can turn the spinner back on for a
     * sync still running after the view was recreated.
     */
    private boolean refreshRequested;
    /**
     * Set once the tutorial is shown in this instance; showTutorial returns early while it is set,
     * and taps on articles are ignored while it is visible.
     */
    private ShowcaseView showcaseView;
    private TutorialOverlay tutorialOverlay;
    /**
     * Kept when the transition string resource does not parse.
     */
    private TransitionType articleTransition = TransitionType.FADE;
    /**
     * Held in a field so the same instance is registered in onStart and unregistered in onStop.
     */
    private final OpenArticleListener openArticleListener = new OpenArticleListener(this);

    /**
     * Moves a publication id passed in the arguments into {@link #pendingPublicationId} and applies it right away
     * if channels are already loaded.
     */
    private void applyPendingPublication() {
        // Never null here, because newInstance always sets a bundle, even an empty one.
        final Bundle bundle = getArguments();
        if (bundle.containsKey("ARG_PUBLICATION_ID")) {
            pendingPublicationId = bundle.getString("ARG_PUBLICATION_ID");
            // Removing the key makes the jump one-shot, so later onStart calls do not pull the
            // pager back after the user has paged away.
            bundle.remove("ARG_PUBLICATION_ID");

            // A copy is needed: setChannels clears the adapter's list before adding, and
            // getChannels returns a live read-only view of that same list, so passing it directly
            // would leave the adapter empty.
            List<Publication> channels = new ArrayList<>(pagerAdapter.getChannels());
            // With nothing loaded yet, the id stays pending and the next showChannels from
            // loadChannels resolves it.
            if (!channels.isEmpty()) {
                showChannels(channels, layoutConfigs, feedConfig);
            }
        }
    }

    /**
     * Combines the filtered publications with the channel and tutorial configuration and shows the first result
     * on the main thread.
     */
    private void loadChannels(final List<Publication> publications) {
        final Observable<OrientationChannelConfig> channelConfig = channelListState.getConfigObservable();
        final Observable tutorialConfig = articleState.getConfigObservable();
        // zip pairs the n-th item of each source, so one ChannelConfiguration holds the filtered
        // sections plus one channel config and one tutorial config.
        final Observable<ChannelConfiguration> channels = Observable.zip(KioskUtils.filterSections(publications, true, entitlements, true).toObservable(),
                channelConfig, tutorialConfig, ChannelConfiguration::new);
        // Only the first combined result is used. Work runs on the io scheduler, and showChannels,
        // which touches views, runs on the main thread. Errors are only logged. The disposable
        // lets onFragmentStopped cancel a pending load.
        disposables.add(channels.firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        config -> showChannels(config.getPublications(), config.getChannelConfig(), config.getTutorialConfig().orNull()),
                        error -> logger.warn("Failed to load channels: {}", error.getMessage())));
    }

    public static ChannelFeedFragment newInstance(final String publicationId) {
        ChannelFeedFragment f = new ChannelFeedFragment();
        Bundle bundle = new Bundle();
        // A null id leaves the bundle empty, and applyPendingPublication then does nothing.
        if (publicationId != null) {
            bundle.putString("ARG_PUBLICATION_ID", publicationId);
        }
        f.setArguments(bundle);
        return f;
    }

    /**
     * With now=true only the spinner changes. With now=false the state is also stored in
     * refreshRequested, and stopping re-enables the swipe gesture only when connected.
     */
    private void setRefreshingState(final boolean refreshing, final boolean now) {
        final SwipeRefreshLayout refreshLayout = swipeRefreshLayout;
        // Posted so it runs on the layout's message queue; the local copy keeps the lambda working
        // after onFragmentStopped nulls the field.
        refreshLayout.post(() -> refreshLayout.setRefreshing(refreshing));
        if (!now) {
            refreshRequested = refreshing;
            if (!refreshing) {
                // re-enable the swipe gesture only while connected
                swipeRefreshLayout.setEnabled(connectivityMonitor.isConnected());
            }
        }
    }

    private void openIssue(final Issue channel) {
        Bundle args = KioskUtils.channelBundle(channel, null, null);
        List<String> issueIds;
        // With article paging on, the list holds the ids of the publication's issues that pass
        // both hasPurchase and isPurchased, sorted by IssueNumberComparator; otherwise it holds
        // only the tapped issue.
        if (getResources().getBoolean(FeatureFlagIds.presenter_channel_article_paging_enabled)) {
            issueIds = CollectionsKt.map(CollectionsKt.sortedWith(CollectionsKt.filter(CollectionsKt.filter(channel.getInfo().getIssues(), entitlements::hasPurchase), entitlements::isPurchased),
                    IssueNumberComparator.INSTANCE), Issue::getId);
        } else {
            issueIds = Collections.singletonList(channel.getId());
        }
        // The tapped issue's id travels with the list in the arguments.
        args.putString("EXTRA_INITIAL_ISSUE_ID", channel.getId());
        navigator.openFragments(issueIds, args, articleTransition);
        // Stops the spinner without touching refreshRequested or the swipe gesture.
        setRefreshingState(false, true);
    }

    private void showTutorial() {
        if (showcaseView != null) {
            return;
        }

        // Needs the help-overlay flag and a non-null tutorial config. The done flag is a persisted
        // preference, so the tutorial runs until its completion callback stores true.
        final boolean tutorialEnabled = getResources().getBoolean(FeatureFlagIds.kiosk_help_overlays_enabled) && feedConfig != null;
        final boolean tutorialDone = preferences.getBooleanFromResource(StringResources.pref_kiosk_channel_feed_tutorial_finished, false);

        if (tutorialEnabled && !tutorialDone) {
            FragmentActivity activity = getActivity();

            // Any open app drawer is closed before the overlay appears.
            if (activity instanceof AppMenuLockHost) {
                ((AppMenuLockHost) activity).closeDrawerIfOpen();
            }
            // On completion the finished flag is persisted and the overlay reference dropped,
            // while showcaseView stays set.
            tutorialOverlay = new TutorialOverlay(activity, feedConfig, () -> {
                preferences.putBooleanFromResource(StringResources.pref_kiosk_channel_feed_tutorial_finished, true);
                tutorialOverlay = null;
            });
            showcaseView = tutorialOverlay.show();
        }
    }

    private void updateLayout() {
        int pageCount = pagerAdapter.getCount();
        final boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // layoutConfigs must already be set by showChannels.
        final TeaserConfig config = isLandscape ? layoutConfigs.getLandscape() : layoutConfigs.getPortrait();
        showArrows = config.pageArrowsEnabled;
        // Needs more than one page: a single channel, or the one placeholder page of an empty
        // loaded list, hides the indicator even when it is enabled.
        boolean showPageIndicator = config.pageIndicatorsEnabled && pageCount > 1;
        pageIndicator.setVisibility(showPageIndicator ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageIndicator.getLayoutParams();
        // An unknown or null alignment falls back to centered, the same as "center".
        if ("center".equals(config.pageIndicatorAlignment)) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if ("left".equals(config.pageIndicatorAlignment)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if ("right".equals(config.pageIndicatorAlignment)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        // Needed so the changed visibility and alignment rule take effect.
        pageIndicator.requestLayout();
    }

    private void setTrackingEnabled(boolean trackingEnabled) {
        if (trackingEnabled) {
            BuzzVisibility.showBuzzes(trackingTarget);
        } else {
            BuzzVisibility.hideBuzzes(trackingTarget);
        }
    }

    @Override
    public void onInitHook() {
        // Resolves a pending id the same way onStart does.
        applyPendingPublication();
    }

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_kiosk_channel_feed, container, false);
    }

    @Override
    protected void inject(final KioskComponent component) {
        component.injectChannelFeedFragment(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onSaveState writes this key only after content has loaded, so a missing key keeps the
        // default of 0.
        if (savedInstanceState != null && savedInstanceState.containsKey("state_current_publication")) {
            currentPosition = savedInstanceState.getInt("state_current_publication");
        }

        // The adapter is created here, not with the view, so it survives view recreation;
        // onViewCreated attaches it to each new pager.
        pagerAdapter = new ChannelPagerAdapter(this, channelFactory);

        channelListState = new ChannelConfigProvider(getContext(), stateStore, feedCache);
        // Both providers read back what onSaveInstanceState wrote into the same bundle.
        channelListState.restoreState(savedInstanceState);

        articleState = new TutorialConfigProvider(getContext(), stateStore, feedCache);
        articleState.restoreState(savedInstanceState);

        String articleTransitionString = getResources().getString(StringResources.channel_article_transition);

        // An unknown value keeps the FADE default.
        try {
            articleTransition = TransitionType.fromValue(articleTransitionString);
        } catch (IllegalArgumentException e) {
            logger.warn("Invalid value for channel article transition: {}", articleTransitionString);
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // nothing to do here
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Pull-to-refresh is off while a horizontal swipe is in progress, and turns back on at
        // idle only when connected.
        swipeRefreshLayout.setEnabled((state == ViewPager.SCROLL_STATE_IDLE) && connectivityMonitor.isConnected());
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConnectionLost() {
        // Turned back on by onConnectionChanged.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
    }

    protected void onArticleOpenRequested(final ChannelItem channelItem) {
        if (showcaseView != null && showcaseView.getVisibility() == View.VISIBLE) {
            // if tutorial overlay is present don't allow navigation
            return;
        }

        Issue issue = channelItem.getChannel();
        // An issue opens when isVisible() is false or it is purchased; otherwise the factory's
        // empty fragment is shown instead.
        boolean canOpen = !issue.isVisible() || entitlements.isPurchased(issue);
        if (canOpen) {
            openIssue(issue);
        } else {
            navigator.showFragment(channelFactory.createEmptyFragment());
        }
    }

    @MainThread
    void showChannels(final List<Publication> channels, final OrientationChannelConfig layoutConfig, final TutorialConfig config) {
        layoutConfigs = layoutConfig;
        feedConfig = config;
        // now=false, so refreshRequested is cleared and the swipe gesture re-enabled when
        // connected.
        setRefreshingState(false, false);
        contentLoaded = true;
        if (pendingPublicationId != null) {
            // A -1 result for an id not in the list is clamped below.
            currentPosition = KioskUtils.indexOfPublication(channels, pendingPublicationId);
            pendingPublicationId = null;
        }
        // Clamps into 0..size-1: with 3 channels, 5 gives 2 and -1 gives 0; an empty list gives
        // max(0, min(-1, x)) = 0.
        final int initialPage = Math.max(0, Math.min(channels.size() - 1, currentPosition));
        // The adapter is filled before updateLayout, because its page count decides whether the
        // indicator shows.
        pagerAdapter.setChannels(channels, layoutConfig);
        updateLayout();
        pager.setCurrentItem(initialPage);
        // Called directly so tracking, title and arrows are refreshed even when the pager's page
        // does not change.
        onPageSelected(initialPage);
        // No tutorial over the empty placeholder page.
        if (!channels.isEmpty()) {
            showTutorial();
        }
    }

    @Override
    public void onPageSelected(final int position) {
        final List<Publication> channels = pagerAdapter.getChannels();
        if (!channels.isEmpty()) {
            // On the empty placeholder page tracking and the title are skipped.
            final Publication channel = channels.get(position);
            final IssueListener issueListener = navigator.getIssueListener();
            if (issueListener != null) {
                issueListener.trackEvent(new ChannelOpenedEvent(channel));
                issueListener.trackView(new ChannelFeedEvent(channel));
            }
            final AppCompatActivity activity = ActivityUtils.requireAppCompatActivity(this);
            if (activity instanceof ActionBarHost) {
                ((ActionBarHost) activity).setTitle(channel.getName());
            }
        }
        // Arrows hide at the edges: with 3 channels, position 0 hides previous and position 2
        // hides next; with no channels, both hide.
        if (showArrows) {
            previousButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            nextButton.setVisibility(position < channels.size() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        // The title is left empty; onPageSelected sets the channel name on ActionBarHost
        // activities.
        return new ActionBarConfig(true, false, false, "", true, false, true, true);
    }

    @Override
    public void onRefresh() {
        // Does nothing while offline. Otherwise the page is remembered for the next showChannels,
        // and contentLoaded is reset so onSaveState skips the position until the new list arrives.
        if (connectivityMonitor.isConnected()) {
            if (pager != null) {
                currentPosition = pager.getCurrentItem();
            }
            contentLoaded = false;
            channelEvents.scheduleCatalogSync();
        }
    }

    @Override
    public void onConnectionChanged(final NetworkType networkType) {
        // Any network change re-enables the pull that onConnectionLost disabled.
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onPause() {
        setTrackingEnabled(false);
        // The page is saved before the handler is removed; registration pairs with onResume.
        currentPosition = pager.getCurrentItem();
        actionUrlManager.removeActionUrlHandler(this);
        super.onPause();
    }

    @Override
    public boolean handleActionUrl(final ActionUrl actionUrl) {
        Uri uri = actionUrl.getUri();
        // Group 1 of the publication-open pattern is the publication id.
        Matcher m = PurpleUrlPatterns.publicationOpenPattern.matcher(uri.toString());
        boolean result = false;
        if (m.matches()) {
            String id = m.group(1);
            final int index = KioskUtils.indexOfPublication(pagerAdapter.getChannels(), id);
            // Returns true only when the id is among the loaded channels and the pager was moved
            // to it; a non-matching URL or an unknown id gives false.
            if (index != -1) {
                pager.setCurrentItem(index);
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        actionUrlManager.addActionUrlHandler(this);

        // Before content loads, a sync still running keeps the spinner on. After loading, the
        // spinner is stopped and the layout, title and arrows refreshed for the current
        // orientation.
        if (!contentLoaded && refreshRequested && !swipeRefreshLayout.isRefreshing()) {
            setRefreshingState(true, false);
        } else if (contentLoaded) {
            setRefreshingState(false, false);
            updateLayout();
            onPageSelected(pager.getCurrentItem());
        }
        final AppMenuController menuController = navigator.getAppMenuController();
        if (menuController != null) {
            // get the right item highlighted
            menuController.setSelectedEntry("purple://kiosk/feed/open");
        }
        // Paired with the hide call in onPause.
        setTrackingEnabled(true);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Provider state goes into the bundle onCreate restores; the page index is written
        // separately by onSaveState.
        if (channelListState != null) {
            channelListState.saveState(outState);
        }
        if (articleState != null) {
            articleState.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // ChannelItem events on the bus open articles only while the fragment is started.
        injectedDependency.register(openArticleListener);
        connectivityMonitor.addListener(this);
        // Resolves any publication id still left in the arguments.
        applyPendingPublication();
    }

    @Override
    public void onClick(@NonNull final View view) {
        // Steps one page at a time and ignores taps at the first or last page.
        int itemId = pager.getCurrentItem();
        if (view.equals(nextButton)) {
            if (itemId < pagerAdapter.getCount() - 1) {
                pager.setCurrentItem(itemId + 1);
            }
        } else if (view.equals(previousButton)) {
            if (itemId > 0) {
                pager.setCurrentItem(itemId - 1);
            }
        }
    }

    @Override
    public void onStop() {
        // Undoes both registrations made in onStart.
        injectedDependency.unregister(openArticleListener);
        connectivityMonitor.removeListener(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = view.findViewById(ViewIds.pager_channels);
        pager.setPageMargin(0);
        pager.addOnPageChangeListener(this);
        pager.setAdapter(pagerAdapter);
        pageIndicator = view.findViewById(ViewIds.channel_page_indicator);
        //noinspection deprecation
        pageIndicator.setSnap(true);
        // The indicator follows this pager's pages.
        pageIndicator.setViewPager(pager);
        previousButton = view.findViewById(ViewIds.channel_prev_button);
        previousButton.setOnClickListener(this);
        nextButton = view.findViewById(ViewIds.channel_next_button);
        nextButton.setOnClickListener(this);
        Context context = getContext();
        // Both arrows get the same tint color.
        ColorUtils.tintDrawable(context, previousButton.getDrawable(), ColorIds.kiosk_channel_feed_page_arrow_color);
        ColorUtils.tintDrawable(context, nextButton.getDrawable(), ColorIds.kiosk_channel_feed_page_arrow_color);
        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(ViewIds.swipeRefreshLayout);
        // A 200dp pull distance converted to pixels, e.g. 400 px at density 2.0.
        swipeRefreshLayout.setDistanceToTriggerSync((int) (200f * getResources().getDisplayMetrics().density));
        swipeRefreshLayout.setColorSchemeResources(ColorIds.kiosk_progress_color);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts on at once; showChannels or a non-initial sync state turns it off.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        // Assigned after setup; setRefreshingState and the callbacks below read the field.
        this.swipeRefreshLayout = swipeRefreshLayout;
        // Every repository emission reloads the channels until the subscription is cleared in
        // onFragmentStopped.
        disposables.add(publicationRepository.listIssues().observeOn(AndroidSchedulers.mainThread()).subscribe(this::loadChannels));
        disposables.add(channelEvents.getStateStream().observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                    // InitialState turns the spinner on; any other sync state turns it off.
                    if (s instanceof SyncState.InitialState) {
                        setRefreshingState(true, false);
                    } else {
                        setRefreshingState(false, false);
                    }
                }
        ));
    }

    @Override
    protected void onFragmentStopped() {
        super.onFragmentStopped();
        // Cancels the repository, sync and pending load subscriptions so no callback touches the
        // views released below.
        disposables.clear();
        if (tutorialOverlay != null) {
            // The overlay is hidden with the view; its finished flag is not stored on this path.
            tutorialOverlay.hide();
            tutorialOverlay = null;
        }
        if (pager != null) {
            // The page is saved before the pager is detached.
            currentPosition = pager.getCurrentItem();
            pager.removeOnPageChangeListener(this);
            // Detached because the adapter outlives the view and is attached to the next pager in
            // onViewCreated.
            pager.setAdapter(null);
            pager = null;
        }

        pageIndicator = null;

        if (previousButton != null) {
            previousButton.setOnClickListener(null);
            previousButton = null;
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(null);
            nextButton = null;
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(null);
            swipeRefreshLayout = null;
        }
    }

    @Override
    protected void onSaveState(final Bundle savedInstanceState) {
        super.onSaveState(savedInstanceState);
        // don't store current position until we know what it is after loading
        if (pager != null && contentLoaded) {
            // Written under the key onCreate reads back.
            savedInstanceState.putInt("state_current_publication", pager.getCurrentItem());
        }
    }

    /**
     * Receives bus events in place of the fragment and forwards each ChannelItem to
     * onArticleOpenRequested; registered in onStart, unregistered in onStop.
     */
    private static final class OpenArticleListener {

        @NonNull
        private final ChannelFeedFragment feed;

        private OpenArticleListener(@NonNull final ChannelFeedFragment feed) {
            this.feed = feed;
        }

        @Subscribe
        public void onOpenChannelArticle(final ChannelItem issue) {
            this.feed.onArticleOpenRequested(issue);
        }
    }

}
