/*
 * Declares the Room database over five entity tables and registers six converters that store
 * enum-like values as strings, database-wide. Room generates the implementation, and callers reach
 * the tables through the abstract DAO getters.
 */
package com.raltalor.purple.android.content.manager.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * Room checks the stored schema against these entities at this version, so any change to them
 * needs the version raised.
 */
@Database(
    entities = [
        ContentPackage::class,
        PackageFile::class,
        Storage::class,
        PackageDownload::class,
        PackageBundle::class
    ],
    version = 12
)
@TypeConverters(
    value = [
        ChecksumTypeConverter::class,
        DownloadFailureCauseConverter::class,
        DownloadStateConverter::class,
        FileStateConverter::class,
        PackageInstallStateConverter::class,
        StorageTypeConverter::class
    ]
)
abstract class ContentDatabase : RoomDatabase() {

    abstract fun getFileDao(): StorageDao
    abstract fun getDownloadDao(): PackageBundleDao
    abstract fun getPackageDao(): PackageDao
    abstract fun getDependencyDao(): DownloadDaoBase
    abstract fun getDownloadPartDao(): PackageFileDao

    companion object

}
