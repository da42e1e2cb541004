/*
 * Holds a scroll destination inside a storytelling page: an element id paired with an alignment.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment;

public class JumpTarget {

    private final String elementId;

    private final JumpToElementAlignment alignment;

    private JumpTarget(@NonNull final String elementId, @NonNull final JumpToElementAlignment alignment) {
        this.elementId = elementId;
        this.alignment = alignment;
    }

    /**
     * Returns null for a null or zero-length id, so callers get either a target with an id or no
     * target. The alignment is stored without a check.
     */
    public static JumpTarget create(final String elementId, @NonNull final JumpToElementAlignment alignment) {
        if (TextUtils.isEmpty(elementId)) {
            return null;
        }
        return new JumpTarget(elementId, alignment);
    }

    public JumpToElementAlignment getAlignment() {
        return alignment;
    }

    public String getElementId() {
        return elementId;
    }
}
