/*
 * Turns a stage element into a Stage. Attributes cover scrolling, magnification, zoom limits,
 * initial content position and scene looping, while child elements supply scenes, transitions and
 * metadata. Scene and transition children are parsed by parsers looked up in the shared registry,
 * with the stage as parent, and each non-null result is linked into the stage. After the base
 * class finishes, the stage's size is compared with its content size, and a warning is logged for
 * each dimension that exceeds it.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.NodeParser;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.WaitingTransitionOptions;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * {@link WidgetParser} implementation for the Stage element.
 */
public class StageParser extends ActivatableWidgetParser<Stage> {

    public StageParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected Stage createWidget(final Node node) {
        return new Stage();
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("stage");
    }

    @Override
    protected void applyAttribute(final Stage widget, final String attribute, final String value, final Widget parent) {
        // Stage attributes are matched by exact name. Any other name, including the common widget
        // attributes, falls through to the superclass.
        if ("scrollingOptions".equals(attribute)) {
            widget.setScrollingOptions(ScrollingOptions.parse(value));
        } else if ("allowsMagnification".equals(attribute)) {
            widget.setAllowsMagnification(parseBoolean(value));
        } else if ("minZoomFactor".equals(attribute)) {
            widget.setMinZoomFactor(parseFloat(value));
        } else if ("maxZoomFactor".equals(attribute)) {
            widget.setMaxZoomFactor(parseFloat(value));
        } else if ("contentsPositionX".equals(attribute)) {
            widget.setContentsPositionX(parseInt(value));
        } else if ("contentsPositionY".equals(attribute)) {
            widget.setContentsPositionY(parseInt(value));
        } else if ("loopScenes".equals(attribute)) {
            widget.setLoopScenes(parseBoolean(value));
        } else {
            super.applyAttribute(widget, attribute, value, parent);
        }
    }

    @Override
    protected void applyChild(final Stage stage, final String nodeName, final Node node, final Widget parent) {
        final NodeParser nodeParser;
        // Order matters: 'scene' is tested first, then any name ending in 'Transition', which is
        // looked up in the registry under its full name, then 'meta'. Everything else goes to the
        // base class.
        if ("scene".equals(nodeName)) {
            nodeParser = registry.getParser("scene");
            final Scene scene = (Scene) nodeParser.parse(node, stage);
            // A null scene is skipped. A non-null one gets its back reference to the stage set
            // before it is added to the stage's scenes.
            if (scene != null) {
                scene.setStage(stage);
                stage.addScene(scene);
            }
        } else if (nodeName.endsWith("Transition")) {
            nodeParser = registry.getParser(nodeName);
            // Parsers registered under a '...Transition' name must return
            // WaitingTransitionOptions, because the result is cast without a type check; null
            // results are not added.
            WaitingTransitionOptions transition = (WaitingTransitionOptions) nodeParser.parse(node, stage);
            if (transition != null) {
                stage.addTransition(transition);
            }
        } else if ("meta".equals(nodeName)) {
            parseMeta(stage, node);
        } else {
            super.applyChild(stage, nodeName, node, parent);
        }
    }

    /**
     * Extracts the content of the 'meta' element and assigns its values to the
     * metadata object of the passed in {@link Stage}
     *
     * @param stage the stage
     * @param node  the node with the 'meta' tag
     */
    private void parseMeta(final Stage stage, final Node node) {
        // Metadata comes from the meta element's attributes, not its children. Only 'version' and
        // 'creator' are copied into the stage metadata and other attributes are ignored; a node
        // without attributes leaves the metadata untouched.
        final NamedNodeMap namedNodeMap = node.getAttributes();
        if (namedNodeMap != null) {
            final int nodeMapLength = namedNodeMap.getLength();
            for (int i = 0; i < nodeMapLength; i++) {
                final Node childNode = namedNodeMap.item(i);
                final String nodeName = childNode.getNodeName();
                final String nodeValue = childNode.getNodeValue();
                if ("version".equals(nodeName)) {
                    stage.getMetadata().setVersion(nodeValue);
                } else if ("creator".equals(nodeName)) {
                    stage.getMetadata().setCreator(nodeValue);
                }
            }
        }
    }

    @Override
    protected void finishParsing(final Widget parent, final Stage stage) {
        super.finishParsing(parent, stage);
        // Runs after super.finishParsing so it sees the final sizes. For example, height 800 with
        // contentHeight 600 logs a warning, while equal values pass; the warning is only logged
        // and parsing carries on.
        if (stage.getHeight() > stage.getContentHeight()) {
            final StorytellingLog.LogMessage.Builder builder =
                    StorytellingLog.LogMessage.builder(StageParser.class.getSimpleName());
            builder.format(
                    "Questionable size for stage '%s': height is greater than contentHeight, '%d' vs '%d'",
                    stage.getName(), stage.getHeight(), stage.getContentHeight()
            );
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.WARN);
            log.write(builder.build());
        }
        // Same check for the horizontal axis, independent of the height result, so one stage can
        // produce two warnings.
        if (stage.getWidth() > stage.getContentWidth()) {
            final StorytellingLog.LogMessage.Builder builder =
                    StorytellingLog.LogMessage.builder(StageParser.class.getSimpleName());
            builder.format(
                    "Questionable size for stage '%s': width is greater than contentWidth, '%d' vs '%d'",
                    stage.getName(), stage.getWidth(), stage.getContentWidth()
            );
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.WARN);
            log.write(builder.build());
        }
    }
}
