/*
 * Pauses the downloads of several issues named in a JSON request and answers with one result per
 * issue id. The params are parsed with the shared gson, and each id is looked up first in the
 * catalog, then among the preview issues. Every issue that is found has its download paused
 * through issueContentManager, while an id that is not found becomes a NOT_FOUND error. The
 * lookups run one after another on the IO dispatcher; the pauses start together and are awaited as
 * a group before the results are keyed by issue id.
 */
package com.raltalor.purple.android.app.purple.web.catalog

import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.app.purple.web.catalog.CatalogJavaScriptInterface.IssueLookupResult
import com.raltalor.purple.android.app.purple.web.catalog.CatalogJavaScriptInterface.PauseDownloadResult
import com.raltalor.purple.android.app.purple.web.catalog.PauseDownloadResult as IssuePauseResult
import com.raltalor.purple.android.app.purple.web.gson
import com.raltalor.purple.android.kiosk.purple.model.Issue
import io.reactivex.Single
import io.reactivex.rxkotlin.cast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

internal suspend fun CatalogJavaScriptInterface.pauseDownloadsCoroutine(
    params: String?
): PauseDownloadsResult {
    // Malformed JSON is caught and turned into null. Null or absent params also come back as null
    // from gson, so both cases end in the same IllegalArgumentException.
    val pauseParams = try {
        gson.fromJson(params, PauseDownloadsParams::class.java)
    } catch (e: JsonSyntaxException) {
        null
    } ?: throw IllegalArgumentException("No valid params provided")
    val issueIds = pauseParams.issueIds
    // A missing issueIds key and an empty array both fail here, so an empty result map is never
    // returned.
    require(!issueIds.isNullOrEmpty()) {
        "No issueIds provided"
    }
    return withContext(Dispatchers.IO) {
        // Each await finishes one id's lookup before the next id starts, so the lookups run in the
        // order the ids were sent.
        val results = issueIds.map { issueId ->
            // Look up the issue in the catalog first, then among the local preview issues
            val foundIssueFromCatalog = catalogRepository.getIssueById(issueId)
                .cast<Issue>()
                .map<IssueLookupResult> { IssueLookupResult.Found(issueId, it) }
            val foundIssueFromDb = catalogRepository.getPreviewIssueById(issueId)
                .map<IssueLookupResult> { IssueLookupResult.Found(issueId, it) }
            val fallback = Single.just<IssueLookupResult>(IssueLookupResult.NotFound(issueId))
            // The catalog is tried first and the preview issues only when it has nothing. The
            // fallback turns a miss in both places into NotFound instead of an error.
            foundIssueFromCatalog.switchIfEmpty(foundIssueFromDb).switchIfEmpty(fallback).await()
        }.map { result ->
            if (result is IssueLookupResult.Found) {
                // The async blocks start together. If one pause fails, awaitAll throws and the
                // whole call fails instead of reporting an error for that id.
                async {
                    issueContentManager
                        .pauseDownload(result.issue)
                        .await()
                    PauseDownloadResult.DownloadPaused(result.issueId)
                }
            } else async {
                PauseDownloadResult.Error(
                    result.issueId,
                    PauseDownloadError.NOT_FOUND
                )
            }
        }.awaitAll()
            .associate {
                // An id sent twice gives two results under the same key, and associate keeps only
                // the later one.
                when (it) {
                    is PauseDownloadResult.DownloadPaused -> it.issueId to IssuePauseResult(
                        true,
                        null
                    )
                    is PauseDownloadResult.Error -> it.issueId to IssuePauseResult(
                        false,
                        it.errorCode
                    )
                }
            }
        PauseDownloadsResult(results)
    }
}
