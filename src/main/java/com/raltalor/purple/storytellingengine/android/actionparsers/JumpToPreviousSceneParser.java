/*
 * Parses a jumpToPreviousScene element into a JumpToPreviousSceneAction. It reads the same two
 * attributes as the next-scene parser, stageID as plain text and loop via the inherited
 * parseBoolean, and ignores the rest.
 */
package com.raltalor.purple.storytellingengine.android.actionparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.stage.action.JumpToPreviousSceneAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class JumpToPreviousSceneParser extends ActionParser<JumpToPreviousSceneAction> {

    public JumpToPreviousSceneParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("jumpToPreviousScene");
    }

    @Override
    protected JumpToPreviousSceneAction createWidget(final Node node) {
        return new JumpToPreviousSceneAction();
    }

    @Override
    protected void applyAttribute(final JumpToPreviousSceneAction action, final String attributeName, final String attributeValue, final STWidget widget) {
        // Matching is exact and case-sensitive; unrecognised names go to the no-op base method.
        if ("stageID".equals(attributeName)) {
            action.setStageId(attributeValue);
        } else if ("loop".equals(attributeName)) {
            action.setLoop(parseBoolean(attributeValue));
        } else {
            super.applyAttribute(action, attributeName, attributeValue, widget);
        }
    }

    /**
     * Neither attribute is required, so an action with no stageID is accepted without any log
     * entry.
     */
    @Override
    protected void finishParsing(STWidget widget, JumpToPreviousSceneAction action) {

    }
}
