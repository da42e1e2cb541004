package com.raltalor.purple.storytellingengine.android.widget.media.audio;

import com.raltalor.purple.storytellingengine.android.widget.media.MediaWidget;

/**
 * {@code <audio contentURL="...">}: an audio track, played, paused, stopped and rewound by audio
 * actions.
 */
public class AudioWidget extends MediaWidget {

    /**
     * Type name of the widget, the same as its element name.
     */
    @Override
    public String getTypeName() {
        return "audio";
    }
}
