/*
 * Stateless debug message, logged once as the issue state cache rebuild begins.
 */
package com.raltalor.purple.android.kiosk.purple.service

internal object FillingIssueStateMessage : () -> Any {
    override fun invoke(): Any {
        return "Filling issue state cache"
    }
}
