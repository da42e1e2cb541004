/*
 * Widens a list of Storage entries to Iterable by returning the same list instance unchanged, so
 * it fits where an Iterable-producing RxJava function is expected.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.content.manager.database.Storage
import io.reactivex.functions.Function

internal object IssueListToIterableMapper : Function<List<Storage>, Iterable<Storage>> {

    override fun apply(list: List<Storage>): Iterable<Storage> {
        return list
    }
}
