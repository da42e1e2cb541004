/*
 * Carries sections, attachments, a sort order, a timestamp and a page count, like the info type
 * but without a name; the lists start empty and are returned live. Equality and hashing use all
 * five fields, and the exact-class check keeps it from ever equaling the info type.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import java.util.ArrayList;
import java.util.List;

public class PublicationSummary {
    private List<IndexedItem> mSections;
    private List<KeyedItem> mAttachments;
    private int mSortOrder;
    private long mTimestamp;
    private int mPageCount;

    public PublicationSummary() {
        mSections = new ArrayList<>();
        mAttachments = new ArrayList<>();
    }

    /**
     * Returned without copying, so callers fill it in place, and those changes alter equality and
     * hash.
     */
    public List<KeyedItem> getAttachments() {
        return mAttachments;
    }

    public List<IndexedItem> getSections() {
        return mSections;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final PublicationSummary other = (PublicationSummary) o;

        if (mSortOrder != other.mSortOrder)
            return false;
        if (mTimestamp != other.mTimestamp)
            return false;
        if (mPageCount != other.mPageCount)
            return false;
        // Both lists null counts as equal, but one null list and one empty list do not.
        if (mSections != null ? !mSections.equals(other.mSections) : other.mSections != null)
            return false;
        return mAttachments != null ? mAttachments.equals(other.mAttachments) : other.mAttachments == null;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    public void setSortOrder(int sortOrder) {
        mSortOrder = sortOrder;
    }

    @Override
    public int hashCode() {
        int result = mSortOrder;
        // The timestamp halves are XORed into one int, so a timestamp of 0 adds 0 and one of 2^32
        // adds 1.
        result = 31 * result + (int) (mTimestamp ^ (mTimestamp >>> 32));
        result = 31 * result + mPageCount;
        result = 31 * result + (mSections != null ? mSections.hashCode() : 0);
        result = 31 * result + (mAttachments != null ? mAttachments.hashCode() : 0);
        return result;
    }
}
