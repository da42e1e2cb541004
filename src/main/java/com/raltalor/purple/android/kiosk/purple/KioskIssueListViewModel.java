/*
 * Backs a kiosk screen with reactive streams exposed as LiveData: the available issue filters with
 * the current selection, the issues that match the selected filter, the promo content, and whether
 * the kiosk is in its initial state. Publication lists load from the catalog repository at
 * subscription and reload on purchase, entitlement or issue install events, throttled to one
 * refresh per second. The selected filter lives in a BehaviorProcessor. The constructor seeds it
 * from persisted preferences, and selectFilter updates it and persists the choice. The restore
 * subscription is kept in a CompositeDisposable that is disposed when the model is cleared.
 */
package com.raltalor.purple.android.kiosk.purple;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.ViewModel;

import com.raltalor.purple.android.analytics.IssueState;
import com.raltalor.purple.android.analytics.IssueStateListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.IssueInstallState;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCallback;
import com.raltalor.purple.android.migration.PersistentDataService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.Flowables;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import com.raltalor.purple.android.h.util.Logging.BaseCompanion;

/**
 * View model for the kiosk screen.
 * <p>
 * Exposes publications, issue filters and promo content via {@link LiveData}.
 */
public final class KioskIssueListViewModel extends ViewModel {

    /**
     * Supplies the logger used for the debug and warn messages below.
     */
    public static final Companion Companion = new Companion();

    private final KioskPresenter kioskManager;

    private final IssueStore issueContentManager;

    private final BillingClient kioskPurchasesManager;

    private final KioskConfiguration kioskConfigurationManager;

    private final KioskRepository catalogRepository;

    private final PersistentDataService persistentDataService;

    /**
     * A BehaviorProcessor replays its latest value to late subscribers, so getFilteredIssues and
     * issueFilterStatus both see the current selection whenever they subscribe. Until
     * restoreSelectedFilter emits, it holds no value, and the combineLatest streams built on it
     * emit nothing.
     */
    private final BehaviorProcessor<IssueFilter> filterSelectionProcessor;

    /**
     * Holds only the restore subscription; the LiveData streams are cancelled through their own
     * lifecycle instead.
     */
    private final CompositeDisposable disposables;

    /**
     * Built once in the constructor, so every observer of getIssueFilterStatus shares one stream.
     */
    private final LiveData<IssueFilterStatus> issueFilterStatus;

    /**
     * @param purpleKioskManager         to observe the kiosk state
     * @param issueContentManager        to observe the install state of issues
     * @param kioskPurchasesManager      to check if issue is purchased
     * @param kioskConfigurationManager  to find out which tabs are enabled
     * @param catalogRepository          to observe the promo content and the list of publications
     * @param persistentDataService      to persist selected filter and publication
     */
    public KioskIssueListViewModel(KioskPresenter purpleKioskManager,
                                   IssueStore issueContentManager,
                                   BillingClient kioskPurchasesManager,
                                   KioskConfiguration kioskConfigurationManager,
                                   KioskRepository catalogRepository,
                                   PersistentDataService persistentDataService) {
        super();
        this.kioskManager = purpleKioskManager;
        this.issueContentManager = issueContentManager;
        this.kioskPurchasesManager = kioskPurchasesManager;
        this.kioskConfigurationManager = kioskConfigurationManager;
        this.catalogRepository = catalogRepository;
        this.persistentDataService = persistentDataService;

        BehaviorProcessor<IssueFilter> processor = BehaviorProcessor.create();
        filterSelectionProcessor = processor;
        // Must be assigned before restoreSelectedFilter runs on the next line, because that method
        // adds its subscription to this container.
        disposables = new CompositeDisposable();
        // The restore reads storage on the io scheduler and emits on the main thread, so the
        // processor is still empty when the constructor returns.
        restoreSelectedFilter();
        // Re-emits whenever either the filter list or the selection changes. The selection is
        // matched by title rather than by equals, and the instance taken from the current list is
        // reported.
        Flowable<IssueFilterStatus> flowable = Flowable.combineLatest(
                issueFilters(),
                filterSelectionProcessor,
                (filters, filter) -> {
                    // Keep the selection only if an equally titled filter is still available
                    IssueFilter selected = null;
                    for (IssueFilter candidate : filters) {
                        if (Objects.equals(candidate.getTitle(), filter.getTitle())) {
                            selected = candidate;
                            break;
                        }
                    }
                    if (selected == null) {
                        // A selection whose title is no longer in the list, for example a removed
                        // publication, falls back to AllIssuesFilter.
                        selected = IssueFilter.AllIssuesFilter.INSTANCE;
                    }
                    return new IssueFilterStatus(filters, selected);
                }
        );
        // LiveDataReactiveStreams subscribes to the flowable while the LiveData has active
        // observers and cancels the subscription when it becomes inactive.
        LiveData<IssueFilterStatus> data = LiveDataReactiveStreams.fromPublisher(flowable);
        issueFilterStatus = data;
    }

    /**
     * Rebuilds the filter list on every publications emission, reading the tab configuration each
     * time. The order is All, then My, then one filter per publication in list order, each group
     * only if its tab is enabled. With all tabs enabled and two publications, the list has four
     * filters.
     */
    private final Flowable<List<IssueFilter>> issueFilters() {
        Flowable<List<IssueFilter>> flowable = publications()
                .map(
                        publications -> {
                            ArrayList<IssueFilter> list = new ArrayList<IssueFilter>();
                            if (kioskConfigurationManager.isAllIssuesTabEnabled()) {
                                list.add(IssueFilter.AllIssuesFilter.INSTANCE);
                            }
                            if (kioskConfigurationManager.isMyIssuesTabEnabled()) {
                                list.add(IssueFilter.MyIssuesFilter.INSTANCE);
                            }
                            if (kioskConfigurationManager.isPublicationTabsEnabled()) {
                                for (Publication publication : publications) {
                                    list.add(new IssueFilter.PublicationIssuesFilter(publication.getId(), publication));
                                }
                            }
                            return CollectionsKt.toList(list);
                        }
                );
        return flowable;
    }

    /**
     * Maps the persisted mode to a filter, then pushes it into the processor on the main thread. A
     * stored mode is honoured only while its tab is enabled. Otherwise the fallback order is All,
     * then the first publication, then My.
     */
    private final void restoreSelectedFilter() {
        CompositeDisposable disposables = this.disposables;
        // Falls back to the first enabled filter when the stored one is not available
        Flowable<IssueFilter> flowable = Flowable.fromCallable(
                () -> persistentDataService.getString("KioskLastSelectedFilter", "AllIssues")
        ).flatMap(
                filterMode -> {
                    Flowable<IssueFilter> flowable2;
                    if (Objects.equals(filterMode, "AllIssues") && kioskConfigurationManager.isAllIssuesTabEnabled()) {
                        flowable2 = Flowable.just(IssueFilter.AllIssuesFilter.INSTANCE);
                    } else if (Objects.equals(filterMode, "MyIssues") && kioskConfigurationManager.isMyIssuesTabEnabled()) {
                        flowable2 = Flowable.just(IssueFilter.MyIssuesFilter.INSTANCE);
                    } else if (Objects.equals(filterMode, "PublicationIssues") && kioskConfigurationManager.isPublicationTabsEnabled()) {
                        // This id is written by selectFilter for publication filters and removed
                        // for the other modes. A missing id yields AllIssuesFilter.
                        String id = persistentDataService.getString("KioskLastSelectedPublication", null);
                        if (id == null) {
                            flowable2 = Flowable.just(IssueFilter.AllIssuesFilter.INSTANCE);
                        } else {
                            // take(1) lets the restore finish after the first publication list
                            // instead of following later refreshes. If the stored publication is
                            // gone, AllIssuesFilter is used.
                            flowable2 = publications().take(1L).map(
                                    publications -> {
                                        Publication filterPublication = null;
                                        for (Publication publication : publications) {
                                            if (Objects.equals(publication.getId(), id)) {
                                                filterPublication = publication;
                                                break;
                                            }
                                        }
                                        if (filterPublication != null) {
                                            return new IssueFilter.PublicationIssuesFilter(filterPublication.getId(), filterPublication);
                                        }
                                        return IssueFilter.AllIssuesFilter.INSTANCE;
                                    }
                            );
                        }
                    } else if (kioskConfigurationManager.isAllIssuesTabEnabled()) {
                        flowable2 = Flowable.just(IssueFilter.AllIssuesFilter.INSTANCE);
                    } else if (kioskConfigurationManager.isPublicationTabsEnabled()) {
                        // Only the first publication of the first list is used. When the list is
                        // empty, this yields MyIssuesFilter.
                        flowable2 = publications().take(1L).map(
                                publications -> {
                                    Publication publication = CollectionsKt.firstOrNull(publications);
                                    if (publication != null) {
                                        return new IssueFilter.PublicationIssuesFilter(publication.getId(), publication);
                                    }
                                    return IssueFilter.MyIssuesFilter.INSTANCE;
                                }
                        );
                    } else if (kioskConfigurationManager.isMyIssuesTabEnabled()) {
                        flowable2 = Flowable.just(IssueFilter.MyIssuesFilter.INSTANCE);
                    } else {
                        // Thrown inside flatMap, so it reaches the error callback below rather
                        // than the constructor's caller.
                        throw new IllegalStateException("No kiosk filter enabled");
                    }
                    return flowable2;
                }
        ).subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        );
        Function1<IssueFilter, Unit> onNext = value -> {
            filterSelectionProcessor.onNext(value);
            return Unit.INSTANCE;
        };
        // Errors are forwarded into the processor, which terminates it. The streams combining it
        // then receive that error.
        DisposableKt.plusAssign(disposables, SubscribersKt.subscribeBy(flowable, error -> {
            filterSelectionProcessor.onError(error);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE, onNext));
    }

    /**
     * Each call builds a separate chain, so every subscriber runs its own repository listing and
     * registers its own listeners. startWith triggers the initial load without waiting for an
     * event. switchMap drops a listing still in progress when a newer refresh arrives. Each
     * listing passes through KioskUtils.filterSections with the purchases manager before it is
     * emitted.
     */
    private final Flowable<List<Publication>> publications() {
        Flowable<List<Publication>> flowable = refreshIssueListEvents()
                .startWith(
                        RefreshEvent.INSTANCE
                )
                .switchMap(
                        it -> catalogRepository.listIssues()
                )
                .flatMap(
                        it -> KioskUtils.filterSections(it, false, kioskPurchasesManager, true).toFlowable()
                );
        return flowable;
    }

    /**
     * Emits whenever purchases are restored, an entitlement is deactivated or an issue is added or removed.
     */
    private final Flowable<RefreshEvent> refreshIssueListEvents() {
        // With MISSING, create applies no buffering of its own. Rate control comes from
        // throttleLast further down the chain.
        BackpressureStrategy backpressureStrategy = BackpressureStrategy.MISSING;
        Flowable<RefreshEvent> created = Flowable.create(
                emitter -> {
                    SubscriptionCallback subscriptionCallback = new SubscriptionCallback() {
                        @Override
                        public void onPurchasesRestored() {
                            Companion.getLogger().debug(() -> "Purchases restored, trigger refresh of list");
                            emitter.onNext(RefreshEvent.INSTANCE);
                        }

                        @Override
                        public void onEntitlementDeactivated() {
                            Companion.getLogger().debug(() -> "Entitlement deactivated, trigger refresh of list");
                            emitter.onNext(RefreshEvent.INSTANCE);
                        }
                    };
                    IssueStateListener issueStateListener = new IssueStateListener() {
                        @Override
                        public void onIssueStateChanged(String contentId, IssueState oldState, IssueState newState) {
                            // Only real changes count. A change to NOT_INSTALLED always refreshes.
                            // A change from NOT_INSTALLED to any other install state refreshes. A
                            // move between installed states, such as PARTIALLY_INSTALLED to
                            // COMPLETELY_INSTALLED, emits nothing.
                            if (!Objects.equals(oldState, newState)) {
                                IssueInstallState state = newState.getInstallState();
                                switch (state) {
                                    case NOT_INSTALLED:
                                        Companion.getLogger().debug(
                                                () -> "Issue " + contentId + " removed, trigger refresh of list");
                                        emitter.onNext(RefreshEvent.INSTANCE);
                                        break;
                                    case INDEXING:
                                    case INCOMPLETE:
                                    case PARTIALLY_INSTALLED:
                                    case COMPLETELY_INSTALLED:
                                        if (oldState.getInstallState() == IssueInstallState.NOT_INSTALLED) {
                                            Companion.getLogger().debug(
                                                    () -> "Issue " + contentId + " added/state changed (" + oldState
                                                            + " -> " + newState + "), trigger refresh of list");
                                            emitter.onNext(RefreshEvent.INSTANCE);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    };
                    emitter.setCancellable(
                            () -> {
                                kioskPurchasesManager.addListener(subscriptionCallback);
                                issueContentManager.removeListener(issueStateListener);
                            }
                    );
                    // Registration happens on the main thread because of the subscribeOn call
                    // below.
                    kioskPurchasesManager.addSubscriptionListener(subscriptionCallback);
                    issueContentManager.addListener(issueStateListener);
                },
                backpressureStrategy
        );
        // throttleLast emits at most the last event of each one-second window, timed on io. Events
        // at 100, 400 and 900 ms produce a single refresh when that window closes. Delivery then
        // returns to the main thread.
        Flowable<RefreshEvent> flowable = created.subscribeOn(AndroidSchedulers.mainThread())
                .throttleLast(1000L, TimeUnit.MILLISECONDS, Schedulers.io()).doOnNext(
                        it -> Companion.getLogger().debug(() -> "Refresh of list triggered")
                ).observeOn(AndroidSchedulers.mainThread());
        return flowable;
    }

    @Override
    protected void onCleared() {
        // Disposing first stops a restore still in flight from pushing into the processor after
        // the model is cleared.
        disposables.dispose();
        super.onCleared();
    }

    /**
     * Each call creates a new LiveData with its own publication chain and listeners. combineLatest
     * pairs the latest filter with the latest publications, and switchMap abandons the previous
     * computation when either of them changes. That matters for the My issues path, which queries
     * issue state for each issue.
     */
    public final LiveData<FilteredIssues> getFilteredIssues() {
        Flowables combiner = Flowables.INSTANCE;
        Flowable<IssueFilter> filterFlowable = filterSelectionProcessor.observeOn(Schedulers.computation());
        Flowable<List<Publication>> publicationsFlowable = publications().observeOn(Schedulers.computation());
        Flowable<FilteredIssues> flowable = combiner
                .combineLatest(
                        filterFlowable,
                        publicationsFlowable
                )
                .switchMap(
                        pair -> {
                            IssueFilter filter = pair.component1();
                            List<Publication> publications = pair.component2();
                            Flowable<List<Issue>> flowable2;
                            // The All filter flattens every publication's issues through
                            // KioskUtils.flattenIssues.
                            if (Objects.equals(filter, IssueFilter.AllIssuesFilter.INSTANCE)) {
                                flowable2 = Flowable.just(KioskUtils.flattenIssues(publications, false));
                            } else if (!Objects.equals(filter, IssueFilter.MyIssuesFilter.INSTANCE)) {
                                if (!(filter instanceof IssueFilter.PublicationIssuesFilter)) {
                                    // Any filter kind other than the three handled here fails the
                                    // stream.
                                    throw new NoWhenBranchMatchedException();
                                }
                                Publication filterPublication = null;
                                for (Publication publication : publications) {
                                    if (Objects.equals(publication.getId(),
                                            ((IssueFilter.PublicationIssuesFilter) filter).getPublicationId())) {
                                        filterPublication = publication;
                                        break;
                                    }
                                }
                                List<Issue> issues;
                                // An unknown publication id or a null issue list yields an empty
                                // list, so the screen shows nothing instead of failing.
                                if (filterPublication == null || (issues = filterPublication.getIssues()) == null) {
                                    issues = CollectionsKt.emptyList();
                                }
                                flowable2 = Flowable.just(issues);
                            } else {
                                // Issues that are installed or purchased
                                flowable2 = Flowable.fromIterable(
                                        publications
                                ).filter(
                                        it -> !KioskUtils.isChannelSection(it)
                                ).concatMap(
                                        it -> Flowable.fromIterable(it.getIssues())
                                ).concatMap(
                                        issue -> issueContentManager.observeIssueStateFor(issue).take(1L).map(
                                                it -> TuplesKt.to(issue, it)
                                        ).toFlowable(BackpressureStrategy.MISSING)
                                ).filter(
                                        issueWithState -> {
                                            // Channel sections are skipped, and each issue's state
                                            // is read once through take(1). An issue is kept if
                                            // its install state is anything but NOT_INSTALLED, if
                                            // it is visible and purchased, or if it is locked and
                                            // has a purchase. concatMap keeps the issues in
                                            // publication order before sorting.
                                            Issue issue = issueWithState.component1();
                                            boolean installed = issueWithState.component2().getInstallState() != IssueInstallState.NOT_INSTALLED;
                                            boolean purchased = issue.isVisible() && kioskPurchasesManager.isPurchased(issue);
                                            boolean locked = issue.isLocked() && kioskPurchasesManager.hasPurchase(issue);
                                            return purchased || installed || locked;
                                        }
                                ).map(
                                        it -> it.getFirst()
                                ).toList().toFlowable();
                            }
                            // All three paths are sorted with IssueOrderComparator. sortedWith
                            // returns a new list and leaves the source list unchanged.
                            return flowable2.map(
                                    issues -> {
                                        Comparator<Issue> comparator = IssueOrderComparator.INSTANCE;
                                        List<Issue> sorted = CollectionsKt.sortedWith(issues, comparator);
                                        return new FilteredIssues(filter, sorted);
                                    }
                            );
                        }
                ).observeOn(Schedulers.computation());
        LiveData<FilteredIssues> data = LiveDataReactiveStreams.fromPublisher(flowable);
        return data;
    }

    /**
     * Returns the shared instance built in the constructor rather than a new stream.
     */
    public final LiveData<IssueFilterStatus> getIssueFilterStatus() {
        return issueFilterStatus;
    }

    /**
     * @return whether the kiosk is in the {@link KioskState.InitialState} state
     */
    public final LiveData<Boolean> isKioskAvailable() {
        // Emits true only while the state equals SyncState.InitialState. LATEST keeps the newest
        // state when the consumer falls behind.
        Flowable<Boolean> flowable = kioskManager.getStateStream().map(
                it -> Objects.equals(it, SyncState.InitialState.INSTANCE)
        ).toFlowable(BackpressureStrategy.LATEST);
        LiveData<Boolean> data = LiveDataReactiveStreams.fromPublisher(flowable);
        return data;
    }

    /**
     * @return promo content of the catalog
     */
    public final LiveData<PromoStatus> getPromoStatus() {
        // toNullable gives null when the catalog has no promo content. visible is always passed as
        // true.
        Flowable<PromoStatus> flowable = catalogRepository.observeState().map(
                it -> new PromoStatus(it.toNullable(), true)
        );
        LiveData<PromoStatus> data = LiveDataReactiveStreams.fromPublisher(flowable);
        return data;
    }

    /**
     * A filter equal to the processor's current value is ignored, with no write and no emission.
     * All and My clear the stored publication. A publication filter stores its id so
     * restoreSelectedFilter can rebuild it. Any other filter type is emitted but not persisted.
     */
    public final void selectFilter(IssueFilter selectedFilter) {
        if (Objects.equals(selectedFilter, filterSelectionProcessor.getValue())) {
            return;
        } else if (Objects.equals(selectedFilter, IssueFilter.AllIssuesFilter.INSTANCE)) {
            persistentDataService.putString("KioskLastSelectedFilter", "AllIssues");
            persistentDataService.remove("KioskLastSelectedPublication");
        } else if (Objects.equals(selectedFilter, IssueFilter.MyIssuesFilter.INSTANCE)) {
            persistentDataService.putString("KioskLastSelectedFilter", "MyIssues");
            persistentDataService.remove("KioskLastSelectedPublication");
        } else if (selectedFilter instanceof IssueFilter.PublicationIssuesFilter) {
            persistentDataService.putString("KioskLastSelectedFilter", "PublicationIssues");
            persistentDataService.putString("KioskLastSelectedPublication",
                    ((IssueFilter.PublicationIssuesFilter) selectedFilter).getPublicationId());
        }
        // This one emission updates both issueFilterStatus and every getFilteredIssues stream.
        filterSelectionProcessor.onNext(selectedFilter);
    }

    public final void selectPublication(String publicationId) {
        // blockingFirst blocks the calling thread until a new publication chain produces its first
        // list. If no publication filter has this id, for example because publication tabs are
        // disabled, a warning is logged and the selection stays unchanged.
        List<IssueFilter> issueFilters = issueFilters().blockingFirst();
        IssueFilter issueFilter = null;
        for (IssueFilter candidate : issueFilters) {
            if (candidate instanceof IssueFilter.PublicationIssuesFilter
                    && Objects.equals(((IssueFilter.PublicationIssuesFilter) candidate).getPublicationId(), publicationId)) {
                issueFilter = candidate;
                break;
            }
        }
        if (issueFilter != null) {
            selectFilter(issueFilter);
        } else {
            Companion.getLogger().warn(() -> "Could not select publication with id " + publicationId);
        }
    }

    /**
     * BaseCompanion provides getLogger. The private constructor leaves the static field above as
     * the only instance.
     */
    public static final class Companion extends BaseCompanion {
        private Companion() {
            super();
        }
    }

    /**
     * Pairs the filter that produced a list with its sorted issues. Equality compares both, so
     * identical results compare equal.
     */
    public static final class FilteredIssues {
        private final IssueFilter filter;

        private final List<Issue> issues;

        public FilteredIssues(IssueFilter filter, List<Issue> issues) {
            this.filter = filter;
            this.issues = issues;
        }

        public final IssueFilter getFilter() {
            return this.filter;
        }

        public final List<Issue> getIssues() {
            return this.issues;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FilteredIssues)) {
                return false;
            }
            FilteredIssues other2 = (FilteredIssues) other;
            return Objects.equals(this.filter, other2.filter) && Objects.equals(this.issues, other2.issues);
        }

        @Override
        public int hashCode() {
            // Computed as 31 times the filter hash plus the issues hash, with null counting as 0,
            // which stays consistent with equals.
            int result = this.filter != null ? this.filter.hashCode() : 0;
            result *= 31;
            return (issues != null ? issues.hashCode() : 0) + result;
        }

        @Override
        public String toString() {
            return "FilteredIssues(filter=" + this.filter + ", issues=" + this.issues + ")";
        }
    }

    /**
     * Carries the filters offered to the user and the one chosen from them.
     */
    public static final class IssueFilterStatus {
        private final IssueFilter selectedFilter;

        private final List<IssueFilter> filters;

        @SuppressWarnings("unchecked")
        public IssueFilterStatus(List<? extends IssueFilter> filters, IssueFilter selectedFilter) {
            // The unchecked cast stores the given list as is, without copying it.
            this.filters = (List<IssueFilter>) filters;
            this.selectedFilter = selectedFilter;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof IssueFilterStatus)) {
                return false;
            }
            IssueFilterStatus other2 = (IssueFilterStatus) other;
            return Objects.equals(this.filters, other2.filters) && Objects.equals(this.selectedFilter, other2.selectedFilter);
        }

        public final List<IssueFilter> getFilters() {
            return this.filters;
        }

        public final IssueFilter getSelectedFilter() {
            return this.selectedFilter;
        }

        @Override
        public int hashCode() {
            // Uses the same 31-based scheme with filters first, and null counting as 0.
            int result = this.filters != null ? this.filters.hashCode() : 0;
            result *= 31;
            return (selectedFilter != null ? selectedFilter.hashCode() : 0) + result;
        }

        @Override
        public String toString() {
            return "IssueFilterStatus(filters=" + this.filters + ", selectedFilter=" + this.selectedFilter + ")";
        }
    }

    /**
     * Wraps optional promo content, which may be null, with a visibility flag.
     */
    public static final class PromoStatus {
        private final PromoPublication promoContent;

        private final boolean visible;

        public PromoStatus(PromoPublication promoContent, boolean visible) {
            this.promoContent = promoContent;
            this.visible = visible;
        }

        public final PromoPublication getPromoContent() {
            return this.promoContent;
        }

        public final boolean getVisible() {
            return this.visible;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PromoStatus)) {
                return false;
            }
            PromoStatus other2 = (PromoStatus) other;
            return Objects.equals(this.promoContent, other2.promoContent) && this.visible == other2.visible;
        }

        @Override
        public int hashCode() {
            int result = this.promoContent != null ? this.promoContent.hashCode() : 0;
            result *= 31;
            // visible adds 1 when true and 0 when false to the content hash.
            return (result + (this.visible ? 1 : 0));
        }

        @Override
        public String toString() {
            return "PromoStatus(promoContent=" + this.promoContent + ", visible=" + this.visible + ")";
        }
    }

    /**
     * A payload-free marker. Every refresh emits this same instance, so only the timing of events
     * carries meaning.
     */
    public static final class RefreshEvent {
        public static final RefreshEvent INSTANCE = new RefreshEvent();

        private RefreshEvent() {
        }
    }
}
