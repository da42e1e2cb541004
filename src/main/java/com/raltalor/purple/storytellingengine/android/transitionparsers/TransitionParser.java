/*
 * Base for parsers that build a stage's transition options, anchored on the Stage being parsed. It
 * handles the trigger attribute and ignores child nodes. Element names, object creation and the
 * other attributes are left to subclasses.
 */
package com.raltalor.purple.storytellingengine.android.transitionparsers;

import com.raltalor.purple.storytellingengine.android.parsing.NodeParser;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.WaitingTransitionOptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

public abstract class TransitionParser<W extends WaitingTransitionOptions> extends NodeParser<W, Stage> {

    private static final Logger LOG = LoggerFactory.getLogger(TransitionParser.class);

    protected TransitionParser(ParserContext context) {
        super(context);
    }

    @Override
    protected void applyAttribute(W transition, String key, String value, Stage stage) {
        // Only automatic and wait are accepted, in any letter case, and the value is stored as
        // written, so WAIT stays WAIT. Any other value is logged with the stage id and leaves the
        // state unchanged. Keys other than trigger are dropped without a message.
        if ("trigger".equals(key)) {
            if ("automatic".equalsIgnoreCase(value) ||
                    "wait".equalsIgnoreCase(value)) {
                transition.setState(value);
            } else {
                LOG.warn("Unknown trigger type '{}' for stage '{}'", value, stage.getId());
            }
        }
    }

    /**
     * Transition elements take no child content, so any nested nodes are skipped.
     */
    @Override
    protected void applyChild(W widget, String nodeName, Node node, Stage anchor) {
    }

}
