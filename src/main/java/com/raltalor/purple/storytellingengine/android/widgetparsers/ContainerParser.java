/*
 * Base parser for container widgets. Each child element whose name has its own parser in the
 * registry is parsed with the container as parent. The result is then attached as a nested widget
 * or as an action set. Child names without a registered parser fall back to the generic element
 * handling of the superclass.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.BaseOptions;
import com.raltalor.purple.storytellingengine.android.parsing.NodeParser;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.ActionSet;
import com.raltalor.purple.storytellingengine.android.widget.ContainerWidget;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import org.w3c.dom.Node;

public abstract class ContainerParser<W extends ContainerWidget> extends WidgetElementParser<W> {

    protected ContainerParser(ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected void applyChild(W widget, String nodeName, Node node, Widget parent) {
        final NodeParser nodeParser = registry.getParser(nodeName);
        if (nodeParser != null) {
            final BaseOptions baseOptions = nodeParser.parse(node, widget);
            // Results that are neither a widget nor an action set, including null, are dropped
            // silently. setParent runs before addWidget, so the child already points back at its
            // container when it is added.
            if (baseOptions instanceof STWidget) {
                final STWidget stWidget = (STWidget) baseOptions;
                stWidget.setParent(widget);
                widget.addWidget(stWidget);
            } else if (baseOptions instanceof ActionSet) {
                final ActionSet actionSet = (ActionSet) baseOptions;
                widget.addActionSet(actionSet);
            }
        } else {
            super.applyChild(widget, nodeName, node, parent);
        }
    }
}
