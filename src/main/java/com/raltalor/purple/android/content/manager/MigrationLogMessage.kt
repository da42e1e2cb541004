/*
 * Deferred log message: when invoked, says packages.json was found in the given storage, named by
 * its string form, and that migration is running.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.Storage

internal class MigrationLogMessage(private val storage: Storage) : () -> Any {
    override fun invoke(): Any {
        return "packages.json exists in $storage - doing migration"
    }
}
