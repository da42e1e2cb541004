package com.raltalor.purple.android.app.purple.mapping

import com.raltalor.purple.android.app.purple.issue.IssueExtensionsKt
import com.raltalor.purple.android.content.ContentEvent
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.kiosk.purple.model.Issue
import com.raltalor.purple.android.kiosk.purple.model.Node

/**
 * The issue-to-package mappings of IssueExtensionsKt in the extension form that Kotlin callers
 * use.
 */
fun Issue.getPackageBundles(): List<PackageBundle> = IssueExtensionsKt.getPackageBundles(this)

/**
 * Read anew from IssueExtensionsKt on every access; nothing is cached.
 */
val Issue.isChannelIssue: Boolean
    get() = IssueExtensionsKt.isChannelIssue(this)

/**
 * The storage id is passed through unchanged; the caller picks it.
 */
fun Issue.toContentPackage(storageId: String): ContentPackage = IssueExtensionsKt.toContentPackage(this, storageId)

/**
 * The issue is passed along so the bundle can be built with the issue it belongs to.
 */
fun Node.toPackageBundle(issue: Issue): PackageBundle = IssueExtensionsKt.toPackageBundle(this, issue)

/** The id of the content package that holds the issue: its title, which joins the publication and issue ids. */
val Issue.contentId: String
    get() = title

/** The id of the content package that the event is about. */
val ContentEvent.contentId: String
    get() = when (this) {
        is ContentEvent.PackageAdded -> contentPackage.id
        is ContentEvent.PackageStateChanged -> contentPackage.id
        is ContentEvent.PackageDownloadProgressChanged -> contentPackage.id
        is ContentEvent.PackageUpdated -> oldPackage.id
        is ContentEvent.PackageRemoved -> contentPackage.id
        else -> error("Unknown content event $this")
    }
