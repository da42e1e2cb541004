/*
 * Stores the table-of-contents settings for one publication as a ContentValues row keyed by
 * publication_id, with no separate record id. fillValues writes the page-label flag, the style and
 * the publication id. parse reads them back using the same defaults as the constructor, true for
 * labels and the result of TocStyle.fromString for the style.
 */
package com.raltalor.purple.android.kiosk.purple.model.database

import android.content.ContentValues
import com.raltalor.purple.android.kiosk.purple.model.TocStyle
import com.raltalor.purple.android.kiosk.purple.model.getBooleanOrDefault

/**
 * JvmOverloads lets Java callers pass only publicationId, getting page labels on and the SMALL
 * style.
 */
class TocSettings @JvmOverloads constructor(
    val publicationId: String,
    val pageLabelsEnabled: Boolean = true,
    val tocStyle: TocStyle = TocStyle.SMALL
) : ContentRecord() {
    override fun fillValues(cv: ContentValues) {
        super.fillValues(cv)
        // Written as 1 or 0, which getBooleanOrDefault in parse turns back into a Boolean.
        cv.put("page_labels_enabled", if (pageLabelsEnabled) 1 else 0)
        // Stored as tocStyle.style, which must round-trip through TocStyle.fromString in parse.
        cv.put("style", tocStyle.style)
        cv.put("publication_id", publicationId)
    }

    /**
     * All three fields are compared, matching the fields that hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as TocSettings

        if (publicationId != other.publicationId) return false
        if (pageLabelsEnabled != other.pageLabelsEnabled) return false
        if (tocStyle != other.tocStyle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = publicationId.hashCode()
        result = 31 * result + pageLabelsEnabled.hashCode()
        result = 31 * result + tocStyle.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun fromContentValues(cv: ContentValues): TocSettings {
            return parse(cv)
        }

        private fun parse(cv: ContentValues): TocSettings {
            val publicationId = cv.getAsString("publication_id")
            // A row without this column defaults to true, the same default the constructor uses,
            // so a missing value and an omitted argument behave the same.
            val pageLabelsEnabled = cv.getBooleanOrDefault("page_labels_enabled", true)
            // The raw column value goes straight to TocStyle.fromString, including null when the column
            // is absent.
            val style = TocStyle.fromString(cv.getAsString("style"))
            return TocSettings(publicationId, pageLabelsEnabled, style)
        }
    }
}
