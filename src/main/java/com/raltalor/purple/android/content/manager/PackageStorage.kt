/*
 * Implements ContentStorage for one content id by mapping file names into the directory of the
 * package's current version and storage, and downloading each file before its path or stream is
 * returned. The package row and its storage are read again from the database on every resolution,
 * so a new version or storage applies on the next call, and a missing one raises
 * IllegalStateException. The name text.css is handled apart from other names: it is built on first
 * request by joining the text-%.css parts, and exists always reports it. Listing and existence
 * checks read the database file records, not the disk.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.ContentPackageDownloader
import com.raltalor.purple.android.content.ContentStorage
import com.raltalor.purple.android.content.manager.database.ContentDatabase
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageFile
import com.raltalor.purple.android.content.manager.database.getPathForContentVersion
import mu.KLogging
import java.io.BufferedInputStream
import java.io.File
import java.io.FilenameFilter
import java.io.InputStream
import java.text.Normalizer
import okio.appendingSink
import okio.buffer
import okio.source

internal class PackageStorage(
        androidContentManager: AndroidContentManager,
        private val contentPackageDownloaderProvider: () -> ContentPackageDownloader,
        private val contentDatabase: ContentDatabase,
        private val contentId: String
) : ContentStorage {

    companion object : KLogging()

    /**
     * The DAOs and the downloader are created on first use, so constructing this class touches
     * neither the database nor the provider.
     */
    private val storageDao by lazy { contentDatabase.getFileDao() }
    private val packageDao by lazy { contentDatabase.getPackageDao() }
    private val fileDao by lazy { contentDatabase.getDownloadPartDao() }
    private val downloader by lazy { contentPackageDownloaderProvider() }

    /**
     * Points at a __cached__ entry inside the current version's directory, which is not created
     * here.
     */
    override fun getDirectory(): File {
        return resolveFile("__cached__")
    }

    /**
     * The path is returned only after the download call has returned, and any download error is
     * logged and rethrown.
     */
    override fun resolvePath(filename: String): String {
        if (filename.equals("text.css", true)) {
            mergeTextCss()
        } else {
            try {
                downloader.download(filename)
            } catch (ex: Exception) {
                logger.error(ex, { "getSourcePath failed for ${filename}: ${ex.message}" })
                throw ex
            }
        }
        return resolveFile(filename).path
    }

    /**
     * Follows the same order as resolvePath, downloading before opening, but logs failures at warn
     * level. The caller owns and must close the stream.
     */
    override fun openStream(filename: String): InputStream {
        if (filename.equals("text.css", true)) {
            mergeTextCss()
            return openBufferedStream(filename)
        }

        try {
            downloader.download(filename)
        } catch (ex: Exception) {
            logger.warn({ "Could not open file '${filename}' for reading: ${ex.message}" })
            throw ex
        }

        return openBufferedStream(filename)
    }

    /**
     * Each record's path is resolved against the package directory, so the filter gets a real
     * parent directory and name, while the relative path is what gets returned. For example, the
     * record fonts/a.ttf is tested as (<dir>/fonts, a.ttf).
     */
    override fun listFiles(filter: FilenameFilter): Array<String> {
        val result = mutableListOf<PackageFile>()
        for (part in fileDao.queryFiles(contentId, getContentPackage().version)) {
            val file = resolveFile(part.path)
            if (filter.accept(file.parentFile, file.name)) {
                result.add(part)
            }
        }
        return result.map { it.path }.toTypedArray()
    }

    override fun exists(filename: String): Boolean {
        if (filename.equals("text.css", true)) {
            // we don't now if text.css is already created or will be created when requested
            return true
        }

        // Any other name counts as present when at least one file record matches it for the
        // current version.
        val packageFiles = fileDao.queryFilesByPath(contentId, getContentPackage().version, filename)

        return !packageFiles.isEmpty()
    }

    private fun mergeTextCss() {
        val textCss = resolveFile("text.css")

        // A text.css already on disk is reused, so the merge runs only once per version directory.
        if (!textCss.exists()) {
            val textCssParts = fileDao.queryFilesByPath(contentId, getContentPackage().version, "text-%.css")
            if (!textCssParts.isEmpty()) {
                try {
                    // merge to text.css
                    textCss.appendingSink().buffer().use {
                        it.writeUtf8("// Merged text.css\n")

                        // Parts are written in query order, and each one is downloaded just before
                        // it is copied.
                        for (part in textCssParts) {
                            it.writeUtf8("\n// Contents of ${part.path}\n")
                            downloader.download(part.path)
                            val localFile = resolveFile(part.path)
                            localFile.source().buffer().use { buffer ->
                                buffer.readAll(it)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    logger.error(ex, { "Could not create text.css: ${ex.message}" })
                    // Deleting the partial file makes the next request retry the merge instead of
                    // reusing truncated output.
                    textCss.delete()
                    throw ex
                }
            } else {
                // With no parts, an empty file still lets the later open or path lookup succeed.
                textCss.createNewFile()
            }
        }
    }

    private fun getContentPackage(): ContentPackage {
        return packageDao.findPackage(contentId)
                ?: throw IllegalStateException("Unknown package $contentId")
    }

    private fun getPackageDirectory(): File {
        val contentPackage = getContentPackage()
        val storage = storageDao.findById(contentPackage.storageId)
                ?: throw IllegalStateException("Storage not available")

        return getPathForContentVersion(storage, contentId, contentPackage.version)
    }

    private fun resolveFile(filename: String): File {
        // NFKC normalization maps differently composed forms of a name, such as e followed by a
        // combining acute accent versus a precomposed é, to the same file.
        return File(getPackageDirectory(), Normalizer.normalize(filename, Normalizer.Form.NFKC))
    }

    private fun openBufferedStream(filename: String): BufferedInputStream {
        val inputStream = resolveFile(filename).inputStream()
        // File.inputStream returns a FileInputStream, so in practice the 8192-byte wrapper is
        // always added.
        return inputStream as? BufferedInputStream
                ?: BufferedInputStream(inputStream, 8192)
    }
}
