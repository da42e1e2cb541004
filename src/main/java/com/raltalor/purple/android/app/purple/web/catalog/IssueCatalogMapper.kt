/*
 * Rx mapping function that converts each IssueState into a CatalogIssueState through
 * toCatalogIssueState, tagged with the issue id given at construction.
 */
package com.raltalor.purple.android.app.purple.web.catalog

import com.raltalor.purple.android.analytics.IssueState
import com.raltalor.purple.android.catalog.graphql.CatalogIssueState
import com.raltalor.purple.android.catalog.graphql.toCatalogIssueState
import io.reactivex.functions.Function

internal class IssueCatalogMapper(private val issueId: String) : Function<IssueState, CatalogIssueState> {
    override fun apply(it: IssueState): CatalogIssueState = it.toCatalogIssueState(issueId)
}
