/*
 * Extends the base DTO with an integer index and a label, and adds both to equality and hashing.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

public class IndexedItem extends BaseDto {
    protected int index;
    protected String label;

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only exact IndexedItem instances qualify. The inherited fields are checked first through
        // super.equals, then index and label.
        if (o != null && IndexedItem.class == o.getClass()) {
            if (!super.equals(o)) {
                return false;
            }
            IndexedItem that = (IndexedItem) o;
            if (this.index != that.index) {
                return false;
            }
            String str = this.label;
            String str2 = that.label;
            if (str != null) {
                return str.equals(str2);
            }
            return str2 == null;
        }
        return false;
    }

    public String getLabel() {
        return this.label;
    }

    public int getIndex() {
        return this.index;
    }

    public int hashCode() {
        // Starts from the base hash, then folds in the label (0 when null) and then the index,
        // multiplying by 31 at each step.
        int i = super.hashCode() * 31;
        String str = this.label;
        return ((i + (str != null ? str.hashCode() : 0)) * 31) + this.index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
