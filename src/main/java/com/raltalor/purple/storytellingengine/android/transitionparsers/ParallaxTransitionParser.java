/*
 * Parses a parallaxTransition element into SlideOptions for the stage it is anchored on. Only
 * duration is read here, as a float. Other attributes, such as trigger, go to TransitionParser.
 */
package com.raltalor.purple.storytellingengine.android.transitionparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.SlideOptions;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class ParallaxTransitionParser extends TransitionParser<SlideOptions> {

    public ParallaxTransitionParser(ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("parallaxTransition");
    }

    @Override
    protected SlideOptions createWidget(Node node) {
        return new SlideOptions();
    }

    @Override
    protected void applyAttribute(SlideOptions transitionOptions, String key, String value, Stage stage) {
        // Only duration is recognised here. Any other key, including a misspelt one, goes to the
        // base class, which acts only on trigger and drops everything else without a message.
        if ("duration".equals(key)) {
            transitionOptions.setDuration(parseFloat(value));
        } else {
            super.applyAttribute(transitionOptions, key, value, stage);
        }
    }

    /**
     * Slide options get no check after parsing.
     */
    @Override
    protected void finishParsing(Stage stage, SlideOptions element) {
    }

}
