@file:JvmName("ContentFileExtensionsKt")

package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ChecksumType
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.xar.XarEntry
import com.raltalor.xar.toc.model.ChecksumAlgorithm

/**
 * Kotlin forms of the helpers in [ContentFileUtilsKt] and [ContentFilesKt].
 */
fun XarEntry.safeFileName(bundleId: String): String = ContentFileUtilsKt.safeFileName(this, bundleId)

/**
 * The receiver may be null; it is passed on unchanged, so the Java helper alone decides the
 * checksum type of an entry without an algorithm.
 */
fun ChecksumAlgorithm?.toChecksumType(): ChecksumType = ContentFileUtilsKt.toChecksumType(this)

/** The bundles that are not pkar archives, i.e. single asset files. */
fun List<PackageBundle>.filterAssets(): Sequence<PackageBundle> = ContentFilesKt.assets(this)

/** The bundles that are pkar archives. */
fun List<PackageBundle>.filterPkars(): Sequence<PackageBundle> = ContentFilesKt.pkars(this)

/** Entries worth indexing: files, not directories. */
fun isRelevantEntry(entry: XarEntry): Boolean = ContentFileUtilsKt.isFile(entry)

/** Whether the path names a content file of a package (ContentFilesKt.isContentFile). */
fun String.isContentFile(): Boolean = ContentFilesKt.isContentFile(this)
