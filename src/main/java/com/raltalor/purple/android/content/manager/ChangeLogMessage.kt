/*
 * Deferred log message: when invoked, renders the storage event through its string form after a
 * Change prefix.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.StorageRepository

internal class ChangeLogMessage(private val event: StorageRepository.StorageEvent) : () -> Any {
    override fun invoke(): Any {
        return "Change: $event"
    }
}
