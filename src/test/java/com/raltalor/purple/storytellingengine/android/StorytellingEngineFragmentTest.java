/*
 * Shows a two-scene page in a fragment under Robolectric, moves it to the second scene, then
 * detaches and reattaches the fragment so its view is destroyed and built again. It then checks
 * that the engine comes back on the same scene. PageFragment serves the page from an in-memory
 * file store and turns progress off. waitUntilReady polls the engine and drains the main looper
 * between polls, so the stage is read only once the engine reports ready.
 */
package com.raltalor.purple.storytellingengine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.raltalor.purple.storytellingengine.android.resource.FileStore;
import com.raltalor.purple.storytellingengine.android.widget.stage.action.JumpToNextSceneAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page whose view is destroyed and created again (its host went to the back stack and came back) keeps its place. */
@RunWith(RobolectricTestRunner.class)
public class StorytellingEngineFragmentTest {

    /**
     * Two scenes make a jump to the next one visible: sc1 is where the page starts, and sc2 is the
     * scene that must survive the rebuild.
     */
    private static final String PAGE = "<stage id='s' width='768' height='1024' contentsWidth='768' contentsHeight='1024'>"
            + "<scene id='sc1'><rect id='r1' width='100' height='50'/></scene>"
            + "<scene id='sc2'><rect id='r2' width='5' height='5'/></scene>"
            + "</stage>";

    public static class PageFragment extends StorytellingEngineFragment<StorytellingEngineFragment.Arguments> {

        private final FileStore files = new PageFileStore(PAGE);

        @Override
        protected EngineConfig getEngineFragment() {
            return new EngineConfig.Builder().setContentProvider(files).build();
        }

        @Override
        protected String getEngineTag() {
            return "page.stxml";
        }

        @Override
        protected boolean isProgressAllowed() {
            return false;
        }

        /**
         * Left empty because PageFragment holds no mutable state of its own; its only field is
         * final and built from PAGE.
         */
        @Override
        protected void writeSubclassState(@NonNull Bundle bundle) {
        }
    }

    private static void waitUntilReady(PageFragment page) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart, so a page that never gets ready fails the
        // assertion after about five seconds instead of hanging. getEngine can still be null on
        // the early polls.
        for (int i = 0; i < 500 && (page.getEngine() == null || !page.getEngine().isReady()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.getEngine().isReady());
    }

    @Test
    public void aPageWhoseViewIsCreatedAgainShowsTheSceneItShowedBefore() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        PageFragment page = new PageFragment();
        fragments.beginTransaction().add(android.R.id.content, page).commitNow();
        waitUntilReady(page);
        page.getEngine().getStage().forwardToStage(new JumpToNextSceneAction());
        // Idling lets any work the jump posts to the main looper run before the current scene is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sc2", page.getEngine().getStage().getCurrentScene().getWidget().getId());

        // The fragment instance survives detach and attach; only its view goes and comes back.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        waitUntilReady(page);

        assertEquals("sc2", page.getEngine().getStage().getCurrentScene().getWidget().getId());
    }
}
