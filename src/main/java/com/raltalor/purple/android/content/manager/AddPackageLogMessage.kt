/*
 * Deferred log message: when invoked, tags an add action with the package's display name in
 * brackets.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class AddPackageLogMessage(private val contentPackage: ContentPackage) : () -> Any {
    override fun invoke(): Any {
        return "[${contentPackage.displayName}] add"
    }
}
