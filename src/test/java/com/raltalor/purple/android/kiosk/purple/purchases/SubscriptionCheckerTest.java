/*
 * Runs SubscriptionChecker.checkProductSubscription against the receipt API of the server started
 * by LocalServer.start(), reached through Retrofit with Gson and RxJava2 adapters. BillingService,
 * SecureDataService and ConnectivityMonitor are dynamic proxies, so each test controls the receipt
 * and can read whatever the checker caches. The billing proxy reads the receipt field at call
 * time, so a test assigns it after setUp and before calling the checker. The data proxy writes
 * through to the stored map, which the assertions then read back.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;
import com.raltalor.purple.android.kiosk.purple.model.network.Receipt;
import com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI;
import com.raltalor.purple.android.migration.SecureDataService;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The stand-in server's receipt check (subscriptions/check) decides what a subscription grants; a receipt it
 * cannot verify grants nothing and is not cached.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionCheckerTest {

    /**
     * Backing store for the SecureDataService proxy: putString writes here and getString reads
     * here, so a test can check exactly what the checker cached and under which key.
     */
    private final Map<String, String> stored = new HashMap<>();
    /**
     * Read on every getSkuTitles call rather than captured when the proxy is built; that is why
     * each test can assign it after setUp.
     */
    private String receipt;
    private SubscriptionChecker checker;

    @Before
    public void setUp() throws Exception {
        // The stand-in server's receipt check, which knows the receipts of stubs/server/server.json.
        LocalServer.start();
        SubscriptionAPI api = new Retrofit.Builder().baseUrl("http://127.0.0.1:8765/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(SubscriptionAPI.class);
        // getSkuTitles answers a fresh mutable map with a single "receipt" entry holding the
        // current receipt; every other billing method answers the string "google".
        BillingService billing = proxy(BillingService.class, (name, args) ->
                name.equals("getSkuTitles") ? new HashMap<>(Collections.singletonMap("receipt", receipt)) : "google");
        SecureDataService data = proxy(SecureDataService.class, (name, args) -> {
            if (name.equals("putString")) {
                // Returns the previous value, as Map.put does; a null here means the key was new.
                return stored.put((String) args[0], (String) args[1]);
            }
            // getString falls back to the caller's default (its second argument) when the key is
            // absent; every other data method answers null.
            return name.equals("getString") ? stored.getOrDefault((String) args[0], (String) args[1]) : null;
        });
        // Every connectivity call answers true, so the checker always sees a connection.
        ConnectivityMonitor connectivity = proxy(ConnectivityMonitor.class, (name, args) -> true);
        checker = new SubscriptionChecker(billing, data, connectivity, api);
    }

    @Test
    public void verifiedReceiptGrantsWhatTheServerLists() {
        receipt = "receipt-weekly";
        // blockingGet waits on the test thread for the server's answer.
        Response<Receipt> response = checker.checkProductSubscription("com.example.weekly.sub").blockingGet();

        Receipt granted = response.body();
        assertEquals(java.util.Arrays.asList("weekly-1", "weekly-2"), granted.getAvailableIssues());
        assertEquals(Collections.singletonList("weekly"), granted.getAvailablePublications());
        assertTrue(granted.isValid());
        // The verified receipt is cached as JSON under "sub" followed by the product id; parsing
        // it back must give a Receipt equal to the one returned.
        assertEquals(granted, Receipt.fromJson(stored.get("subcom.example.weekly.sub")));
    }

    @Test
    public void unverifiableReceiptGrantsNothing() {
        receipt = "forged-receipt";
        // ignoreElement turns the Single into a Completable, whose blockingGet returns the error
        // rather than throwing it, and returns null on success.
        Throwable error = checker.checkProductSubscription("com.example.weekly.sub").ignoreElement().blockingGet();

        assertEquals(SubscriptionCheckerException.noActiveSubscription().getMessage(), error.getMessage());
        // A refused receipt leaves the cache key unset.
        assertNull(stored.get("subcom.example.weekly.sub"));
    }

    /**
     * Reduces a proxied call to its method name and arguments, so each stub is a single lambda.
     */
    interface Answer {
        Object answer(String name, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        // args is null for a method that takes no arguments, so an Answer must not index into it
        // for such methods.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (self, method, args) -> answer.answer(method.getName(), args));
    }
}
