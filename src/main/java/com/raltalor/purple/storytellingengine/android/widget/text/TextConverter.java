/*
 * Converts markup to styled text by handing it to a new HtmlSpanParser built from the three
 * collaborators given at construction.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.resource.ResourceProvider;
import com.raltalor.purple.storytellingengine.android.resource.StyleSheetLoader;

/**
 * Converts the markup of a text frame into styled text, with the document's fonts and style
 * sheet.
 */
public class TextConverter {

    protected final StorytellingContext context;

    protected final ResourceProvider resourceProvider;

    protected final StyleSheetLoader styleSheetLoader;

    public TextConverter(StorytellingContext context, ResourceProvider resourceProvider, StyleSheetLoader styleSheetLoader) {
        this.context = context;
        this.resourceProvider = resourceProvider;
        this.styleSheetLoader = styleSheetLoader;
    }

    public CharSequence convert(String markup) {
        // A new parser is made for each call, so no state is kept between conversions; the fields
        // are protected, so subclasses can use the same loader before calling this.
        return new HtmlSpanParser(context, resourceProvider, styleSheetLoader).parse(markup);
    }
}
