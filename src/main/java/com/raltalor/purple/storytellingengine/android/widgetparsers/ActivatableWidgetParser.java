/*
 * Adds handling for activate and deactivate child elements to widget parsing. The child elements
 * inside each one are parsed as actions through the registry, anchored on the widget being built.
 * The resulting list replaces the widget's activate or deactivate actions. Other children go to
 * WidgetElementParser.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.parsing.NodeParser;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.ActionWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ActivatableWidgetParser<W extends ActionWidget> extends WidgetElementParser<W> {

    protected ActivatableWidgetParser(ParserContext context) {
        super(context);
    }

    /**
     * Only element nodes are parsed, so text and comment nodes between actions are skipped. A
     * parser that returns null drops that entry, and the list keeps document order.
     */
    private List<Action> parseActions(NodeList list, W anchor) {
        int length = list.getLength();
        List<Action> actions = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            Node item = list.item(i);
            if (item.getNodeType() == Node.ELEMENT_NODE) {
                // The parser is chosen by the action element's own tag name, with the owning
                // widget as anchor.
                Action action = registry.<NodeParser<Action, W>>getParser(item.getNodeName()).parse(item, anchor);
                if (action != null) {
                    actions.add(action);
                }
            }
        }
        return actions;
    }

    @Override
    protected void applyChild(W widget, String key, Node childNode, Widget anchor) {
        if ("activate".equals(key)) {
            // Each activate or deactivate element replaces the whole list, so a second element of
            // the same name overwrites the actions of the first.
            widget.setActivateActions(parseActions(childNode.getChildNodes(), widget));
        } else if ("deactivate".equals(key)) {
            widget.setDeactivateActions(parseActions(childNode.getChildNodes(), widget));
        } else {
            super.applyChild(widget, key, childNode, anchor);
        }
    }

}
