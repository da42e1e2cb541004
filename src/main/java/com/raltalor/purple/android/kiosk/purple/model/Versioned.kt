/*
 * Shared identity of versioned content: an id, an integer version and a title.
 */
package com.raltalor.purple.android.kiosk.purple.model

interface Versioned {
    val id: String

    val version: Int

    val title: String
}
