/*
 * Stand-in for com.bluejamesbond:textjustify-android (RightSpan), which no registry serves: a
 * paragraph alignment span the platform's text layout understands.
 */
package com.bluejamesbond.text.style;

import android.text.Layout;

public class RightSpan extends TextAlignmentSpan {

    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_OPPOSITE;
    }
}
