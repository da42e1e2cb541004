package com.raltalor.purple.android.content.manager.database

import androidx.room.TypeConverter

/**
 * A [TypeConverter] to convert between a [DownloadFailureCause] and a [String] representation.
 */
internal class DownloadFailureCauseConverter {

    @TypeConverter
    fun fromDownloadFailureCause(downloadFailureCause: DownloadFailureCause?): String? = downloadFailureCause?.name?.uppercase()

    @TypeConverter
    fun toDownloadFailureCause(str: String?): DownloadFailureCause? = str?.let { DownloadFailureCause.values().first { it.name.equals(str, true) } }

}
