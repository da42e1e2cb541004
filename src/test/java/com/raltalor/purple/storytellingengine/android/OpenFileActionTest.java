/*
 * Loads a one-page document from PageFileStore into the storytelling engine, with a delegate that
 * collects every action the engine passes to the host. The test lays the view out, taps the rect
 * that carries the openFile event, and expects exactly one STOpenFileAction whose path and target
 * match the markup.
 */
package com.raltalor.purple.storytellingengine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.resource.FileStore;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tapping an openFile element of an issue page hands the file action with its path to the host. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileActionTest {

    /**
     * A 100 by 100 stage holding one 50 by 50 rect; its tap event contains a single openFile
     * element with a relative path and target external.
     */
    private static final String PAGE = "<stage id='s' width='100' height='100'><scene id='sc'>"
            + "<rect id='link' x='0' y='0' width='50' height='50'>"
            + "<event type='tap'><openFile URL='docs/manual.pdf' target='external'/></event>"
            + "</rect></scene></stage>";

    @Test
    public void tapOnOpenFileDeliversTheFileAction() throws InterruptedException {
        FileStore files = new PageFileStore(PAGE);
        List<Action> delivered = new ArrayList<>();
        // The delegate is the list's add method, so every action handed to the host is appended in
        // order.
        EngineConfig config = new EngineConfig.Builder().setId("open-file").setContentProvider(files)
                .setDelegate(delivered::add).build();
        StorytellingContext document = StorytellingEngine.getInstance(RuntimeEnvironment.getApplication()).getOrCreateDocument(config);
        document.load("page.stxml");
        // The document loads asynchronously. The loop waits up to 500 rounds of 10 ms, runs the
        // main looper after each round, and stops as soon as the document is ready.
        for (int i = 0; i < 500 && !document.isReady(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(document.isReady());
        View view = document.getView();
        // Measuring at exactly 100 by 100 matches the stage's own size, so the views get their
        // bounds at a scale of one before the tap.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);

        document.getStage().findController("link").getView().performClick();
        // Idling the main looper runs any work the click posted before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, delivered.size());
        STOpenFileAction action = (STOpenFileAction) delivered.get(0);
        assertEquals("docs/manual.pdf", action.getUrl());
        // target='external' in the markup becomes Target.EXTERNAL.
        assertEquals(STOpenFileAction.Target.EXTERNAL, action.getTarget());
    }
}
