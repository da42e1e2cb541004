package com.raltalor.purple.android.app.purple.web.catalog

import com.raltalor.purple.android.analytics.IssueState
import com.raltalor.purple.android.analytics.IssueStore
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue
import com.raltalor.purple.android.catalog.db.catalog.CatalogPreviewIssue
import com.raltalor.purple.android.catalog.graphql.CatalogIssueState
import com.raltalor.purple.android.kiosk.purple.model.Issue
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The local catalog mappers and IssueStore's suspending members in the form Kotlin callers write them: the mappers
 * hand on to their CatalogMappingKt function, the suspending members to the continuation form IssueStore declares.
 */

fun CatalogIssue.toLocalCatalogIssue(state: CatalogIssueState) = CatalogMappingKt.toLocalCatalogIssue(this, state)

fun CatalogPreviewIssue.toLocalCatalogPreviewIssue(previewIssueState: CatalogIssueState) =
    CatalogMappingKt.toLocalCatalogPreviewIssue(this, previewIssueState)

/**
 * The continuation is passed straight through. Whatever the IssueStore method returns, whether a
 * result or the suspended marker, is handed back unchanged, and that method must resume the
 * continuation when it suspends.
 */
suspend fun IssueStore.getDownloadedIssueIds(): List<String> =
    suspendCoroutineUninterceptedOrReturn { getDownloadedIssueIds(it) }

suspend fun IssueStore.fetchIssueState(issueId: String, version: Int): IssueState =
    suspendCoroutineUninterceptedOrReturn { fetchIssueState(issueId, version, it) }

suspend fun IssueStore.deleteIssues(issues: List<Issue>): Unit =
    suspendCoroutineUninterceptedOrReturn { deleteIssues(issues, it) }
