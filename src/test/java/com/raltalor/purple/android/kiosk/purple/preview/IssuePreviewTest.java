package com.raltalor.purple.android.kiosk.purple.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.purple.Await;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.content.manager.database.ContentDatabase;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.KioskUtils;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;
import com.raltalor.purple.android.kiosk.purple.model.ModelConvertersKt;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.parser.KioskXmlReader;
import com.raltalor.purple.android.kiosk.purple.purchases.PurchaseManager;
import com.raltalor.purple.android.kiosk.purple.service.PurpleIssueContentManager;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;

import io.reactivex.Maybe;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J06: the preview of Weekly 2 (paid, not bought) offers its preview package for download; the
 * download cell shows (its storytelling page comes from the app's assets) and fetches the server's
 * weekly-2-preview package, and the preview then lists its table of contents as page cells.
 */
@RunWith(RobolectricTestRunner.class)
public class IssuePreviewTest {

    private final Application context = RuntimeEnvironment.getApplication();

    private Kiosk kiosk;
    private PurchaseManager purchases;
    private ConnectivityMonitor online;
    private AndroidContentManager contentManager;
    private PurpleIssueContentManager issueStore;

    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, Object answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? answer : null);
    }

    /** The kiosk presenter only finds the issues of the kiosk here; its constructor's services are not needed. */
    private KioskPresenter presenter() throws Exception {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        final class KioskIssues extends KioskPresenter {
            private Kiosk current;

            private KioskIssues() {
                super(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            }

            @Override
            public Maybe<Issue> findIssueById(String id) {
                IssueEntity item = KioskUtils.findItem(current, id);
                return item instanceof Issue ? Maybe.just((Issue) item) : Maybe.empty();
            }
        }
        KioskIssues presenter = (KioskIssues) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, KioskIssues.class);
        presenter.current = kiosk;
        return presenter;
    }

    @Before
    public void setUp() throws Exception {
        LocalServer server = LocalServer.start();
        kiosk = ModelConvertersKt.convertKiosk(KioskXmlReader.INSTANCE.parse2(new ByteArrayInputStream(server.kioskXml())));
        KioskUtils.linkHierarchy(kiosk);
        KioskConfiguration configuration = new KioskConfiguration(context, stub(AppSettings.class, false));
        online = stub(ConnectivityMonitor.class, true);
        // Purchases as the app checks them, with a store that knows of no purchase.
        purchases = new PurchaseManager(context, configuration, stub(BillingService.class, false), null,
                new SharedPreferencesDataService(context.getResources(), context.getSharedPreferences("p5-preview", Context.MODE_PRIVATE)),
                stub(EntitlementManager.class, false), online, stub(IssueListener.class, false));
        ContentDatabase database = Room.inMemoryDatabaseBuilder(context, ContentDatabase.class).allowMainThreadQueries().build();
        contentManager = new AndroidContentManager(context, database, new OkHttpClient());
        contentManager.createInitCompletable().blockingAwait();
        // Packages come from base_url/packages/{appId}/{bundleId}/{file}, as PackageDownloadUrlResolver builds them.
        issueStore = new PurpleIssueContentManager(contentManager, stub(EntitlementManager.class, false), purchases, configuration,
                stub(SettingsStore.class, false), stub(IssueListener.class, false), stub(IssueApi.class, false), online,
                bundle -> HttpUrl.get("http://127.0.0.1:8765/packages/app/" + bundle.getId() + "/" + bundle.getFileName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T await(List<Object> states, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object state : states) {
                if (type.isInstance(state)) {
                    return type.cast(state);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + states);
    }

    private static void layOut(RecyclerView recycler) {
        shadowOf(Looper.getMainLooper()).idle();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(4096, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 4096, 1024);
    }

    @Test
    public void thePreviewPackageDownloadsAndShowsItsTableOfContents() throws Exception {
        PreviewPresenter viewModel = new PreviewPresenter("weekly-2", presenter(), purchases, issueStore);
        List<Object> states = new CopyOnWriteArrayList<>();
        viewModel.getViewState().subscribe(states::add);

        // Weekly 2 is paid and not bought, so its preview package is offered.
        PreviewPresenter.PreviewState.PreviewIssueDownloadAvailable available =
                await(states, PreviewPresenter.PreviewState.PreviewIssueDownloadAvailable.class);
        assertEquals("weekly-2-preview", available.getPreviewIssue().getId());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        // The cells are laid out side by side, as in landscape.
        recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        PreviewAdapter adapter = new PreviewAdapter(activity, issueStore, online);
        // What KioskIssuePreviewFragment does on a download request.
        adapter.setListener(new PreviewAdapter.PreviewListener() {
            @Override
            public void onDownloadRequested(IssueEntity issue) {
                issueStore.selectIssue(issue);
            }

            @Override
            public void onDownloadUnavailable() {
            }

            @Override
            public void onTocPageSelected(IssueEntity issue, NavigationNode node) {
            }
        });
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        adapter.setIssue(available.getPreviewIssue());
        layOut(recycler);
        // Row 0 is the issue info placeholder, row 1 the download cell: its storytelling page (an app asset) shows it.
        assertEquals(2, adapter.getItemCount());
        View cell = recycler.findViewHolderForAdapterPosition(1).itemView;
        Await.await("download cell shown", () -> cell.findViewById(ViewIds.container_download_ui).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(StringResources.tap_to_download), ((TextView) cell.findViewById(ViewIds.txt_preview_download_state)).getText().toString());
        cell.findViewById(ViewIds.container_download).performClick();

        PreviewPresenter.PreviewState.PreviewIssueDownloaded downloaded =
                await(states, PreviewPresenter.PreviewState.PreviewIssueDownloaded.class);
        assertTrue(downloaded.getContentBundle() != null);
        adapter.update(downloaded.getPreviewIssue(), downloaded.getTocNavigation(), downloaded.getContentBundle(), downloaded.getContentProvider());
        layOut(recycler);

        assertEquals(2, adapter.getItemCount());
        View page = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("The week in brief", ((TextView) page.findViewById(ViewIds.txt_page_title)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(ViewIds.txt_page_label)).getText().toString());
    }
}
