/*
 * Before every test, loads a two-scene document from a FileStore backed by a map and lays it out
 * at 384 by 800. The tests check scaling, a skipped missing image, a tap's three actions,
 * match-parent sizing, a slide transition and next-scene wrapping. The map and the store are
 * shared: load() fills the map, and a test may put more files in it before creating another
 * document from the same store. Controllers are looked up by widget id through the stage.
 */
package com.raltalor.purple.storytellingengine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.resource.FileStore;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioController;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupController;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneController;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.stage.action.JumpToNextSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.text.StorytellingTextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A loaded document lays out into views from the document; events change scene, popup and audio state. */
@RunWith(RobolectricTestRunner.class)
public class StorytellingDocumentTest {

    /**
     * Scene sc1 holds a tappable rect whose one tap event jumps to sc2, toggles popup p1 and plays
     * audio a1. It also holds an image whose file is never stored, a text frame, the audio, the
     * popup and a matchParent background. Scene sc2 holds one small rect.
     */
    private static final String PAGE = "<stage id='s' width='768' height='1024' contentsWidth='768' contentsHeight='1024'>"
            + "<scene id='sc1'>"
            + "  <rect id='r1' x='10' y='20' width='100' height='50'>"
            + "    <style backgroundColor='#00ff00'/>"
            + "    <event type='tap'><jumpToScene sceneID='sc2'/><togglePopup popupID='p1'/><playAudio audioID='a1'/></event>"
            + "  </rect>"
            + "  <image id='i1' imageURL='img/missing.jpg' x='0' y='0' width='768' height='512'/>"
            + "  <textFrame id='t1' x='40' y='600' width='300' height='200'><textContent><p>Hello <b>world</b></p></textContent></textFrame>"
            + "  <audio id='a1' contentURL='audio/theme.mp3'/>"
            + "  <popup id='p1'><rect id='r2' width='10' height='10'/></popup>"
            + "  <rect id='bg' layoutMode='matchParent' width='1' height='1'/>"
            + "</scene>"
            + "<scene id='sc2'><rect id='r3' width='5' height='5'/></scene>"
            + "</stage>";

    /**
     * Maps paths to file contents; the store below reads, checks and deletes through it, so
     * anything put here becomes a file of the document.
     */
    private final Map<String, byte[]> files = new HashMap<>();

    /**
     * readFile and openStream both throw FileNotFoundException for a path that is not in the map.
     */
    private final FileStore fileStore = new FileStore() {
        @Override
        public File getCacheDir() {
            return RuntimeEnvironment.getApplication().getCacheDir();
        }

        @Override
        public String readFile(String path) throws FileNotFoundException {
            if (!files.containsKey(path)) {
                throw new FileNotFoundException(path);
            }
            return new String(files.get(path), StandardCharsets.UTF_8);
        }

        @Override
        public InputStream openStream(String path) throws IOException {
            if (!files.containsKey(path)) {
                throw new FileNotFoundException(path);
            }
            return new ByteArrayInputStream(files.get(path));
        }

        @Override
        public void deleteFile(String path) {
            files.remove(path);
        }

        @Override
        public boolean exists(String path) {
            return files.containsKey(path);
        }
    };

    /**
     * load() assigns a new document before each test.
     */
    private StorytellingContext document;

    @Before
    public void load() throws InterruptedException {
        files.put("page.stxml", PAGE.getBytes(StandardCharsets.UTF_8));
        // a1 gets a controller because its path exists here. img/missing.jpg is never added, and
        // missingResourceIsLoggedAndSkipped relies on that.
        files.put("audio/theme.mp3", new byte[]{1, 2, 3});
        EngineConfig config = new EngineConfig.Builder().setContentProvider(fileStore).build();
        document = StorytellingEngine.getInstance(RuntimeEnvironment.getApplication()).getOrCreateDocument(config);
        document.load("page.stxml");
        // Waits up to 500 rounds of 10 ms, running the main looper after each round, until the
        // document reports ready.
        for (int i = 0; i < 500 && !document.isReady(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(document.isReady());
        View view = document.getView();
        // A width of 384 against the stage's 768 gives a scale of one half, which every pixel
        // value in the layout tests rests on.
        view.measure(View.MeasureSpec.makeMeasureSpec(384, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 384, 800);
    }

    private AbstractWidgetController<? extends Widget, ? extends View> controller(String id) {
        return document.getStage().findController(id);
    }

    @Test
    public void documentLaysOutIntoScaledViews() throws InterruptedException {
        View rect = controller("r1").getView();
        // the 768 wide stage fills 384 pixels, so everything is drawn at half size
        assertEquals(5, rect.getLeft());
        // So x 10 and y 20 become 5 and 10, and width 100 and height 50 become 50 and 25.
        assertEquals(10, rect.getTop());
        assertEquals(50, rect.getWidth());
        assertEquals(25, rect.getHeight());

        StorytellingTextView text = (StorytellingTextView) controller("t1").getView();
        // The text arrives after layout, so the loop polls up to 200 rounds of 10 ms until the
        // view is non-empty. toString drops the bold styling, which leaves Hello world.
        for (int i = 0; i < 200 && text.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Hello world", text.getText().toString().trim());
        // The text frame's x of 40 at half scale gives a left of 20.
        assertEquals(20, text.getLeft());
    }

    @Test
    public void missingResourceIsLoggedAndSkipped() {
        // No controller is made for the image whose file is absent, and some log message must name
        // both the widget id and its path.
        assertNull(controller("i1"));
        boolean logged = false;
        for (StorytellingLog.LogMessage message : document.getLog().getMessages()) {
            // The or-assignment keeps the flag true once any message has matched.
            logged |= message.getText().contains("i1") && message.getText().contains("img/missing.jpg");
        }
        assertTrue(logged);
    }

    @Test
    public void tapChangesSceneOpensPopupAndPlaysAudio() {
        StageController stage = document.getStage();
        PopupController popup = (PopupController) controller("p1");
        AudioController audio = (AudioController) controller("a1");
        assertFalse(popup.isOpen());
        assertEquals(AudioController.PlaybackState.STOPPED, audio.getPlaybackState());

        // Idling after the click runs all three actions of the tap event.
        controller("r1").getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SceneController scene = stage.getCurrentScene();
        assertEquals("sc2", scene.getWidget().getId());
        assertEquals(View.VISIBLE, scene.getView().getVisibility());
        // Scene sc1 stays among the stage's scene controllers after the jump; leaving it only
        // makes its view invisible.
        assertEquals(View.INVISIBLE, stage.getSceneControllers().get("sc1").getView().getVisibility());
        assertTrue(popup.isOpen());
        assertEquals(View.VISIBLE, popup.getView().getVisibility());
        assertEquals(AudioController.PlaybackState.PLAYING, audio.getPlaybackState());
    }

    @Test
    public void matchParentWidgetFillsItsScene() {
        View stage = document.getStage().getView();
        // the default stage layout fits the stage to the width: 384 x 1024 * 384 / 768
        assertEquals(384, stage.getWidth());
        assertEquals(512, stage.getHeight());
        View background = controller("bg").getView();
        assertEquals(0, background.getLeft());
        // The markup size of 1 by 1 has no effect: matchParent gives the background the scene's
        // full 384 by 512.
        assertEquals(384, background.getWidth());
        assertEquals(512, background.getHeight());
    }

    @Test
    public void aSlideTransitionHidesTheSceneItLeaves() throws InterruptedException {
        // The slide document is put into the same map and loaded as a second document from the
        // same store; its parallaxTransition lasts 0.2 seconds.
        files.put("slide.stxml", ("<stage id='s' width='768' height='1024' contentsWidth='768' contentsHeight='1024'>"
                + "<parallaxTransition duration='0.2'/>"
                + "<scene id='sc1'><rect id='r1' width='100' height='50'><event type='tap'><jumpToScene sceneID='sc2'/></event></rect></scene>"
                + "<scene id='sc2'><rect id='r3' width='5' height='5'/></scene>"
                + "</stage>").getBytes(StandardCharsets.UTF_8));
        StorytellingContext slide = StorytellingEngine.getInstance(RuntimeEnvironment.getApplication())
                .getOrCreateDocument(new EngineConfig.Builder().setContentProvider(fileStore).build());
        slide.load("slide.stxml");
        for (int i = 0; i < 500 && !slide.isReady(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View view = slide.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(384, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 384, 800);
        StageController stage = slide.getStage();

        stage.findController("r1").getView().performClick();
        // idleFor moves the main looper's clock on by one second, past the 0.2 second transition,
        // so the state after the transition is what gets checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("sc2", stage.getCurrentScene().getWidget().getId());
        assertEquals(View.VISIBLE, stage.getCurrentScene().getView().getVisibility());
        assertEquals(View.INVISIBLE, stage.getSceneControllers().get("sc1").getView().getVisibility());
    }

    @Test
    public void nextSceneWrapsOnlyWhenLooping() {
        StageController stage = document.getStage();
        // From sc1 a next-scene action moves to sc2. Since sc2 is the last scene, a second
        // non-looping action leaves it there, and only an action with setLoop(true) wraps round to
        // sc1.
        JumpToNextSceneAction next = new JumpToNextSceneAction();
        // forwardToStage hands the action to the stage, and idling the main looper lets the scene
        // change take effect before the check.
        stage.forwardToStage(next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sc2", stage.getCurrentScene().getWidget().getId());

        stage.forwardToStage(new JumpToNextSceneAction());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sc2", stage.getCurrentScene().getWidget().getId());

        JumpToNextSceneAction loop = new JumpToNextSceneAction();
        loop.setLoop(true);
        stage.forwardToStage(loop);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sc1", stage.getCurrentScene().getWidget().getId());
        assertEquals(View.VISIBLE, stage.getCurrentScene().getView().getVisibility());
    }
}
