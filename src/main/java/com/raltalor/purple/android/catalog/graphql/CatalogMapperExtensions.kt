/*
 * Gives Kotlin code receiver-style calls for the catalog mapping functions and holds no state of
 * its own. Each function returns exactly what its CatalogMapperKt counterpart returns for the same
 * arguments. They cover filter and comparator values, sort criteria, subscriptions, and issues
 * from four different queries. They also cover categories and publications with an optional page
 * of issues, issue states, and local issue details turned into database entities.
 */
package com.raltalor.purple.android.catalog.graphql

import com.raltalor.purple.android.analytics.IssueState
import com.raltalor.purple.android.catalogcategories.CatalogCategoriesQuery
import com.raltalor.purple.android.catalogcategories.CatalogIssuesQuery
import com.raltalor.purple.android.catalogcategories.CatalogPublicationsQuery
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery
import com.raltalor.purple.android.catalogcategories.CatalogSubscriptionsQuery
import com.raltalor.purple.android.catalogcategories.LocalIssueDetailsQuery

/*
 * The catalog mappers as Kotlin extensions, each handing on to its CatalogMapperKt function, so that Kotlin callers
 * can write them in the receiver form.
 */

fun SubscriptionFilter.toSubscriptionFilter() = CatalogMapperKt.toSubscriptionFilter(this)

fun SearchResultSortCriteria.toSearchResultSortCriteria() = CatalogMapperKt.toSearchResultSortCriteria(this)

fun IssueFilter.toIssueFilter() = CatalogMapperKt.toIssueFilter(this)

fun IssueComparator.toIssueComparator() = CatalogMapperKt.toIssueComparator(this)

fun CategoryFilter.toCategoryFilter() = CatalogMapperKt.toCategoryFilter(this)

fun CategoryComparator.toCategoryComparator() = CatalogMapperKt.toCategoryComparator(this)

fun PublicationFilter.toPublicationFilter() = CatalogMapperKt.toPublicationFilter(this)

fun PublicationComparator.toPublicationComparator() = CatalogMapperKt.toPublicationComparator(this)

fun CatalogSubscriptionsQuery.Subscription.toCatalogSubscription() = CatalogMapperKt.toAppSubscription(this)

/**
 * Issues from the issues, publications, categories and search queries all go to toCatalogIssue
 * with the same two states; previewState may be null, while state may not.
 */
fun CatalogIssuesQuery.Issue.toListedIssue(state: CatalogIssueState, previewState: CatalogIssueState?) =
    CatalogMapperKt.toCatalogIssue(this, state, previewState)

fun CatalogPublicationsQuery.Issue.toPublicationIssue(state: CatalogIssueState, previewState: CatalogIssueState?) =
    CatalogMapperKt.toCatalogIssue(this, state, previewState)

fun CatalogCategoriesQuery.Issue.toCategoryIssue(state: CatalogIssueState, previewState: CatalogIssueState?) =
    CatalogMapperKt.toCatalogIssue(this, state, previewState)

fun CatalogSearchQuery.Issue.toSearchIssue(state: CatalogIssueState, previewState: CatalogIssueState?) =
    CatalogMapperKt.toCatalogIssue(this, state, previewState)

/**
 * The page is cast unchecked to Page<Any>? to fit the mapper's parameter; null passes through as
 * null.
 */
fun CatalogCategoriesQuery.Category.toCatalogCategory(issues: Page<CatalogIssue>?) =
    CatalogMapperKt.toCatalogCategory(this, issues as Page<Any>?)

fun CatalogPublicationsQuery.Publication.toCatalogPublication(issues: Page<CatalogIssue>?) =
    CatalogMapperKt.toCatalogPublication(this, issues as Page<Any>?)

fun IssueState.toCatalogIssueState(issueId: String) = CatalogMapperKt.toCatalogIssueState(this, issueId)

/**
 * The issue's publication is mapped first and passed in, so the database issue is built together
 * with its database publication.
 */
fun LocalIssueDetailsQuery.Issue.toLocalIssue() = CatalogMapperKt.toDatabaseCatalogIssue(this, CatalogMapperKt.toDatabaseCatalogPublication(publication))

/**
 * The caller passes an already mapped database issue, such as one from toLocalIssue, and the
 * preview is built against it.
 */
fun LocalIssueDetailsQuery.Preview.toCatalogPreviewIssue(issue: com.raltalor.purple.android.catalog.db.catalog.CatalogIssue) =
    CatalogMapperKt.toDatabaseCatalogPreviewIssue(this, issue)
