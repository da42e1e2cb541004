package com.raltalor.purple.android.content.manager.database

import androidx.room.TypeConverter

/**
 * A [TypeConverter] to convert between a [StorageType] and a [String] representation.
 */
internal class StorageTypeConverter {

    @TypeConverter
    fun fromStorageType(storageType: StorageType): String {
        // Names are stored upper-cased; reading matches ignoring case, so mixed-case stored values
        // still resolve.
        return storageType.name.uppercase()
    }

    @TypeConverter
    fun toStorageType(str: String?): StorageType {
        // A null or unrecognised stored value falls back to INTERNAL instead of failing the read.
        return StorageType.entries.find { it.name.equals(str, true) } ?: StorageType.INTERNAL
    }

}
