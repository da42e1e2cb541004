package com.raltalor.purple.android.app.purple.bookmarks

import androidx.room.RoomDatabase

/**
 * Room database of the bookmarks table; BookmarkDatabase_Impl supplies the DAO.
 */
abstract class BookmarkDatabase : RoomDatabase() {
    /**
     * By default Room rejects queries on the main thread, so DAO calls belong elsewhere.
     */
    abstract val bookmarkDao: BookmarkDao
}
