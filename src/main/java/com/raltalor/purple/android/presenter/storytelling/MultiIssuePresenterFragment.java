/*
 * Shows a paged set of issues. The view model's issue list arrives on the main thread and goes
 * into IssuePagerAdapter, which makes one storytelling fragment per issue, while overlay fragments
 * pushed on the child back stack sit above the pager. A page to open or a bookmark intent is held
 * in the adapter and handed to an issue fragment once that fragment becomes the pager's primary
 * item, matched by its content id. The pager is moved by action URLs, bookmark intents, the issue
 * visibility policy and the selection-state interface, and each selected position is broadcast
 * through a flow. initializeComponent must fill the public fields before onCreate reads them, and
 * the view references live from onViewCreated until onFragmentStopped.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.ActionBarConfigOverride;
import com.raltalor.purple.android.app.ActionUrl;
import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.BaseFragment;
import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.purple.BooleanIds;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.IssueVisibilityPolicy;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.links.PurpleUrlPatterns;
import com.raltalor.purple.android.fragment.ChildFragmentStateAdapter;
import com.raltalor.purple.android.h.util.FragmentTransactions;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.presenter2.PresenterActivity;
import com.raltalor.purple.android.presenter2.PresenterContext;
import com.raltalor.purple.android.presenter2.PresenterPluginBase;

import androidx.core.view.ViewKt;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.channels.BroadcastChannel;
import kotlinx.coroutines.channels.BroadcastChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Also acts as its own back-stack listener, pager listener, visibility policy and action URL
 * handler. Because of this, the registrations in onCreate, onViewCreated and onResume each have a
 * matching removal in onDestroy, onFragmentStopped and onPause.
 */
public class MultiIssuePresenterFragment extends BaseStorytellingFragment implements FragmentManager.OnBackStackChangedListener, ViewPager.OnPageChangeListener, IssueVisibilityPolicy, ActionUrlHandler, IssueSelectionState {

    /**
     * Logger holder, used by finishPresenter to warn before closing the activity.
     */
    public static final Companion Companion = new Companion();

    /**
     * Holds the view-state subscription made in onStart. onStop clears it, which disposes the
     * subscription but keeps the container usable for the next onStart.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Filled by injection. updateAppMenu marks the kiosk entry that matches presenterMode as
     * selected.
     */
    public AppMenuController appMenuManager;

    /**
     * Filled by injection and handed to the adapter built in onCreate, so it must be set before
     * onCreate runs or onCreate throws.
     */
    public StorytellingFragmentFactory storytellingFragmentFactory;

    public IssueStore issueRepository;

    /**
     * Filled by injection. It picks the menu entry, the action bar setup, the background colour
     * and whether a newly selected page is reset to page 0. Reading it while unset throws.
     */
    public PresenterMode presenterMode;

    /**
     * Filled by injection. onCreate uses it with ViewModelProvider, so the same IssueListViewModel
     * survives configuration changes for this fragment.
     */
    public ViewModelFactory<IssueListViewModel> viewModelFactory;

    private IssueListViewModel viewModel;

    /**
     * Set in onViewCreated and cleared in onFragmentStopped. Callers null-check it, so pager moves
     * made while it is null are silently dropped.
     */
    private ViewPager viewPager;

    private ProgressBar progressBar;

    public ActionUrlManager actionUrlManager;

    public IssuePagerAdapter issueAdapter;

    /**
     * Id of the issue shown before state was saved. It is only restored in onCreate and takes
     * precedence over the view model's initial issue id when a Loaded state arrives.
     */
    private String currentIssueId;

    /**
     * Built and kept by initializeComponent. getComponent throws if it is read before injection
     * has happened.
     */
    private PagerComponent multiIssueContentPresenterComponent;

    private HashMap cachedValues;

    /**
     * Capacity-one broadcast channel fed by onPageSelected with offer, which never suspends and
     * whose result is ignored.
     */
    private final BroadcastChannel<IssueChangedEvent> issueChannel = BroadcastChannelKt.BroadcastChannel(1);

    /**
     * Each collector of this flow opens its own subscription to the channel, so it sees only the
     * selections made after it starts collecting.
     */
    private final Flow<IssueChangedEvent> viewStateFlow = FlowKt.asFlow(issueChannel);

    public static final class Companion extends mu.KLogging {
        private Companion() {
        }
    }

    /**
     * Pager adapter over a list of issues that it owns. It also tracks the fragment that is
     * currently primary and parks a page selection and a bookmark until the matching fragment
     * becomes primary.
     */
    public static final class IssuePagerAdapter extends ChildFragmentStateAdapter {

        private final StorytellingFragmentFactory storytellingFragmentFactory;

        // Page to open once the fragment of this issue becomes the primary item.
        private kotlin.Pair<? extends Issue, Integer> pendingIssueSelection;

        // Intent to forward once the fragment of this issue key becomes the primary item.
        private kotlin.Pair<String, ? extends Intent> pendingBookmark;

        /**
         * Fragment last made primary by the pager. It is null before the first setPrimaryItem call
         * or when the primary item is not a StorytellingIssueFragment.
         */
        private StorytellingIssueFragment currentFragment;

        /**
         * Backing list, always replaced in place by setIssues so that the unmodifiable view handed
         * out by getIssues keeps wrapping the same list.
         */
        private final List<Issue> issues;

        public IssuePagerAdapter(Fragment fragment, StorytellingFragmentFactory storytellingFragmentFactory) {
            super(fragment);
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(storytellingFragmentFactory, "storytellingFragmentFactory");
            this.storytellingFragmentFactory = storytellingFragmentFactory;
            this.issues = new ArrayList<>();
        }

        /**
         * Replaces any earlier bookmark, so only the latest one is delivered. Passing null cancels
         * it.
         */
        public final void setPendingBookmark(kotlin.Pair<String, ? extends Intent> bookmark) {
            this.pendingBookmark = bookmark;
        }

        /**
         * Replaces any earlier selection. The selection is consumed in setPrimaryItem only when
         * the primary fragment's content id equals the issue's title.
         */
        public final void setPendingIssueSelection(kotlin.Pair<? extends Issue, Integer> selection) {
            this.pendingIssueSelection = selection;
        }

        @Override
        public int getCount() {
            return this.issues.size();
        }

        /**
         * Runs each time the pager settles on a primary item. After recording it, this delivers
         * pending work: a selection whose issue title equals the fragment's content id becomes its
         * initial page, and a bookmark whose key equals that content id is passed in as a new
         * intent. Each pending value is cleared before it is applied, so it runs once, and a
         * pending value that does not match stays until a matching fragment becomes primary.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object item) {
            Intrinsics.checkNotNullParameter(container, "container");
            Intrinsics.checkNotNullParameter(item, "item");
            // The superclass call comes first so the base adapter's primary-item handling is done
            // before pending work is forwarded to the fragment.
            super.setPrimaryItem(container, position, item);
            StorytellingIssueFragment storytellingIssueFragment = (item instanceof StorytellingIssueFragment) ? (StorytellingIssueFragment) item : null;
            this.currentFragment = storytellingIssueFragment;
            if (storytellingIssueFragment != null && (this.pendingIssueSelection != null || this.pendingBookmark != null)) {
                kotlin.Pair<? extends Issue, Integer> selection = this.pendingIssueSelection;
                if (selection != null && Intrinsics.areEqual(storytellingIssueFragment.getContentId(), selection.getFirst().getTitle())) {
                    this.pendingIssueSelection = null;
                    storytellingIssueFragment.setInitialPage(selection.getSecond().intValue());
                }
                kotlin.Pair<String, ? extends Intent> bookmark = this.pendingBookmark;
                if (bookmark != null) {
                    if (Intrinsics.areEqual(storytellingIssueFragment.getContentId(), bookmark.getFirst())) {
                        this.pendingBookmark = null;
                        storytellingIssueFragment.onNewIntent(bookmark.getSecond());
                    }
                }
            }
        }

        /**
         * Called by the pager for a position that has no fragment yet, and returns a fresh
         * presenter made by the factory for that issue.
         */
        @Override
        public Fragment getItem(int position) {
            Issue issue = this.issues.get(position);
            return this.storytellingFragmentFactory.createStorytellingPresenter(issue);
        }

        public final StorytellingIssueFragment getCurrentFragment() {
            return this.currentFragment;
        }

        /**
         * Returns a read-only view, not a copy: it reflects later setIssues calls, and applyIssues
         * relies on comparing it with an incoming list.
         */
        public final List<Issue> getIssues() {
            List unmodifiableList = Collections.unmodifiableList(this.issues);
            Intrinsics.checkNotNullExpressionValue(unmodifiableList, "Collections.unmodifiableList(data)");
            return unmodifiableList;
        }

        /**
         * Clears and refills in place, then notifies the pager so it recounts pages and asks
         * getItem for fragments as needed.
         */
        public final void setIssues(List<? extends Issue> issues) {
            Intrinsics.checkNotNullParameter(issues, "issues");
            this.issues.clear();
            this.issues.addAll(issues);
            notifyDataSetChanged();
        }
    }

    /**
     * Static helper through which the view-state observer in onStart reads the private restored
     * issue id.
     */
    public static final String access$getCurrentIssueId$p(MultiIssuePresenterFragment $this) {
        return $this.currentIssueId;
    }

    /**
     * Static helper through which the view-state observer forwards a loaded list to applyIssues.
     */
    public static final void access$updateIssues(MultiIssuePresenterFragment $this, List issues, String currentIssueId) {
        $this.applyIssues(issues, currentIssueId);
    }

    /**
     * Static helper through which the view-state observer shows the loading indicator.
     */
    public static final void access$showProgress(MultiIssuePresenterFragment $this) {
        $this.showProgress();
    }

    /**
     * A null check covers calls before onViewCreated or after onFragmentStopped, when there is no
     * progress bar.
     */
    public final void hideProgress() {
        ProgressBar issueLoadingProgressBar = this.progressBar;
        if (issueLoadingProgressBar != null) {
            ViewKt.setVisible(issueLoadingProgressBar, false);
        }
    }

    /**
     * Applies a loaded issue list. An empty list closes the activity. A list whose elements equal
     * the adapter's current ones, in order, changes nothing, so repeated Loaded states keep the
     * user's position. Otherwise the list is swapped in, loading ends and the pager jumps to the
     * issue with currentIssueId. For example, issues A, B, C with id "B" move the pager to
     * position 1, and an intent extra extra_initial_page_index of 5 also parks (B, 5) so B's
     * fragment opens on page 5 once it is primary.
     */
    private final void applyIssues(List<? extends Issue> issues, String currentIssueId) {
        if (issues.isEmpty()) {
            finishPresenter();
            return;
        }
        IssuePagerAdapter multiIssueAdapter = this.issueAdapter;
        if (multiIssueAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
            throw null;
        }
        // List.equals compares elements in order, so the check is true only when both lists have
        // the same size and pairwise equal issues.
        if (!Intrinsics.areEqual(multiIssueAdapter.getIssues(), issues)) {
            IssuePagerAdapter multiIssueAdapter2 = this.issueAdapter;
            if (multiIssueAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
                throw null;
            }
            multiIssueAdapter2.setIssues(issues);
            hideProgress();
            // Linear search by id. It leaves -1 when no issue matches, in which case the pager is
            // left where setIssues put it.
            Iterator iterator = issues.iterator();
            int i = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    i = -1;
                    break;
                } else if (Intrinsics.areEqual(((Issue) iterator.next()).getId(), currentIssueId)) {
                    break;
                } else {
                    i++;
                }
            }
            if (i != -1) {
                Activity activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                Intent activityIntent = activity.getIntent();
                // The page index is only applied when the launching intent carries it, and it is
                // delivered through the adapter because the target fragment may not exist until
                // the pager creates it.
                if (activityIntent.hasExtra("extra_initial_page_index")) {
                    IssuePagerAdapter multiIssueAdapter3 = this.issueAdapter;
                    if (multiIssueAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
                        throw null;
                    }
                    multiIssueAdapter3.setPendingIssueSelection(TuplesKt.to(issues.get(i), Integer.valueOf(activityIntent.getIntExtra("extra_initial_page_index", 0))));
                }
                ViewPager viewPager = this.viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    private final void showProgress() {
        ProgressBar issueLoadingProgressBar = this.progressBar;
        if (issueLoadingProgressBar != null) {
            ViewKt.setVisible(issueLoadingProgressBar, true);
        }
    }

    /**
     * Logs a warning and finishes the host activity. getActivity may be null when the fragment is
     * detached, in which case only the log happens.
     */
    private final void finishPresenter() {
        Companion.getLogger().warn(NoIssueMessage.INSTANCE);
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Marks the kiosk menu entry for the current mode. This is skipped only when an overlay
     * fragment is in the container and the back stack is non-empty, so the overlay's own menu
     * state stays in place.
     */
    private final void updateAppMenu() {
        AppMenuController menuController = this.appMenuManager;
        if (menuController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appMenuManager");
            throw null;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        if (childFragmentManager.findFragmentById(ViewIds.container_overlay_fragment) == null || childFragmentManager.getBackStackEntryCount() == 0) {
            PresenterMode presenterMode = this.presenterMode;
            if (presenterMode == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenterMode");
                throw null;
            }
            switch (presenterMode) {
                case ISSUES:
                    menuController.setSelectedEntry("purple://kiosk/open");
                    break;
                case ARTICLES:
                    menuController.setSelectedEntry("purple://kiosk/feed/open");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Visibility policy hook. It returns false when the issue is not among the pager's issues, so
     * the caller handles it. Otherwise it opens the issue at page index: directly if its fragment
     * is already primary (content id equals title), else by parking the selection. It then moves
     * the pager there and pops every overlay. For example, with issues A, B and B's fragment not
     * primary, a call for B with index 3 parks (B, 3) and moves to position 1.
     */
    @Override
    public boolean shouldShowIssue(IssueEntity issue, int index) {
        Intrinsics.checkNotNullParameter(issue, "issue");
        IssuePagerAdapter multiIssueAdapter = this.issueAdapter;
        if (multiIssueAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
            throw null;
        }
        // The search matches on issue id, while the primary-fragment check below matches the
        // fragment's content id against the issue title.
        Iterator iterator = multiIssueAdapter.getIssues().iterator();
        int i = 0;
        while (true) {
            if (!iterator.hasNext()) {
                i = -1;
                break;
            } else if (Intrinsics.areEqual(((Issue) iterator.next()).getId(), issue.getId())) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return false;
        }
        IssuePagerAdapter multiIssueAdapter2 = this.issueAdapter;
        if (multiIssueAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
            throw null;
        }
        StorytellingIssueFragment currentFragment = multiIssueAdapter2.getCurrentFragment();
        if (currentFragment != null && Intrinsics.areEqual(currentFragment.getContentId(), issue.getTitle())) {
            currentFragment.setInitialPage(index);
        } else {
            IssuePagerAdapter multiIssueAdapter3 = this.issueAdapter;
            if (multiIssueAdapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
                throw null;
            }
            multiIssueAdapter3.setPendingIssueSelection(TuplesKt.to(issue, Integer.valueOf(index)));
        }
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(i);
        }
        // Overlays are removed so the selected issue is visible rather than covered.
        FragmentTransactions.popAllBackStack(getChildFragmentManager());
        return true;
    }

    /**
     * Builds extra parameters for the issue at the pager's current position. PUBLICATION_NAME
     * comes from the issue's own info for a database issue, or from the parent issue's info for a
     * preview. The current fragment's share parameters are then added and override equal keys.
     * With no pager view the map is empty.
     */
    @Override
    public Map<String, String> getExtraParameters() {
        HashMap<String, String> map = new HashMap<>();
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            IssuePagerAdapter multiIssueAdapter = this.issueAdapter;
            if (multiIssueAdapter != null) {
                Issue item = multiIssueAdapter.getIssues().get(currentItem);
                if (item instanceof com.raltalor.purple.android.kiosk.purple.model.database.Issue) {
                    map.put("PUBLICATION_NAME", ((Publication) item.getInfo()).getName());
                } else if (item instanceof PreviewIssue) {
                    map.put("PUBLICATION_NAME", ((PreviewIssue) item).getParentIssue().getInfo().getName());
                }
                IssuePagerAdapter multiIssueAdapter2 = this.issueAdapter;
                if (multiIssueAdapter2 != null) {
                    StorytellingIssueFragment fragment = multiIssueAdapter2.getCurrentFragment();
                    if (fragment instanceof StorytellingIssueFragment) {
                        map.putAll(fragment.getShareParams());
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
                throw null;
            }
        }
        return map;
    }

    /**
     * True only when there is an adapter and a primary issue fragment that reports its content as
     * fully loaded.
     */
    @Override
    public boolean isPresenterEnabled() {
        IssuePagerAdapter multiIssueAdapter = this.issueAdapter;
        if (multiIssueAdapter == null) {
            return false;
        }
        if (multiIssueAdapter != null) {
            StorytellingIssueFragment currentFragment = multiIssueAdapter.getCurrentFragment();
            return currentFragment != null && currentFragment.isContentFullyLoaded();
        }
        Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
        throw null;
    }

    /**
     * Id of the issue at the pager's current position. checkNotNull throws if the view has been
     * torn down, so this is only valid between onViewCreated and onFragmentStopped.
     */
    @Override
    public String getKey() {
        ViewPager viewPager = this.viewPager;
        Intrinsics.checkNotNull(viewPager);
        int currentItem = viewPager.getCurrentItem();
        IssuePagerAdapter multiIssueAdapter = this.issueAdapter;
        if (multiIssueAdapter != null) {
            return multiIssueAdapter.getIssues().get(currentItem).getId();
        }
        Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
        throw null;
    }

    /**
     * Dialogs are shown on the child manager, tagged with their simple class name. Any other
     * fragment replaces the overlay container and is added to the child back stack under the
     * external-fragment tag. That back-stack change triggers onBackStackChanged, which hides the
     * issue fragment's menu.
     */
    @Override
    public void presentFragment(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if (fragment instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
            return;
        }
        FragmentTransactions.replaceFragmentIfChanged(getChildFragmentManager(), fragment, ViewIds.container_overlay_fragment, true, IssuePagerFragment.Companion.getExternalFragmentTag());
    }

    /**
     * Requires the host to be a PresenterActivity and throws otherwise. The pager component is
     * built only when the presenter plugin is a ControllerProvider. Otherwise nothing is injected,
     * and the later reads of the injected fields in onCreate throw.
     */
    @Override
    protected void initializeComponent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PresenterActivity presenterActivity = context instanceof PresenterActivity ? (PresenterActivity) context : null;
        if (presenterActivity != null) {
            PresenterContext presenterContext = presenterActivity.getPresenterContext();
            Intrinsics.checkNotNullExpressionValue(presenterContext, "presenterContext");
            PresenterPluginBase plugin = presenterContext.getPresenterPlugin();
            if (plugin instanceof ControllerProvider) {
                PagerComponent.Builder builder = ((ControllerProvider) plugin).getController().activityComponentBuilder();
                FragmentActivity activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                builder.activity(activity);
                // The module gets the presenter activity itself, so the objects it provides can
                // reach that activity's presenter context.
                builder.module(new PresenterDependencies(presenterActivity));
                PagerComponent pagerComponent = builder.build();
                this.multiIssueContentPresenterComponent = pagerComponent;
                if (pagerComponent != null) {
                    // Injection fills the public fields of this fragment, which onCreate and the
                    // later lifecycle methods read.
                    pagerComponent.inject(this);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("multiIssueContentPresenterComponent");
                    throw null;
                }
            }
        } else {
            throw new IllegalStateException("context '" + context + "' is not PresenterActivity");
        }
    }

    /**
     * Removes overlays by popping back to the entry named by the external-fragment tag. Flag 1 is
     * POP_BACK_STACK_INCLUSIVE, so that entry is removed too. Nothing happens when the back stack
     * is empty.
     */
    public final void presentCurrentIssue() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            try {
                // FragmentManager throws IllegalStateException when its state has already been
                // saved. The exception is dropped, leaving the overlays in place.
                getChildFragmentManager().popBackStack(IssuePagerFragment.Companion.getExternalFragmentTag(), 1);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * State 0 is ViewPager's idle state, so every child issue fragment resets its
     * table-of-contents position once a swipe settles.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == 0) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            List<Fragment> fragments = childFragmentManager.getFragments();
            Intrinsics.checkNotNullExpressionValue(fragments, "childFragmentManager.fragments");
            for (Fragment fragment : fragments) {
                StorytellingIssueFragment issueFragment = (StorytellingIssueFragment) (!(fragment instanceof StorytellingIssueFragment) ? null : fragment);
                if (issueFragment != null) {
                    issueFragment.resetTocPosition();
                }
            }
        }
    }

    /**
     * Lets other code share the injection component. It throws if read before initializeComponent
     * has built it.
     */
    public final PagerComponent getComponent() {
        PagerComponent pagerComponent = this.multiIssueContentPresenterComponent;
        if (pagerComponent != null) {
            return pagerComponent;
        }
        Intrinsics.throwUninitializedPropertyAccessException("multiIssueContentPresenterComponent");
        throw null;
    }

    /**
     * Restores the issue id saved by onSaveInstanceState, gets the view model and creates the
     * adapter on this fragment so its pages are child fragments. The back-stack listener added
     * here is removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts this fragment into the options menu. onPageSelected and onBackStackChanged
        // invalidate that menu when the visible content changes.
        setHasOptionsMenu(true);
        if (savedInstanceState != null && savedInstanceState.containsKey("STATE_CURRENT_ISSUE")) {
            this.currentIssueId = savedInstanceState.getString("STATE_CURRENT_ISSUE");
        }
        ViewModelFactory<IssueListViewModel> factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        // Scoped to this fragment, so a recreated fragment gets the same view model and its cached
        // view state.
        ViewModel providedViewModel = new ViewModelProvider(this, factory).get(IssueListViewModel.class);
        Intrinsics.checkNotNullExpressionValue(providedViewModel, "ViewModelProvider(this, \u2026.get(viewModelClass.java)");
        this.viewModel = (IssueListViewModel) providedViewModel;
        StorytellingFragmentFactory fragmentFactory = this.storytellingFragmentFactory;
        if (fragmentFactory != null) {
            this.issueAdapter = new IssuePagerAdapter(this, fragmentFactory);
            getChildFragmentManager().addOnBackStackChangedListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("storytellingFragmentFactory");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(LayoutIds.fragment_multi_issue_presenter, container, false);
    }

    @Override
    public void onDestroy() {
        getChildFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    /**
     * Rebuilds the options menu for the new page. In article mode it resets the current fragment
     * to page 0, then publishes the position to observers of observeSelectedIndex.
     */
    @Override
    public void onPageSelected(int position) {
        requireActivity().invalidateOptionsMenu();
        PresenterMode mode = this.presenterMode;
        if (mode != null) {
            if (mode == PresenterMode.ARTICLES) {
                IssuePagerAdapter multiIssueAdapter = this.issueAdapter;
                if (multiIssueAdapter != null) {
                    StorytellingIssueFragment fragment = multiIssueAdapter.getCurrentFragment();
                    if (fragment != null) {
                        fragment.setInitialPage(0);
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
                    throw null;
                }
            }
            this.issueChannel.offer(new IssueChangedEvent(position));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenterMode");
        throw null;
    }

    /**
     * Returns null while any overlay is on the child back stack, leaving the overlay in charge of
     * the action bar. Otherwise the configuration depends on mode, and a
     * config_action_bar_override parcel in the launching intent can override the logo and close
     * flags. For example, in issue mode with no override and the overlay resource true, the logo
     * shows, the bar overlays the content, there is no close, and the fifth and seventh arguments
     * are false.
     */
    @Override
    public ActionBarConfig getActionBarConfig() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            return null;
        }
        Activity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Intent activityIntent = activity.getIntent();
        ActionBarConfigOverride override = (ActionBarConfigOverride) activityIntent.getParcelableExtra("config_action_bar_override");
        PresenterMode presenterMode = this.presenterMode;
        if (presenterMode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenterMode");
            throw null;
        }
        switch (presenterMode) {
            case ISSUES: {
                // In issue mode the overlay resource drives three arguments together: it is passed
                // as-is in the second position and negated in the fifth and seventh.
                boolean overlay = getResources().getBoolean(BooleanIds.app_overlay_actionbar);
                Boolean logoOverride = override != null ? override.getShowActionBar() : null;
                boolean displayLogo = logoOverride != null ? logoOverride : true;
                Boolean closeOverride = override != null ? override.getLockAppMenu() : null;
                boolean displayClose = closeOverride != null ? closeOverride : false;
                return new ActionBarConfig(displayLogo, overlay, displayClose, null, !overlay, true, !overlay, false);
            }
            case ARTICLES: {
                // In article mode the logo defaults to shown unless the resource hides it, and an
                // override's show flag takes precedence either way.
                boolean hidden = getResources().getBoolean(BooleanIds.presenter_channel_actionbar_hidden);
                Boolean logoOverride = override != null ? override.getShowActionBar() : null;
                boolean displayLogo = logoOverride != null ? logoOverride : !hidden;
                Boolean closeOverride = override != null ? override.getLockAppMenu() : null;
                boolean displayClose = closeOverride != null ? closeOverride : false;
                return new ActionBarConfig(displayLogo, false, displayClose, null, true, false, true, false);
            }
            default:
                // Reached only if presenterMode holds a value other than ISSUES or ARTICLES.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Called for every scroll step while the pager moves, resetting each child issue fragment's
     * table-of-contents position as it scrolls.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        List<Fragment> fragments = childFragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "childFragmentManager.fragments");
        for (Fragment fragment : fragments) {
            StorytellingIssueFragment issueFragment = (StorytellingIssueFragment) (!(fragment instanceof StorytellingIssueFragment) ? null : fragment);
            if (issueFragment != null) {
                issueFragment.resetTocPosition();
            }
        }
    }

    /**
     * Unregisters the URL handler registered in onResume, so action URLs are only handled while
     * the fragment is resumed.
     */
    @Override
    public void onPause() {
        ActionUrlManager actionUrlManager = this.actionUrlManager;
        if (actionUrlManager != null) {
            actionUrlManager.removeActionUrlHandler(this);
            super.onPause();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("actionUrlManager");
            throw null;
        }
    }

    /**
     * Recognises four action URLs, checked in this order: the exact present-current-issue action,
     * the previous and next issue patterns, and an issue pattern whose first group is an issue id.
     * Each of these returns true even when there is no pager to move, and any other URL returns
     * false.
     */
    @Override
    public boolean handleActionUrl(ActionUrl actionUrl) {
        Intrinsics.checkNotNullParameter(actionUrl, "actionUrl");
        String actionUrlString = actionUrl.getActionUri().toString();
        Intrinsics.checkNotNullExpressionValue(actionUrlString, "actionUri.toString()");
        if (Intrinsics.areEqual("pkapp:action/presentCurrentIssue", actionUrlString)) {
            presentCurrentIssue();
            return true;
        }
        if (PurpleUrlPatterns.previousIssuePattern.matcher(actionUrlString).matches()) {
            ViewPager viewPager = this.viewPager;
            if (viewPager != null) {
                // Clamped at 0, so "previous" on the first issue stays put.
                viewPager.setCurrentItem(Math.max(0, viewPager.getCurrentItem() - 1));
            }
            return true;
        }
        if (PurpleUrlPatterns.nextIssuePattern.matcher(actionUrlString).matches()) {
            ViewPager viewPager2 = this.viewPager;
            if (viewPager2 != null) {
                IssuePagerAdapter multiIssueAdapter = this.issueAdapter;
                if (multiIssueAdapter != null) {
                    // Clamped at the last index. With 3 issues at position 2, min(2, 3) keeps the
                    // pager at 2.
                    viewPager2.setCurrentItem(Math.min(multiIssueAdapter.getCount() - 1, viewPager2.getCurrentItem() + 1));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
                    throw null;
                }
            }
            return true;
        }
        Matcher issueIdMatcher = PurpleUrlPatterns.presenterIssuePattern.matcher(actionUrlString);
        if (issueIdMatcher.matches()) {
            String issueId = issueIdMatcher.group(1);
            ViewPager viewPager3 = this.viewPager;
            if (viewPager3 != null) {
                IssuePagerAdapter multiIssueAdapter2 = this.issueAdapter;
                if (multiIssueAdapter2 != null) {
                    // Looks the issue up by id in the adapter's current list, the same linear
                    // search used in applyIssues.
                    Iterator iterator = multiIssueAdapter2.getIssues().iterator();
                    int i = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            i = -1;
                            break;
                        }
                        if (Intrinsics.areEqual(((Issue) iterator.next()).getId(), issueId)) {
                            break;
                        }
                        i++;
                    }
                    viewPager3.setCurrentItem(i);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
                    throw null;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Refreshes the menu selection. The primary issue fragment shows its menu and counts as
     * user-visible only while no overlay is stacked, and the host menu is then rebuilt to match.
     */
    @Override
    public void onBackStackChanged() {
        updateAppMenu();
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        int backStackEntryCount = childFragmentManager.getBackStackEntryCount();
        IssuePagerAdapter multiIssueAdapter = this.issueAdapter;
        if (multiIssueAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
            throw null;
        }
        BaseFragment currentFragment = multiIssueAdapter.getCurrentFragment();
        if (currentFragment != null) {
            boolean isBackstackEmpty = backStackEntryCount == 0;
            currentFragment.setMenuVisibility(isBackstackEmpty);
            currentFragment.setUserVisibleHint(isBackstackEmpty);
            Activity hostActivity = getActivity();
            if (hostActivity != null) {
                hostActivity.invalidateOptionsMenu();
            }
        }
    }

    /**
     * Handles a bookmark intent. Its page URL is matched against issue titles. When an issue
     * matches, the pager moves there, any overlay is popped, and the intent is parked for the
     * fragment unless that fragment is already primary. When none matches, the bookmark is handed
     * to the presenter context. A missing bookmark or page URL returns early, which also skips
     * super.onNewIntent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (intent.hasExtra("EXTRA_BOOKMARK")) {
            PageState bookmark = (PageState) intent.getParcelableExtra("EXTRA_BOOKMARK");
            if (bookmark == null) {
                return;
            }
            String pageLink = bookmark.getPageUrl();
            if (pageLink == null) {
                return;
            }
            IssuePagerAdapter multiIssueAdapter = this.issueAdapter;
            if (multiIssueAdapter != null) {
                List issues = multiIssueAdapter.getIssues();
                Iterator iterator = issues.iterator();
                int i = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1;
                        break;
                    } else if (Intrinsics.areEqual(((Issue) iterator.next()).getTitle(), pageLink)) {
                        break;
                    } else {
                        i++;
                    }
                }
                if (i != -1) {
                    IssuePagerAdapter multiIssueAdapter2 = this.issueAdapter;
                    if (multiIssueAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
                        throw null;
                    }
                    StorytellingIssueFragment fragment = multiIssueAdapter2.getCurrentFragment();
                    // The intent is only parked when the target fragment is not already primary,
                    // because setPrimaryItem delivers parked intents only on later primary
                    // changes.
                    if (fragment == null || !Intrinsics.areEqual(fragment.getContentId(), pageLink)) {
                        IssuePagerAdapter multiIssueAdapter3 = this.issueAdapter;
                        if (multiIssueAdapter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
                            throw null;
                        }
                        multiIssueAdapter3.setPendingBookmark(TuplesKt.to(pageLink, intent));
                    }
                    ViewPager viewPager = this.viewPager;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(i);
                    }
                    presentCurrentIssue();
                } else {
                    // No loaded issue has this title, so the bookmark is handed to the presenter
                    // context to handle.
                    getPresenterContext().addListener(bookmark);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
                throw null;
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Re-registers as a URL handler and re-marks the menu entry, which may have changed while
     * another screen was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateAppMenu();
        ActionUrlManager actionUrlManager = this.actionUrlManager;
        if (actionUrlManager != null) {
            actionUrlManager.addActionUrlHandler(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("actionUrlManager");
            throw null;
        }
    }

    /**
     * Saves the id of the issue at the current position, which onCreate restores and the Loaded
     * handling prefers over the initial id. getOrNull skips saving when the position is outside
     * the list.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        ViewPager viewPager = this.viewPager;
        IssuePagerAdapter multiIssueAdapter = this.issueAdapter;
        if (multiIssueAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
            throw null;
        }
        if (viewPager != null && !multiIssueAdapter.getIssues().isEmpty()) {
            Issue issue = CollectionsKt.getOrNull(multiIssueAdapter.getIssues(), viewPager.getCurrentItem());
            if (issue != null) {
                outState.putString("STATE_CURRENT_ISSUE", issue.getId());
            }
        }
    }

    /**
     * Subscribes to the view model's state for as long as the fragment is started. Delivery is
     * moved to the main thread because the handlers touch views. Errors are rethrown as
     * OnErrorNotImplementedException, and completion does nothing.
     */
    @Override
    public void onStart() {
        super.onStart();
        io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        IssueListViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Observable<IssueListViewModel.ViewState> viewState = viewModel.getViewState();
        Observable<IssueListViewModel.ViewState> observedViewState = viewState.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observedViewState, "viewModel.viewState\n    \u2026dSchedulers.mainThread())");

        // Reacts to view state updates of the issue list on the main thread.
        final class ViewStateObserver extends Lambda<Unit> implements kotlin.jvm.functions.Function1<IssueListViewModel.ViewState, Unit> {

            /**
             * Arity one, matching the single view-state argument of invoke.
             */
            ViewStateObserver() {
                super(1);
            }

            @Override
            public Unit invoke(IssueListViewModel.ViewState viewState) {
                onViewState(viewState);
                return kotlin.Unit.INSTANCE;
            }

            /**
             * Idle is ignored and Loading shows the progress bar. Loaded applies the list using
             * the restored issue id, or the state's initial issue id when there is none. For
             * example, after a rotation on issue "B", "B" is kept even if the state names another
             * issue.
             */
            public final void onViewState(IssueListViewModel.ViewState viewState) {
                if (Intrinsics.areEqual(viewState, IssueListViewModel.ViewState.Idle.INSTANCE)) {
                    return;
                }
                if (Intrinsics.areEqual(viewState, IssueListViewModel.ViewState.Loading.INSTANCE)) {
                    MultiIssuePresenterFragment.access$showProgress(MultiIssuePresenterFragment.this);
                    return;
                }
                if (viewState instanceof IssueListViewModel.ViewState.Loaded) {
                    IssueListViewModel.ViewState.Loaded loaded = (IssueListViewModel.ViewState.Loaded) viewState;
                    List issues = loaded.getIssues();
                    String lastIssueId = MultiIssuePresenterFragment.access$getCurrentIssueId$p(MultiIssuePresenterFragment.this);
                    if (lastIssueId == null) {
                        lastIssueId = loaded.getInitialIssueId();
                    }
                    MultiIssuePresenterFragment.access$updateIssues(MultiIssuePresenterFragment.this, issues, lastIssueId);
                }
            }
        }
        io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, io.reactivex.rxkotlin.SubscribersKt.subscribeBy(observedViewState, throwable -> { throw new io.reactivex.exceptions.OnErrorNotImplementedException(throwable); }, () -> Unit.INSTANCE, new ViewStateObserver()));
    }

    /**
     * Ends the view-state subscription started in onStart, so no updates reach the fragment while
     * it is stopped.
     */
    @Override
    public void onStop() {
        this.disposables.clear();
        super.onStop();
    }

    /**
     * The adapter's read-only view of the issues. It throws if read before onCreate has created
     * the adapter.
     */
    @Override
    public List<Issue> getIssues() {
        IssuePagerAdapter multiIssueAdapter = this.issueAdapter;
        if (multiIssueAdapter != null) {
            return multiIssueAdapter.getIssues();
        }
        Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
        throw null;
    }

    /**
     * Connects the pager to the adapter created in onCreate and registers the page listener.
     * clipChildren is turned off so the pager's children can draw outside their own bounds. The
     * background colour is then chosen from presenterMode.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = (ViewPager) view.findViewById(ViewIds.pager_issues);
        IssuePagerAdapter multiIssueAdapter = this.issueAdapter;
        if (multiIssueAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("issueAdapter");
            throw null;
        }
        viewPager.setAdapter(multiIssueAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setClipChildren(false);
        this.viewPager = viewPager;
        this.progressBar = (ProgressBar) view.findViewById(ViewIds.progress_issue_loading);
        PresenterMode mode = this.presenterMode;
        if (mode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenterMode");
            throw null;
        }
        int backgroundColorId;
        switch (mode) {
            case ISSUES:
                backgroundColorId = ColorIds.presenter_background_color;
                break;
            case ARTICLES:
                backgroundColorId = ColorIds.kiosk_channel_article_pager_background_color;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), backgroundColorId));
    }

    /**
     * Drops the request when there is no pager view.
     */
    @Override
    public void setSelectedIndex(int index) {
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Reports 0 when there is no pager view, the same value as the first position.
     */
    @Override
    public int getSelectedIndex() {
        ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            return 0;
        }
        return viewPager.getCurrentItem();
    }

    /**
     * Returns the single shared flow. Collectors only get selections made after they start
     * collecting.
     */
    @Override
    public Flow<IssueChangedEvent> observeSelectedIndex() {
        return this.viewStateFlow;
    }

    /**
     * Releases the view references and the page listener added in onViewCreated. After this,
     * pager-moving calls do nothing and getKey throws.
     */
    @Override
    protected void onFragmentStopped() {
        super.onFragmentStopped();
        ViewPager multiIssuePager = this.viewPager;
        if (multiIssuePager != null) {
            multiIssuePager.removeOnPageChangeListener(this);
        }
        this.viewPager = null;
        this.progressBar = null;
    }

    /**
     * Empties the cached map when it exists. It is called from onDestroyView.
     */
    @Override
    public void clearCache() {
        HashMap cache = this.cachedValues;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    /**
     * Passes straight to the interface's own handling of a Uri.
     */
    @Override
    public boolean handleActionUrl(Uri uri) {
        return ActionUrlHandler.super.handleActionUrl(uri);
    }
}
