package com.raltalor.purple.storytellingengine.android.widget.text;

import com.raltalor.purple.storytellingengine.android.BaseOptions;

/**
 * {@code <marker name="...">} of a text frame: a named place in the text, with an optional event
 * whose actions run when the marker scrolls past.
 */
public class TextMarker extends BaseOptions {

    private String name;

    private STMarkerEvent event;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public STMarkerEvent getEvent() {
        return event;
    }

    public void setEvent(STMarkerEvent event) {
        this.event = event;
    }

    @Override
    public boolean equals(Object o) {
        // Markers are equal by name only, and the event is ignored. In a set, markers with the
        // same name count as one.
        if (this == o) {
            return true;
        }
        // The exact class is compared, so a subclass is never equal to a TextMarker.
        if (o == null || TextMarker.class != o.getClass()) {
            return false;
        }
        TextMarker that = (TextMarker) o;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
