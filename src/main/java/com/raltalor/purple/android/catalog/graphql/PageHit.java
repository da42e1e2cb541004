/*
 * Holds one search hit on a page: an excerpt, a page index and number, and a page label and title,
 * each mapped by Gson's @SerializedName to its JSON key. Values are set once by the constructor
 * and compared, hashed and printed field by field in declaration order.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class PageHit {

    @SerializedName("excerpt")
    private final String excerpt;

    /**
     * pageIndex and pageNumber are boxed Integer, unlike the primitive int fields in the other
     * catalog types. Either may be null, and equals and hashCode handle that through
     * Objects.equals and a null check.
     */
    @SerializedName("pageIndex")
    private final Integer pageIndex;

    @SerializedName("pageNumber")
    private final Integer pageNumber;

    @SerializedName("pageLabel")
    private final String pageLabel;

    @SerializedName("pageTitle")
    private final String pageTitle;

    public PageHit(
            String excerpt,
            Integer pageIndex,
            Integer pageNumber,
            String pageLabel,
            String pageTitle
    ) {
        this.excerpt = excerpt;
        this.pageIndex = pageIndex;
        this.pageNumber = pageNumber;
        this.pageLabel = pageLabel;
        this.pageTitle = pageTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PageHit) {
                PageHit pageHit = (PageHit) o;
                // A hit with a null pageIndex never equals one whose pageIndex is 0, because
                // Objects.equals does not treat null as 0.
                if (Objects.equals(excerpt, pageHit.excerpt) &&
                        Objects.equals(pageIndex, pageHit.pageIndex) &&
                        Objects.equals(pageNumber, pageHit.pageNumber) &&
                        Objects.equals(pageLabel, pageHit.pageLabel) &&
                        Objects.equals(pageTitle, pageHit.pageTitle)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = excerpt != null ? excerpt.hashCode() : 0;
        // An Integer's hash is its int value. For example, a hit with only pageIndex 5 set goes 5,
        // 155, 4805 and ends at 148955, which is 5 times 31 cubed.
        result = 31 * result + (pageIndex != null ? pageIndex.hashCode() : 0);
        result = 31 * result + (pageNumber != null ? pageNumber.hashCode() : 0);
        result = 31 * result + (pageLabel != null ? pageLabel.hashCode() : 0);
        result = 31 * result + (pageTitle != null ? pageTitle.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PageHit(excerpt=" + excerpt + ", " +
                "pageIndex=" + pageIndex + ", " +
                "pageNumber=" + pageNumber + ", " +
                "pageLabel=" + pageLabel + ", " +
                "pageTitle=" + pageTitle +
                ")";
    }
}
