/*
 * Base for records shown with a name, description and thumbnail URL. It writes those three values
 * to columns and bases equality and hashing on them alone.
 */
package com.raltalor.purple.android.kiosk.purple.model.database

import android.content.ContentValues

abstract class DisplayData(
    val displayDescription: String,
    val displayName: String,
    val thumbnailUrl: String
) : ContentRecord() {

    /**
     * Thumbnails are neither persisted by fillValues nor compared, so records that differ only in
     * this list are equal.
     */
    val thumbnails = mutableListOf<Thumbnail>()

    override fun fillValues(contentValues: ContentValues) {
        super.fillValues(contentValues)
        contentValues.put("display_description", displayDescription)
        contentValues.put("display_name", displayName)
        contentValues.put("thumbnail_url", thumbnailUrl)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Instances of different runtime classes never compare equal.
        if (javaClass != other?.javaClass) return false
        other as DisplayData
        if (displayDescription != other.displayDescription) return false
        if (displayName != other.displayName) return false
        return thumbnailUrl == other.thumbnailUrl
    }

    override fun hashCode(): Int {
        var result = displayDescription.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + thumbnailUrl.hashCode()
        return result
    }
}
