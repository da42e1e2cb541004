package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.i_2;
import com.apollographql.apollo.api.j_2;
import com.apollographql.apollo.api.r.f_2;
import com.apollographql.apollo.api.r.g_2;
import java.io.IOException;
import kotlin.z.d.l_2;

/**
 * Query input object; key and value are plain required strings, while negated and operation are
 * optional wrappers.
 */
public final class MapFilter implements j_2 {
    private final i_2<Boolean> negated;

    private final i_2<StringOperation> operation;

    private final String key;

    private final String value;

    @Override
    public f_2 a() {
        f_2.a marshallerCompanion = f_2.a_4;
        return new f_2() {
            @Override
            public void a(g_2 writer) throws IOException {
                l_2.e(writer, "writer");
                if (getNegated().b) {
                    writer.g("negated", getNegated().a);
                }
                if (getOperation().b) {
                    StringOperation operationValue = getOperation().a;
                    writer.f("operation", operationValue != null ? operationValue.getRawValue() : null);
                }
                // Key and value are written unconditionally, since the constructor rejects null
                // for both.
                writer.f("key", getKey());
                writer.f("value", getValue());
            }
        };
    }

    public final String getKey() {
        return this.key;
    }

    public final i_2<Boolean> getNegated() {
        return this.negated;
    }

    public final i_2<StringOperation> getOperation() {
        return this.operation;
    }

    public final String getValue() {
        return this.value;
    }

    public MapFilter(i_2<Boolean> negated, i_2<StringOperation> operation, String key, String value) {
        l_2.e(negated, "negated");
        l_2.e(operation, "operation");
        l_2.e(key, "key");
        l_2.e(value, "value");
        this.negated = negated;
        this.operation = operation;
        this.key = key;
        this.value = value;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument by its default.
    public MapFilter(i_2 negated, i_2 operation, String key, String value, int mask, kotlin.z.d.g_2 marker) {
        // Bit 1 defaults negated to FALSE and bit 2 defaults operation to EQUAL, both as defined
        // values, so a defaulted MapFilter still sends both fields. Key and value have no mask bit
        // and must always be supplied.
        this((mask & 1) != 0 ? i_2.c.c(Boolean.FALSE) : negated, (mask & 2) != 0 ? i_2.c.c(StringOperation.Companion.safeValueOf("EQUAL")) : operation, key, value);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MapFilter) {
                MapFilter casted = (MapFilter) other;
                if (l_2.a(this.negated, casted.negated) && l_2.a(this.operation, casted.operation) && l_2.a(this.key, casted.key) && l_2.a(this.value, casted.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        i_2<Boolean> negatedInput = this.negated;
        int result = (negatedInput != null ? negatedInput.hashCode() : 0) * 31;
        i_2<StringOperation> operationInput = this.operation;
        int result2 = (result + (operationInput != null ? operationInput.hashCode() : 0)) * 31;
        String keyValue = this.key;
        int result3 = (result2 + (keyValue != null ? keyValue.hashCode() : 0)) * 31;
        String valueValue = this.value;
        return result3 + (valueValue != null ? valueValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MapFilter(negated=" + this.negated + ", operation=" + this.operation + ", key=" + this.key + ", value=" + this.value + ")";
    }
}
