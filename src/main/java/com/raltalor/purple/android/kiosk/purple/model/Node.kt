package com.raltalor.purple.android.kiosk.purple.model

/**
 * Content node of an issue: its id, the path it is fetched from, and its size.
 */
interface Node {
    val id: String

    fun getPath(): String

    /**
     * A Long, so sizes beyond the Int range of about 2 GB still fit.
     */
    fun getSize(): Long
}
