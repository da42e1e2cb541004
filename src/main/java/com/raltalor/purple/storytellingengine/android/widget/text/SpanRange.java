package com.raltalor.purple.storytellingengine.android.widget.text;

/**
 * A span waiting to be set on the text from {@code start} to {@code end} with {@code flags}.
 */
public class SpanRange {

    private final int start;

    private final int end;

    private final int flags;

    private final Object span;

    /**
     * Values are stored as given; start and end are not checked against each other or against any
     * text.
     */
    public SpanRange(int start, int end, int flags, Object span) {
        this.start = start;
        this.end = end;
        this.flags = flags;
        this.span = span;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getFlags() {
        return flags;
    }

    public Object getSpan() {
        return span;
    }

    @Override
    public String toString() {
        // flags are left out of this text.
        return "SpanRange{" + start + ".." + end + ", " + span + '}';
    }
}
