/*
 * Names the two table-of-contents sizes by string code; fromString maps a code back
 * case-insensitively, so "Large" gives LARGE.
 */
package com.raltalor.purple.android.kiosk.purple.model

enum class TocStyle(
    val style: String
) {
    SMALL("small"), LARGE("large");

    override fun toString(): String {
        return "TocStyle{" +
                "mStyle='" + style + '\''.toString() +
                '}'.toString()
    }

    companion object {
        @JvmStatic
        fun fromString(value: String): TocStyle {
            for (style in values()) {
                if (style.style.equals(value, ignoreCase = true)) {
                    return style
                }
            }

            // Codes matching neither constant throw IllegalArgumentException.
            throw IllegalArgumentException(value)
        }
    }
}
