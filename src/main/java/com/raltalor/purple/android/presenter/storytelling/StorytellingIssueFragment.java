/*
 * Hosts one issue inside a multi-issue presenter: it reads the fragment arguments, builds its
 * presenter component from the parent fragment, and renders the states of a StorytellingPresenter
 * view model. While started, one subscription switches between a progress view, an error view with
 * a button, and a child pager fragment that is created once. While resumed, a second subscription
 * records content-opened tracking, and buzz plugins are shown. Arguments come from
 * Factory.newInstance, and onContextAttached must run before tracking because it sets the content
 * name. The public service fields must be assigned before use, since reading them while unset
 * throws.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.purple.issue.IssueExtensionsKt;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.DrawableResources;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.network.NetworkException;
import com.raltalor.purple.android.commons.network.OfflineException;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.content.InvalidRequestException;
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException;
import com.raltalor.purple.android.content.manager.DownloadExceptionsKt;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdKt;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.plugin.PluginRegistry;
import com.raltalor.purple.android.buzz.BuzzVisibility;
import com.raltalor.purple.android.presenter2.TrackingRegistry;
import com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events.ChannelContentOpenedEvent;
import com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events.IssueContentOpenedEvent;
import com.raltalor.purple.android.util.extensions.WhenExtensionsKt;
import com.raltalor.purple.storytellingengine.android.StateBundle;

import androidx.core.view.ViewKt;

import io.reactivex.Observable;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Overrides the CachingFragment hooks onFragmentStopped and clearCache so view references and the
 * view cache are dropped at the matching lifecycle points.
 */
public final class StorytellingIssueFragment extends CachingFragment {

    public StorytellingIssueFragment() {
        // Reads the content id from the arguments on first access; a missing ARG_CONTENT_ID throws
        // IllegalStateException rather than yielding null.
        final class ContentIdInitializer extends Lambda<String> implements kotlin.jvm.functions.Function0<String> {
            @Override
            public final String invoke() {
                StorytellingIssueFragment fragment = StorytellingIssueFragment.this;
                String string = fragment.requireBundleOf(fragment).getString("ARG_CONTENT_ID");
                if (string == null) {
                    throw new IllegalStateException("No content id".toString());
                }
                return string;
            }

            ContentIdInitializer() {
                super(0);
            }
        }
        // LazyKt.lazy runs the initializer on the first getValue and keeps the result, so the
        // arguments must already be set when the id is first needed.
        this.contentId = LazyKt.lazy(new ContentIdInitializer());
        final class IssueIdInitializer extends Lambda<String> implements kotlin.jvm.functions.Function0<String> {
            @Override
            public final String invoke() {
                StorytellingIssueFragment fragment = StorytellingIssueFragment.this;
                String string = fragment.requireBundleOf(fragment).getString("ARG_ISSUE_ID");
                if (string == null) {
                    throw new IllegalStateException("No issue id".toString());
                }
                return string;
            }

            IssueIdInitializer() {
                super(0);
            }
        }
        this.issueId = LazyKt.lazy(new IssueIdInitializer());
        // Uses this fragment as the ViewModelStoreOwner, so the presenter lives as long as the
        // fragment's store; viewModelFactory must be assigned before first access, otherwise
        // getViewModelFactory throws.
        final class ViewModelInitializer extends Lambda<StorytellingPresenter> implements kotlin.jvm.functions.Function0<StorytellingPresenter> {
            @Override
            public final StorytellingPresenter invoke() {
                StorytellingIssueFragment fragment = StorytellingIssueFragment.this;
                // view models are keyed by issue id
                String key = fragment.getIssueId();
                ViewModelFactory<StorytellingPresenter> modelFactory = fragment.getViewModelFactory();
                androidx.lifecycle.ViewModel model = new androidx.lifecycle.ViewModelProvider(fragment, modelFactory).get(key, StorytellingPresenter.class);
                Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026).get(key, T::class.java)");
                return (StorytellingPresenter) model;
            }

            ViewModelInitializer() {
                super(0);
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
        // Subscriptions are split by lifecycle: startDisposables covers onStart to onStop and
        // resumeDisposables covers onResume to onPause, so each pair can be torn down on its own.
        this.startDisposables = new io.reactivex.disposables.CompositeDisposable();
        this.resumeDisposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Creates fragments and exposes the shared logger that showProgress and showError reach
     * through getLogger.
     */
    public static final class Factory extends PresenterLogger.BaseCompanion {
        private Factory() {
            super();
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Requires a non-null issue and toc style, and stores every value the fragment later reads
         * as an argument. The toc style goes in as its ordinal, and onContextAttached indexes
         * TocStyle.values() to turn it back, so ordinal 2 restores the third constant.
         */
        public final StorytellingIssueFragment newInstance(Issue issue, TocStyle tocStyle, boolean tocPageLabelsEnabled) {
            Intrinsics.checkNotNullParameter(issue, "issue");
            Intrinsics.checkNotNullParameter(tocStyle, "tocStyle");
            StorytellingIssueFragment fragment = new StorytellingIssueFragment();
            Bundle args = new Bundle();
            args.putString("ARG_ISSUE_ID", issue.getId());
            args.putString("ARG_CONTENT_ID", issue.getTitle());
            args.putString("ARG_CONTENT_NAME", issue.getCoverUrl());
            args.putInt("ARG_CONTENT_VERSION", issue.getVersion());
            args.putString("ARG_CONTENT_ALIAS", issue.getSubtitle());
            args.putInt("ARG_TOC_STYLE", tocStyle.ordinal());
            args.putBoolean("ARG_TOC_PAGE_LABELS_ENABLED", tocPageLabelsEnabled);
            args.putBoolean("ARG_PREVIEW", issue.isFree());
            args.putBoolean("ARG_FORCE_CONTENT_SHARING_ENABLED", issue.isDownloaded());
            args.putBoolean("ARG_CONTENT_SHARE_ICON_DISABLED", issue.isLocked());
            kotlin.Unit tVar = kotlin.Unit.INSTANCE;
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null while the field is
     * unassigned; the throw null after it is unreachable.
     */
    public final ViewModelFactory<StorytellingPresenter> getViewModelFactory() {
        ViewModelFactory<StorytellingPresenter> viewModelFactory = this.viewModelFactory;
        if (viewModelFactory != null) {
            return viewModelFactory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        throw null;
    }

    private final String getIssueId() {
        return (String) this.issueId.getValue();
    }

    private final StorytellingPresenter getViewModel() {
        return (StorytellingPresenter) this.viewModel.getValue();
    }

    /**
     * Only channel issues count as not downloadable; showContent passes the negation of this
     * result to the content fragment factory.
     */
    public final boolean isDownloadable(Issue issue) {
        Intrinsics.checkNotNullParameter(issue, "downloadableIssue");
        return !IssueExtensionsKt.isChannelIssue(issue);
    }

    /**
     * The text is passed as a Function0 rather than as a string, so the logger decides whether to
     * build it. The container is null before onViewCreated and after onFragmentStopped, and then
     * only the log call happens.
     */
    private final void showProgress() {
        factory.getLogger().debug(ProgressMessage.INSTANCE);
        ViewGroup viewGroup = this.progressContainer;
        if (viewGroup != null) {
            ViewKt.setVisible(viewGroup, true);
        }
    }

    private final void hideProgress() {
        ViewGroup viewGroup = this.progressContainer;
        if (viewGroup != null) {
            ViewKt.setVisible(viewGroup, false);
        }
    }

    /**
     * Tracks the "content opened" event. Channel issues get a channel event, and all other issues
     * also notify issueCleanupManager with the issue id. Both branches then call the same
     * kioskContext step for this content id.
     */
    private final void trackIssueOpened(Issue issue) {
        // Both branches read contentName, which onContextAttached sets; if this runs before that,
        // it throws UninitializedPropertyAccessException before any event is registered.
        if (IssueExtensionsKt.isChannelIssue(issue)) {
            TrackingRegistry trackingRegistry = this.trackingService;
            if (trackingRegistry == null) {
                Intrinsics.throwUninitializedPropertyAccessException("trackingService");
                throw null;
            }
            String contentId = getContentId();
            String str = this.contentName;
            if (str != null) {
                trackingRegistry.registerTrackingEvent(new ChannelContentOpenedEvent(contentId, str));
                ApplicationComponents applicationComponents = this.kioskContext;
                if (applicationComponents != null) {
                    applicationComponents.getIssueController().showError(ContentIdKt.getIssueId(getContentId()));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("kioskContext");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("contentName");
            throw null;
        }
        TrackingRegistry trackingRegistry2 = this.trackingService;
        if (trackingRegistry2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trackingService");
            throw null;
        }
        String contentId2 = getContentId();
        String str2 = this.contentName;
        if (str2 != null) {
            trackingRegistry2.registerTrackingEvent(new IssueContentOpenedEvent(contentId2, str2));
            IssueController issueController = this.issueCleanupManager;
            if (issueController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issueCleanupManager");
                throw null;
            }
            issueController.showError(ContentIdKt.getIssueId(getContentId()));
            ApplicationComponents applicationComponents2 = this.kioskContext;
            if (applicationComponents2 != null) {
                applicationComponents2.getIssueController().showError(ContentIdKt.getIssueId(getContentId()));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("kioskContext");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("contentName");
        throw null;
    }

    /**
     * Both branches require pluginManager to be assigned, otherwise they throw. onResume enables
     * plugins and onPause disables them, so buzzes are shown only while the fragment is resumed.
     */
    private final void setPluginsEnabled(boolean isEnabled) {
        if (isEnabled) {
            PluginRegistry pluginRegistry = this.pluginManager;
            if (pluginRegistry != null) {
                BuzzVisibility.showBuzzes(pluginRegistry);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pluginManager");
                throw null;
            }
        }
        PluginRegistry pluginRegistry2 = this.pluginManager;
        if (pluginRegistry2 != null) {
            BuzzVisibility.hideBuzzes(pluginRegistry2);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pluginManager");
            throw null;
        }
    }

    @Override
    protected void onContextAttached(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Reads the display arguments on each attach. ARG_CONTENT_NAME defaults to the empty
        // string, and Bundle.getString returns that default for a missing or null entry, so
        // contentName is set to a non-null value here.
        Bundle arguments = requireBundleOf(this);
        String string = arguments.getString("ARG_CONTENT_NAME", "");
        Intrinsics.checkNotNullExpressionValue(string, "arguments.getString(ARG_\u2026, Constants.EMPTY_STRING)");
        this.contentName = string;
        String string2 = arguments.getString("ARG_CONTENT_ALIAS", null);
        TocStyle[] values = TocStyle.values();
        // A missing ARG_TOC_STYLE reads as 0 and selects the first constant; an ordinal at or
        // beyond the enum size throws ArrayIndexOutOfBoundsException.
        this.tocStyle = values[arguments.getInt("ARG_TOC_STYLE")];
        this.tocPageLabelsEnabled = arguments.getBoolean("ARG_TOC_PAGE_LABELS_ENABLED", false);
        this.forceContentSharingEnabled = arguments.getBoolean("ARG_FORCE_CONTENT_SHARING_ENABLED", false);
        this.contentShareIconDisabled = arguments.getBoolean("ARG_CONTENT_SHARE_ICON_DISABLED", false);
        Fragment parent = getParentFragment();
        // The presenter component comes from the parent's component, so this fragment works only
        // when nested in MultiIssuePresenterFragment; any other parent, or no parent at all,
        // throws.
        if (!(parent instanceof MultiIssuePresenterFragment)) {
            throw new IllegalStateException("parentFragment is not MultiIssueContentPresenterFragment");
        }
        // The builder receives the content id and name as its listener argument and, as its name,
        // the publication id derived from the content id. The built controller is stored before
        // attach, so getContentLoaderComponent works from then on.
        PresenterController.Builder builder = ((MultiIssuePresenterFragment) parent).getComponent().getBuilder();
        String contentId = getContentId();
        String str = this.contentName;
        if (str != null) {
            builder.setListener(new ContentArgs(contentId, str));
            builder.setName(ContentIdKt.getPublicationId(getContentId()));
            PresenterController build = builder.build();
            this.contentLoaderComponent = build;
            if (build != null) {
                injectContentLoader(build);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("contentLoaderComponent");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("contentName");
        throw null;
    }

    /**
     * Throws until onContextAttached has built and stored the controller.
     */
    public final PresenterController getContentLoaderComponent() {
        PresenterController presenterController = this.contentLoaderComponent;
        if (presenterController != null) {
            return presenterController;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contentLoaderComponent");
        throw null;
    }

    /**
     * Merges the pager's tracking parameters with a fixed SHARE_NAME template. SHARE_NAME is put
     * last, so it overrides any pager entry with the same key. With two pager entries the map is
     * sized for three and holds three entries; without a pager it holds only SHARE_NAME.
     */
    public final Map<String, String> getShareParams() {
        Fragment fragment = getChildFragmentManager().findFragmentById(ViewIds.container_fragment);
        Map<String, String> pageTitleParams;
        if (fragment instanceof IssuePagerFragment) {
            pageTitleParams = ((IssuePagerFragment) fragment).getContentTrackingParameters();
        } else {
            pageTitleParams = kotlin.collections.MapsKt.emptyMap();
        }
        HashMap<String, String> hashMap2 = new HashMap<>(pageTitleParams.size() + 1);
        hashMap2.putAll(pageTitleParams);
        hashMap2.put("SHARE_NAME", "{{PUBLICATION_NAME}} - {{CONTENT_NAME}}");
        return hashMap2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment to take part in the options menu.
        setHasOptionsMenu(true);
    }

    /**
     * Returns true only when the fragment is attached and the child in container_fragment is an
     * IssuePagerFragment whose canShowMenu is true; until showContent commits the pager, it
     * returns false.
     */
    public final boolean isContentFullyLoaded() {
        if (isAdded()) {
            Fragment fragment = getChildFragmentManager().findFragmentById(ViewIds.container_fragment);
            if (!(fragment instanceof IssuePagerFragment)) {
                fragment = null;
            }
            IssuePagerFragment issuePagerFragment = (IssuePagerFragment) fragment;
            if (issuePagerFragment != null ? issuePagerFragment.canShowMenu() : false) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by onContextAttached right after the controller is built, so the controller sees this
     * fragment from attach onward.
     */
    public final void injectContentLoader(PresenterController contentLoaderComponent) {
        Intrinsics.checkNotNullParameter(contentLoaderComponent, "contentLoaderComponent");
        contentLoaderComponent.attach(this);
    }

    /**
     * The issue id is passed to openIssue before the superclass handles this lifecycle step.
     */
    @Override
    public void onDestroy() {
        // Requires issueCleanupManager to be assigned; otherwise this throws and super.onDestroy
        // never runs.
        IssueController issueController = this.issueCleanupManager;
        if (issueController != null) {
            issueController.openIssue(ContentIdKt.getIssueId(getContentId()));
            super.onDestroy();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("issueCleanupManager");
            throw null;
        }
    }

    @Override
    public void onPause() {
        // CompositeDisposable.clear disposes the resume subscription but keeps the composite
        // usable, so onResume can add a new one; without it, each resume would add another
        // tracking subscription.
        this.resumeDisposables.clear();
        setPluginsEnabled(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Subscribes after super.onResume and observes on the main thread, so trackIssueOpened
        // runs on the UI thread for each Loaded state delivered while resumed; other states
        // produce no action.
        super.onResume();
        io.reactivex.disposables.CompositeDisposable compositeDisposable = this.resumeDisposables;
        Observable<StorytellingPresenter.ViewState> observeOn = getViewModel().getViewState().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observeOn, "viewModel.viewState.obse\u2026dSchedulers.mainThread())");
        final class OpenedStateTracker extends Lambda implements kotlin.jvm.functions.Function1 {
            public final void accept(StorytellingPresenter.ViewState viewState) {
                kotlin.Unit result;
                if (viewState instanceof StorytellingPresenter.ViewState.Loaded) {
                    trackIssueOpened(((StorytellingPresenter.ViewState.Loaded) viewState).getIssue());
                    result = kotlin.Unit.INSTANCE;
                } else {
                    result = kotlin.Unit.INSTANCE;
                }
                WhenExtensionsKt.exhaustive(result);
            }

            @Override
            public Object invoke(Object o) {
                accept((StorytellingPresenter.ViewState) o);
                return kotlin.Unit.INSTANCE;
            }

            OpenedStateTracker() {
                super(1);
            }
        }
        OpenedStateTracker tracker = new OpenedStateTracker();
        // Forwards stream errors to showError on the bound receiver, which is the fragment passed
        // to the constructor.
        final class ResumeErrorHandler extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                handleError((Throwable) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void handleError(Throwable p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                ((StorytellingIssueFragment) receiver).showError(p1);
            }

            ResumeErrorHandler(StorytellingIssueFragment fragment) {
                super(1, fragment, StorytellingIssueFragment.class, "showError", "showError(Ljava/lang/Throwable;)V", 0);
            }
        }
        // subscribeBy takes the error, completion and next handlers in that order. Completion does
        // nothing, and the disposable joins resumeDisposables so onPause can end it.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(compositeDisposable, io.reactivex.rxkotlin.SubscribersKt.subscribeBy(observeOn, new ResumeErrorHandler(this), () -> Unit.INSTANCE, tracker));
        // Plugins are enabled only after the tracking subscription is in place, mirroring onPause,
        // which clears the subscription and then disables them.
        setPluginsEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start adds one fresh rendering subscription; onStop clears the previous one, so
        // states are never rendered twice.
        io.reactivex.disposables.CompositeDisposable compositeDisposable = this.startDisposables;
        Observable<StorytellingPresenter.ViewState> observeOn = getViewModel().getViewState().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observeOn, "viewModel.viewState.obse\u2026dSchedulers.mainThread())");
        // Maps each state to the UI. Idle and Loading show progress, Loaded shows content, and
        // Error shows the error view. IssueNotIndexed finishes the activity after its exit
        // transition. Any other subtype throws NoWhenBranchMatchedException.
        final class ViewStateRenderer extends Lambda implements kotlin.jvm.functions.Function1 {
            public final void accept(StorytellingPresenter.ViewState viewState) {
                kotlin.Unit result;
                if (Intrinsics.areEqual(viewState, StorytellingPresenter.ViewState.Idle.INSTANCE)
                        || Intrinsics.areEqual(viewState, StorytellingPresenter.ViewState.Loading.INSTANCE)) {
                    showProgress();
                    result = kotlin.Unit.INSTANCE;
                } else if (viewState instanceof StorytellingPresenter.ViewState.Loaded) {
                    StorytellingPresenter.ViewState.Loaded ready = (StorytellingPresenter.ViewState.Loaded) viewState;
                    showContent(ready.getIssue(), ready.getContentBundle());
                    result = kotlin.Unit.INSTANCE;
                } else if (viewState instanceof StorytellingPresenter.ViewState.Error) {
                    showError(((StorytellingPresenter.ViewState.Error) viewState).getThrowable());
                    result = kotlin.Unit.INSTANCE;
                } else {
                    if (!(viewState instanceof StorytellingPresenter.ViewState.IssueNotIndexed)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    requireActivity().finishAfterTransition();
                    result = kotlin.Unit.INSTANCE;
                }
                WhenExtensionsKt.exhaustive(result);
            }

            @Override
            public Object invoke(Object o) {
                accept((StorytellingPresenter.ViewState) o);
                return kotlin.Unit.INSTANCE;
            }

            ViewStateRenderer() {
                super(1);
            }
        }
        ViewStateRenderer renderer = new ViewStateRenderer();
        final class StartErrorHandler extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                handleError((Throwable) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void handleError(Throwable p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                ((StorytellingIssueFragment) receiver).showError(p1);
            }

            StartErrorHandler(StorytellingIssueFragment fragment) {
                super(1, fragment, StorytellingIssueFragment.class, "showError", "showError(Ljava/lang/Throwable;)V", 0);
            }
        }
        // Errors from the stream itself also reach showError; the disposable is released in
        // onStop.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(compositeDisposable, io.reactivex.rxkotlin.SubscribersKt.subscribeBy(observeOn, new StartErrorHandler(this), () -> Unit.INSTANCE, renderer));
    }

    @Override
    public void onStop() {
        // Clearing first ends rendering for this start; onStart subscribes again on the next
        // start.
        this.startDisposables.clear();
        // Pager state is saved to the view model only for non-preview content, and a missing
        // ARG_PREVIEW counts as non-preview. Nothing is saved when the container holds no
        // IssuePagerFragment.
        boolean z = !requireBundleOf(this).getBoolean("ARG_PREVIEW", false);
        Fragment fragment = getChildFragmentManager().findFragmentById(ViewIds.container_fragment);
        if (fragment instanceof IssuePagerFragment && z) {
            StateBundle createPagerState = ((IssuePagerFragment) fragment).createPagerState();
            getViewModel().saveState(createPagerState);
        }
        super.onStop();
    }

    /**
     * Does nothing when the fragment is not attached or the container holds no pager; otherwise it
     * moves the pager's table of contents to position 0.
     */
    public final void resetTocPosition() {
        Fragment fragment;
        if (isAdded() && (fragment = getChildFragmentManager().findFragmentById(ViewIds.container_fragment)) != null) {
            Intrinsics.checkNotNullExpressionValue(fragment, "if (isAdded) childFragme\u2026nt) ?: return else return");
            if (!(fragment instanceof IssuePagerFragment)) {
                fragment = null;
            }
            IssuePagerFragment issuePagerFragment = (IssuePagerFragment) fragment;
            if (issuePagerFragment != null) {
                issuePagerFragment.setTocPosition(0);
            }
        }
    }

    /**
     * Before a pager exists (not attached, or the container is empty), the index is stored, and
     * showContent prefers it over the intent's index. Once a pager exists, it navigates
     * immediately. Any other child fragment leaves the call without effect.
     */
    public final void setInitialPage(int pageIndex) {
        Fragment fragment;
        if (isAdded()) {
            fragment = getChildFragmentManager().findFragmentById(ViewIds.container_fragment);
        } else {
            fragment = null;
        }
        if (fragment == null) {
            this.initialPageIndex = Integer.valueOf(pageIndex);
        } else if (fragment instanceof IssuePagerFragment) {
            ((IssuePagerFragment) fragment).navigateToPage(pageIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates without attaching, because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragment_loading_fragment_host, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Progress is visible as soon as the view exists, so the screen shows loading until the
        // first state is rendered.
        ViewGroup viewGroup = (ViewGroup) view.findViewById(ViewIds.container_progress);
        viewGroup.setVisibility(View.VISIBLE);
        kotlin.Unit tVar = kotlin.Unit.INSTANCE;
        this.progressContainer = viewGroup;
        ViewUtils.tintProgressBar((ProgressBar) view.findViewById(ViewIds.progress_loading), ColorIds.presenter_progress_color);
        kotlin.Unit tVar2 = kotlin.Unit.INSTANCE;
        // The error container keeps its layout state until showError rebuilds its contents.
        this.errorContainer = (ViewGroup) view.findViewById(ViewIds.container_error);
    }

    @Override
    protected void onFragmentStopped() {
        super.onFragmentStopped();
        // Dropping these references makes showProgress, hideProgress and showError skip UI work
        // until onViewCreated sets them again.
        this.progressContainer = null;
        this.errorContainer = null;
    }

    private final void showContent(Issue issue, ContentBundle contentBundle) {
        int intValue;
        String initialPageId;
        String initialPageAlias;
        // Builds the pager only when container_fragment is empty, so later Loaded states only hide
        // progress.
        if (getChildFragmentManager().findFragmentById(ViewIds.container_fragment) == null) {
            Activity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            Intent intent = activity.getIntent();
            // Start-page extras apply only to the issue named by EXTRA_INITIAL_ISSUE_ID, so other
            // issues in the same host open at their default page.
            boolean isInitialIssue = Intrinsics.areEqual(intent.getStringExtra("EXTRA_INITIAL_ISSUE_ID"), issue.getId());
            Integer initialIndex = null;
            if (isInitialIssue && intent.hasExtra("extra_initial_page_id")) {
                initialPageId = intent.getStringExtra("extra_initial_page_id");
            } else {
                initialPageId = null;
            }
            if (isInitialIssue && intent.hasExtra("extra_initial_page_alias")) {
                initialPageAlias = intent.getStringExtra("extra_initial_page_alias");
            } else {
                initialPageAlias = null;
            }
            // A missing index extra reads as -1, and any negative value is dropped: an extra of 4
            // gives initialIndex 4, while -2 leaves it null.
            if (isInitialIssue && intent.hasExtra("extra_initial_page_index") && (intValue = intent.getIntExtra("extra_initial_page_index", -1)) >= 0) {
                initialIndex = Integer.valueOf(intValue);
            }
            PageState pageState = (PageState) intent.getParcelableExtra("EXTRA_BOOKMARK");
            // The bookmark is kept only when its page url equals this content id, so a bookmark
            // that belongs to other content is ignored.
            pageState = pageState == null || !Intrinsics.areEqual(pageState.getPageUrl(), getContentId()) ? null : pageState;
            StorytellingFragmentFactory storytellingFragmentFactory = this.storytellingFragmentFactory;
            if (storytellingFragmentFactory != null) {
                boolean isDownloadable = isDownloadable(issue);
                TocStyle tocStyle = this.tocStyle;
                if (tocStyle != null) {
                    // An index stored by setInitialPage takes precedence over the intent index.
                    // The third argument is !isDownloadable, which is true for channel issues.
                    // tocStyle and the three flags come from onContextAttached.
                    Fragment createContentFragment = storytellingFragmentFactory.createContentFragment(issue, contentBundle, !isDownloadable, tocStyle, this.tocPageLabelsEnabled, this.forceContentSharingEnabled, this.contentShareIconDisabled, initialPageId, initialPageAlias, this.initialPageIndex != null ? this.initialPageIndex : initialIndex, pageState);
                    this.initialPageIndex = -1;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                    // The replace transaction is committed only on the main thread; on any other
                    // thread this throws IllegalStateException and nothing is committed.
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
                        transaction.replace(ViewIds.container_fragment, createContentFragment);
                        transaction.commit();
                    } else {
                        throw new IllegalStateException("Invalid usage: Can only be called from main thread".toString());
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tocStyle");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("storytellingFragmentFactory");
                throw null;
            }
        }
        // Runs for every Loaded state, whether the pager was just created or was already present.
        hideProgress();
    }

    private final void showError(Throwable throwable) {
        // Wraps the cause in a new Exception for the log and passes a LoadErrorMessage that
        // formats the cause's message.
        factory.getLogger().error(new Exception(throwable), new LoadErrorMessage(throwable));
        hideProgress();
        // With no error container (the view is not yet created or is already stopped), only
        // logging and hiding progress happen.
        final ViewGroup viewGroup = this.errorContainer;
        if (viewGroup != null) {
            // The container is hidden and emptied before inflating, so repeated errors never stack
            // two error layouts.
            viewGroup.setVisibility(View.GONE);
            viewGroup.removeAllViews();
            // With attachToRoot true, inflate returns the container itself, so the lookups below
            // search the newly added layout.
            final View inflate = getLayoutInflater().inflate(LayoutIds.inc_storytelling_error, viewGroup, true);
            ImageView imageView = (ImageView) inflate.findViewById(ViewIds.img_error);
            TextView textTitle = (TextView) inflate.findViewById(ViewIds.txt_title);
            TextView textMessage = (TextView) inflate.findViewById(ViewIds.txt_message);
            Button button = (Button) inflate.findViewById(ViewIds.btn_retry);
            Throwable unwrapDownloadException = DownloadExceptionsKt.unwrapDownloadException(throwable);
            // Classifies the cause returned by unwrapDownloadException. The four network types
            // share the offline screen in the final else branch. NotEnoughFreeSpaceException and
            // unclassified failures offer a retry through load, while InvalidRequestException gets
            // a button that finishes the activity.
            if (!(unwrapDownloadException instanceof SocketTimeoutException) && !(unwrapDownloadException instanceof NetworkException) && !(unwrapDownloadException instanceof UnknownHostException) && !(unwrapDownloadException instanceof OfflineException)) {
                if (unwrapDownloadException instanceof NotEnoughFreeSpaceException) {
                    imageView.setImageResource(DrawableResources.ic_storage_error);
                    textTitle.setText(StringResources.presenter_error_nospace_title);
                    textMessage.setText(StringResources.presenter_error_nospace_message);
                    button.setText(StringResources.presenter_error_nospace_button);
                    Intrinsics.checkNotNullExpressionValue(button, "retryButton");
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Removes the error layout, then asks the presenter to load again; the
                            // states that follow are rendered by the onStart subscription while
                            // the fragment is started.
                            viewGroup.removeAllViews();
                            StorytellingIssueFragment.this.getViewModel().load();
                        }
                    });
                } else if (unwrapDownloadException instanceof InvalidRequestException) {
                    imageView.setImageResource(DrawableResources.ic_content_error);
                    textTitle.setText(StringResources.presenter_error_notfound_title);
                    textMessage.setText(StringResources.presenter_error_notfound_message);
                    button.setText(StringResources.presenter_error_notfound_button);
                    Intrinsics.checkNotNullExpressionValue(button, "retryButton");
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            viewGroup.removeAllViews();
                            // Content that is not found has no retry; the button closes the
                            // hosting activity.
                            StorytellingIssueFragment.this.requireActivity().finish();
                        }
                    });
                } else {
                    imageView.setImageResource(DrawableResources.ic_content_error);
                    textTitle.setText(StringResources.presenter_error_general_title);
                    textMessage.setText(StringResources.presenter_error_general_message);
                    button.setText(StringResources.presenter_error_general_button);
                    Intrinsics.checkNotNullExpressionValue(button, "retryButton");
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            viewGroup.removeAllViews();
                            StorytellingIssueFragment.this.getViewModel().load();
                        }
                    });
                }
            } else {
                imageView.setImageResource(DrawableResources.ic_connection_lost);
                textTitle.setText(StringResources.presenter_error_offline_title);
                textMessage.setText(StringResources.presenter_error_offline_message);
                button.setText(StringResources.presenter_error_offline_button);
                Intrinsics.checkNotNullExpressionValue(button, "retryButton");
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        viewGroup.removeAllViews();
                        StorytellingIssueFragment.this.getViewModel().load();
                    }
                });
            }
            // The container is shown only after the image, texts and button listener are all set.
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearCache() {
        // Tolerates a null cache, so clearCache can be called at any point of the lifecycle.
        HashMap<Integer, Object> hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final String getContentId() {
        return (String) this.contentId.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views are dropped after super.onDestroyView has torn down the view hierarchy.
        clearCache();
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        return null;
    }

    /**
     * View references are valid from onViewCreated until onFragmentStopped and are null outside
     * that span; every use checks for null.
     */
    private ViewGroup progressContainer;
    private ViewGroup errorContainer;
    private final kotlin.Lazy contentId;
    private final kotlin.Lazy issueId;
    private final kotlin.Lazy viewModel;
    /**
     * Set in onContextAttached from ARG_CONTENT_NAME and used in the tracking events and the
     * builder listener.
     */
    private String contentName;
    /**
     * Display options are read in onContextAttached and passed to the content fragment factory in
     * showContent; tocStyle must be set, while the three booleans default to false.
     */
    private TocStyle tocStyle;
    private boolean tocPageLabelsEnabled;
    private boolean forceContentSharingEnabled;
    private boolean contentShareIconDisabled;
    /**
     * Page index requested through setInitialPage while no pager exists; it stays null when
     * nothing was requested.
     */
    private Integer initialPageIndex;
    private final io.reactivex.disposables.CompositeDisposable startDisposables;
    private final io.reactivex.disposables.CompositeDisposable resumeDisposables;
    private HashMap viewCache;
    /**
     * Public service fields assigned from outside this class; each read site throws
     * UninitializedPropertyAccessException while its field is still null.
     */
    public ApplicationComponents kioskContext;
    public IssueController issueCleanupManager;
    public TrackingRegistry trackingService;
    public StorytellingFragmentFactory storytellingFragmentFactory;
    public PluginRegistry pluginManager;
    public ViewModelFactory<StorytellingPresenter> viewModelFactory;
    /**
     * Built in onContextAttached and read through getContentLoaderComponent.
     */
    private PresenterController contentLoaderComponent;
    /**
     * Shared companion used to create instances and to reach the logger in showProgress and
     * showError.
     */
    public static final Factory factory = new Factory(null);
}
