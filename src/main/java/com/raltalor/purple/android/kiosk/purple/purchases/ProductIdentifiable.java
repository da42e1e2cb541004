package com.raltalor.purple.android.kiosk.purple.purchases;

/**
 * Interface for all objects, which can identify itself via product ids.
 */
public interface ProductIdentifiable {

    /**
     * @return the product id associated with this {@link ProductIdentifiable}.
     */
    String getProductId();

}
