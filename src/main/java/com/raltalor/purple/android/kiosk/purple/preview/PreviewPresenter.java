/*
 * Derives, for one issue id, a stream of preview states that tell the view whether the full issue
 * or its preview issue is downloaded or can be downloaded, or that nothing is available. The
 * constructor looks up the issue and combines its install state with that of its preview issue, if
 * there is one. It maps each pair to a state, loading the content bundle from storage when one of
 * them is completely installed. States are pushed into a behavior subject that the view reads
 * through getViewState. Consecutive equal states are dropped, and a failure becomes an Error
 * state.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import com.google.common.base.Optional;
import com.raltalor.purple.android.DisposableViewModel;
import com.raltalor.purple.android.analytics.IssueState;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.IssueInstallState;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.model.Node;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Single;

import java.util.List;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Subscribes in its constructor, so states start flowing as soon as an instance exists.
 */
public final class PreviewPresenter extends DisposableViewModel {

    /**
     * Read-only view of viewStateSubject; hide() keeps callers from casting back to the subject
     * and pushing states themselves.
     */
    private final Observable<PreviewState> viewState;

    /**
     * Holds the latest state and replays it to each new subscriber, so a view that subscribes late
     * still gets the current state.
     */
    private final BehaviorSubject<PreviewState> viewStateSubject;

    /**
     * Asked whether a visible issue is purchased, which decides whether an issue without a preview
     * issue can be offered for download.
     */
    private final BillingClient kioskPurchasesManager;

    private final KioskPresenter kioskManager;

    /**
     * Supplies install-state streams for the issue and its preview issue, and opens content
     * storage by title.
     */
    private final IssueStore issueContentManager;

    private final String issueId;

    static {
        // Creates the companion, whose base is kotlin-logging's KLogging.
        new Companion(null);
    }

    public PreviewPresenter(String issueId, KioskPresenter kioskManager, BillingClient kioskPurchasesManager, IssueStore issueContentManager) {
        this.issueId = issueId;
        this.kioskManager = kioskManager;
        this.kioskPurchasesManager = kioskPurchasesManager;
        this.issueContentManager = issueContentManager;

        BehaviorSubject<PreviewState> subject = BehaviorSubject.create();
        this.viewStateSubject = subject;
        Observable<PreviewState> hide = subject.hide();
        this.viewState = hide;

        // Looks up the issue once and builds every later state from it, and the subscription is
        // added to the inherited disposables. After flatMap, distinctUntilChanged drops a state
        // equal to the previous one, and onErrorReturn turns a failure into an Error state.
        // subscribeBy takes the error, completion and next callbacks in that order. Completion
        // does nothing, so the subject is never completed and keeps replaying its last state.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(getDisposables(), io.reactivex.rxkotlin.SubscribersKt.subscribeBy(kioskManager.findIssueById(issueId).toObservable().flatMap(new Function<Issue, ObservableSource<? extends PreviewState>>() {
            @Override
            public final ObservableSource<? extends PreviewState> apply(final Issue issue) {
                // May be null. It is read once and used for every state pair that follows.
                final PreviewIssue previewIssue = issue.getPreviewIssue();
                Observable<Optional<IssueState>> previewIssueState;
                if (previewIssue != null) {
                    // A null state from the store becomes absent after wrapping.
                    previewIssueState = issueContentManager.observeIssueStateFor(previewIssue).map(IssueStateToOptional.INSTANCE);
                } else {
                    // Without a preview issue, one absent value is emitted, because combineLatest
                    // waits for a value from each source and would otherwise never emit.
                    previewIssueState = Observable.just(Optional.absent());
                }
                // combineLatest emits a pair whenever either state changes, once both have
                // emitted. concatMap handles the pairs one at a time, so a slow bundle load
                // finishes before the next pair is mapped and the states stay in order.
                return io.reactivex.rxkotlin.Observables.INSTANCE.combineLatest(issueContentManager.observeIssueStateFor(issue), previewIssueState).concatMap(new Function<Pair<IssueState, ? extends Optional<IssueState>>, ObservableSource<? extends PreviewState>>() {
                    @Override
                    public final ObservableSource<? extends PreviewState> apply(Pair<IssueState, ? extends Optional<IssueState>> statePair) {
                        boolean accessible;
                        IssueInstallState state = statePair.getFirst().getInstallState();
                        IssueState previewIssueStateValue = statePair.getSecond().orNull();
                        // Null when there is no preview issue or its state was absent.
                        IssueInstallState previewState = previewIssueStateValue != null ? previewIssueStateValue.getInstallState() : null;
                        // Only a visible issue is checked against purchases; an issue that is not
                        // visible counts as accessible.
                        if (issue.isVisible()) {
                            accessible = PreviewPresenter.this.kioskPurchasesManager.isPurchased(issue);
                        } else {
                            accessible = true;
                        }
                        // Pick the state from the install state of the issue first, then of its preview issue
                        Observable result;
                        // Each of these three partial install states yields IssueDownloadAvailable
                        // without looking at the preview issue.
                        if (state == IssueInstallState.INDEXING || state == IssueInstallState.PARTIALLY_INSTALLED || state == IssueInstallState.INCOMPLETE) {
                            result = Observable.just(new PreviewState.IssueDownloadAvailable(issue));
                        } else if (state == IssueInstallState.COMPLETELY_INSTALLED) {
                            // A completely installed issue is opened from storage. If its bundle
                            // fails to load, the state still arrives, with a null bundle.
                            result = loadContentBundle(issue).map(new Function<Triple<? extends ContentStorage, ? extends ContentBundle, ? extends Navigation>, PreviewState.IssueDownloaded>() {
                                @Override
                                public final PreviewState.IssueDownloaded apply(Triple<? extends ContentStorage, ? extends ContentBundle, ? extends Navigation> it) {
                                    return new PreviewState.IssueDownloaded(issue, it.getFirst(), it.getSecond(), it.getThird());
                                }
                            }).toObservable();
                        } else {
                            final PreviewIssue previewIssue2 = previewIssue;
                            // Only a preview issue that is itself completely installed is opened;
                            // otherwise one of the branches below decides.
                            if (previewIssue2 == null || previewState != IssueInstallState.COMPLETELY_INSTALLED) {
                                if (previewIssue != null) {
                                    // A preview issue exists but is not completely installed, so
                                    // its download is offered.
                                    result = Observable.just(new PreviewState.PreviewIssueDownloadAvailable(issue, previewIssue));
                                } else {
                                    // With no preview issue, the full issue is offered only if it
                                    // has at least one article or page and is accessible. For
                                    // example, a visible, unpurchased issue with 3 articles and 0
                                    // pages gives accessible false and NothingAvailable.
                                    result = !buildSections(issue).isEmpty() && accessible ? Observable.just(new PreviewState.IssueDownloadAvailable(issue)) : Observable.just(new PreviewState.NothingAvailable(issue));
                                }
                            } else {
                                // Opens the preview issue's own storage; the resulting state
                                // carries both the issue and the preview issue.
                                result = loadContentBundle(previewIssue2).map(new Function<Triple<? extends ContentStorage, ? extends ContentBundle, ? extends Navigation>, PreviewState.PreviewIssueDownloaded>() {
                                    @Override
                                    public final PreviewState.PreviewIssueDownloaded apply(Triple<? extends ContentStorage, ? extends ContentBundle, ? extends Navigation> it) {
                                        return new PreviewState.PreviewIssueDownloaded(issue, previewIssue2, it.getFirst(), it.getSecond(), it.getThird());
                                    }
                                }).toObservable();
                            }
                        }
                        return result;
                    }
                });
            }
        }).distinctUntilChanged().onErrorReturn(ThrowableToErrorState.INSTANCE), new ViewStateSubjectOnError(this.viewStateSubject), () -> kotlin.Unit.INSTANCE, new ViewStateSubjectOnNext(this.viewStateSubject)));
    }

    /**
     * Gives a new subscriber the current state at once and then each change; nothing is emitted
     * until the first state is computed.
     */
    public final Observable<PreviewState> getViewState() {
        return this.viewState;
    }

    /**
     * Articles followed by pages, used only to test whether the issue has any content at all.
     */
    private final List<Node> buildSections(Issue issue) {
        return CollectionsKt.plus(issue.getArticles(), issue.getPages());
    }

    /**
     * Opens the storage for the entity's title and loads its bundle. A load error becomes an
     * absent Optional instead of failing the stream, so the caller still gets a triple, with a
     * null bundle.
     */
    private final Single<Triple<ContentStorage, ContentBundle, Navigation>> loadContentBundle(IssueEntity issueEntity) {
        ContentStorage contentStorage = this.issueContentManager.getContent(issueEntity.getTitle());
        // The bundle is wrapped in an Optional because RxJava 2 streams cannot carry null, so
        // absence needs a value of its own.
        Single bundleOptional = ContentBundleLoader.loadContentBundle(contentStorage).map(ContentBundleToOptional.INSTANCE);
        Optional absent = Optional.absent();
        // The storage is handed to the mapper so that the triple holds the same storage the bundle
        // came from.
        Single result = bundleOptional.onErrorReturnItem(absent).map(new ContentBundleToNavigationState<>(contentStorage));
        return result;
    }

    /**
     * Subclasses call the marker constructor with null, which delegates to the private one. Each
     * subclass compares all of its fields in equals, which distinctUntilChanged relies on to drop
     * repeated states.
     */
    public abstract static class PreviewState {
        private PreviewState() {
        }

        public PreviewState(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Neither the issue nor a preview issue can be shown or downloaded.
         */
        public static final class NothingAvailable extends PreviewState {
            private final Issue issue;

            public NothingAvailable(Issue issue) {
                super(null);
                this.issue = issue;
            }

            public final Issue getIssue() {
                return this.issue;
            }

            @Override // java.lang.Object
            public String toString() {
                return "NothingAvailable(issue=" + this.issue + ")";
            }

            @Override // java.lang.Object
            public int hashCode() {
                // A null issue hashes to 0, matching areEqual treating two nulls as equal.
                Issue issue = this.issue;
                if (issue != null) {
                    return issue.hashCode();
                }
                return 0;
            }

            @Override // java.lang.Object
            public boolean equals(Object other) {
                if (this != other) {
                    return (other instanceof NothingAvailable) && Intrinsics.areEqual(this.issue, ((NothingAvailable) other).issue);
                }
                return true;
            }
        }

        /**
         * The issue has a preview issue that is not yet completely installed.
         */
        public static final class PreviewIssueDownloadAvailable extends PreviewState {
            private final Issue issue;
            private final PreviewIssue previewIssue;

            public PreviewIssueDownloadAvailable(Issue issue, PreviewIssue previewIssue) {
                super(null);
                this.issue = issue;
                this.previewIssue = previewIssue;
            }

            public final PreviewIssue getPreviewIssue() {
                return this.previewIssue;
            }

            @Override // java.lang.Object
            public String toString() {
                return "PreviewIssueDownloadAvailable(issue=" + this.issue + ", previewIssue=" + this.previewIssue + ")";
            }

            @Override // java.lang.Object
            public int hashCode() {
                // Computes issue hash * 31 + preview issue hash, with null as 0. For example,
                // hashes 2 and 5 give 67.
                Issue issue = this.issue;
                int hashCode = ((issue != null ? issue.hashCode() : 0) * 31);
                PreviewIssue previewIssue = this.previewIssue;
                return hashCode + (previewIssue != null ? previewIssue.hashCode() : 0);
            }

            @Override // java.lang.Object
            public boolean equals(Object other) {
                if (this != other) {
                    return (other instanceof PreviewIssueDownloadAvailable) && Intrinsics.areEqual(this.issue, ((PreviewIssueDownloadAvailable) other).issue) && Intrinsics.areEqual(this.previewIssue, ((PreviewIssueDownloadAvailable) other).previewIssue);
                }
                return true;
            }
        }

        /**
         * The full issue can be downloaded: either it is partially installed, or it has content,
         * is accessible and has no preview issue.
         */
        public static final class IssueDownloadAvailable extends PreviewState {
            private final Issue issue;

            public IssueDownloadAvailable(Issue issue) {
                super(null);
                this.issue = issue;
            }

            public final Issue getIssue() {
                return this.issue;
            }

            @Override // java.lang.Object
            public String toString() {
                return "IssueDownloadAvailable(issue=" + this.issue + ")";
            }

            @Override // java.lang.Object
            public int hashCode() {
                Issue issue = this.issue;
                if (issue != null) {
                    return issue.hashCode();
                }
                return 0;
            }

            @Override // java.lang.Object
            public boolean equals(Object other) {
                if (this != other) {
                    return (other instanceof IssueDownloadAvailable) && Intrinsics.areEqual(this.issue, ((IssueDownloadAvailable) other).issue);
                }
                return true;
            }
        }

        /**
         * The preview issue is installed; its storage, bundle and table-of-contents navigation
         * travel with the issue.
         */
        public static final class PreviewIssueDownloaded extends PreviewState {
            private final ContentBundle contentBundle;
            private final ContentStorage contentProvider;
            private final Issue issue;
            private final PreviewIssue previewIssue;
            private final Navigation tocNavigation;

            /**
             * Default-argument bridge: when bit 16 of mask is set, the navigation argument is
             * ignored and null is stored. For example, mask 16 gives a null tocNavigation, while
             * mask 0 keeps the argument.
             */
            public PreviewIssueDownloaded(Issue issue, PreviewIssue previewIssue, ContentStorage contentStorage, ContentBundle contentBundle, Navigation navigation, int mask, DefaultConstructorMarker marker) {
                this(issue, previewIssue, contentStorage, contentBundle, (mask & 16) != 0 ? null : navigation);
            }

            public final ContentBundle getContentBundle() {
                return this.contentBundle;
            }

            public final ContentStorage getContentProvider() {
                return this.contentProvider;
            }

            public final PreviewIssue getPreviewIssue() {
                return this.previewIssue;
            }

            public final Navigation getTocNavigation() {
                return this.tocNavigation;
            }

            public PreviewIssueDownloaded(Issue issue, PreviewIssue previewIssue, ContentStorage contentProvider, ContentBundle contentBundle, Navigation tocNavigation) {
                super(null);
                this.issue = issue;
                this.previewIssue = previewIssue;
                this.contentProvider = contentProvider;
                this.contentBundle = contentBundle;
                this.tocNavigation = tocNavigation;
            }

            @Override // java.lang.Object
            public String toString() {
                return "PreviewIssueDownloaded(issue=" + this.issue + ", previewIssue=" + this.previewIssue + ", contentProvider=" + this.contentProvider + ", contentBundle=" + this.contentBundle + ", tocNavigation=" + this.tocNavigation + ")";
            }

            @Override // java.lang.Object
            public int hashCode() {
                // Folds the five field hashes in declaration order, multiplying by 31 before each
                // addition and counting null as 0.
                int issueHash;
                int previewIssueHash;
                int contentProviderHash;
                Issue issue = this.issue;
                int contentBundleHash = 0;
                if (issue != null) {
                    issueHash = issue.hashCode();
                } else {
                    issueHash = 0;
                }
                int result = issueHash * 31;
                PreviewIssue previewIssue = this.previewIssue;
                if (previewIssue != null) {
                    previewIssueHash = previewIssue.hashCode();
                } else {
                    previewIssueHash = 0;
                }
                result = (result + previewIssueHash) * 31;
                ContentStorage contentStorage = this.contentProvider;
                if (contentStorage != null) {
                    contentProviderHash = contentStorage.hashCode();
                } else {
                    contentProviderHash = 0;
                }
                result = (result + contentProviderHash) * 31;
                ContentBundle contentBundle = this.contentBundle;
                if (contentBundle != null) {
                    contentBundleHash = contentBundle.hashCode();
                }
                result = (result + contentBundleHash) * 31;
                Navigation navigation = this.tocNavigation;
                return result + (navigation != null ? navigation.hashCode() : 0);
            }

            @Override // java.lang.Object
            public boolean equals(Object other) {
                if (this != other) {
                    // Equal only when all five fields match pairwise, with null matching only
                    // null.
                    return (other instanceof PreviewIssueDownloaded) && Intrinsics.areEqual(this.issue, ((PreviewIssueDownloaded) other).issue) && Intrinsics.areEqual(this.previewIssue, ((PreviewIssueDownloaded) other).previewIssue) && Intrinsics.areEqual(this.contentProvider, ((PreviewIssueDownloaded) other).contentProvider) && Intrinsics.areEqual(this.contentBundle, ((PreviewIssueDownloaded) other).contentBundle) && Intrinsics.areEqual(this.tocNavigation, ((PreviewIssueDownloaded) other).tocNavigation);
                }
                return true;
            }
        }

        /**
         * The full issue is installed; its storage, bundle and navigation travel with it.
         */
        public static final class IssueDownloaded extends PreviewState {
            private final ContentBundle contentBundle;
            private final ContentStorage contentProvider;
            private final Issue issue;
            private final Navigation tocNavigation;

            public IssueDownloaded(Issue issue, ContentStorage contentStorage, ContentBundle contentBundle, Navigation navigation, int mask, DefaultConstructorMarker marker) {
                // When bit 8 of mask is set, the navigation argument is replaced by null; mask 0
                // passes it through.
                this(issue, contentStorage, contentBundle, (mask & 8) != 0 ? null : navigation);
            }

            public final ContentBundle getContentBundle() {
                return this.contentBundle;
            }

            public final ContentStorage getContentProvider() {
                return this.contentProvider;
            }

            public final Issue getIssue() {
                return this.issue;
            }

            public final Navigation getTocNavigation() {
                return this.tocNavigation;
            }

            public IssueDownloaded(Issue issue, ContentStorage contentProvider, ContentBundle contentBundle, Navigation tocNavigation) {
                super(null);
                this.issue = issue;
                this.contentProvider = contentProvider;
                this.contentBundle = contentBundle;
                this.tocNavigation = tocNavigation;
            }

            @Override // java.lang.Object
            public String toString() {
                return "IssueDownloaded(issue=" + this.issue + ", contentProvider=" + this.contentProvider + ", contentBundle=" + this.contentBundle + ", tocNavigation=" + this.tocNavigation + ")";
            }

            @Override // java.lang.Object
            public int hashCode() {
                // Uses the same 31-based fold over issue, storage, bundle and navigation. For
                // example, field hashes 1, 0, 0 and 0 give 31, then 961, then 29791.
                int issueHash;
                int contentProviderHash;
                int contentBundleHash;
                Issue issue = this.issue;
                int navigationHash = 0;
                if (issue != null) {
                    issueHash = issue.hashCode();
                } else {
                    issueHash = 0;
                }
                int result = issueHash * 31;
                ContentStorage contentStorage = this.contentProvider;
                if (contentStorage != null) {
                    contentProviderHash = contentStorage.hashCode();
                } else {
                    contentProviderHash = 0;
                }
                result = (result + contentProviderHash) * 31;
                ContentBundle contentBundle = this.contentBundle;
                if (contentBundle != null) {
                    contentBundleHash = contentBundle.hashCode();
                } else {
                    contentBundleHash = 0;
                }
                result = (result + contentBundleHash) * 31;
                Navigation navigation = this.tocNavigation;
                if (navigation != null) {
                    navigationHash = navigation.hashCode();
                }
                return result + navigationHash;
            }

            @Override // java.lang.Object
            public boolean equals(Object other) {
                if (this != other) {
                    return (other instanceof IssueDownloaded) && Intrinsics.areEqual(this.issue, ((IssueDownloaded) other).issue) && Intrinsics.areEqual(this.contentProvider, ((IssueDownloaded) other).contentProvider) && Intrinsics.areEqual(this.contentBundle, ((IssueDownloaded) other).contentBundle) && Intrinsics.areEqual(this.tocNavigation, ((IssueDownloaded) other).tocNavigation);
                }
                return true;
            }
        }

        /**
         * Carries the failure that ended the state stream.
         */
        public static final class Error extends PreviewState {
            private final Throwable throwable;

            public Error(Throwable throwable) {
                super(null);
                this.throwable = throwable;
            }

            @Override // java.lang.Object
            public String toString() {
                return "Error(throwable=" + this.throwable + ")";
            }

            @Override // java.lang.Object
            public int hashCode() {
                Throwable th = this.throwable;
                if (th != null) {
                    return th.hashCode();
                }
                return 0;
            }

            @Override // java.lang.Object
            public boolean equals(Object other) {
                if (this != other) {
                    // Throwables are compared with their own equals, which for Throwable itself is
                    // identity, so two separate errors with the same message are not equal.
                    return (other instanceof Error) && Intrinsics.areEqual(this.throwable, ((Error) other).throwable);
                }
                return true;
            }
        }
    }

    /**
     * Extends kotlin-logging's KLogging, which gives the class a logger.
     */
    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
