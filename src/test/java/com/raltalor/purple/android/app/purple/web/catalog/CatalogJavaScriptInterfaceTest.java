/*
 * Drives CatalogJavaScriptInterface with a real GraphQLCatalogRepository, which queries
 * LocalServer's GraphQL endpoint and stores its data in an in-memory CatalogDatabase. Every other
 * collaborator is a dynamic-proxy stub from stub() or a NoComponents instance. The bridge answers
 * asynchronously by calling evaluateJavascript on RecordingWebView. answer() runs the main looper
 * and scans the recorded scripts for the first one that names the callback id and is not a
 * callback deletion. A new test instance, database and WebView are made for every test. The
 * WebView is attached to an activity before each test, and the database is closed after it.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import static com.raltalor.purple.android.app.purple.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.room.Room;

import com.apollographql.apollo.cache.normalized.lru.EvictionPolicy;
import com.apollographql.apollo.cache.normalized.lru.LruNormalizedCacheFactory;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.graphql.ApolloQueryProvider;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue;
import com.raltalor.purple.android.catalog.graphql.GraphqlClientFactory;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HTML storefront's catalog calls answer from the local GraphQL catalog: the publications, the issue
 * states of issues not on the device, and PAYMENT_REQUIRED when a paid issue that is not purchased is to download.
 * The page's deleteIssues removes a stored issue from the catalog database and reports an unknown id as NOT_FOUND.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogJavaScriptInterfaceTest {

    /** Records the scripts the bridge sends back to the page. */
    private static final class RecordingWebView extends WebView {
        /**
         * Copy-on-write, because answers may be added from background threads while answer()
         * iterates over the list.
         */
        final List<String> scripts = new CopyOnWriteArrayList<>();

        RecordingWebView() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            // The script is only stored and never run.
            scripts.add(script);
        }
    }

    /** The app's components, none of which the calls here reach. */
    private static final class NoComponents extends ApplicationComponents {
        /**
         * Every getter returns null or false and showFragment does nothing, so any call that does
         * reach a component fails with a null.
         */
        NoComponents(Application application) {
            super(application);
        }

        @Override public javax.inject.Provider<com.raltalor.purple.android.catalogcategories.KioskRepository> getKioskRepositoryProvider() { return null; }
        @Override public java.util.Collection<de.psdev.licensesdialog.model.Notice> getNotices() { return null; }
        @Override public java.util.Map<String, String> getStringMap() { return null; }
        @Override public BillingClient getBillingClient() { return null; }
        @Override public Class<? extends com.raltalor.purple.android.analytics.KioskFragment> getKioskFragmentClass() { return null; }
        @Override public com.raltalor.purple.android.analytics.database.PurchaseStore getPurchaseStoreComponent() { return null; }
        @Override public EntitlementManager getEntitlementManager() { return null; }
        @Override public IssueActionsHost getIssueActionsHost() { return null; }
        @Override public com.raltalor.purple.android.kiosk.purple.IssueApi getIssueApi() { return null; }
        @Override public IssueController getIssueController() { return null; }
        @Override public IssueStore getIssueStore() { return null; }
        @Override public SubscriptionCodeSource getSubscriptionCodeSource() { return null; }
        @Override public String getVersionName() { return null; }
        @Override public boolean navigateTo(String id, android.os.Bundle extras, com.raltalor.purple.android.app.TransitionType type) { return false; }
        @Override public boolean openFragments(List<String> ids, android.os.Bundle extras, com.raltalor.purple.android.app.TransitionType type) { return false; }
        @Override public void showFragment(androidx.fragment.app.Fragment fragment) { }
    }

    /**
     * Instance fields initialize in the order they appear, so application and database already
     * exist when repository is built further down.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private final CatalogDatabase database = Room.inMemoryDatabaseBuilder(application, CatalogDatabase.class).allowMainThreadQueries().build();
    private final RecordingWebView webView = new RecordingWebView();

    /**
     * The server is started once for the class, before any repository query runs.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @After
    public void close() {
        // Each test builds its own in-memory database in a field initializer, and closing it here
        // discards the issues that test stored.
        database.close();
    }

    @Before
    public void showWebView() {
        // Puts the WebView into a set-up activity's content view before each test, so the bridge
        // talks to an attached view.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(webView);
    }

    /** An interface whose methods answer null; online, no subscription codes and no downloaded issues. */
    private static <T> T stub(Class<T> type) {
        // Answers by method name alone, whatever the interface, so the same few names get the same
        // answers everywhere. The default answer is null, and a stubbed method with a primitive
        // return type outside this list would fail when that null is unboxed.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "isConnected":
                    return true;
                case "getCodes":
                    return Collections.emptySet();
                case "getDownloadedIssueIds":
                    return Collections.emptyList();
                // observeState emits false, and removeIssueAction completes at once.
                case "observeState":
                    return Single.just(false);
                case "removeIssueAction":
                    return Completable.complete();
                default:
                    return null;
            }
        }));
    }

    /**
     * One stub shared by the repository, through the lazy below, and by the bridge, so both see
     * the same answers.
     */
    private final IssueStore issueStore = stub(IssueStore.class);
    /**
     * The client points at LocalServer's GraphQL URL on a fixed loopback port and writes into this
     * test's database. The Apollo normalized cache uses an LRU factory with NO_EVICTION.
     */
    private final GraphQLCatalogRepository repository = GraphqlClientFactory.createCatalogClient(application,
            HttpUrl.get("http://127.0.0.1:8765/graphql"),
            new ApolloQueryProvider("app-1", "6.2.8", "key-1", "ANDROID", false, new AppInitializer() {
                // Initialization completes at once, and the name it reports is "device-1".
                @Override
                public Completable init() {
                    return Completable.complete();
                }

                @Override
                public String getName() {
                    return "device-1";
                }
            }, "Pixel", "15", 411, stub(EntitlementManager.class), () -> stub(SubscriptionCodeSource.class)),
            database, kotlin.LazyKt.lazy(() -> issueStore), new OkHttpClient(), new LruNormalizedCacheFactory(EvictionPolicy.NO_EVICTION));

    /**
     * Each call wraps the same webView and repository, with new stubs for the remaining
     * collaborators.
     */
    private CatalogJavaScriptInterface bridge() {
        return new CatalogJavaScriptInterface(webView, new NoComponents(application), repository,
                stub(IssueActionsHost.class), issueStore, stub(BillingClient.class), stub(SubscriptionCodeSource.class),
                stub(EntitlementManager.class), stub(IssueController.class), stub(ConnectivityMonitor.class));
    }

    /** The answer the page gets for the call, once it arrived. */
    private String answer(String callbackId) throws InterruptedException {
        // Up to 500 rounds of running the main looper and sleeping 10 ms, about 5 s. The recorded
        // list is never cleared, so asking again for the same id returns the same script.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String script : webView.scripts) {
                // The id is matched with its quotes, so one id cannot match another that merely
                // starts with it. Deletion scripts also name the id, so they are skipped to reach
                // the real answer.
                if (script.contains("'" + callbackId + "'") && !script.startsWith("window.purple._deleteCallback")) {
                    return script;
                }
            }
            Thread.sleep(10);
        }
        // The failure message lists every recorded script, so a mismatched callback id is easy to
        // spot.
        throw new AssertionError("no answer for " + callbackId + " in " + webView.scripts);
    }

    @Test
    public void theStorefrontGetsTheCatalogAndCannotDownloadAnUnpurchasedIssue() throws Exception {
        CatalogJavaScriptInterface bridge = bridge();

        // Empty params ask for all publications; "The Weekly" and "The Monthly" come from
        // LocalServer's catalog.
        bridge.getPublications("publications", "{}");
        String publications = answer("publications");
        assertTrue(publications, publications.startsWith("window.purple._callCallbackWithResult('publications', "));
        assertTrue(publications, publications.contains("The Weekly") && publications.contains("The Monthly"));

        // weekly-1 is reported NOT_INSTALLED; the stubbed store reports no downloaded issues.
        bridge.getIssueStates("states", "{\"issues\":[{\"issueId\":\"weekly-1\",\"issueVersion\":1}]}");
        String states = answer("states");
        assertTrue(states, states.contains("\"weekly-1\":{") && states.contains("NOT_INSTALLED"));

        // Downloading weekly-2, a paid issue that was not bought, is refused with PAYMENT_REQUIRED
        // and a message.
        bridge.startDownload("download", "{\"issueId\":\"weekly-2\"}");
        assertEquals("window.purple._callCallbackWithError('download', "
                + "{\"code\":\"PAYMENT_REQUIRED\",\"message\":\"Issue is not purchased\"});", answer("download"));
    }

    @Test
    public void callsWithoutAnIssueAreRejected() throws Exception {
        CatalogJavaScriptInterface bridge = bridge();

        // Params without an issueId are rejected before any catalog lookup.
        bridge.startDownload("start", "{}");
        assertEquals("window.purple._callCallbackWithError('start', "
                + "{\"code\":\"ILLEGAL_ARGUMENTS\",\"message\":\"No valid issueId provided\"});", answer("start"));

        // An empty issues array is rejected as well. answer() is called twice here, and both calls
        // return the same recorded error script.
        bridge.getIssueStates("states", "{\"issues\":[]}");
        assertTrue(answer("states"), answer("states").contains("{\"code\":\"ILLEGAL_ARGUMENTS\",\"message\":\"No valid issues provided\"}"));
    }

    @Test
    public void startingDownloadsInstallsTheIssuesItReportsStarted() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        // Records every IssueStore method name. installIssue completes at once, and every other
        // method is forwarded by reflection to the shared stub.
        IssueStore recordingStore = (IssueStore) Proxy.newProxyInstance(IssueStore.class.getClassLoader(), new Class<?>[] {IssueStore.class}, (proxy, method, args) -> {
            calls.add(method.getName());
            return "installIssue".equals(method.getName()) ? Completable.complete() : method.invoke(issueStore, args);
        });
        CatalogJavaScriptInterface bridge = new CatalogJavaScriptInterface(webView, new NoComponents(application), repository,
                stub(IssueActionsHost.class), recordingStore, stub(BillingClient.class), stub(SubscriptionCodeSource.class),
                stub(EntitlementManager.class), stub(IssueController.class), stub(ConnectivityMonitor.class));

        // Asks for a batch download of one issue, weekly-1, which the LocalServer catalog lets the
        // bridge start.
        bridge.startDownloads("downloads", "{\"issueIds\":[\"weekly-1\"]}");

        // The per-issue result reports success with a null errorCode.
        assertEquals("window.purple._callCallbackWithResult('downloads', {\"results\":{\"weekly-1\":{\"success\":true,\"errorCode\":null}}});",
                answer("downloads"));
        // installIssue is the only IssueStore method the batch download called, and it was called
        // exactly once.
        assertEquals(Collections.singletonList("installIssue"), calls);
    }

    @Test
    public void deletingIssuesRemovesTheStoredOnesAndReportsUnknownIds() throws Exception {
        // Fills the catalog database first: Await.await gives the lambda a callback and returns
        // the value that callback receives. The local issue details for publication "weekly" are
        // fetched and then stored with updateIssues.
        List<CatalogIssue> issues = await(c -> repository.getLocalIssueDetails(null, null, Collections.singletonList("weekly"), true, c));
        await(c -> repository.updateIssues(issues, c));

        // One stored id and one id that does not exist, so both kinds of result appear in a single
        // answer.
        bridge().deleteIssues("delete", "{\"issueIds\":[\"weekly-1\",\"nowhere\"]}");

        // Results are keyed by id in request order: weekly-1 succeeds, and "nowhere" fails with
        // NOT_FOUND.
        assertEquals("window.purple._callCallbackWithResult('delete', {\"results\":{\"weekly-1\":{\"success\":true,\"errorCode\":null},"
                + "\"nowhere\":{\"success\":false,\"errorCode\":\"NOT_FOUND\"}}});", answer("delete"));
        List<CatalogIssue> stored = await(c -> repository.loadAllIssues(c));
        // Only weekly-1 was deleted, leaving weekly-2 as the single stored issue.
        assertEquals(Collections.singletonList("weekly-2"), stored.stream().map(CatalogIssue::getId).collect(java.util.stream.Collectors.toList()));
    }
}
