/*
 * Parses a video element into a VideoWidget, handling its playback attributes here and leaving
 * every other attribute, and all children, to the media base class.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.media.video.StartBehavior;
import com.raltalor.purple.storytellingengine.android.widget.media.video.StopBehavior;
import com.raltalor.purple.storytellingengine.android.widget.media.video.VideoWidget;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

/**
 * {@link WidgetParser} implementation for the Video element.
 */
public class VideoParser extends MediaParser<VideoWidget> {

    public VideoParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("video");
    }

    @Override
    protected VideoWidget createWidget(final Node node) {
        return new VideoWidget();
    }

    @Override
    protected void applyAttribute(final VideoWidget widget, final String attribute, final String value, final Widget parent) {
        // startBehavior and stopBehavior strings are converted through the enums' fromValue
        // lookups, and the two flags through the inherited boolean parsing. Any attribute name not
        // matched here continues to MediaParser, so shared media attributes keep working.
        if ("startBehavior".equals(attribute)) {
            widget.setStartBehavior(StartBehavior.fromValue(value));
        } else if ("stopBehavior".equals(attribute)) {
            widget.setStopBehavior(StopBehavior.fromValue(value));
        } else if ("allowWindowModeToggle".equals(attribute)) {
            widget.setAllowWindowModeToggle(parseBoolean(value));
        } else if ("playbackMatchesVisibility".equals(attribute)) {
            widget.setPlaybackMatchesVisibility(parseBoolean(value));
        } else {
            super.applyAttribute(widget, attribute, value, parent);
        }
    }
}
