/*
 * Pairs an IssueFilter with an operation that says how a list of issues is matched against it, for
 * use as a GraphQL input. The filter value is required and is always marshalled as a nested
 * object. The operation is optional, and the mask constructor gives it a CONTAINS default.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IssueListContentFilter
  implements InputType
{
  private final Input<ListOperation> operation;
  /**
   * Required and non-null, unlike operation, so it is not wrapped in an Input.
   */
  private final IssueFilter value;
  
  public IssueListContentFilter(Input<ListOperation> operation, IssueFilter value)
  {
    Intrinsics.checkNotNullParameter(operation, "operation");
    Intrinsics.checkNotNullParameter(value, "value");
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
        if (getOperation().defined)
        {
          ListOperation listOperation = getOperation().value;
          // The operation is sent as its raw string, and a defined null operation is written as a
          // null string.
          writer.writeString("operation", listOperation != null ? listOperation.getRawValue() : null);
        }
        // value is written unconditionally, so the nested IssueFilter marshaller runs on every
        // marshal, and a value built with no arguments gives an empty object.
        writer.writeObject("value", getValue().marshaller());
      }
    };
  }
  
  public final Input<ListOperation> getOperation()
  {
    return operation;
  }
  
  public final IssueFilter getValue()
  {
    return value;
  }
  
  // Default-arguments constructor: bit 1 of mask replaces the operation by its default
  public IssueListContentFilter(Input operation, IssueFilter value, int mask, DefaultConstructorMarker marker)
  {
    // Only the operation has a default: with bit 1 set it becomes a defined Input holding the
    // operation for raw value CONTAINS, so it is written, while value is always the one the caller
    // passed.
    this((mask & 1) != 0 ? Input.Companion.optional(ListOperation.Companion.fromRawValue("CONTAINS")) : operation, value);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (this != other) {
      if ((other instanceof IssueListContentFilter))
      {
        IssueListContentFilter contentFilter = (IssueListContentFilter)other;
        if ((Intrinsics.areEqual(operation, contentFilter.operation)) && (Intrinsics.areEqual(value, contentFilter.value))) {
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
    Input input = operation;
    int j = 0;
    int i;
    if (input != null) {
      i = input.hashCode();
    } else {
      i = 0;
    }
    IssueFilter issueFilter = value;
    if (issueFilter != null) {
      j = issueFilter.hashCode();
    }
    return i * 31 + j;
  }
  
  @Override
  public String toString()
  {
    return "IssueListContentFilter(operation=" + operation + ", value=" + value + ")";
  }
}
