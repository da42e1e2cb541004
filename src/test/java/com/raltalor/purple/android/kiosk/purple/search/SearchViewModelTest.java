/*
 * Runs SearchViewModel.search against the search API of the server started by LocalServer.start(),
 * using the kiosk parsed from that server's kiosk XML. A real PurchaseManager checks purchases,
 * with billing, entitlements and settings stubbed to answer a fixed boolean. The presenter is a
 * KioskPresenter subclass built without running its constructor, and it only hands out the parsed
 * kiosk. The test polls the view model's state until it is loaded, then compares the result rows
 * as labels.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;
import com.raltalor.purple.android.kiosk.purple.model.ModelConvertersKt;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto;
import com.raltalor.purple.android.kiosk.purple.model.network.PageDto;
import com.raltalor.purple.android.kiosk.purple.parser.KioskXmlReader;
import com.raltalor.purple.android.kiosk.purple.purchases.PurchaseManager;
import com.raltalor.purple.android.kiosk.purple.service.SearchAPI;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;

import io.reactivex.Single;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A search asks the server and shows the kiosk's matching issues with their pages (a phrase
 * that matches nothing: KioskSearchFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchViewModelTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Proxy whose boolean-returning methods all answer the given value and whose other methods
     * answer null.
     */
    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, Object answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? answer : null);
    }

    /** The kiosk presenter only hands out the current kiosk here; its constructor's services are not needed. */
    private static KioskPresenter presenterOf(Kiosk kiosk) throws Exception {
        // sun.misc.Unsafe is reached through reflection on its private theUnsafe field, since it
        // offers no public accessor.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        // The local subclass overrides only getCurrentKiosk, which returns whatever current holds.
        final class CurrentKiosk extends KioskPresenter {
            private Kiosk current;

            private CurrentKiosk() {
                // Never executed, because the instance is created by allocateInstance; the super
                // call exists only because a Java constructor must chain to one of
                // KioskPresenter's constructors.
                super(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            }

            @Override
            public Single<Kiosk> getCurrentKiosk() {
                return Single.just(current);
            }
        }
        // allocateInstance creates the object without running any constructor, so every inherited
        // field keeps its default value and only getCurrentKiosk is meant to be called.
        CurrentKiosk presenter = (CurrentKiosk) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, CurrentKiosk.class);
        // Assigned after allocation, since no constructor ran to set it.
        presenter.current = kiosk;
        return presenter;
    }

    private List<?> search(String phrase) throws Exception {
        LocalServer server = LocalServer.start();
        // The kiosk the search results are matched against comes from the same server as the
        // search answers.
        Kiosk kiosk = ModelConvertersKt.convertKiosk(KioskXmlReader.INSTANCE.parse2(new ByteArrayInputStream(server.kioskXml())));
        com.raltalor.purple.android.kiosk.purple.KioskUtils.linkHierarchy(kiosk);
        SearchAPI api = new Retrofit.Builder().baseUrl("http://127.0.0.1:8765/")
                .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(SearchAPI.class);
        // Every AppSettings boolean answers false.
        KioskConfiguration configuration = new KioskConfiguration(context, stub(AppSettings.class, false));
        // Every connectivity boolean answers true, so the view model always sees a connection.
        ConnectivityMonitor online = stub(ConnectivityMonitor.class, true);
        // Purchases as the app checks them, with a store that knows of no purchase.
        PurchaseManager purchases = new PurchaseManager(context, configuration, stub(BillingService.class, false), null,
                new SharedPreferencesDataService(context.getResources(), context.getSharedPreferences("p5-search", Context.MODE_PRIVATE)),
                stub(EntitlementManager.class, false), online, stub(IssueListener.class, false));
        SearchViewModel viewModel = new SearchViewModel(phrase, null, online, configuration, api, presenterOf(kiosk),
                stub(KioskRepository.class, false), purchases);

        // Starts the search, then polls up to 100 rounds of 50 ms (about 5 s), idling the main
        // looper each round until the state is LoadedState.
        viewModel.search();
        for (int i = 0; i < 100 && !(viewModel.getCurrentState() instanceof SearchViewModel.SearchState.LoadedState); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the state never reached LoadedState, this cast throws and the test errors out instead
        // of comparing rows.
        return ((SearchViewModel.SearchState.LoadedState) viewModel.getCurrentState()).getSearchResults();
    }

    @Test
    public void aSearchShowsTheMatchingIssuesAndTheirPages() throws Exception {
        List<?> results = search("Weekly");

        List<String> rows = new ArrayList<>();
        for (Object row : results) {
            // Rows become "issue <id>" or "page <id of its issue>"; any other row type shows up by
            // its class name, so an unexpected row appears in the failure message.
            rows.add(row instanceof IssueDto ? "issue " + ((IssueDto) row).getIssueId()
                    : row instanceof PageDto ? "page " + ((PageDto) row).getIssue().getIssueId() : row.getClass().getSimpleName());
        }
        // Issues of the kiosk that are not channels come as an issue row followed by their matching pages.
        assertEquals(java.util.Arrays.asList("issue weekly-2", "page weekly-2", "page weekly-2", "issue weekly-1", "page weekly-1"), rows);
    }
}
