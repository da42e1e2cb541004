/*
 * Parses a scene element into a Scene. It reads a float duration attribute and signalInput
 * children, and leaves other attributes and children to ContainerParser. A signalInput is parsed
 * by the parser registered under that fixed name, with the scene as anchor. It is stored only if
 * it reports itself valid. An invalid one is written as a warning both to the slf4j logger and to
 * the storytelling log.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.google.common.base.Preconditions;
import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.NodeParser;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.SignalInput;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

public class SceneParser extends ContainerParser<Scene> {

    private static final Logger LOG = LoggerFactory.getLogger(SceneParser.class);

    public SceneParser(ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("scene");
    }

    @Override
    protected Scene createWidget(Node node) {
        return new Scene();
    }

    @Override
    protected void applyAttribute(Scene widget, String key, String value, Widget anchor) {
        if ("duration".equals(key)) {
            widget.setDuration(parseFloat(value));
        } else {
            super.applyAttribute(widget, key, value, anchor);
        }
    }

    @Override
    protected void applyChild(Scene widget, String key, Node childNode, Widget anchor) {
        if ("signalInput".equals(key)) {
            // The cast is unchecked. Preconditions.checkNotNull throws NullPointerException
            // straight away when no parser is registered under signalInput, before parse is
            // reached.
            NodeParser<SignalInput, Scene> parser = (NodeParser<SignalInput, Scene>) registry.getParser("signalInput");
            Preconditions.checkNotNull(parser);
            SignalInput signalInput = parser.parse(childNode, widget);
            // A null parse result is skipped without any log entry.
            if (signalInput != null) {
                if (signalInput.isValid()) {
                    // A scene holds a single signal input, so with several valid signalInput
                    // children the last one in document order wins.
                    widget.setSignalInput(signalInput);
                } else {
                    LOG.warn("Invalid signal input: {}", signalInput);
                    StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.create(SceneParser.class.getSimpleName());
                    builder.format("Invalid signal input: %s", signalInput);
                    builder.setLevel(StorytellingLog.LogMessage.LogLevel.WARN);
                    log.write(builder.build());
                }
            }
        } else {
            super.applyChild(widget, key, childNode, anchor);
        }
    }

}
