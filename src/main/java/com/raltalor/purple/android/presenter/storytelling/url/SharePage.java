/*
 * Holds one shareable page of an issue: ids, label, index, sharing properties, thumbnail and a
 * mutable selected flag. equals and hashCode cover every field, including selected, so toggling
 * the selection changes both results. A page stored as a hash key must therefore not be toggled
 * while it is stored.
 */
package com.raltalor.purple.android.presenter.storytelling.url;

import com.raltalor.purple.android.commons.bundle.SharingProperties;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class for a content item of {@link MultiPageShareDialogFragment}.
 */
public final class SharePage {

    /**
     * Must not be null; the dialog compares it with the initial page id to preselect the page.
     */
    private final String pageId;
    /**
     * May be null; it is passed unchanged to buildSharingText.
     */
    private final String pageAlias;
    private final String pageLabel;
    private final int pageIndex;
    /**
     * May be null, since pages without sharing properties are kept when sharing is enabled for all
     * pages.
     */
    private final SharingProperties sharingProperties;
    private final String thumbnailUrl;
    /**
     * The only mutable field. The share action and the adapter's has-selection check read it when
     * they run.
     */
    private boolean selected;

    public SharePage(final String pageId, final String pageAlias, final String pageLabel,
            final int pageIndex, final SharingProperties sharingProperties,
            final String thumbnailUrl, final boolean selected) {
        // Only the id and the label are checked; the other references may be null.
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        Intrinsics.checkNotNullParameter(pageLabel, "pageLabel");
        this.pageId = pageId;
        this.pageAlias = pageAlias;
        this.pageLabel = pageLabel;
        this.pageIndex = pageIndex;
        this.sharingProperties = sharingProperties;
        this.thumbnailUrl = thumbnailUrl;
        this.selected = selected;
    }

    /**
     * Default-argument constructor: sets {@link #selected} to {@code false} when bit {@code 0x40} of
     * {@code mask} is set.
     */
    public SharePage(final String pageId, final String pageAlias, final String pageLabel,
            final int pageIndex, final SharingProperties sharingProperties,
            final String thumbnailUrl, final boolean selected, final int mask,
            final kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Only bit 0x40 is tested. For example, mask 0x40 forces selected to false, while mask 0
        // passes the given value through.
        this(pageId, pageAlias, pageLabel, pageIndex, sharingProperties, thumbnailUrl,
                (mask & 0x40) != 0 ? false : selected);
    }

    public final String getPageAlias() {
        return this.pageAlias;
    }
    
    public final String getPageId() {
        return this.pageId;
    }

    public final String getPageLabel() {
        return this.pageLabel;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final SharingProperties getSharingProperties() {
        return this.sharingProperties;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    /**
     * Setting the flag emits nothing; observeHasSelection only recomputes when the adapter's
     * subject emits.
     */
    public final void setSelected(final boolean isSelected) {
        this.selected = isSelected;
    }

    @Override
    public boolean equals(final Object other) {
        // The same reference returns true at once. Otherwise the other object must be a SharePage
        // whose fields all match, with areEqual treating two nulls as equal.
        if (this != other) {
            if (other instanceof SharePage) {
                final SharePage page = (SharePage) other;
                if (Intrinsics.areEqual(this.pageId, page.pageId) && Intrinsics.areEqual(this.pageAlias, page.pageAlias)
                        && Intrinsics.areEqual(this.pageLabel, page.pageLabel) && this.pageIndex == page.pageIndex
                        && Intrinsics.areEqual(this.sharingProperties, page.sharingProperties)
                        && Intrinsics.areEqual(this.thumbnailUrl, page.thumbnailUrl) && this.selected == page.selected) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final String pageId = this.pageId;
        // Fields are folded in declaration order with multiplier 31, a null counts as 0, and
        // selected adds 1 or 0 at the end. So two pages that differ only in selection have hash
        // codes that differ by exactly 1.
        int result = (pageId != null ? pageId.hashCode() : 0) * 31;
        final String pageAlias = this.pageAlias;
        result = (result + (pageAlias != null ? pageAlias.hashCode() : 0)) * 31;
        final String pageLabel = this.pageLabel;
        result = ((result + (pageLabel != null ? pageLabel.hashCode() : 0)) * 31 + this.pageIndex) * 31;
        final SharingProperties sharingProperties = this.sharingProperties;
        result = (result + (sharingProperties != null ? sharingProperties.hashCode() : 0)) * 31;
        final String thumbnailUrl = this.thumbnailUrl;
        result = (result + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0)) * 31;
        final int selectedHash = this.selected ? 1 : 0;

        return result + selectedHash;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, wrapped in MultiSharePage(...).
        final StringBuilder builder = new StringBuilder();
        builder.append("MultiSharePage(pageId=");
        builder.append(pageId);
        builder.append(", pageAlias=");
        builder.append(pageAlias);
        builder.append(", pageLabel=");
        builder.append(pageLabel);
        builder.append(", pageIndex=");
        builder.append(pageIndex);
        builder.append(", sharingProperties=");
        builder.append(sharingProperties);
        builder.append(", thumbnailUrl=");
        builder.append(thumbnailUrl);
        builder.append(", selected=");
        builder.append(selected);
        builder.append(")");
        return builder.toString();
    }
}
