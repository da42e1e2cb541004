package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.j_2;
import com.apollographql.apollo.api.r.f_2;
import com.apollographql.apollo.api.r.g_2;
import java.io.IOException;
import kotlin.z.d.l_2;

/**
 * Sort input carrying only a required direction. Its hash equals the direction's hash, with no 31
 * multiplier, since there is just one field.
 */
public final class StringComparator implements j_2 {
    private final Direction direction;

    @Override
    public f_2 a() {
        f_2.a marshallerCompanion = f_2.a_4;
        return new f_2() {
            @Override
            public void a(g_2 writer) throws IOException {
                l_2.e(writer, "writer");
                // Direction is sent as its raw value string. The constructor rejects null, so it
                // is always present.
                writer.f("direction", getDirection().getRawValue());
            }
        };
    }

    public final Direction getDirection() {
        return this.direction;
    }

    public StringComparator(Direction direction) {
        l_2.e(direction, "direction");
        this.direction = direction;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StringComparator) {
                StringComparator casted = (StringComparator) other;
                if (l_2.a(this.direction, casted.direction)) {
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
        // This null branch only returns 0 if the constructor check is bypassed.
        if (directionValue != null) {
            return directionValue.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "StringComparator(direction=" + this.direction + ")";
    }
}
