/*
 * Implements IssueApi on top of GraphQLCatalogRepository, turning repository results into RxJava
 * Maybe and Single values of Issue. Local lookups by alias or external id go straight to the
 * repository. Single-issue "remote" loads read a page of stored catalog issues on the io scheduler
 * and pass its first node to updateIssue. The batch load fetches details in a blocking coroutine,
 * then refreshes each entry in order as a preview or a full issue, dropping the rest.
 */
package com.raltalor.purple.android.kiosk.purple

import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.catalog.graphql.Page
import com.raltalor.purple.android.kiosk.purple.model.Issue
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Callable

internal class CatalogDownloadableIssueService (private val graphQLCatalogRepository: GraphQLCatalogRepository) :
    IssueApi {

    override fun loadRemoteIssueByAlias(alias: String): Maybe<Issue> {
        // Only the first node of the page is used; an empty page gives an empty Maybe, so callers
        // see completion without a value rather than an error.
        return graphQLCatalogRepository.getLocalIssues(issueSlugs = listOf(alias))
            .subscribeOn(Schedulers.io())
            .flatMapMaybe { page: Page<CatalogIssue> ->
                val databaseIssue = page.nodes.firstOrNull()

                if (databaseIssue != null) {
                    graphQLCatalogRepository.updateIssue(databaseIssue)
                            .toMaybe()
                            .cast(Issue::class.java)
                } else {
                    Maybe.empty()
                }
            }
    }

    override fun fetchIssue(issueId: String): Maybe<Issue> {
        // The preview lookup is only subscribed when the full-issue lookup completes empty, though
        // getPreviewIssueById itself is called when this chain is built.
        return graphQLCatalogRepository.getIssueById(issueId)
            .cast(Issue::class.java)
            .switchIfEmpty(graphQLCatalogRepository.getPreviewIssueById(issueId))
    }

    override fun findLocalIssueByAlias(alias: String): Maybe<Issue> {
        return graphQLCatalogRepository.getIssueByAlias(alias).cast(Issue::class.java)
    }

    override fun findLocalIssueByExternalId(externalId: String): Maybe<Issue> {
        return graphQLCatalogRepository.getIssueByExternalId(
            externalId
        ).cast(Issue::class.java)
    }

    override fun loadRemoteIssueByExternalId(externalId: String): Maybe<Issue> {
        // Same flow as the alias load, except the external id is matched through secretKeys
        // instead of issueSlugs.
        return graphQLCatalogRepository.getLocalIssues(secretKeys = listOf(externalId))
            .subscribeOn(Schedulers.io())
            .flatMapMaybe { page: Page<CatalogIssue> ->
                val databaseIssue = page.nodes.firstOrNull()

                if (databaseIssue != null) {
                    graphQLCatalogRepository.updateIssue(databaseIssue)
                            .toMaybe()
                            .cast(Issue::class.java)
                } else {
                    Maybe.empty()
                }
            }
    }

    override fun loadRemoteIssues(issueIds: List<String>): Single<List<Issue>> {
        // concatMapMaybe keeps input order and refreshes one issue at a time; entries whose Maybe
        // is empty are dropped, so for ids [a, b] where b is neither a requested preview with
        // content nor a purchased issue with content, the list holds only a's result.
        return Single.fromCallable(ListIssuesCallable(issueIds))
            .subscribeOn(Schedulers.io())
            .flattenAsFlowable(IssueListIdentity)
            .concatMapMaybe(Function { databaseCatalogIssue: CatalogIssue ->
                val maybeIssue: Maybe<out Issue>
                val previewIssue = databaseCatalogIssue.preview

                // A requested preview with content is refreshed as preview, a purchased issue with content as full issue
                if (previewIssue != null && issueIds.contains(previewIssue.id) && previewIssue.issueContents.isNotEmpty()) {
                    maybeIssue =
                        graphQLCatalogRepository.updatePreviewIssue(previewIssue).toMaybe()
                            .cast(Issue::class.java)
                } else if (databaseCatalogIssue.isPurchased && databaseCatalogIssue.issueContents.isNotEmpty()) {
                    maybeIssue =
                        graphQLCatalogRepository.updateIssue(databaseCatalogIssue).toMaybe()
                            .cast(Issue::class.java)
                } else {
                    maybeIssue = Maybe.empty()
                }

                maybeIssue
            })
            .toList()
    }

    /**
     * Inner, so it can reach the repository; runBlocking ties up the calling thread until the
     * suspend call returns, which is why the Single subscribes on the io scheduler.
     */
    private inner class ListIssuesCallable(private val issueIds: List<String>) :
        Callable<List<CatalogIssue>> {

        @Throws(InterruptedException::class)
        override fun call(): List<CatalogIssue> {
            return runBlocking {
                graphQLCatalogRepository.getLocalIssueDetails(
                    issueSlugs = issueIds,
                    useCache = true
                )
            }
        }
    }

    /**
     * Returns the list unchanged, so flattenAsFlowable emits each CatalogIssue on its own.
     */
    private object IssueListIdentity :
        Function<List<CatalogIssue>, List<CatalogIssue>> {
        override fun apply(issues: List<CatalogIssue>) = issues
    }
}
