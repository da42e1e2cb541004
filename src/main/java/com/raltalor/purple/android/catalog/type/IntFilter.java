/*
 * Describes a GraphQL input that compares an integer against a value, with an optional negation
 * flag and an optional operation. The marshaller writes the two optional fields only when their
 * Input is defined and always writes value. equals, hashCode and toString follow the three fields,
 * and a mask-based constructor supplies defaults for the two optional ones.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IntFilter
  implements InputType
{
  private final Input<Boolean> negated;
  private final Input<IntOperation> operation;
  private final int value;
  
  public IntFilter(Input<Boolean> negated, Input<IntOperation> operation, int value)
  {
    Intrinsics.checkNotNullParameter(negated, "negated");
    Intrinsics.checkNotNullParameter(operation, "operation");
    this.negated = negated;
    this.operation = operation;
    this.value = value;
  }
  
  @Override
  public InputFieldMarshaller marshaller()
  {
    InputFieldMarshaller.Companion companion = InputFieldMarshaller.Companion;
    return new InputFieldMarshaller()
    {
      @Override
      public void marshal(InputFieldWriter writer)
        throws IOException
      {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // An absent Input leaves the key out of the request entirely, while a defined Input that
        // holds null is written as an explicit null.
        if (getNegated().defined) {
          writer.writeBoolean("negated", getNegated().value);
        }
        if (getOperation().defined)
        {
          IntOperation intOperation = getOperation().value;
          // The enum is sent as its raw string rather than its Java name, and a defined null
          // operation becomes a null string.
          writer.writeString("operation", intOperation != null ? intOperation.getRawValue() : null);
        }
        // value is a primitive, so it is boxed and written on every call.
        writer.writeInt("value", Integer.valueOf(getValue()));
      }
    };
  }
  
  public final Input<Boolean> getNegated()
  {
    return negated;
  }
  
  public final Input<IntOperation> getOperation()
  {
    return operation;
  }
  
  public final int getValue()
  {
    return value;
  }
  
  // Default-arguments constructor: each set bit in mask replaces that parameter by its default
  public IntFilter(Input negated, Input operation, int value, int mask, DefaultConstructorMarker marker)
  {
    // Bit 1 sets negated to false and bit 2 sets operation to the one looked up from raw value
    // EQUAL, both as defined inputs; with mask 3 the marshaller therefore writes both keys instead
    // of omitting them.
    this((mask & 1) != 0 ? Input.Companion.optional(Boolean.FALSE) : negated,
        (mask & 2) != 0 ? Input.Companion.optional(IntOperation.Companion.fromRawValue("EQUAL")) : operation, value);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (this != other) {
      if ((other instanceof IntFilter))
      {
        IntFilter intFilter = (IntFilter)other;
        if ((Intrinsics.areEqual(negated, intFilter.negated)) && (Intrinsics.areEqual(operation, intFilter.operation)) && (value == intFilter.value)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    Input input = negated;
    int k = 0;
    int i;
    if (input != null) {
      i = input.hashCode();
    } else {
      i = 0;
    }
    input = operation;
    if (input != null) {
      k = input.hashCode();
    }
    // Combines the fields with the factor 31: for field hashes 1 and 2 and value 5 this gives
    // (1*31+2)*31+5 = 1028.
    return (i * 31 + k) * 31 + value;
  }
  
  @Override
  public String toString()
  {
    return "IntFilter(negated=" + negated + ", operation=" + operation + ", value=" + value + ")";
  }
}
