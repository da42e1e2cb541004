/*
 * Base for the action parsers in this package: it fixes the parent type to STWidget and makes
 * unhandled attributes and child nodes no-ops, so subclasses override only what they read.
 */
package com.raltalor.purple.storytellingengine.android.actionparsers;

import com.raltalor.purple.storytellingengine.android.parsing.NodeParser;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;

import org.w3c.dom.Node;

abstract class ActionParser<W extends Action> extends NodeParser<W, STWidget> {

    protected ActionParser(final ParserContext parserContext) {
        super(parserContext);
    }

    /**
     * Subclasses pass attribute names they do not recognise here, so those attributes are dropped
     * without error.
     */
    @Override
    protected void applyAttribute(final W widget, final String attributeKey, final String attributeValue, final STWidget parentWidget) {

    }

    @Override
    protected void applyChild(final W widget, final String nodeKey, final Node node, final STWidget parentWidget) {

    }
}
