/*
 * Parses a jumpToNextScene element into a JumpToNextSceneAction, copying stageID as written and
 * converting loop through the inherited parseBoolean; other attributes go to the no-op base.
 */
package com.raltalor.purple.storytellingengine.android.actionparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.stage.action.JumpToNextSceneAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class JumpToNextSceneParser extends ActionParser<JumpToNextSceneAction> {

    public JumpToNextSceneParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("jumpToNextScene");
    }

    @Override
    protected JumpToNextSceneAction createWidget(final Node node) {
        return new JumpToNextSceneAction();
    }

    @Override
    protected void applyAttribute(final JumpToNextSceneAction action, final String attributeName, final String attributeValue, final STWidget widget) {
        // Both attributes are optional here: when stageID is absent, setStageId is never called,
        // and finishParsing does not check it.
        if ("stageID".equals(attributeName)) {
            action.setStageId(attributeValue);
        } else if ("loop".equals(attributeName)) {
            action.setLoop(parseBoolean(attributeValue));
        } else {
            super.applyAttribute(action, attributeName, attributeValue, widget);
        }
    }

    /**
     * Unlike jumpToScene, no attribute is required, so no error is logged.
     */
    @Override
    protected void finishParsing(STWidget widget, JumpToNextSceneAction action) {

    }
}
