/*
 * Loads a fixed list of issues once, at construction, and exposes the outcome as a stream of
 * ViewState. The constructor seeds a BehaviorSubject with Idle and starts loadIssues(). The ids
 * are then fetched one after another off the main thread and gathered into a list. That list is
 * delivered on the main thread as Loaded, or as Error if the chain fails. OnIssuesLoaded and
 * OnIssuesLoadFailed are the two callbacks that push into the subject, and a late subscriber first
 * receives the latest state.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.DisposableViewModel;
import com.raltalor.purple.android.rxextensions.RxExtensionsKt;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * ViewModel that provides a stream of IssueListViewModel.ViewState using the downloadService
 */
public class IssueListViewModel extends DisposableViewModel {

    private final IssueApi downloadableIssueService;
    private final List<String> issueIds;
    /**
     * May be null; it is passed unchanged into Loaded.
     */
    private final String initialIssueId;
    /**
     * The private write side; only the two callbacks push into it.
     */
    private final BehaviorSubject<ViewState> viewStateSubject;

    /**
     * A read-only view made with hide(), so subscribers cannot cast it back to the subject and
     * emit states.
     */
    private final Observable<ViewState> viewState;

    public IssueListViewModel(IssueApi downloadableIssueService, List<String> issueIds, String initialIssueId) {
        Intrinsics.checkNotNullParameter(downloadableIssueService, "downloadableIssueService");
        Intrinsics.checkNotNullParameter(issueIds, "issueIds");
        this.downloadableIssueService = downloadableIssueService;
        this.issueIds = issueIds;
        this.initialIssueId = initialIssueId;

        // Starting at Idle means getViewState() emits a value even before the fetch finishes.
        BehaviorSubject<ViewState> subject = BehaviorSubject.createDefault(ViewState.Idle.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(subject, "BehaviorSubject.createDefault(ViewState.Idle)");

        this.viewStateSubject = subject;

        Observable<ViewState> hiddenViewState = this.viewStateSubject.hide();

        Intrinsics.checkNotNullExpressionValue(hiddenViewState, "_viewState.hide()");

        this.viewState = hiddenViewState;
        // Called last, after the subject and initialIssueId are set, because the callbacks read
        // both.
        this.loadIssues();
    }

    private final void loadIssues() {
        CompositeDisposable disposable = getDisposables();
        // observeOn(io) puts each fetchIssue call on an io thread. concatMapMaybe runs one fetch
        // at a time and keeps id order. A Maybe that completes empty drops its id, so for ids a,
        // b, c where b yields nothing the result is [A, C]. An empty id list gives Loaded with an
        // empty list. Any fetch error ends the whole chain as Error, with no partial list.
        Single<List<Issue>> issues = Observable.fromIterable(this.issueIds)
            .observeOn(Schedulers.io())
            .concatMapMaybe(new Function<String, MaybeSource<? extends Issue>>() {
                @Override
                public final MaybeSource<? extends Issue> apply(String it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    return downloadableIssueService.fetchIssue(it);
            }
        }).toList()
            .observeOn(AndroidSchedulers.mainThread());


        Intrinsics.checkNotNullExpressionValue(issues, "Observable.fromIterable(\u2026dSchedulers.mainThread())");

        OnIssuesLoaded onIssuesLoaded = new OnIssuesLoaded();

        OnIssuesLoadFailed onIssuesLoadFailed = new OnIssuesLoadFailed();

        // RxKotlin's subscribeBy takes the error handler first and the success handler second; the
        // subscription is added to the view model's CompositeDisposable.
        DisposableKt.plusAssign(disposable, SubscribersKt.subscribeBy(issues, onIssuesLoadFailed, onIssuesLoaded));
    }

    public final Observable<ViewState> getViewState() {
        return this.viewState;
    }

    /**
     * Success callback; Lambda(1) declares it a one-argument function, and invoke casts the
     * argument to a list.
     */
    final class OnIssuesLoaded extends Lambda implements Function1 {
        public final void onIssuesLoaded(List<Issue> list) {
            BehaviorSubject<ViewState> subject = IssueListViewModel.this.viewStateSubject;
            Intrinsics.checkNotNullExpressionValue(list, "list");
            String initialId = IssueListViewModel.this.initialIssueId;
            // Pairs the fetched list, in issueIds order, with initialIssueId.
            RxExtensionsKt.plusAssign(subject, new ViewState.Loaded(list, initialId));
        }

        @Override
        public Object invoke(Object o) {
            onIssuesLoaded((List<Issue>) o);
            return Unit.INSTANCE;
        }

        OnIssuesLoaded() {
            super(1);
        }
    }

    final class OnIssuesLoadFailed extends Lambda implements Function1 {
        public final void invoke(Throwable throwable) {
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            // The Throwable is kept as it is inside the Error state.
            RxExtensionsKt.plusAssign(IssueListViewModel.this.viewStateSubject, new ViewState.Error(throwable));
        }

        @Override
        public Object invoke(Object o) {
            invoke((Throwable) o);
            return Unit.INSTANCE;
        }

        OnIssuesLoadFailed() {
            super(1);
        }
    }

    /**
     * Subclasses call super(null), which reaches the private constructor through the marker
     * overload.
     */
    public abstract static class ViewState {

        private ViewState() {

        }

        public ViewState(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A single shared instance built in the static block; Idle keeps Object's identity equals.
         */
        public static final class Idle extends ViewState {
            public static final ViewState.Idle INSTANCE;

            private Idle() {
                super(null);
            }

            static {
                ViewState.Idle app = new ViewState.Idle();
                INSTANCE = app;
            }
        }

        public static final class Loading extends ViewState {
            public static final ViewState.Loading INSTANCE;

            private Loading() {
                super(null);
            }

            static {
                ViewState.Loading app = new ViewState.Loading();
                INSTANCE = app;
            }
        }

        public static final class Loaded extends ViewState {
            private final List<Issue> issues;
            private final String initialIssueId;

            public final List<Issue> getIssues() {
                return this.issues;
            }

            public final String getInitialIssueId() {
                return this.initialIssueId;
            }

            public Loaded(List<? extends Issue> issues, String initialIssueId) {
                super(null);
                Intrinsics.checkNotNullParameter(issues, "issues");
                // The cast only narrows the element type for storage; the caller's list is stored,
                // not copied.
                this.issues = (List<Issue>)issues;
                this.initialIssueId = initialIssueId;
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof ViewState.Loaded) {
                        ViewState.Loaded app = (ViewState.Loaded) other;
                        if (Intrinsics.areEqual(this.issues, app.issues) && Intrinsics.areEqual(this.initialIssueId, app.initialIssueId)) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                List<Issue> issuesList = this.issues;
                // Example: an issues hash of 7 and an id hash of 3 give 7 * 31 + 3 = 220; a null
                // id adds 0.
                int hash = (issuesList != null ? issuesList.hashCode() : 0) * 31;
                String id = this.initialIssueId;
                return hash + (id != null ? id.hashCode() : 0);
            }

            @Override
            public String toString() {
                return "Loaded(issues=" + this.issues + ", initialIssueId=" + this.initialIssueId +")";
            }
        }


        public static final class Error extends ViewState {
            private final Throwable throwable;

            public Error(Throwable throwable) {
                super(null);
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                this.throwable = throwable;
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof ViewState.Error) {
                        ViewState.Error app = (ViewState.Error) other;
                        // Throwable does not override equals, so two Error states are equal only
                        // when they hold the same exception object.
                        if (Intrinsics.areEqual(this.throwable, app.throwable)) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                Throwable t = this.throwable;
                return t != null ? t.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "Error(throwable=" + this.throwable +")";
            }
        }
    }
}
