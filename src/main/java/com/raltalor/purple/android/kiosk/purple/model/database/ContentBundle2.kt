/*
 * Represents a content bundle of an issue that also knows its page count, adding that count to the
 * inherited columns and to equality. fromContentValues rebuilds an instance from a row shaped like
 * the one fillValues writes.
 */
package com.raltalor.purple.android.kiosk.purple.model.database

import android.content.ContentValues
import com.raltalor.purple.android.kiosk.purple.model.Page
import com.raltalor.purple.android.kiosk.purple.model.getIntOrDefault
import com.raltalor.purple.android.kiosk.purple.model.getLongOrDefault

class ContentBundle2(
    id: String,
    version: Int,
    url: String,
    contentLength: Long,
    val numberOfPages: Int
) : DatabaseIssueContent(id, version, url, contentLength), Page {

    override fun fillValues(contentValues: ContentValues) {
        super.fillValues(contentValues)
        contentValues.put("number_of_pages", numberOfPages)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as ContentBundle2
        return numberOfPages == other.numberOfPages
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + numberOfPages
        return result
    }

    companion object {
        @JvmStatic
        fun fromContentValues(contentValues: ContentValues): ContentBundle2 {
            // A missing version, content_length or number_of_pages falls back to 0; id and url
            // must be present because they feed non-null parameters.
            return ContentBundle2(
                contentValues.getAsString("id"),
                contentValues.getIntOrDefault("version", 0),
                contentValues.getAsString("url"),
                contentValues.getLongOrDefault("content_length", 0L),
                contentValues.getIntOrDefault("number_of_pages", 0)
            ).apply {
                // The three link ids are mutable properties, not constructor arguments, so they
                // are copied in after construction; absent columns leave them null.
                this.issueId = contentValues.getAsString("issue_id")
                this.previewIssueId = contentValues.getAsString("preview_issue_id")
                this.promoContentId = contentValues.getAsString("promo_content_id")
            }
        }
    }
}
