/*
 * Top-level Kotlin forwarders to ContentFilesKt for version folder paths, for the pkar test on a
 * bundle, and for turning a file row with its state into a PackageFile.
 */
@file:JvmName("ContentFileExtensionsKt")

package com.raltalor.purple.android.content.manager.database

import java.io.File

/**
 * Kotlin forms of the helpers in [ContentFilesKt]: <storage path>/<contentId>/<version>.
 */
fun getPathForContentPackageVersion(storage: Storage, contentPackage: ContentPackage): File =
    ContentFilesKt.getPathForContentPackageVersion(storage, contentPackage)

fun getPathForContentVersion(storage: Storage, contentId: String, version: Int): File =
    ContentFilesKt.getPathForContentPackageVersion(storage, contentId, version)

val PackageBundle.isPkar: Boolean
    get() = ContentFilesKt.isPkar(this)

fun PackageFileWithState.toPackageFile(): PackageFile = ContentFilesKt.toPackageFile(this)
