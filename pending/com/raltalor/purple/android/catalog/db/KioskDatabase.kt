package com.raltalor.purple.android.catalog.db

import androidx.room.RoomDatabase

/**
 * Room generates the concrete subclass and supplies each abstract DAO property.
 */
abstract class KioskDatabase : RoomDatabase() {
    abstract val tagDao: ContentDao
    abstract val issueDao: CategoryDao
    abstract val publicationDao: IssueFinder
    abstract val catalogDao: AssetDao
    abstract val pageDao: PublicationDao
    abstract val downloadDao: PropertyDao
    abstract val licenseDao: IssueDao
    abstract val readingDao: TocSettingsDao

    companion object : BaseCompanion()
}
