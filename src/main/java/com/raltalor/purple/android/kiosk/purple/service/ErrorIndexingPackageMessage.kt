/*
 * Lazy error text for an IndexingErrorConsumer that joins the consumer's package and the
 * throwable's message; it is built only when invoked.
 */
package com.raltalor.purple.android.kiosk.purple.service

internal class ErrorIndexingPackageMessage(val consumer: IndexingErrorConsumer, val throwable: Throwable) : () -> Any {
    override fun invoke(): Any {
        return "Error indexing package ${consumer.contentPackage.toString()}: ${throwable.message}"
    }
}
