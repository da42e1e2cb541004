/*
 * Lazily builds the per-package log line for the addPackagesWithoutIndex step, naming the package
 * by its display name.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

/**
 * Lambda for logger: `return "addPackagesWithoutIndex -> add ${contentPackage.displayName}"`.
 */
private class AddWithoutIndexItemLog(private val contentPackage: ContentPackage) : () -> Any {
    /**
     * The text is formed only when the logger calls it.
     */
    override fun invoke(): Any {
        return "addPackagesWithoutIndex -> add ${contentPackage.displayName}"
    }
}
