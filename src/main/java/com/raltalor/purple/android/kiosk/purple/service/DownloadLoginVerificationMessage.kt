/*
 * Lazy log message naming the package whose failed download could not have its login verified; the
 * string is built only when invoked.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class DownloadLoginVerificationMessage(val contentPackage: ContentPackage) : () -> Any {
    override fun invoke() = "Could not verify login for failed download: ${contentPackage.displayName}"
}
