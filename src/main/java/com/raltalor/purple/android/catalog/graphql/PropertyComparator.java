/*
 * Describes sorting by one named property: a direction, the property key and the kind of value it
 * holds, each bound by Gson's @SerializedName to a JSON key. The object is built once through the
 * constructor, read back through three getters, and compared and hashed over those three fields.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class PropertyComparator {

    @SerializedName("direction")
    private final Direction direction;

    @SerializedName("key")
    private final String key;

    @SerializedName("valueType")
    private final PropertyValueType valueType;

    /**
     * No argument is checked, so any of the three may be null. equals treats nulls on both sides
     * as a match, and hashCode counts a null as 0.
     */
    public PropertyComparator(Direction direction, String key, PropertyValueType valueType) {
        this.direction = direction;
        this.key = key;
        this.valueType = valueType;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PropertyComparator) {
                PropertyComparator propertyComparator = (PropertyComparator) o;
                if (Objects.equals(direction, propertyComparator.direction) &&
                        Objects.equals(key, propertyComparator.key) &&
                        Objects.equals(valueType, propertyComparator.valueType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is ((direction hash times 31) plus key hash) times 31 plus valueType hash, with
        // each null contributing 0.
        int result = direction != null ? direction.hashCode() : 0;
        result = 31 * result + (key != null ? key.hashCode() : 0);
        result = 31 * result + (valueType != null ? valueType.hashCode() : 0);
        return result;
    }

    public Direction getDirection() {
        return direction;
    }

    public String getKey() {
        return key;
    }

    public PropertyValueType getValueType() {
        return valueType;
    }

    @Override
    public String toString() {
        return "PropertyComparator(direction=" + direction + ", " +
                "key=" + key + ", " +
                "valueType=" + valueType +
                ")";
    }
}
