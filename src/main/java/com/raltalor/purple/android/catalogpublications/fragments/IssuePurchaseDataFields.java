/*
 * Holds an item's purchase status as a type name plus a nested PurchaseData object (a purchased
 * flag and a list of PurchaseOption values), and converts it to and from Apollo response data.
 * IssuePurchaseDataFieldsParser.parse reads the outer entries and hands the nested object to
 * PurchaseDataReader, which calls PurchaseData.parser, which in turn reads the option list through
 * PurchaseOptionReader. Writing runs the other way: marshaller delegates to
 * PurchaseData.marshaller, which writes the list through PurchaseOptionListWriter. Each class's
 * FIELDS array fixes the positional order that its parse and marshal share.
 */
package com.raltalor.purple.android.catalogpublications.fragments;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.raltalor.purple.android.catalog.type.PurchaseOption;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A data object describing if an issue is purchased and if so by whom.
 */
public final class IssuePurchaseDataFields {

  @NotNull
  private final String typename;

  @NotNull
  private final PurchaseData purchaseData;

  /**
   * Shared stateless parser, created through the marker constructor because the no-argument one is
   * private.
   */
  @NotNull
  public static final IssuePurchaseDataFieldsParser parser = new IssuePurchaseDataFieldsParser(null);

  /**
   * Index 0 is the type name and index 1 the nested purchase data, both non-optional; parse and
   * marshal index this array by position.
   */
  @NotNull
  private static final ResponseField[] FIELDS = {
      ResponseField.Companion.forString("__typename", "__typename", null, false, null),
      ResponseField.Companion.forObject("purchaseData", "purchaseData", null, false, null)
  };

  /**
   * Both arguments are null-checked, so the getters never return null for instances made here.
   */
  public IssuePurchaseDataFields(@NotNull String typename, @NotNull PurchaseData purchaseData) {
    Intrinsics.checkNotNullParameter(typename, "__typename");
    Intrinsics.checkNotNullParameter(purchaseData, "purchaseData");
    this.typename = typename;
    this.purchaseData = purchaseData;
  }

  // Uses the default __typename when bit 0 of the mask is set.
  public IssuePurchaseDataFields(String typename, PurchaseData purchaseData, int defaultsMask, DefaultConstructorMarker marker) {
    // Other mask bits are ignored and the marker is not read. purchaseData is still null-checked
    // by the primary constructor.
    this((defaultsMask & 1) != 0 ? "Issue" : typename, purchaseData);
  }

  @NotNull
  public final PurchaseData getPurchaseData() {
    return this.purchaseData;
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
    if (!(other instanceof IssuePurchaseDataFields)) {
      return false;
    }
    IssuePurchaseDataFields otherIssuePurchaseDataFields = (IssuePurchaseDataFields) other;
    return Intrinsics.areEqual(this.typename, otherIssuePurchaseDataFields.typename) && Intrinsics.areEqual(this.purchaseData, otherIssuePurchaseDataFields.purchaseData);
  }

  @Override
  public int hashCode() {
    String typename = this.typename;
    int hash = (typename != null ? typename.hashCode() : 0) * 31;
    PurchaseData purchaseData = this.purchaseData;
    // Computed as typeHash * 31 + purchaseDataHash, covering the same two fields that equals
    // compares.
    return hash + (purchaseData != null ? purchaseData.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "IssuePurchaseDataFields(__typename=" + this.typename + ", purchaseData=" + this.purchaseData + ")";
  }

  @NotNull
  public ResponseFieldMarshaller marshaller() {
    ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(@NotNull ResponseWriter writer) {
        Intrinsics.checkNotNullParameter(writer, "writer");
        writer.writeString(IssuePurchaseDataFields.getFields()[0], IssuePurchaseDataFields.this.getTypename());
        // The nested object is written through its own marshaller, so its field order comes from
        // PurchaseData.FIELDS.
        writer.writeObject(IssuePurchaseDataFields.getFields()[1], IssuePurchaseDataFields.this.getPurchaseData().marshaller());
      }
    };
  }

  @NotNull
  public static final ResponseField[] getFields() {
    return FIELDS;
  }

  public static final class IssuePurchaseDataFieldsParser {
    private IssuePurchaseDataFieldsParser() {
    }

    @NotNull
    public final IssuePurchaseDataFields parse(@NotNull ResponseReader reader) {
      Intrinsics.checkNotNullParameter(reader, "reader");
      String typename = reader.readString(IssuePurchaseDataFields.getFields()[0]);
      Intrinsics.checkNotNull(typename);
      // PurchaseDataReader builds the nested object with PurchaseData.parser. If that yields null,
      // or the type name is null, checkNotNull throws a NullPointerException.
      PurchaseData purchaseData = (PurchaseData) reader.readObject(IssuePurchaseDataFields.getFields()[1], PurchaseDataReader.INSTANCE);
      Intrinsics.checkNotNull(purchaseData);
      return new IssuePurchaseDataFields(typename, purchaseData);
    }

    public IssuePurchaseDataFieldsParser(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Nested purchase status: a type name, a purchased flag and the PurchaseOption list, with its
   * own FIELDS, parser and marshaller.
   */
  public static final class PurchaseData {

    @NotNull
    private final String typename;

    private final boolean purchased;

    @NotNull
    private final List<PurchaseOption> purchasedBy;

    @NotNull
    public static final PurchaseDataParser parser = new PurchaseDataParser(null);

    /**
     * Positions 0, 1 and 2 hold the type name, the flag and the option list. List items are read
     * and written one string each by PurchaseOptionReader and PurchaseOptionListWriter.
     */
    @NotNull
    private static final ResponseField[] FIELDS = {
        ResponseField.Companion.forString("__typename", "__typename", null, false, null),
        ResponseField.Companion.forBoolean("purchased", "purchased", null, false, null),
        ResponseField.Companion.forList("purchasedBy", "purchasedBy", null, false, null)
    };

    public PurchaseData(@NotNull String typename, boolean purchased, @NotNull List<? extends PurchaseOption> purchasedBy) {
      Intrinsics.checkNotNullParameter(typename, "__typename");
      Intrinsics.checkNotNullParameter(purchasedBy, "purchasedBy");
      this.typename = typename;
      this.purchased = purchased;
      // Stores the given list reference as is, so later changes by the caller show through
      // getPurchasedBy. The cast only changes the static element type; no elements are converted.
      this.purchasedBy = (List<PurchaseOption>) purchasedBy;
    }

    // Uses the default __typename when bit 0 of the mask is set.
    public PurchaseData(String typename, boolean purchased, List purchasedBy, int defaultsMask, DefaultConstructorMarker marker) {
      // Other mask bits are ignored and the marker is not read. A null purchasedBy still fails in
      // the primary constructor.
      this((defaultsMask & 1) != 0 ? "IssuePurchaseData" : typename, purchased, purchasedBy);
    }

    public final boolean getPurchased() {
      return this.purchased;
    }

    @NotNull
    public final List<PurchaseOption> getPurchasedBy() {
      return this.purchasedBy;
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
      if (!(other instanceof IssuePurchaseDataFields.PurchaseData)) {
        return false;
      }
      IssuePurchaseDataFields.PurchaseData purchaseData = (IssuePurchaseDataFields.PurchaseData) other;
      return Intrinsics.areEqual(this.typename, purchaseData.typename)
          && this.purchased == purchaseData.purchased && Intrinsics.areEqual(this.purchasedBy, purchaseData.purchasedBy);
    }

    @Override
    public int hashCode() {
      String typename = this.typename;
      int hash = (typename != null ? typename.hashCode() : 0) * 31;
      boolean purchased = this.purchased;
      int purchasedHash = (hash + (purchased ? 1 : 0)) * 31;
      List<PurchaseOption> purchasedBy = this.purchasedBy;
      // Computed as ((typeHash * 31) + flag) * 31 + listHash, with flag 1 or 0. For example, a
      // type hash of 1, true, and an empty list (whose hash is 1) give (31 + 1) * 31 + 1 = 993.
      return purchasedHash + (purchasedBy != null ? purchasedBy.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
      return "PurchaseData(__typename=" + this.typename + ", purchased=" + this.purchased
          + ", purchasedBy=" + this.purchasedBy + ")";
    }

    @NotNull
    public final ResponseFieldMarshaller marshaller() {
      ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(@NotNull ResponseWriter writer) {
          Intrinsics.checkNotNullParameter(writer, "writer");
          writer.writeString(IssuePurchaseDataFields.PurchaseData.getFields()[0], IssuePurchaseDataFields.PurchaseData.this.getTypename());
          writer.writeBoolean(IssuePurchaseDataFields.PurchaseData.getFields()[1], Boolean.valueOf(IssuePurchaseDataFields.PurchaseData.this.getPurchased()));
          // PurchaseOptionListWriter writes each option's raw string value as one list item.
          writer.writeList(IssuePurchaseDataFields.PurchaseData.getFields()[2], IssuePurchaseDataFields.PurchaseData.this.getPurchasedBy(), PurchaseOptionListWriter.INSTANCE);
        }
      };
    }

    @NotNull
    public static final ResponseField[] getFields() {
      return FIELDS;
    }

    public static final class PurchaseDataParser {
      private PurchaseDataParser(){
      }

      public final IssuePurchaseDataFields.PurchaseData parse(@NotNull ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        String typename = reader.readString(IssuePurchaseDataFields.PurchaseData.getFields()[0]);
        Intrinsics.checkNotNull(typename);
        // Unqualified getFields resolves to PurchaseData's own array, not the outer
        // IssuePurchaseDataFields array, because this parser is nested inside PurchaseData.
        Boolean purchased = reader.readBoolean(getFields()[1]);
        Intrinsics.checkNotNull(purchased);
        boolean booleanValue = purchased.booleanValue();
        // PurchaseOptionReader turns each item string into a PurchaseOption; a null list from the
        // reader fails at the check below.
        List purchaseOptions = reader.readList(getFields()[2], PurchaseOptionReader.INSTANCE);
        Intrinsics.checkNotNull(purchaseOptions);
        // The copy is sized to the list's size when it is a Collection, otherwise to 10. Each
        // element is null-checked before the cast, so a null item throws a NullPointerException
        // rather than entering purchasedBy.
        Collection collection = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(purchaseOptions, 10));
        Iterator it = purchaseOptions.iterator();
        while (it.hasNext()) {
          Object next = it.next();
          Intrinsics.checkNotNull(next);
          collection.add((PurchaseOption) next);
        }
        return new IssuePurchaseDataFields.PurchaseData(typename, booleanValue, (List) collection);
      }

      public PurchaseDataParser(DefaultConstructorMarker marker) {
        this();
      }
    }
  }
}
