/*
 * Lazy error text for an IndexingErrorHandler that joins the handler's package and the throwable's
 * message; it is built only when invoked.
 */
package com.raltalor.purple.android.kiosk.purple.service

internal class ErrorIndexingPackageLogMessage(val handler: IndexingErrorHandler, val throwable: Throwable) : () -> Any {
    override fun invoke(): Any {
        return "Error indexing package ${handler.contentPackage.toString()}: ${throwable.message}"
    }
}
