/*
 * Builds an STOpenWebUrlAction from an openWebUrl element with the same attribute set as the
 * openFile parser. The URL is kept as text, target and mode go through the nested Target.parse and
 * Mode.parse, and showNavigation, showTitleBar, forceStatusBar and showAppLogo go through the
 * inherited parseBoolean. A null or empty URL is logged as an ERROR; nothing else is validated.
 */
package com.raltalor.purple.storytellingengine.android.actionparsers;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenWebUrlAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class OpenWebUrlParser extends ActionParser<STOpenWebUrlAction> {

    public OpenWebUrlParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("openWebUrl");
    }

    @Override
    protected STOpenWebUrlAction createWidget(final Node node) {
        return new STOpenWebUrlAction();
    }

    @Override
    protected void applyAttribute(final STOpenWebUrlAction action, final String attributeName, final String attributeValue, final STWidget widget) {
        // Keys are matched exactly and case-sensitively; anything else, including a lower-case
        // "url", falls to the base no-op and is dropped without a log entry.
        if ("URL".equals(attributeName)) {
            action.setUrl(attributeValue);
        } else if ("target".equals(attributeName)) {
            // Target and Mode here are nested in STOpenWebUrlAction, so this parser and the
            // openFile parser convert these values through separate types.
            action.setTarget(STOpenWebUrlAction.Target.parse(attributeValue));
        } else if ("mode".equals(attributeName)) {
            action.setMode(STOpenWebUrlAction.Mode.parse(attributeValue));
        } else if ("showNavigation".equals(attributeName)) {
            action.setShowNavigation(parseBoolean(attributeValue));
        } else if ("showTitleBar".equals(attributeName)) {
            action.setShowTitleBar(parseBoolean(attributeValue));
        } else if ("forceStatusBar".equals(attributeName)) {
            action.setForceStatusBar(parseBoolean(attributeValue));
        } else if ("showAppLogo".equals(attributeName)) {
            action.setShowAppLogo(parseBoolean(attributeValue));
        } else {
            super.applyAttribute(action, attributeName, attributeValue, widget);
        }
    }

    @Override
    protected void finishParsing(STWidget widget, STOpenWebUrlAction action) {
        // Only the URL decides validity; for example, a node that sets just mode and target still
        // logs one ERROR because URL was never set.
        if (TextUtils.isEmpty(action.getUrl())) {
            final StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.builder(OpenWebUrlParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
            builder.setMessage("openWebUrl action has no valid URL for widget %s", widget.getId());
            log.write(builder.build());
        }
    }
}
