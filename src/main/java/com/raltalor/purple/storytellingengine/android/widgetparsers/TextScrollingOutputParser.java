/*
 * Parses a textScrollingOutput element into a TextSpan that belongs to a TextFrame, reading only
 * its attributes and ignoring any child elements. Once the attributes are applied, the span is
 * checked, and problems are logged as errors naming the parent frame.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.NodeParser;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.text.TextFrame;
import com.raltalor.purple.storytellingengine.android.widget.text.TextSpan;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class TextScrollingOutputParser extends NodeParser<TextSpan, TextFrame> {

    public TextScrollingOutputParser(ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("textScrollingOutput");
    }

    @Override
    protected TextSpan createWidget(Node node) {
        return new TextSpan();
    }

    @Override
    protected void applyAttribute(TextSpan widget, String name, String value, TextFrame parent) {
        // Only id, startMarker and endMarker are read: startMarker is stored as the span's label
        // and endMarker as its value. Any other attribute is ignored, with no base-class fallback.
        if ("id".equals(name)) {
            widget.setId(value);
        } else if ("startMarker".equals(name)) {
            widget.setLabel(value);
        } else if ("endMarker".equals(name)) {
            widget.setValue(value);
        }
    }

    @Override
    protected void applyChild(TextSpan widget, String nodeName, Node node, TextFrame parent) {
        // empty implementation
    }

    @Override
    protected void finishParsing(TextFrame parent, TextSpan textSpan) {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing id attribute and
        // an id with an empty value both log this error.
        if (TextUtils.isEmpty(textSpan.getId())) {
            StorytellingLog.LogMessage.Builder builder =
                    StorytellingLog.LogMessage.builder(TextScrollingOutputParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
            builder.format("textScrollingOutput for widget %s has no valid id", parent.getName());
            log.write(builder.build());
        }
        // One marker is enough, since the error is logged only when both startMarker and endMarker
        // are missing or empty. Both checks only log errors; this method does not reject the span.
        if (TextUtils.isEmpty(textSpan.getLabel()) && TextUtils.isEmpty(textSpan.getValue())) {
            StorytellingLog.LogMessage.Builder builder =
                    StorytellingLog.LogMessage.builder(TextScrollingOutputParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.ERROR);
            builder.format("textScrollingOutput for widget %s has no start or end marker", parent.getName());
            log.write(builder.build());
        }
    }
}
