/*
 * Holds a paging summary for a list of items (a type name, a nested page-info object and a total
 * count) and converts it to and from Apollo response data. ConnectionFieldsParser.parse reads the
 * three FIELDS entries in order and hands the nested object to ConnectionPageInfoReader, which
 * calls PageInfo.parser. The marshaller writes the same entries back in the same order and
 * delegates the nested object to PageInfo.marshaller. The shared contract between reading and
 * writing is the position of each entry in a FIELDS array.
 */
package com.raltalor.purple.android.catalogpublications.fragments;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A connection to a list of items.
 */
public final class ConnectionFields {

  /**
   * Shared stateless parser, built through the marker constructor because ConnectionFieldsParser's
   * no-argument constructor is private.
   */
  @NotNull
  public static final ConnectionFieldsParser parser = new ConnectionFieldsParser(null);

  @NotNull
  private final String typename;

  @NotNull
  private final PageInfo pageInfo;

  private final int totalCount;

  /**
   * Index 0 is the type name, 1 the page info and 2 the total count, each declared non-optional
   * with no arguments or conditions. Both parse and marshal index this array by position, so
   * reordering it changes what both read and write.
   */
  @NotNull
  private static final ResponseField[] FIELDS = {
      ResponseField.Companion.forString("__typename", "__typename", null, false, null),
      ResponseField.Companion.forObject("pageInfo", "pageInfo", null, false, null),
      ResponseField.Companion.forInt("totalCount", "totalCount", null, false, null)
  };

  /**
   * Rejects a null typename or pageInfo with an exception, so every instance holds non-null
   * references. totalCount is taken as given, including zero or negative values.
   */
  public ConnectionFields(@NotNull String typename, @NotNull PageInfo pageInfo, int totalCount) {
    Intrinsics.checkNotNullParameter(typename, "__typename");
    Intrinsics.checkNotNullParameter(pageInfo, "pageInfo");
    this.typename = typename;
    this.pageInfo = pageInfo;
    this.totalCount = totalCount;
  }

  // Uses the default __typename when bit 0 of the mask is set.
  public ConnectionFields(String typename, PageInfo pageInfo, int totalCount, int defaultsMask, DefaultConstructorMarker marker) {
    // Other mask bits are ignored and the marker is not read. pageInfo is still null-checked by
    // the primary constructor.
    this((defaultsMask & 1) != 0 ? "Connection" : typename, pageInfo, totalCount);
  }

  @NotNull
  public final PageInfo getPageInfo() {
    return this.pageInfo;
  }

  public final int getTotalCount() {
    return this.totalCount;
  }

  @NotNull
  public final String getTypename() {
    return this.typename;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ConnectionFields)) {
      return false;
    }
    ConnectionFields otherConnection = (ConnectionFields) other;
    // Equality covers all three fields and delegates the nested object to PageInfo.equals. These
    // are the same fields that hashCode mixes.
    return Intrinsics.areEqual(this.typename, otherConnection.typename) && Intrinsics.areEqual(this.pageInfo,
        otherConnection.pageInfo) && this.totalCount == otherConnection.totalCount;
  }

  @Override
  public int hashCode() {
    String typename = this.typename;
    int hash = (typename != null ? typename.hashCode() : 0) * 31;
    PageInfo pageInfo = this.pageInfo;
    // Computed as (typeHash * 31 + pageInfoHash) * 31 + totalCount; for example, hashes 1 and 2
    // with count 3 give (31 + 2) * 31 + 3 = 1026.
    return ((hash + (pageInfo != null ? pageInfo.hashCode() : 0)) * 31) + this.totalCount;
  }

  @Override
  public String toString() {
    return "ConnectionFields(__typename=" + this.typename + ", pageInfo=" + this.pageInfo
        + ", totalCount=" + this.totalCount + ")";
  }

  @NotNull
  public ResponseFieldMarshaller marshaller() {
    ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(@NotNull ResponseWriter writer) {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Writes in FIELDS order. The page info goes out as a nested object through its own
        // marshaller, and the count is boxed because writeInt takes an Integer.
        writer.writeString(ConnectionFields.getFields()[0], ConnectionFields.this.getTypename());
        writer.writeObject(ConnectionFields.getFields()[1], ConnectionFields.this.getPageInfo().marshaller());
        writer.writeInt(ConnectionFields.getFields()[2], Integer.valueOf(ConnectionFields.this.getTotalCount()));
      }
    };
  }

  @NotNull
  public static final ResponseField[] getFields() {
    return FIELDS;
  }

  /**
   * Nested paging flags: a type name and whether another page follows. It has its own FIELDS,
   * parser and marshaller, which the outer class uses for its index-1 entry.
   */
  public static final class PageInfo {

    @NotNull
    public static final PageInfoParser parser = new PageInfoParser(null);

    @NotNull
    private final String typename;

    private final boolean hasNextPage;

    /**
     * Index 0 is the type name and index 1 the next-page flag; PageInfoParser.parse and the
     * marshaller both rely on this order.
     */
    @NotNull
    private static final ResponseField[] FIELDS = {
        ResponseField.Companion.forString("__typename", "__typename", null, false, null),
        ResponseField.Companion.forBoolean("hasNextPage", "hasNextPage", null, false, null)
    };

    public PageInfo(@NotNull String typename, boolean hasNextPage) {
      Intrinsics.checkNotNullParameter(typename, "__typename");
      this.typename = typename;
      this.hasNextPage = hasNextPage;
    }

    // Uses the default __typename when bit 0 of the mask is set.
    public PageInfo(String typename, boolean hasNextPage, int defaultsMask, DefaultConstructorMarker marker) {
      this((defaultsMask & 1) != 0 ? "PageInfo" : typename, hasNextPage);
    }

    public final boolean getHasNextPage() {
      return this.hasNextPage;
    }

    @NotNull
    public final String getTypename() {
      return this.typename;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof ConnectionFields.PageInfo)) {
        return false;
      }
      ConnectionFields.PageInfo pageInfo = (ConnectionFields.PageInfo) other;
      return Intrinsics.areEqual(this.typename, pageInfo.typename)
          && this.hasNextPage == pageInfo.hasNextPage;
    }

    @Override
    public int hashCode() {
      String typename = this.typename;
      int hash = (typename != null ? typename.hashCode() : 0) * 31;
      boolean hasNextPage = this.hasNextPage;
      // Result is typeHash * 31 plus 1 for true or 0 for false; for example, a type hash of 2
      // gives 63 with a next page and 62 without.
      return hash + (hasNextPage ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
      return "PageInfo(__typename=" + this.typename + ", hasNextPage=" + this.hasNextPage + ")";
    }

    @NotNull
    public final ResponseFieldMarshaller marshaller() {
      ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(@NotNull ResponseWriter writer) {
          Intrinsics.checkNotNullParameter(writer, "writer");
          writer.writeString(ConnectionFields.PageInfo.getFields()[0], ConnectionFields.PageInfo.this.getTypename());
          writer.writeBoolean(ConnectionFields.PageInfo.getFields()[1], Boolean.valueOf(ConnectionFields.PageInfo.this.getHasNextPage()));
        }
      };
    }

    @NotNull
    public static final ResponseField[] getFields() {
      return FIELDS;
    }

    public static final class PageInfoParser {
      private PageInfoParser() {
      }

      /**
       * Reads the type name and then the flag. If the reader returns null for either, checkNotNull
       * throws a NullPointerException instead of building a PageInfo.
       */
      public final ConnectionFields.PageInfo parse(@NotNull ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        String typename = reader.readString(ConnectionFields.PageInfo.getFields()[0]);
        Intrinsics.checkNotNull(typename);
        Boolean hasNextPage = reader.readBoolean(ConnectionFields.PageInfo.getFields()[1]);
        Intrinsics.checkNotNull(hasNextPage);
        return new ConnectionFields.PageInfo(typename, hasNextPage.booleanValue());
      }

      /**
       * Only way to create the parser from outside, since the no-argument constructor is private;
       * the marker is not read and may be null.
       */
      public PageInfoParser(DefaultConstructorMarker marker) {
        this();
      }
    }
  }

  public static final class ConnectionFieldsParser {
    private ConnectionFieldsParser() {
    }

    @NotNull
    public final ConnectionFields parse(@NotNull ResponseReader reader) {
      Intrinsics.checkNotNullParameter(reader, "reader");
      String typename = reader.readString(ConnectionFields.getFields()[0]);
      Intrinsics.checkNotNull(typename);
      ConnectionFields.PageInfo pageInfo = reader.readObject(ConnectionFields.getFields()[1], ConnectionPageInfoReader.INSTANCE);
      Intrinsics.checkNotNull(pageInfo);
      Integer totalCount = reader.readInt(ConnectionFields.getFields()[2]);
      Intrinsics.checkNotNull(totalCount);
      // The count is unboxed only after its null check, so unboxing cannot fail here.
      return new ConnectionFields(typename, pageInfo, totalCount.intValue());
    }

    public ConnectionFieldsParser(DefaultConstructorMarker marker) {
      this();
    }
  }
}
