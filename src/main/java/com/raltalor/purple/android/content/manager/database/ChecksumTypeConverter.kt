package com.raltalor.purple.android.content.manager.database

import androidx.room.TypeConverter

/**
 * A [TypeConverter] to convert between a [ChecksumType] and a [String].
 */
internal class ChecksumTypeConverter {

    @TypeConverter
    fun fromChecksumType(checksumType: ChecksumType): String = checksumType.name.uppercase()

    @TypeConverter
    fun toChecksumType(str: String?): ChecksumType = ChecksumType.entries.find { it.name.equals(str, true) } ?: ChecksumType.NONE

}
