/*
 * Holds up to three optional sort criteria for issues, one each for index, publication date and
 * property, each carried in an Input. The marshaller writes each defined criterion as a nested
 * object built by that criterion's own marshaller and skips the absent ones. The no-argument
 * constructor goes through the mask constructor with every bit set, so all three start absent and
 * marshal to an empty object. equals and hashCode compare and mix the three Inputs.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IssueComparator
  implements InputType
{
  private final Input<IntComparator> index;
  private final Input<DateComparator> publicationDate;
  private final Input<PropertyComparator> property;
  
  public IssueComparator(Input<IntComparator> index, Input<DateComparator> publicationDate, Input<PropertyComparator> property)
  {
    Intrinsics.checkNotNullParameter(index, "index");
    Intrinsics.checkNotNullParameter(publicationDate, "publicationDate");
    Intrinsics.checkNotNullParameter(property, "property");
    this.index = index;
    this.publicationDate = publicationDate;
    this.property = property;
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
        // A criterion that is defined but null is still written, as an explicit null object, which
        // is not the same as leaving the key out.
        if (getIndex().defined)
        {
          IntComparator intComparator = getIndex().value;
          writer.writeObject("index", intComparator != null ? intComparator.marshaller() : null);
        }
        if (getPublicationDate().defined)
        {
          DateComparator dateComparator = getPublicationDate().value;
          writer.writeObject("publicationDate", dateComparator != null ? dateComparator.marshaller() : null);
        }
        if (getProperty().defined)
        {
          PropertyComparator propertyComparator = getProperty().value;
          writer.writeObject("property", propertyComparator != null ? propertyComparator.marshaller() : null);
        }
      }
    };
  }
  
  public final Input<IntComparator> getIndex()
  {
    return index;
  }
  
  public final Input<PropertyComparator> getProperty()
  {
    return property;
  }
  
  public final Input<DateComparator> getPublicationDate()
  {
    return publicationDate;
  }
  
  // Default-arguments constructor: each set bit in mask replaces that parameter by an absent input
  public IssueComparator(Input index, Input publicationDate, Input property, int mask, DefaultConstructorMarker marker)
  {
    // Bits 1, 2 and 4 stand for index, publicationDate and property; mask 5, for example, makes
    // index and property absent and keeps the publicationDate that was passed in.
    this((mask & 1) != 0 ? Input.Companion.absent() : index,
        (mask & 2) != 0 ? Input.Companion.absent() : publicationDate,
        (mask & 4) != 0 ? Input.Companion.absent() : property);
  }
  
  public IssueComparator()
  {
    // 7 is binary 111 and sets all three bits, so the null arguments are never used and each field
    // becomes absent.
    this(null, null, null, 7, null);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (this != other) {
      if ((other instanceof IssueComparator))
      {
        IssueComparator issueComparator = (IssueComparator)other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so two
        // instances are equal only when all three pairs of Inputs match.
        if ((Intrinsics.areEqual(index, issueComparator.index)) && (Intrinsics.areEqual(publicationDate, issueComparator.publicationDate)) && (Intrinsics.areEqual(property, issueComparator.property))) {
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
    Input input = index;
    int j = 0;
    int i;
    if (input != null) {
      i = input.hashCode();
    } else {
      i = 0;
    }
    input = publicationDate;
    int k;
    if (input != null) {
      k = input.hashCode();
    } else {
      k = 0;
    }
    input = property;
    if (input != null) {
      j = input.hashCode();
    }
    // Each step multiplies by 31 and adds the next hash: hashes 1, 2 and 3 give (1*31+2)*31+3 =
    // 1026.
    return (i * 31 + k) * 31 + j;
  }
  
  @Override
  public String toString()
  {
    return "IssueComparator(index=" + index + ", publicationDate=" + publicationDate + ", property=" + property + ")";
  }
}
