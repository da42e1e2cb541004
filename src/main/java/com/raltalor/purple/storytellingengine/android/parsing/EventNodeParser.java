/*
 * Turns an <event> element into an ActionSet for a widget. NodeParser.parse creates the empty set
 * and passes each attribute to applyAttribute, which keeps only type. It then passes each child
 * element to applyChild, which hands it to the registry parser for that element's name and
 * collects the resulting actions. finishParsing logs an error if no type was set.
 */
package com.raltalor.purple.storytellingengine.android.parsing;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.widget.ActionSet;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

/**
 * A {@link NodeParser} implementation that supports parsing {@code <event>} nodes. <br />
 */
public class EventNodeParser
        extends NodeParser<ActionSet, Widget>
{

    public EventNodeParser(final ParserContext parserContext)
    {
        super(parserContext);
    }

    @Override
    protected List<String> getNodeNames()
    {
        return Collections.singletonList("event");
    }

    @Override
    protected ActionSet createWidget(final Node node)
    {
        return new ActionSet();
    }

    @Override
    protected void applyAttribute(final ActionSet ownActionSet, final String key, final String value,
            final Widget parent)
    {
        switch (key)
        {
        case "type":
            ownActionSet.setType(value);
            break;
        default:
            break;
        }
    }

    @Override
    protected void applyChild(final ActionSet ownActionSet, final String nodeName, final Node node,
            final Widget widget)
    {
        // The lookup uses the child's own element name, so any registered action element, such as
        // playAudio or jumpToScene, can appear inside an event; with WidgetParserFactory an
        // unregistered name gives null and the child is skipped.
        final NodeParser<Action, Widget> parser = registry.getParser(node.getNodeName());
        if (parser != null)
        {
            final Action actionSet = parser.parse(node, widget);
            // parse returns null when the node name is not among the parser's own names, and such
            // a child adds nothing.
            if (actionSet != null)
            {
                ownActionSet.addAction(actionSet);
            }
        }
    }

    @Override
    protected void finishParsing(final Widget parentObject, final ActionSet ownObject)
    {
        // A missing or empty type is only logged at ERROR level; parse still returns the ActionSet
        // to its caller.
        if (TextUtils.isEmpty(ownObject.getType()))
        {
            final StorytellingLog.LogMessage.Builder builder =
                    StorytellingLog.LogMessage.create(EventNodeParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
            builder.setMessage("event node for widget %s has no type", parentObject.getName());
            log.write(builder.build());
        }
    }

}
