/*
 * Keeps a local Room catalog of issues, preview issues, their contents and publications in step
 * with a GraphQL catalog service, and maps paged GraphQL results into Page objects for callers.
 * Network reads go through an ApolloClient with Rx chains that take the first emission and map it,
 * while local reads and writes go through DAOs taken lazily from the CatalogDatabase. The update
 * methods write a publication, an issue, an optional preview and the content rows in one
 * transaction, then read the stored rows back. Listing queries also ask IssueStore for the local
 * file state of each issue and its preview, using the publication id, item id and version.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContent
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContent2
import com.raltalor.purple.android.catalog.db.catalog.CatalogPreviewIssue
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublication
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationEntity
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.db.catalog.IssueContentEntity
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssueEntity
import com.raltalor.purple.android.catalog.type.GooglePlayReceipt
import com.raltalor.purple.android.analytics.IssueStore
import com.raltalor.purple.android.kiosk.purple.model.joinIds
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import mu.KLogging

/**
 * Holds two Apollo clients: one used with the normal cache policy, and one used when a query must
 * go to the network only. The IssueStore is wrapped in Lazy, so it is only created the first time
 * a file state is needed.
 */
internal class GraphQLCatalogRepository(
    private val apolloClient: ApolloClient,
    private val noCacheApolloClient: ApolloClient,
    private val queryProvider: CatalogQueryApi,
    private val catalogDatabase: CatalogDatabase,
    private val issueContentManager: Lazy<IssueStore>
) {
    /**
     * The DAO is resolved on first use, so building the repository does not touch the database;
     * the same holds for the two DAOs below.
     */
    private val issueDao by lazy { catalogDatabase.issueDao }

    private val issueContentDao by lazy { catalogDatabase.issueContentDao }

    private val previewIssueDao by lazy { catalogDatabase.previewIssueDao }

    /**
     * Copies the CatalogIssue fields into an IssueEntity by position, so this argument order must
     * match the entity constructor. The publication info and the content list are not copied here;
     * callers write them separately.
     */
    private fun insertIssue(issue: CatalogIssue) {
        issueDao.upsert(
            IssueEntity(
                issue.id,
                issue.version,
                issue.name,
                issue.subtitle,
                issue.description,
                issue.size,
                issue.date,
                issue.productId,
                issue.isVisible,
                issue.isPurchased,
                issue.purchasedBy,
                issue.isComingSoon,
                issue.isDeleteOnLogout,
                issue.metadata,
                issue.subtitle2
            )
        )
    }

    /**
     * The content row carries both issueId and previewIssueId, which is how the update methods
     * later find contents for an issue or for a preview.
     */
    private fun insertIssueContent(content: CatalogIssueContent2) {
        issueContentDao.upsert(
            IssueContentEntity(
                content.id,
                content.url,
                content.contentLength,
                content.type,
                content.issueId,
                content.previewIssueId
            )
        )
    }

    /**
     * Writes only the preview row itself; its issue, publication and contents are written by the
     * caller within the same transaction.
     */
    private fun insertPreviewIssue(catalogPreviewIssue: CatalogPreviewIssue) {
        previewIssueDao.upsert(
            PreviewIssueEntity(
                catalogPreviewIssue.id,
                catalogPreviewIssue.version,
                catalogPreviewIssue.size,
                catalogPreviewIssue.issueId,
                catalogPreviewIssue.publicationId
            )
        )
    }

    /**
     * Unlike the other DAOs, publicationDao is read from the database on every call rather than
     * cached in a lazy field.
     */
    private fun insertPublication(publication: CatalogPublication) {
        catalogDatabase.publicationDao.upsert(
            CatalogPublicationEntity(
                publication.id,
                publication.name,
                publication.type,
                publication.isTocPageLabelsEnabled,
                publication.tocStyle,
                publication.attributes
            )
        )
    }

    /**
     * Counts the true flags. For example, (true, false, false) gives 1 and passes; (true, true,
     * false) gives 2 and all-false gives 0, and both fail.
     */
    private fun exactlyOne(vararg values: Boolean) = values.count { it } == 1

    /**
     * Joins the first two arguments with joinIds to form the IssueStore key, asks for the state at
     * the given size, then converts that state while passing the item path along. Callers pass the
     * publication id, the issue or preview id and the version.
     */
    private fun resolveIssueFile(url: String, path: String, size: Int) =
        issueContentManager.value.getIssueState(url.joinIds(path), size).toCatalogIssueState(path)

    /**
     * Maps nullable arguments straight through, so a null filter leaves the subscription query
     * unfiltered on that side.
     */
    fun getSubscriptionIssue(
        filter: SubscriptionFilter?,
        first: Int?,
        after: String?
    ) = queryProvider.getSortedIssues(filter?.toSubscriptionFilter(), first, after)
        .executeQuery(apolloClient, ApolloResponseFetchers.NETWORK_FIRST)
        .firstOrError()
        .map { data ->
            val connection = data.catalog.subscriptionsConnection
            // The non-null assertion throws inside map when the fragment is missing, and the
            // Single then fails with that exception instead of emitting a page.
            val connectionFields = connection.fragments.connectionFields!!
            // The page cursor is the cursor of the last edge, or an empty string when there are no
            // edges; callers feed it back as the after argument to fetch the next page.
            Page(
                connectionFields.pageInfo.hasNextPage,
                connectionFields.totalCount,
                connection.edges.lastOrNull()?.cursor ?: "",
                connection.edges.map { it.subscription.toCatalogSubscription() }
            )
        }

    fun getIssueByAlias(alias: String) = issueDao.findByAlias(alias)

    fun getIssueByExternalId(externalId: String) = issueDao.findByExternalId(externalId)

    fun getIssueById(issueId: String) = issueDao.findById(issueId)

    fun getAllIssues() = issueDao.observeAll()

    /**
     * Hands the current continuation to the DAO call, which either returns the list at once or
     * resumes the coroutine when the read finishes.
     */
    suspend fun loadAllIssues(): List<CatalogIssue> = suspendCoroutineUninterceptedOrReturn { issueDao.getAll(it) }

    fun getPreviewIssueById(previewIssueId: String) =
        previewIssueDao.findByIssueId(previewIssueId)

    fun getPreviewIssues() = previewIssueDao.observeAll()

    suspend fun loadPreviewIssues(): List<CatalogPreviewIssue> = suspendCoroutineUninterceptedOrReturn { previewIssueDao.getAll(it) }

    /**
     * Wrapped in defer, so the transaction runs on each subscription, on the IO scheduler, rather
     * than when this method is called.
     */
    fun updateIssue(issue: CatalogIssue): Single<CatalogIssue> = Single.defer {
        // Running all writes in one transaction means readers never see the issue updated while
        // its old contents are still present.
        catalogDatabase.runInTransaction(Runnable {
            insertPublication(issue.info)
            insertIssue(issue)
            // Contents are matched by id. If stored contents are {a, b, c} and the issue now lists
            // {b, d}, then a and c are deleted and b and d are upserted.
            val oldIssueContent = issueContentDao.findByIssueId(issue.id)
            // Contents that the issue no longer lists are removed
            val deleteSet = mutableListOf<IssueContentEntity>()
            oldIssueContent.forEach { content ->
                if (issue.issueContents.none { it.id == content.id }) {
                    deleteSet.add(content)
                }
            }
            issueContentDao.deleteAll(deleteSet)
            issue.issueContents.forEach { insertIssueContent(it) }
        })
        // Reads the row back after the transaction has completed, so the emitted issue reflects
        // what was stored rather than the argument.
        issueDao.findById(issue.id).toSingle()
    }
        .subscribeOn(Schedulers.io())

    /**
     * Does the same work as updateIssue for a whole list, but in a single transaction on the IO
     * dispatcher, so either every issue is written or none is.
     */
    suspend fun updateIssues(issues: List<CatalogIssue>): List<CatalogIssue> {
        withContext(Dispatchers.IO) { catalogDatabase.runInTransaction(Runnable {
            issues.forEach { issue ->
                insertPublication(issue.info)
                insertIssue(issue)
                val oldIssueContent = issueContentDao.findByIssueId(issue.id)
                // Contents that the issue no longer lists are removed
                val deleteSet = mutableListOf<IssueContentEntity>()
                oldIssueContent.forEach { content ->
                    if (issue.issueContents.none { it.id == content.id }) {
                        deleteSet.add(content)
                    }
                }
                issueContentDao.deleteAll(deleteSet)
                issue.issueContents.forEach { insertIssueContent(it) }
            }
        }) }
        // The read happens only after withContext returns, that is, after the transaction has
        // finished, and it loads all written issues by their ids.
        return suspendCoroutineUninterceptedOrReturn { issueDao.getByIds(issues.map { it.id }, it) }
    }

    /**
     * The preview's parent issue and its publication are upserted as well, so the preview row is
     * stored together with the issue it belongs to.
     */
    fun updatePreviewIssue(previewIssue: CatalogPreviewIssue): Single<CatalogPreviewIssue> =
        Single.defer {
            catalogDatabase.runInTransaction(Runnable {
                insertPublication(previewIssue.issue.info)
                insertIssue(previewIssue.issue)
                insertPreviewIssue(previewIssue)
                // Stored contents are looked up by preview id here, not by issue id, so only
                // contents attached to this preview are candidates for deletion.
                val oldIssueContent = issueContentDao.findByPreviewIssueId(previewIssue.id)
                // Contents that the preview issue no longer lists are removed
                val deleteSet = mutableListOf<IssueContentEntity>()
                oldIssueContent.forEach { content ->
                    if (previewIssue.issueContents.none { it.id == content.id }) {
                        deleteSet.add(content)
                    }
                }
                issueContentDao.deleteAll(deleteSet)
                previewIssue.issueContents.forEach { insertIssueContent(it) }
            })
            // Like updateIssue, this reads back after the transaction, passing the preview's own
            // id.
            previewIssueDao.findByIssueId(previewIssue.id).toSingle()
        }
            .subscribeOn(Schedulers.io())

    /**
     * The list version of updatePreviewIssue, with all previews written in one transaction and
     * read back after it ends.
     */
    suspend fun updatePreviewIssues(previewIssues: List<CatalogPreviewIssue>): List<CatalogPreviewIssue> {
        withContext(Dispatchers.IO) { catalogDatabase.runInTransaction(Runnable {
            previewIssues.forEach { preview ->
                insertPublication(preview.issue.info)
                insertIssue(preview.issue)
                insertPreviewIssue(preview)
                val oldIssueContent = issueContentDao.findByPreviewIssueId(preview.id)
                // Contents that the preview issue no longer lists are removed
                val deleteSet = mutableListOf<IssueContentEntity>()
                oldIssueContent.forEach { content ->
                    if (preview.issueContents.none { it.id == content.id }) {
                        deleteSet.add(content)
                    }
                }
                issueContentDao.deleteAll(deleteSet)
                preview.issueContents.forEach { insertIssueContent(it) }
            }
        }) }
        return suspendCoroutineUninterceptedOrReturn { previewIssueDao.getByIds(previewIssues.map { it.id }, it) }
    }

    /**
     * Nullable options are converted only when present; a null sort or filter is sent as null.
     */
    fun searchResults(
        phrase: String,
        useFuzzySearch: Boolean?,
        caseInsensitive: Boolean?,
        multiplePageResults: Boolean?,
        sortCriteria: SearchResultSortCriteria?,
        filter: IssueFilter?,
        first: Int?,
        after: String?
    ) = queryProvider.searchResults(
        phrase,
        useFuzzySearch,
        caseInsensitive,
        multiplePageResults,
        sortCriteria?.toSearchResultSortCriteria(),
        filter?.toIssueFilter(),
        first,
        after
    )
        .executeQuery(apolloClient, ApolloResponseFetchers.NETWORK_FIRST)
        .firstOrError()
        .map { data ->
            val connection = data.catalog.issueSearchConnection
            // A missing connection fragment makes the non-null assertion throw, which fails the
            // returned Single.
            val connectionFields = connection.fragments.connectionFields!!
            Page(
                connectionFields.pageInfo.hasNextPage,
                connectionFields.totalCount,
                connection.edges.lastOrNull()?.cursor ?: "",
                connection.edges.map { edge ->
                    val node = edge.issueSearchResult
                    val issue = node.issue
                    val metadata = issue.fragments.issueMetadataFields
                    // File state is looked up for every result, so each mapped search hit costs
                    // one IssueStore call, plus one more when a preview is present.
                    val issueState = resolveIssueFile(
                        metadata.publicationId,
                        metadata.id,
                        metadata.version
                    )
                    val preview = issue.preview
                    // A preview state is only resolved when the issue has a preview; otherwise
                    // null is passed on.
                    val previewState = if (preview != null) {
                        val previewMetadata = preview.fragments.issuePreviewMetadataFields
                        resolveIssueFile(
                            metadata.publicationId,
                            previewMetadata.id,
                            previewMetadata.version
                        )
                    } else {
                        null
                    }
                    // Each search result keeps its page hits in the order the pages connection
                    // lists them, with excerpt, index, number, label and title copied as they are.
                    IssueSearchResult(
                        issue.toSearchIssue(issueState, previewState),
                        node.pagesConnection.edges.map { item ->
                            PageHit(
                                item.pageHit.excerpt,
                                item.pageHit.pageIndex,
                                item.pageHit.pageNumber,
                                item.pageHit.pageLabel,
                                item.pageHit.pageTitle
                            )
                        }
                    )
                }
            )
        }

    /**
     * Gives the class a logger through the KLogging companion.
     */
    companion object : KLogging()

    /**
     * Uses executeMutation rather than executeQuery, so no response fetcher policy is chosen here,
     * and emits the googlePlayReceipts field of the result.
     */
    fun sendGooglePlayReceipts(
        receipts: List<GooglePlayReceipt>
    ) = queryProvider.getMultipleIssues(receipts)
        .executeMutation(apolloClient)
        .map { it.googlePlayReceipts }

    /**
     * valueOf throws IllegalArgumentException for a raw value that has no matching
     * CatalogPurchaseOption constant, and that failure ends the Single with an error.
     */
    fun getAppCatalog(): Single<AppCatalogMetadata> = queryProvider.config
        .executeQuery(apolloClient, ApolloResponseFetchers.NETWORK_FIRST)
        .firstOrError()
        .map { data ->
            AppCatalogMetadata(
                data.catalog.activePurchases.map { CatalogPurchaseOption.valueOf(it.rawValue) }
            )
        }

    /**
     * The set becomes a list in the set's iteration order before it is sent.
     */
    fun checkSubscriptions(
        subscriptionCodes: Set<String>
    ) = queryProvider.getPublicationsByIds(subscriptionCodes.toList())
        .executeMutation(apolloClient)
        .map { it.subscriptionCodes }

    /**
     * Only the publication table is cleared here directly.
     */
    fun clearCatalog() {
        catalogDatabase.publicationDao.clear()
    }

    fun deleteIssue(issueId: String) = issueDao.deleteById(issueId)

    fun deletePreviewIssue(issueId: String) =
        previewIssueDao.deleteByIssueId(issueId)

    /**
     * The outer page covers categories, and each category can carry a nested page of issues when
     * the response includes an issues connection.
     */
    fun getCategories(
        filters: CategoryFilter?,
        orders: List<CategoryComparator>?,
        first: Int?,
        after: String?,
        fetchIssuesWithin: Boolean,
        issueFilter: IssueFilter?,
        issueOrder: List<IssueComparator>?,
        issueFirst: Int?,
        issueAfter: String?
    ) = queryProvider.getFilteredIssues(
        filters?.toCategoryFilter(),
        orders?.map { it.toCategoryComparator() },
        first,
        after,
        fetchIssuesWithin,
        issueFilter?.toIssueFilter(),
        issueOrder?.map { it.toIssueComparator() },
        issueFirst,
        issueAfter
    )
        .executeQuery(apolloClient, ApolloResponseFetchers.NETWORK_FIRST)
        .firstOrError()
        .map { data ->
            val connection = data.catalog.categoriesConnection
            val connectionFields = connection.fragments.connectionFields!!
            Page(
                connectionFields.pageInfo.hasNextPage,
                connectionFields.totalCount,
                connection.categoryEdges.lastOrNull()?.cursor ?: "",
                connection.categoryEdges.map { edge ->
                    val issuesConnection = edge.category.issuesConnection
                    // A category without an issues connection gets a null issues page instead of
                    // an empty one.
                    val issues = if (issuesConnection != null) {
                        val issuesConnectionFields = issuesConnection.fragments.connectionFields!!
                        Page(
                            issuesConnectionFields.pageInfo.hasNextPage,
                            issuesConnectionFields.totalCount,
                            issuesConnection.issueEdges.lastOrNull()?.cursor ?: "",
                            issuesConnection.issueEdges.map { issueEdge ->
                                val issue = issueEdge.issue
                                val metadata = issue.fragments.issueMetadataFields
                                val issueId = issue.fragments.issueMetadataFields.id
                                // Issue and preview states are resolved under the issue's
                                // publication id, so a preview is looked up with its own id and
                                // version but its parent issue's publication.
                                val issueState = resolveIssueFile(
                                    metadata.publicationId,
                                    issueId,
                                    metadata.version
                                )
                                val preview = issue.preview
                                issue.toCategoryIssue(
                                    issueState,
                                    preview?.let {
                                        resolveIssueFile(
                                            metadata.publicationId,
                                            it.fragments.issuePreviewMetadataFields.id,
                                            it.fragments.issuePreviewMetadataFields.version
                                        )
                                    }
                                )
                            }
                        )
                    } else {
                        null
                    }
                    // The category is mapped last, once its nested issue page, or null, is ready.
                    edge.category.toCatalogCategory(issues)
                }
            )
        }

    /**
     * Builds one outer IssueFilter whose second argument holds one sub-filter per external id,
     * each with an EQUAL string filter in the third slot. A null list gives an empty sub-filter
     * list.
     */
    fun getIssueSyncQuery(
        externalIds: List<String>?,
        issueSortCriteria: String?
    ) = queryProvider.getIssueByKey(
        IssueFilter(
            null, (externalIds ?: emptyList()).map { externalId ->
                IssueFilter(
                    null, null, StringFilter(
                        false, StringOperation.EQUAL,
                        externalId
                    ), null, null, null, null, null, null, null, null, null
                )
            }, null, null, null, null, null, null, null, null, null, null
        ).toIssueFilter(),
        issueSortCriteria
    )
        .executeQuery(noCacheApolloClient, ApolloResponseFetchers.NETWORK_ONLY)
        .firstOrError()
        .map { it.catalog.issuesConnection }

    /**
     * Maps one page of issues and attaches the local file state of each issue and its optional
     * preview.
     */
    fun getIssues(
        filter: IssueFilter?,
        orders: List<IssueComparator>?,
        first: Int?,
        after: String?
    ) = queryProvider.getPublications(
        filter?.toIssueFilter(),
        orders?.map { it.toIssueComparator() },
        first,
        after
    )
        .executeQuery(apolloClient, ApolloResponseFetchers.NETWORK_FIRST)
        .firstOrError()
        .map { data ->
            val connection = data.catalog.issuesConnection
            val connectionFields = connection.fragments.connectionFields!!
            Page(
                connectionFields.pageInfo.hasNextPage,
                connectionFields.totalCount,
                connection.edges.lastOrNull()?.cursor ?: "",
                connection.edges.map { edge ->
                    val issue = edge.issue
                    val metadata = issue.fragments.issueMetadataFields
                    // The issue's state uses its own id and version; the preview below shares the
                    // issue's publication id.
                    val issueState = resolveIssueFile(
                        metadata.publicationId,
                        metadata.id,
                        metadata.version
                    )
                    val preview = issue.preview
                    issue.toListedIssue(
                        issueState,
                        preview?.let {
                            resolveIssueFile(
                                metadata.publicationId,
                                it.fragments.issuePreviewMetadataFields.id,
                                it.fragments.issuePreviewMetadataFields.version
                            )
                        }
                    )
                }
            )
        }

    /**
     * Mirrors getCategories for publications: an outer publication page with an optional nested
     * issue page per publication.
     */
    fun getPublications(
        filter: PublicationFilter?,
        orders: List<PublicationComparator>?,
        first: Int?,
        after: String?,
        fetchIssuesWithin: Boolean,
        issueFilter: IssueFilter?,
        issueOrder: List<IssueComparator>?,
        issueFirst: Int?,
        issueAfter: String?
    ) = queryProvider.getSortedFilteredIssues(
        filter?.toPublicationFilter(),
        orders?.map { it.toPublicationComparator() },
        first,
        after,
        fetchIssuesWithin,
        issueFilter?.toIssueFilter(),
        issueOrder?.map { it.toIssueComparator() },
        issueFirst,
        issueAfter
    )
        .executeQuery(apolloClient, ApolloResponseFetchers.NETWORK_FIRST)
        .firstOrError()
        .map { data ->
            val connection = data.catalog.publicationsConnection
            val edges = connection.publicationEdges
            val connectionFields = connection.fragments.connectionFields!!
            Page(
                connectionFields.pageInfo.hasNextPage,
                connectionFields.totalCount,
                edges.lastOrNull()?.cursor ?: "",
                edges.map { edge ->
                    val issuesConnection = edge.publication.issuesConnection
                    // A publication whose issues connection is absent gets null rather than an
                    // empty page.
                    val issues = if (issuesConnection != null) {
                        val issuesConnectionFields = issuesConnection.fragments.connectionFields!!
                        Page(
                            issuesConnectionFields.pageInfo.hasNextPage,
                            issuesConnectionFields.totalCount,
                            issuesConnection.issueEdges.lastOrNull()?.cursor ?: "",
                            issuesConnection.issueEdges.map { issueEdge ->
                                val issue = issueEdge.issue
                                val metadata = issue.fragments.issueMetadataFields
                                val issueId = issue.fragments.issueMetadataFields.id
                                val issueState = resolveIssueFile(
                                    metadata.publicationId,
                                    issueId,
                                    metadata.version
                                )
                                val preview = issue.preview
                                issue.toPublicationIssue(
                                    issueState,
                                    preview?.let {
                                        resolveIssueFile(
                                            metadata.publicationId,
                                            it.fragments.issuePreviewMetadataFields.id,
                                            it.fragments.issuePreviewMetadataFields.version
                                        )
                                    }
                                )
                            }
                        )
                    } else {
                        null
                    }
                    edge.publication.toCatalogPublication(issues)
                }
            )
        }

    /**
     * Runs on the IO dispatcher and keeps requesting pages until the server reports no next page,
     * then returns every issue in the order the pages arrived.
     */
    suspend fun getLocalIssueDetails(
        issueSlugs: List<String>? = null,
        secretKeys: List<String>? = null,
        publicationIds: List<String>? = null,
        useCache: Boolean = true
    ): List<CatalogIssue> = withContext(Dispatchers.IO) {
        val issues = ArrayList<CatalogIssue>()
        var after: String? = null
        // Follows the cursor until all pages have been loaded
        do {
            // The first request has a null cursor. For three pages whose hasNextPage values are
            // true, true and false, this makes three requests and stops after the third.
            val page = getLocalIssues(issueSlugs, secretKeys, publicationIds, after, useCache).await()
            issues.addAll(page.nodes)
            // The cursor of each page becomes the after argument of the next request.
            after = page.cursor
        } while (page.hasNextPage)
        issues
    }

    fun getLocalIssues(
        issueSlugs: List<String>? = null,
        secretKeys: List<String>? = null,
        publicationIds: List<String>? = null,
        after: String? = null,
        useCache: Boolean = true
    ): Single<Page<CatalogIssue>> {
        // The check runs when the method is called, before any Single exists, so a wrong mix of
        // arguments throws IllegalArgumentException to the caller instead of failing the Single.
        require(
            exactlyOne(
                issueSlugs != null,
                secretKeys != null,
                publicationIds != null
            )
        ) { "Parameters are mutually exclusive" }
        // Because exactly one list is non-null, only that list adds sub-filters; the other two
        // contribute nothing through orEmpty. Slugs go in the third slot, secret keys in the
        // fifth, and publication ids in a PublicationFilter in the ninth slot.
        val issueFilter = IssueFilter(
            null,
                issueSlugs.orEmpty().map<String, IssueFilter> {
                    IssueFilter(null, null, StringFilter(false, StringOperation.EQUAL, it), null, null, null, null, null, null, null, null, null)
                } +
                    secretKeys.orEmpty().map<String, IssueFilter> {
                        IssueFilter(
                            null, null, null, null, StringFilter(
                                false, StringOperation.EQUAL,
                                it
                            ), null, null, null, null, null, null, null
                        )
                    } +
                    publicationIds.orEmpty().map<String, IssueFilter> {
                        IssueFilter(
                            null, null, null, null, null, null, null, null, PublicationFilter(null, null, StringFilter(
                                false, StringOperation.EQUAL,
                                it
                            ), null, null), null, null, null
                        )
                    },
            null, null, null, null, null, null, null, null, null, null
        )
        // Without the cache the network is always queried
        val client = if (useCache) apolloClient else noCacheApolloClient
        // NETWORK_FIRST can fall back to cached data when the network fails, while NETWORK_ONLY
        // never reads the cache.
        val responseFetcher = if (useCache) {
            ApolloResponseFetchers.NETWORK_FIRST
        } else {
            ApolloResponseFetchers.NETWORK_ONLY
        }
        // No sort is sent, only the filter and the page cursor.
        return queryProvider.getLocalIssueDetailsQuery(issueFilter.toIssueFilter(), null, after)
            .executeQuery(client, responseFetcher)
            .firstOrError()
            .map { data ->
                val connection = data.catalog.issuesConnection
                // A missing connection fragment fails the Single through the non-null assertion,
                // which also ends the paging loop in getLocalIssueDetails with that error.
                val connectionFields = connection.fragments.connectionFields!!
                Page(
                    connectionFields.pageInfo.hasNextPage,
                    connectionFields.totalCount,
                    connection.edges.lastOrNull()?.cursor ?: "",
                    connection.edges.map { edge ->
                        val issue = edge.node.toLocalIssue()
                        val preview = edge.node.preview
                        // The preview is set on the issue afterwards; an issue without a preview
                        // gets null.
                        issue.preview = preview?.toCatalogPreviewIssue(issue)
                        issue
                    }
                )
            }
    }
}
