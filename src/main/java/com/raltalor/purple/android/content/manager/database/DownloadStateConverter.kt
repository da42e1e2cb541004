package com.raltalor.purple.android.content.manager.database

import androidx.room.TypeConverter
import com.raltalor.purple.android.content.DownloadState

/**
 * A [TypeConverter] to convert between a [DownloadState] and a [String] representation.
 */
internal class DownloadStateConverter {

    @TypeConverter
    fun fromDownloadState(checksumType: DownloadState): String = checksumType.name.uppercase()

    @TypeConverter
    fun toDownloadState(str: String?): DownloadState = DownloadState.entries.find { it.name.equals(str, true) } ?: DownloadState.IDLE

}
