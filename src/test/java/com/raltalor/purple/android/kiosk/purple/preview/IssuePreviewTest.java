package com.raltalor.purple.android.kiosk.purple.preview;

import static com.raltalor.purple.android.app.purple.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.KioskStartTest;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the kiosk: the thumbnail of Weekly 2 (paid, not bought) opens its preview screen, whose download cell (its
 * storytelling page comes from the app's assets) offers the preview package; the cell's control downloads the
 * server's weekly-2-preview package, and the preview then lists its table of contents as page cells.
 */
@RunWith(RobolectricTestRunner.class)
public class IssuePreviewTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    private static View shown(Activity activity, int id) {
        return KioskStartTest.find(activity.getWindow().getDecorView(), id);
    }

    /** Starts the kiosk and taps Weekly 2's cover, which opens its preview. */
    private static KioskIssuePreviewActivity openPreviewOfWeekly2() throws Exception {
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();
        await("Weekly 2 listed", () -> KioskStartTest.find(kiosk.getWindow().getDecorView(), "Weekly 2") != null);
        ((View) KioskStartTest.find(kiosk.getWindow().getDecorView(), "Weekly 2").getParent()).findViewById(R.id.img_issue_thumb).performClick();
        return Robolectric.buildActivity(KioskIssuePreviewActivity.class, AppLaunchTest.next(kiosk)).setup().get();
    }

    @Test
    public void thePreviewPackageDownloadsAndShowsItsTableOfContents() throws Exception {
        KioskIssuePreviewActivity preview = openPreviewOfWeekly2();

        // Row 0 is the issue info's place, row 1 the download cell: it shows once its storytelling page has loaded.
        RecyclerView rows = preview.findViewById(R.id.recycler_issue_preview);
        await("download cell shown", () -> {
            rows.scrollToPosition(1);
            return shown(preview, R.id.container_download_ui) != null;
        });
        assertEquals("Tap to download", ((TextView) shown(preview, R.id.txt_preview_download_state)).getText().toString());
        shown(preview, R.id.container_download).performClick();

        await("page cell shown", () -> {
            rows.scrollToPosition(1);
            return shown(preview, R.id.txt_page_title) != null;
        });
        assertEquals("The week in brief", ((TextView) shown(preview, R.id.txt_page_title)).getText().toString());
        assertEquals("1", ((TextView) shown(preview, R.id.txt_page_label)).getText().toString());
    }

    @Test
    public void aSubtitleSetOnThePreviewScreenOpensNoPage() throws Exception {
        KioskIssuePreviewActivity preview = openPreviewOfWeekly2();

        // A subtitle is a label: the preview shows no title bar texts and opens nothing for one.
        preview.setSubtitle("Weekly 2");
        assertNull(shadowOf(preview).getNextStartedActivity());
    }
}
