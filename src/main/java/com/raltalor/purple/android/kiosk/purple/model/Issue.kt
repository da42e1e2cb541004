/*
 * Read-only view of one issue: on top of its versioned id and title it gives the cover, the free,
 * lock and download flags, size, metadata, pages and articles.
 */
package com.raltalor.purple.android.kiosk.purple.model

interface Issue : Versioned {
    val coverUrl: String

    val description: String?

    val date: Long

    val isFree: Boolean

    val isDownloaded: Boolean

    val isLocked: Boolean

    val size: Long

    val subtitle: String?

    val info: Identifiable

    val metadata: Map<String, String>

    val pages: List<@JvmWildcard Page>

    val articles: List<@JvmWildcard Article>
}
