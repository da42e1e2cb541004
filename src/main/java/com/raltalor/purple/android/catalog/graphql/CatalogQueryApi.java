/*
 * Declares the catalog GraphQL operations the app can build, plus a helper that fills in omitted
 * paging arguments for one of them. Each method takes filters, sort comparators and paging values
 * and returns one generated query or mutation object; the interface runs nothing itself. Paging
 * uses a first/after pair of arguments. The two methods that also take withIssues carry a second
 * pair, first1 and after1, next to the issue filter and issue sort list. DefaultArgs.withDefaults
 * forwards to getLocalIssueDetailsQuery, first replacing any argument whose mask bit is set.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.raltalor.purple.android.catalog.type.CategoryComparator;
import com.raltalor.purple.android.catalog.type.CategoryFilter;
import com.raltalor.purple.android.catalog.type.GooglePlayReceipt;
import com.raltalor.purple.android.catalog.type.IssueComparator;
import com.raltalor.purple.android.catalog.type.IssueFilter;
import com.raltalor.purple.android.catalog.type.PublicationComparator;
import com.raltalor.purple.android.catalog.type.PublicationFilter;
import com.raltalor.purple.android.catalog.type.SearchResultSortCriteria;
import com.raltalor.purple.android.catalog.type.SubscriptionFilter;
import com.raltalor.purple.android.catalogcategories.AppCatalogMetadataQuery;
import com.raltalor.purple.android.catalogcategories.CatalogCategoriesQuery;
import com.raltalor.purple.android.catalogcategories.CatalogIssuesQuery;
import com.raltalor.purple.android.catalogcategories.CatalogPublicationsQuery;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery;
import com.raltalor.purple.android.catalogcategories.CatalogSubscriptionsQuery;
import com.raltalor.purple.android.catalogcategories.CheckSubscriptionCodesMutation;
import com.raltalor.purple.android.catalogcategories.GooglePlayReceiptMutation;
import com.raltalor.purple.android.catalogcategories.IssueSyncQuery;
import com.raltalor.purple.android.catalogcategories.LocalIssueDetailsQuery;

import java.util.List;

/**
 * GraphQL Api description
 */
public interface CatalogQueryApi {
    /**
     * @return AppCatalogMetadataQuery
     */
    AppCatalogMetadataQuery getConfig();

    /**
     * @param subscriptionFilter SubscriptionFilter
     * @return CatalogSubscriptionsQuery
     */
    CatalogSubscriptionsQuery getSortedIssues(SubscriptionFilter subscriptionFilter, Integer first, String after);

    /**
     * @param categoryFilter CategoryFilter
     * @param sortCategories List<CategoryComparator>
     * @return CatalogCategoriesQuery
     */
    CatalogCategoriesQuery getFilteredIssues(CategoryFilter categoryFilter, List<CategoryComparator> sortCategories, Integer first, String after, boolean withIssues, IssueFilter filter, List<IssueComparator> sort, Integer first1, String after1);

    /**
     * @param query String
     * @return CatalogSearchQuery
     */
    CatalogSearchQuery searchResults(String query, Boolean remote, Boolean caseSensitive, Boolean strictSearch, SearchResultSortCriteria sortCriteria, IssueFilter issueFilter, Integer first, String after);

    /**
     * @param issueFilter IssueFilter
     * @param first Integer
     * @param after String
     * @return LocalIssueDetailsQuery
     */
    LocalIssueDetailsQuery getLocalIssueDetailsQuery(IssueFilter issueFilter, Integer first, String after);

    /**
     * @param subscriptions List<GooglePlayReceipt>
     * @return GooglePlayReceiptMutation
     */
    GooglePlayReceiptMutation getMultipleIssues(List<GooglePlayReceipt> subscriptions);

    /**
     * @param issueFilter IssueFilter
     * @param key String
     * @return IssueSyncQuery
     */
    IssueSyncQuery getIssueByKey(IssueFilter issueFilter, String key);

    /**
     * @param publicationFilter PublicationFilter
     * @param sortPublications List<PublicationComparator>
     * @return CatalogPublicationsQuery
     */
    CatalogPublicationsQuery getSortedFilteredIssues(PublicationFilter publicationFilter, List<PublicationComparator> sortPublications, Integer first, String after, boolean withIssues, IssueFilter issueFilter, List<IssueComparator> sort, Integer first1, String after1);

    /**
     * @param codes List<String>
     * @return CheckSubscriptionCodesMutation
     */
    CheckSubscriptionCodesMutation getPublicationsByIds(List<String> codes);

    /**
     * @param issueFilter IssueFilter
     * @param sortIssues List<IssueComparator>
     * @return CatalogIssuesQuery
     */
    CatalogIssuesQuery getPublications(IssueFilter issueFilter, List<IssueComparator> sortIssues, Integer first, String after);

    /**
    * Default Args for Query API
    */
    final static class DefaultArgs {
        // Bits 2 and 4 of maxOrdinal make first and after default to null.
        public static LocalIssueDetailsQuery withDefaults(
                CatalogQueryApi receiver,
                IssueFilter issue,
                Integer first,
                String after,
                int maxOrdinal,
                Object handler) {
            // handler is the extra slot a default-argument bridge receives for super calls. Any
            // non-null value is refused with UnsupportedOperationException, so callers must pass
            // null to get a result.
            if(handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLocalIssueDetailsQuery");
            } else {
                // The issue filter is always passed through, and only first and after can be
                // defaulted. For example, maxOrdinal 6 (binary 110) sets both bits and calls
                // getLocalIssueDetailsQuery(issue, null, null) whatever first and after held.
                // maxOrdinal 2 nulls first but keeps after. Bit 1 is not tested, so it has no
                // effect. The result is exactly what the receiver's implementation returns.
                return receiver.getLocalIssueDetailsQuery(issue, (maxOrdinal & 2) != 0 ? null : first, (maxOrdinal & 4) != 0 ? null : after);
            }
        }
    }
}
