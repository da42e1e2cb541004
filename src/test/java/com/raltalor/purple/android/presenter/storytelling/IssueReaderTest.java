package com.raltalor.purple.android.presenter.storytelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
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
import com.raltalor.purple.android.content.ContentStorage;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * J08: an installed issue opens in the reader (MultiIssuePresenterFragment, StorytellingIssueFragment,
 * IssuePagerFragment), its pages turn, and the table of contents opens. The app's services the
 * reader asks are stand-ins answering for one installed issue whose files lie in a folder.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String page(String alias, String title) {
        return "<bean class='PKPage'><property name='alias'>" + alias + "</property><property name='title'>" + title
                + "</property><property name='URL'>" + alias + ".xml</property></bean>";
    }

    private static String toc(String alias, String title) {
        return "<bean class='PKTOCEntry'><property name='alias'>" + alias + "</property><property name='title'>" + title
                + "</property></bean>";
    }

    private static String document(String id, String text) {
        return "<stage id='" + id + "' width='768' height='1024'><scene id='" + id + "-scene'><textFrame id='" + id
                + "-text' x='40' y='40' width='600' height='200'><textContent><p>" + text + "</p></textContent></textFrame></scene></stage>";
    }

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
    public void installedIssueOpensTurnsPagesAndShowsItsTableOfContents() throws Exception {
        // The unpacked issue: its pages and TOC files and the storytelling document of each page.
        File issueFolder = folder.newFolder("issue-1");
        Map<String, String> files = new HashMap<>();
        files.put("pages.xml", "<beans><bean class='PKArray'><property name='data'>" + page("p1", "Cover") + page("p2", "Story")
                + "</property></bean></beans>");
        files.put("TOC.xml", "<beans><bean id='PKCONTENTCREATOR' class='PKContentCreator'><property name='name'>test</property></bean>"
                + "<bean class='PKArray'><property name='data'>" + toc("p1", "Cover") + toc("p2", "Story") + "</property></bean></beans>");
        files.put("p1.xml", document("p1", "Page one"));
        files.put("p2.xml", document("p2", "Page two"));
        for (Map.Entry<String, String> file : files.entrySet()) {
            Files.write(new File(issueFolder, file.getKey()).toPath(), file.getValue().getBytes(StandardCharsets.UTF_8));
        }
        ContentStorage content = new ContentStorage() {
            @Override public File getDirectory() { return issueFolder; }
            @Override public String readText(String name) throws FileNotFoundException {
                try {
                    return new String(Files.readAllBytes(new File(issueFolder, name).toPath()), StandardCharsets.UTF_8);
                } catch (java.io.IOException e) {
                    throw new FileNotFoundException(name);
                }
            }
            @Override public InputStream openStream(String name) throws FileNotFoundException { return new FileInputStream(new File(issueFolder, name)); }
            @Override public String[] listFiles(FilenameFilter filter) { return issueFolder.list(filter); }
            @Override public boolean exists(String name) { return new File(issueFolder, name).exists(); }
        };

        Application app = RuntimeEnvironment.getApplication();
        Issue issue = new Issue("issue-1", null, null, 0, 1, false, 0L, 0L, 2, false, false, false, false,
                Collections.emptySet(), Collections.emptySet(), "pub", "Issue 1", "Issue 1", "cover.png", null);
        Publication publication = new Publication("pub", 0, "issue-1", false, false, false, "", "Weekly", "");
        publication.setTocSettings(new TocSettings("pub"));
        issue.setPublication(publication);

        IssueApi issues = service(IssueApi.class, "fetchIssue", Maybe.just(issue));
        IssueStore store = service(IssueStore.class, "getContent", content, "observeIssueStateFor",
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
                .putStringArrayListExtra("EXTRA_ISSUE_IDS", new ArrayList<>(Collections.singletonList("issue-1")));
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
        assertEquals("Cover", pager.getContentTrackingParameters().get("CONTENT_PAGE_TITLE"));

        // Pages turn.
        pages.setCurrentItem(1);
        settle();
        assertEquals("Story", pager.getContentTrackingParameters().get("CONTENT_PAGE_TITLE"));

        // The table of contents opens from the menu.
        assertTrue(pager.onOptionsItemSelected(new RoboMenuItem(R.id.menu_open_toc)));
        PopupWindow toc = shadowOf(app).getLatestPopupWindow();
        assertNotNull(toc);
        assertTrue(toc.isShowing());
    }
}
