/*
 * Deferred log message: the text, built from the failed add's exception message, is created only
 * when invoked; a null message prints as null.
 */
package com.raltalor.purple.android.content.manager

internal class AddPackageErrorLogMessage(private val exception: Exception) : () -> Any {
    override fun invoke(): Any {
        return "Error adding package: ${exception.message}"
    }
}
