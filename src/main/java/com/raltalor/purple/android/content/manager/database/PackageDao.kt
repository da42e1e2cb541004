/*
 * Reads and writes rows of the package table, each keyed by a content id plus an integer version.
 * Room generates the abstract query methods from their SQL. Some queries inner-join the
 * content-location table on the package's location column. The two open methods wrap nullable
 * state lookups so callers get UNKNOWN instead of null when no row matches. Blocking and
 * suspending variants of some lookups sit side by side and run the same SQL.
 */
package com.raltalor.purple.android.content.manager.database

import androidx.room.Dao
import androidx.room.Query
import com.raltalor.purple.android.content.PackageInstallState

/**
 * A [BaseDao] to access [ContentPackage] entries.
 */
@Dao
abstract class PackageDao : BaseDao<ContentPackage> {

    /**
     * Returns the rows for contentId in the given state, lowest version first. The state is bound
     * as the uppercase name produced by the registered PackageInstallStateConverter, and a package
     * whose location matches no location id is left out.
     */
    @Query(
        """SELECT * FROM ${DBConstants.TABLE_PACKAGE}
            |INNER JOIN ${DBConstants.TABLE_CONTENT_LOCATION} ON ${DBConstants.TABLE_PACKAGE}.${DBConstants.COLUMN_LOCATION} = ${DBConstants.TABLE_CONTENT_LOCATION}.${DBConstants.COLUMN_ID}
            |WHERE ${DBConstants.TABLE_PACKAGE}.${DBConstants.COLUMN_CONTENT_ID} = :contentId AND ${DBConstants.COLUMN_STATE} = :state ORDER BY ${DBConstants.COLUMN_VERSION} ASC
        """
    )
    @JvmSuppressWildcards
    abstract fun getPackagesByState(contentId: String, state: PackageInstallState): List<ContentPackage>

    /**
     * Unlike getPackagesByState, this join matches the package's location against the location
     * table's content-id column. If no location row matches, the result is null even when the
     * package row exists.
     */
    @Query(
        """SELECT * FROM ${DBConstants.TABLE_PACKAGE}
            |INNER JOIN ${DBConstants.TABLE_CONTENT_LOCATION} ON ${DBConstants.TABLE_PACKAGE}.${DBConstants.COLUMN_LOCATION} = ${DBConstants.TABLE_CONTENT_LOCATION}.${DBConstants.COLUMN_CONTENT_ID}
            |WHERE ${DBConstants.TABLE_PACKAGE}.${DBConstants.COLUMN_CONTENT_ID} = :id AND ${DBConstants.TABLE_PACKAGE}.${DBConstants.COLUMN_VERSION} = :version
        """
    )
    abstract fun findPackageVersion(id: String, version: Int): ContentPackage?

    @Query(
        """SELECT * FROM ${DBConstants.TABLE_PACKAGE}
            |INNER JOIN ${DBConstants.TABLE_CONTENT_LOCATION} ON ${DBConstants.TABLE_PACKAGE}.${DBConstants.COLUMN_LOCATION} = ${DBConstants.TABLE_CONTENT_LOCATION}.${DBConstants.COLUMN_CONTENT_ID}
            |WHERE ${DBConstants.TABLE_PACKAGE}.${DBConstants.COLUMN_CONTENT_ID} = :id AND ${DBConstants.TABLE_PACKAGE}.${DBConstants.COLUMN_VERSION} = :version
        """
    )
    /**
     * Runs the same query as findPackageVersion but suspends, so it can be called from a
     * coroutine.
     */
    abstract suspend fun getPackageVersionSuspending(id: String, version: Int): ContentPackage?

    @Query(
        """SELECT * FROM ${DBConstants.TABLE_PACKAGE}
            |WHERE ${DBConstants.COLUMN_CONTENT_ID} = :contentId
        """
    )
    /**
     * Has no join, so it returns every version stored for contentId whatever its location.
     */
    abstract fun getPackagesForContent(contentId: String): List<ContentPackage>

    @Query("SELECT * FROM ${DBConstants.TABLE_PACKAGE}")
    abstract fun getAllPackages(): List<ContentPackage>

    /**
     * Returns one id per row without DISTINCT, so a content id stored at versions 1 and 2 appears
     * twice.
     */
    @Query("SELECT ${DBConstants.COLUMN_CONTENT_ID} FROM ${DBConstants.TABLE_PACKAGE}")
    abstract suspend fun getAllPackageIds(): List<String>

    open fun getState(id: String, version: Int): PackageInstallState {
        return findStateForContentPackageVersion(id, version) ?: PackageInstallState.UNKNOWN
    }

    @Query(
        """SELECT ${DBConstants.COLUMN_STATE} FROM ${DBConstants.TABLE_PACKAGE}
            |WHERE ${DBConstants.COLUMN_CONTENT_ID} = :id AND ${DBConstants.COLUMN_VERSION} = :version
        """
    )
    protected abstract fun findStateForContentPackageVersion(id: String, version: Int): PackageInstallState?

    /**
     * Suspending version of [findStateForContentPackageVersion]
     */
    @Query(
        """SELECT ${DBConstants.COLUMN_STATE} FROM ${DBConstants.TABLE_PACKAGE}
            |WHERE ${DBConstants.COLUMN_CONTENT_ID} = :packageId AND ${DBConstants.COLUMN_VERSION} = :version
        """
    )
    protected abstract suspend fun findStateForContentPackageVersionSuspending(packageId: String, version: Int): PackageInstallState?

    /**
     * Suspending method to get the [PackageInstallState] of the [ContentPackage] with [packageId] and [version]
     */
    open suspend fun getStateForContentPackageVersionSuspending(packageId: String, version: Int): PackageInstallState {
        return findStateForContentPackageVersionSuspending(packageId, version) ?: PackageInstallState.UNKNOWN
    }

    @Query(
        """DELETE FROM ${DBConstants.TABLE_PACKAGE}
            |WHERE ${DBConstants.COLUMN_CONTENT_ID} = :id AND ${DBConstants.COLUMN_VERSION} = :version
        """
    )
    /**
     * Returns how many rows were deleted, which is 0 when no row has this id and version.
     */
    abstract fun remove(id: String, version: Int): Int

    /**
     * Returns only the highest version: with rows at versions 1, 3 and 2 it returns version 3, and
     * null when the id has no rows.
     */
    @Query(
        """SELECT * FROM ${DBConstants.TABLE_PACKAGE}
            |WHERE ${DBConstants.COLUMN_CONTENT_ID} = :id ORDER BY ${DBConstants.COLUMN_VERSION} DESC LIMIT 1
        """
    )
    abstract fun findPackage(id: String): ContentPackage?

    @Query(
        """UPDATE ${DBConstants.TABLE_PACKAGE}
            |SET ${DBConstants.COLUMN_STATE} = :state
            |WHERE ${DBConstants.COLUMN_CONTENT_ID} = :id AND ${DBConstants.COLUMN_VERSION} = :version
        """
    )
    /**
     * Changes nothing if no row matches id and version, and reports no row count.
     */
    @JvmSuppressWildcards
    abstract fun updateState(id: String, version: Int, state: PackageInstallState)

    @Query(
        """UPDATE ${DBConstants.TABLE_PACKAGE}
            |SET ${DBConstants.COLUMN_LOCATION} = :location
            |WHERE ${DBConstants.COLUMN_CONTENT_ID} = :id AND ${DBConstants.COLUMN_VERSION} = :version
        """
    )
    /**
     * The joined queries above return this row only while the new location matches a row in the
     * location table.
     */
    abstract fun updateLocation(id: String, version: Int, location: String)

}
