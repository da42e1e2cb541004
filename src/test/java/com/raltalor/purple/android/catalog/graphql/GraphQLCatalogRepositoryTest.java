/*
 * Tests the GraphQL catalog repository against an OkHttp client whose interceptor records every
 * request body. The interceptor then either answers with the canned JSON held in answer or passes
 * the call on to the local server. The repository writes into an in-memory Room catalog database,
 * and sync chains the steps of a catalog sync in order: fetch the issue details for pub-1, store
 * the issues, then store their previews. JUnit creates a new instance for each test, so every test
 * gets its own database, request list and repository, and the database is closed after each one.
 */
package com.raltalor.purple.android.catalog.graphql;

import static com.raltalor.purple.android.app.purple.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.room.Room;

import com.apollographql.apollo.cache.normalized.lru.EvictionPolicy;
import com.apollographql.apollo.cache.normalized.lru.LruNormalizedCacheFactory;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.purple.Await;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue;
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContent2;
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPreviewIssue;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;

import io.reactivex.Completable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The catalog sync asks the GraphQL server for the details of the issues, maps the answer and stores the
 * publication, issues, previews and contents in the catalog database; a second sync updates what changed, and a
 * server error leaves the stored catalog as it was (a mutation: SubscriptionCodesRepositoryTest).
 */
@RunWith(RobolectricTestRunner.class)
public class GraphQLCatalogRepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * allowMainThreadQueries lets the repository and the asserts use the in-memory database from
     * the test thread, where Room would otherwise refuse queries.
     */
    private final CatalogDatabase database = Room.inMemoryDatabaseBuilder(context, CatalogDatabase.class).allowMainThreadQueries().build();
    /**
     * Request bodies are kept in the order sent, so requests.get(0) is the first query of a test.
     */
    private final List<String> requests = new ArrayList<>();
    /** The canned answer, or null for the local server's. */
    private String answer = "";

    /**
     * The body is copied into a buffer and read as UTF-8 before the answer is chosen, so every
     * request is recorded whether it is canned or forwarded.
     */
    private final OkHttpClient server = new OkHttpClient.Builder().addInterceptor(chain -> {
        Buffer body = new Buffer();
        chain.request().body().writeTo(body);
        requests.add(body.readUtf8());
        // A null answer forwards the request unchanged to the local server at the repository's
        // URL.
        if (answer == null) {
            return chain.proceed(chain.request());
        }
        // Any other value, even an empty string, comes back as a 200 application/json response, so
        // GraphQL errors arrive in the body and not as HTTP failures.
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(answer, MediaType.get("application/json"))).build();
    }).build();

    /**
     * The entitlement manager stub answers null to every call, the subscription code source
     * answers an empty set for getCodes, and the issue store is a lazy value that yields null.
     */
    private final GraphQLCatalogRepository repository = GraphqlClientFactory.createCatalogClient(context,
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
            }, "Pixel", "15", 411, stub(EntitlementManager.class, false),
                    () -> stub(SubscriptionCodeSource.class, true)),
            database,
            kotlin.LazyKt.lazy(() -> (IssueStore) null),
            server,
            new LruNormalizedCacheFactory(EvictionPolicy.NO_EVICTION));

    /** An interface whose methods answer null, or an empty set for the subscription codes. */
    private static <T> T stub(Class<T> type, boolean emptyCodes) {
        // One invocation handler serves every method of the interface, including those inherited
        // from Object, and decides by the method name alone.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> emptyCodes && method.getName().equals("getCodes") ? Collections.emptySet() : null));
    }

    private void sync() throws InterruptedException {
        // Asking with null for the first two arguments and a singleton list holding pub-1 produces
        // the OR filter on publication id that the first test finds in the request body.
        List<CatalogIssue> issues = Await.<List<CatalogIssue>>await(c -> repository.getLocalIssueDetails(null, null, Collections.singletonList("pub-1"), false, c));
        // Issues are stored before previews, and the previews come from the same fetched issues,
        // so both tables reflect one server answer.
        await(c -> repository.updateIssues(issues, c));
        List<CatalogPreviewIssue> previews = issues.stream().map(CatalogIssue::getPreview).collect(Collectors.toList());
        await(c -> repository.updatePreviewIssues(previews, c));
    }

    private List<CatalogIssue> storedIssues() throws InterruptedException {
        return await(c -> repository.loadAllIssues(c));
    }

    /**
     * Builds a one-issue catalog answer with __typename on every object; version and name vary the
     * issue between syncs, and assets is inserted raw into the assets array, so an empty string
     * gives an issue with no assets.
     */
    private static String issuesAnswer(int version, String name, String assets) {
        return "{\"data\":{\"catalog\":{\"__typename\":\"Catalog\",\"issuesConnection\":{\"__typename\":\"CatalogIssuesConnection\","
                + "\"pageInfo\":{\"__typename\":\"PageInfo\",\"hasNextPage\":false},\"totalCount\":1,"
                + "\"edges\":[{\"__typename\":\"CatalogIssuesEdge\",\"cursor\":\"c1\",\"node\":{\"__typename\":\"Issue\","
                + "\"id\":\"issue-1\",\"version\":" + version + ",\"name\":\"" + name + "\",\"alias\":\"spring\",\"externalId\":\"ext-1\","
                + "\"contentLength\":\"2048\",\"publicationDate\":\"2024-03-01T10:00:00Z\",\"purchasable\":true,\"productId\":\"prod-1\","
                + "\"comingSoon\":false,\"deleted\":false,\"properties\":[{\"__typename\":\"IssueProperty\",\"key\":\"color\",\"value\":\"red\"}],"
                + "\"publication\":{\"__typename\":\"Publication\",\"id\":\"pub-1\",\"name\":\"Weekly\","
                + "\"properties\":[{\"__typename\":\"PublicationProperty\",\"key\":\"channel\",\"value\":\"true\"}],"
                + "\"tocSettings\":{\"__typename\":\"TocSettings\",\"enabled\":true,\"style\":\"LARGE\"}},"
                + "\"purchaseData\":{\"__typename\":\"IssuePurchaseData\",\"purchased\":true,\"purchasedBy\":[\"ENTITLEMENT\"]},"
                + "\"contentBundles\":[{\"__typename\":\"ContentBundle\",\"id\":\"bundle-1\",\"url\":\"http://h/b1\",\"contentLength\":\"1024\"}],"
                + "\"assets\":[" + assets + "],"
                + "\"preview\":{\"__typename\":\"PreviewIssue\",\"id\":\"preview-1\",\"version\":1,\"contentLength\":\"512\","
                + "\"contentBundles\":[{\"__typename\":\"ContentBundle\",\"id\":\"preview-bundle\",\"url\":\"http://h/p1\",\"contentLength\":\"512\"}],"
                + "\"assets\":[]}}}]}}}}";
    }

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    @After
    public void close() {
        // Each test's in-memory database is closed here, after the asserts have read it.
        database.close();
    }

    @Test
    public void theSyncStoresTheServersCatalogAndASecondSyncUpdatesIt() throws InterruptedException {
        answer = issuesAnswer(1, "Spring", "{\"__typename\":\"Asset\",\"id\":\"asset-1\",\"url\":\"http://h/a1\",\"contentLength\":\"10\"}");
        sync();

        assertTrue(requests.get(0), requests.get(0).contains("\"operationName\":\"LocalIssueDetailsQuery\""));
        assertTrue(requests.get(0), requests.get(0).contains(
                "\"filter\":{\"OR\":[{\"publication\":{\"id\":{\"negated\":false,\"operation\":\"EQUAL\",\"value\":\"pub-1\"}}}]}"));
        // Traced through the mapping: the name comes as is, externalId becomes the description,
        // and contentLength "2048" is parsed to a size of 2048.
        CatalogIssue stored = storedIssues().get(0);
        assertEquals("Spring", stored.getName());
        assertEquals("ext-1", stored.getDescription());
        assertEquals(2048L, stored.getSize());
        assertTrue(stored.isPurchased());
        assertEquals("Weekly", stored.getInfo().getName());
        assertEquals(Collections.singletonMap("color", "red"), stored.getMetadata());
        // Two contents: bundle-1 from contentBundles plus asset-1 from assets.
        assertEquals(2, stored.getIssueContents().size());
        assertEquals(1, stored.getArticles().size());
        // The preview keeps its issue's id, and its single content bundle is typed CONTENT_BUNDLE.
        CatalogPreviewIssue preview = Await.<List<CatalogPreviewIssue>>await(c -> repository.loadPreviewIssues(c)).get(0);
        assertEquals("issue-1", preview.getIssueId());
        assertEquals(CatalogIssueContentType.CONTENT_BUNDLE, preview.getIssueContents().get(0).getType());

        // The second answer raises the version to 2, renames the issue and drops the asset.
        answer = issuesAnswer(2, "Spring (new)", "");
        sync();

        CatalogIssue updated = storedIssues().get(0);
        assertEquals(2, updated.getVersion());
        assertEquals("Spring (new)", updated.getName());
        // Only bundle-1 remains, so the update replaces the stored contents instead of adding to
        // them.
        assertEquals(Collections.singletonList("bundle-1"),
                updated.getIssueContents().stream().map(CatalogIssueContent2::getId).collect(Collectors.toList()));
    }

    @Test
    public void aServerErrorLeavesTheStoredCatalogAsItWas() throws InterruptedException {
        answer = issuesAnswer(1, "Spring", "");
        sync();
        // An answer with an errors array and no data.
        answer = "{\"errors\":[{\"message\":\"catalog unavailable\"}]}";

        try {
            // The failure must surface from sync as an ApolloException carrying the server's
            // message.
            sync();
            fail("the server's error must reach the caller");
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof ApolloException);
            assertEquals("catalog unavailable", e.getMessage());
        }
        // One issue named Spring remains, so the failed fetch neither deleted nor renamed the
        // stored one.
        assertEquals(1, storedIssues().size());
        assertEquals("Spring", storedIssues().get(0).getName());
    }

    @Test
    public void aCategoryFilterByNameFiltersTheCategoriesByName() {
        // This test goes to the local server, so the local server's answer decides the page.
        answer = null;

        // Only the name filter is set, as EQUAL to News and not negated; every other argument is
        // null or false.
        Page<CatalogCategory> page = repository.getCategories(new CategoryFilter(null, null, null, null,
                new StringFilter(false, StringOperation.EQUAL, "News"), null, null), null, null, null, false, null, null, null, null).blockingGet();

        // Only the field that is set appears in the serialized filter.
        assertTrue(requests.get(0), requests.get(0).contains("\"filter\":{\"name\":{\"negated\":false,\"operation\":\"EQUAL\",\"value\":\"News\"}}"));
        assertEquals(1, page.getNodes().size());
        // The node's toString begins with its id and name, so one prefix check covers both mapped
        // fields.
        assertTrue(page.getNodes().get(0).toString(), page.getNodes().get(0).toString().startsWith("CatalogCategory(id=news, name=News,"));
    }
}
