/*
 * Adds a name to the content base type and folds it into equality and hashing on top of whatever
 * the parent compares.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

public abstract class NamedItem extends ContentDto {
    protected String mName;

    protected NamedItem() {
        super();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The exact class must match, so two different subclasses never compare equal, even when
        // their names and parent fields agree.
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        NamedItem namedItem = (NamedItem) o;

        return mName != null ? mName.equals(namedItem.mName) : namedItem.mName == null;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        return result;
    }

    public void setName(String name) {
        mName = name;
    }
}
