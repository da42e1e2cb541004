/*
 * Turns one search phrase into a list of displayable results and publishes the search's progress
 * as SearchState values. search() first pushes SearchingState. When connected, it combines the
 * lazily created search request with the current kiosk, filters and orders the hits in the combine
 * function, and pushes a LoadedState or ErrorState on the main thread; when offline it pushes
 * OfflineState instead. All states go through one BehaviorProcessor, which getViewState exposes
 * read-only and getCurrentState reads directly. Subscriptions collect in one CompositeDisposable
 * that onCleared disposes, so a running search pushes no result after the view model is cleared.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import androidx.lifecycle.ViewModel;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.network.Identifiable;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto;
import com.raltalor.purple.android.kiosk.purple.model.network.IssuesResponse;
import com.raltalor.purple.android.kiosk.purple.model.network.PageDto;
import com.raltalor.purple.android.kiosk.purple.service.SearchAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * [ViewModel] for handling the search use-case.
 *
 * It holds the [searchPhrase] and [issueId] and can be used to launch a search for that query. The search is
 * performed against either all issues or the given [issueId]. To start a search, call [search] and it will query the
 * backend to retrieve all results. These will then be combined with the current Kiosk [Issue]s to perform filtering
 * and grouping of the results. Further the [KioskConfiguration] will potentially exclude pages contained in issues.
 *
 * The final results are obtained by subscribing to [viewStates], which are [SearchState]s. The initial state is
 * [SearchState.IdleState] which is during the search replaced by [SearchState.SearchingState]. When there are network
 * issues a [SearchState.OfflineState] is pushed and in case of other errors a [SearchState.ErrorState] with the
 * exception. When the search was successful, a [SearchState.LoadedState] holding the search results is pushed.
 *
 * @param searchPhrase [String] to be searched
 * @param issueId Optional [String] iff the search should be bound to a single [Issue]
 */
public final class SearchViewModel extends ViewModel {
    
    /**
     * Holds the kotlin-logging logger used to record failed searches.
     */
    public static final Companion Companion = new Companion(null);

    private final String searchPhrase;
    private final String issueId;

    private final ConnectivityMonitor connectivityService;
    private final KioskConfiguration kioskConfigurationManager;
    private final SearchAPI searchAPI;
    private final KioskPresenter purpleKioskManager;
    private final BillingClient kioskPurchasesManager;
    /**
     * Starts as IdleState and keeps the latest state, which every new subscriber receives first.
     */
    private final io.reactivex.processors.BehaviorProcessor<SearchState> viewStates;
    /**
     * Owns every search subscription; each connected search() call adds one, and all are disposed
     * together in onCleared.
     */
    private final CompositeDisposable disposables;
    /**
     * Lazy holder for the request flowable: it is built on the first search() call, and later
     * calls reuse the same flowable.
     */
    private final kotlin.Lazy searchObservable$delegate;
    /**
     * hide() lets observers receive states without being able to cast back to the processor and
     * push their own.
     */
    private final io.reactivex.Flowable<SearchState> viewState;

    public SearchViewModel(String searchPhrase, String issueId, ConnectivityMonitor connectivityService, KioskConfiguration kioskConfigurationManager, SearchAPI searchAPI, KioskPresenter purpleKioskManager, KioskRepository catalogRepository, BillingClient kioskPurchasesManager) {
        super();
        Intrinsics.checkNotNullParameter(searchPhrase, "searchPhrase");
        Intrinsics.checkNotNullParameter(connectivityService, "connectivityService");
        Intrinsics.checkNotNullParameter(kioskConfigurationManager, "kioskConfigurationManager");
        Intrinsics.checkNotNullParameter(searchAPI, "searchAPI");
        Intrinsics.checkNotNullParameter(purpleKioskManager, "purpleKioskManager");
        Intrinsics.checkNotNullParameter(catalogRepository, "catalogRepository");
        Intrinsics.checkNotNullParameter(kioskPurchasesManager, "kioskPurchasesManager");
        this.searchPhrase = searchPhrase;
        this.issueId = issueId;
        this.connectivityService = connectivityService;
        this.kioskConfigurationManager = kioskConfigurationManager;
        this.searchAPI = searchAPI;
        this.purpleKioskManager = purpleKioskManager;
        this.kioskPurchasesManager = kioskPurchasesManager;
        io.reactivex.processors.BehaviorProcessor<SearchState> processor = io.reactivex.processors.BehaviorProcessor.createDefault(SearchState.IdleState.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(processor, "BehaviorProcessor.createDefault(SearchState.Idle)");
        viewStates = processor;
        disposables = new CompositeDisposable();
        // Chooses the endpoint once, at the moment the lazy value is first read.
        final class SearchRequest extends Lambda<io.reactivex.Flowable<IssuesResponse>> implements kotlin.jvm.functions.Function0<io.reactivex.Flowable<IssuesResponse>> {
            @Override
            public final io.reactivex.Flowable<IssuesResponse> invoke() {
                // Searches a single issue only when context filtering is enabled and an issueId
                // was given. For example, a null issueId always searches all issues, whatever the
                // configuration says.
                if (kioskConfigurationManager.isSearchFilterByContextEnabled() && issueId != null) {
                    return searchAPI.searchInIssue(searchPhrase, issueId);
                }
                return searchAPI.search(searchPhrase);
            }
            SearchRequest() {
                super(0);
            }
        }
        searchObservable$delegate = kotlin.LazyKt.lazy(new SearchRequest());
        io.reactivex.Flowable<SearchState> flowable = viewStates.hide();
        Intrinsics.checkNotNullExpressionValue(flowable, "viewStateProcessor.hide()");
        viewState = flowable;
    }

    /*
     * Accessors used by the inner classes
     */
    public static final String getIssueId(SearchViewModel viewModel) {
        return viewModel.issueId;
    }

    public static final KioskConfiguration getKioskConfigurationManager(SearchViewModel viewModel) {
        return viewModel.kioskConfigurationManager;
    }

    public static final BillingClient getKioskPurchasesManager(SearchViewModel viewModel) {
        return viewModel.kioskPurchasesManager;
    }

    public static final SearchAPI getSearchAPI(SearchViewModel viewModel) {
        return viewModel.searchAPI;
    }

    public static final String getSearchPhrase(SearchViewModel viewModel) {
        return viewModel.searchPhrase;
    }

    /**
     * Static bridge the subscriber callbacks use to push a state.
     */
    public static final void emitState(SearchViewModel viewModel, SearchState state) {
        viewModel.pushState(state);
    }
    
    private void pushState(SearchState state) {
        viewStates.onNext(state);
    }
    
    /**
     * Disposing first stops any running search from pushing a LoadedState or ErrorState into a
     * view model that is going away.
     */
    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }
    
    /**
     * [Flowable] on the current [SearchState] used to render the UI.
     */
    public final io.reactivex.Flowable<SearchState> getViewState() {
        return viewState;
    }
    
    /**
     * @return The current [SearchState]
     */
    public final SearchState getCurrentState() {
        SearchState state = viewStates.getValue();
        // Falls back to IdleState if the processor holds no value.
        return state == null ? SearchState.IdleState.INSTANCE : state;
    }
    
    /**
     * Launches a search with the given [searchPhrase], an optional iff search is limited to a specific [issueId].
     */
    public final void search() {
        // Pushed before the connectivity check, so observers briefly see SearchingState even when
        // the outcome is OfflineState.
        pushState(SearchState.SearchingState.INSTANCE);
        // Connectivity is checked once per call. A request that fails later reaches the error
        // callback and becomes an ErrorState, not an OfflineState.
        if (connectivityService.isConnected()) {
            CompositeDisposable disposables = this.disposables;
            io.reactivex.Flowable<IssuesResponse> searchFlowable = getSearchObservable();
            Intrinsics.checkNotNullExpressionValue(searchFlowable, "searchObservable");
            // The kiosk supplies the local Issue records that the hits are matched against.
            io.reactivex.Flowable<Kiosk> kioskFlowable = purpleKioskManager.getCurrentKiosk().toFlowable();
            Intrinsics.checkNotNullExpressionValue(kioskFlowable, "purpleKioskManager.currentKiosk.toFlowable()");
            // combineLatest runs the function once both sources have emitted, and again whenever
            // either emits later. A later kiosk emission therefore rebuilds the list from the last
            // response.
            io.reactivex.Flowable combined = io.reactivex.Flowable.combineLatest(searchFlowable, kioskFlowable, new io.reactivex.functions.BiFunction() {
                @Override
                public final Object apply(Object searchResultsValue, Object kioskValue) {
                    Intrinsics.checkNotNullParameter(searchResultsValue, "t1");
                    Intrinsics.checkNotNullParameter(kioskValue, "t2");
                    Kiosk kiosk = (Kiosk) kioskValue;
                    List<IssueDto> issueResults = ((IssuesResponse) searchResultsValue).getIssues();
                    Intrinsics.checkNotNullExpressionValue(issueResults, "searchResults.issueResults");
                    // Keeps an issue only when the billing client reports a purchase for its Issue
                    // model. The model is non-null here because IssueMatchFilter runs first and
                    // drops issues without one.
                    final class OwnedIssueFilter extends Lambda implements kotlin.jvm.functions.Function1 {

                        public final boolean isOwned(IssueDto it) {
                            Intrinsics.checkNotNullParameter(it, "it");
                            BillingClient billingClient = getKioskPurchasesManager(SearchViewModel.this);
                            Issue issue = it.getIssueModel();
                            Intrinsics.checkNotNullExpressionValue(issue, "it.issue");
                            return billingClient.hasPurchase(issue);
                        }

                        @Override
                        public Object invoke(Object obj) {
                            return isOwned((IssueDto) obj);
                        }

                        OwnedIssueFilter() {
                            super(1);
                        }
                    }
                    // Drops null entries first, then issues with no matching Issue in the kiosk,
                    // then issues without a purchase. The sequence is lazy, so these checks run
                    // again for each of the two traversals below.
                    kotlin.sequences.Sequence filteredIssueResults = kotlin.sequences.SequencesKt.filter(kotlin.sequences.SequencesKt.filter(kotlin.sequences.SequencesKt.filterNotNull(CollectionsKt.asSequence(issueResults)), new IssueMatchFilter(kiosk)), new OwnedIssueFilter());
                    kotlin.sequences.Sequence availableIssues = kotlin.sequences.SequencesKt.filter(filteredIssueResults, AvailableIssueFilter.INSTANCE);
                    // The available and unavailable filters are complements of each other, so each
                    // surviving issue lands in one group.
                    kotlin.sequences.Sequence unavailableIssues = kotlin.sequences.SequencesKt.filter(filteredIssueResults, UnavailableIssueFilter.INSTANCE);
                    // Decides whether unavailable issues also list their pages; pages of available
                    // issues are listed in every case.
                    boolean arePageResultsEnabled = getKioskConfigurationManager(SearchViewModel.this).isSearchPageResultsEnabled();
                    List combinedResults = new ArrayList();
                    List availableIssueList = kotlin.sequences.SequencesKt.toList(availableIssues);
                    // The header is added only when at least one available issue exists, so a
                    // search with only unavailable hits shows no header.
                    if (!availableIssueList.isEmpty()) {
                        combinedResults.add(new SectionHeaderItem());
                        Iterator availableIterator = availableIssueList.iterator();
                        while (availableIterator.hasNext()) {
                            IssueDto issueSearchResult = (IssueDto) availableIterator.next();
                            Iterator pageIterator = issueSearchResult.getPages().iterator();
                            while (pageIterator.hasNext()) {
                                PageDto pageSearchResult = (PageDto) pageIterator.next();
                                Intrinsics.checkNotNullExpressionValue(pageSearchResult, "it");
                                // Each page gets a back-reference to its issue, which
                                // PageResultViewHolder reads to choose its label.
                                pageSearchResult.setIssue(issueSearchResult);
                                combinedResults.add(pageSearchResult);
                            }
                        }
                    }
                    // Each unavailable issue is listed as its own row, followed by its pages when
                    // page results are enabled. Example: two available issues with 3 and 1 pages
                    // plus one unavailable issue with 2 pages give the header, 4 pages and the
                    // issue row, 6 items in all, or 8 with page results enabled.
                    Iterator unavailableIterator = unavailableIssues.iterator();
                    while (true) {
                        Iterator remainingIterator = unavailableIterator;
                        if (unavailableIterator.hasNext()) {
                            IssueDto unavailableIssue = (IssueDto) remainingIterator.next();
                            combinedResults.add(unavailableIssue);
                            if (arePageResultsEnabled) {
                                Iterator iterator = unavailableIssue.getPages().iterator();
                                while (iterator.hasNext()) {
                                    PageDto pageSearchResult2 = (PageDto) iterator.next();
                                    Intrinsics.checkNotNullExpressionValue(pageSearchResult2, "it");
                                    pageSearchResult2.setIssue(unavailableIssue);
                                    combinedResults.add(pageSearchResult2);
                                }
                            }
                            unavailableIterator = remainingIterator;
                        } else {
                            // Returns once the unavailable issues are exhausted; a response with
                            // no hits yields an empty list, not an error.
                            return combinedResults;
                        }
                    }
                }
            });
            Intrinsics.checkNotNullExpressionValue(combined, "Flowable.combineLatest(s\u2026ombineFunction(t1, t2) })");
            // Subscribed on the computation scheduler, with both callbacks delivered on the
            // Android main thread, so result and error states reach the processor on that thread.
            io.reactivex.disposables.Disposable subscription = combined.subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<List<Identifiable>>() {
                @Override
                public final void accept(List<Identifiable> results) {
                    SearchViewModel viewModel = SearchViewModel.this;
                    String str = searchPhrase;
                    Intrinsics.checkNotNullExpressionValue(results, "it");
                    // Each emission of the combined flowable replaces the previous LoadedState.
                    emitState(viewModel, new SearchState.LoadedState(str, results));
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public final void accept(Throwable throwable) {
                    // The message is passed as a lambda, so its text is only built when debug
                    // logging is enabled.
                    Companion.getLogger().debug(new SearchErrorMessage(throwable));
                    SearchViewModel viewModel = SearchViewModel.this;
                    Intrinsics.checkNotNullExpressionValue(throwable, "throwable");
                    emitState(viewModel, new SearchState.ErrorState(throwable));
                }
            });
            Intrinsics.checkNotNullExpressionValue(subscription, "Flowables.combineLatest(\u2026wable)\n                })");
            io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
            return;
        }
        // An offline search makes no request and adds no subscription.
        pushState(SearchState.OfflineState.INSTANCE);
    }
    
    private io.reactivex.Flowable<IssuesResponse> getSearchObservable() {
        return (io.reactivex.Flowable) searchObservable$delegate.getValue();
    }

    /**
     * Base of the five nested states pushed by the view model. The three data-free states are
     * singletons.
     */
    public abstract static class SearchState {

        private SearchState() {
        }

        public SearchState(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final class ErrorState extends SearchState {
            private final Throwable exception;

            /**
             * Rejects a null exception, so every error state carries a cause.
             */
            public ErrorState(Throwable exception) {
                super(null);
                Intrinsics.checkNotNullParameter(exception, "exception");
                this.exception = exception;
            }

            /**
             * Two error states are equal when Intrinsics.areEqual finds their exceptions equal,
             * which for a Throwable type that keeps the inherited equals means the same instance.
             */
            @Override
            public boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof ErrorState) {
                        ErrorState other = (ErrorState) o;
                        if (Intrinsics.areEqual(exception, other.exception)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                Throwable throwable = exception;
                if (throwable != null) {
                    return throwable.hashCode();
                }
                return 0;
            }

            @Override
            public String toString() {
                return "Error(exception=" + exception + ")";
            }
        }

        public static final class LoadedState extends SearchState {

            private final String searchPhrase;

            /**
             * Flat, ordered mix of SectionHeaderItem, PageDto and IssueDto entries built by the
             * combine function in search().
             */
            private final List<Identifiable> searchResults;

            /**
             * Accepts a list of any Identifiable subtype and stores it under the wider element
             * type the UI reads.
             */
            public LoadedState(String searchPhrase, List<? extends Identifiable> searchResults) {
                super(null);
                Intrinsics.checkNotNullParameter(searchPhrase, "searchPhrase");
                Intrinsics.checkNotNullParameter(searchResults, "searchResults");
                this.searchPhrase = searchPhrase;
                this.searchResults = (List<Identifiable>) searchResults;
            }

            public final List<Identifiable> getSearchResults() {
                return searchResults;
            }

            /**
             * Value equality over phrase and result list, so a rebuild that produces an equal list
             * compares equal to the previous state.
             */
            @Override
            public boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof LoadedState) {
                        LoadedState other = (LoadedState) o;
                        if (Intrinsics.areEqual(searchPhrase, other.searchPhrase) && Intrinsics.areEqual(searchResults, other.searchResults)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                String str = searchPhrase;
                // Combines the two hashes as phrase hash times 31 plus list hash, using 0 for a
                // null field.
                int result = (str != null ? str.hashCode() : 0) * 31;
                List<Identifiable> list = searchResults;
                return result + (list != null ? list.hashCode() : 0);
            }

            @Override
            public String toString() {
                return "Loaded(searchPhrase=" + searchPhrase + ", searchResults=" + searchResults + ")";
            }
        }

        /**
         * OfflineState, SearchingState and IdleState carry no data and are used through their
         * INSTANCE singletons.
         */
        public static final class OfflineState extends SearchState {
            public static final OfflineState INSTANCE = new OfflineState();

            private OfflineState() {
                super(null);
            }
        }

        public static final class SearchingState extends SearchState {
            public static final SearchingState INSTANCE = new SearchingState();

            private SearchingState() {
                super(null);
            }
        }

        public static final class IdleState extends SearchState {
            public static final IdleState INSTANCE = new IdleState();

            private IdleState() {
                super(null);
            }
        }
    }

    /**
     * Extending KLogging gives the companion the getLogger() used by the error callback.
     */
    public static final class Companion extends mu.KLogging {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
