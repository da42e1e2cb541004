/*
 * Each test builds a real GraphQLCatalogRepository that talks to the local server and stores into
 * an in-memory catalog database, and seeds it with the weekly's issues. It then rewrites one
 * stored issue as an older version and runs the catalog worker synchronously through doWork. The
 * worker is not built directly: it is looked up by class in KioskWorkerFactory's map, whose
 * provider yields a CatalogWorkerFactory that gets its synchronizer from CatalogManagerFactory.
 * The whole lookup chain is therefore exercised. The repository, the synchronizer and the
 * assertions all share one database, which is closed after each test.
 */
package com.raltalor.purple.android.app.purple.kiosk.catalog;

import static com.raltalor.purple.android.app.purple.Await.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.room.Room;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.apollographql.apollo.cache.normalized.lru.EvictionPolicy;
import com.apollographql.apollo.cache.normalized.lru.LruNormalizedCacheFactory;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.purple.Await;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPreviewIssue;
import com.raltalor.purple.android.catalog.graphql.ApolloQueryProvider;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.catalog.graphql.GraphqlClientFactory;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.migration.PersistentDataService;

import io.reactivex.Completable;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.inject.Provider;

import localserver.LocalServer;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WorkManager's factory finds the catalog worker through KioskWorkerFactory and CatalogWorkerFactory, and the
 * worker's CatalogSyncManager refreshes the issues stored in the catalog database, and stores their previews, from the
 * local GraphQL server.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogSynchronizationWorkerTest {

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * A field initializer runs once per test instance, so every test starts from an empty
     * in-memory catalog.
     */
    private final CatalogDatabase database = Room.inMemoryDatabaseBuilder(application, CatalogDatabase.class).allowMainThreadQueries().build();

    @BeforeClass
    public static void startServer() throws Exception {
        // The route is added once for the class and answers every request on its path with HTTP
        // 500. A repository reaches it only when its URL points at j04/graphql.
        LocalServer.start().route("j04/graphql", (server, exchange, path) ->
                server.send(exchange, 500, "text/plain", "catalog unavailable".getBytes(StandardCharsets.UTF_8)));
    }

    @After
    public void close() {
        database.close();
    }

    /** An interface whose methods answer null, or an empty set for the subscription codes. */
    private static <T> T stub(Class<T> type) {
        // The dynamic proxy answers every call with null, except getCodes, which returns an empty
        // set. A method with a primitive return type would throw NullPointerException when the
        // null is unboxed.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getName().equals("getCodes") ? Collections.emptySet() : null));
    }

    private GraphQLCatalogRepository repository(String url) {
        // Only the URL differs between the working and the failing repository. The app, device and
        // key values are fixed, collaborators are stubbed, and the normalized cache never evicts.
        return GraphqlClientFactory.createCatalogClient(application, HttpUrl.get(url),
                new ApolloQueryProvider("app-1", "6.2.8", "key-1", "ANDROID", false, new AppInitializer() {
                    @Override
                    public Completable init() {
                        // init completes at once, so query setup never waits on app
                        // initialization.
                        return Completable.complete();
                    }

                    @Override
                    public String getName() {
                        return "device-1";
                    }
                }, "Pixel", "15", 411, stub(EntitlementManager.class), () -> stub(SubscriptionCodeSource.class)),
                database, kotlin.LazyKt.lazy(() -> stub(IssueStore.class)), new OkHttpClient(),
                new LruNormalizedCacheFactory(EvictionPolicy.NO_EVICTION));
    }

    /** The worker that WorkManager's factory makes, with the synchronizer that CatalogManagerFactory builds. */
    private ListenableWorker worker(GraphQLCatalogRepository repository) {
        // As a Provider, the synchronizer is built only when CatalogWorkerFactory asks for it, and
        // again on each request.
        Provider<CatalogSynchronizer> synchronizer = () -> CatalogManagerFactory.newInstance(application, repository,
                stub(BillingClient.class), stub(IssueActionsHost.class), stub(IssueController.class), stub(IssueStore.class),
                database, stub(PersistentDataService.class), () -> null);
        Provider<ChildWorkerFactory> catalogFactory = () -> new CatalogWorkerFactory(synchronizer);
        // The map is keyed by worker class. createWorker finds its entry from the class name, and
        // an unknown name is rejected with IllegalArgumentException, as the last test shows.
        KioskWorkerFactory factory = new KioskWorkerFactory(
                Collections.<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>singletonMap(
                        CatalogSynchronizationWorker.class, catalogFactory));
        // The parameters carry a random id, empty input and no tags, and the factory itself is
        // their worker factory. The null executor and updater arguments go unused because the
        // worker is never scheduled, only called through doWork.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), null, factory, null, null);
        // The result is cast to Worker by the callers because only Worker offers a synchronous
        // doWork.
        return factory.createWorker(application, CatalogSynchronizationWorker.class.getName(), parameters);
    }

    /** Stores the weekly's issues as the storefront does, then makes the stored Weekly 2 an old version. */
    private void storeAnOldWeekly(GraphQLCatalogRepository repository) throws InterruptedException {
        // Await blocks until the repository's callback delivers the list, which is then written
        // back through updateIssues, as the storefront stores what it shows.
        List<CatalogIssue> shown = await(c -> repository.getLocalIssueDetails(null, null, Collections.singletonList("weekly"), true, c));
        await(c -> repository.updateIssues(shown, c));
        // The raw SQL bypasses the repository. It sets version 1 and a name ending in "(old)", so
        // a refresh shows in both fields, and a failed one leaves the name as it is.
        database.getOpenHelper().getWritableDatabase().execSQL("UPDATE issues SET version = ?, name = ? WHERE id = ?",
                new Object[] {1, "Weekly 2 (old)", "weekly-2"});
    }

    /** The stored issues by id. */
    private static Map<String, CatalogIssue> stored(GraphQLCatalogRepository repository) throws InterruptedException {
        Map<String, CatalogIssue> stored = new HashMap<>();
        // The explicit type argument fixes await's result type, which the callback lambda alone
        // cannot infer.
        for (CatalogIssue issue : Await.<List<CatalogIssue>>await(c -> repository.loadAllIssues(c))) {
            // Issues are keyed by id, so a duplicate id would keep only the last one loaded.
            stored.put(issue.getId(), issue);
        }
        return stored;
    }

    @Test
    public void theWorkerRefreshesTheStoredIssuesFromTheServer() throws Exception {
        GraphQLCatalogRepository repository = repository("http://127.0.0.1:8765/graphql");
        // The seed goes through the same repository the worker will use, so both read and write
        // one database.
        storeAnOldWeekly(repository);

        assertEquals(ListenableWorker.Result.success(), ((Worker) worker(repository)).doWork());

        Map<String, CatalogIssue> stored = stored(repository);
        // The refresh must neither drop nor add issues: exactly the two seeded ids remain.
        assertEquals(Set.of("weekly-1", "weekly-2"), stored.keySet());
        // Version 2 and the plain name replace the seeded version 1 and "(old)" name.
        assertEquals(2, stored.get("weekly-2").getVersion());
        assertEquals("Weekly 2", stored.get("weekly-2").getName());
        assertEquals("The Weekly", stored.get("weekly-2").getInfo().getName());
        // The sync also stores previews: one, with its own id, tied to weekly-2 through its issue
        // id.
        List<CatalogPreviewIssue> previews = await(c -> repository.loadPreviewIssues(c));
        assertEquals(1, previews.size());
        assertEquals("weekly-2-preview", previews.get(0).getId());
        assertEquals("weekly-2", previews.get(0).getIssueId());
    }

    @Test
    public void aServerErrorIsRetriedLaterAndLeavesTheStoredCatalog() throws Exception {
        // The seed comes from the working endpoint. The failing repository then shares the same
        // in-memory database, so it sees those rows.
        storeAnOldWeekly(repository("http://127.0.0.1:8765/graphql"));
        GraphQLCatalogRepository failing = repository("http://127.0.0.1:8765/j04/graphql");

        // The 500 from the server makes the worker ask to be retried rather than report failure or
        // success.
        assertEquals(ListenableWorker.Result.retry(), ((Worker) worker(failing)).doWork());

        // The seeded row is untouched, so its "(old)" name is still stored.
        assertEquals("Weekly 2 (old)", stored(failing).get("weekly-2").getName());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownWorkerClassIsRejected() {
        // The provider hands out a synchronizer that does nothing.
        Provider<ChildWorkerFactory> catalogFactory = () -> new CatalogWorkerFactory(() -> () -> { });
        // String is not a key in the map, so IllegalArgumentException is expected. Null parameters
        // suffice because no worker is built for that name.
        new KioskWorkerFactory(Collections.<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>singletonMap(
                CatalogSynchronizationWorker.class, catalogFactory))
                .createWorker(RuntimeEnvironment.getApplication(), String.class.getName(), null);
    }
}
