package com.raltalor.purple.android.presenter.storytelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.Await;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragment;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSynchronizationWorker;
import com.raltalor.purple.android.app.purple.web.content.BaseContentJavaScriptInterface;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.kiosk.purple.KioskUtils;
import com.raltalor.purple.android.kiosk.purple.PaidIssueDialogFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskFragment;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseInfo;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.purchases.IssuePurchaseFragment;
import com.raltalor.purple.android.kiosk.purple.purchases.PurchaseManager;
import com.raltalor.purple.android.presenter.storytelling.url.MultiPageShareDialogFragment;
import com.raltalor.purple.storytellingengine.android.widget.text.StorytellingTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * As the app joins it: the kiosk opens an issue of the server's kiosk, which starts PurplePresenterActivity with
 * KioskContentPresenter's MultiIssuePresenterFragment; the reader installs the issue's package and shows its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueReaderTest {

    /**
     * The server is started once for the whole class, before any test builds a kiosk.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    /**
     * Gives background threads about two seconds of real time (100 rounds of 20 ms). It runs the
     * main looper's queued tasks after each round, so results posted back from other threads are
     * handled before views or state are read.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The kiosk as the app starts it, with the server's Weekly 2 loaded. */
    private static PurpleKioskActivity kiosk() throws InterruptedException {
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();
        // blockingGet holds the test until the alias lookup has finished, so later opens of
        // weekly-2 find the issue in the kiosk.
        kioskContext(kiosk).getIssueApi().loadRemoteIssueByAlias("weekly-2").blockingGet();
        return kiosk;
    }

    private static PurpleKioskContext kioskContext(PurpleKioskActivity kiosk) {
        // The kiosk fragment is found by its tag, and its context is cast to PurpleKioskContext,
        // which gives the tests the issue API, the billing client and navigation.
        return (PurpleKioskContext) ((PurpleKioskFragment) kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment")).getKioskContext();
    }

    /** The reader that the kiosk (or a reader) starts next, with the intent it built. */
    private static PurplePresenterActivity reader(Activity from) throws Exception {
        // next returns the intent that from last started; the assertion fails early if anything
        // other than the reader was started.
        Intent intent = AppLaunchTest.next(from);
        assertEquals(PurplePresenterActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with that intent, and settle
        // gives the issue's package time to install and its pages time to load.
        PurplePresenterActivity reader = Robolectric.buildActivity(PurplePresenterActivity.class, intent).setup().get();
        settle();
        return reader;
    }

    /** Play Billing reports the purchase of Weekly 2, which its billing service stores first (the receipt the server knows). */
    private static void buyWeekly2(PurpleKioskActivity kiosk) {
        // The receipt is stored first, keyed by the product id, and written with commit so it is
        // already saved when the purchase callback runs. The callback then reports the same
        // product id.
        PreferenceManager.getDefaultSharedPreferences(kiosk).edit().putString("com.example.weekly.2", "receipt-weekly-2###c2lnbmF0dXJl").commit();
        ((PurchaseManager) kioskContext(kiosk).getBillingClient()).onPurchaseSucceeded(new PurchaseInfo("token", "com.example.weekly.2",
                "order-1", PurchaseType.SINGLE_PURCHASE, kiosk.getPackageName(), "signature"));
    }

    @Test
    public void aBoughtIssueOpensJumpsFromItsTableOfContentsAndBookmarksAndSharesItsPage() throws Exception {
        PurpleKioskActivity kiosk = kiosk();
        buyWeekly2(kiosk);
        // handle returns true when the action URL was taken. With the purchase recorded, the kiosk
        // starts the reader; the locked test shows the paid-issue dialog for the same URL instead.
        assertTrue(AppLaunchTest.handle(kiosk, "purple://kiosk/issue/weekly-2/open"));
        PurplePresenterActivity reader = reader(kiosk);

        IssuePagerFragment pager = AppLaunchTest.find(reader.getSupportFragmentManager(), IssuePagerFragment.class);
        ViewPager pages = pager.requireView().findViewById(R.id.pager_storytelling_pages);
        // Weekly 2 has two pages and the reader opens on the first, as both the tracking
        // parameters and the title view tagged w2p1-title report.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("Weekly 2, page 1", pager.getContentTrackingParameters().get("CONTENT_PAGE_TITLE"));
        assertEquals("Weekly 2, page 1", ((StorytellingTextView) pages.findViewWithTag("w2p1-title")).getText().toString().trim());

        // The table of contents opens from the menu; a tap on its second entry jumps to page 2.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.menu_open_toc));
        // The table of contents is a PopupWindow, taken as the latest popup the application
        // showed.
        PopupWindow toc = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView entries = toc.getContentView().findViewById(R.id.list_toc);
        // Nothing lays the list out here, so it is measured and laid out at 1024 by 1024 by hand;
        // without this, findViewHolderForAdapterPosition returns null. Position 1 is the second
        // entry.
        entries.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 1024, 1024);
        entries.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        // The one tap both closes the popup and moves the pager to index 1, which is page 2.
        assertFalse(toc.isShowing());
        assertEquals(1, pages.getCurrentItem());
        assertEquals("Weekly 2, page 2", pager.getContentTrackingParameters().get("CONTENT_PAGE_TITLE"));

        // The menu bookmarks the page and shares it.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.menu_add_bookmark));
        settle();
        // blockingFirst takes the first list the settings stream emits, which is the set of stored
        // bookmarks.
        List<PageState> bookmarks = reader.getPresenterContext().getSettings().observeAll().blockingFirst();
        assertEquals(1, bookmarks.size());
        // The bookmark belongs to w2p2, the page on screen when the menu item was clicked.
        assertEquals("w2p2", bookmarks.get(0).getPageId());
        // The bookmark names the page's thumbnail file.
        assertEquals(new File(reader.getFilesDir(), "bookmarks"), new File(bookmarks.get(0).getPageLabel()).getParentFile());
        // getPageLabel holds a file path: the file must exist, and it must sit in the bookmarks
        // folder under the app's files dir.
        assertTrue(new File(bookmarks.get(0).getPageLabel()).isFile());
        // The action URL goes through the kiosk, but the bookmarks fragment is then looked up in
        // the reader's fragment manager.
        assertTrue(AppLaunchTest.handle(kiosk, "purple://app/bookmarks/open"));
        settle();
        RecyclerView list = AppLaunchTest.find(reader.getSupportFragmentManager(), BookmarksFragment.class).requireView().findViewById(R.id.recycler_bookmarks);
        // This list needs the same manual measure and layout before its view holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1024, 1024);
        // The bookmark list shows the bookmark with its thumbnail (Glide sizes it before the list's first frame).
        ImageView thumbnail = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_thumbnail);
        thumbnail.getViewTreeObserver().dispatchOnPreDraw();
        // The thumbnail counts as shown once the image view holds a drawable.
        Await.await("the thumbnail shows", () -> thumbnail.getDrawable() != null);
        // Of its two pages page 2 may be shared: the multi-page share dialog offers it, selected, and shares its text and link.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.menu_share));
        settle();
        // The dialog's share button is clicked with page 2 preselected, and sharedText unwraps the
        // chooser that follows.
        AppLaunchTest.find(reader.getSupportFragmentManager(), MultiPageShareDialogFragment.class).requireView().findViewById(R.id.btn_share).performClick();
        settle();
        assertEquals("Page 2 of Weekly 2: http://127.0.0.1:8765/issues/weekly-2/pages/w2p2", sharedText(shadowOf(reader).getNextStartedActivity()));

        // The bookmark outlasts the next catalog sync (its clean-up keeps bookmarks of the kiosk's content).
        WorkManager.getInstance(reader).enqueue(new OneTimeWorkRequest.Builder(CatalogSynchronizationWorker.class).build());
        settle();
        assertEquals(bookmarks, reader.getPresenterContext().getSettings().observeAll().blockingFirst());

        // Opened from the bookmarks list in the reader, the bookmark moves the reader back to its page.
        pages.setCurrentItem(0);
        settle();
        reader.addConfigListener(bookmarks.get(0));
        settle();
        assertEquals(1, pages.getCurrentItem());

        // The menu's bookmark toggle then deletes the page's bookmark and its thumbnail.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.menu_add_bookmark));
        settle();
        assertTrue(reader.getPresenterContext().getSettings().observeAll().blockingFirst().isEmpty());
        // The earlier bookmark object still holds the thumbnail path, which is how the test checks
        // that the file is gone.
        assertFalse(new File(bookmarks.get(0).getPageLabel()).exists());

        // Opened from the bookmarks list (the kiosk hosts it), the bookmark reopens its issue at the bookmarked page.
        kiosk.addConfigListener(bookmarks.get(0));
        IssuePagerFragment reopened = AppLaunchTest.find(reader(kiosk).getSupportFragmentManager(), IssuePagerFragment.class);
        assertEquals(bookmarks.get(0), reopened.requireArguments().getParcelable("ARG_BOOKMARK"));
        assertEquals(1, ((ViewPager) reopened.requireView().findViewById(R.id.pager_storytelling_pages)).getCurrentItem());
        assertEquals("Weekly 2, page 2", reopened.getContentTrackingParameters().get("CONTENT_PAGE_TITLE"));
    }

    @Test
    public void theAppAndAnIssueAreSharedWithTheServersTextAndLink() throws Exception {
        PurpleKioskActivity kiosk = kiosk();
        // Sharing the app needs no issue; the kiosk itself starts the chooser.
        assertTrue(AppLaunchTest.handle(kiosk, "purple://app/share_app_or_issue"));
        assertEquals("Read The Weekly and The Monthly in the Purple reader: http://127.0.0.1:8765/", sharedText(shadowOf(kiosk).getNextStartedActivity()));
        // Weekly 1 has no page to share: the reader shares the issue.
        assertTrue(AppLaunchTest.handle(kiosk, "purple://kiosk/issue/weekly-1/open"));
        PurplePresenterActivity reader = reader(kiosk);
        assertTrue(shadowOf(reader).clickMenuItem(R.id.menu_share));
        assertEquals("Read this issue: http://127.0.0.1:8765/issues/weekly-1", sharedText(shadowOf(reader).getNextStartedActivity()));
    }

    /**
     * Unwraps a chooser. The outer intent must be ACTION_CHOOSER and its EXTRA_INTENT must be
     * ACTION_SEND, otherwise an assertion fails; the return value is the send intent's EXTRA_TEXT.
     */
    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aPageLinkOpensItsPageWhoseWidgetsRunTheirActionsOpenTheIssuesFileAndShowAWebPageWhoseContentBridgeOpensIssues() throws Exception {
        PurpleKioskActivity kiosk = kiosk();
        buyWeekly2(kiosk);
        // A page link without an element opens the issue at that page.
        assertTrue(AppLaunchTest.handle(kiosk, "purple://kiosk/issue/weekly-2/page/w2p2/open"));
        PurplePresenterActivity reader = reader(kiosk);
        assertFalse(reader.isFinishing());
        IssuePagerFragment pager = AppLaunchTest.find(reader.getSupportFragmentManager(), IssuePagerFragment.class);
        ViewPager pages = pager.requireView().findViewById(R.id.pager_storytelling_pages);
        assertEquals(1, pages.getCurrentItem());
        // The test then moves back to page 1, whose widgets carry the w2p1 tags used below.
        pages.setCurrentItem(0);
        settle();

        // The page's web view shows its page from the issue's files, with the app's bridges.
        WebView web = pages.findViewWithTag("w2p1-web");
        // The last loaded URL is also the failure message, so a mismatch shows what the web view
        // actually loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/web.html"));
        // _app here and _content further down are the names under which the bridges are registered
        // in the web view.
        assertNotNull(shadowOf(web).getJavascriptInterface("_app"));

        // A tap on a button toggles its popup.
        View map = pages.findViewWithTag("w2p1-map");
        // The map starts hidden, and the show-map tap makes it shown.
        assertFalse(map.isShown());
        pages.findViewWithTag("w2p1-show-map").performClick();
        settle();
        assertTrue(map.isShown());

        // A tap on the file button hands the file's content URI to another app, which reads the file from it.
        pages.findViewWithTag("w2p1-open-timetable").performClick();
        settle();
        // The file button starts an ACTION_VIEW intent whose data is a content URI. Reading that
        // URI through the content resolver must yield the file's exact text.
        Intent view = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        try (InputStream file = reader.getContentResolver().openInputStream(view.getData())) {
            assertEquals("Ferry timetable: 08:00, 12:00, 18:00\n", new String(file.readAllBytes(), StandardCharsets.UTF_8));
        }
        // A path out of the issue's files is refused.
        Uri outside = Uri.parse(view.getDataString().replace("timetable.txt", "../weekly-1/page-1.xml"));
        assertThrows(FileNotFoundException.class, () -> reader.getContentResolver().openInputStream(outside));

        // A tap on the next-page button jumps to page 2.
        pages.findViewWithTag("w2p1-next-page").performClick();
        settle();
        assertEquals(1, pages.getCurrentItem());

        // The web view's content bridge opens the issues asked for in a reader that moves between them.
        ((BaseContentJavaScriptInterface) shadowOf(web).getJavascriptInterface("_content")).open("open", "{\"issueIds\":[\"weekly-1\",\"weekly-2\"]}");
        MultiIssuePresenterFragment issues = AppLaunchTest.find(reader(reader).getSupportFragmentManager(), MultiIssuePresenterFragment.class);
        assertEquals(2, issues.getIssues().size());
        // The selection starts on the first listed id. The next and previous action URLs each move
        // it by one, and handleActionUrl returns true when it takes the URL.
        assertEquals("weekly-1", issues.getIssues().get(issues.getSelectedIndex()).getId());
        assertTrue(issues.handleActionUrl(Uri.parse("purple://presenter/issue/next")));
        assertEquals("weekly-2", issues.getIssues().get(issues.getSelectedIndex()).getId());
        assertTrue(issues.handleActionUrl(Uri.parse("purple://presenter/issue/previous")));
        assertEquals("weekly-1", issues.getIssues().get(issues.getSelectedIndex()).getId());
    }

    @Test
    public void aLockedIssueShowsOnlyItsPreviewWithThePurchaseSuggestion() throws Exception {
        PurpleKioskActivity kiosk = kiosk();
        // Unpaid, the issue itself does not open: the kiosk says it is paid.
        assertTrue(AppLaunchTest.handle(kiosk, "purple://kiosk/issue/weekly-2/open"));
        settle();
        // A null next activity means the open URL started nothing; the paid-issue dialog is shown
        // instead.
        assertNull(shadowOf(kiosk).getNextStartedActivity());
        assertNotNull(AppLaunchTest.find(kiosk.getSupportFragmentManager(), PaidIssueDialogFragment.class));
        // With purchase options, the dialog's purchase button shows the issue's purchase screen in the kiosk so.
        Issue issue = (Issue) kioskContext(kiosk).getIssueApi().fetchIssue("weekly-2").blockingGet();
        kioskContext(kiosk).showFragment(kioskContext(kiosk).getLoginFragmentFactory().createFragmentForIssue(issue.getTitle(), false));
        settle();
        assertEquals("Weekly 2", ((TextView) kiosk.findViewById(R.id.txt_issue_title)).getText().toString());

        // Its preview opens as the kiosk's preview screen opens it, and shows the purchase suggestion.
        PreviewIssue preview = issue.getPreviewIssue();
        // bundleWithPageIndex asks for page index 0, and navigating to the preview id makes the
        // kiosk start the reader.
        kioskContext(kiosk).navigateTo(preview.getId(), KioskUtils.bundleWithPageIndex(preview, 0), TransitionType.FADE);
        PurplePresenterActivity reader = reader(kiosk);
        IssuePagerFragment pager = AppLaunchTest.find(reader.getSupportFragmentManager(), IssuePagerFragment.class);
        // The preview has a single page, and its menu hides both the bookmark and the share items.
        assertEquals(1, ((ViewPager) pager.requireView().findViewById(R.id.pager_storytelling_pages)).getAdapter().getCount());
        Menu menu = shadowOf(reader).getOptionsMenu();
        assertFalse(menu.findItem(R.id.menu_add_bookmark).isVisible());
        assertFalse(menu.findItem(R.id.menu_share).isVisible());
        assertEquals(reader.getString(R.string.purchase_suggestion_message), ((TextView) reader.findViewById(R.id.txt_message)).getText().toString());

        // Its purchase button leads to the issue's purchase screen in the kiosk.
        reader.findViewById(R.id.btn_proceed).performClick();
        settle();
        Intent purchase = shadowOf(reader).getNextStartedActivity();
        assertEquals(PurpleKioskActivity.class.getName(), purchase.getComponent().getClassName());
        // The proceed button starts the kiosk and passes the purchase fragment's class name as the
        // target extra.
        assertEquals(IssuePurchaseFragment.class.getName(), purchase.getStringExtra("EXTRA_TARGET_FRAGMENT_CLASSNAME"));
    }
}
