package com.raltalor.purple.android.kiosk.purple.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.app.purple.R;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J12 from the screen: the kiosk's search fragment, injected by the app's kiosk graph, asks the
 * server's search API and shows its empty result text when nothing matches (the hits themselves
 * are checked in SearchViewModelTest: here the app has not synced a kiosk to show them in).
 */
@RunWith(RobolectricTestRunner.class)
public class KioskSearchFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    /** Shows the search for [phrase] in an activity of the app and waits until it has loaded. */
    private static View search(String phrase) throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, KioskSearchFragment.Companion.newInstance(phrase)).commitNow();
        View view = activity.findViewById(android.R.id.content);
        for (int i = 0; i < 200 && view.findViewById(R.id.progress_search).getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    @Test
    public void aSearchWithNoHitsShowsTheEmptyResult() throws Exception {
        View view = search("no such words anywhere");

        assertEquals(0, ((RecyclerView) view.findViewById(R.id.recycler_search_results)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.txt_empty_search_result_view).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.container_retry).getVisibility());
    }
}
