/*
 * Selects how publications are ordered, by up to three comparator options: an integer index
 * comparator, a comparator on the current issue's publication date, and a PropertyComparator. Each
 * option is an Apollo Input, and marshal writes it as a nested object only when defined, in the
 * order index, date, property. Every option defaults to absent, and nothing here limits how many
 * are defined at once. Equality, hashing and toString use all three Inputs.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class PublicationComparator implements InputType {
    private final Input<IntComparator> index;

    private final Input<DateComparator> currentIssuePublicationDate;

    private final Input<PropertyComparator> property;

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion marshallerCompanion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            
            public void marshal(InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                // An absent option is left out of the object; a defined option holding null is
                // written as an explicit null.
                if (getIndex().defined) {
                    IntComparator indexValue = getIndex().value;
                    // Each nested comparator is written through its own marshaller, which the
                    // writer calls to fill the sub-object.
                    writer.writeObject("index", indexValue != null ? indexValue.marshaller() : null);
                }
                if (getCurrentIssuePublicationDate().defined) {
                    DateComparator dateValue = getCurrentIssuePublicationDate().value;
                    writer.writeObject("currentIssuePublicationDate", dateValue != null ? dateValue.marshaller() : null);
                }
                if (getProperty().defined) {
                    PropertyComparator propertyValue = getProperty().value;
                    writer.writeObject("property", propertyValue != null ? propertyValue.marshaller() : null);
                }
            }
        };
    }

    public final Input<DateComparator> getCurrentIssuePublicationDate() {
        return this.currentIssuePublicationDate;
    }

    public final Input<IntComparator> getIndex() {
        return this.index;
    }

    public final Input<PropertyComparator> getProperty() {
        return this.property;
    }

    public PublicationComparator(Input<IntComparator> index, Input<DateComparator> currentIssuePublicationDate, Input<PropertyComparator> property) {
        // Absence is expressed with Input.absent(), never with null; a null argument throws here.
        Intrinsics.checkNotNullParameter(index, "index");
        Intrinsics.checkNotNullParameter(currentIssuePublicationDate, "currentIssuePublicationDate");
        Intrinsics.checkNotNullParameter(property, "property");
        this.index = index;
        this.currentIssuePublicationDate = currentIssuePublicationDate;
        this.property = property;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument by its default.
    public PublicationComparator(Input index, Input currentIssuePublicationDate, Input property, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Every default is Input.absent(); mask 6, for example, keeps only the given index and
        // replaces the other two arguments.
        this((mask & 1) != 0 ? Input.Companion.absent() : index, (mask & 2) != 0 ? Input.Companion.absent() : currentIssuePublicationDate, (mask & 4) != 0 ? Input.Companion.absent() : property);
    }

    public PublicationComparator() {
        // Mask 7 makes all three options absent, so marshal writes no fields at all.
        this(null, null, null, 7, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PublicationComparator) {
                PublicationComparator casted = (PublicationComparator) other;
                // Equality needs all three Inputs to match, compared with Intrinsics.areEqual in
                // declaration order.
                if (Intrinsics.areEqual(this.index, casted.index) && Intrinsics.areEqual(this.currentIssuePublicationDate, casted.currentIssuePublicationDate) && Intrinsics.areEqual(this.property, casted.property)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Input<IntComparator> indexInput = this.index;
        // The result is (a*31 + b)*31 + c, that is 961a + 31b + c for the three Input hashes,
        // wrapping on int overflow.
        int result = (indexInput != null ? indexInput.hashCode() : 0) * 31;
        Input<DateComparator> dateInput = this.currentIssuePublicationDate;
        int result2 = (result + (dateInput != null ? dateInput.hashCode() : 0)) * 31;
        Input<PropertyComparator> propertyInput = this.property;
        return result2 + (propertyInput != null ? propertyInput.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PublicationComparator(index=" + this.index + ", currentIssuePublicationDate=" + this.currentIssuePublicationDate + ", property=" + this.property + ")";
    }
}
