package com.raltalor.purple.android.content.manager.database

import androidx.room.TypeConverter
import com.raltalor.purple.android.content.PackageInstallState

/**
 * A [TypeConverter] to convert between a [PackageInstallState] and a [String] representation.
 */
internal class PackageInstallStateConverter {

    @TypeConverter
    fun fromPackageInstallState(checksumType: PackageInstallState): String = checksumType.name.uppercase()

    @TypeConverter
    fun toPackageInstallState(str: String?): PackageInstallState = PackageInstallState.values().first { it.name.equals(str, true) }

}
