/*
 * Parses a fadeThroughColorTransition element into ColorOptions for the stage it is anchored on.
 * fadeInTime and fadeOutTime become float durations, and color is kept as the attribute string.
 * Every other attribute, including trigger, goes to TransitionParser.
 */
package com.raltalor.purple.storytellingengine.android.transitionparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.ColorOptions;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class FadeThroughTransitionParser extends TransitionParser<ColorOptions> {

    public FadeThroughTransitionParser(ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("fadeThroughColorTransition");
    }

    @Override
    protected ColorOptions createWidget(Node node) {
        return new ColorOptions();
    }

    @Override
    protected void applyAttribute(ColorOptions widget, String key, String value, Stage anchor) {
        if ("fadeInTime".equals(key)) {
            widget.setFadeInDuration(parseFloat(value));
        } else if ("fadeOutTime".equals(key)) {
            widget.setFadeOutDuration(parseFloat(value));
        } else if ("color".equals(key)) {
            // The color is not parsed or checked here; the string is stored exactly as written in
            // the attribute.
            widget.setColor(value);
        } else {
            super.applyAttribute(widget, key, value, anchor);
        }
    }

    /**
     * No check runs after parsing, so missing fade times or a missing color keep the ColorOptions
     * defaults.
     */
    @Override
    protected void finishParsing(Stage anchor, ColorOptions element) {
    }

}
