/*
 * Describes how categories are sorted, by name through a StringComparator or by a property through
 * a PropertyComparator, as an Apollo input object whose two fields are both optional. The
 * marshaller writes each defined field as a nested object by delegating to that comparator's own
 * marshaller, so the nested types decide their own keys. The no-argument constructor leaves both
 * fields absent, so no field is written.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryComparator implements InputType {
    private final Input<StringComparator> name;
    private final Input<PropertyComparator> property;

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion companion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                // The same local serves both fields, and each defined branch assigns it before
                // use, so the name marshaller is never reused for property.
                InputFieldMarshaller fieldMarshaller;
                if(CategoryComparator.this.getName().defined) {
                    StringComparator nameComparator = CategoryComparator.this.getName().value;
                    // A defined Input holding null passes a null marshaller to writeObject, while
                    // an absent Input skips the key. Callers pick between the two by choosing
                    // absent or a null-valued Input.
                    if(nameComparator != null) {
                        fieldMarshaller = nameComparator.marshaller();
                    } else {
                        fieldMarshaller = null;
                    }

                    writer.writeObject("name", fieldMarshaller);
                }

                if(CategoryComparator.this.getProperty().defined) {
                    PropertyComparator propertyComparator = CategoryComparator.this.getProperty().value;
                    if(propertyComparator != null) {
                        fieldMarshaller = propertyComparator.marshaller();
                    } else {
                        fieldMarshaller = null;
                    }

                    writer.writeObject("property", fieldMarshaller);
                }

            }
        };
    }

    public final Input<StringComparator> getName() {
        return this.name;
    }

    public final Input<PropertyComparator> getProperty() {
        return this.property;
    }

    public CategoryComparator(Input<StringComparator> name, Input<PropertyComparator> property) {
        this.name = name;
        this.property = property;
    }

    // Default-argument constructor: bits 1 and 2 of mask make the matching argument absent.
    public CategoryComparator(Input name, Input property, int mask, DefaultConstructorMarker marker) {
        // For example, mask 1 makes name absent and keeps the passed property, which must then be
        // a non-null Input because the marshaller reads defined from it.
        this((mask & 1) != 0 ? Input.Companion.absent() : name,
                (mask & 2) != 0 ? Input.Companion.absent() : property);
    }

    public CategoryComparator() {
        this((Input)null, (Input)null, 3, (DefaultConstructorMarker)null);
    }

    public String toString() {
        return "CategoryComparator(name=" + this.name + ", property=" + this.property + ")";
    }

    public int hashCode() {
        Input<StringComparator> name = this.name;
        int result = (name != null?name.hashCode():0) * 31;
        Input<PropertyComparator> property = this.property;
        // The result is nameHash * 31 + propertyHash, with a null field contributing 0. Two
        // default-constructed comparators therefore hash alike when their absent Inputs do.
        return result + (property != null?property.hashCode():0);
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof CategoryComparator) {
                CategoryComparator comparator = (CategoryComparator)other;
                if(Intrinsics.areEqual(this.name, comparator.name) && Intrinsics.areEqual(this.property, comparator.property)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
