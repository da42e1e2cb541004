/*
 * Implements IssueApi by reading issues from the local catalog or fetching them from the kiosk
 * API. Local lookups delegate to the catalogcategories repository and cast the result to Issue.
 * Every remote lookup goes through requestKiosk, which blocks on a Retrofit call with an entityId
 * query, converts and links the returned catalog, and picks the issue with a mapper. On a match it
 * syncs publications and merges the fetched kiosk into the stored one before emitting the issue.
 * loadRemoteIssues runs one such request per id, in order, and collects the hits.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.catalog.db.KioskCatalog;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.network.OfflineException;
import com.raltalor.purple.android.kiosk.purple.api.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.ModelConvertersKt;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.network.CatalogDto;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import mu.KLogging;

import retrofit2.Call;
import retrofit2.Response;

public final class KioskRepository implements IssueApi {
    /**
     * Companion extends KLogging to give the class one shared logger, reached through
     * Companion.getLogger().
     */
    public static final Companion Companion = new Companion(null);
    private final com.raltalor.purple.android.catalogcategories.KioskRepository catalogRepository;
    private final ConnectivityMonitor connectivityService;
    private final KioskAPI kioskApi;
    private final ContentSynchronizer kioskSynchronizationStrategy;
    private final KioskCatalog databaseCatalogRepository;

    public static final class Companion extends KLogging {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    public KioskRepository(com.raltalor.purple.android.catalogcategories.KioskRepository catalogRepository, ConnectivityMonitor connectivityService, KioskAPI kioskAPI, ContentSynchronizer kioskSynchronizationStrategy, KioskCatalog databaseCatalogRepository) {
        Intrinsics.checkNotNullParameter(catalogRepository, "catalogRepository");
        Intrinsics.checkNotNullParameter(connectivityService, "connectivityService");
        Intrinsics.checkNotNullParameter(kioskAPI, "kioskAPI");
        Intrinsics.checkNotNullParameter(kioskSynchronizationStrategy, "kioskSynchronizationStrategy");
        Intrinsics.checkNotNullParameter(databaseCatalogRepository, "databaseCatalogRepository");
        this.catalogRepository = catalogRepository;
        this.connectivityService = connectivityService;
        this.kioskApi = kioskAPI;
        this.kioskSynchronizationStrategy = kioskSynchronizationStrategy;
        this.databaseCatalogRepository = databaseCatalogRepository;
    }

    /**
     * These static accessors let the anonymous classes below reach the private fields through
     * KioskRepository.this.
     */
    public static final ConnectivityMonitor getConnectivityService(KioskRepository repository) {
        return repository.connectivityService;
    }

    public static final KioskCatalog getDatabaseCatalogRepository(KioskRepository repository) {
        return repository.databaseCatalogRepository;
    }

    public static final KioskAPI getKioskApi(KioskRepository repository) {
        return repository.kioskApi;
    }

    public static final ContentSynchronizer getKioskSynchronizationStrategy(KioskRepository repository) {
        return repository.kioskSynchronizationStrategy;
    }

    /**
     * Raw-typed bridge that loadRemoteIssues' anonymous Function uses to call the private
     * requestKiosk.
     */
    public static final Maybe fetchKioskWithParams(KioskRepository repository, Map kioskQueryParams, Function1 mapper) {
        return repository.requestKiosk(kioskQueryParams, mapper);
    }

    /**
     * Builds a lazy Maybe, so nothing runs until subscription, and every subscription repeats the
     * whole request. The work blocks (execute and blockingFirst), and no scheduler is applied
     * here, so callers must subscribe off the main thread.
     */
    private final Maybe<Issue> requestKiosk(final Map<String, String> kioskQueryParams, final Function1<? super Kiosk, ? extends Issue> mapper) {
        Maybe<Issue> kioskRequest = Maybe.create(new MaybeOnSubscribe<Issue>() {
            @Override
            public final void subscribe(MaybeEmitter<Issue> emitter) throws IOException {
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                // Connectivity is checked first. Without a connection the Maybe fails with
                // OfflineException and no call is made.
                if (getConnectivityService(KioskRepository.this).isConnected()) {
                    Call<CatalogDto> kioskCall = getKioskApi(KioskRepository.this).getKiosk(kioskQueryParams);
                    Intrinsics.checkNotNullExpressionValue(kioskCall, "kioskAPI.getKiosk(kioskQueryParams)");
                    // execute() runs synchronously. An IOException thrown here escapes subscribe,
                    // and Maybe.create delivers it as onError.
                    Response<CatalogDto> kioskResponse = kioskCall.execute();
                    Intrinsics.checkNotNullExpressionValue(kioskResponse, "kioskResponse");
                    // A non-2xx response is not an error. It logs the code and completes empty; a
                    // 404, for example, yields an empty Maybe.
                    if (kioskResponse.isSuccessful()) {
                        CatalogDto catalogDto = kioskResponse.body();
                        if (catalogDto != null) {
                            Kiosk kiosk = ModelConvertersKt.convertKiosk(catalogDto);
                            // The converted model is linked before the mapper searches it.
                            KioskUtils.linkHierarchy(kiosk);
                            Issue issue = mapper.invoke(kiosk);
                            // A null from the mapper means the requested entity was not in the
                            // response. The Maybe then completes empty, and nothing is synced or
                            // stored.
                            if (issue != null) {
                                KioskRepository.Companion.getLogger().debug("Kiosk request succeeded with issue {}", issue);
                                // Only on a match is the fetched kiosk persisted: publications are
                                // synced, the stored kiosk is read, merged with the fetched one
                                // and written back, all before onSuccess.
                                getKioskSynchronizationStrategy(KioskRepository.this).syncPublications(kiosk);
                                // blockingFirst waits for the stream's first kiosk. If the stream
                                // ends without one it throws, and the Maybe fails.
                                Object mergedKiosk = getDatabaseCatalogRepository(KioskRepository.this).getKioskStream().blockingFirst();
                                Intrinsics.checkNotNullExpressionValue(mergedKiosk, "databaseCatalogRepository.kiosk.blockingFirst()");
                                // The stored kiosk goes in as the first argument and the freshly
                                // fetched one as the second.
                                Kiosk mergedKiosk2 = KioskMerger.mergeKiosks((Kiosk) mergedKiosk, kiosk);
                                getDatabaseCatalogRepository(KioskRepository.this).updateKiosk(mergedKiosk2);
                                emitter.onSuccess(issue);
                            } else {
                                KioskRepository.Companion.getLogger().warn("Kiosk request succeeded but contained no issues");
                                emitter.onComplete();
                            }
                        } else {
                            KioskRepository.Companion.getLogger().warn("Kiosk request succeeded but contained no kiosk");
                            emitter.onComplete();
                        }
                    } else {
                        KioskRepository.Companion.getLogger().warn("Kiosk request failed with code {}", Integer.valueOf(kioskResponse.code()));
                        emitter.onComplete();
                    }
                } else {
                    emitter.onError(new OfflineException(null, 1, null));
                }
            }
        });
        Intrinsics.checkNotNullExpressionValue(kioskRequest, "Maybe.create { emitter -\u2026)\n            }\n        }");
        return kioskRequest;
    }

    @Override
    public Maybe<Issue> loadRemoteIssueByAlias(String alias) {
        Intrinsics.checkNotNullParameter(alias, "alias");
        // The alias is sent as the entityId query value and also drives the mapper's search.
        return requestKiosk(MapsKt.mapOf(TuplesKt.to("entityId", alias)), new IssueByAliasMapper(alias));
    }

    @Override
    public Maybe<Issue> fetchIssue(String issueId) {
        Intrinsics.checkNotNullParameter(issueId, "issueId");
        // Maybe.cast fails with ClassCastException if the catalog emits something that is not an
        // Issue; an empty result stays empty.
        Maybe issue = this.catalogRepository.loadIssue(issueId).cast(Issue.class);
        Intrinsics.checkExpressionValueIsNotNull(issue, "cast(R::class.java)");
        return issue;
    }

    @Override
    public Maybe<Issue> findLocalIssueByAlias(String alias) {
        Intrinsics.checkNotNullParameter(alias, "alias");
        // A local alias lookup uses the catalog's slug query.
        Maybe issue = this.catalogRepository.loadIssueBySlug(alias).cast(Issue.class);
        Intrinsics.checkExpressionValueIsNotNull(issue, "cast(R::class.java)");
        return issue;
    }

    @Override
    public Maybe<Issue> findLocalIssueByExternalId(String externalId) {
        Intrinsics.checkNotNullParameter(externalId, "externalId");
        // External ids are looked up as sections in the local catalog.
        Maybe issue = this.catalogRepository.loadSection(externalId).cast(Issue.class);
        Intrinsics.checkExpressionValueIsNotNull(issue, "cast(R::class.java)");
        return issue;
    }

    @Override
    public Maybe<Issue> loadRemoteIssueByExternalId(String externalId) {
        Intrinsics.checkNotNullParameter(externalId, "externalId");
        // The external id is sent as entityId, and the mapper then searches the fetched kiosk by
        // external id.
        return requestKiosk(MapsKt.mapOf(TuplesKt.to("entityId", externalId)), new IssueByExternalIdMapper(externalId));
    }

    @Override
    public Single<List<Issue>> loadRemoteIssues(List<String> issueIds) {
        Intrinsics.checkNotNullParameter(issueIds, "issueIds");
        // concatMapMaybe runs the requests one after another in list order and skips ids whose
        // request completes empty, so the list can be shorter than issueIds. For ids [a, b, c]
        // with b not found, the result is [issue a, issue c]. The first error, such as
        // OfflineException, fails the whole Single.
        Single issues = Flowable.fromIterable(issueIds).concatMapMaybe(new Function<String, MaybeSource<? extends Issue>>() {
            @Override
            public final MaybeSource<? extends Issue> apply(String issueId) {
                Intrinsics.checkNotNullParameter(issueId, "issueId");
                return KioskRepository.fetchKioskWithParams(KioskRepository.this, MapsKt.mapOf(TuplesKt.to("entityId", issueId)), new IssueByIdMapper(issueId));
            }
        }).toList();
        Intrinsics.checkNotNullExpressionValue(issues, "Flowable.fromIterable(is\u2026      }\n        .toList()");
        return issues;
    }
}
