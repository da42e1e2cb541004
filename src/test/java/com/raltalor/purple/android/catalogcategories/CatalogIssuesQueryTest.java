/*
 * Builds one CatalogIssuesQuery from fixed app, device, authorization, filter, sort and page-size
 * variables. The first test serializes the request body and searches it for the operation name,
 * the query document, its fragment and each variable's JSON. The second test parses a hand-written
 * server answer and reads the values back through the generated connection, edge and fragment
 * accessors.
 */
package com.raltalor.purple.android.catalogcategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Response;
import com.raltalor.purple.android.catalog.type.AppInfo;
import com.raltalor.purple.android.catalog.type.Authorization;
import com.raltalor.purple.android.catalog.type.BooleanFilter;
import com.raltalor.purple.android.catalog.type.DeviceInfo;
import com.raltalor.purple.android.catalog.type.Direction;
import com.raltalor.purple.android.catalog.type.IntComparator;
import com.raltalor.purple.android.catalog.type.IssueComparator;
import com.raltalor.purple.android.catalog.type.IssueFilter;
import com.raltalor.purple.android.catalog.type.StringFilter;
import com.raltalor.purple.android.catalog.type.StringOperation;
import com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields;

import java.util.Collections;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalog issues operation sends its document and variables and maps the server's answer through its readers. */
@RunWith(RobolectricTestRunner.class)
public class CatalogIssuesQueryTest {

    /**
     * Input.absent() leaves a field out of the variables JSON, while Input.optional(value) writes
     * it. Only two filter slots are set here, and they appear as "id" and "purchased" in the body
     * asserted below.
     */
    private static CatalogIssuesQuery query() {
        IssueFilter filter = new IssueFilter(Input.absent(), Input.absent(),
                Input.optional(new StringFilter(Input.optional(false), Input.optional(StringOperation.EQUAL), Input.optional("issue-1"))),
                Input.absent(), Input.absent(), Input.absent(), Input.optional(new BooleanFilter(true)),
                Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.absent());
        // Only the first comparator slot is set, and it serializes as
        // {"index":{"direction":"ASC"}}.
        IssueComparator byIndex = new IssueComparator(Input.optional(new IntComparator(Direction.ASC)), Input.absent(), Input.absent());
        // AppInfo's fourth field is absent, so its JSON keeps three keys. Input.optional(10)
        // becomes "first", and the final absent Input is the cursor that must not appear as
        // "after".
        return new CatalogIssuesQuery(new AppInfo("app-1", "6.2.8", "key-1", Input.absent()),
                new DeviceInfo("device-1", "de_DE", "ANDROID", "Pixel", "15", Input.optional(411)),
                new Authorization(Input.absent(), Input.absent()),
                Input.optional(filter), Input.optional(Collections.singletonList(byIndex)), Input.optional(10), Input.absent());
    }

    @Test
    public void sendsDocumentAndVariables() {
        // composeRequestBody returns bytes, which utf8() decodes so substrings can be searched.
        String body = query().composeRequestBody().utf8();

        // The body is passed as the assertion message, so a failure prints the whole request.
        assertTrue(body, body.contains("\"operationName\":\"CatalogIssuesQuery\""));
        assertTrue(body, body.contains("query CatalogIssuesQuery($appInfo: AppInfo!"));
        assertTrue(body, body.contains("fragment IssueMetadataFields on Issue"));
        assertTrue(body, body.contains("\"appInfo\":{\"appId\":\"app-1\",\"appVersion\":\"6.2.8\",\"apiKey\":\"key-1\"}"));
        // The match depends on the serialized key order: negated, operation, value, then
        // purchased.
        assertTrue(body, body.contains("\"filter\":{\"id\":{\"negated\":false,\"operation\":\"EQUAL\",\"value\":\"issue-1\"},\"purchased\":{\"value\":true}}"));
        assertTrue(body, body.contains("\"issueComparators\":[{\"index\":{\"direction\":\"ASC\"}}]"));
        assertTrue(body, body.contains("\"first\":10"));
        assertFalse("an absent cursor is left out", body.contains("\"after\""));
    }

    @Test
    public void mapsTheAnswerThroughItsReaders() throws Exception {
        // Every object carries __typename as the generated readers expect. The connection has
        // totalCount 42 and one edge with cursor "c1", whose issue holds the fields of both issue
        // fragments.
        String answer = "{\"data\":{\"catalog\":{\"__typename\":\"Catalog\",\"issuesConnection\":{\"__typename\":\"CatalogIssuesConnection\","
                + "\"pageInfo\":{\"__typename\":\"PageInfo\",\"hasNextPage\":true},\"totalCount\":42,"
                + "\"edges\":[{\"__typename\":\"IssueEdge\",\"cursor\":\"c1\",\"issue\":{\"__typename\":\"Issue\","
                + "\"id\":\"issue-1\",\"version\":3,\"name\":\"Spring\",\"description\":\"The spring issue\",\"index\":7,"
                + "\"alias\":null,\"externalIssueId\":\"ext-1\",\"publicationDate\":\"2024-03-01T00:00:00Z\",\"comingSoon\":false,"
                + "\"contentLength\":\"1024\",\"numberOfPages\":12,\"forceContentPageShareEnabled\":false,\"contentShareIconDisabled\":false,"
                + "\"deleteOnLogout\":false,\"publicationId\":\"pub-1\",\"purchasable\":true,\"productId\":\"sku.spring\",\"hasContent\":true,"
                + "\"properties\":[{\"__typename\":\"Property\",\"key\":\"color\",\"value\":\"green\"}],"
                + "\"thumbnails\":[{\"__typename\":\"Thumbnail\",\"kind\":\"cover\",\"url\":\"https://example.com/c.jpg\"}],"
                + "\"categories\":[\"news\"],\"tags\":[],"
                + "\"purchaseData\":{\"__typename\":\"PurchaseData\",\"purchased\":true,\"purchasedBy\":[\"APP_STORE_PURCHASE\"]},"
                + "\"preview\":null}}]}}}}";

        // parse maps the JSON onto the generated Data types in a single pass.
        Response<CatalogIssuesQuery.Data> response = query().parse(ByteString.encodeUtf8(answer));

        // totalCount and pageInfo are read through the connection's ConnectionFields fragment, not
        // from the connection itself.
        CatalogIssuesQuery.IssuesConnection connection = response.getData().getCatalog().getIssuesConnection();
        assertEquals(42, connection.getFragments().getConnectionFields().getTotalCount());
        assertTrue(connection.getFragments().getConnectionFields().getPageInfo().getHasNextPage());
        CatalogIssuesQuery.Edge edge = connection.getEdges().get(0);
        assertEquals("c1", edge.getCursor());
        // The issue's own fields are reached through its IssueMetadataFields fragment.
        IssueMetadataFields issue = edge.getIssue().getFragments().getIssueMetadataFields();
        assertEquals("issue-1", issue.getId());
        assertEquals("Spring", issue.getName());
        assertEquals("green", issue.getProperties().get(0).getValue());
        assertEquals("https://example.com/c.jpg", issue.getThumbnails().get(0).getUrl());
        // Purchase data comes from a second fragment, IssuePurchaseDataFields, read off the same
        // issue object.
        assertTrue(edge.getIssue().getFragments().getIssuePurchaseDataFields().getPurchaseData().getPurchased());
        // "preview": null in the answer maps to a null preview.
        assertNull(edge.getIssue().getPreview());
    }
}
