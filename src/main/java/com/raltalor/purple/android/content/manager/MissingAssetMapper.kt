/*
 * Converts a bundle into a single file entry that reuses the bundle's id, name and size and starts
 * out as missing.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.PackageFile

/**
 * Maps a [PackageBundle] to a [PackageFile] in state [FileState.MISSING].
 */
private object MissingAssetMapper : (PackageBundle) -> PackageFile {
    override fun invoke(asset: PackageBundle): PackageFile {
        // The final argument is fixed at 0.
        return PackageFile(
            asset.id,
            asset.fileName,
            asset.size,
            FileState.MISSING,
            0
        )
    }
}
