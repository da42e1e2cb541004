/*
 * Common attribute handling for widget parsers. It maps tangibilityOptions to the widget's
 * tangibility type and sends every other attribute on to WidgetParser, so subclasses call super
 * for names they don't handle.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

/**
 * Abstract base {@link WidgetParser} implementation to handle base attributes shared by all
 * widget elements.
 */
public abstract class WidgetElementParser<W extends STWidget> extends WidgetParser<W> {

    protected WidgetElementParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected void applyAttribute(final W widget, final String attribute, final String value, final Widget parent) {
        if ("tangibilityOptions".equals(attribute)) {
            // The attribute name and the setter differ: tangibilityOptions sets the tangibility
            // type.
            widget.setTangibilityType(STWidget.TangibilityType.fromValue(value));
        } else {
            super.applyAttribute(widget, attribute, value, parent);
        }
    }
}
