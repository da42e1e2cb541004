/*
 * Base for records stored as ContentValues: toContentValues makes a new container and passes it to
 * fillValues, which subclasses override and whose base version only clears it.
 */
package com.raltalor.purple.android.kiosk.purple.model.database;

import android.content.ContentValues;

public abstract class ContentRecord {

    public void fillValues(ContentValues contentValues) {
        contentValues.clear();
    }

    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        fillValues(contentValues);
        return contentValues;
    }
}
