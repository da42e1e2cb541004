/*
 * Produces a TextMarker for a text frame from a <marker> element. The name attribute names the
 * marker, and an <event> child becomes an STMarkerEvent. parseEvent reads the event element's own
 * name attribute into a marker event type. It then runs every element child of the event through
 * the registry parser for its name and keeps the non-null actions in order. finishParsing logs an
 * error when the marker ends up without a name.
 */
package com.raltalor.purple.storytellingengine.android.parsing;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;
import com.raltalor.purple.storytellingengine.android.widget.text.STMarkerEvent;
import com.raltalor.purple.storytellingengine.android.widget.text.TextFrame;
import com.raltalor.purple.storytellingengine.android.widget.text.TextMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A {@link NodeParser} implementation that supports parsing {@code <marker>} nodes. <br />
 */
public class MarkerParser
        extends NodeParser<TextMarker, TextFrame>
{

    public MarkerParser(final ParserContext parserContext)
    {
        super(parserContext);
    }

    /**
     * @param node the current node
     *
     * @return the parsed {@link STMarkerEvent}
     */
    private STMarkerEvent parseEvent(final Node node, final TextFrame parent)
    {
        STMarkerEvent markerEvent = new STMarkerEvent();
        final NodeList children = node.getChildNodes();
        // The event type comes from the name attribute of the <event> element itself, not from the
        // marker's name, which applyAttribute stores separately.
        parseMarkerType(markerEvent, node);
        markerEvent.setActions(parseChildActions(children, parent));
        return markerEvent;
    }

    private List<Action> parseChildActions( final NodeList children,
            final TextFrame parent)
    {
        // The list is sized to all child nodes, text and comment nodes included, although only
        // element children are added to it.
        List<Action> actions = new ArrayList<>(children.getLength());
        for (int i = 0, len = children.getLength(); i < len; i++)
        {
            final Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE)
            {
                final String name = child.getNodeName();
                // Every element inside an event must use a registered parser name, because the
                // parser returned here is used without a null check.
                NodeParser<Action, TextFrame> parser = registry.getParser(name);
                Action action = parser.parse(child, parent);
                if (action != null)
                {
                    actions.add(action);
                }
            }
        }
        return actions;
    }

    private void parseMarkerType( final STMarkerEvent markerEvent,

                                 final Node node)
    {
        final NamedNodeMap attributes = node.getAttributes();
        final int length = attributes.getLength();
        for (int i = 0; i < length; i++)
        {
            final Node attribute = attributes.item(i);
            final String key = attribute.getNodeName();
            final String value = attribute.getNodeValue();
            switch (key)
            {
                case "name":
                    markerEvent.setType(STMarkerEvent.MarkerEventType.fromValue(value));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected List<String> getNodeNames()
    {
        return Collections.singletonList("marker");
    }

    @Override
    protected TextMarker createWidget(final Node node)
    {
        return new TextMarker();
    }

    @Override
    protected void applyAttribute(final TextMarker ownObject, final String key, final String value,
            final TextFrame parent)
    {
        switch (key)
        {
        case "name":
            ownObject.setName(value);
            break;
        default:
            break;
        }
    }

    @Override
    protected void applyChild(final TextMarker ownObject, final String childName, final Node child,
            final TextFrame parent)
    {
        switch (childName)
        {
        case "event":
            // setEvent is called once for each <event> child, in document order.
            ownObject.setEvent(parseEvent(child, parent));
            break;
        default:
            break;
        }
    }

    @Override
    protected void finishParsing(final TextFrame parent, final TextMarker marker)
    {
        // An empty or missing name is logged at ERROR level with the parent frame's name, and the
        // marker is still returned.
        if (TextUtils.isEmpty(marker.getName()))
        {
            final StorytellingLog.LogMessage.Builder builder =
                    StorytellingLog.LogMessage.create(MarkerParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
            builder.setMessage("marker for widget %s has no valid name", parent.getName());
            log.write(builder.build());
        }
    }
}
