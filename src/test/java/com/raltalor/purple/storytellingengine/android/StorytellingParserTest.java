/*
 * Parses one in-memory XML stage through StorytellingParser and checks the tree it yields: the
 * stage's attributes, metadata and transition, then the first scene's widgets with their style and
 * tap actions, and the popup's children. A second test reads the document's log for a repeated id
 * and a widget without an id. Two more check that a document not rooted in a stage throws and that
 * an unknown tag gets no parser. Each test asks the engine singleton for a document context
 * through newDocument and parses into it.
 */
package com.raltalor.purple.storytellingengine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raltalor.purple.storytellingengine.android.widget.ActionSet;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.image.ImageWidget;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioAction;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioWidget;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupWidget;
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectangleWidget;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.action.JumpToSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.FadeOptions;
import com.raltalor.purple.storytellingengine.android.widget.text.TextFrame;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A storytelling document parses into the widget tree the controllers lay out. */
@RunWith(RobolectricTestRunner.class)
public class StorytellingParserTest {

    /**
     * Built so that each case appears once: an unknown hologram tag, r1 used again in sc2, and an
     * id-less rect in sc2. The logging test counts on exactly these.
     */
    private static final String DOCUMENT = "<stage id='s' name='page' width='768' height='1024' contentsWidth='768' contentsHeight='1024'>"
            + "<meta version='2' creator='editor'/>"
            + "<crossFadeTransition duration='0.5' trigger='automatic'/>"
            + "<scene id='sc1'>"
            + "  <rect id='r1' x='10' y='20' width='100' height='50' alpha='0.5'>"
            + "    <style backgroundColor='#ff0000' borderWidth='2'><shadow shadowEnabled='true' shadowRadius='3'/></style>"
            + "    <event type='tap'><jumpToScene sceneID='sc2'/><togglePopup popupID='p1'/><playAudio audioID='a1'/></event>"
            + "  </rect>"
            + "  <image id='i1' imageURL='img/cover.jpg' x='0' y='0' width='768' height='512'/>"
            + "  <textFrame id='t1' width='300' height='200'><textContent><p>Hello <b>world</b></p></textContent></textFrame>"
            + "  <audio id='a1' contentURL='audio/theme.mp3' loop='true'/>"
            + "  <hologram id='h1'/>"
            + "  <popup id='p1' fullscreenMode='off'><rect id='r2' width='10' height='10'/></popup>"
            + "</scene>"
            + "<scene id='sc2'><rect id='r1' width='5' height='5'/><rect width='5' height='5'/></scene>"
            + "</stage>";

    private static StorytellingContext newDocument() {
        EngineConfig config = new EngineConfig.Builder().build();
        // A default config is used; the XML arrives as a stream, so no content provider is set.
        return StorytellingEngine.getInstance(RuntimeEnvironment.getApplication()).getOrCreateDocument(config);
    }

    private static Stage parse(StorytellingContext context, String xml) throws IOException {
        return StorytellingParser.parse(context, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void documentParsesIntoTheWidgetTree() throws IOException {
        Stage stage = parse(newDocument(), DOCUMENT);

        assertEquals("s", stage.getId());
        assertEquals(768, stage.getWidth());
        assertEquals("editor", stage.getMetadata().getCreator());
        // The crossFadeTransition element comes back as FadeOptions. A delta of 0 demands an exact
        // float match, which holds because 0.5 is exact in binary.
        assertEquals(0.5f, ((FadeOptions) stage.getTransitionOptions()).getDuration(), 0f);
        assertEquals(2, stage.getScenes().size());

        Scene scene = stage.getScenes().get(0);
        // Scenes keep a back reference to the stage that holds them.
        assertEquals(stage, scene.getParent());
        List<STWidget> widgets = scene.getWidgets();
        // the unknown <hologram> is skipped
        assertEquals(5, widgets.size());

        RectangleWidget rect = (RectangleWidget) widgets.get(0);
        assertEquals(10, rect.getX());
        assertEquals(20, rect.getY());
        assertEquals(100, rect.getWidth());
        // The alpha attribute surfaces as opacity.
        assertEquals(0.5f, rect.getOpacity(), 0f);
        assertEquals("#ff0000", rect.getBackgroundStyle().getBackgroundColor());
        assertEquals(2, rect.getBackgroundStyle().getBorderWidth());
        // The nested shadow element folds into the same background style as the style attributes.
        assertTrue(rect.getBackgroundStyle().isShadowEnabled());

        // The tap event's three children keep document order: jump, popup toggle, audio play. The
        // toggle and the play expose popupID and audioID through getTargetId.
        ActionSet tap = rect.getActionSets().get(0);
        assertEquals("tap", tap.getType());
        assertEquals("sc2", ((JumpToSceneAction) tap.getActions().get(0)).getSceneId());
        assertEquals("p1", tap.getActions().get(1).getTargetId());
        assertEquals(AudioAction.PLAY, ((AudioAction) tap.getActions().get(2)).getActionType());
        assertEquals("a1", tap.getActions().get(2).getTargetId());

        assertEquals("img/cover.jpg", ((ImageWidget) widgets.get(1)).getImageUrl());
        // The markup inside textContent is kept as one string, tags and all, not turned into
        // widgets.
        assertEquals("<p>Hello <b>world</b></p>", ((TextFrame) widgets.get(2)).getText());
        assertTrue(((AudioWidget) widgets.get(3)).isLoop());
        PopupWidget popup = (PopupWidget) widgets.get(4);
        assertEquals(1000, popup.getViewPosition());
        // The popup owns its child widgets, so r2 is found under it rather than in the scene's
        // list.
        assertEquals("r2", popup.getWidgets().get(0).getId());
    }

    @Test
    public void duplicateAndMissingIdsAreLogged() throws IOException {
        StorytellingContext context = newDocument();
        parse(context, DOCUMENT);

        List<StorytellingLog.LogMessage> messages = context.getLog().getMessages();
        // Exactly two messages, duplicate first, then the missing id; the skipped hologram adds
        // none.
        assertEquals(2, messages.size());
        assertEquals("Duplicate widget id found: r1", messages.get(0).getText());
        assertEquals(StorytellingLog.LogMessage.LogLevel.ERROR, messages.get(1).getLevel());
        // The message names the enclosing scene sc2, since the rect itself has no id to name.
        assertEquals("'rect' has no valid id for widget 'sc2'", messages.get(1).getText());
    }

    @Test(expected = StorytellingParserException.class)
    public void documentWithoutStageIsRejected() throws IOException {
        parse(newDocument(), "<scene id='x'/>");
    }

    @Test
    public void unknownElementParsesToNothing() {
        // The factory gives null for an unknown tag rather than throwing, which agrees with
        // hologram being left out of the parsed scene.
        assertNull(new com.raltalor.purple.storytellingengine.android.parsing.WidgetParserFactory(newDocument()).getParser("hologram"));
    }
}
