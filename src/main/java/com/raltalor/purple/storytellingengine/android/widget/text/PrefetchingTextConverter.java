/*
 * Converts markup as its parent does, but first asks the style sheet loader for its sheet, so any
 * loading that call does happens before parsing.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.resource.ResourceProvider;
import com.raltalor.purple.storytellingengine.android.resource.StyleSheetLoader;

/**
 * A {@link TextConverter} that makes sure the whole style sheet is loaded before converting.
 */
public class PrefetchingTextConverter extends TextConverter {

    public PrefetchingTextConverter(StorytellingContext context, ResourceProvider resourceProvider, StyleSheetLoader styleSheetLoader, EngineConfig config) {
        super(context, resourceProvider, styleSheetLoader);
    }

    @Override
    public CharSequence convert(String markup) {
        if (styleSheetLoader != null) {
            // The returned sheet is discarded; with a null loader this step is skipped and
            // conversion still runs.
            styleSheetLoader.getStyleSheet();
        }
        return super.convert(markup);
    }
}
