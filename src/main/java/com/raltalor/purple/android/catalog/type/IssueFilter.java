/*
 * Builds the GraphQL filter input for issues from twelve optional criteria. Two of them, AND and
 * OR, are lists of further IssueFilter objects, so filters can nest to any depth. The marshaller
 * walks the fields in a fixed order and writes only those whose Input is defined. It turns the two
 * lists into AND and OR list entries through AndFilterListWriter and OrFilterListWriter, and every
 * other criterion into a nested object from that criterion's own marshaller. The no-argument
 * constructor leaves every field absent through the mask constructor, and equals, hashCode and
 * toString cover all twelve fields.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IssueFilter
  implements InputType
{
  /**
   * Sub-filters for the AND key; because of the nesting, marshalling recurses through each
   * IssueFilter in the list.
   */
  private final Input<List<IssueFilter>> and;
  private final Input<StringFilter> alias;
  private final Input<StringListFilter> categories;
  private final Input<StringFilter> externalIssueId;
  private final Input<StringFilter> id;
  /**
   * Sub-filters for the OR key, written the same way as and.
   */
  private final Input<List<IssueFilter>> or;
  private final Input<MapFilter> properties;
  private final Input<PublicationFilter> publication;
  private final Input<DateFilter> publicationDate;
  private final Input<BooleanFilter> purchasable;
  private final Input<BooleanFilter> purchased;
  private final Input<StringListFilter> tags;
  
  /**
   * Parameters come in the order AND, OR, then the other criteria, which differs from the field
   * declaration order above; the mask constructor takes its bit positions from this parameter
   * order.
   */
  public IssueFilter(Input<List<IssueFilter>> aND, Input<List<IssueFilter>> oR, Input<StringFilter> id, Input<StringFilter> alias, Input<StringFilter> externalIssueId, Input<BooleanFilter> purchasable, Input<BooleanFilter> purchased, Input<DateFilter> publicationDate, Input<PublicationFilter> publication, Input<MapFilter> properties, Input<StringListFilter> categories, Input<StringListFilter> tags)
  {
    // Every Input must be non-null, because absence is expressed by an absent Input; passing null
    // throws here before any field is set.
    Intrinsics.checkNotNullParameter(aND, "aND");
    Intrinsics.checkNotNullParameter(oR, "oR");
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(alias, "alias");
    Intrinsics.checkNotNullParameter(externalIssueId, "externalIssueId");
    Intrinsics.checkNotNullParameter(purchasable, "purchasable");
    Intrinsics.checkNotNullParameter(purchased, "purchased");
    Intrinsics.checkNotNullParameter(publicationDate, "publicationDate");
    Intrinsics.checkNotNullParameter(publication, "publication");
    Intrinsics.checkNotNullParameter(properties, "properties");
    Intrinsics.checkNotNullParameter(categories, "categories");
    Intrinsics.checkNotNullParameter(tags, "tags");
    and = aND;
    or = oR;
    this.id = id;
    this.alias = alias;
    this.externalIssueId = externalIssueId;
    this.purchasable = purchasable;
    this.purchased = purchased;
    this.publicationDate = publicationDate;
    this.publication = publication;
    this.properties = properties;
    this.categories = categories;
    this.tags = tags;
  }
  
  @Override
  public InputFieldMarshaller marshaller()
  {
    // A new marshaller is returned on each call, and it reads the fields through the getters at
    // marshal time.
    InputFieldMarshaller.Companion companion = InputFieldMarshaller.Companion;
    return new InputFieldMarshaller()
    {
      @Override
      public void marshal(InputFieldWriter writer)
        throws IOException
      {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // One Object variable is reused for every field and is cast to that field's type in each
        // branch before its marshaller is taken.
        Object fieldValue;
        if (getAnd().defined)
        {
          // A defined list is wrapped in a list writer that marshals each element, while a defined
          // null list is passed as a null writer, so the key is still sent with a null value.
          fieldValue = (List)getAnd().value;
          if (fieldValue != null)
          {
            InputFieldWriter.ListWriter.Companion listWriterCompanion = InputFieldWriter.ListWriter.Companion;
            fieldValue = new AndFilterListWriter((List)fieldValue);
          }
          else
          {
            fieldValue = null;
          }
          // The keys AND and OR are uppercase, unlike the field names used as the keys below.
          writer.writeList("AND", (InputFieldWriter.ListWriter)fieldValue);
        }
        if (getOr().defined)
        {
          fieldValue = (List)getOr().value;
          if (fieldValue != null)
          {
            InputFieldWriter.ListWriter.Companion listWriterCompanion = InputFieldWriter.ListWriter.Companion;
            fieldValue = new OrFilterListWriter((List)fieldValue);
          }
          else
          {
            fieldValue = null;
          }
          writer.writeList("OR", (InputFieldWriter.ListWriter)fieldValue);
        }
        // From here on, each defined criterion is written as a nested object from its marshaller,
        // or as null when its Input is defined but holds null; absent Inputs are skipped, so their
        // keys are not sent.
        if (getId().defined)
        {
          fieldValue = (StringFilter)getId().value;
          writer.writeObject("id", fieldValue != null ? ((StringFilter)fieldValue).marshaller() : null);
        }
        if (getAlias().defined)
        {
          fieldValue = (StringFilter)getAlias().value;
          writer.writeObject("alias", fieldValue != null ? ((StringFilter)fieldValue).marshaller() : null);
        }
        if (getExternalIssueId().defined)
        {
          fieldValue = (StringFilter)getExternalIssueId().value;
          writer.writeObject("externalIssueId", fieldValue != null ? ((StringFilter)fieldValue).marshaller() : null);
        }
        if (getPurchasable().defined)
        {
          fieldValue = (BooleanFilter)getPurchasable().value;
          writer.writeObject("purchasable", fieldValue != null ? ((BooleanFilter)fieldValue).marshaller() : null);
        }
        if (getPurchased().defined)
        {
          fieldValue = (BooleanFilter)getPurchased().value;
          writer.writeObject("purchased", fieldValue != null ? ((BooleanFilter)fieldValue).marshaller() : null);
        }
        if (getPublicationDate().defined)
        {
          fieldValue = (DateFilter)getPublicationDate().value;
          writer.writeObject("publicationDate", fieldValue != null ? ((DateFilter)fieldValue).marshaller() : null);
        }
        if (getPublication().defined)
        {
          fieldValue = (PublicationFilter)getPublication().value;
          writer.writeObject("publication", fieldValue != null ? ((PublicationFilter)fieldValue).marshaller() : null);
        }
        if (getProperties().defined)
        {
          fieldValue = (MapFilter)getProperties().value;
          writer.writeObject("properties", fieldValue != null ? ((MapFilter)fieldValue).marshaller() : null);
        }
        if (getCategories().defined)
        {
          fieldValue = (StringListFilter)getCategories().value;
          writer.writeObject("categories", fieldValue != null ? ((StringListFilter)fieldValue).marshaller() : null);
        }
        if (getTags().defined)
        {
          fieldValue = (StringListFilter)getTags().value;
          // tags is the last key written, and the order of these blocks fixes the key order in the
          // output object.
          writer.writeObject("tags", fieldValue != null ? ((StringListFilter)fieldValue).marshaller() : null);
        }
      }
    };
  }
  
  public final Input<List<IssueFilter>> getAnd()
  {
    return and;
  }
  
  public final Input<StringFilter> getAlias()
  {
    return alias;
  }
  
  public final Input<StringListFilter> getCategories()
  {
    return categories;
  }
  
  public final Input<StringFilter> getExternalIssueId()
  {
    return externalIssueId;
  }
  
  public final Input<StringFilter> getId()
  {
    return id;
  }
  
  public final Input<List<IssueFilter>> getOr()
  {
    return or;
  }
  
  public final Input<MapFilter> getProperties()
  {
    return properties;
  }
  
  public final Input<PublicationFilter> getPublication()
  {
    return publication;
  }
  
  public final Input<DateFilter> getPublicationDate()
  {
    return publicationDate;
  }
  
  public final Input<BooleanFilter> getPurchasable()
  {
    return purchasable;
  }
  
  public final Input<BooleanFilter> getPurchased()
  {
    return purchased;
  }
  
  public final Input<StringListFilter> getTags()
  {
    return tags;
  }
  
  // Default-arguments constructor: each set bit in mask replaces that parameter by an absent input
  public IssueFilter(Input aND, Input oR, Input id, Input alias, Input externalIssueId, Input purchasable, Input purchased, Input publicationDate, Input publication, Input properties, Input categories, Input tags, int mask, DefaultConstructorMarker marker)
  {
    // The twelve bits 0x1 through 0x800 stand for the parameters in the order aND, oR, id, alias,
    // externalIssueId, purchasable, purchased, publicationDate, publication, properties,
    // categories, tags; mask 0x104 (0x100 + 0x4), for example, makes id and publication absent and
    // keeps the other ten arguments.
    this((mask & 1) != 0 ? Input.Companion.absent() : aND,
        (mask & 2) != 0 ? Input.Companion.absent() : oR,
        (mask & 4) != 0 ? Input.Companion.absent() : id,
        (mask & 8) != 0 ? Input.Companion.absent() : alias,
        (mask & 0x10) != 0 ? Input.Companion.absent() : externalIssueId,
        (mask & 0x20) != 0 ? Input.Companion.absent() : purchasable,
        (mask & 0x40) != 0 ? Input.Companion.absent() : purchased,
        (mask & 0x80) != 0 ? Input.Companion.absent() : publicationDate,
        (mask & 0x100) != 0 ? Input.Companion.absent() : publication,
        (mask & 0x200) != 0 ? Input.Companion.absent() : properties,
        (mask & 0x400) != 0 ? Input.Companion.absent() : categories,
        (mask & 0x800) != 0 ? Input.Companion.absent() : tags);
  }
  
  public IssueFilter()
  {
    // 4095 is 0xFFF, with all twelve bits set, so every field is absent and the marshaller of a
    // new instance writes no keys.
    this(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (this != other) {
      if ((other instanceof IssueFilter))
      {
        IssueFilter issueFilter = (IssueFilter)other;
        // Each of the twelve Input pairs is compared with Intrinsics.areEqual, which treats two
        // nulls as equal and otherwise calls equals; all must match, and the check stops at the
        // first mismatch.
        if ((Intrinsics.areEqual(and, issueFilter.and)) && (Intrinsics.areEqual(or, issueFilter.or)) && (Intrinsics.areEqual(id, issueFilter.id)) && (Intrinsics.areEqual(alias, issueFilter.alias)) && (Intrinsics.areEqual(externalIssueId, issueFilter.externalIssueId)) && (Intrinsics.areEqual(purchasable, issueFilter.purchasable)) && (Intrinsics.areEqual(purchased, issueFilter.purchased)) && (Intrinsics.areEqual(publicationDate, issueFilter.publicationDate)) && (Intrinsics.areEqual(publication, issueFilter.publication)) && (Intrinsics.areEqual(properties, issueFilter.properties)) && (Intrinsics.areEqual(categories, issueFilter.categories)) && (Intrinsics.areEqual(tags, issueFilter.tags))) {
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
    // Fields are hashed in the same order in which equals compares them, and a null field
    // contributes 0.
    Input input = and;
    int i7 = 0;
    int i;
    if (input != null) {
      i = input.hashCode();
    } else {
      i = 0;
    }
    input = or;
    int j;
    if (input != null) {
      j = input.hashCode();
    } else {
      j = 0;
    }
    input = id;
    int k;
    if (input != null) {
      k = input.hashCode();
    } else {
      k = 0;
    }
    input = alias;
    int m;
    if (input != null) {
      m = input.hashCode();
    } else {
      m = 0;
    }
    input = externalIssueId;
    int n;
    if (input != null) {
      n = input.hashCode();
    } else {
      n = 0;
    }
    input = purchasable;
    int i1;
    if (input != null) {
      i1 = input.hashCode();
    } else {
      i1 = 0;
    }
    input = purchased;
    int i2;
    if (input != null) {
      i2 = input.hashCode();
    } else {
      i2 = 0;
    }
    input = publicationDate;
    int i3;
    if (input != null) {
      i3 = input.hashCode();
    } else {
      i3 = 0;
    }
    input = publication;
    int i4;
    if (input != null) {
      i4 = input.hashCode();
    } else {
      i4 = 0;
    }
    input = properties;
    int i5;
    if (input != null) {
      i5 = input.hashCode();
    } else {
      i5 = 0;
    }
    input = categories;
    int i6;
    if (input != null) {
      i6 = input.hashCode();
    } else {
      i6 = 0;
    }
    input = tags;
    if (input != null) {
      i7 = input.hashCode();
    }
    // Each step multiplies the running total by 31 and adds the next field's hash, in constructor
    // order from and to tags, and overflow wraps as Java int arithmetic does; with only and
    // hashing to 1 and every other hash 0, the result is 31 to the 11th power wrapped to 32 bits.
    return ((((((((((i * 31 + j) * 31 + k) * 31 + m) * 31 + n) * 31 + i1) * 31 + i2) * 31 + i3) * 31 + i4) * 31 + i5) * 31 + i6) * 31 + i7;
  }
  
  @Override
  public String toString()
  {
    // The labels aND and oR follow the constructor parameter names rather than the field names.
    return "IssueFilter(aND=" + and + ", oR=" + or + ", id=" + id + ", alias=" + alias + ", externalIssueId=" + externalIssueId + ", purchasable=" + purchasable + ", purchased=" + purchased + ", publicationDate=" + publicationDate + ", publication=" + publication + ", properties=" + properties + ", categories=" + categories + ", tags=" + tags + ")";
  }
}
