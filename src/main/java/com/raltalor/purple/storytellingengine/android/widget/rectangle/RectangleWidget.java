package com.raltalor.purple.storytellingengine.android.widget.rectangle;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;

/**
 * {@code <rect>}: a plain area drawn only by its style (background, border, shadow).
 */
public class RectangleWidget extends STWidget {

    @Override
    public String getTypeName() {
        // Type name, the same as the rect element name.
        return "rect";
    }
}
