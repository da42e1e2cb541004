/*
 * Turns a scriptAction element into a ScriptAction holding the name given in its jsFunction
 * attribute. When that value is null or empty, it logs an ERROR through the inherited log, naming
 * the widget id. Other attributes are ignored by the base class.
 */
package com.raltalor.purple.storytellingengine.android.actionparsers;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.ScriptAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class ScriptActionParser extends ActionParser<ScriptAction> {

    public ScriptActionParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("scriptAction");
    }

    @Override
    protected ScriptAction createWidget(final Node node) {
        return new ScriptAction();
    }

    @Override
    protected void applyAttribute(final ScriptAction action, final String attributeName, final String attributeValue, final STWidget widget) {
        // The value is stored as written; nothing here checks that such a function exists.
        if ("jsFunction".equals(attributeName)) {
            action.setJsFunction(attributeValue);
        } else {
            super.applyAttribute(action, attributeName, attributeValue, widget);
        }
    }

    @Override
    protected void finishParsing(STWidget widget, ScriptAction action) {
        // TextUtils.isEmpty does not trim, so jsFunction=" " counts as set and passes this check.
        if (TextUtils.isEmpty(action.getJsFunction())) {
            final StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.builder(ScriptActionParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
            builder.setMessage("scriptAction has no valid jsFunction for widget %s", widget.getId());
            log.write(builder.build());
        }
    }
}
