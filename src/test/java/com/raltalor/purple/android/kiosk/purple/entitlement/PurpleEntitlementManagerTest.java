/*
 * Tests PurpleEntitlementManager on its own against the local server's entitlement routes. setUp
 * builds a new manager with real preferences, a real UserRolesManager and a Retrofit client. Every
 * other collaborator is a proxy whose methods do nothing and return null. A MetadataProvider proxy
 * records the listeners handed to it, so the test can check that the manager subscribes itself.
 * The preferences live in one named SharedPreferences file that every manager built in a test
 * shares. Calling setUp again therefore acts like an app restart that reads back what the last
 * login stored.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.ReleaseMode;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.UserRolesManager;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * Logging in with user name and password against the server's entitlement routes stores the
 * session and the account's roles; logging out ends the session (a wrong password: EntitlementLoginScreenTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PurpleEntitlementManagerTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * A named preferences file holds the session; every manager built from this field, including
     * one from a second setUp call, reads and writes the same data.
     */
    private final SharedPreferencesDataService preferences = new SharedPreferencesDataService(context.getResources(),
            context.getSharedPreferences("p5-entitlement", Context.MODE_PRIVATE));
    /**
     * Filled by the metadata proxy and never cleared, so each setUp call can add to it.
     */
    private final List<MetadataProvider.MetadataListener> metadataListeners = new ArrayList<>();
    private UserRolesManager roles;
    private PurpleEntitlementManager manager;

    /**
     * Every method of the proxy returns null; a method with a primitive return type would throw
     * NullPointerException on unboxing, so only collaborators whose used methods are void or
     * return objects can be stubbed this way.
     */
    private static <T> T stub(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null));
    }

    @Before
    public void setUp() throws Exception {
        // setUp runs a second time inside aLoginIsStillReportedAfterARestart, so the server is
        // started again there as well.
        LocalServer.start();
        // Built the same way as the app's KioskModule client, but its base URL points to the local
        // server.
        Retrofit retrofit = KioskModuleRetrofit.entitlement(HttpUrl.get("http://127.0.0.1:8765/"));
        roles = new UserRolesManager(preferences, stub(AppMenuController.class));
        MetadataProvider metadata = (MetadataProvider) Proxy.newProxyInstance(MetadataProvider.class.getClassLoader(),
                new Class<?>[] {MetadataProvider.class}, (proxy, method, args) -> {
                    // Only addListener calls are recorded; every other call on the metadata proxy
                    // returns null.
                    if (method.getName().equals("addListener")) {
                        metadataListeners.add((MetadataProvider.MetadataListener) args[0]);
                    }
                    return null;
                });
        // One Retrofit instance is passed both directly and as the source of EntitlementAPI, so
        // the manager's raw calls and its typed API calls go to the same server.
        manager = new PurpleEntitlementManager(new KioskConfiguration(context, stub(AppSettings.class)), preferences, retrofit,
                retrofit.create(EntitlementAPI.class), stub(IssueListener.class), roles, metadata,
                new RequestParameters(context, "app-1", ReleaseMode.TEST, "1", null), stub(ActionUrlManager.class));
    }

    @Test
    public void loginStoresTheSessionAndLogoutEndsIt() {
        // blockingGet waits on the test thread until the login request has finished, so the
        // assertions below see what it stored.
        manager.login("reader@example.com", "secret").blockingGet();

        assertEquals(EntitlementManager.LoginState.LOGGED_IN, manager.getLoginState().getValue());
        assertTrue(manager.isEntitled());
        assertEquals("reader@example.com", manager.getAccountId());
        // The roles list is replaced with the account's roles from the server, here exactly one.
        assertEquals(Collections.singletonList("subscriber"), roles.getItems());
        // A single entry shows the manager registered itself exactly once as a metadata listener.
        assertEquals(Collections.singletonList(manager), metadataListeners);
        assertEquals("reader@example.com", manager.getMetadata().get("entitlement_login"));
        // The stored access token is accepted by the server's verification.
        assertNotNull(manager.loginWithOAuth().blockingGet().getSessionToken());

        // After this call the state is logged out and the roles fall back to the anonymous role,
        // so the call itself ends the session.
        manager.getEntitlementInfo().blockingGet();

        assertEquals(EntitlementManager.LoginState.LOGGED_OUT, manager.getLoginState().getValue());
        assertFalse(manager.isEntitled());
        assertEquals(Collections.singletonList("ROLE_ANONYMOUS"), roles.getItems());
    }

    @Test
    public void aLoginIsStillReportedAfterARestart() throws Exception {
        manager.login("reader@example.com", "secret").blockingGet();

        // A new manager over the same preferences file must restore the logged-in state from what
        // the login stored; nothing else carries over from the old manager.
        setUp();

        assertEquals(EntitlementManager.LoginState.LOGGED_IN, manager.getLoginState().getValue());
    }

    /** The entitlement Retrofit as the app's KioskModule builds it. */
    private static final class KioskModuleRetrofit {
        /**
         * Retrofit tries converter factories in the order they were added, so
         * NullOnEmptyConverterFactory sees each body before Gson does; validateEagerly checks
         * every EntitlementAPI method in create, so a broken declaration fails in setUp.
         */
        static Retrofit entitlement(HttpUrl url) {
            return new Retrofit.Builder().addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .baseUrl(url).client(new OkHttpClient()).validateEagerly(true).build();
        }
    }
}
