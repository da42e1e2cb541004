package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.PackageStore2.Companion.logger as log
import com.raltalor.purple.android.content.manager.database.PackageFile
import com.raltalor.purple.android.content.manager.database.Storage
import org.json.JSONObject
import java.io.File

/**
 * [Runnable] migrating the package data of a JSON based index file of a [Storage] to the database.
 *
 * For each package the version in state DOWNLOAD_COMPLETE is added together with its bundles and
 * the files found in its version folder. Asset files are stored as [FileState.COMPLETE] when they
 * exist with the expected size, otherwise as [FileState.MISSING]. All other versions are deleted
 * from the file system.
 *
 * @property packagesFile the file to read the index of to migrate
 * @property storage the storage as root of the data
 */
internal class MigrationTask(
    private val store: PackageStore2,
    private val packagesFile: File,
    private val storage: Storage
) : Runnable {

    override fun run() {
        // Any JSON error, such as a missing "packages" object, is thrown out of run() and ends the
        // whole migration before any package is stored.
        val packages = JSONObject(packagesFile.readText()).getJSONObject("packages")

        // Each top-level key is a content id, and the same id names the package folder under the
        // storage path when old versions are deleted.
        packages.keys().forEach { contentId ->
            val packageJson = packages.getJSONObject(contentId)

            // Get the version itself from key versionStates where state is DOWNLOAD_COMPLETE
            val versionStates = packageJson.getJSONObject("versionStates")
            // Only the first version in state DOWNLOAD_COMPLETE is migrated, and a package without
            // one gets nothing inserted but still has its other versions deleted.
            val completeVersion = versionStates.keys().asSequence().firstOrNull { key ->
                versionStates.getString(key) == "DOWNLOAD_COMPLETE"
            }

            // When we found complete version we will migrate data to database and files
            if (completeVersion != null) {
                val packageVersion = packageJson
                    .getJSONObject("packageVersions")
                    .getJSONObject(completeVersion)

                // Parse package and bundles from JSON looking for all this data
                log.info { "Migrate $packageVersion to database" }
                // The storage id is passed so the package row is tied to this storage.
                val (contentPackage, bundles) = parsePackage(store, storage.id, packageVersion)

                // Insert the package at its version
                log.info { "Adding $contentPackage" }
                getPackageDao(store).insert(contentPackage)

                // The folder paths come from the parsed package id and version, not from the JSON
                // keys used for deletion below.
                val contentPackageFolder = File(storage.path, contentPackage.id)
                val versionFolder = File(contentPackageFolder, contentPackage.version.toString())

                // Table [PackageBundle] contains all assets with size defined in packages.json
                filterAssets(bundles).forEach { bundle ->
                    // Ensure [PackageBundle] is added even with no files contained on disk
                    val actualFile = File(versionFolder, bundle.fileName)
                    // A file of a different length counts as MISSING, so a truncated asset is
                    // fetched again rather than trusted.
                    val state = if (actualFile.exists() && actualFile.length() == bundle.size) {
                        FileState.COMPLETE
                    } else {
                        FileState.MISSING
                    }

                    // Add each asset as if they would be a "bundle" themselves
                    // Table [PackageFile] is all bundle files belonging to [ContentPackage]
                    getBundleDao(store).upsert(bundle)
                    // Every asset gets exactly one file row under its own bundle id, with its path
                    // equal to the asset file name.
                    getFileDao(store).insert(
                        PackageFile(bundle.id, bundle.fileName, bundle.size, state, 0)
                    )
                }

                // Bundles are stored before their files are inserted, so each file row refers to a
                // bundle that already exists.
                filterPkars(bundles).forEach { bundle ->
                    // Table [PackageBundle] contains all pkars with size defined in packages.json
                    log.info { "Adding $bundle" }
                    getBundleDao(store).insert(bundle)

                    // Every file of the version folder belonging to this bundle
                    versionFolder.walkTopDown()
                        .filter { it.isFile }
                        .filter { isFileOfBundle(store, it.name, bundle.id) }
                        .forEach { archiveFile ->
                            val relativePath = archiveFile.relativeTo(versionFolder)
                            // The path is stored relative to the version folder, for example
                            // "images/a.png" rather than the absolute path.
                            log.info { "Add $archiveFile to $bundle as ${relativePath.path}" }
                            getFileDao(store).insert(
                                PackageFile(
                                    bundle.id,
                                    relativePath.path,
                                    archiveFile.length(),
                                    FileState.COMPLETE,
                                    0
                                )
                            )
                        }
                }

                // Every other [PackageFile] that does not fit in another [PackageBundle]
                // belongs to the first [PackageBundle] of type PKAR
                filterPkars(bundles).firstOrNull()?.let { firstPkar ->
                    log.info { "Adding remaining files to first pkar" }
                    // This second walk covers the same folder, so a file already matched to a pkar
                    // above is skipped here.
                    versionFolder.walkTopDown()
                        .filter { it.isFile }
                        .filter { file ->
                            val relativePath = file.relativeTo(versionFolder)
                            // Asset files are left out because the asset loop above has already
                            // recorded them.
                            filterAssets(bundles).none { asset ->
                                asset.fileName == relativePath.path
                            }
                        }
                        .filterNot { isExcludedFileName(it.name) }
                        .filterNot { file ->
                            filterPkars(bundles).any { isFileOfBundle(store, file.name, it.id) }
                        }
                        .forEach { pkarFile ->
                            val relativePath = pkarFile.relativeTo(versionFolder)
                            log.info { "Add $pkarFile to $firstPkar as ${relativePath.path}" }
                            getFileDao(store).upsert(
                                PackageFile(
                                    firstPkar.id,
                                    relativePath.path,
                                    pkarFile.length(),
                                    FileState.COMPLETE,
                                    0
                                )
                            )
                        }
                }

                // Mark package as COMPLETE
                getPackageDao(store).updateState(
                    id = contentPackage.id,
                    version = contentPackage.version,
                    state = PackageInstallState.COMPLETE
                )
                // The state is set to COMPLETE only after all bundle and file rows have been
                // inserted.
                log.info { "Content package added: $contentPackage" }
            }

            // Delete all package versions except the one that is DOWNLOAD_COMPLETE
            log.warn { "Deleting other versions for $contentId" }
            // Every version not in DOWNLOAD_COMPLETE is removed, whether or not a complete version
            // exists.
            versionStates.keys().asSequence()
                .filterNot { key -> versionStates.getString(key) == "DOWNLOAD_COMPLETE" }
                .forEach { versionToDelete ->
                    val state = versionStates.getString(versionToDelete)
                    // The folder is built from the content id and version keys in the JSON, for
                    // example storage/<contentId>/<version>.
                    val folderToDelete = File(File(storage.path, contentId), versionToDelete)
                    log.warn { "Delete version $versionToDelete with state $state ($folderToDelete)" }
                    // A failed delete is only logged, and the loop moves on to the next version.
                    val success = folderToDelete.deleteRecursively()
                    if (!success) {
                        log.warn { "Could not delete $folderToDelete" }
                    }
                }
        }
    }
}
