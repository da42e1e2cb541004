package com.raltalor.purple.storytellingengine.android.widget.text.span;

/**
 * Marks the text of a named anchor ({@code <a name="...">}), so the text can be scrolled to it.
 */
public class AnchorNameSpan {

    private final String name;

    /**
     * It extends no span class, so it changes no measuring or drawing; it only carries the name.
     */
    public AnchorNameSpan(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
