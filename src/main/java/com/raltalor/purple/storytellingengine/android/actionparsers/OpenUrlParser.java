/*
 * Handles the element named just open, building an OpenUrlAction from its URL string plus two
 * boolean switches, openExternally and immersiveMode. Both switches are converted with the
 * inherited parseBoolean, and a null or empty URL is logged as an ERROR naming the widget.
 */
package com.raltalor.purple.storytellingengine.android.actionparsers;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.OpenUrlAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class OpenUrlParser extends ActionParser<OpenUrlAction> {

    public OpenUrlParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getNodeNames() {
        // The node name is the short "open", distinct from openWebUrl, openFile and openActionUrl,
        // which have their own parsers.
        return Collections.singletonList("open");
    }

    @Override
    protected OpenUrlAction createWidget(final Node node) {
        return new OpenUrlAction();
    }

    @Override
    protected void applyAttribute(final OpenUrlAction action, final String attributeName, final String attributeValue, final STWidget widget) {
        if ("URL".equals(attributeName)) {
            action.setUrl(attributeValue);
        } else if ("openExternally".equals(attributeName)) {
            // The two flags are optional; when they are absent, their setters are never called
            // here.
            action.setOpenExternally(parseBoolean(attributeValue));
        } else if ("immersiveMode".equals(attributeName)) {
            action.setImmersiveMode(parseBoolean(attributeValue));
        } else {
            super.applyAttribute(action, attributeName, attributeValue, widget);
        }
    }

    @Override
    protected void finishParsing(STWidget widget, OpenUrlAction action) {
        // The check looks only at the URL; for example, an open element with openExternally="true"
        // and no URL yields one ERROR entry tagged OpenUrlParser.
        if (TextUtils.isEmpty(action.getUrl())) {
            final StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.builder(OpenUrlParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
            builder.setMessage("open action has no valid URL for widget %s", widget.getId());
            log.write(builder.build());
        }
    }
}
