/*
 * Turns a jumpToPage element into a JumpToPageAction and copies its pageID attribute unchanged.
 * finishParsing then writes an ERROR entry to the inherited log, tagged with this class's simple
 * name, when no page id was set.
 */
package com.raltalor.purple.storytellingengine.android.actionparsers;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.JumpToPageAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class JumpToPageParser extends ActionParser<JumpToPageAction> {

    public JumpToPageParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("jumpToPage");
    }

    @Override
    protected JumpToPageAction createWidget(final Node node) {
        return new JumpToPageAction();
    }

    @Override
    protected void applyAttribute(final JumpToPageAction action, final String attributeName, final String attributeValue, final STWidget widget) {
        // Attribute names are matched case-sensitively, so "pageId" or "PageID" fall through to
        // the base and are ignored.
        if ("pageID".equals(attributeName)) {
            action.setPageId(attributeValue);
        } else {
            super.applyAttribute(action, attributeName, attributeValue, widget);
        }
    }

    @Override
    protected void finishParsing(STWidget widget, JumpToPageAction action) {
        // Null covers a missing pageID attribute and "" covers pageID="". Both produce the error,
        // which names the owning widget's id; the method then returns normally without throwing.
        if (TextUtils.isEmpty(action.getPageId())) {
            final StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.builder(JumpToPageParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
            builder.setMessage("jumpToPage action for widget %s has no valid pageId", widget.getId());
            log.write(builder.build());
        }
    }
}
