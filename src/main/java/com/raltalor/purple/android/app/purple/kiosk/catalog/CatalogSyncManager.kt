/*
 * Refreshes the stored GraphQL catalog in one blocking pass: it lists all issues, fetches their
 * details by id without using the cache, then writes the issues and after them the previews those
 * details carry.
 */
package com.raltalor.purple.android.app.purple.kiosk.catalog

import android.app.Application
import com.raltalor.purple.android.analytics.IssueActionsHost
import com.raltalor.purple.android.analytics.IssueController
import com.raltalor.purple.android.analytics.IssueStore
import com.raltalor.purple.android.analytics.billing.BillingClient
import com.raltalor.purple.android.catalog.db.KioskDatabase
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.migration.PersistentDataService
import javax.inject.Provider
import kotlinx.coroutines.runBlocking

/**
 * The catalog synchronizer of the GraphQL catalog (HTML storefront): it refreshes every issue and preview issue
 * stored in the catalog database from the catalog server.
 */
internal class CatalogSyncManager(
    private val application: Application,
    private val graphQLCatalogRepository: GraphQLCatalogRepository,
    private val billingClient: BillingClient,
    private val issueActionsHost: IssueActionsHost,
    private val issueController: IssueController,
    private val issueStore: IssueStore,
    private val catalogDatabase: CatalogDatabase,
    private val persistentDataService: PersistentDataService,
    private val kioskDatabaseProvider: Provider<KioskDatabase>
) : CatalogSynchronizer {

    /**
     * runBlocking lets the suspending repository calls serve the blocking synchronize() contract;
     * an exception from any step leaves synchronize() and skips the steps after it.
     */
    override fun synchronize() = runBlocking {
        val ids = graphQLCatalogRepository.loadAllIssues().map { it.id }
        val issues = graphQLCatalogRepository.getLocalIssueDetails(issueSlugs = ids, useCache = false)
        graphQLCatalogRepository.updateIssues(issues)
        // mapNotNull drops issues that have no preview, so a list of issues with no previews
        // passes an empty list.
        graphQLCatalogRepository.updatePreviewIssues(issues.mapNotNull { it.preview })
        // Makes Unit the block's result, matching the override's return type.
        Unit
    }
}
