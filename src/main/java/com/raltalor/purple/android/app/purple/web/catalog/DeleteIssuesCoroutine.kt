/*
 * Deletes a batch of issues named in a JSON string and reports one outcome per id. The JSON is
 * parsed into DeleteIssuesParams. Each id is then resolved to a regular issue, falling back to a
 * preview issue, or else marked not found. Deletions of found issues run concurrently, and their
 * outcomes are gathered into a map keyed by issue id.
 */
package com.raltalor.purple.android.app.purple.web.catalog

import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.app.purple.web.catalog.CatalogJavaScriptInterface.DeleteIssueOutcome
import com.raltalor.purple.android.app.purple.web.catalog.CatalogJavaScriptInterface.IssueLookupResult
import com.raltalor.purple.android.app.purple.web.gson
import com.raltalor.purple.android.kiosk.purple.model.Issue
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

internal suspend fun CatalogJavaScriptInterface.deleteIssuesCoroutine(
    issueIdsJson: String?
): DeleteIssuesResult {
    // Malformed JSON yields null here instead of throwing, so it fails the same requireNotNull
    // check as a null argument.
    val params = issueIdsJson?.let {
        try {
            gson.fromJson(it, DeleteIssuesParams::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
    requireNotNull(params) { "No valid params provided" }

    // A missing list and an empty list both throw IllegalArgumentException, so at least one id
    // reaches the lookups.
    val issueIds = requireNotNull(params.issueIds?.takeIf { it.isNotEmpty() }) { "No issueIds provided" }
    return withContext(Dispatchers.IO) {
        // Lookups run one after another because await suspends inside map; only the deletions
        // below are started concurrently with async.
        val deleteResults = issueIds
            .map { issueId ->
                catalogRepository
                    .getIssueById(issueId)
                    .cast(Issue::class.java)
                    .map<IssueLookupResult> { IssueLookupResult.Found(issueId, it) }
                    .switchIfEmpty(
                        catalogRepository.getPreviewIssueById(issueId).map { IssueLookupResult.Found(issueId, it) }
                    )
                    .switchIfEmpty(Single.just(IssueLookupResult.NotFound(issueId)))
                    .await()
            }
            .map { result ->
                async {
                    when (result) {
                        is IssueLookupResult.Found -> {
                            // andThen starts the repository delete only after the kiosk removal
                            // completes; an error from either step surfaces at awaitAll and fails
                            // the whole call.
                            kioskManager.removeIssueAction(result.issue)
                                .andThen(catalogRepository.deleteIssue(result.issueId))
                                .await()
                            DeleteIssueOutcome.IssueDeleted(result.issueId)
                        }

                        is IssueLookupResult.NotFound -> {
                            DeleteIssueOutcome.DeleteIssueFailed(result.issueId, DeleteIssueError.NOT_FOUND)
                        }
                    }
                }
            }
            .awaitAll()
            .associate {
                // associate keeps the last entry for a repeated key, so duplicate ids collapse
                // into a single result.
                it.issueId to when (it) {
                    is DeleteIssueOutcome.IssueDeleted -> DeleteIssueResult(true, null)
                    is DeleteIssueOutcome.DeleteIssueFailed -> DeleteIssueResult(
                        false,
                        it.errorCode
                    )
                }
            }
        DeleteIssuesResult(deleteResults)
    }
}
