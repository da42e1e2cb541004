/*
 * Base for downloadable issue content that exposes its url and byte length through Node's getPath
 * and getSize. fillValues writes the id, version, location, size and three optional link ids to
 * columns. equals and hashCode compare those same seven values.
 */
package com.raltalor.purple.android.kiosk.purple.model.database

import android.content.ContentValues
import com.raltalor.purple.android.kiosk.purple.model.Node

abstract class DatabaseIssueContent(
    override val id: String,
    val version: Int,
    private val url: String,
    private val contentLength: Long
) : ContentRecord(), Node {

    /**
     * These link ids stay null until set and are written as null columns when unset.
     */
    var issueId: String? = null
    var previewIssueId: String? = null
    var promoContentId: String? = null

    override fun getPath(): String {
        return url
    }

    override fun getSize(): Long {
        return contentLength
    }

    override fun fillValues(contentValues: ContentValues) {
        super.fillValues(contentValues)
        contentValues.put("id", id)
        contentValues.put("version", version)
        // Columns are read through getPath and getSize rather than the fields, so a subclass
        // overriding either changes what is stored.
        contentValues.put("url", getPath())
        contentValues.put("content_length", getSize())
        contentValues.put("issue_id", issueId)
        contentValues.put("preview_issue_id", previewIssueId)
        contentValues.put("promo_content_id", promoContentId)
    }

    fun setIssue(issue: Issue?) {
        // ignore
    }

    fun setPreviewIssue(previewIssue: PreviewIssue?) {
        // ignore
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because runtime classes are compared, instances of different subclasses never match,
        // even with identical fields.
        if (javaClass != other?.javaClass) return false
        other as DatabaseIssueContent
        if (id != other.id) return false
        if (version != other.version) return false
        if (getPath() != other.getPath()) return false
        if (getSize() != other.getSize()) return false
        if (issueId != other.issueId) return false
        if (previewIssueId != other.previewIssueId) return false
        return promoContentId == other.promoContentId
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + version
        result = 31 * result + getPath().hashCode()
        // getSize returns a Long, so its hashCode folds the high and low 32 bits together.
        result = 31 * result + getSize().hashCode()
        result = 31 * result + (issueId?.hashCode() ?: 0)
        result = 31 * result + (previewIssueId?.hashCode() ?: 0)
        result = 31 * result + (promoContentId?.hashCode() ?: 0)
        return result
    }
}
