package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.Storage

/**
 * Lambda for logger: `return "Successfully migrated all issues in $storage - renaming old packages.json"`.
 */
private class MigrationSuccessLog(private val storage: Storage) : () -> Any {
    /**
     * This builds the message lazily, and only when the logger actually emits it.
     */
    override fun invoke(): Any {
        return "Successfully migrated all issues in $storage - renaming old packages.json"
    }
}
