package com.raltalor.purple.android.kiosk.purple.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.raltalor.purple.android.app.purple.PurpleApplication;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSynchronizationWorker;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.text.TextFrame;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J30 from the kiosk: the kiosk sync brings the server's promo (kiosk.xml promoContent); the kiosk's promo tile
 * downloads its package from base_url/promo/{appId}/{bundleId}/{file}, shows the package's first page in the promo
 * storytelling engine, and tells the kiosk, which shows the tile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PromoTileTest.NewProcessApplication.class)
public class PromoTileTest {

    private static PromoStorytellingFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            PromoStorytellingFragment found = fragment instanceof PromoStorytellingFragment ? (PromoStorytellingFragment) fragment
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The app, started as a new process: AndroidContentManager is one per process, kept in a static that would
     * otherwise outlive the application of an earlier Robolectric test (its downloads wait for that application's
     * connectivity broadcasts).
     */
    public static class NewProcessApplication extends PurpleApplication {
        @Override
        public void onCreate() {
            try {
                Field instance = AndroidContentManager.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void theKioskShowsTheServersPromo() throws Exception {
        localserver.LocalServer.start();
        PurpleKioskActivity activity = Robolectric.buildActivity(PurpleKioskActivity.class,
                PurpleKioskActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The connectivity monitor learns the network state from the broadcast; the kiosk sync runs as WorkManager
        // runs it, with the app's worker factory.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        WorkerFactory factory = ((WorkManagerImpl) WorkManager.getInstance(activity)).getConfiguration().getWorkerFactory();
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), null, factory, null, null);
        assertEquals(ListenableWorker.Result.success(), ((Worker) factory.createWorker(activity,
                CatalogSynchronizationWorker.class.getName(), parameters)).doWork());

        PromoStorytellingFragment shown = null;
        for (int i = 0; i < 400 && (shown == null || shown.getEngine() == null || !shown.getEngine().isReady()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shown = find(activity.getSupportFragmentManager());
        }

        assertEquals("page-1.xml", shown.getContent().getTargetUrl());
        StorytellingContext promo = shown.getEngine();
        assertEquals("promo1", promo.getStage().getWidget().getId());
        assertEquals("Winter offer", promo.getStage().getWidget().getName());
        TextFrame title = (TextFrame) promo.getStage().findController("promo1-title").getWidget();
        assertTrue(title.getText(), title.getText().contains("Winter offer: every issue of The Weekly"));
        assertEquals(View.VISIBLE, shown.getParentFragment().getView().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.container_promo).getVisibility());
    }
}
