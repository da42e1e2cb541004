package com.raltalor.purple.storytellingengine.android.widget.animation;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the player for the key frame animations of one event of a widget.
 */
public final class WidgetPlayerFactory {

    private WidgetPlayerFactory() {
    }

    public static WidgetPlayer create(StorytellingContext environment, Widget widget, List<KeyFrameAnimation> animations, String type) {
        // Copies the list, so later changes to the caller's list do not reach the player.
        return new WidgetPlayer(type, new ArrayList<>(animations));
    }
}
