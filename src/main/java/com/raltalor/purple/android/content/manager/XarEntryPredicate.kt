/*
 * Function object that passes each XarEntry to isRelevantEntry and returns its result unchanged.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.xar.XarEntry

internal object XarEntryPredicate : (XarEntry) -> Boolean {
    override fun invoke(entry: XarEntry): Boolean {
        return isRelevantEntry(entry)
    }
}
