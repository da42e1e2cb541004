/*
 * Builds an AudioAction from any of four audio node names, stores which one it was as a numeric
 * action type, and reads its audioID attribute. When that id is missing, it reports an error
 * through the inherited log. The mapping from node name to number is written twice, in
 * createWidget and in getActionName, so both must change together.
 */
package com.raltalor.purple.storytellingengine.android.actionparsers;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioAction;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

public class AudioActionParser extends ActionParser<AudioAction> {

    /**
     * A separate slf4j logger used for createWidget's warning; finishParsing writes to the
     * inherited log instead.
     */
    private static final Logger log2 = LoggerFactory.getLogger(AudioActionParser.class);

    public AudioActionParser(final ParserContext parserContext) {
        super(parserContext);
    }

    // Maps the action type set in createWidget back to its node name
    private static String getActionName(final int actionType) {
        // Must mirror createWidget: 1 play, 2 stop, 3 pause, 4 rewind; any other value throws
        // IllegalStateException.
        switch (actionType) {
            case 1:
                return "playAudio";
            case 2:
                return "stopAudio";
            case 3:
                return "pauseAudio";
            case 4:
                return "rewindAudio";
            default:
                throw new IllegalStateException("Unknown action id");
        }
    }

    @Override
    protected List<String> getNodeNames() {
        // The order of this list does not match the numeric ids; the ids come only from
        // createWidget.
        return Arrays.asList(
                "playAudio",
                "pauseAudio",
                "stopAudio",
                "rewindAudio"
        );
    }

    @Override
    protected AudioAction createWidget(final Node node) {
        AudioAction action = new AudioAction();
        final String nodeName = node.getNodeName();
        if ("playAudio".equals(nodeName)) {
            action.setActionType(1);
        } else if ("stopAudio".equals(nodeName)) {
            action.setActionType(2);
        } else if ("pauseAudio".equals(nodeName)) {
            action.setActionType(3);
        } else if ("rewindAudio".equals(nodeName)) {
            action.setActionType(4);
        } else {
            // An unrecognised node name only produces a warning; the action is still returned, and
            // this method never sets its type.
            log2.warn("Unknown audio action: {}", node);
        }
        return action;
    }

    @Override
    protected void applyAttribute(final AudioAction action, final String attributeName, final String attributeValue, final STWidget widget) {
        if ("audioID".equals(attributeName)) {
            action.setAudioId(attributeValue);
        } else {
            super.applyAttribute(action, attributeName, attributeValue, widget);
        }
    }

    @Override
    protected void finishParsing(STWidget widget, AudioAction action) {
        // TextUtils.isEmpty treats both null (no audioID attribute) and an empty string as
        // missing. The message names the action through getActionName; for example, type 3 gives
        // "pauseAudio action has no valid audioId for widget ...".
        if (TextUtils.isEmpty(action.getAudioId())) {
            final StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.builder(AudioActionParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
            builder.setMessage("%s action has no valid audioId for widget %s", getActionName(action.getActionType()), widget.getId());
            log.write(builder.build());
        }
    }
}
