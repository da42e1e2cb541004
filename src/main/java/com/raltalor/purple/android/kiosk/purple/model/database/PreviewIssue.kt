/*
 * Represents a preview edition of an issue as a stored record that also serves as an IssueEntity.
 * Most interface properties return fixed values: always free, never locked or downloaded, and no
 * description or subtitle. info and date come from parentIssue, so parentIssue must be assigned
 * before either is read. fillValues writes the constructor fields under column names that
 * fromContentValues reads back, so the two must change together.
 */
package com.raltalor.purple.android.kiosk.purple.model.database

import android.content.ContentValues
import com.raltalor.purple.android.kiosk.purple.model.Identifiable
import com.raltalor.purple.android.kiosk.purple.model.getIntOrDefault
import com.raltalor.purple.android.kiosk.purple.model.getLongOrDefault
import com.raltalor.purple.android.kiosk.purple.model.joinIds

class PreviewIssue(
    override val id: String,
    val displayName: String,
    override val version: Int,
    val numberOfPages: Int,
    override val size: Long,
    val publicationId: String,
    val issueId: String? = null
) : ContentRecord(), IssueEntity {

    /**
     * Reading info or date before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var parentIssue: Issue

    override val info: Identifiable
        get() = parentIssue.info

    /**
     * Built from publicationId and id through joinIds rather than from displayName.
     */
    override val title: String
        get() = publicationId.joinIds(id)

    override val coverUrl: String
        get() = displayName

    override val description: String?
        get() = null

    override val isDownloaded: Boolean
        get() = false

    override val isFree: Boolean
        get() = true

    override val isLocked: Boolean
        get() = false

    override val subtitle: String?
        get() = null

    override val date: Long
        get() = parentIssue.date

    /**
     * Starts empty and is left out of fillValues, equals and hashCode, so it is neither stored nor
     * compared.
     */
    override val pages: MutableList<ContentBundle2> = ArrayList()

    private val sections: MutableList<PromoContent> = ArrayList()

    /**
     * Returns the private sections list under a read-only List type, so callers see its current
     * contents but cannot add through this property.
     */
    override val articles: List<PromoContent>
        get() = sections

    override val metadata: Map<String, String>
        get() = emptyMap()

    /**
     * super is called first so the base record's columns are written before this class adds its
     * own; a null issueId is stored as a null column value.
     */
    override fun fillValues(contentValues: ContentValues) {
        super.fillValues(contentValues)
        contentValues.put("id", id)
        contentValues.put("display_name", displayName)
        contentValues.put("version", version)
        contentValues.put("number_of_pages", numberOfPages)
        contentValues.put("content_length", size)
        contentValues.put("publication_id", publicationId)
        contentValues.put("issue_id", issueId)
    }

    /**
     * Compares id, version, numberOfPages, size, publicationId and issueId only. Two previews that
     * differ just in displayName, parentIssue, pages or sections count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PreviewIssue

        if (id != other.id) return false
        if (version != other.version) return false
        if (numberOfPages != other.numberOfPages) return false
        if (size != other.size) return false
        if (publicationId != other.publicationId) return false
        return issueId == other.issueId
    }

    /**
     * Hashes the same fields that equals compares, in a 31-multiplier chain, so equal previews get
     * equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + version
        result = 31 * result + numberOfPages
        result = 31 * result + size.hashCode()
        result = 31 * result + publicationId.hashCode()
        result = 31 * result + (issueId?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmStatic
        fun fromContentValues(contentValues: ContentValues): PreviewIssue {
            val id = contentValues.getAsString("id")
            val displayName = contentValues.getAsString("display_name")
            val version = contentValues.getIntOrDefault("version", 0)
            val contentLength = contentValues.getLongOrDefault("content_length", 0L)
            val numberOfPages = contentValues.getIntOrDefault("number_of_pages", 0)
            val publicationId = contentValues.getAsString("publication_id")
            val issueId = contentValues.getAsString("issue_id")
            return PreviewIssue(id, displayName, version, numberOfPages, contentLength, publicationId, issueId)
        }
    }
}
