/*
 * Launches the kiosk through AppLaunchTest and runs CatalogSynchronizationWorker directly, using
 * the worker factory the app gave WorkManager, so the kiosk data from LocalServer is stored. It
 * then opens a storefront URL through the kiosk, finds the PurpleWebView in the view tree and
 * takes its "_storefront" interface from the Robolectric shadow. The interface answers by calling
 * evaluateJavascript, which RecordingShadowWebView stores in the static scripts list while still
 * calling through to the default shadow. answer() polls that list. The download is checked through
 * the ContentManager's bundle state rather than through a script.
 */
package com.raltalor.purple.android.app.purple.web.issuestate;

import static com.raltalor.purple.android.app.purple.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSynchronizationWorker;
import com.raltalor.purple.android.app.purple.web.PurpleWebView;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentState;
import com.raltalor.purple.android.content.manager.AndroidContentManager;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * With the REST kiosk (kiosk_html_storefront_enabled off): a storefront page that the kiosk opens gets the
 * "_storefront" bridge, whose calls answer from the synchronized kiosk: publications, categories, a publication's
 * issues and the issue states (a paid issue not bought is PURCHASABLE). Its download of that issue fails: the server
 * answers the package request, which carries no purchase, with 402 Payment Required.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StorefrontJavaScriptInterfaceTest.RecordingShadowWebView.class)
public class StorefrontJavaScriptInterfaceTest {

    /**
     * Static because Robolectric creates shadow instances itself, so the list is how the test
     * reaches what they recorded. It is shared by every WebView and never cleared.
     */
    static final List<String> scripts = new CopyOnWriteArrayList<>();

    /** Records the scripts sent to the page. */
    @Implements(WebView.class)
    public static class RecordingShadowWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Calling super keeps Robolectric's own handling of the script and callback.
            super.evaluateJavascript(script, callback);
        }

        /** The platform's WebView answers null for no saved state; Robolectric's shadow fails on it. */
        @Implementation
        @Override
        protected WebBackForwardList restoreState(Bundle inState) {
            return inState == null ? null : super.restoreState(inState);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    /**
     * A depth-first search of the view tree that returns the first PurpleWebView it finds, or null
     * when there is none.
     */
    private static PurpleWebView find(View view) {
        if (view instanceof PurpleWebView) {
            return (PurpleWebView) view;
        }
        // The instanceof test in the loop condition makes the loop skip views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PurpleWebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Only result callbacks match, so an error answer is never returned, and the wait ends after
     * about 5 s with an AssertionError listing every script.
     */
    private static String answer(String callbackId) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String script : scripts) {
                if (script.startsWith("window.purple._callCallbackWithResult('" + callbackId + "', ")) {
                    return script;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer for " + callbackId + " in " + scripts);
    }

    @Test
    public void theStorefrontPageGetsTheKiosk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();
        // The kiosk sync the app enqueues, run by the worker factory the app gives WorkManager.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        // The worker comes from the factory the app configured, so it gets the app's own
        // dependencies. The cast to Worker allows doWork to run synchronously on the test thread.
        ListenableWorker sync = WorkManagerImpl.getInstance(app).getConfiguration().getWorkerFactory()
                .createWorkerWithDefaultFallback(app, CatalogSynchronizationWorker.class.getName(), parameters);
        assertEquals(ListenableWorker.Result.success(), ((Worker) sync).doWork());

        // handle returns true when the kiosk accepts the storefront URL. Running the looper
        // afterwards lets the page's view be added before the tree is searched.
        assertTrue(AppLaunchTest.handle(kiosk, "purple://storefront/resource/dynamic/store/index.html"));
        shadowOf(Looper.getMainLooper()).idle();
        PurpleWebView page = find(kiosk.getWindow().getDecorView());
        // On this kiosk setup the page has no "_catalog" interface; its calls go through
        // "_storefront" only.
        assertNull(shadowOf(page).getJavascriptInterface("_catalog"));
        StorefrontJavaScriptInterface storefront = (StorefrontJavaScriptInterface) shadowOf(page).getJavascriptInterface("_storefront");

        storefront.getPublications("publications");
        String publications = answer("publications");
        assertTrue(publications, publications.contains("\"publicationId\":\"weekly\",\"displayName\":\"The Weekly\"")
                && publications.contains("\"publicationId\":\"monthly\",\"displayName\":\"The Monthly\""));
        storefront.getCategories("categories");
        String categories = answer("categories");
        assertTrue(categories, categories.contains("\"id\":\"news\",\"name\":\"News\"") && categories.contains("\"id\":\"travel\",\"name\":\"Travel\""));
        storefront.getIssues("issues", "weekly");
        String issues = answer("issues");
        assertTrue(issues, issues.contains("{\"issueId\":\"weekly-2\",\"publicationId\":\"weekly\"")
                && issues.contains("{\"issueId\":\"weekly-1\",\"publicationId\":\"weekly\""));
        // The states come back in the order the ids were requested: weekly-1 is AVAILABLE and
        // weekly-2, a paid issue not bought, is PURCHASABLE.
        storefront.getIssueStates("states", new String[] {"weekly-1", "weekly-2"});
        assertEquals("window.purple._callCallbackWithResult('states', ["
                + "{\"issueId\":\"weekly-1\",\"progress\":0,\"state\":\"AVAILABLE\",\"updateAvailable\":false},"
                + "{\"issueId\":\"weekly-2\",\"progress\":0,\"state\":\"PURCHASABLE\",\"updateAvailable\":false}]);", answer("states"));

        // This call takes no callback id, so its outcome is read from the content manager's state
        // for the weekly-2 bundle instead.
        storefront.startDownload("weekly-2");
        ContentManager content = AndroidContentManager.getOrCreate(app);
        // Waits until the state for that bundle key and version becomes IndexingFailed.
        await("refused", () -> content.getBundleState("weekly/weekly-2", 2) instanceof ContentState.IndexingFailed);
    }
}
