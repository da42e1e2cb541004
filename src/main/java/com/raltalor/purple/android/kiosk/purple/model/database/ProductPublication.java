/*
 * Extends display data with an optional product ID. The ID is written to content values under
 * product_id and takes part in equality and hashing next to the display fields handled by
 * DisplayData.
 */
package com.raltalor.purple.android.kiosk.purple.model.database;

import android.content.ContentValues;
import android.text.TextUtils;

/**
 * Display data with an optional product ID.
 */
public abstract class ProductPublication extends DisplayData {

    public ProductPublication(String displayDescription,
                              String displayName,
                              String thumbnailUrl,
                              String productId) {
        super(displayDescription, displayName, thumbnailUrl);
        this.productId = productId;
    }

    /**
     * The product ID, may be {@code null}.
     */
    private String productId;

    public final boolean hasProductId() {
        // Both null and an empty string count as having no product ID.
        return !TextUtils.isEmpty(productId);
    }

    public final String getProductId() {
        return productId;
    }

    @Override
    public void fillValues(ContentValues contentValues) {
        super.fillValues(contentValues);
        // A null ID is still put under product_id, so the key is present with a null value.
        contentValues.put("product_id", productId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means instances of two different subclasses are never equal,
        // even when their fields match, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final ProductPublication that = (ProductPublication) o;

        if (productId != null ? !productId.equals(that.productId) : that.productId != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return 31 * result + (productId != null ? productId.hashCode() : 0);
    }
}
