/*
 * Room database base class that exposes eight data-access objects through abstract accessors,
 * which a concrete subclass supplies.
 */
package com.raltalor.purple.android.catalog.db

import androidx.room.RoomDatabase
import mu.KLogging

abstract class KioskDatabase : RoomDatabase() {
    abstract fun contentDao(): ContentDao
    abstract fun categoryDao(): CategoryDao
    abstract fun issueFinder(): IssueFinder
    abstract fun assetDao(): AssetDao
    abstract fun publicationDao(): PublicationDao
    abstract fun propertyDao(): PropertyDao
    abstract fun issueDao(): IssueDao
    abstract fun tocSettingsDao(): TocSettingsDao

    /**
     * The companion extends KLogging, which gives the class a shared logger.
     */
    companion object : KLogging()
}
