/*
 * Abstract base holding a name, sort order and timestamp. Value equality covers all three and only
 * matches objects of the same runtime class.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

public abstract class BaseDto {
    protected String name;
    protected int sortOrder;
    protected long timestamp;

    protected BaseDto() {
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getName() {
        return this.name;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass never equals its
        // parent or a sibling type, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseDto that = (BaseDto) o;
        if (this.sortOrder != that.sortOrder) {
            return false;
        }
        if (this.timestamp != that.timestamp) {
            return false;
        }
        String str = this.name;
        String str2 = that.name;
        if (str != null) {
            return str.equals(str2);
        }
        return str2 == null;
    }

    public int hashCode() {
        // Hash is ((sortOrder*31)+nameHash)*31 plus the folded timestamp; a null name contributes
        // 0.
        int result = this.sortOrder * 31;
        String str = this.name;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        long j = this.timestamp;
        // The timestamp is folded by XORing its high 32 bits into the low ones, so 0x100000002
        // gives 3.
        return result + ((int) (j ^ (j >>> 32)));
    }
}
