/*
 * Predicate that narrows a stream of content events to those about one package id, for subscribers
 * that follow a single issue.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.content.ContentEvent
import io.reactivex.functions.Predicate

internal class IssueIdMatcher(val id: String) : Predicate<ContentEvent> {
    /**
     * A PackageUpdated event matches on its old package's id, and any event type not listed throws
     * NoWhenBranchMatchedException instead of returning false.
     */
    override fun test(t: ContentEvent) = when (t) {
        is ContentEvent.PackageRemoved -> t.contentPackage.id == id
        is ContentEvent.PackageAdded -> t.contentPackage.id == id
        is ContentEvent.PackageUpdated -> t.oldPackage.id == id
        is ContentEvent.PackageStateChanged -> t.contentPackage.id == id
        is ContentEvent.PackageDownloadProgressChanged -> t.contentPackage.id == id
        else -> throw NoWhenBranchMatchedException()
    }
}
