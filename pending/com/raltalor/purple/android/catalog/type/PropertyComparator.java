package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.j_2;
import com.apollographql.apollo.api.r.f_2;
import com.apollographql.apollo.api.r.g_2;
import java.io.IOException;
import kotlin.z.d.l_2;

/**
 * Sort input with three required fields, all written on every marshal; no field is optional.
 */
public final class PropertyComparator implements j_2 {
    private final Direction direction;

    private final String key;

    private final PropertyValueType valueType;

    @Override
    public f_2 a() {
        f_2.a marshallerCompanion = f_2.a_4;
        return new f_2() {
            @Override
            
            public void a(g_2 writer) throws IOException {
                l_2.e(writer, "writer");
                // Enums are sent as their raw value string, not their Java name.
                writer.f("direction", getDirection().getRawValue());
                writer.f("key", getKey());
                writer.f("valueType", getValueType().getRawValue());
            }
        };
    }

    public final Direction getDirection() {
        return this.direction;
    }

    public final String getKey() {
        return this.key;
    }

    public final PropertyValueType getValueType() {
        return this.valueType;
    }

    /**
     * The null checks make getDirection() and getValueType() safe to dereference in the
     * marshaller.
     */
    public PropertyComparator(Direction direction, String key, PropertyValueType valueType) {
        l_2.e(direction, "direction");
        l_2.e(key, "key");
        l_2.e(valueType, "valueType");
        this.direction = direction;
        this.key = key;
        this.valueType = valueType;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PropertyComparator) {
                PropertyComparator casted = (PropertyComparator) other;
                if (l_2.a(this.direction, casted.direction) && l_2.a(this.key, casted.key) && l_2.a(this.valueType, casted.valueType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Direction directionValue = this.direction;
        int result = (directionValue != null ? directionValue.hashCode() : 0) * 31;
        String keyValue = this.key;
        int result2 = (result + (keyValue != null ? keyValue.hashCode() : 0)) * 31;
        PropertyValueType valueTypeValue = this.valueType;
        return result2 + (valueTypeValue != null ? valueTypeValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PropertyComparator(direction=" + this.direction + ", key=" + this.key + ", valueType=" + this.valueType + ")";
    }
}
