/*
 * Room database base class that exposes four data-access objects as abstract properties and has a
 * companion KLogging logger.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.RoomDatabase
import mu.KLogging

abstract class CatalogDatabase : RoomDatabase() {

    abstract val issueContentDao: CatalogIssueContentDao
    abstract val issueDao: IssueDao
    abstract val previewIssueDao: PreviewIssueDao
    abstract val publicationDao: CatalogPublicationDao

    companion object : KLogging()
}
