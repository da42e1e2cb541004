/*
 * A named subscription option with a code, a period, trial and renewable flags, a duration and a
 * property list that starts empty. Equality and hashing add these six fields to the name and
 * parent fields that the named base type already compares.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import com.raltalor.purple.android.kiosk.purple.model.SubscriptionPeriod;

import java.util.ArrayList;
import java.util.List;

public class Subscription extends NamedItem {

    private String mCode;
    private SubscriptionPeriod mPeriod;
    private boolean mTrial;
    private boolean mRenewable;
    private int mDuration;
    private List<PropertyDto> mProperties;

    public Subscription() {
        super();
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

        final Subscription other = (Subscription) o;

        if (mTrial != other.mTrial)
            return false;
        if (mRenewable != other.mRenewable)
            return false;
        if (mDuration != other.mDuration)
            return false;
        if (mCode != null ? !mCode.equals(other.mCode) : other.mCode != null)
            return false;
        // Periods are compared with ==, so both must be the same object or both null.
        if (mPeriod != other.mPeriod)
            return false;
        return mProperties != null ? mProperties.equals(other.mProperties) : other.mProperties == null;
    }

    @Override
    public int hashCode() {
        // Starts from the base-type hash, which already includes the name, then adds each field
        // with multiplier 31 in turn; booleans add 1 or 0 and nulls add 0.
        int result = super.hashCode();
        result = 31 * result + (mCode != null ? mCode.hashCode() : 0);
        result = 31 * result + (mTrial ? 1 : 0);
        result = 31 * result + (mRenewable ? 1 : 0);
        result = 31 * result + mDuration;
        result = 31 * result + (mPeriod != null ? mPeriod.hashCode() : 0);
        result = 31 * result + (mProperties != null ? mProperties.hashCode() : 0);
        return result;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * Returned live and has no setter, so properties are added through this list.
     */
    public List<PropertyDto> getProperties() {
        return mProperties;
    }

    public String getCode() {
        return mCode;
    }

    public SubscriptionPeriod getPeriod() {
        return mPeriod;
    }

    public boolean isRenewable() {
        return mRenewable;
    }

    public boolean isTrial() {
        return mTrial;
    }

    public void setRenewable(boolean renewable) {
        mRenewable = renewable;
    }

    /**
     * Nothing checks the range here, so zero or negative values are stored as given.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setPeriod(SubscriptionPeriod period) {
        mPeriod = period;
    }

    public void setTrial(boolean trial) {
        mTrial = trial;
    }
}
