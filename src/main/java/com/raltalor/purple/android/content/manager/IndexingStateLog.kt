package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

/**
 * Lambda for logger: `return "[${contentPackage.displayName}] add -> set state INDEXING"`.
 */
private class IndexingStateLog(private val contentPackage: ContentPackage) : () -> Any {
    /**
     * This builds the message lazily, when the logger evaluates it, and embeds the display name.
     */
    override fun invoke(): Any {
        return "[${contentPackage.displayName}] add -> set state INDEXING"
    }
}
