/*
 * Maps each switchTransition element to an empty NoneOptions, which carries no settings.
 */
package com.raltalor.purple.storytellingengine.android.transitionparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.NoneOptions;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Parses "switchTransition": scenes switch at once, with no animation.
 */
public class SwitchTransitionParser extends TransitionParser<NoneOptions> {

    public SwitchTransitionParser(ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getNodeNames() {
        // The only element name this parser handles.
        return Collections.singletonList("switchTransition");
    }

    @Override
    protected NoneOptions createWidget(Node node) {
        // The node's attributes are not read, so every switchTransition parses the same.
        return new NoneOptions();
    }

    /**
     * Nothing to attach to the stage afterwards.
     */
    @Override
    protected void finishParsing(Stage stage, NoneOptions options) {
    }
}
