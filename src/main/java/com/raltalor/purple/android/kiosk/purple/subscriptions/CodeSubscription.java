package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.purchases.ProductIdentifiable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wrapper for a {@link ProductIdentifiable} using a simple String as the product
 * id. In this case the String is not directly an identifier but rather the receipt
 * data of a subscription.
 */
public final class CodeSubscription implements ProductIdentifiable {

  /**
   * May be null; equals and hashCode both allow for that.
   */
  private final String receiptData;

  static {
    new Companion();
  }

  public CodeSubscription(String receiptData) {
    super();
    this.receiptData = receiptData;
  }

  public String getReceiptData() {
    return this.receiptData;
  }

  @Override
  public String getProductId() {
    // Returns the receipt data itself, so two wrappers with the same receipt count as the same
    // product.
    return this.getReceiptData();
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof CodeSubscription) {
        CodeSubscription other = (CodeSubscription) o;
        // Equal only when receipt data match, with two nulls counting as equal.
        if (Intrinsics.areEqual(getReceiptData(), other.getReceiptData())) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String receiptData = getReceiptData();
    // A null receipt hashes to 0, consistent with equals.
    return receiptData != null ? receiptData.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "CodeSubscription(receiptData=" + getReceiptData() + ")";
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
