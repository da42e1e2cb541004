@file:JvmName("ContentIdKt")

package com.raltalor.purple.android.kiosk.purple.model

/* Content ids have the form "publicationId/issueId". */

/**
 * Builds a content id, e.g. "a" and "b" give "a/b"; neither part is checked for a slash.
 */
fun String.joinIds(issueId: String): String {
    return this + '/' + issueId
}

/**
 * Reads the issue part of a content id built by joinIds.
 */
fun getIssueId(contentId: String): String {
    // substringAfter returns the whole string when there is no slash, so "a/b/c" gives "b/c" and
    // "abc" gives "abc".
    return contentId.substringAfter("/")
}

/**
 * Reads the publication part of a content id built by joinIds.
 */
fun getPublicationId(contentId: String): String {
    // Splits at the first slash, so "a/b/c" gives "a"; an id with no slash is returned whole.
    return contentId.substringBefore("/")
}

/**
 * Reads the issue part of a content id as an extension; an id without a slash stays whole.
 */
fun String.toIssueId(): String {
    return getIssueId(this)
}

/**
 * Reads the publication part of a content id as an extension.
 */
@JvmName("publicationIdOf")
fun String.getPublicationId(): String {
    return getPublicationId(this)
}
