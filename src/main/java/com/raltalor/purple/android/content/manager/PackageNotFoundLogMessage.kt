/*
 * Deferred log message: when invoked, reports that no package has the given id, shown in quotes.
 */
package com.raltalor.purple.android.content.manager

internal class PackageNotFoundLogMessage(private val packageId: String) : () -> Any {
    override fun invoke(): Any {
        return "No package with id '$packageId' found"
    }
}
