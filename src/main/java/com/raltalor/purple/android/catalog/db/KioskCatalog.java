/*
 * Keeps the current kiosk in a BehaviorProcessor seeded with a default-constructed Kiosk, loads
 * the real one once from the repository's observeStatus, and answers each query by mapping that
 * processor through this package's mapper classes. The list and state queries return Flowables
 * that re-emit on every new kiosk, while the load queries look at the current kiosk once.
 * updateKiosk cancels the repository load before replacing the kiosk, so a load still pending can
 * no longer overwrite a kiosk set by hand.
 */
package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.rxextensions.RxExtensionsKt;
import com.raltalor.purple.android.kiosk.purple.model.database.Category;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.schedulers.Schedulers;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class KioskCatalog implements KioskRepository {
    public static final Companion companion = new Companion(null);
    /**
     * A BehaviorProcessor replays its latest item, so each new subscriber gets a kiosk at once:
     * the seed kiosk if nothing else has arrived.
     */
    private final BehaviorProcessor<Kiosk> kioskSubject;
    /**
     * This read-only view is returned by getKioskStream. hide() keeps callers from casting back to
     * the processor and pushing kiosks.
     */
    private final Flowable<Kiosk> kiosk;
    /**
     * Holds the repository subscription so that updateKiosk can cancel it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;

    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public KioskCatalog(PurchaseStore kioskRepository) {
        BehaviorProcessor<Kiosk> createDefault = BehaviorProcessor.createDefault(new Kiosk());
        this.kioskSubject = createDefault;
        this.kiosk = this.kioskSubject.hide();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        // subscribeOn moves the load off the constructing thread, so the loaded kiosk reaches the
        // processor on an io thread.
        Single<Kiosk> kioskSingle = kioskRepository.observeStatus().subscribeOn(Schedulers.io());
        OnNextAdapter onNext = new OnNextAdapter(this.kioskSubject);
        // rxkotlin's subscribeBy takes onError before onSuccess. A failure is only logged, and the
        // current kiosk stays as it was.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(this.disposables, io.reactivex.rxkotlin.SubscribersKt.subscribeBy(kioskSingle, ErrorLogger.INSTANCE, onNext));
    }

    @Override
    public Flowable<com.gojuno.koptional.Optional<PromoPublication>> observeState() {
        Flowable map = this.kioskSubject.map(PromoContentMapper.INSTANCE);
        return map;
    }

    @Override
    public Maybe<IssueEntity> loadIssue(String issueId) {
        // The lookups take the kiosk as it stands (take(1)), so they complete; mapNotNull turns a
        // null lookup result into an empty Maybe instead of an error.
        return RxExtensionsKt.mapNotNull(this.kioskSubject.take(1), new IssueByIdMapper(issueId));
    }

    @Override
    public Maybe<Issue> loadSection(String externalId) {
        // A lookup made before the repository kiosk arrives runs against the seed kiosk.
        return RxExtensionsKt.mapNotNull(this.kioskSubject.take(1), new IssueByExternalIdMapper(externalId));
    }

    @Override
    public Maybe<Publication> loadArticle(String publicationId) {
        return RxExtensionsKt.mapNotNull(this.kioskSubject.take(1), new PublicationByIdMapper(publicationId));
    }

    @Override
    public Maybe<IssueEntity> loadIssueBySlug(String alias) {
        return RxExtensionsKt.mapNotNull(this.kioskSubject.take(1), new IssueByAliasMapper(alias));
    }

    @Override
    public Flowable<List<Subscription>> listMagazines() {
        Flowable map = this.kioskSubject.map(SubscriptionsMapper.INSTANCE);
        return map;
    }

    @Override
    public Flowable<List<Publication>> listIssues() {
        Flowable map = this.kioskSubject.map(PublicationsMapper.INSTANCE);
        return map;
    }

    @Override
    public Flowable<List<Category>> listCategories() {
        Flowable map = this.kioskSubject.map(CategoriesMapper.INSTANCE);
        return map;
    }

    @Override
    public Flowable<List<Issue>> listSections(String publicationId) {
        // An unknown publicationId makes this Flowable fail with NoSuchElementException instead of
        // emitting.
        Flowable map = this.kioskSubject.map(new PublicationIssuesMapper<>(publicationId));
        return map;
    }

    public final Flowable<Kiosk> getKioskStream() {
        return this.kiosk;
    }

    public Single<List<Issue>> getVisibleIssues() {
        Single<List<Issue>> single;
        // firstElement takes the current kiosk. The empty-list default applies only if the
        // processor completes with no item.
        Maybe firstElement = this.kioskSubject.firstElement();
        single = firstElement.map(VisibleIssuesMapper.INSTANCE).toSingle(Collections.emptyList());
        return single;
    }

    /**
     * The dispose is final: after the first call the repository load stays cancelled, and later
     * calls only replace the kiosk.
     */
    public final void updateKiosk(Kiosk updatedKiosk) {
        // stop taking kiosks from the repository before publishing the given one
        this.disposables.dispose();
        RxExtensionsKt.plusAssign(this.kioskSubject, updatedKiosk);
    }
}
