/*
 * Common shape of a named item: an id, a name and a map of string attributes.
 */
package com.raltalor.purple.android.kiosk.purple.model

interface Identifiable {
    val id: String

    val name: String

    val attributes: Map<String, String>
}
