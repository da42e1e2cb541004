/*
 * Builds a PackageFile from a PackageBundle's id, file name and size, with state FileState.MISSING
 * and 0 as the last argument, giving the same result as AssetMissingMapper.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.PackageFile

internal object StoredAssetMissingMapper : (PackageBundle) -> PackageFile {
    override fun invoke(asset: PackageBundle): PackageFile {
        return PackageFile(
            asset.id, asset.fileName, asset.size, FileState.MISSING, 0
        )
    }
}
