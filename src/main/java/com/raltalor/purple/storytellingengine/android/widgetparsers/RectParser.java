/*
 * Parses "rect" elements: getNodeNames names the only element this parser takes, and createWidget
 * returns a new, empty RectangleWidget for each element without reading the node. The inherited
 * element parsing then fills in its attributes.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectangleWidget;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Maps "rect" elements to RectangleWidget; all attributes are the shared widget ones.
 */
public class RectParser extends WidgetElementParser<RectangleWidget> {

    public RectParser(ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("rect");
    }

    @Override
    protected RectangleWidget createWidget(Node node) {
        return new RectangleWidget();
    }
}
