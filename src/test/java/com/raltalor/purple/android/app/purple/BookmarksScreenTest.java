package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarkDeleteDialogFragment;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragment;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmark;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The bookmarks screen of the started kiosk lists a bookmark, and its row's buttons act, also after the app was in the background, each tap once. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    /** Starts the kiosk, saves one bookmark as the reader does, off the main thread, and opens the bookmarks screen. */
    private static ActivityController<PurpleKioskActivity> openBookmarksWithOneBookmark() throws Exception {
        Intent kioskIntent = AppLaunchTest.next(Robolectric.buildActivity(SplashActivity.class,
                AppLaunchTest.route(new Intent(Intent.ACTION_MAIN))).setup().get());
        ActivityController<PurpleKioskActivity> controller = Robolectric.buildActivity(PurpleKioskActivity.class, kioskIntent).setup();
        PurpleKioskActivity kiosk = AppLaunchTest.closeOnboarding(controller.get());
        ApplicationComponents kioskContext = ((PurpleKioskFragment) kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment")).getKioskContext();
        kioskContext.getIssueApi().loadRemoteIssueByAlias("weekly-1").blockingGet();
        PageStateRepository repository = kioskContext.getPageStateRepository();
        Thread save = new Thread(() -> repository.saveThumbnail(new PurpleBookmark("a", "weekly/weekly-1", "Weekly 1", "News", "Weekly 1, page 1",
                0, null, null, null, "KioskContentPresenter", PurpleBookmark.EMPTY_STATE, 1000L, false, "w1p1",
                null, false, null, null), null));
        save.start();
        save.join();
        assertTrue(AppLaunchTest.handle(kiosk, "purple://app/bookmarks/open"));
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The bookmarks list once its rows have arrived, measured and laid out so its rows can be tapped. */
    private static RecyclerView laidOutList(BookmarksFragment bookmarks) throws Exception {
        RecyclerView list = bookmarks.requireView().findViewById(R.id.recycler_bookmarks);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1024, 1024);
        return list;
    }

    @Test
    public void aBookmarkRowStillActsAfterTheAppWasInTheBackground() throws Exception {
        ActivityController<PurpleKioskActivity> controller = openBookmarksWithOneBookmark();
        PurpleKioskActivity kiosk = controller.get();

        // The user leaves the app and comes back to the bookmarks screen.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        BookmarksFragment bookmarks = AppLaunchTest.find(kiosk.getSupportFragmentManager(), BookmarksFragment.class);
        RecyclerView list = laidOutList(bookmarks);
        assertEquals(1, list.getAdapter().getItemCount());
        // Its delete button asks for confirmation.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(bookmarks.getParentFragmentManager().findFragmentByTag(BookmarkDeleteDialogFragment.TAG));
    }

    @Test
    public void aTapOnABookmarkOpensItOnceAfterTheScreenWasPausedAndResumed() throws Exception {
        ActivityController<PurpleKioskActivity> controller = openBookmarksWithOneBookmark();
        PurpleKioskActivity kiosk = controller.get();

        // A share sheet over the screen pauses it without stopping it; the user comes back.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = laidOutList(AppLaunchTest.find(kiosk.getSupportFragmentManager(), BookmarksFragment.class));
        while (shadowOf(kiosk).getNextStartedActivity() != null) {
        }
        // One tap on the row opens the bookmarked issue in one reader.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int readers = 0;
        while (shadowOf(kiosk).getNextStartedActivity() != null) {
            readers++;
        }
        assertEquals(1, readers);
    }
}
