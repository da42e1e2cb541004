package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;

/**
 * Base {@link WidgetParser} for widgets that show a file of the document (images, PDF pages).
 */
public abstract class ResourceParser<W extends STWidget> extends WidgetElementParser<W> {

    /**
     * Only passes the context on; subclasses supply element names and widgets.
     */
    protected ResourceParser(final ParserContext parserContext) {
        super(parserContext);
    }
}
