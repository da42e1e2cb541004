/*
 * Lazy error text for an UpdateErrorHandler that joins the handler's package and the throwable's
 * message; it is built only when invoked.
 */
package com.raltalor.purple.android.kiosk.purple.service

internal class ErrorUpdatingPackageMessage(val handler: UpdateErrorHandler, val throwable: Throwable): () -> Any {
    override fun invoke(): Any {
        return "Error updating package ${handler.contentPackage.toString()}: ${throwable.message}"
    }
}
