/*
 * Builds a PurpleBookmarkManager over an in-memory Room BookmarkDatabase and a TrackingManager
 * that records actions, saves two bookmarks, then drives BookmarkJavaScriptInterface through a
 * RecordingWebView. The IssueApi stub knows only "issue-1", and bookmark "b" points at the unknown
 * issue "gone". Every bridge call ends with two recorded scripts: its answer and one that follows
 * it. The waits therefore grow by two, and each answer is read at an even index.
 */
package com.raltalor.purple.android.app.purple.web.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.room.Room;

import com.raltalor.purple.android.app.purple.bookmarks.BookmarkDatabase;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmark;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.app.tracking.TrackingIntegration;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.app.tracking.core.PageTracker;
import com.raltalor.purple.android.app.tracking.event.EventTracker;
import com.raltalor.purple.android.app.tracking.screen.ScreenTracker;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JS bridge lists, deletes and creates bookmarks kept by PurpleBookmarkManager in BookmarkDatabase. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkJavaScriptInterfaceTest {

    /**
     * Stores each script string instead of running it. The list is copy-on-write because bridge
     * callbacks may add to it while the test reads it.
     */
    private static final class RecordingWebView extends WebView {
        final List<String> scripts = new CopyOnWriteArrayList<>();

        RecordingWebView() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            scripts.add(script);
        }
    }

    /**
     * Every PageTracker passed to trackAction, used to count what saving bookmarks reports.
     */
    private final List<Object> tracked = new CopyOnWriteArrayList<>();

    /**
     * Only trackAction records anything. Tracking reports as enabled, so the manager does not skip
     * tracking.
     */
    private final TrackingManager trackingManager = new TrackingManager() {
        public void setEnabled(String configKey, boolean integrationFlag) { }
        public void trackAction(PageTracker trackable) { tracked.add(trackable); }
        public void trackView(ScreenTracker trackable) { }
        public void trackPurchase(EventTracker trackable) { }
        public List<TrackingIntegration> getIntegrations() { return Collections.emptyList(); }
        public boolean isTrackingEnabled() { return true; }
        public void handleDeepLink(Uri deepLink) { }
        public void handleInstallReferrer(Intent intent) { }
    };

    private final IssueApi issues = new IssueApi() {
        public Maybe<Issue> loadRemoteIssueByAlias(String key) { return Maybe.empty(); }
        // Finds an issue only for "issue-1"; every other key yields an empty Maybe. This is what
        // separates bookmark "a" from bookmark "b".
        public Maybe<Issue> fetchIssue(String key) {
            return "issue-1".equals(key) ? Maybe.just(new com.raltalor.purple.android.kiosk.purple.model.database.Issue(
                    "issue-1", null, null, 0, 1, false, 0L, 0L, 10, false, false, false, false,
                    Collections.emptySet(), Collections.emptySet(), "pub", "Issue 1", "Issue 1", "cover.png", null))
                    : Maybe.empty();
        }
        public Maybe<Issue> findLocalIssueByAlias(String key) { return Maybe.empty(); }
        public Maybe<Issue> findLocalIssueByExternalId(String key) { return Maybe.empty(); }
        public Maybe<Issue> loadRemoteIssueByExternalId(String key) { return Maybe.empty(); }
        public Single<List<Issue>> loadRemoteIssues(List<String> keys) { return Single.just(Collections.emptyList()); }
    };

    @Test
    public void listDeleteAndCreateThroughTheBridge() throws Exception {
        // Main-thread queries are allowed because the test reads the DAO directly on the
        // Robolectric main thread. The in-memory database is gone once it is closed at the end.
        BookmarkDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BookmarkDatabase.class)
                .allowMainThreadQueries().build();
        PurpleBookmarkManager manager = new PurpleBookmarkManager(RuntimeEnvironment.getApplication(), database, trackingManager);
        manager.saveThumbnail(new PurpleBookmark("a", "issue-1", "Issue 1", "Sports", "Title 3", 3, "p3", null,
                null, "KioskContentPresenter", PurpleBookmark.EMPTY_STATE, 1003L, false, "page-3",
                null, true, "text", "https://example.com/3"), Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        // Bookmark "b" belongs to an issue the stub cannot find and comes with no thumbnail
        // bitmap.
        manager.saveThumbnail(new PurpleBookmark("b", "gone", "Gone", "Sports", "Title 4", 4, "p4", null,
                null, "KioskContentPresenter", PurpleBookmark.EMPTY_STATE, 1004L, false, "page-4",
                null, true, "text", "https://example.com/4"), null);
        // Each save recorded exactly one tracked action, one per saved bookmark.
        assertEquals(2, tracked.size());

        RecordingWebView webView = new RecordingWebView();
        BookmarkJavaScriptInterface bridge = new BookmarkJavaScriptInterface(webView, manager, issues);

        // The listing answer is at index 0, and the wait for two also lets the script that follows
        // it arrive.
        bridge.getBookmarks("cb1");
        await(webView, 2);
        String listed = webView.scripts.get(0);
        // The listing starts with bookmark "a", its id and then its title.
        assertTrue(listed, listed.startsWith("window.purple._callCallbackWithResult('cb1', {\"bookmarks\":[{\"id\":\"a\",\"title\":\"Title 3\""));
        assertTrue(listed, listed.contains("\"sharingURL\":\"https://example.com/3\",\"thumbnailURL\":\"resource://bookmarks/"));
        // "b" is left out of the listing; its issue "gone" is one the IssueApi stub does not find.
        assertTrue(listed, !listed.contains("\"id\":\"b\""));

        // A successful delete is answered with a result that carries no value, and it is at index
        // 2.
        bridge.deleteBookmark("cb2", "{\"id\":\"a\"}");
        await(webView, 4);
        assertEquals("window.purple._callCallbackWithResult('cb2');", webView.scripts.get(2));
        // The delete removed the row itself, leaving only "b" in the table.
        assertEquals(1, database.getBookmarkDao().getAll().blockingFirst().size());

        // Deleting the same id again finds nothing and is answered NOT_FOUND with a null message.
        bridge.deleteBookmark("cb3", "{\"id\":\"a\"}");
        await(webView, 6);
        assertEquals("window.purple._callCallbackWithError('cb3', {\"code\":\"NOT_FOUND\",\"message\":null});", webView.scripts.get(4));

        // A create request from the page is answered here with NOT_AVAILABLE and a null message.
        bridge.createBookmark("cb4", "{\"title\":\"T\",\"description\":\"D\"}");
        await(webView, 8);
        assertEquals("window.purple._callCallbackWithError('cb4', {\"code\":\"NOT_AVAILABLE\",\"message\":null});", webView.scripts.get(6));
        database.close();
    }

    /**
     * Up to 300 rounds of running the main looper and sleeping 10 ms, about 3 s, without failing
     * on timeout.
     */
    private static void await(RecordingWebView webView, int count) throws InterruptedException {
        for (int i = 0; i < 300 && webView.scripts.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
