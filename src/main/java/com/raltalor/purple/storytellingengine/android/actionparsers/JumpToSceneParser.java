/*
 * Creates a JumpToSceneAction for each jumpToScene element and copies the sceneID attribute into
 * it. In finishParsing it writes an ERROR through the inherited log if the scene id is null or
 * empty.
 */
package com.raltalor.purple.storytellingengine.android.actionparsers;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.stage.action.JumpToSceneAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class JumpToSceneParser extends ActionParser<JumpToSceneAction> {

    public JumpToSceneParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("jumpToScene");
    }

    @Override
    protected JumpToSceneAction createWidget(final Node node) {
        return new JumpToSceneAction();
    }

    @Override
    protected void applyAttribute(final JumpToSceneAction action, final String attributeName, final String attributeValue, final STWidget widget) {
        // Only the exact key sceneID, with a capital ID, is read; other spellings fall through to
        // the no-op base.
        if ("sceneID".equals(attributeName)) {
            action.setSceneId(attributeValue);
        } else {
            super.applyAttribute(action, attributeName, attributeValue, widget);
        }
    }

    @Override
    protected void finishParsing(STWidget widget, JumpToSceneAction action) {
        // An empty or null scene id, such as a node with no sceneID attribute, yields one ERROR
        // message naming the widget id; nothing is thrown.
        if (TextUtils.isEmpty(action.getSceneId())) {
            final StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.builder(OpenActionUrlParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
            builder.setMessage("jumpToScene action has no valid sceneID for widget %s", widget.getId());
            log.write(builder.build());
        }
    }
}
