/*
 * Lazy warning message for a stored package with no matching remote issue version; it uses the
 * package's toString.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class UnknownIssueMessage(val contentPackage: ContentPackage) : () -> Any {
    override fun invoke() = "Unknown issue: ${contentPackage.toString()}"
}
