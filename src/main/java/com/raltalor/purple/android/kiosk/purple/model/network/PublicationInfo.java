/*
 * Holds sections, attachments, a sort order, a page count, a timestamp and a name, with both lists
 * created empty in the constructor and exposed live through getters. Equality and hashing cover
 * all six fields, and the lists compare element by element in order.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import java.util.ArrayList;
import java.util.List;

public class PublicationInfo {
    private List<IndexedItem> mSections;
    private List<KeyedItem> mAttachments;
    private int mSortOrder;
    private int mPageCount;
    private long mTimestamp;
    private String mName;

    public PublicationInfo() {
        mSections = new ArrayList<>();
        mAttachments = new ArrayList<>();
    }

    /**
     * Returns the live list, so adding to it changes this object's equality and hash; avoid that
     * while the object sits in a hash-based collection.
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

    public String getName() {
        return mName;
    }

    public int getPageCount() {
        return mPageCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final PublicationInfo other = (PublicationInfo) o;

        // Primitive fields are checked first, then the name, then the two lists.
        if (mSortOrder != other.mSortOrder)
            return false;
        if (mPageCount != other.mPageCount)
            return false;
        if (mTimestamp != other.mTimestamp)
            return false;
        if (mName != null ? !mName.equals(other.mName) : other.mName != null)
            return false;
        if (mSections != null ? !mSections.equals(other.mSections) : other.mSections != null)
            return false;
        return mAttachments != null ? mAttachments.equals(other.mAttachments) : other.mAttachments == null;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public int hashCode() {
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + mSortOrder;
        result = 31 * result + mPageCount;
        // Folds the 64-bit timestamp into 32 bits by XOR of its halves, as Long.hashCode does:
        // 2^32 + 5 gives 5 ^ 1 = 4.
        result = 31 * result + (int) (mTimestamp ^ (mTimestamp >>> 32));
        result = 31 * result + (mSections != null ? mSections.hashCode() : 0);
        result = 31 * result + (mAttachments != null ? mAttachments.hashCode() : 0);
        return result;
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    public void setSortOrder(int sortOrder) {
        mSortOrder = sortOrder;
    }
}
