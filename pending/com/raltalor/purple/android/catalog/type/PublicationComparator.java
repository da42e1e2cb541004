package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.i_2;
import com.apollographql.apollo.api.j_2;
import com.apollographql.apollo.api.r.f_2;
import com.apollographql.apollo.api.r.g_2;
import java.io.IOException;
import kotlin.z.d.l_2;

/**
 * Sort input where each of the three comparators is optional and only written when its wrapper
 * flag is set. A default instance marshals to an empty object.
 */
public final class PublicationComparator implements j_2 {
    private final i_2<IntComparator> index;

    private final i_2<DateComparator> currentIssuePublicationDate;

    private final i_2<PropertyComparator> property;

    @Override
    public f_2 a() {
        f_2.a marshallerCompanion = f_2.a_4;
        return new f_2() {
            @Override
            
            public void a(g_2 writer) throws IOException {
                l_2.e(writer, "writer");
                if (getIndex().b) {
                    IntComparator indexValue = getIndex().a;
                    // Each comparator serialises itself through its own marshaller; a set flag
                    // with a null value writes an explicit null.
                    writer.d("index", indexValue != null ? indexValue.a() : null);
                }
                if (getCurrentIssuePublicationDate().b) {
                    DateComparator dateValue = getCurrentIssuePublicationDate().a;
                    writer.d("currentIssuePublicationDate", dateValue != null ? dateValue.a() : null);
                }
                if (getProperty().b) {
                    PropertyComparator propertyValue = getProperty().a;
                    writer.d("property", propertyValue != null ? propertyValue.a() : null);
                }
            }
        };
    }

    public final i_2<DateComparator> getCurrentIssuePublicationDate() {
        return this.currentIssuePublicationDate;
    }

    public final i_2<IntComparator> getIndex() {
        return this.index;
    }

    public final i_2<PropertyComparator> getProperty() {
        return this.property;
    }

    public PublicationComparator(i_2<IntComparator> index, i_2<DateComparator> currentIssuePublicationDate, i_2<PropertyComparator> property) {
        l_2.e(index, "index");
        l_2.e(currentIssuePublicationDate, "currentIssuePublicationDate");
        l_2.e(property, "property");
        this.index = index;
        this.currentIssuePublicationDate = currentIssuePublicationDate;
        this.property = property;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument by its default.
    public PublicationComparator(i_2 index, i_2 currentIssuePublicationDate, i_2 property, int mask, kotlin.z.d.g_2 marker) {
        // Every bit defaults its field to an undefined wrapper, unlike the filters, which default
        // negated to a defined FALSE.
        this((mask & 1) != 0 ? i_2.c.a() : index, (mask & 2) != 0 ? i_2.c.a() : currentIssuePublicationDate, (mask & 4) != 0 ? i_2.c.a() : property);
    }

    public PublicationComparator() {
        // Mask 7 covers bits 1, 2 and 4, so all three fields are undefined.
        this(null, null, null, 7, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PublicationComparator) {
                PublicationComparator casted = (PublicationComparator) other;
                if (l_2.a(this.index, casted.index) && l_2.a(this.currentIssuePublicationDate, casted.currentIssuePublicationDate) && l_2.a(this.property, casted.property)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        i_2<IntComparator> indexInput = this.index;
        int result = (indexInput != null ? indexInput.hashCode() : 0) * 31;
        i_2<DateComparator> dateInput = this.currentIssuePublicationDate;
        int result2 = (result + (dateInput != null ? dateInput.hashCode() : 0)) * 31;
        i_2<PropertyComparator> propertyInput = this.property;
        return result2 + (propertyInput != null ? propertyInput.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PublicationComparator(index=" + this.index + ", currentIssuePublicationDate=" + this.currentIssuePublicationDate + ", property=" + this.property + ")";
    }
}
