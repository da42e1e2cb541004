/*
 * Parses an image element into an ImageWidget. The imageURL attribute is read here, and every
 * other attribute is passed to ResourceParser, which handles what image and pdf elements share.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.image.ImageWidget;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class ImageParser extends ResourceParser<ImageWidget> {

    public ImageParser(ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("image");
    }

    @Override
    protected ImageWidget createWidget(Node node) {
        return new ImageWidget();
    }

    @Override
    protected void applyAttribute(ImageWidget widget, String key, String value, Widget anchor) {
        // Matching is case-sensitive, so imageUrl or imageurl is not read here and goes to the
        // base class instead.
        if ("imageURL".equals(key)) {
            widget.setImageUrl(value);
        } else {
            super.applyAttribute(widget, key, value, anchor);
        }
    }

}
