/*
 * Persists a thumbnail row that points by id to an issue, a publication, or neither. fillValues
 * writes five columns, and fromContentValues reads the same column names back into the
 * constructor. The issue and publication object references are not stored, so a freshly parsed
 * thumbnail has them null until a caller attaches them.
 */
package com.raltalor.purple.android.kiosk.purple.model.database

import android.content.ContentValues
import java.util.UUID

/**
 * JvmOverloads generates Java constructors for the defaulted parameters. If no id is given, a
 * random UUID string is used, while parse always passes the stored id.
 */
class Thumbnail @JvmOverloads constructor(
    private val id: String = UUID.randomUUID().toString(),
    val kind: String,
    val url: String,
    var issueId: String? = null,
    private var publicationId: String? = null
) : ContentRecord() {
    var issue: Issue? = null

    /**
     * This is private and not assigned anywhere here, so it stays null. It still takes part in
     * equals and hashCode.
     */
    private var publication: Publication? = null

    override fun fillValues(cv: ContentValues) {
        super.fillValues(cv)
        cv.put("id", id)
        cv.put("kind", kind)
        cv.put("url", url)
        // A null issueId or publicationId is stored as a null column value.
        cv.put("issue_id", issueId)
        cv.put("publication_id", publicationId)
    }

    /**
     * Unlike the persisted columns, issue and publication are object references compared through
     * their own equals. A thumbnail with an attached Issue therefore differs from an otherwise
     * identical one without it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Thumbnail

        if (id != other.id) return false
        if (kind != other.kind) return false
        if (url != other.url) return false
        if (issueId != other.issueId) return false
        if (publicationId != other.publicationId) return false
        if (issue != other.issue) return false
        if (publication != other.publication) return false

        return true
    }

    /**
     * Null fields contribute 0, matching equals, which treats two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (issueId?.hashCode() ?: 0)
        result = 31 * result + (publicationId?.hashCode() ?: 0)
        result = 31 * result + (issue?.hashCode() ?: 0)
        result = 31 * result + (publication?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmStatic
        fun fromContentValues(cv: ContentValues): Thumbnail {
            return parse(cv)
        }

        private fun parse(cv: ContentValues): Thumbnail {
            val id = cv.getAsString("id")
            val kind = cv.getAsString("kind")
            val url = cv.getAsString("url")
            val issueId = cv.getAsString("issue_id")
            val publicationId = cv.getAsString("publication_id")

            return Thumbnail(id, kind, url, issueId, publicationId)
        }
    }
}
