package com.raltalor.purple.android.content.manager.database

import androidx.room.TypeConverter
import com.raltalor.purple.android.content.FileState

/**
 * A [TypeConverter] to convert between a [FileState] and a [String] representation.
 */
internal class FileStateConverter {

    @TypeConverter
    fun fromFileState(fileState: FileState): String = fileState.name.uppercase()

    @TypeConverter
    fun toFileState(str: String?): FileState = FileState.entries.find { it.name.equals(str, true) } ?: FileState.MISSING

}
