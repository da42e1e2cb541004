package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.Storage

/**
 * Lambda for logger: `return "Could not migrate storage path $storage: ${exception.message}"`.
 */
private class MigrationFailedLog(
    private val storage: Storage,
    private val exception: Exception
) : () -> Any {
    /**
     * A null exception message is printed as "null", because string templates render nulls that
     * way.
     */
    override fun invoke(): Any {
        return "Could not migrate storage path $storage: ${exception.message}"
    }
}
