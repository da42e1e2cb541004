/*
 * Parses a crossFadeTransition element into FadeOptions for the stage it is anchored on. Duration
 * and offset are read as floats. Every other attribute, including trigger, goes to
 * TransitionParser.
 */
package com.raltalor.purple.storytellingengine.android.transitionparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.FadeOptions;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class CrossFadeTransitionParser extends TransitionParser<FadeOptions> {

    public CrossFadeTransitionParser(ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("crossFadeTransition");
    }

    @Override
    protected FadeOptions createWidget(Node node) {
        return new FadeOptions();
    }

    @Override
    protected void applyAttribute(FadeOptions widget, String key, String value, Stage anchor) {
        if ("duration".equals(key)) {
            widget.setDuration(parseFloat(value));
        } else if ("offset".equals(key)) {
            // The offset attribute is stored through setMidpoint, so search for both names when
            // tracing this value.
            widget.setMidpoint(parseFloat(value));
        } else {
            super.applyAttribute(widget, key, value, anchor);
        }
    }

    /**
     * No check runs after parsing, so an element without duration or offset leaves those fields at
     * the FadeOptions defaults.
     */
    @Override
    protected void finishParsing(Stage anchor, FadeOptions element) {
    }

}
