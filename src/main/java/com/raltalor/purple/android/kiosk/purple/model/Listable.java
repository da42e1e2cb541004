/*
 * Extends IssueEntity with getters for a product id, a second subtitle and a visibility flag.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;

public interface Listable extends IssueEntity {
    String getProductId();

    String getSubtitle2();

    boolean isVisible();
}
