package com.raltalor.purple.android.kiosk.purple.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.app.purple.kiosk.KioskRouter;
import com.raltalor.purple.android.catalog.db.KioskCatalog;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.KioskNavigationModule;
import com.raltalor.purple.android.kiosk.purple.KioskNavigatorProvider;
import com.raltalor.purple.android.kiosk.purple.KioskUtils;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purple.api.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.api.KioskConverterFactory;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.ModelConvertersKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

import okhttp3.OkHttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * J05: the kiosk's channel feed (purple://kiosk/feed/open) pages through the channel publications of the local
 * server's kiosk and lists the articles of each; publications that are not channels stay out, and a kiosk without
 * channels gets the empty-channel page. The feed is hosted with the kiosk component as KioskIssuePreviewActivity builds
 * it (the kiosk activity's own start does not reach the feed yet).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelFeedTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Test
    public void theFeedListsTheArticlesOfTheServersChannels() throws Exception {
        // Offline, so the app's own catalog sync (WorkManager) leaves the kiosk to the steps below.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The feed that the kiosk shows for purple://kiosk/feed/open (KioskFragmentFactory2.createIssueFragment).
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        KioskHost host = new KioskHost();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        ChannelFeedFragment feed = ChannelFeedFragment.newInstance(null);
        host.getChildFragmentManager().beginTransaction().add(KioskHost.CONTAINER, feed).commitNow();
        KioskCatalog catalog = (KioskCatalog) feed.publicationRepository;

        // A kiosk without channels: the feed's one page is the empty-channel page.
        catalog.updateKiosk(new Kiosk());
        idle();
        assertTrue(find(host, EmptyChannelFragment.class));
        assertFalse(find(host, KioskChannelFragment.class));

        // The kiosk sync (KioskUpdater) reads the server's kiosk with the kiosk API and publishes it to the catalog.
        KioskAPI kioskApi = new Retrofit.Builder().baseUrl("http://127.0.0.1:8765/").client(new OkHttpClient())
                .addConverterFactory(new KioskConverterFactory()).build().create(KioskAPI.class);
        Kiosk kiosk = ModelConvertersKt.convertKiosk(kioskApi.getKiosk(Collections.<String, String>emptyMap()).execute().body());
        KioskUtils.linkHierarchy(kiosk);
        catalog.updateKiosk(kiosk);
        idle();

        // One page, the channel "The Monthly", whose list shows its issue as an article; "The Weekly" is no channel.
        assertTrue(find(host, KioskChannelFragment.class));
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Monthly 1"));
        assertTrue(texts.toString(), texts.contains("Winter trips"));
        assertFalse(texts.toString(), texts.contains("Weekly 2"));
    }

    /** Hosts kiosk screens with the kiosk component, built as KioskIssuePreviewActivity builds it. */
    public static class KioskHost extends Fragment implements KioskNavigatorProvider {

        public static final int CONTAINER = 0x7f0affff;

        private KioskComponent component;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            PurpleKioskContext kioskContext = (PurpleKioskContext) ((KioskRouter) requireActivity().getApplication()).getKioskModule();
            component = kioskContext.getKioskScope().kioskComponentBuilder().activity(requireActivity())
                    .navigationModule(new KioskNavigationModule(requireActivity(), getChildFragmentManager())).build();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(inflater.getContext());
            layout.setId(CONTAINER);
            return layout;
        }

        @Override
        public KioskComponent getNavigator() {
            return component;
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static boolean find(Fragment parent, Class<? extends Fragment> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child) || find(child, type)) {
                return true;
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
