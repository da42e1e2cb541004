package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContent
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

internal class GraphQLCatalogRepository(
    private val apolloClient: ApolloClient,
    private val noCacheApolloClient: ApolloClient,
    private val queryProvider: CatalogQueryApi,
    private val catalogDatabase: CatalogDatabase,
    private val issueContentManager: Lazy<IssueStore>
) {
    /**
     * DAOs are created on first use, so building the repository does not touch the database.
     */
    private val issueDao by lazy { catalogDatabase.issueDao() }

    private val issueContentDao by lazy { catalogDatabase.issueContentDao() }

    private val previewIssueDao by lazy { catalogDatabase.previewIssueDao() }

    private fun insertIssue(issue: CatalogIssue) {
        issueDao.insert(
            IssueEntity(
                issue.id,
                issue.version,
                issue.issueMetadata,
                issue.app,
                issue.issue,
                issue.format,
                issue.publicationId,
                issue.issueDataSecretKey,
                issue.issueState,
                issue.previewState,
                issue.downloadState,
                issue.category,
                issue.webPublicationId,
                issue.subscriptionProductIds.toSet(),
                issue.hash
            )
        )
    }

    private fun insertIssueContent(content: CatalogIssueContent) {
        issueContentDao.insert(
            IssueContentEntity(
                content.id,
                content.contentHash,
                content.issueFile,
                content.policy,
                content.pathPrefix,
                content.size
            )
        )
    }

    private fun insertPreviewIssue(catalogPreviewIssue: CatalogPreviewIssue) {
        previewIssueDao.insert(
            PreviewIssueEntity(
                catalogPreviewIssue.id,
                catalogPreviewIssue.version,
                catalogPreviewIssue.previewMetadata,
                catalogPreviewIssue.webPreviewId,
                catalogPreviewIssue.hash
            )
        )
    }

    private fun insertPublication(publication: CatalogPublication) {
        catalogDatabase.publicationDao().insert(
            CatalogPublicationEntity(
                publication.id,
                publication.name,
                publication.availableSortCriterias,
                publication.issueSortCriteria,
                publication.issueSortOrder,
                publication.issueSubscriptionProductIds.toSet()
            )
        )
    }

    /**
     * Returns true only when exactly one flag is set; with none or several set it returns false.
     */
    private fun exactlyOne(vararg values: Boolean) = values.count { it } == 1

    /**
     * The local state is looked up under the issue id joined with the content path, so the same
     * content name under two issues resolves separately.
     */
    private fun resolveIssueFile(url: String, path: String, size: Int) =
        issueContentManager.value.getIssueContent(url.joinIds(path), size).toCatalogIssueState(path)

    fun getSubscriptionIssue(
        filter: SubscriptionFilter?,
        first: Int?,
        after: String?
    ) = queryProvider.getSubscriptionsQuery(filter?.toSubscriptionFilter(), first, after)
        .executeQuery(apolloClient, ApolloResponseFetchers.NETWORK_FIRST)
        .firstOrError()
        .map { data ->
            val connection = data.catalog.subscriptionsConnection
            // The query always selects this fragment, so a null here signals a schema mismatch and
            // throws NullPointerException inside the Single.
            val connectionFields = connection.fragments.connectionFields!!
            Page(
                connectionFields.pageInfo.hasNextPage,
                connectionFields.totalCount,
                connection.edges.lastOrNull()?.cursor ?: "",
                connection.edges.map { it.node.toCatalogSubscription() }
            )
        }

    fun getIssueByAlias(alias: String) = issueDao.findByAlias(alias)

    fun getIssueByExternalId(externalId: String) = issueDao.findByExternalId(externalId)

    fun getIssueById(issueId: String) = issueDao.findById(issueId)

    fun getAllIssues() = issueDao.observeAll()

    suspend fun loadAllIssues() = issueDao.getAll()

    fun getPreviewIssueById(previewIssueId: String) =
        previewIssueDao.findByIssueId(previewIssueId)

    fun getPreviewIssues() = previewIssueDao.observeAll()

    suspend fun loadPreviewIssues() = previewIssueDao.getAll()

    fun updateIssue(issue: CatalogIssue): Single<CatalogIssue> = Single.defer {
        // Publication goes in before the issue so the issue row can reference it. The whole
        // replace runs in one transaction so readers never see an issue with half its contents
        // swapped.
        catalogDatabase.runInTransaction(Runnable {
            insertPublication(issue.publication)
            insertIssue(issue)
            // Stored contents whose id is absent from the incoming list are collected and deleted,
            // and the remaining contents are then re-inserted. An issue with an empty contents
            // list therefore ends up with all its stored contents removed.
            val oldIssueContent = issueContentDao.findByIssueId(issue.id)
            // Contents that the issue no longer lists are removed
            val deleteSet = mutableListOf<IssueContentEntity>()
            oldIssueContent.forEach { content ->
                if (issue.contents.none { it.id == content.id }) {
                    deleteSet.add(content)
                }
            }
            issueContentDao.deleteAll(deleteSet)
            issue.contents.forEach { insertIssueContent(it) }
        })
        // This read happens after the transaction commits, so it returns the row as stored,
        // including any database-side mapping, rather than the passed-in object.
        issueDao.findById(issue.id).toSingle()
    }
        .subscribeOn(Schedulers.io())

    suspend fun updateIssues(issues: List<CatalogIssue>): List<CatalogIssue> {
        // A single transaction covers the whole batch, so a failure on any issue rolls back every
        // issue in the list.
        catalogDatabase.runInTransaction(Runnable {
            issues.forEach { issue ->
                insertPublication(issue.publication)
                insertIssue(issue)
                val oldIssueContent = issueContentDao.findByIssueId(issue.id)
                // Contents that the issue no longer lists are removed
                val deleteSet = mutableListOf<IssueContentEntity>()
                oldIssueContent.forEach { content ->
                    if (issue.contents.none { it.id == content.id }) {
                        deleteSet.add(content)
                    }
                }
                issueContentDao.deleteAll(deleteSet)
                issue.contents.forEach { insertIssueContent(it) }
            }
        })
        // The result comes from the database by id and may be ordered differently from the input,
        // since it is whatever getByIds returns.
        return issueDao.getByIds(issues.map { it.id })
    }

    fun updatePreviewIssue(previewIssue: CatalogPreviewIssue): Single<CatalogPreviewIssue> =
        Single.defer {
            catalogDatabase.runInTransaction(Runnable {
                // The parent issue and its publication are written first so the preview row has
                // both to refer to.
                insertPublication(previewIssue.issue.publication)
                insertIssue(previewIssue.issue)
                insertPreviewIssue(previewIssue)
                // Stale contents are found by preview id here, not issue id, so pruning only
                // touches content attached to this preview.
                val oldIssueContent = issueContentDao.findByPreviewIssueId(previewIssue.id)
                // Contents that the preview issue no longer lists are removed
                val deleteSet = mutableListOf<IssueContentEntity>()
                oldIssueContent.forEach { content ->
                    if (previewIssue.contents.none { it.id == content.id }) {
                        deleteSet.add(content)
                    }
                }
                issueContentDao.deleteAll(deleteSet)
                previewIssue.contents.forEach { insertIssueContent(it) }
            })
            previewIssueDao.findByIssueId(previewIssue.id).toSingle()
        }
            .subscribeOn(Schedulers.io())

    suspend fun updatePreviewIssues(previewIssues: List<CatalogPreviewIssue>): List<CatalogPreviewIssue> {
        // As with updateIssues, one failing preview rolls back the whole batch.
        catalogDatabase.runInTransaction(Runnable {
            previewIssues.forEach { preview ->
                insertPublication(preview.issue.publication)
                insertIssue(preview.issue)
                insertPreviewIssue(preview)
                val oldIssueContent = issueContentDao.findByPreviewIssueId(preview.id)
                // Contents that the preview issue no longer lists are removed
                val deleteSet = mutableListOf<IssueContentEntity>()
                oldIssueContent.forEach { content ->
                    if (preview.contents.none { it.id == content.id }) {
                        deleteSet.add(content)
                    }
                }
                issueContentDao.deleteAll(deleteSet)
                preview.contents.forEach { insertIssueContent(it) }
            }
        })
        return previewIssueDao.getByIds(previewIssues.map { it.id })
    }

    fun searchResults(
        phrase: String,
        useFuzzySearch: Boolean?,
        caseInsensitive: Boolean?,
        multiplePageResults: Boolean?,
        sortCriteria: SearchResultSortCriteria?,
        filter: IssueFilter?,
        first: Int?,
        after: String?
    ) = queryProvider.getSearchQuery(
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
            val connection = data.catalog.searchConnection
            val connectionFields = connection.fragments.connectionFields!!
            Page(
                connectionFields.pageInfo.hasNextPage,
                connectionFields.totalCount,
                connection.edges.lastOrNull()?.cursor ?: "",
                connection.edges.map { edge ->
                    val node = edge.node
                    val issue = node.issue
                    val metadata = issue.fragments.issueMetadataFields
                    // Content state is resolved locally per result from the stored download data,
                    // not taken from the server.
                    val issueState = resolveIssueFile(
                        issue.fragments.issueMetadataFields.id,
                        metadata.contentName,
                        metadata.contentVersion
                    )
                    val preview = issue.previewIssue
                    // Issues without a preview get a null preview state instead of a lookup.
                    val previewState = if (preview != null) {
                        val previewMetadata = preview.fragments.issuePreviewMetadataFields
                        // Preview content is keyed under the parent issue's id with the preview's
                        // own content name and version.
                        resolveIssueFile(
                            issue.fragments.issueMetadataFields.id,
                            previewMetadata.contentName,
                            previewMetadata.contentVersion
                        )
                    } else {
                        null
                    }
                    IssueSearchResult(
                        issue.toSearchIssue(issueState, previewState),
                        node.pages.items.map { item ->
                            PageHit(
                                item.page.id,
                                item.page.number,
                                item.page.label,
                                item.page.text,
                                item.page.thumbnail
                            )
                        }
                    )
                }
            )
        }

    companion object : m.c()

    fun sendGooglePlayReceipts(
        receipts: List<GooglePlayReceipt>
    ) = queryProvider.getGooglePlayReceiptsMutation(receipts)
        .executeMutation(apolloClient)
        .map { it.googlePlayReceipts }

    fun getAppCatalog(): Single<AppCatalogMetadata> = queryProvider.appCatalogQuery
        .executeQuery(apolloClient, ApolloResponseFetchers.NETWORK_FIRST)
        .firstOrError()
        .map { data ->
            AppCatalogMetadata(
                data.catalog.purchaseOptions.map { CatalogPurchaseOption.valueOf(it.rawValue) }
            )
        }

    fun checkSubscriptions(
        subscriptionCodes: Set<String>
    ) = queryProvider.getCheckSubscriptionCodesMutation(subscriptionCodes.toList())
        .executeMutation(apolloClient)
        .map { it.subscriptionCodes }

    fun clearCatalog() {
        // Only publications are cleared here; whether issues and contents go with them depends on
        // the database schema.
        catalogDatabase.publicationDao().clear()
    }

    fun deleteIssue(issueId: String) = issueDao.deleteById(issueId)

    fun deletePreviewIssue(issueId: String) =
        previewIssueDao.deleteByIssueId(issueId)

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
    ) = queryProvider.getCategoriesQuery(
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
                connection.edges.lastOrNull()?.cursor ?: "",
                connection.edges.map { edge ->
                    val issuesConnection = edge.node.issuesConnection
                    // Nested issues are only present when fetchIssuesWithin was requested; without
                    // them the category carries null rather than an empty page.
                    val issues = if (issuesConnection != null) {
                        val issuesConnectionFields = issuesConnection.fragments.connectionFields!!
                        Page(
                            issuesConnectionFields.pageInfo.hasNextPage,
                            issuesConnectionFields.totalCount,
                            issuesConnection.edges.lastOrNull()?.cursor ?: "",
                            issuesConnection.edges.map { issueEdge ->
                                val issue = issueEdge.node
                                val metadata = issue.fragments.issueMetadataFields
                                val issueId = issue.fragments.issueMetadataFields.id
                                val issueState = resolveIssueFile(
                                    issueId,
                                    metadata.contentName,
                                    metadata.contentVersion
                                )
                                val preview = issue.previewIssue
                                issue.toCategoryIssue(
                                    issueState,
                                    preview?.let {
                                        // The preview state is resolved only when a preview
                                        // exists, and it uses the parent issue's id as the key
                                        // prefix.
                                        resolveIssueFile(
                                            issueId,
                                            it.fragments.issuePreviewMetadataFields.contentName,
                                            it.fragments.issuePreviewMetadataFields.contentVersion
                                        )
                                    }
                                )
                            }
                        )
                    } else {
                        null
                    }
                    edge.node.toCatalogCategory(issues)
                }
            )
        }

    fun getIssueSyncQuery(
        externalIds: List<String>?,
        issueSortCriteria: String?
    ) = queryProvider.getIssueSyncQuery(
        IssueFilter(
            or = (externalIds ?: emptyList()).map { externalId ->
                IssueFilter(
                    id = StringFilter(
                        operation = StringOperation.EQUAL,
                        value = externalId
                    )
                )
            }
        ).toIssueFilter(),
        issueSortCriteria
    )
        .executeQuery(noCacheApolloClient, ApolloResponseFetchers.NETWORK_ONLY)
        .firstOrError()
        .map { it.catalog.issuesConnection }

    fun getIssues(
        filter: IssueFilter?,
        orders: List<IssueComparator>?,
        first: Int?,
        after: String?
    ) = queryProvider.getIssuesQuery(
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
                    val issue = edge.node
                    val metadata = issue.fragments.issueMetadataFields
                    val issueState = resolveIssueFile(
                        issue.fragments.issueMetadataFields.id,
                        metadata.contentName,
                        metadata.contentVersion
                    )
                    val preview = issue.previewIssue
                    issue.toListedIssue(
                        issueState,
                        preview?.let {
                            resolveIssueFile(
                                issue.fragments.issueMetadataFields.id,
                                it.fragments.issuePreviewMetadataFields.contentName,
                                it.fragments.issuePreviewMetadataFields.contentVersion
                            )
                        }
                    )
                }
            )
        }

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
    ) = queryProvider.getPublicationsQuery(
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
            val edges = connection.edges
            val connectionFields = connection.fragments.connectionFields!!
            Page(
                connectionFields.pageInfo.hasNextPage,
                connectionFields.totalCount,
                edges.lastOrNull()?.cursor ?: "",
                edges.map { edge ->
                    val issuesConnection = edge.node.issuesConnection
                    // The same rule as categories applies here: the issues page is null unless
                    // nested issues were fetched.
                    val issues = if (issuesConnection != null) {
                        val issuesConnectionFields = issuesConnection.fragments.connectionFields!!
                        Page(
                            issuesConnectionFields.pageInfo.hasNextPage,
                            issuesConnectionFields.totalCount,
                            issuesConnection.edges.lastOrNull()?.cursor ?: "",
                            issuesConnection.edges.map { issueEdge ->
                                val issue = issueEdge.node
                                val metadata = issue.fragments.issueMetadataFields
                                val issueId = issue.fragments.issueMetadataFields.id
                                val issueState = resolveIssueFile(
                                    issueId,
                                    metadata.contentName,
                                    metadata.contentVersion
                                )
                                val preview = issue.previewIssue
                                issue.toPublicationIssue(
                                    issueState,
                                    preview?.let {
                                        resolveIssueFile(
                                            issueId,
                                            it.fragments.issuePreviewMetadataFields.contentName,
                                            it.fragments.issuePreviewMetadataFields.contentVersion
                                        )
                                    }
                                )
                            }
                        )
                    } else {
                        null
                    }
                    edge.node.toCatalogPublication(issues)
                }
            )
        }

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
            // Each page resumes from the previous page's last edge cursor; the first request
            // passes null to start at the beginning. The loop ends only when the server reports no
            // next page.
            val page = getLocalIssues(issueSlugs, secretKeys, publicationIds, after, useCache).await()
            issues.addAll(page.items)
            // An empty page yields an empty cursor, not null, so a server that keeps setting
            // hasNextPage with no edges would repeat the same request indefinitely.
            after = page.endCursor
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
        // Exactly one of the three lists must be non-null. An empty list still counts as given and
        // produces a filter with no alternatives, while passing none or several throws
        // IllegalArgumentException.
        require(
            exactlyOne(
                issueSlugs != null,
                secretKeys != null,
                publicationIds != null
            )
        ) { "Parameters are mutually exclusive" }
        // The alternatives are OR-combined, so two slugs give two id EQUAL filters and match
        // issues having either id. Because only one list is non-null, only one of the three maps
        // contributes entries.
        val issueFilter = IssueFilter(
            or =
                issueSlugs.orEmpty().map<String, IssueFilter> {
                    IssueFilter(id = StringFilter(operation = StringOperation.EQUAL, value = it))
                } +
                    secretKeys.orEmpty().map<String, IssueFilter> {
                        IssueFilter(
                            dataSecretKey = StringFilter(
                                operation = StringOperation.EQUAL,
                                value = it
                            )
                        )
                    } +
                    publicationIds.orEmpty().map<String, IssueFilter> {
                        IssueFilter(
                            publicationId = StringFilter(
                                operation = StringOperation.EQUAL,
                                value = it
                            )
                        )
                    }
        )
        // Without the cache the network is always queried
        val client = if (useCache) apolloClient else noCacheApolloClient
        // NETWORK_ONLY with the no-cache client keeps both the request and the stored response out
        // of the normalized cache, so a refresh sees current server data.
        val responseFetcher = if (useCache) {
            ApolloResponseFetchers.NETWORK_FIRST
        } else {
            ApolloResponseFetchers.NETWORK_ONLY
        }
        return queryProvider.getLocalIssuesQuery(issueFilter.toIssueFilter(), after = after)
            .executeQuery(client, responseFetcher)
            .firstOrError()
            .map { data ->
                val connection = data.catalog.issuesConnection
                val connectionFields = connection.fragments.connectionFields!!
                Page(
                    connectionFields.pageInfo.hasNextPage,
                    connectionFields.totalCount,
                    connection.edges.lastOrNull()?.cursor ?: "",
                    connection.edges.map { edge ->
                        val issue = edge.node.toLocalIssue()
                        val preview = edge.node.previewIssue
                        // The preview is built from the already-mapped issue, so it references the
                        // same object that is returned.
                        issue.previewIssue = preview?.toCatalogPreviewIssue(issue)
                        issue
                    }
                )
            }
    }
}
