/*
 * Tests SubscriptionCodesRepository against the local server's GraphQL endpoint. Each test builds
 * a repository from a real catalog client wired with stubbed dependencies, shared preferences and
 * a proxy IssueListener. The proxy records onIssueChanged calls as "key=value" strings in flags,
 * and trackEvent arguments in events. The assertions read those lists next to the repository's add
 * and remove results. JUnit creates a new instance for each test, so every test gets its own
 * fields and in-memory database, closed in close().
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import com.apollographql.apollo.cache.normalized.lru.EvictionPolicy;
import com.apollographql.apollo.cache.normalized.lru.LruNormalizedCacheFactory;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.SubscriptionCode;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.tracking.Trackable;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.graphql.ApolloQueryProvider;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.catalog.graphql.GraphqlClientFactory;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;

import io.reactivex.Completable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import localserver.LocalServer;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A subscription code is checked by the server's CheckSubscriptionCodesMutation; a valid code
 * is stored and reported as active, an invalid one is reported invalid and nothing is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionCodesRepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * In-memory, so each test starts from an empty catalog database. Main-thread queries are
     * allowed because the test thread is the main thread under Robolectric.
     */
    private final CatalogDatabase database = Room.inMemoryDatabaseBuilder(context, CatalogDatabase.class).allowMainThreadQueries().build();
    /**
     * Filled only by the tracking proxy in repository(); flags holds one "key=value" string per
     * onIssueChanged call.
     */
    private final List<String> flags = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();
    private final SharedPreferencesDataService preferences = new SharedPreferencesDataService(context.getResources(),
            context.getSharedPreferences("p5-codes", Context.MODE_PRIVATE));

    private SubscriptionCodesRepository repository() throws Exception {
        LocalServer.start();
        // The catalog client points at the local server's /graphql path. Its other collaborators
        // are fixed values or stubs: an initializer that completes at once, stubbed entitlement
        // manager and code source, and a lazy IssueStore of null.
        GraphQLCatalogRepository catalog = GraphqlClientFactory.createCatalogClient(context,
                HttpUrl.get("http://127.0.0.1:8765/graphql"),
                new ApolloQueryProvider("app-1", "6.2.8", "key-1", "ANDROID", false, new AppInitializer() {
                    @Override
                    public Completable init() {
                        return Completable.complete();
                    }

                    @Override
                    public String getName() {
                        return "device-1";
                    }
                }, "Pixel", "15", 411, stub(EntitlementManager.class),
                        () -> stub(SubscriptionCodeSource.class)),
                database, kotlin.LazyKt.lazy(() -> (IssueStore) null), new OkHttpClient(),
                new LruNormalizedCacheFactory(EvictionPolicy.NO_EVICTION));
        // onIssueChanged("HAS_ACTIVE_SUBSCRIPTION_CODE", true) is recorded as
        // "HAS_ACTIVE_SUBSCRIPTION_CODE=true". trackEvent keeps its first argument, the event.
        // Every call returns null.
        IssueListener tracking = (IssueListener) Proxy.newProxyInstance(IssueListener.class.getClassLoader(), new Class<?>[] {IssueListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onIssueChanged")) {
                        flags.add(args[0] + "=" + args[1]);
                    } else if (method.getName().equals("trackEvent")) {
                        events.add(args[0]);
                    }
                    return null;
                });
        return new SubscriptionCodesRepository(catalog, preferences, tracking);
    }

    /**
     * A proxy of any interface whose getCodes returns an empty set and whose other methods return
     * null, so a stubbed code source reports no codes.
     */
    private static <T> T stub(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getName().equals("getCodes") ? Collections.emptySet() : null));
    }

    @After
    public void close() {
        database.close();
    }

    @Test
    public void aValidCodeIsStoredAndAnInvalidOneIsRefused() throws Exception {
        SubscriptionCodesRepository repository = repository();

        // The code is given with surrounding spaces and in lower case. It is added as "CODE-1234",
        // so the repository trims and upper-cases it.
        SubscriptionCodeSource.AddCodesResult result = repository.addCodes(Collections.singleton(" code-1234 ")).blockingGet();

        assertEquals(Collections.singleton("CODE-1234"), result.getAddedCodes());
        assertEquals(Collections.singletonList("CODE-1234"),
                repository.getCodes().stream().map(SubscriptionCode::getCode).collect(Collectors.toList()));
        // One flag change, set to true, once the first valid code is stored.
        assertEquals(Collections.singletonList("HAS_ACTIVE_SUBSCRIPTION_CODE=true"), flags);

        // The server refuses WRONG-1: it is reported invalid, nothing is added, and the count
        // stays at 1.
        SubscriptionCodeSource.AddCodesResult refused = repository.addCodes(Collections.singleton("WRONG-1")).blockingGet();

        assertEquals(Collections.singleton("WRONG-1"), refused.getInvalidCodes());
        assertTrue(refused.getAddedCodes().isEmpty());
        assertEquals(1, repository.getCodes().size());
    }

    @Test
    public void removingACodeReportsOnlyTheCodesItRemoved() throws Exception {
        SubscriptionCodesRepository repository = repository();
        repository.addCodes(Collections.singleton("CODE-1234")).blockingGet();
        // Clears the activation event, so only the removal's events remain to be checked.
        events.clear();

        // Removes a set holding the stored code and the unknown OTHER. Only the stored one counts
        // as removed, and OTHER is reported invalid.
        SubscriptionCodeSource.RemoveCodesResult result = repository.removeCodes(new java.util.HashSet<>(java.util.Arrays.asList("CODE-1234", "OTHER"))).blockingGet();

        assertEquals(Collections.singleton("CODE-1234"), result.getRemovedCodes());
        assertEquals(Collections.singleton("OTHER"), result.getInvalidCodes());
        assertTrue(repository.getCodes().isEmpty());
        // With no codes left, the last flag change reports false.
        assertEquals("HAS_ACTIVE_SUBSCRIPTION_CODE=false", flags.get(flags.size() - 1));
        assertEquals(Collections.singletonList(new com.raltalor.purple.android.kiosk.purple.analytics.event.SubscriptionCodeDeactivatedEvent("CODE-1234")), events);
    }

    @Test
    public void aCodesDeactivationIsTrackedUnderTheKeyOfItsActivation() throws Exception {
        SubscriptionCodesRepository repository = repository();
        repository.addCodes(Collections.singleton("CODE-1234")).blockingGet();
        repository.removeCodes(Collections.singleton("CODE-1234")).blockingGet();

        // One activation event from the add, then one deactivation event from the remove, in that
        // order.
        assertEquals(2, events.size());
        assertEquals(Collections.singletonMap("SUBSCRIPTION_CODE", "CODE-1234"),
                ((Trackable) events.get(0)).getOptionalParameters());
        // Both events carry the same parameters, SUBSCRIPTION_CODE → CODE-1234.
        assertEquals(((Trackable) events.get(0)).getOptionalParameters(),
                ((Trackable) events.get(1)).getOptionalParameters());
    }
}
