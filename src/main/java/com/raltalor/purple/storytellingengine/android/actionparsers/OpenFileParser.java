/*
 * Builds an STOpenFileAction from an openFile element. The URL text is copied, target and mode are
 * converted by the nested Target.parse and Mode.parse, and four display flags go through the
 * inherited parseBoolean. finishParsing logs an ERROR when the URL ends up null or empty.
 */
package com.raltalor.purple.storytellingengine.android.actionparsers;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class OpenFileParser extends ActionParser<STOpenFileAction> {

    public OpenFileParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("openFile");
    }

    @Override
    protected STOpenFileAction createWidget(final Node node) {
        return new STOpenFileAction();
    }

    /**
     * The attribute names and conversions are the same as OpenWebUrlParser's; keep the two aligned
     * when changing either.
     */
    @Override
    protected void applyAttribute(final STOpenFileAction action, final String attributeName, final String attributeValue, final STWidget widget) {
        if ("URL".equals(attributeName)) {
            action.setUrl(attributeValue);
        } else if ("target".equals(attributeName)) {
            // Converting target and mode is left to the action's own nested types; how unknown
            // values are handled depends on those parse methods.
            action.setTarget(STOpenFileAction.Target.parse(attributeValue));
        } else if ("mode".equals(attributeName)) {
            action.setMode(STOpenFileAction.Mode.parse(attributeValue));
        } else if ("showNavigation".equals(attributeName)) {
            // Each of the four flags is set only when its attribute is present.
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
    protected void finishParsing(STWidget widget, STOpenFileAction action) {
        // Only the URL is required; target, mode and the four flags may all be absent without any
        // log entry.
        if (TextUtils.isEmpty(action.getUrl())) {
            final StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.builder(OpenFileParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
            builder.setMessage("openWebUrl action has no valid URL for widget %s", widget.getId());
            log.write(builder.build());
        }
    }
}
