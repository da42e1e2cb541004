/*
 * Immutable scrolling settings for a stage: a direction plus paging, hide-X and hide-Y flags,
 * built directly or parsed from a pipe-separated token string. parse sets each flag by the
 * presence of an exact token. equals and hashCode compare all four fields, so strings whose tokens
 * differ only in order yield equal options.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage;

import java.util.Arrays;
import java.util.List;

public class ScrollingOptions {

    private final ScrollingDirection direction;

    private final boolean pagingEnabled;

    private final boolean hideX;

    private final boolean hideY;

    public ScrollingOptions(ScrollingDirection direction, boolean pagingEnabled, boolean hideX, boolean hideY) {
        this.direction = direction;
        this.pagingEnabled = pagingEnabled;
        this.hideX = hideX;
        this.hideY = hideY;
    }

    /**
     * Splits on '|' and checks tokens by exact, case-sensitive match with no trimming, so " x" is
     * ignored. Direction comes from separate "x" and "y" tokens: "x|y|pagingEnabled" gives X_Y
     * with paging, "y|hideX" gives Y with hideX, and "" gives NONE with every flag false. A null
     * value throws NullPointerException at split.
     */
    public static ScrollingOptions parse(String value) {
        List<String> values = Arrays.asList(value.split("\\|"));
        ScrollingDirection scrollingDirection;
        String x = ScrollingDirection.X.getValue();
        String y = ScrollingDirection.Y.getValue();
        if (values.contains(x) && values.contains(y)) {
            scrollingDirection = ScrollingDirection.X_Y;
        } else if (values.contains(x) && !values.contains(y)) {
            scrollingDirection = ScrollingDirection.X;
        } else if (!values.contains(x) && values.contains(y)) {
            scrollingDirection = ScrollingDirection.Y;
        } else {
            scrollingDirection = ScrollingDirection.NONE;
        }
        boolean pagingEnabled = values.contains("pagingEnabled");
        boolean hideX = values.contains("hideX");
        boolean hideY = values.contains("hideY");
        return new ScrollingOptions(scrollingDirection, pagingEnabled, hideX, hideY);
    }

    public ScrollingDirection getDirection() {
        return direction;
    }

    public boolean isHideX() {
        return hideX;
    }

    public boolean isHideY() {
        return hideY;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ScrollingOptions.class != o.getClass()) {
            return false;
        }

        ScrollingOptions that = (ScrollingOptions) o;

        if (pagingEnabled != that.pagingEnabled) {
            return false;
        }
        if (hideX != that.hideX) {
            return false;
        }
        if (hideY != that.hideY) {
            return false;
        }
        return direction == that.direction;
    }

    /**
     * Combines the four fields with the usual 31 multiplier, in the order equals checks them, so
     * equal options hash alike.
     */
    @Override
    public int hashCode() {
        int result = direction != null ? direction.hashCode() : 0;
        result = 31 * result + (pagingEnabled ? 1 : 0);
        result = 31 * result + (hideX ? 1 : 0);
        result = 31 * result + (hideY ? 1 : 0);
        return result;
    }

    /**
     * Direction values with their string keys; parse looks up only the keys of X and Y.
     */
    public enum ScrollingDirection {

        X("x"),
        Y("y"),
        X_Y("xy"),
        NONE("none");

        private final String value;

        ScrollingDirection(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
