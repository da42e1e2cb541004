/*
 * Builds an ActionUrl from an openActionUrl element. The URL attribute is stored as given, all
 * other attributes are dropped by the base class, and a missing or empty URL is reported as an
 * ERROR in the inherited log with the widget's id.
 */
package com.raltalor.purple.storytellingengine.android.actionparsers;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.ActionUrl;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class OpenActionUrlParser extends ActionParser<ActionUrl> {

    public OpenActionUrlParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("openActionUrl");
    }

    @Override
    protected ActionUrl createWidget(final Node node) {
        return new ActionUrl();
    }

    @Override
    protected void applyAttribute(final ActionUrl action, final String attributeName, final String attributeValue, final STWidget widget) {
        // The key is upper-case URL; a "url" attribute would not match.
        if ("URL".equals(attributeName)) {
            action.setUrl(attributeValue);
        } else {
            super.applyAttribute(action, attributeName, attributeValue, widget);
        }
    }

    @Override
    protected void finishParsing(STWidget widget, ActionUrl action) {
        // Nothing is thrown here: the error is only logged, so the ActionUrl built by createWidget
        // keeps its null or empty URL.
        if (TextUtils.isEmpty(action.getUrl())) {
            final StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.builder(OpenActionUrlParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
            builder.setMessage("openActionUrl action has no valid URL for widget %s", widget.getId());
            log.write(builder.build());
        }
    }
}
