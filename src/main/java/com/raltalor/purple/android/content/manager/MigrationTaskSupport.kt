package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.PackageBundleDao
import com.raltalor.purple.android.content.manager.database.PackageDao
import com.raltalor.purple.android.content.manager.database.PackageFileDao
import org.json.JSONObject

/*
 * The parts of the package store that MigrationTask works with.
 */

internal fun getPackageDao(store: PackageStore2): PackageDao = store.packageDao

/**
 * Each call reads the DAO from the store again; none is cached here.
 */
internal fun getBundleDao(store: PackageStore2): PackageBundleDao = store.bundleDao

internal fun getFileDao(store: PackageStore2): PackageFileDao = store.packageFileDao

/**
 * The pair holds the package and its bundles as PackageStore2.parsePackage reads them from json
 * for storageId.
 */
internal fun parsePackage(
    store: PackageStore2,
    storageId: String,
    json: JSONObject
): Pair<ContentPackage, List<PackageBundle>> = store.parsePackage(storageId, json)

/**
 * Returns a Sequence. Call toList() before iterating it more than once, because some sequences can
 * be iterated only once.
 */
internal fun filterAssets(bundles: List<PackageBundle>): Sequence<PackageBundle> = bundles.filterAssets()

/**
 * Same as filterAssets: convert the Sequence to a list before reusing it.
 */
internal fun filterPkars(bundles: List<PackageBundle>): Sequence<PackageBundle> = bundles.filterPkars()

/** Whether the file is one of the pages, TOC, text or bundle files of the bundle. */
internal fun isFileOfBundle(store: PackageStore2, fileName: String, bundleId: String): Boolean =
    store.isMetadataFile(fileName, bundleId)

/**
 * Files that the app writes itself into a version folder and that belong to no bundle: the
 * merged text.css, the media scanner marker and the storage info.
 */
internal fun isExcludedFileName(fileName: String): Boolean =
    ContentFilesKt.isTextCss(fileName) || fileName == ".nomedia" || fileName == "info.json"
