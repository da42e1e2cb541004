/*
 * Parses a pdf element into a PdfWidget. The content URL, whether to generate a thumbnail, and the
 * id of a thumbnail widget are read here. Other attributes go to ResourceParser.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.pdf.PdfWidget;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class PdfParser extends ResourceParser<PdfWidget> {

    public PdfParser(ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("pdf");
    }

    @Override
    protected PdfWidget createWidget(Node node) {
        return new PdfWidget();
    }

    @Override
    protected void applyAttribute(PdfWidget widget, String key, String value, Widget anchor) {
        if ("contentURL".equals(key)) {
            widget.setContentUrl(value);
        } else if ("generateThumbnail".equals(key)) {
            // Uses Boolean.parseBoolean rules, so any value other than true (ignoring case) leaves
            // thumbnail generation off.
            widget.setGenerateThumbnail(WidgetParser.parseBoolean(value));
        } else if ("thumbnailWidgetId".equals(key)) {
            // Only the id string is stored; nothing here checks that a widget with that id exists.
            widget.setThumbnailWidgetId(value);
        } else {
            super.applyAttribute(widget, key, value, anchor);
        }
    }

}
