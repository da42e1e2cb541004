/*
 * Opens an issue once its content reaches an installed state. The request can start from an issue
 * id, which is fetched through IssueApi first, or from an Issue object. Every request first
 * cancels the previous one, so disposables holds subscriptions for at most the current request,
 * and currentIssueId names that request. A lifecycle subscription made in the constructor cancels
 * the pending request when the view state turns Empty.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.os.Bundle;

import com.raltalor.purple.android.app.IssueInstallState;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.lifecycle.ViewState;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.purple.issue.IssueExtensionsKt;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueState;
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Maybe;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import mu.KLogging;

/**
 * Waits for an issue to reach an installed state and then opens it, with at most one pending open
 * at AndroidSchedulers time; the pending open is dropped when the app view state becomes stopped.
 */
public final class KioskIssueOpener {
    /**
     * The single KLogging instance that supplies the logger; the private Companion constructor
     * keeps it the only instance.
     */
    public static final Companion LOGGING = new Companion();
    /**
     * Id of the issue whose open is pending, or null when none is pending. openIssue runs only
     * while the delivered issue's id still equals this value.
     */
    private String currentIssueId;
    private final IssueStore issueContentManager;
    private final IssueApi downloadableIssueService;
    private final KioskConfiguration kioskConfigurationManager;
    private final PurpleKioskContext kioskContext;
    private final IssueListener kioskTrackingService;
    private final ViewStateSource appLifecycleService;
    /**
     * Holds only pending-open subscriptions. clear() disposes them but leaves the composite usable
     * for the next request.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static final class Companion extends KLogging {
        private Companion() {
        }
    }

    public KioskIssueOpener(IssueStore issueContentManager, IssueApi issueApi, KioskConfiguration kioskConfiguration, PurpleKioskContext purpleKioskContext, IssueListener issueListener, ViewStateSource viewStateSource) {
        this.issueContentManager = issueContentManager;
        this.downloadableIssueService = issueApi;
        this.kioskConfigurationManager = kioskConfiguration;
        this.kioskContext = purpleKioskContext;
        this.kioskTrackingService = issueListener;
        this.appLifecycleService = viewStateSource;
        // The lifecycle subscription starts here and is not added to disposables, so cancelling a
        // pending open never stops it.
        observeAppLifecycle();
    }

    public void openIssueWhenAvailable2(String issueId) {
        // With auto-open disabled this call does nothing; openIssueWhenAvailable(Issue) has no
        // such check.
        if (!this.kioskConfigurationManager.isAutoOpenDisabled()) {
            cancelPendingIssueOpen(null);
            this.currentIssueId = issueId;
            LOGGING.getLogger().debug(() -> "openIssueWhenAvailable: " + issueId);
            // The lookup runs on the io scheduler and its result is delivered on the main thread.
            // An empty Maybe completes without opening anything, and an error is only logged.
            Maybe<? extends Issue> downloadableIssue = this.downloadableIssueService.fetchIssue(issueId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            io.reactivex.rxkotlin.DisposableKt.plusAssign(this.disposables, SubscribersKt.subscribeBy(downloadableIssue, throwable -> {
                LOGGING.getLogger().error(throwable, () -> "Error opening issue automatically");
                return Unit.INSTANCE;
            }, () -> Unit.INSTANCE, issue -> {
                // This call cancels again, which disposes the finished fetch subscription, and
                // replaces currentIssueId with the fetched issue's id.
                openIssueWhenAvailable(issue);
                return Unit.INSTANCE;
            }));
        }
    }

    public void cancelPendingIssueOpen() {
        cancelPendingIssueOpen(null);
    }

    private void openIssue(Issue issue) {
        LOGGING.getLogger().debug(() -> "openIssue " + issue.getTitle() + " (" + issue.getSubtitle() + ")");
        // Passes null as the page index. Channel issues also carry an EXTRA_CONTENT_PRESENTER
        // entry naming ChannelContentPresenter.
        Bundle bundle = KioskUtils.bundleWithPageIndex(issue, null);
        if (IssueExtensionsKt.isChannelIssue(issue)) {
            bundle.putString("EXTRA_CONTENT_PRESENTER", "ChannelContentPresenter");
        }
        this.kioskContext.navigateTo(issue.getId(), bundle, TransitionType.FADE);
        this.kioskTrackingService.trackEvent(new IssueOpenedEvent(issue));
    }

    private void observeAppLifecycle() {
        Observable<ViewState> lifecycleStateAsObservable = this.appLifecycleService.observeState().observeOn(AndroidSchedulers.mainThread());
        SubscribersKt.subscribeBy(lifecycleStateAsObservable, throwable -> {
            LOGGING.getLogger().error(throwable, () -> "Error during lifecycle");
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE, state -> {
            // Only the stopped state cancels a pending issue open
            if (!Objects.equals(state, ViewState.Loading.INSTANCE)
                    && !Objects.equals(state, ViewState.Content.INSTANCE)
                    && !Objects.equals(state, ViewState.Error.INSTANCE)
                    && Objects.equals(state, ViewState.Empty.INSTANCE)) {
                // The chain of checks reduces to state being ViewState.Empty. Loading, Content,
                // Error and any other state leave the pending open alone.
                cancelPendingIssueOpen(null);
            }
            return Unit.INSTANCE;
        });
    }

    public void cancelPendingIssueOpen(String issueId) {
        LOGGING.getLogger().debug(() -> "cancelPendingIssueOpen");
        // A null id cancels whatever is pending. A non-null id cancels only if it matches the
        // current one, so a stale cancel for an earlier issue leaves a newer request running.
        if (issueId == null || Objects.equals(issueId, this.currentIssueId)) {
            this.disposables.clear();
            this.currentIssueId = null;
        }
    }

    public void openIssueWhenAvailable(Issue issue) {
        cancelPendingIssueOpen(null);
        LOGGING.getLogger().debug(() -> "openIssueWhenAvailable: " + issue.getTitle());
        // Set after the cancel, which would otherwise reset it to null.
        this.currentIssueId = issue.getId();
        // Pairs each state with its predecessor and waits for the first switch to an installed state
        Observable<Pair<IssueState, IssueState>> installedState = this.issueContentManager.observeIssueStateFor(issue)
                .scan(TuplesKt.<IssueState, IssueState>to(null, null), (oldState, newState) -> TuplesKt.to(oldState.getSecond(), newState))
                .filter(pair -> {
                    IssueState previousState = pair.getFirst();
                    IssueState currentState = pair.getSecond();
                    boolean shouldOpen = false;
                    // scan emits its (null, null) seed first, and this check drops it.
                    if (currentState != null) {
                        IssueInstallState previousInstallState = previousState != null ? previousState.getInstallState() : null;
                        IssueInstallState currentInstallState = currentState.getInstallState();
                        LOGGING.getLogger().debug(() -> "pair: " + String.valueOf(pair));
                        IssueInstallState partiallyInstalled = IssueInstallState.PARTIALLY_INSTALLED;
                        // Passes the first state that is partially or completely installed, unless
                        // the previous state was partially installed. Example: states partial then
                        // complete give the pair (null, partial), which passes, so the open
                        // happens at partial. An issue whose first state is complete passes at
                        // once with (null, complete).
                        if (previousInstallState != partiallyInstalled && (currentInstallState == partiallyInstalled || currentInstallState == IssueInstallState.COMPLETELY_INSTALLED)) {
                            shouldOpen = true;
                        }
                    }
                    return shouldOpen;
                })
                .take(1L)
                .observeOn(AndroidSchedulers.mainThread());
        io.reactivex.rxkotlin.DisposableKt.plusAssign(this.disposables, SubscribersKt.subscribeBy(installedState, throwable -> {
            LOGGING.getLogger().error(throwable, () -> "Error opening issue automatically");
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE, pair -> {
            // Opens only if this issue is still the pending one; a later request or a cancel
            // changes currentIssueId.
            if (Objects.equals(issue.getId(), this.currentIssueId)) {
                openIssue(issue);
            }
            return Unit.INSTANCE;
        }));
    }
}
