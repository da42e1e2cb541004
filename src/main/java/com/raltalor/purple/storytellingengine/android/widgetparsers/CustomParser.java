package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.custom.CustomWidget;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Maps "custom" elements to CustomWidget. The shared widget attributes are applied and also kept,
 * with every other attribute, as properties for the host's controller.
 */
public class CustomParser extends WidgetElementParser<CustomWidget> {

    public CustomParser(ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("custom");
    }

    @Override
    protected CustomWidget createWidget(Node node) {
        return new CustomWidget();
    }

    @Override
    protected void applyAttribute(CustomWidget widget, String key, String value, Widget parent) {
        if ("type".equals(key)) {
            widget.setType(value);
        } else {
            // Shared attributes are stored as well, so the host's controller sees every attribute
            // except type.
            widget.putProperty(key, value);
            super.applyAttribute(widget, key, value, parent);
        }
    }
}
