/*
 * Shows a grid of issues that the user filters with a publication spinner placed in the options
 * menu, with a promo header above the grid that moves as the list scrolls. The view model
 * publishes filter state, filtered issues, a loading flag and promo status, and onViewCreated
 * observes all four. Each update refreshes the adapter, the spinner, the swipe-to-refresh state or
 * the promo child fragment. Results of started activities are stored in onActivityResult and acted
 * on in the next onResume. Listeners are registered in onStart and onResume and released in onStop
 * and onPause, and view references are dropped in onFragmentStopped.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.ActionBarHost;
import com.raltalor.purple.android.app.ActionUrl;
import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.DimenIds;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.MenuIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.commons.connectivity.ConnectivityListener;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.connectivity.NetworkType;
import com.raltalor.purple.android.kiosk.purple.analytics.events.view.BrowseIssuesAction;
import com.raltalor.purple.android.kiosk.purple.analytics.events.view.PurchaseIssueAction;
import com.raltalor.purple.android.kiosk.purple.analytics.events.view.RestorePurchasesAction;
import com.raltalor.purple.android.kiosk.purple.analytics.event.PublicationOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.action.ActivityHost;
import com.raltalor.purple.android.kiosk.purple.action.PreviewAction;
import com.raltalor.purple.android.kiosk.purple.promo.PromoFragment;
import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCallback;
import com.raltalor.purple.android.h.util.FragmentTransactions;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.links.PurpleUrlPatterns;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <code>Fragment</code> for showing a list of issues belonging to different publications. User can choose to show issues
 * for a specific publication, own issues or all issues.
 */
public class KioskPublicationIssuesFragment
        extends KioskFragmentBase
        implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemSelectedListener, PromoFragment.PromoListener,
        ConnectivityListener, ActivityHost, ActionUrlHandler {

    private static final Logger LOG = LoggerFactory.getLogger(KioskPublicationIssuesFragment.class);

    /**
     * Argument and state keys; the ACTION_ and EXTRA_ strings are read from the intent stored by
     * onActivityResult.
     */
    private static final String ARG_NAVIGATION_ACTION = "ARG_NAVIGATION_ACTION";
    private static final String ARG_PUBLICATION_ID = "ARG_PUBLICATION_ID";
    private static final String ARG_INSTANCE_ID = "ARG_INSTANCE_ID";
    private static final String RECYCLER_LAYOUT_MANAGER = "RECYCLER_LAYOUT_MANAGER";
    private static final String ACTION_SHOW_PURCHASE_SCREEN = "SHOW_PURCHASE_SCREEN";
    private static final String ACTION_OPEN_FRAGMENT = "OPEN_FRAGMENT";
    private static final String EXTRA_ISSUE_CONTENT_ID = "EXTRA_ISSUE_CONTENT_ID";
    private static final String EXTRA_ISSUE_ID = "EXTRA_ISSUE_ID";
    private static final String EXTRA_TARGET_FRAGMENT_CLASSNAME = "EXTRA_TARGET_FRAGMENT_CLASSNAME";
    private static final String EXTRA_TARGET_FRAGMENT_ARGS = "EXTRA_TARGET_FRAGMENT_ARGS";
    /**
     * Passed to the app menu controller in onResume so that the kiosk entry shows as selected
     * while this fragment is resumed.
     */
    private static final String PURPLE_KIOSK_URL = "purple://kiosk/open";

    /**
     * Kept in a field so that onStart and onStop pass the same instance to the subscription
     * manager.
     */
    private final PurchaseFailureListener purchaseFailureListener = new PurchaseFailureListener(this);
    /**
     * Package-visible dependencies that inject(KioskComponent) hands to the component. onCreate
     * already reads appSettings and the base class's viewModelFactory, so they must be set before
     * then.
     */
    KioskPresenter refreshManager;
    IssueStore displayConfig;
    KioskConfiguration appSettings;
    ApplicationComponents navigationController;
    BillingClient subscriptionManager;
    KioskFragmentFactory fragmentFactory;
    PersistentDataService toolbarStyle;
    ActionUrlManager actionUrlManager;
    IssueListener eventBus;
    ConnectivityMonitor connectivityMonitor;
    KioskIssueOpener purchaseSession;
    private KioskIssuesRecyclerView issuesRecyclerView;
    private View noIssuesContainer;
    private View noIssuesText;
    private Spinner publicationSpinner;
    private SwipeRefreshLayout refreshLayout;
    private IssuesScrollListener scrollListener;
    private KioskIssueAdapter issuesAdapter;
    private ObjectAnimator promoAnimator;
    private View promoContainer;
    private IssueFilterAdapter publicationAdapter;
    /**
     * Last filter delivered with filtered issues, used by applyState for tracking; stays null
     * until the first delivery, and then nothing is tracked.
     */
    private IssueFilter currentState;
    private KioskIssueListViewModel viewModel;
    /**
     * Both flags are read once in onCreate and only used in onPrepareOptionsMenu to decide whether
     * the spinner is hidden.
     */
    private boolean hasMultiplePublications;
    private boolean isSingleIssueMode;

    /**
     * Result intent saved by onActivityResult and consumed once in onResume, which sets it back to
     * null.
     */
    private Intent pendingIntent;

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public KioskPublicationIssuesFragment() {
        super(true);
    }

    private void showPromo(PromoPublication promoPublication) {
        // Replaces whatever fragment sits in the promo container; the PromoFragment then reports
        // back through onPromoLoaded or onPromoFailed, and only then is the container shown.
        FragmentTransactions.replaceFragmentWithSimpleName(
                getChildFragmentManager(),
                PromoFragment.newInstance(promoPublication),
                ViewIds.container_promo,
                false
        );
    }

    private GridLayoutManager createGridLayoutManager(int columnCount) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnCount);
        // Lets the adapter decide how many of the grid's columns each item spans.
        gridLayoutManager.setSpanSizeLookup(issuesAdapter.getSpanSizeLookup());

        return gridLayoutManager;
    }

    /**
     * Compute the number of columns for the current display and configuration.
     */
    private int computeColumnCount(Configuration configuration) {
        // Both dimensions come back in pixels and are divided by density to get dp, matching
        // screenWidthDp. Example at density 2: min width 320px is 160dp, padding 16px per side is
        // 16dp in total. A 600dp screen leaves 584dp, and 584 / 160 = 3.65, floored to 3 columns.
        // On screens narrower than one item, Math.max keeps at least one column.
        Resources resources = getResources();
        float density = resources.getDisplayMetrics().density;
        float minStartDp = resources.getDimension(DimenIds.list_item_kiosk_min_width) / density;
        int availableWidth = (int) (configuration.screenWidthDp - resources.getDimension(DimenIds.list_item_kiosk_side_padding) * 2 / density);
        return (int) Math.max(1, Math.floor(availableWidth / minStartDp));
    }

    /**
     * Handle the navigation action and publication id passed with the arguments, each only once.
     */
    private void handleNavigationArguments() {
        // Both keys are removed once handled, so the repeated calls from onInitHook and every
        // onResume act on each argument only once. A null action leaves its key in place, while an
        // empty publication id is still removed.
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_NAVIGATION_ACTION)) {
            PreviewAction previewAction = args.getParcelable(ARG_NAVIGATION_ACTION);
            if (previewAction != null) {
                args.remove(ARG_NAVIGATION_ACTION);
                // Performed with this fragment as the ActivityHost, so any activity the action
                // starts returns its result through onActivityResult here.
                previewAction.perform(this);
            }
        }
        if (args != null && args.containsKey(ARG_PUBLICATION_ID)) {
            String publicationId = args.getString(ARG_PUBLICATION_ID);
            if (!TextUtils.isEmpty(publicationId)) {
                viewModel.selectPublication(publicationId);
            }
            args.remove(ARG_PUBLICATION_ID);
        }
    }

    /**
     * Ends the loading state that showLoading set. Pull-to-refresh stays possible only when the
     * list is scrolled to the top and the device is connected, and the filter spinner is usable
     * again.
     */
    private void resetRefreshState() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            if (issuesRecyclerView != null) {
                refreshLayout.setEnabled(issuesRecyclerView.isAtTop() && connectivityMonitor.isConnected());
            }
        }
        if (publicationSpinner != null) {
            publicationSpinner.setEnabled(true);
        }
    }

    /**
     * Without animation a running animator is cancelled first, since otherwise it would keep
     * overwriting the translation just set. With animation the animator is retargeted from the
     * current position, and it is started only if it is not already running.
     */
    private void animatePromoTranslation(float translationY, boolean animated) {
        if (!animated) {
            if (promoAnimator.isRunning()) {
                promoAnimator.cancel();
            }
            promoContainer.setTranslationY(translationY);
        } else {
            promoAnimator.setFloatValues(promoContainer.getTranslationY(), translationY);
            if (!promoAnimator.isRunning()) {
                promoAnimator.start();
            }
        }
    }

    /**
     * Every factory stores a random instance id, which onCreate uses as the view model key, so
     * each created fragment gets its own view model.
     */
    public static KioskPublicationIssuesFragment createDefault() {
        return createWithAction(null);
    }

    public static KioskPublicationIssuesFragment createWithAction(final PreviewAction action) {
        KioskPublicationIssuesFragment fragment = new KioskPublicationIssuesFragment();
        Bundle bundle = new Bundle();
        if (action != null) {
            bundle.putParcelable(ARG_NAVIGATION_ACTION, action);
        }
        bundle.putString(ARG_INSTANCE_ID, UUID.randomUUID().toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The publication is selected by handleNavigationArguments once the view model exists.
     */
    public static KioskPublicationIssuesFragment createForPublication(String publicationId) {
        KioskPublicationIssuesFragment fragment = new KioskPublicationIssuesFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PUBLICATION_ID, publicationId);
        bundle.putString(ARG_INSTANCE_ID, UUID.randomUUID().toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    private void removePromoFragment() {
        FragmentManager manager = getChildFragmentManager();
        Fragment promoFragment = manager.findFragmentById(ViewIds.container_promo);
        if (promoFragment != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(promoFragment);
            transaction.commit();
        }
    }

    private void setPromoVisible(boolean visible) {
        KioskIssuesRecyclerView recyclerView = issuesRecyclerView;
        View promoContainer = this.promoContainer;
        if (promoContainer != null && recyclerView != null) {
            // The adapter reserves the promo's height as header space, or none when hidden.
            // INVISIBLE rather than GONE keeps the container laid out, so getHeight still reports
            // its size for this and later calls.
            final int heightToScroll = visible ? promoContainer.getHeight() : 0;
            issuesAdapter.setPromoHeight(heightToScroll);
            promoContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            updatePromoPosition(true);
            // If the list is near the top, after 250 ms it scrolls back by the promo height so
            // that the newly reserved header space, and thus the promo, comes into view.
            if (visible && recyclerView.getFirstVisiblePosition() <= 1) {
                recyclerView.postDelayed(() -> recyclerView.smoothScrollBy(0, -heightToScroll), 250);
            }
        }
    }

    /**
     * The spinner is disabled while loading, so the filter cannot change until resetRefreshState
     * runs.
     */
    private void showLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            refreshLayout.setEnabled(true);
        }
        if (publicationSpinner != null) {
            publicationSpinner.setEnabled(false);
        }
    }

    /**
     * Sends view tracking for the current filter type; a publication filter also sends a
     * publication-opened event. Runs on every onResume and every filtered-issues update, so the
     * same filter is tracked again each time.
     */
    private void applyState() {
        if (currentState instanceof IssueFilter.AllIssuesFilter) {
            eventBus.trackView(new RestorePurchasesAction());
        } else if (currentState instanceof IssueFilter.MyIssuesFilter) {
            eventBus.trackView(new BrowseIssuesAction());
        } else if (currentState instanceof IssueFilter.PublicationIssuesFilter) {
            Publication publication = ((IssueFilter.PublicationIssuesFilter) currentState).getPublication();
            eventBus.trackView(new PurchaseIssueAction(publication));
            eventBus.trackEvent(new PublicationOpenedEvent(publication));
        }
    }

    @Override
    public void onPromoFailed() {
        // Posted to the root view so that hiding happens on the UI thread after pending layout; if
        // the view is already gone nothing happens.
        View rootView = getView();
        if (rootView != null) {
            rootView.post(() -> setPromoVisible(false));
        }
    }

    @Override
    public void onInitHook() {
        // First of two places that consume navigation arguments, the other being onResume.
        handleNavigationArguments();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_kiosk_publication_issues, container, false);
    }

    @Override
    protected void inject(KioskComponent component) {
        component.inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results 11 or 12 for request 10 are kept. They are handled in onResume rather than here,
        // and the intent is cleared after one use.
        if (requestCode == 10 && (resultCode == 11 || resultCode == 12)) {
            pendingIntent = data;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is keyed by the instance id from the arguments, so the arguments must
        // come from one of the create factories.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(getArguments().getString(ARG_INSTANCE_ID), KioskIssueListViewModel.class);
        setHasOptionsMenu(true);
        // Spinner, adapters and scroll listener are created here rather than with the view, so
        // they outlive view recreation. The spinner is only dropped in onDestroy.
        hasMultiplePublications = appSettings.isMyIssuesTabEnabled();
        isSingleIssueMode = appSettings.isPublicationTabsEnabled();
        scrollListener = new IssuesScrollListener(this);
        Context context = requireContext();
        publicationAdapter = new IssueFilterAdapter(context);
        issuesAdapter = new KioskIssueAdapter(this, appSettings.isTopTeaserEnabled());

        // inflate the selection spinner layout without any attachment,
        // it is attached as action view when the options menu is created
        publicationSpinner = (Spinner) getLayoutInflater().inflate(LayoutIds.spinner_publications, null);
        publicationSpinner.setAdapter(publicationAdapter);
        publicationSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onConnectionLost() {
        // Without a connection a pull cannot sync, so any running indicator is stopped and pulling
        // is disabled.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Inflate the menu; this adds items to the action bar
        inflater.inflate(MenuIds.kiosk_publications_menu, menu);
        MenuItem item = menu.findItem(ViewIds.action_spinner_publications);
        // Puts the spinner built in onCreate into the menu item; the same spinner instance is
        // reused each time the menu is created.
        item.setActionView(publicationSpinner);
    }

    @Override
    public void onDestroy() {
        if (publicationSpinner != null) {
            // The listener is detached because the spinner is the fragment-scoped instance made in
            // onCreate.
            publicationSpinner.setOnItemSelectedListener(null);
            publicationSpinner = null;
        }
        super.onDestroy();
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        return new ActionBarConfig(true, false, false, null, true, true, true, true);
    }

    /**
     * Called with false from each scroll and with true from setPromoVisible. The false path also
     * updates whether pull-to-refresh is allowed, keeping it on while a refresh runs, and moves
     * the promo without animation. The true path animates.
     */
    protected void updatePromoPosition(boolean allowRefreshTrigger) {
        if (!allowRefreshTrigger) {
            final boolean isAtTop = issuesRecyclerView.isAtTop() && connectivityMonitor.isConnected();
            refreshLayout.setEnabled(refreshLayout.isRefreshing() || isAtTop);
        }

        // By default the promo sits fully above the viewport. When the first adapter position is
        // visible and its child has the promo's height, the promo follows that child. Example: a
        // 300px promo with the header child scrolled to top -120 gives translation -120.
        int promoY = -promoContainer.getHeight();
        if (issuesRecyclerView.getFirstVisiblePosition() == 0) {
            View topView = issuesRecyclerView.getChildAt(0);
            if (topView != null && topView.getHeight() == promoContainer.getHeight()) {
                promoY = topView.getTop();
            }
        }
        // Caps at 0 so the promo never moves below its resting place, for example when the header
        // child's top is positive.
        promoY = Math.min(0, promoY);
        animatePromoTranslation(promoY, allowRefreshTrigger);
    }

    @Override
    public void onRefresh() {
        if (connectivityMonitor.isConnected()) {
            // Offline pulls do nothing here; resetRefreshState or the loading observer ends the
            // indicator.
            refreshManager.scheduleCatalogSync();
        }
    }

    @Override
    public void onPromoLoaded() {
        setPromoVisible(true);
    }

    protected void showIssues(List<Issue> issues, boolean withHeader) {
        issuesAdapter.setIssues(issues, withHeader);
        // The empty message is shown whenever the adapter reports a single item row, and hidden
        // otherwise.
        final int visibility = issuesAdapter.isSingleItemRow() ? View.VISIBLE : View.GONE;
        noIssuesContainer.setVisibility(visibility);
        noIssuesText.setVisibility(visibility);

        resetRefreshState();
    }

    @Override
    public void onConnectionChanged(NetworkType networkType) {
        // Unlike resetRefreshState, connectivity is not checked here, only the scroll position.
        refreshLayout.setEnabled(issuesRecyclerView.isAtTop());
    }

    /**
     * Static nested class holding an explicit host reference, registered with the subscription
     * manager in onStart. Any failure, whatever its id or reason, shows the same error toast.
     */
    private static class PurchaseFailureListener extends SubscriptionCallback {

        private final KioskPublicationIssuesFragment host;

        PurchaseFailureListener(final KioskPublicationIssuesFragment host) {
            this.host = host;
        }

        @Override
        public void onFailure(String filterId, FailureReason reason) {
            host.showPurchaseError();
        }
    }

    protected void showPurchaseError() {
        Toast.makeText(getActivity(),
                StringResources.purchase_issue_error_message_android,
                Toast.LENGTH_LONG
        ).show();
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so action URLs reach this fragment only while
        // it is resumed.
        actionUrlManager.removeActionUrlHandler(this);
        super.onPause();
    }

    @Override
    public boolean handleActionUrl(ActionUrl actionUrl) {
        Uri uri = actionUrl.getActionUri();
        // When the URL matches the publication-open pattern, its first captured group is passed to
        // the view model as the publication id. The method returns false whether or not it
        // matched.
        final Matcher m = PurpleUrlPatterns.publicationOpenPattern.matcher(uri.toString());
        if (m.matches()) {
            final String parameter = m.group(1);
            viewModel.selectPublication(parameter);
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The spinner is hidden only when both configuration flags are off and there is at least
        // one filter to show.
        if (!hasMultiplePublications && !isSingleIssueMode && publicationAdapter.getCount() > 0) {
            // hide the publication selector
            publicationSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A host activity that provides a toolbar gets it made visible each time this fragment
        // resumes.
        actionUrlManager.addActionUrlHandler(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof ActionBarHost) {
            ((ActionBarHost) activity).getToolbar().setVisibility(View.VISIBLE);
        }
        // handle a result delivered through onActivityResult
        if (pendingIntent != null) {
            if (ACTION_SHOW_PURCHASE_SCREEN.equals(pendingIntent.getAction())) {
                String issueSku = pendingIntent.getStringExtra(EXTRA_ISSUE_CONTENT_ID);
                String issueId = pendingIntent.getStringExtra(EXTRA_ISSUE_ID);
                List<View> sharedViews = new ArrayList<>();
                View content = getView();
                if (content != null) {
                    // Looks up the issue thumbnail by a tag built from the issue id; if it is not
                    // found, the transition runs without a shared element.
                    String transitionName = getString(StringResources.transition_name_issue_thumb_with_id, issueId);
                    View sharedThumb = content.findViewWithTag(transitionName);
                    if (sharedThumb != null) {
                        sharedViews.add(sharedThumb);
                    }
                }

                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                // Creates the issue fragment from the content id extra and puts it in the
                // activity's fragment container through the parent manager, on the back stack, so
                // back returns to this list.
                Fragment sourceFragment = fragmentFactory.createFragmentForIssue(issueSku, false);
                // Shared-element and fade transitions need API 21; on older versions the fragment
                // is simply replaced.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    TransitionSet mEnterTransition = new TransitionSet()
                            .addTransition(new ChangeBounds())
                            .addTransition(new ChangeTransform())
                            .addTransition(new ChangeImageTransform());
                    sourceFragment.setSharedElementEnterTransition(mEnterTransition);

                    Fade fade = new Fade();
                    sourceFragment.setEnterTransition(fade);
                    sourceFragment.setAllowEnterTransitionOverlap(false);
                    sourceFragment.setAllowReturnTransitionOverlap(false);

                    for (View view : sharedViews) {
                        // Each shared view is registered under its own transition name, which the
                        // entering fragment must use on its matching view.
                        transaction.addSharedElement(view, androidx.core.view.ViewCompat.getTransitionName(view));
                    }
                    // This fragment fades out and the incoming one fades in; the overlap flags
                    // make each fade wait for the other to finish.
                    setExitTransition(new Fade());
                    setAllowEnterTransitionOverlap(false);
                    setAllowReturnTransitionOverlap(false);
                }
                transaction.addToBackStack(null);
                transaction.replace(ViewIds.container_fragment, sourceFragment);
                transaction.commit();
            } else if (ACTION_OPEN_FRAGMENT.equals(pendingIntent.getAction())) {
                String fragmentName = pendingIntent.getStringExtra(EXTRA_TARGET_FRAGMENT_CLASSNAME);
                Bundle args = pendingIntent.getBundleExtra(EXTRA_TARGET_FRAGMENT_ARGS);
                // The fragment class is created by name with the supplied arguments and shown
                // through the navigation controller, not through a transaction here.
                Fragment fragment = Fragment.instantiate(getActivity(), fragmentName, args);
                navigationController.showFragment(fragment);
            }
            // Cleared after either action, or after an unknown action, so a result is acted on at
            // most once.
            pendingIntent = null;
        }
        AppMenuController menuController = navigationController.getAppMenuController();
        if (menuController != null) {
            menuController.setSelectedEntry(PURPLE_KIOSK_URL);
        }
        // Arguments are checked again and the current filter is tracked on every resume.
        handleNavigationArguments();
        applyState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and handled again in onStop, so purchase failures and connectivity
        // changes only reach the fragment while it is started.
        subscriptionManager.addSubscriptionListener(purchaseFailureListener);
        connectivityMonitor.addListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selection changes are sent to the view model, whose filter and issue updates then flow
        // back through the observers set in onViewCreated.
        IssueFilter filter = publicationAdapter.getItem(position);
        viewModel.selectFilter(filter);
    }

    @Override
    public void onStop() {
        subscriptionManager.addListener(purchaseFailureListener);
        connectivityMonitor.removeListener(this);
        // Any issue opening still in progress is cancelled once the fragment is no longer visible.
        purchaseSession.cancelPendingIssueOpen();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The column count is set on the adapter and on the grid manager, so both use the same
        // value for span sizes.
        final int columnCount = computeColumnCount(getResources().getConfiguration());
        issuesAdapter.setSpanCount(columnCount);
        noIssuesContainer = view.findViewById(ViewIds.container_no_issues);
        issuesRecyclerView = (KioskIssuesRecyclerView) view.findViewById(ViewIds.grid_issues);
        issuesRecyclerView.setHasFixedSize(true);

        GridLayoutManager staggeredGridLayoutManager = createGridLayoutManager(columnCount);
        issuesRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        issuesRecyclerView.setAdapter(issuesAdapter);
        issuesRecyclerView.addOnScrollListener(scrollListener);

        noIssuesText = view.findViewById(ViewIds.txt_no_issues);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(ViewIds.swipeRefreshLayout);
        // The pull distance is 200dp converted to pixels, for example 400px at density 2.
        refreshLayout.setDistanceToTriggerSync((int) (200 * getResources().getDisplayMetrics().density));
        refreshLayout.setColorSchemeResources(ColorIds.kiosk_progress_color);
        refreshLayout.setOnRefreshListener(this);
        promoContainer = view.findViewById(ViewIds.container_promo);
        issuesAdapter.setHeaderView(promoContainer);

        promoAnimator = ObjectAnimator.ofFloat(promoContainer,
                View.TRANSLATION_Y,
                0
        );
        // A null interpolator makes the animator linear.
        promoAnimator.setInterpolator(null);

        viewModel.getIssueFilterStatus().observe(getViewLifecycleOwner(), filterState -> {
            if (filterState != null) {
                List<IssueFilter> filters = filterState.getFilters();
                IssueFilter selectedFilter = filterState.getSelectedFilter();
                publicationAdapter.setItems(filters);
                // The spinner selection is updated before the adapter's selected item. A filter
                // not in the list gives position -1.
                final int position = filters.indexOf(selectedFilter);
                publicationSpinner.setSelection(position);
                publicationAdapter.setSelectedItem(selectedFilter);
            }
        });
        viewModel.getFilteredIssues().observe(getViewLifecycleOwner(), filteredIssues -> {
            if (filteredIssues != null) {
                List<Issue> issues = filteredIssues.getIssues();
                IssueFilter selectedFilter = filteredIssues.getFilter();
                // Issues show with a header only for the my-issues filter. currentState is set
                // before applyState, so tracking uses the new filter.
                boolean myIssues = selectedFilter instanceof IssueFilter.MyIssuesFilter;
                showIssues(issues, myIssues);
                currentState = selectedFilter;
                applyState();
            }
        });
        viewModel.isKioskAvailable().observe(getViewLifecycleOwner(), isLoading -> {
            // A true value means loading and shows the refresh indicator; null or false ends it.
            if (Boolean.TRUE.equals(isLoading)) {
                showLoading();
            } else {
                resetRefreshState();
            }
        });
        viewModel.getPromoStatus().observe(getViewLifecycleOwner(), promoStatus -> {
            if (promoStatus != null) {
                PromoPublication promoPublication = promoStatus.getPromoContent();
                // The promo fragment is added only when there is content and the status says
                // visible. Otherwise the container is hidden and any existing promo fragment is
                // removed.
                if (promoPublication != null && promoStatus.getVisible()) {
                    showPromo(promoPublication);
                } else {
                    setPromoVisible(false);
                    removePromoFragment();
                }
            } else {
                removePromoFragment();
            }
        });

        // The saved scroll state is restored after the adapter and manager are set up, using the
        // key written in onSaveState.
        if (savedInstanceState != null) {
            staggeredGridLayoutManager.onRestoreInstanceState(savedInstanceState.getParcelable(RECYCLER_LAYOUT_MANAGER));
        }
    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onFragmentStopped() {
        super.onFragmentStopped();
        // Every view reference is dropped here, and the list's adapter and the refresh listener
        // are detached, so the callbacks that use them must not run until onViewCreated sets them
        // again.
        disposables.dispose();
        issuesAdapter.setHeaderView(null);
        if (issuesRecyclerView != null) {
            issuesRecyclerView.setAdapter(null);
            issuesRecyclerView = null;
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout = null;
        }
        noIssuesContainer = null;
        noIssuesText = null;
        promoContainer = null;
        promoAnimator = null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Only saved while the list exists; after onFragmentStopped the key is not written, and
        // onViewCreated then restores nothing.
        if (issuesRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = issuesRecyclerView.getLayoutManager();
            // Save list state
            if (layoutManager != null) {
                Parcelable listState = layoutManager.onSaveInstanceState();
                outState.putParcelable(RECYCLER_LAYOUT_MANAGER, listState);
            }
        }
    }

    private static class IssuesScrollListener extends RecyclerView.OnScrollListener {

        private final KioskPublicationIssuesFragment host;

        public IssuesScrollListener(final KioskPublicationIssuesFragment fragment) {
            host = fragment;
        }

        /**
         * Every scroll step moves the promo with the list and updates whether pull-to-refresh is
         * allowed.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            host.updatePromoPosition(false);
        }
    }
}
