/*
 * A mutable name and value string pair with null-aware equality, hashing and a readable string
 * form.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

public class PropertyDto {
    protected String mName;
    protected String mValue;

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setValue(String value) {
        mValue = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PropertyDto that = (PropertyDto) o;

        if (mName != null ? !mName.equals(that.mName) : that.mName != null)
            return false;
        return mValue != null ? mValue.equals(that.mValue) : that.mValue == null;
    }

    @Override
    public int hashCode() {
        // Folds name then value with multiplier 31, counting null as 0, so name "a" (hash 97) with
        // a null value gives 31 * 97 = 3007.
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + (mValue != null ? mValue.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // A null field prints as the text null, for example PropertyDto{mName='null', mValue='x'}.
        return String.format("PropertyDto{mName='%s', mValue='%s'}", mName, mValue);
    }
}
