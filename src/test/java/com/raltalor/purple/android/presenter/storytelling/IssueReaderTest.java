package com.raltalor.purple.android.presenter.storytelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.IssueDownloadState;
import com.raltalor.purple.android.app.IssueInstallState;
import com.raltalor.purple.android.analytics.IssueState;
import com.raltalor.purple.android.app.InAppBrowserOptions;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.purple.DefaultActionUrlManager;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.content.ContentState;
import com.raltalor.purple.android.content.PackageInstallState;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.content.manager.database.ContentDatabase;
import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.database.PackageBundle;
import com.raltalor.purple.android.content.manager.database.Storage;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.model.database.TocSettings;
import com.raltalor.purple.android.presenter.storytelling.kiosk.KioskContentPresenter;
import com.raltalor.purple.android.presenter2.PresenterActivity;
import com.raltalor.purple.android.presenter2.PresenterContext;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * J08: an issue downloaded from the local server (its weekly-2 package) opens in the reader
 * (MultiIssuePresenterFragment, StorytellingIssueFragment, IssuePagerFragment), its pages turn, and the
 * table of contents opens. The app's services the reader asks are stand-ins answering for that issue.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueReaderTest {

    /** A stand-in for one of the app's services: the given methods answer the given values, the rest answer nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T service(Class<T> type, Object... answers) {
        Map<String, Object> byName = new HashMap<>();
        for (int i = 0; i < answers.length; i += 2) {
            byName.put((String) answers[i], answers[i + 1]);
        }
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> result = method.getReturnType();
            if (byName.containsKey(method.getName())) {
                return byName.get(method.getName());
            } else if (method.getName().equals("equals")) {
                return proxy == args[0];
            } else if (method.getName().equals("hashCode")) {
                return System.identityHashCode(proxy);
            } else if (result == boolean.class) {
                return false;
            } else if (result == int.class) {
                return 0;
            } else if (result == long.class) {
                return 0L;
            } else if (result == Observable.class) {
                return Observable.never();
            } else if (result == Flowable.class) {
                return Flowable.never();
            } else if (result == Single.class) {
                return Single.never();
            } else if (result == Maybe.class) {
                return Maybe.empty();
            } else if (result == Completable.class) {
                return Completable.complete();
            } else if (result == List.class) {
                return Collections.emptyList();
            } else if (result == Map.class) {
                return Collections.emptyMap();
            }
            return null;
        });
    }

    private static void inject(Object target, String field, Object value) throws Exception {
        Field declared = PurpleKioskContext.class.getDeclaredField(field);
        declared.setAccessible(true);
        declared.set(target, value);
    }

    /** The screen the reader needs around it: an activity that hands out the presenter context. */
    public static class ReaderActivity extends AppCompatActivity implements PresenterActivity {
        static PresenterContext presenterContext;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(R.id.container_content);
            setContentView(root);
            getSupportFragmentManager().beginTransaction().add(R.id.container_content, new MultiIssuePresenterFragment()).commitNow();
        }

        @Override public PresenterContext getPresenterContext() { return presenterContext; }
        @Override public void openFragments(List<String> ids, Bundle bundle, TransitionType transitionType) { }
        @Override public void navigateTo(String url, Bundle bundle, TransitionType transitionType) { }
        @Override public void setSubtitle(String subtitle) { }
        @Override public void setTitle(String title) { }
        @Override public void setOverlayActionBar(boolean overlay) { }
        @Override public void openPage(String url, boolean a, boolean b, boolean c, boolean d, boolean e) { }
        @Override public void openPageWithOptions(String url, boolean a, boolean b, boolean c, boolean d, boolean e, InAppBrowserOptions options) { }
        @Override public void hideActionBar() { }
        @Override public void showActionBar() { }
        @Override public Toolbar getToolbar() { return null; }
        @Override public void setLogoVisibility(boolean visible, boolean left) { }
        @Override public void setToolbarScrollingEnabled(boolean enabled) { }
        @Override public void addConfigListener(PageState pageState) { }
        @Override public void hideStatusBar() { }
        @Override public void showStatusBar() { }
        @Override public void addFragment(Fragment fragment) { }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadedIssueOpensTurnsPagesAndShowsItsTableOfContents() throws Exception {
        // The issue's package downloads from the local server and unpacks to the storage, as the content manager does it.
        LocalServer server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AndroidContentManager manager = new AndroidContentManager(app,
                Room.inMemoryDatabaseBuilder(app, ContentDatabase.class).allowMainThreadQueries().build(), new OkHttpClient());
        manager.setState(bundle -> HttpUrl.get("http://127.0.0.1:8765/packages/local/" + bundle.getId() + "/" + bundle.getFileName()));
        manager.createInitCompletable().blockingAwait();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Storage storage = manager.getActiveStorage().blockingGet();
        manager.addPackage(storage, new ContentPackage("weekly-2", 2, "Weekly 2", storage.getId(), PackageInstallState.UNKNOWN),
                Collections.singletonList(new PackageBundle("weekly-2", "content.pkar", server.archive("weekly-2").length, "weekly-2", 2))).blockingAwait();
        manager.setPaused(true); // lets the downloads run
        for (int i = 0; i < 200 && !(manager.getBundleState("weekly-2", 2) instanceof ContentState.Completed); i++) {
            Thread.sleep(100);
        }
        assertTrue(manager.getBundleState("weekly-2", 2) instanceof ContentState.Completed);
        Issue issue = new Issue("weekly-2", null, null, 0, 1, false, 0L, 0L, 2, false, false, false, false,
                Collections.emptySet(), Collections.emptySet(), "weekly", "Weekly 2", "Weekly 2", "cover.png", null);
        Publication publication = new Publication("weekly", 0, "weekly-2", false, false, false, "", "Weekly", "");
        publication.setTocSettings(new TocSettings("weekly"));
        issue.setPublication(publication);

        IssueApi issues = service(IssueApi.class, "fetchIssue", Maybe.just(issue));
        IssueStore store = service(IssueStore.class, "getContent", manager.getFileAccess("weekly-2"), "observeIssueStateFor",
                Observable.just(new IssueState(IssueInstallState.COMPLETELY_INSTALLED, IssueDownloadState.IDLE, 100, false, null)));
        BillingClient billing = service(BillingClient.class, "isPurchased", true);
        AppSettings settings = service(AppSettings.class);
        PurpleKioskContext kioskContext = new PurpleKioskContext(app);
        inject(kioskContext, "issueRepository", issues);
        inject(kioskContext, "downloadManager", store);
        inject(kioskContext, "issueHandler", billing);
        inject(kioskContext, "contentTracker", service(com.raltalor.purple.android.analytics.IssueController.class));
        inject(kioskContext, "settingsStore", new KioskConfiguration(app, settings));
        // The plugin registry preloads the reader's plugin at the app's start.
        KioskContentPresenter presenter = new KioskContentPresenter(app);
        presenter.onPreload();
        ReaderActivity.presenterContext = service(PresenterContext.class,
                "getPresenterPlugin", presenter,
                "getKioskState", kioskContext,
                "getCatalog", store,
                "getDataStore", billing,
                "getConfig", settings,
                "getActionUrlManager", new DefaultActionUrlManager(app),
                "getSettings", service(com.raltalor.purple.android.app.content.PageStateRepository.class),
                "getNavigator", service(com.raltalor.purple.android.app.ByteCache.class),
                "getMenuFactory", service(com.raltalor.purple.android.app.menu.AppMenuController.class),
                "getPluginManager", service(com.raltalor.purple.android.plugin.PluginRegistry.class),
                "getPushManager", service(com.raltalor.purple.android.app.metadata.MetadataProvider.class),
                "getTrackingRegistry", service(com.raltalor.purple.android.presenter2.TrackingRegistry.class),
                "getAccountState", service(com.raltalor.purple.android.analytics.IssueActionsHost.class));

        Intent intent = new Intent(app, ReaderActivity.class)
                .putStringArrayListExtra("EXTRA_ISSUE_IDS", new ArrayList<>(Collections.singletonList("weekly-2")));
        ActivityController<ReaderActivity> reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup();
        settle();

        // The issue opens in the pager on its first page.
        IssuePagerFragment pager = null;
        for (Fragment fragment : reader.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof IssuePagerFragment) {
                    pager = (IssuePagerFragment) child;
                }
            }
        }
        assertNotNull(pager);
        ViewPager pages = pager.requireView().findViewById(R.id.pager_storytelling_pages);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("Weekly 2, page 1", pager.getContentTrackingParameters().get("CONTENT_PAGE_TITLE"));

        // Pages turn.
        pages.setCurrentItem(1);
        settle();
        assertEquals("Weekly 2, page 2", pager.getContentTrackingParameters().get("CONTENT_PAGE_TITLE"));

        // The table of contents opens from the menu.
        assertTrue(pager.onOptionsItemSelected(new RoboMenuItem(R.id.menu_open_toc)));
        PopupWindow toc = shadowOf(app).getLatestPopupWindow();
        assertNotNull(toc);
        assertTrue(toc.isShowing());
    }
}
