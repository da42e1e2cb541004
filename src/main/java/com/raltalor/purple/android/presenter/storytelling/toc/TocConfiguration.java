/*
 * Immutable set of table-of-contents display options: whether the table is shown, whether page
 * labels, thumbnails and titles with sections appear, and the row style. TocAdapter reads the
 * style and thumbnail flag to pick row layouts, and TocViewHolder reads the flags to show or hide
 * each part of a row. Two configurations are equal when all five values match. The hash is built
 * from the same five values, so equal instances hash alike.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

import kotlin.jvm.internal.Intrinsics;

public final class TocConfiguration {

    private final boolean isTocEnabled;

    private final boolean isPageLabelsEnabled;

    private final boolean isThumbsEnabled;

    private final boolean isTitleAndSectionEnabled;

    private final TocStyle tocStyle;

    public TocConfiguration(
            boolean isTocEnabled,
            boolean isPageLabelsEnabled,
            boolean isThumbsEnabled,
            boolean isTitleAndSectionEnabled,
            TocStyle tocStyle) {
        // Rejects a null style, so tocStyle is set on every constructed instance.
        Intrinsics.checkNotNullParameter(tocStyle, "tocStyle");
        this.isTocEnabled = isTocEnabled;
        this.isPageLabelsEnabled = isPageLabelsEnabled;
        this.isThumbsEnabled = isThumbsEnabled;
        this.isTitleAndSectionEnabled = isTitleAndSectionEnabled;
        this.tocStyle = tocStyle;
    }

    public final TocStyle getTocStyle() {
        return tocStyle;
    }

    public final boolean isPageLabelsEnabled() {
        return isPageLabelsEnabled;
    }

    public final boolean isThumbsEnabled() {
        return isThumbsEnabled;
    }

    public final boolean isTitleAndSectionEnabled() {
        return isTitleAndSectionEnabled;
    }

    public final boolean isTocEnabled() {
        return isTocEnabled;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise the other object must be a
        // TocConfiguration with every flag and the style matching.
        if (this != other) {
            if (other instanceof TocConfiguration) {
                TocConfiguration otherConfig = (TocConfiguration) other;
                if (isTocEnabled == otherConfig.isTocEnabled
                    && isPageLabelsEnabled == otherConfig.isPageLabelsEnabled
                    && isThumbsEnabled == otherConfig.isThumbsEnabled
                    && isTitleAndSectionEnabled == otherConfig.isTitleAndSectionEnabled
                    && Intrinsics.areEqual(tocStyle, otherConfig.tocStyle)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each flag counts as 1 or 0, and the running sum is multiplied by 31 after each one; with
        // all four flags true this steps through 31, 992, 30783 and 954304, and the style's hash
        // is then added.
        int flag = isTocEnabled ? 1 : 0;
        int result = flag * 31;
        flag = isPageLabelsEnabled ? 1 : 0;
        result = (result + flag) * 31;
        flag = isThumbsEnabled ? 1 : 0;
        result = (result + flag) * 31;
        flag = isTitleAndSectionEnabled ? 1 : 0;
        result = (result + flag) * 31;
        TocStyle style = tocStyle;
        return result + (style != null ? style.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TocConfiguration(isTocEnabled=" + isTocEnabled + ", isPageLabelsEnabled=" + isPageLabelsEnabled
            + ", isThumbsEnabled=" + isThumbsEnabled + ", isTitleAndSectionEnabled=" + isTitleAndSectionEnabled + ", tocStyle="
            + tocStyle + ")";
    }
}
