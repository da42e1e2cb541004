/*
 * Describes a publication through text fields, flags, a sort order, lists of categories,
 * subscriptions and properties, and a settings object holding an enabled flag and a style. The
 * constructor fills each list with an empty one and builds default settings, so on a fresh object
 * none of these getters returns null. Equality and hashing cover the parent's comparison plus
 * every field here except the locked flag. The list getters return the live lists, and since the
 * lists have no setters, adding to them in place is the only way to fill them.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

import java.util.ArrayList;
import java.util.List;

public class Publication extends ContentDto {
    private String mTitle4;
    private String mDescription;
    private boolean mFree;
    private boolean mLocked;
    private int mSortOrder;
    private boolean mHidden;
    private List<IssueDetailDto> mCategories;
    private List<Subscription> mSubscriptions;
    private List<PropertyDto> mProperties;
    private TocSettings mTocSettings;

    public Publication() {
        super();
        // Uses the protected settings constructor, reachable from this package, to start enabled
        // with the small style; setTocSettings may later store null, which equals and hashCode
        // both tolerate.
        mTocSettings = new TocSettings(true, TocStyle.SMALL);
        mCategories = new ArrayList<>();
        mSubscriptions = new ArrayList<>();
        mProperties = new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        Publication that = (Publication) o;

        // Primitive checks run before the string and list comparisons; mLocked is never compared,
        // so two publications that differ only in that flag are equal.
        if (mSortOrder != that.mSortOrder)
            return false;
        if (mHidden != that.mHidden)
            return false;
        if (mFree != that.mFree)
            return false;
        if (mTitle4 != null ? !mTitle4.equals(that.mTitle4) : that.mTitle4 != null)
            return false;
        if (mDescription != null ? !mDescription.equals(that.mDescription) : that.mDescription != null)
            return false;
        if (mTocSettings != null
            ? !mTocSettings.equals(that.mTocSettings)
            : that.mTocSettings != null) {
            return false;
        }
        // List equality goes element by element in order, so the same categories in another order
        // make two publications unequal.
        if (mCategories != null
            ? !mCategories.equals(that.mCategories)
            : that.mCategories != null) {
            return false;
        }
        if (mSubscriptions != null
            ? !mSubscriptions.equals(that.mSubscriptions)
            : that.mSubscriptions != null) {
            return false;
        }
        return mProperties != null ? mProperties.equals(that.mProperties) : that.mProperties == null;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field, with null as 0 and booleans as 1 or
        // 0; it uses the same fields as equals, so equal objects hash alike.
        int result = super.hashCode();
        result = 31 * result + (mTitle4 != null ? mTitle4.hashCode() : 0);
        result = 31 * result + mSortOrder;
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mHidden ? 1 : 0);
        result = 31 * result + (mFree ? 1 : 0);
        result = 31 * result + (mTocSettings != null ? mTocSettings.hashCode() : 0);
        result = 31 * result + (mCategories != null ? mCategories.hashCode() : 0);
        result = 31 * result + (mSubscriptions != null ? mSubscriptions.hashCode() : 0);
        result = 31 * result + (mProperties != null ? mProperties.hashCode() : 0);
        return result;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public List<IssueDetailDto> getCategories() {
        return mCategories;
    }

    public List<PropertyDto> getProperties() {
        return mProperties;
    }

    public String getTitle4() {
        return mTitle4;
    }

    public List<Subscription> getSubscriptions() {
        return mSubscriptions;
    }

    public TocSettings getTocSettings() {
        return mTocSettings;
    }

    public boolean isFree() {
        return mFree;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setFree(boolean free) {
        mFree = free;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public void setSortOrder(int sortOrder) {
        mSortOrder = sortOrder;
    }

    public void setHidden(boolean hidden) {
        mHidden = hidden;
    }

    public void setTitle4(String title4) {
        mTitle4 = title4;
    }

    public void setTocSettings(TocSettings tocSettings) {
        mTocSettings = tocSettings;
    }
}
