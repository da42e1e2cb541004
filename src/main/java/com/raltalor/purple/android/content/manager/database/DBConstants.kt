package com.raltalor.purple.android.content.manager.database

/**
 * Table and column names of the [ContentDatabase], as the DAO queries name them.
 */
internal object DBConstants {
    const val TABLE_PACKAGE = "packages"
    const val TABLE_CONTENT_LOCATION = "storages"
    const val COLUMN_ID = "id"
    /**
     * COLUMN_CONTENT_ID and COLUMN_ID both name the column "id".
     */
    const val COLUMN_CONTENT_ID = "id"
    const val COLUMN_VERSION = "version"
    /**
     * COLUMN_REVISION and COLUMN_VERSION both name the column "version".
     */
    const val COLUMN_REVISION = "version"
    const val COLUMN_LOCATION = "storageId"
    const val COLUMN_STATE = "state"
}
