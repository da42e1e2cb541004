/*
 * Base parser for widgets, anchored on the parent widget. It reads the attributes every widget
 * shares, such as id, position, size, layout mode, rotation and alpha. It parses event and style
 * children through the parser registry, and reports an ERROR when a parsed widget has no id. Ids
 * are checked for duplicates through a collection held by the ParserContext, so that state carries
 * across all widgets parsed with the same context. The static helpers are also used by subclasses
 * for their own attributes.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.NodeParser;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.ActionSet;
import com.raltalor.purple.storytellingengine.android.widget.LayoutMode;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.style.BackgroundStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

/**
 * Parser for all base properties for all document children.
 */
public abstract class WidgetParser<W extends Widget> extends NodeParser<W, Widget> {

    private static final Logger LOG = LoggerFactory.getLogger(WidgetParser.class);

    protected WidgetParser(ParserContext context) {
        super(context);
    }

    /**
     * true in any letter case gives true; every other string, and null, gives false.
     */
    protected static boolean parseBoolean(String value) {
        return Boolean.parseBoolean(value);
    }

    protected static float parseFloat(String value) {
        return Float.parseFloat(value);
    }

    /**
     * Integers are parsed as floats and then truncated toward zero. 12.7 becomes 12, -3.9 becomes
     * -3 and 1e3 becomes 1000. Values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
     */
    protected static int parseInt(String value) {
        return (int) Float.parseFloat(value);
    }

    @Override
    protected void applyAttribute(W widget, String key, String value, Widget parentWidget) {
        if ("id".equals(key)) {
            // The context's warnings collection holds the ids seen so far. The first use of an id
            // is recorded; a repeat logs an ERROR. In both cases the id is still assigned to the
            // widget.
            if (parserContext.getWarnings().contains(value)) {
                StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.create(WidgetParser.class.getSimpleName());
                builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
                builder.format("Duplicate widget id found: %s", value);
                StorytellingLog.LogMessage message = builder.build();
                log.write(message);
            } else {
                parserContext.addWarning(value);
            }
            widget.setId(value);
        } else if ("alias".equals(key)) {
            widget.setAlias(value);
        } else if ("x".equals(key)) {
            widget.setX(parseInt(value));
        } else if ("y".equals(key)) {
            widget.setY(parseInt(value));
        } else if ("z".equals(key)) {
            widget.setZ(parseInt(value));
        } else if ("viewPosition".equals(key)) {
            widget.setViewPosition(parseInt(value));
        } else if ("name".equals(key)) {
            widget.setName(value);
        } else if ("width".equals(key)) {
            widget.setWidth(parseInt(value));
        } else if ("height".equals(key)) {
            widget.setHeight(parseInt(value));
        } else if ("contentsWidth".equals(key)) {
            widget.setContentsWidth(parseInt(value));
        } else if ("contentsHeight".equals(key)) {
            widget.setContentsHeight(parseInt(value));
        } else if ("layoutMode".equals(key)) {
            widget.setLayoutMode(LayoutMode.parse(value));
        } else if ("rotationX".equals(key)) {
            widget.setRotationX(parseFloat(value));
        } else if ("rotationY".equals(key)) {
            widget.setRotationY(parseFloat(value));
        } else if ("rotationZ".equals(key)) {
            widget.setRotationZ(parseFloat(value));
        } else if ("rotationCenterX".equals(key)) {
            widget.setRotationCenterX(parseFloat(value));
        } else if ("rotationCenterY".equals(key)) {
            widget.setRotationCenterY(parseFloat(value));
        } else if ("alpha".equals(key)) {
            widget.setAlpha(parseFloat(value));
        } else {
            // Unrecognised attributes are dropped and logged only when debug is set, so a misspelt
            // attribute otherwise passes without a message.
            if (debug) {
                LOG.warn("Unknown element attribute for {}: {}", widget, key);
            }
        }
    }

    @Override
    protected void applyChild(W widget, String key, Node childNode, Widget anchor) {
        // Dispatch uses the child's own node name, not the key argument. Children other than event
        // and style are ignored, as is a name with no registered parser.
        String nodeName = childNode.getNodeName();
        if ("event".equals(nodeName)) {
            NodeParser parser = registry.getParser(nodeName);
            if (parser != null) {
                ActionSet actionSet = (ActionSet) parser.parse(childNode, widget);
                if (actionSet != null) {
                    // A widget can hold several action sets, one per event child, added in
                    // document order; a null result is skipped.
                    widget.addActionSet(actionSet);
                }
            }
        } else if ("style".equals(nodeName)) {
            NodeParser parser = registry.getParser(nodeName);
            if (parser != null) {
                // Unlike events, the result is assigned even when null, and a later style child
                // replaces an earlier one.
                widget.setBackgroundStyle((BackgroundStyle) parser.parse(childNode, widget));
            }
        }
    }

    @Override
    protected void finishParsing(Widget anchor, W widget) {
        // TextUtils.isEmpty covers both a null and an empty id. The message names the widget type
        // and the parent's id, or <no-id> when there is no parent.
        if (TextUtils.isEmpty(widget.getId())) {
            StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.create(WidgetParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
            builder.format("'%s' has no valid id for widget '%s'", widget.getTypeName(), anchor != null ? anchor.getId() : "<no-id>");
            log.write(builder.build());
        }
    }

}
