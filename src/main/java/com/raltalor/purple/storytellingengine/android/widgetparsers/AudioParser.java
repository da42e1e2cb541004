/*
 * Parses "audio" elements: getNodeNames names the only element this parser takes, and createWidget
 * returns a new, empty AudioWidget for each element without reading the node. Attributes are
 * applied afterwards by the inherited parsing.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioWidget;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Maps "audio" elements to AudioWidget; the media attributes are handled by MediaParser.
 */
public class AudioParser extends MediaParser<AudioWidget> {

    public AudioParser(ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("audio");
    }

    @Override
    protected AudioWidget createWidget(Node node) {
        return new AudioWidget();
    }
}
