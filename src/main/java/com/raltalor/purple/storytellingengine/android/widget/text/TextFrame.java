/*
 * Describes a text frame widget: its text held in a TextData, hyphenation, the fading-edge flag,
 * scale, optional scrolling options, named markers and output spans. Markers and spans can only be
 * appended, through addWidget and addSpan, and are exposed as read-only lists. TextController
 * reads the spans to create one offset output per span, and reads the text, hyphenation, fading
 * edge and scrolling options to set up the view. equals and hashCode combine the parent's result
 * with all seven fields declared here.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import com.raltalor.purple.storytellingengine.android.widget.ActionWidget;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextFrame extends ActionWidget {

    private static final Logger L = LoggerFactory.getLogger(TextFrame.class);

    /**
     * Created with the frame and only written through setText, which changes the text inside it
     * instead of replacing it, so getText needs no null check on content.
     */
    private TextData content = new TextData();

    private boolean hyphenated;

    private float scale;

    private ScrollingOptions scrollingOptions;

    /**
     * Marker order is insertion order, which decides the match getWidgetByName returns.
     */
    private List<TextMarker> widgets = new ArrayList();

    private final List<TextSpan> spans = new ArrayList();

    private boolean verticalFadingEdge;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so a subclass never equals a TextFrame.
        if (o == null || TextFrame.class != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TextFrame textFrame = (TextFrame) o;
        if (this.hyphenated != textFrame.hyphenated) {
            return false;
        }
        if (this.verticalFadingEdge != textFrame.verticalFadingEdge) {
            return false;
        }
        // Float.compare counts NaN as equal to NaN but 0.0 and -0.0 as different.
        if (Float.compare(textFrame.scale, this.scale) != 0) {
            return false;
        }
        TextData textData = this.content;
        if (textData != null ? !textData.equals(textFrame.content) : textFrame.content != null) {
            return false;
        }
        ScrollingOptions options = this.scrollingOptions;
        if (options != null ? !options.equals(textFrame.scrollingOptions) : textFrame.scrollingOptions != null) {
            return false;
        }
        List<TextMarker> widgetList = this.widgets;
        // List equality is element-wise and order-sensitive, so the same markers added in a
        // different order make frames unequal.
        if (widgetList != null ? !widgetList.equals(textFrame.widgets) : textFrame.widgets != null) {
            return false;
        }
        List<TextSpan> spanList = this.spans;
        if (spanList != null) {
            return spanList.equals(textFrame.spans);
        }
        return textFrame.spans == null;
    }

    public void addWidget(TextMarker textMarker) {
        this.widgets.add(textMarker);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        TextData textData = this.content;
        int result2 = ((result * 31) + (textData != null ? textData.hashCode() : 0)) * 31;
        ScrollingOptions options = this.scrollingOptions;
        // Each field is folded in with a factor of 31, and a scale of 0.0 or -0.0 adds 0, since
        // -0.0f != 0.0f is false. Equal frames still hash equal because equals tells 0.0 and -0.0
        // apart and so never calls those two equal.
        int result3 = (((((((result2 + (options != null ? options.hashCode() : 0)) * 31) + (this.hyphenated ? 1 : 0)) * 31) + (this.verticalFadingEdge ? 1 : 0)) * 31) + (this.scale != 0.0f ? Float.floatToIntBits(this.scale) : 0)) * 31;
        List<TextMarker> widgetList = this.widgets;
        int result4 = (result3 + (widgetList != null ? widgetList.hashCode() : 0)) * 31;
        List<TextSpan> spanList = this.spans;
        return result4 + (spanList != null ? spanList.hashCode() : 0);
    }

    public void addSpan(TextSpan textSpan) {
        this.spans.add(textSpan);
    }

    public TextMarker getWidgetByName(String name) {
        // Returns the first marker with that name in insertion order, so with duplicate names the
        // earliest wins; null when none matches.
        for (TextMarker marker : this.widgets) {
            if (marker.getName().equals(name)) {
                return marker;
            }
        }
        return null;
    }

    public float getScale() {
        return this.scale;
    }

    public List<TextMarker> getWidgets() {
        return Collections.unmodifiableList(this.widgets);
    }

    public ScrollingOptions getScrollingOptions() {
        return this.scrollingOptions;
    }

    public String getText() {
        return this.content.getText();
    }

    @Override
    public String getTypeName() {
        // Fixed type identifier for this widget kind.
        return "textFrame";
    }

    public List<TextSpan> getSpans() {
        return Collections.unmodifiableList(this.spans);
    }

    public boolean isVerticalFadingEdgeEnabled() {
        return this.verticalFadingEdge;
    }

    public boolean isHyphenated() {
        return this.hyphenated;
    }

    public void setVerticalFadingEdgeEnabled(boolean verticalFadingEdgeEnabled) {
        this.verticalFadingEdge = verticalFadingEdgeEnabled;
    }

    public void setHyphenated(boolean hyphenated) {
        this.hyphenated = hyphenated;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setScrollingOptions(ScrollingOptions scrollingOptions) {
        this.scrollingOptions = scrollingOptions;
    }

    public void setText(String content) {
        this.content.setText(content);
    }
}
