/*
 * The same mutable name and value string pair as the property DTO, with equality and hashing but
 * no string form. Because equals demands the exact class, an instance never equals a property DTO
 * that holds the same strings.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

public class PropertyPair {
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

        PropertyPair that = (PropertyPair) o;

        // Two null names match each other, but a null name never matches a non-null one.
        if (mName != null ? !mName.equals(that.mName) : that.mName != null)
            return false;
        return mValue != null ? mValue.equals(that.mValue) : that.mValue == null;
    }

    @Override
    public int hashCode() {
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + (mValue != null ? mValue.hashCode() : 0);
        return result;
    }
}
