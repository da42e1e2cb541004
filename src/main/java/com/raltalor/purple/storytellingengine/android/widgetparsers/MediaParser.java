/*
 * Shared attribute and child handling for media widget parsers. Playback settings are read from
 * attributes: content URL, controls, looping, start delay and autoplay. Each signalInput child is
 * parsed through the registry with the widget as anchor and appended when it reports itself valid.
 * An invalid one is reported both to the slf4j logger and as a WARN entry in the storytelling log.
 * Everything else goes to WidgetElementParser.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.NodeParser;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.SignalInput;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.media.MediaWidget;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

public abstract class MediaParser<W extends MediaWidget> extends WidgetElementParser<W> {

    private static final Logger LOG = LoggerFactory.getLogger(MediaParser.class);

    protected MediaParser(ParserContext context) {
        super(context);
    }

    @Override
    protected void applyAttribute(W widget, String key, String value, Widget parentWidget) {
        if ("contentURL".equals(key)) {
            widget.setContentUrl(value);
        } else if ("showControls".equals(key)) {
            // WidgetParser.parseBoolean follows Boolean.parseBoolean, so only true in any letter
            // case gives true. yes, 1 or an empty value all give false.
            widget.setShowControls(WidgetParser.parseBoolean(value));
        } else if ("loop".equals(key)) {
            widget.setLoop(WidgetParser.parseBoolean(value));
        } else if ("startDelay".equals(key)) {
            // startDelay goes through Float.parseFloat, so text that is not a number throws
            // NumberFormatException from this call instead of being skipped.
            widget.setStartDelay(WidgetParser.parseFloat(value));
        } else if ("autoplay".equals(key)) {
            widget.setAutoplay(WidgetParser.parseBoolean(value));
        } else {
            super.applyAttribute(widget, key, value, parentWidget);
        }
    }

    @Override
    protected void applyChild(W widget, String key, Node childNode, Widget anchor) {
        if ("signalInput".equals(key)) {
            // A media widget keeps a list, so several signalInput children are all added in
            // document order. A null parse result is skipped without any log entry.
            SignalInput signalInput = registry.<NodeParser<SignalInput, W>>getParser("signalInput").parse(childNode, widget);
            if (signalInput != null) {
                if (signalInput.isValid()) {
                    widget.addSignalInput(signalInput);
                } else {
                    LOG.warn("Invalid signal input: {}", signalInput);
                    StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.create(SceneParser.class.getSimpleName());
                    builder.format("Invalid signal input: %s", signalInput);
                    builder.setLevel(StorytellingLog.LogMessage.LogLevel.WARN);
                    log.write(builder.build());
                }
            }
        } else {
            super.applyChild(widget, key, childNode, anchor);
        }
    }

}
