/*
 * Adds a string key to the base DTO and bases equality and hashing on that key alone.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

public class KeyedItem extends BaseDto {
    protected String key;

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only the key is compared; the inherited name, sort order and timestamp are ignored, and
        // two null keys are equal.
        if (o != null && KeyedItem.class == o.getClass()) {
            KeyedItem that = (KeyedItem) o;
            String str = this.key;
            String str2 = that.key;
            if (str != null) {
                if (str.equals(str2)) {
                    return true;
                }
            } else if (str2 == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hash is the key's hash or 0, consistent with equals, which looks at nothing else.
     */
    public int hashCode() {
        String str = this.key;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }
}
