package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.RoomDatabase

/**
 * Room generates this subclass and implements each abstract DAO accessor.
 */
abstract class CatalogDatabase : RoomDatabase() {

    abstract val catalogEntryDao: CatalogIssueContentDao
    abstract val purchaseDao: IssueDao
    abstract val subscriptionDao: PreviewIssueDao
    abstract val assetDao: CatalogPublicationDao

    companion object : BaseCompanion()
}
