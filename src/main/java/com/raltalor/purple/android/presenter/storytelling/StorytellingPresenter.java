/*
 * Drives one storytelling screen by turning issue loading into a stream of ViewState values for
 * the UI. load fetches the issue, installs it, then follows its install state, and
 * handleIssueState maps each state to a ViewState or starts loadContent, which loads the content
 * bundle into Loaded. Every emission goes through a single BehaviorSubject that starts at Loading,
 * and the value it holds decides whether an installed state starts a content load. Subscriptions
 * go into the inherited disposables. saveState persists the engine state under contentId, but only
 * in ISSUES mode.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.DisposableViewModel;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.IssueState;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.purple.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.android.extensions.ExhaustiveKt;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events.ContentOpenFailedEvent;
import com.raltalor.purple.android.presenter2.TrackingRegistry;
import com.raltalor.purple.android.rxextensions.RxExtensionsKt;
import com.raltalor.purple.storytellingengine.android.StateBundle;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StorytellingPresenter extends DisposableViewModel {

  private final PresenterMode presenterMode;
  private final BundleLoader contentBundleLoader;
  private final IssueStore issueContentManager;
  /**
   * Stores serialized engine state in saveState, keyed by contentId.
   */
  private final ByteCache softBookmarkManager;
  private final TrackingRegistry presenterTrackingService;
  private final IssueApi downloadableIssueService;
  /**
   * The only input to loadIssue; every other step works on the Issue it returns.
   */
  private final String issueId;
  /**
   * Used as the key for saved state and reported in ContentOpenFailedEvent together with
   * contentName.
   */
  private final String contentId;
  private final String contentName;

  /**
   * Flat model to describe the state in which we can be/will be.
   */
  public static abstract class ViewState {

    /**
     * The private constructor means only classes nested in StorytellingPresenter can extend
     * ViewState; the five shown are Loading, Idle, Loaded, IssueNotIndexed and Error.
     */
    private ViewState() {
    }

    public static final class Loading extends ViewState {

      /**
       * Holds no data, so a single shared instance is used and identity is enough for comparisons
       * and instanceof checks.
       */
      public static final Loading INSTANCE = new Loading();

      private Loading() {
      }

      @Override
      public String toString() {
        return Loading.class.getSimpleName();
      }
    }

    public static final class Idle extends ViewState {

      /**
       * Emitted by loadContent while the bundle loads; because it is not Loading, it also makes
       * handleIssueState ignore later installed states.
       */
      public static final Idle INSTANCE = new Idle();

      private Idle() {
      }

      @Override
      public String toString() {
        return Idle.class.getSimpleName();
      }
    }

    public static final class Loaded extends ViewState {

      private final Issue issue;
      private final ContentBundle contentBundle;

      public Loaded(Issue issue, ContentBundle contentBundle) {
        this.issue = issue;
        this.contentBundle = contentBundle;
      }

      public ContentBundle getContentBundle() {
        return contentBundle;
      }

      public Issue getIssue() {
        return issue;
      }

      @Override
      public boolean equals(Object other) {
        if (this == other) {
          return true;
        }
        if (!(other instanceof Loaded)) {
          return false;
        }
        Loaded otherState = (Loaded) other;
        // Equality depends on both fields; areEqual treats two nulls as equal and never calls
        // equals on null.
        return Intrinsics.areEqual(this.issue, otherState.issue)
            && Intrinsics.areEqual(this.contentBundle, otherState.contentBundle);
      }

      @Override
      public int hashCode() {
        int result = 0;
        // Starting from 0, an issue hash of 2 and a bundle hash of 3 give 31*2 + 3 = 65; a null
        // field adds 0.
        result = 31 * result + (this.issue != null ? this.issue.hashCode() : 0);
        result = 31 * result + (this.contentBundle != null ? this.contentBundle.hashCode() : 0);
        return result;
      }

      @Override
      public String toString() {
        return "Loaded(issue=" + issue + ", contentBundle=" + contentBundle + ")";
      }
    }

    public static final class IssueNotIndexed extends ViewState {

      private final Issue issue;

      public IssueNotIndexed(Issue issue) {
        this.issue = issue;
      }

      @Override
      public boolean equals(Object other) {
        if (this == other) {
          return true;
        }
        if (!(other instanceof IssueNotIndexed)) {
          return false;
        }
        IssueNotIndexed otherObject = (IssueNotIndexed) other;
        return Intrinsics.areEqual(this.issue, otherObject.issue);
      }

      @Override
      public int hashCode() {
        int result = 0;
        result = 31 * result + (this.issue != null ? this.issue.hashCode() : 0);
        return result;
      }

      @Override
      public String toString() {
        return "IssueNotIndexed(issue=" + issue + ")";
      }
    }

    public static final class Error extends ViewState {

      private final Throwable throwable;

      public Error(Throwable throwable) {
        this.throwable = throwable;
      }

      public Throwable getThrowable() {
        return throwable;
      }

      @Override
      public boolean equals(Object other) {
        if (this == other) {
          return true;
        }
        if (!(other instanceof Error)) {
          return false;
        }
        Error otherError = (Error) other;
        // Throwable does not override equals, so two Error states built from different exception
        // instances are unequal unless a subclass defines equality.
        return Intrinsics.areEqual(this.throwable, otherError.throwable);
      }

      @Override
      public int hashCode() {
        int result = 0;
        result = 31 * result + (this.throwable != null ? this.throwable.hashCode() : 0);
        return result;
      }

      @Override
      public String toString() {
        return "Error(throwable=" + throwable + ")";
      }
    }
  }

  public StorytellingPresenter(PresenterMode presenterMode,
      BundleLoader contentBundleLoader,
      IssueStore issueContentManager,
      ByteCache softBookmarkManager,
      TrackingRegistry presenterTrackingService,
      IssueApi downloadableIssueService,
      String issueId, String contentId, String contentName) {
    this.presenterMode = presenterMode;
    this.contentBundleLoader = contentBundleLoader;
    this.issueContentManager = issueContentManager;
    this.softBookmarkManager = softBookmarkManager;
    this.presenterTrackingService = presenterTrackingService;
    this.downloadableIssueService = downloadableIssueService;
    this.issueId = issueId;
    this.contentId = contentId;
    this.contentName = contentName;
  }

  /**
   * Publish a [ViewState] to be consumed by UI.
   */
  private final io.reactivex.subjects.BehaviorSubject<ViewState> viewStateSubject;

  private final io.reactivex.subjects.Subject<ViewState> serializedViewState;
  private final Observable<ViewState> viewState;

  {
    // This initializer runs before the constructor body. BehaviorSubject replays its latest value,
    // so a new subscriber gets Loading, or the current state, at once.
    io.reactivex.subjects.BehaviorSubject<ViewState> viewStateSubject = io.reactivex.subjects.BehaviorSubject.createDefault(ViewState.Loading.INSTANCE);
    Intrinsics.checkNotNullExpressionValue(viewStateSubject, "BehaviorSubject.createDe\u2026State>(ViewState.Loading)");
    this.viewStateSubject = viewStateSubject;
    // Serializing lets emissions from io threads and the main thread reach subscribers one at a
    // time; it wraps the same subject, so getValue still sees them.
    io.reactivex.subjects.Subject<ViewState> serializedViewState = viewStateSubject.toSerialized();
    Intrinsics.checkNotNullExpressionValue(serializedViewState, "_viewState.toSerialized()");
    this.serializedViewState = serializedViewState;
    // hide keeps UI code from casting the stream back to a Subject and pushing states itself.
    Observable<ViewState> viewState = serializedViewState.hide();
    Intrinsics.checkNotNullExpressionValue(viewState, "_serializedState.hide()");
    this.viewState = viewState;
  }

  /**
   * Observe the public [viewState] and determine what to render.
   */
  public final Observable<ViewState> getViewState() {
    return viewState;
  }

  /**
   * Resetting to Loading is required: handleIssueState starts content loading only while the
   * current value is Loading.
   */
  public final void load() {
    RxExtensionsKt.plusAssign(viewStateSubject, ViewState.Loading.INSTANCE);
    // Chain: fetch on io, install, then stream install states paired with the issue; results
    // switch to the main thread, and subscribeBy takes onError, onComplete (a no-op) and onNext in
    // that order.
    io.reactivex.rxkotlin.DisposableKt.plusAssign(getDisposables(), io.reactivex.rxkotlin.SubscribersKt.subscribeBy(loadIssue().flatMap(new Function<Issue, io.reactivex.SingleSource<? extends Issue>>() {
      @Override
      public final io.reactivex.SingleSource<? extends Issue> apply(Issue issue) {
        Intrinsics.checkNotNullParameter(issue, "issue");
        // andThen re-emits the issue only after installIssue completes, so state observation never
        // starts for an issue whose install failed; such a failure goes to OnIssueError.
        return issueContentManager.installIssue(issue).subscribeOn(io.reactivex.schedulers.Schedulers.io()).andThen(Single.just(issue));
      }
    }).flatMapObservable(new Function<Issue, io.reactivex.ObservableSource<? extends kotlin.Pair<? extends Issue, ? extends IssueState>>>() {
      @Override
      public final io.reactivex.ObservableSource<? extends kotlin.Pair<? extends Issue, ? extends IssueState>> apply(final Issue issue) {
        Intrinsics.checkNotNullParameter(issue, "issue");
        // Each IssueState is paired with the issue so that handleIssueState gets both values; the
        // stream stays open and can emit many states.
        return issueContentManager.observeIssueStateFor(issue).map(new io.reactivex.functions.Function<IssueState, kotlin.Pair<? extends Issue, ? extends IssueState>>() {
          @Override
          public final kotlin.Pair<Issue, IssueState> apply(IssueState it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return TuplesKt.to(issue, it);
          }
        });
      }
    }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()), new OnIssueError(), () -> Unit.INSTANCE, new OnIssueState()));
  }

  /**
   * onNext handler on the main thread; unpacks the pair and hands it to handleIssueState.
   */
  private final class OnIssueState extends Lambda implements kotlin.jvm.functions.Function1 {
    public final void handlePair(kotlin.Pair<? extends Issue, IssueState> pair) {
      Issue issue = pair.getFirst();
      IssueState issueState = pair.getSecond();
      Intrinsics.checkNotNullExpressionValue(issue, "issue");
      Intrinsics.checkNotNullExpressionValue(issueState, "issueState");
      handleIssueState(issue, issueState);
    }

    @Override
    public Object invoke(Object p1) {
      handlePair((kotlin.Pair) p1);
      return Unit.INSTANCE;
    }

    OnIssueState() {
      super(1);
    }
  }

  /**
   * Terminal handler: any failure in the fetch, install or state stream ends the subscription, so
   * further state changes are no longer observed.
   */
  private final class OnIssueError extends Lambda implements kotlin.jvm.functions.Function1 {
    @Override
    public Object invoke(Object o) {
      invoke((Throwable) o);
      return Unit.INSTANCE;
    }

    public final void invoke(final Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      Companion.getLogger().error(throwable, new kotlin.jvm.functions.Function0<Object>() {

        @Override
        public final Object invoke() {
          return "Error loading: " + throwable.getMessage();
        }
      });
      // The failure is reported with contentId and contentName before the Error state is
      // published.
      presenterTrackingService.registerTrackingEvent(new ContentOpenFailedEvent(contentId, contentName));
      RxExtensionsKt.plusAssign(serializedViewState, new ViewState.Error(throwable));
    }

    OnIssueError() {
      super(1);
    }
  }

  private final Single<Issue> loadIssue() {
    // toSingle turns the fetch into a Single so it can feed the flatMap chain in load; the work
    // runs on the io scheduler.
    Single<Issue> singleOrError = downloadableIssueService.fetchIssue(issueId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).toSingle();
    Intrinsics.checkNotNullExpressionValue(singleOrError, "downloadableIssueService\u2026io())\n        .toSingle()");
    return singleOrError;
  }

  /**
   * Example: INDEXING emits Loading; a following PARTIALLY_INSTALLED sees Loading and calls
   * loadContent, which emits Idle; a later COMPLETELY_INSTALLED then sees Idle and is only logged.
   */
  private final void handleIssueState(final Issue issue, final IssueState issueState) {
    Companion.getLogger().info(new kotlin.jvm.functions.Function0<Object>() {

      @Override
      public final Object invoke() {
        return "handleIssueState[" + issue.getCoverUrl() + "] -> " + String.valueOf(issueState);
      }

    });
    switch (issueState.getInstallState()) {
      case NOT_INSTALLED:
      // The issue is reported as not indexed in both cases.
      case INDEXING_FAILED:
        RxExtensionsKt.plusAssign(serializedViewState, new ViewState.IssueNotIndexed(issue));
        break;
      case INDEXING_QUEUED:
        // Fire and forget: the delete runs on io, its errors are swallowed by onErrorComplete, and
        // it is not added to disposables. Loading is set so that a later installed state loads
        // content.
        issueContentManager.deleteIssueById(issue.getId()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorComplete().subscribe();
        RxExtensionsKt.plusAssign(serializedViewState, ViewState.Loading.INSTANCE);
        break;
      case INDEXING:
        RxExtensionsKt.plusAssign(serializedViewState, ViewState.Loading.INSTANCE);
        break;
      case  PARTIALLY_INSTALLED:
      case  COMPLETELY_INSTALLED:
      case INCOMPLETE:
        // Read from the raw subject; it reflects every emission made through the serialized
        // wrapper.
        final ViewState currentState = viewStateSubject.getValue();
        Companion.getLogger().debug(new kotlin.jvm.functions.Function0<Object>() {

          @Override
          public final Object invoke() {
            return "handleIssueState -> currently " + String.valueOf(currentState);
          }
        });
        // Only the first installed state after Loading starts a load; otherwise concurrent bundle
        // loads could start for the same issue.
        if (currentState instanceof ViewState.Loading) {
          loadContent(issue);
          break;
        } else {
          Companion.getLogger().debug(new kotlin.jvm.functions.Function0<Object>() {

            @Override
            public final Object invoke() {
              return "handleIssueState -> ignored " + String.valueOf(currentState);
            }
          });
          break;
        }
      case TEMPORARILY_UNAVAILABLE:
        // Surfaced as an Error state with a fixed message rather than a retry.
        RxExtensionsKt.plusAssign(serializedViewState, new ViewState.Error(new Exception("Issue temporarily not available")));
        break;
    }
    ExhaustiveKt.getExhaustive(Unit.INSTANCE);
  }

  /**
   * Emits Idle before starting so that repeated installed states skip this path. The content is
   * looked up by issue title, not by id.
   */
  private final void loadContent(final Issue issue) {
    RxExtensionsKt.plusAssign(serializedViewState, ViewState.Idle.INSTANCE);
    ContentStorage contentStorage = this.issueContentManager.getContent(issue.getTitle());
    // Success becomes Loaded with this issue; failure goes through OnError to handleError. The
    // subscription is tracked so it is disposed with the presenter.
    io.reactivex.rxkotlin.DisposableKt.plusAssign(getDisposables(), io.reactivex.rxkotlin.SubscribersKt.subscribeBy(loadContentBundle(contentStorage), new OnError(this), new OnContentBundle(issue)));
  }

  /**
   * Function reference bound to the presenter as receiver; invoke forwards the throwable to the
   * static handleError bridge.
   */
  private final class OnError extends FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    @Override
    public Object invoke(Object o) {
      onError((Throwable) o);
      return Unit.INSTANCE;
    }

    public final void onError(Throwable p1) {
      Intrinsics.checkNotNullParameter(p1, "p1");
      StorytellingPresenter.handleError((StorytellingPresenter) this.receiver, p1);
    }

    OnError(StorytellingPresenter presenter) {
      super(1, presenter, StorytellingPresenter.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
    }
  }

  /**
   * Keeps the issue from loadContent so the Loaded state can pair it with the bundle that arrives
   * later.
   */
  private final class OnContentBundle extends Lambda implements kotlin.jvm.functions.Function1 {
    private final Issue issue;

    public final void handleContentBundle(ContentBundle contentBundle) {
      Intrinsics.checkNotNullParameter(contentBundle, "contentBundle");
      RxExtensionsKt.plusAssign(serializedViewState, new ViewState.Loaded(issue, contentBundle));
    }

    @Override
    public Object invoke(Object p1) {
      handleContentBundle((ContentBundle) p1);
      return Unit.INSTANCE;
    }

    OnContentBundle(Issue issue) {
      super(1);
      this.issue = issue;
    }
  }

  private final Single<ContentBundle> loadContentBundle(ContentStorage contentStorage) {
    // Bundle loading is started on the io scheduler; no observeOn is applied, so the result is
    // delivered on the thread the load emits on.
    Single<ContentBundle> subscribeOn = this.contentBundleLoader.load(contentStorage).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    Intrinsics.checkNotNullExpressionValue(subscribeOn, "contentBundleLoader.load\u2026scribeOn(Schedulers.io())");
    return subscribeOn;
  }

  /**
   * Static bridge used by OnError, which only holds the presenter as an untyped receiver.
   */
  private static final void handleError(StorytellingPresenter storytellingPresenter, Throwable p1) {
    storytellingPresenter.handleError(p1);
  }

  /**
   * Logs the failure and publishes Error; unlike OnIssueError it records no tracking event.
   */
  private final void handleError(final Throwable throwable) {
    Companion.getLogger().error(throwable, new kotlin.jvm.functions.Function0<Object>() {
      @Override
      public final Object invoke() {
        return "onError -> " + String.valueOf(throwable);
      }
    });
    RxExtensionsKt.plusAssign(serializedViewState, new ViewState.Error(throwable));
  }

  public static final Companion Companion = new Companion();
  /**
   * Persists the engine state only when presenterMode is ISSUES.
   */
  public final void saveState(StateBundle storytellingState) {
    Intrinsics.checkNotNullParameter(storytellingState, "storytellingState");
    switch (this.presenterMode) {
      case ISSUES: {
          try {
            // serialize or saveBytes may throw; the catch below logs the failure and returns
            // normally, so callers get no signal. removeAsync runs only after the bytes were
            // saved.
            this.softBookmarkManager.saveBytes(contentId, storytellingState.serialize());

            // removeAsync records contentId as the last content read, fire and forget; the
            // stored bytes stay.
            this.softBookmarkManager.removeAsync(contentId).subscribe();
          } catch (final Exception e) {
            Companion.getLogger().error(e, new kotlin.jvm.functions.Function0<Object>() {

              @Override
              public final Object invoke() {
                return "Could not serialize state: " + e.getMessage();
              }
            });
          }
          break;
        }
      case ARTICLES:
        // Article mode keeps no state.
        break;
    }
  }

  /**
   * Gives the presenter its shared logger through getLogger; messages are passed as Function0 so
   * the strings are built only when that level is enabled.
   */
  public static final class Companion extends mu.KLogging {

    private Companion() {
    }

  }
}
