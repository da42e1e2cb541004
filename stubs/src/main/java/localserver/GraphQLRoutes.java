/*
 * Stand-in (not part of the app): the local server's GraphQL catalog at base_url/graphql. It tells
 * the operations apart by operationName and answers them from kiosk.xml, server.json and the
 * packages, applying the filters (AND / OR / field: {operation, value, negated}, list content and
 * size), the sort comparators and the first / after paging they send. Paid issues are purchased
 * only through what the request's authorization (a user's name or code) or the device's verified
 * Google Play receipts grant; free ones always are.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.ByteString;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class GraphQLRoutes {

    /** The receipts of server.json that a device has sent and the server verified, by device id. */
    private static final Map<String, List<JsonObject>> DEVICE_RECEIPTS = new ConcurrentHashMap<>();

    private GraphQLRoutes() {
    }

    static void register(LocalServer server) {
        server.route("graphql", (s, exchange, path) -> answer(s, exchange));
    }

    private static void answer(LocalServer server, HttpExchange exchange) throws IOException {
        JsonObject request;
        try (InputStream in = exchange.getRequestBody()) {
            request = JsonParser.parseReader(new java.io.InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // The operation is chosen by operationName alone and the query text is never read, so
        // every node is sent whole, whereas a GraphQL server runs the query document and answers
        // only the fields it selects.
        String operation = request.has("operationName") ? request.get("operationName").getAsString() : "";
        JsonObject variables = request.has("variables") && request.get("variables").isJsonObject()
                ? request.getAsJsonObject("variables") : new JsonObject();
        JsonObject data = new JsonObject();
        JsonObject catalog = new JsonObject();
        catalog.addProperty("__typename", "Catalog");
        List<JsonObject> grants = grants(server, variables);
        switch (operation) {
        case "LocalIssueDetailsQuery":
            catalog.add("issuesConnection", connection("CatalogIssuesConnection", "edges", "node", issues(server, grants),
                    variables.get("filter"), variables.get("first"), variables.get("after")));
            break;
        case "IssueSyncQuery":
            catalog.add("issuesConnection", issueSyncConnection(issues(server, grants), variables));
            break;
        case "CatalogIssuesQuery":
            catalog.add("issuesConnection", connection("CatalogIssuesConnection", "edges", "issue",
                    sorted(issues(server, grants), variables.get("issueComparators")),
                    variables.get("filter"), variables.get("first"), variables.get("after")));
            break;
        case "CatalogPublicationsQuery":
            catalog.add("publicationsConnection", connection("CatalogPublicationsConnection", "publicationEdges", "publication",
                    withIssues(sorted(publications(server, grants), variables.get("sort")), "PublicationIssuesConnection", variables),
                    variables.get("filter"), variables.get("first"), variables.get("after")));
            break;
        case "CatalogCategoriesQuery":
            catalog.add("categoriesConnection", connection("CatalogCategoriesConnection", "categoryEdges", "category",
                    withIssues(sorted(categories(server, grants), variables.get("sort")), "CategoryIssuesConnection", variables),
                    variables.get("filter"), variables.get("first"), variables.get("after")));
            break;
        case "CatalogSearchQuery":
            catalog.add("issueSearchConnection", issueSearchConnection(server, grants, variables));
            break;
        case "CatalogSubscriptionsQuery":
            catalog.add("subscriptionsConnection", connection("CatalogAppSubscriptionsConnection", "edges", "subscription",
                    subscriptions(server, grants), variables.get("filter"), variables.get("first"), variables.get("after")));
            break;
        case "AppCatalogMetadataQuery":
            JsonArray activePurchases = new JsonArray();
            for (JsonObject grant : grants) {
                if (!activePurchases.contains(grant.get("option"))) {
                    activePurchases.add(grant.get("option"));
                }
            }
            catalog.add("activePurchases", activePurchases);
            break;
        case "CheckSubscriptionCodesMutation":
            data.add("subscriptionCodes", subscriptionCodes(server, variables));
            break;
        case "GooglePlayReceiptMutation":
            data.add("googlePlayReceipts", googlePlayReceipts(server, variables));
            break;
        default:
            JsonObject error = new JsonObject();
            error.addProperty("message", "Unknown operation " + operation);
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject body = new JsonObject();
            body.add("errors", errors);
            ApiRoutes.sendJson(server, exchange, 200, body);
            return;
        }
        if (catalog.size() > 1) {
            data.add("catalog", catalog);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        ApiRoutes.sendJson(server, exchange, 200, body);
    }

    /**
     * The nodes that match [filter], one page of [first] after the cursor [after] (a node id), as the
     * connection [typename] with its edges under [edgesName] and each node under [nodeName].
     */
    private static JsonObject connection(String typename, String edgesName, String nodeName, List<JsonObject> nodes,
            JsonElement filter, JsonElement first, JsonElement after) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject node : nodes) {
            if (filter == null || !filter.isJsonObject() || matches(filter.getAsJsonObject(), node)) {
                matching.add(node);
            }
        }
        int start = 0;
        if (after != null && !after.isJsonNull()) {
            for (int i = 0; i < matching.size(); i++) {
                if (matching.get(i).get("id").getAsString().equals(after.getAsString())) {
                    start = i + 1;
                }
            }
        }
        int end = first != null && !first.isJsonNull() ? Math.min(matching.size(), start + first.getAsInt()) : matching.size();
        JsonArray edges = new JsonArray();
        for (JsonObject node : matching.subList(Math.min(start, end), end)) {
            JsonObject answer = node.deepCopy();
            answer.remove("issues");
            JsonObject edge = new JsonObject();
            edge.addProperty("__typename", typename.replace("Connection", "Edge"));
            edge.addProperty("cursor", node.get("id").getAsString());
            edge.add(nodeName, answer);
            edges.add(edge);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("__typename", "PageInfo");
        pageInfo.addProperty("hasNextPage", end < matching.size());
        JsonObject connection = new JsonObject();
        connection.addProperty("__typename", typename);
        connection.add("pageInfo", pageInfo);
        connection.addProperty("totalCount", matching.size());
        connection.add(edgesName, edges);
        return connection;
    }

    /** Sorted by the comparators ({field: {direction}} or {property: {key, direction}}), the first one first. */
    private static List<JsonObject> sorted(List<JsonObject> nodes, JsonElement comparators) {
        List<JsonObject> sorted = new ArrayList<>(nodes);
        if (comparators == null || !comparators.isJsonArray()) {
            return sorted;
        }
        Comparator<JsonObject> order = (a, b) -> 0;
        for (JsonElement element : comparators.getAsJsonArray()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonNull()) {
                    continue;
                }
                JsonObject comparator = entry.getValue().getAsJsonObject();
                Comparator<JsonObject> byField = (a, b) -> compareValues(field(a, entry.getKey(), comparator), field(b, entry.getKey(), comparator));
                order = order.thenComparing("DESC".equals(comparator.get("direction").getAsString()) ? byField.reversed() : byField);
            }
        }
        sorted.sort(order);
        return sorted;
    }

    /** Adds to each node the connection of its issues that the query asks for with includeIssues. */
    private static List<JsonObject> withIssues(List<JsonObject> nodes, String typename, JsonObject variables) {
        if (variables.has("includeIssues") && variables.get("includeIssues").getAsBoolean()) {
            for (JsonObject node : nodes) {
                List<JsonObject> issues = new ArrayList<>();
                for (JsonElement issue : node.getAsJsonArray("issues")) {
                    issues.add(issue.getAsJsonObject());
                }
                node.add("issuesConnection", connection(typename, "issueEdges", "issue", sorted(issues, variables.get("issueComparators")),
                        variables.get("issueFilter"), variables.get("issueFirst"), variables.get("issueAfter")));
            }
        }
        return nodes;
    }

    /** The query's own page of 100 issues, sorted by index, with its aliases issueEdges / issue. */
    private static JsonObject issueSyncConnection(List<JsonObject> issues, JsonObject variables) {
        List<JsonObject> sorted = new ArrayList<>(issues);
        sorted.sort((a, b) -> Integer.compare(a.get("index").getAsInt(), b.get("index").getAsInt()));
        JsonObject connection = connection("CatalogIssuesConnection", "edges", "node", sorted,
                variables.get("filter"), new JsonPrimitive(100), variables.get("after"));
        JsonArray issueEdges = new JsonArray();
        for (JsonElement element : connection.getAsJsonArray("edges")) {
            JsonObject edge = element.getAsJsonObject();
            JsonObject node = edge.getAsJsonObject("node");
            JsonObject issue = new JsonObject();
            issue.addProperty("__typename", "Issue");
            issue.add("id", node.get("id"));
            issue.add("version", node.get("version"));
            issue.add("purchasable", node.get("purchasable"));
            issue.addProperty("hasContent", node.getAsJsonArray("contentBundles").size() > 0);
            issue.add("purchaseData", node.get("purchaseData"));
            issue.add("deleteOnLogout", node.get("deleted"));
            issue.add("publicationId", node.getAsJsonObject("publication").get("id"));
            issue.add("preview", node.get("preview"));
            JsonObject issueEdge = new JsonObject();
            issueEdge.addProperty("__typename", "CatalogIssuesEdge");
            issueEdge.add("cursor", edge.get("cursor"));
            issueEdge.add("issue", issue);
            issueEdges.add(issueEdge);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("__typename", "CatalogIssuesConnection");
        answer.add("pageInfo", connection.get("pageInfo"));
        answer.add("issueEdges", issueEdges);
        return answer;
    }

    /**
     * The issues of the issue filter whose package pages hold the phrase, each with its page hits; sorted by
     * publication date (PUB_DATE_DESC) or by the number of hits (RELEVANCE), then paged.
     */
    private static JsonObject issueSearchConnection(LocalServer server, List<JsonObject> grants, JsonObject variables) throws IOException {
        String phrase = variables.get("phrase").getAsString().toLowerCase(Locale.ROOT);
        JsonElement issueFilter = variables.get("issueFilter");
        List<JsonObject> results = new ArrayList<>();
        for (JsonObject issue : issues(server, grants)) {
            JsonArray hits = ApiRoutes.pageHits(server, issue.get("id").getAsString(), phrase);
            if (hits.size() == 0 || issueFilter != null && issueFilter.isJsonObject() && !matches(issueFilter.getAsJsonObject(), issue)) {
                continue;
            }
            List<JsonObject> pages = new ArrayList<>();
            for (JsonElement hit : hits) {
                hit.getAsJsonObject().addProperty("__typename", "PageHit");
                hit.getAsJsonObject().addProperty("id", hit.getAsJsonObject().get("pageIndex").getAsString());
                pages.add(hit.getAsJsonObject());
            }
            JsonObject result = new JsonObject();
            result.addProperty("__typename", "IssueSearchResult");
            result.add("id", issue.get("id"));
            result.add("issue", issue);
            result.add("pagesConnection", connection("IssueSearchResultPageHitsConnection", "edges", "pageHit", pages, null, null, null));
            results.add(result);
        }
        if (variables.has("sortBy") && "PUB_DATE_DESC".equals(variables.get("sortBy").getAsString())) {
            results.sort((a, b) -> compareValues(b.getAsJsonObject("issue").get("publicationDate"), a.getAsJsonObject("issue").get("publicationDate")));
        } else {
            results.sort((a, b) -> Integer.compare(b.getAsJsonObject("pagesConnection").get("totalCount").getAsInt(),
                    a.getAsJsonObject("pagesConnection").get("totalCount").getAsInt()));
        }
        return connection("CatalogIssueSearchResultsConnection", "edges", "issueSearchResult", results, null,
                variables.get("first"), variables.get("after"));
    }

    /** The app subscriptions of server.json; one is purchased when a verified receipt of the device has its product. */
    private static List<JsonObject> subscriptions(LocalServer server, List<JsonObject> grants) throws IOException {
        List<JsonObject> publications = publications(server, grants);
        List<JsonObject> subscriptions = new ArrayList<>();
        for (JsonElement element : ApiRoutes.data(server).getAsJsonArray("subscriptions")) {
            JsonObject subscription = element.getAsJsonObject().deepCopy();
            boolean purchased = false;
            for (JsonObject grant : grants) {
                purchased |= subscription.get("productId").equals(grant.get("productId"));
            }
            JsonArray publicationSubscriptions = new JsonArray();
            JsonArray publicationNodes = new JsonArray();
            for (JsonElement publicationId : subscription.getAsJsonArray("publications")) {
                JsonObject publication = new JsonObject();
                publication.addProperty("__typename", "Publication");
                publication.add("id", publicationId);
                JsonObject publicationSubscription = new JsonObject();
                publicationSubscription.addProperty("__typename", "PublicationSubscription");
                publicationSubscription.addProperty("id", subscription.get("id").getAsString() + "/" + publicationId.getAsString());
                publicationSubscription.add("publication", publication);
                publicationSubscription.add("unlocksAllContentDuringPeriod", subscription.get("unlocksAllContentDuringPeriod"));
                publicationSubscriptions.add(publicationSubscription);
                for (JsonObject node : publications) {
                    if (node.get("id").equals(publicationId)) {
                        publicationNodes.add(node);
                    }
                }
            }
            subscription.remove("publications");
            subscription.addProperty("__typename", "AppSubscription");
            subscription.addProperty("purchased", purchased);
            subscription.add("thumbnails", new JsonArray());
            subscription.add("properties", new JsonArray());
            subscription.add("publicationSubscriptions", publicationSubscriptions);
            // only for the filter's publication field: the publications the subscription covers
            subscription.add("publication", publicationNodes);
            subscriptions.add(subscription);
        }
        return subscriptions;
    }

    /**
     * What the request may read: ENTITLEMENT for the user that its authorization names, SUBSCRIPTION_CODE for a
     * user's code that it sends (a subscriber's grant covers every issue), and the device's verified receipts
     * (covering their availableIssues and availablePublications).
     */
    private static List<JsonObject> grants(LocalServer server, JsonObject variables) throws IOException {
        List<JsonObject> grants = new ArrayList<>();
        JsonObject authorization = variables.has("authorization") ? variables.getAsJsonObject("authorization") : new JsonObject();
        JsonArray codes = authorization.has("subscriptionCodes") ? authorization.getAsJsonArray("subscriptionCodes") : new JsonArray();
        for (JsonElement element : ApiRoutes.data(server).getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!user.getAsJsonArray("roles").contains(new JsonPrimitive("subscriber"))) {
                continue;
            }
            if (user.get("username").equals(authorization.get("accessToken"))) {
                grants.add(grant("ENTITLEMENT"));
            }
            if (user.has("code") && codes.contains(user.get("code"))) {
                grants.add(grant("SUBSCRIPTION_CODE"));
            }
        }
        if (variables.has("deviceInfo")) {
            grants.addAll(DEVICE_RECEIPTS.getOrDefault(variables.getAsJsonObject("deviceInfo").get("deviceId").getAsString(), new ArrayList<>()));
        }
        return grants;
    }

    /** The Google Play receipts verified for the device, as grants (each with its availableIssues and availablePublications). */
    static List<JsonObject> deviceReceipts(String deviceId) {
        return DEVICE_RECEIPTS.getOrDefault(String.valueOf(deviceId), new ArrayList<>());
    }

    private static JsonObject grant(String option) {
        JsonObject grant = new JsonObject();
        grant.addProperty("option", option);
        return grant;
    }

    /**
     * A receipt succeeds when server.json knows its purchase token for its product; the server then keeps it for the
     * device. Each answer names the receipt by the SHA-256 hex of its token.
     */
    private static JsonObject googlePlayReceipts(LocalServer server, JsonObject variables) throws IOException {
        String deviceId = variables.getAsJsonObject("deviceInfo").get("deviceId").getAsString();
        boolean hasErrors = false;
        JsonArray answers = new JsonArray();
        for (JsonElement element : variables.getAsJsonArray("receipts")) {
            JsonObject receipt = element.getAsJsonObject();
            JsonObject entry = ApiRoutes.receipt(server, receipt.get("purchaseToken").getAsString(), receipt.get("productId").getAsString());
            boolean success = entry != null;
            if (success) {
                JsonObject grant = entry.deepCopy();
                grant.addProperty("option", "SUBSCRIPTION".equals(receipt.get("purchaseType").getAsString())
                        ? "APP_STORE_SUBSCRIPTION" : "APP_STORE_PURCHASE");
                DEVICE_RECEIPTS.computeIfAbsent(deviceId, id -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(grant);
            }
            hasErrors |= !success;
            JsonObject answer = new JsonObject();
            answer.addProperty("__typename", "GooglePlayReceiptResult");
            answer.addProperty("purchaseTokenHash", ByteString.encodeUtf8(receipt.get("purchaseToken").getAsString()).sha256().hex());
            answer.addProperty("success", success);
            answers.add(answer);
        }
        JsonObject result = new JsonObject();
        result.addProperty("__typename", "GooglePlayReceiptsResult");
        result.addProperty("hasErrors", hasErrors);
        result.add("receipts", answers);
        return result;
    }

    /** A code is valid when a user of server.json has it. */
    private static JsonObject subscriptionCodes(LocalServer server, JsonObject variables) throws IOException {
        JsonArray codes = new JsonArray();
        for (JsonElement code : variables.getAsJsonArray("subscriptionCodes")) {
            boolean valid = ApiRoutes.user(server, "code", code.getAsString()) != null;
            JsonObject answer = new JsonObject();
            answer.addProperty("__typename", "SubscriptionCode");
            answer.add("code", code);
            answer.addProperty("valid", valid);
            codes.add(answer);
        }
        JsonObject result = new JsonObject();
        result.addProperty("__typename", "SubscriptionCodesResult");
        result.add("codes", codes);
        return result;
    }

    /**
     * AND / OR over sub-filters; any other key names a field of [node]: a leaf filter ({operation, value, negated},
     * a MapFilter's key on the properties) is compared, a list filter ({content, size, negated}) looks through the
     * list, and any other filter descends into the field (or into any element of a list of objects).
     */
    static boolean matches(JsonObject filter, JsonObject node) {
        for (String key : filter.keySet()) {
            JsonElement condition = filter.get(key);
            if (condition.isJsonNull()) {
                continue;
            }
            if (key.equals("AND") || key.equals("OR")) {
                boolean any = false;
                boolean all = true;
                for (JsonElement part : condition.getAsJsonArray()) {
                    boolean match = matches(part.getAsJsonObject(), node);
                    any |= match;
                    all &= match;
                }
                if (key.equals("AND") ? !all : !any) {
                    return false;
                }
                continue;
            }
            JsonObject test = condition.getAsJsonObject();
            JsonElement field = key.equals("properties") ? property(node, test.get("key").getAsString()) : node.get(key);
            boolean match;
            if (test.has("content") || test.has("size")) {
                match = matchesList(test, field);
            } else if (test.has("operation") || test.has("value")) {
                match = compare(test, field);
            } else if (field != null && field.isJsonArray()) {
                match = false;
                for (JsonElement element : field.getAsJsonArray()) {
                    match |= matches(test, element.getAsJsonObject());
                }
            } else {
                match = field != null && field.isJsonObject() && matches(test, field.getAsJsonObject());
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    /** {content: {operation: CONTAINS or CONTAINS_ONLY, value: a filter of the elements}, size: an IntFilter, negated}. */
    private static boolean matchesList(JsonObject test, JsonElement field) {
        JsonArray list = field != null && field.isJsonArray() ? field.getAsJsonArray() : new JsonArray();
        boolean result = !test.has("size") || test.get("size").isJsonNull() || compare(test.getAsJsonObject("size"), new JsonPrimitive(list.size()));
        if (test.has("content") && !test.get("content").isJsonNull()) {
            JsonObject content = test.getAsJsonObject("content");
            JsonObject value = content.getAsJsonObject("value");
            int matching = 0;
            for (JsonElement element : list) {
                matching += (element.isJsonObject() ? matches(value, element.getAsJsonObject()) : compare(value, element)) ? 1 : 0;
            }
            boolean only = content.has("operation") && "CONTAINS_ONLY".equals(content.get("operation").getAsString());
            result &= only ? matching == list.size() && matching > 0 : matching > 0;
        }
        return result != (test.has("negated") && test.get("negated").getAsBoolean());
    }

    /** EQUAL (the default), CONTAINS, STARTS_WITH, EXISTS, GREATER_THAN or LESS_THAN, negated if asked. */
    private static boolean compare(JsonObject condition, JsonElement field) {
        String value = field == null || field.isJsonNull() ? null : field.getAsString();
        JsonElement expected = condition.get("value");
        String wanted = expected == null || expected.isJsonNull() ? null : expected.getAsString();
        String operation = condition.has("operation") && !condition.get("operation").isJsonNull()
                ? condition.get("operation").getAsString() : "EQUAL";
        boolean result;
        switch (operation) {
        case "CONTAINS":
            result = value != null && wanted != null && value.toLowerCase(Locale.ROOT).contains(wanted.toLowerCase(Locale.ROOT));
            break;
        case "STARTS_WITH":
            result = value != null && wanted != null && value.toLowerCase(Locale.ROOT).startsWith(wanted.toLowerCase(Locale.ROOT));
            break;
        case "EXISTS":
            result = value != null;
            break;
        case "GREATER_THAN":
            result = value != null && wanted != null && compareValues(field, expected) > 0;
            break;
        case "LESS_THAN":
            result = value != null && wanted != null && compareValues(field, expected) < 0;
            break;
        default:
            result = value != null && wanted != null && compareValues(field, expected) == 0;
        }
        boolean negated = condition.has("negated") && condition.get("negated").getAsBoolean();
        return result != negated;
    }

    /** Compares two values as dates (ISO 8601), as numbers, or else as text; a missing value comes first. */
    private static int compareValues(JsonElement a, JsonElement b) {
        String first = a == null || a.isJsonNull() ? null : a.getAsString();
        String second = b == null || b.isJsonNull() ? null : b.getAsString();
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : -1) : 1;
        }
        try {
            return OffsetDateTime.parse(first).toInstant().compareTo(OffsetDateTime.parse(second).toInstant());
        } catch (java.time.format.DateTimeParseException notDates) {
            try {
                return Double.compare(Double.parseDouble(first), Double.parseDouble(second));
            } catch (NumberFormatException notNumbers) {
                return first.compareTo(second);
            }
        }
    }

    /** The field a comparator sorts by: the value of a property by its key, or the node's field. */
    private static JsonElement field(JsonObject node, String name, JsonObject comparator) {
        return name.equals("property") ? property(node, comparator.get("key").getAsString()) : node.get(name);
    }

    private static JsonElement property(JsonObject node, String key) {
        if (node.has("properties")) {
            for (JsonElement property : node.getAsJsonArray("properties")) {
                if (property.getAsJsonObject().get("key").getAsString().equals(key)) {
                    return property.getAsJsonObject().get("value");
                }
            }
        }
        return null;
    }

    /** The issue nodes of kiosk.xml, in document order. */
    static List<JsonObject> issues(LocalServer server, List<JsonObject> grants) throws IOException {
        List<JsonObject> issues = new ArrayList<>();
        for (JsonObject publication : publications(server, grants)) {
            for (JsonElement issue : publication.getAsJsonArray("issues")) {
                issues.add(issue.getAsJsonObject());
            }
        }
        return issues;
    }

    /** The publication nodes of kiosk.xml, each with its issue nodes under "issues" (for the filters). */
    private static List<JsonObject> publications(LocalServer server, List<JsonObject> grants) throws IOException {
        List<JsonObject> publications = new ArrayList<>();
        Element kiosk = server.kioskDocument().getDocumentElement();
        for (Element publication : children(kiosk, "publication")) {
            JsonObject publicationNode = new JsonObject();
            publicationNode.addProperty("__typename", "Publication");
            publicationNode.addProperty("id", publication.getAttribute("publicationId"));
            publicationNode.addProperty("name", displayName(publication));
            publicationNode.addProperty("description", displayData(publication, "displayDescription"));
            publicationNode.addProperty("index", Integer.parseInt(publication.getAttribute("index")));
            publicationNode.add("currentIssueId", attribute(publication, "currentIssueId"));
            publicationNode.addProperty("printSubscriptionEnabled", Boolean.parseBoolean(publication.getAttribute("printSubscriptionEnabled")));
            publicationNode.addProperty("freeConsumable", Boolean.parseBoolean(publication.getAttribute("freeConsumable")));
            publicationNode.add("thumbnails", thumbnails(publication));
            publicationNode.add("properties", properties(publication, "PublicationProperty"));
            JsonObject tocSettings = new JsonObject();
            tocSettings.addProperty("__typename", "TocSettings");
            tocSettings.addProperty("enabled", !children(publication, "tocSettings").isEmpty());
            tocSettings.addProperty("style", "LARGE");
            publicationNode.add("tocSettings", tocSettings);
            JsonArray issues = new JsonArray();
            for (Element issue : children(publication, "issue")) {
                if (issue.getAttribute("issueId").equals(publication.getAttribute("currentIssueId"))) {
                    publicationNode.addProperty("currentIssuePublicationDate", issue.getAttribute("pubDate"));
                }
            }
            for (Element issue : children(publication, "issue")) {
                issues.add(issue(server, issue, publicationNode, grants));
            }
            JsonObject withIssues = publicationNode.deepCopy();
            withIssues.add("issues", issues);
            publications.add(withIssues);
        }
        return publications;
    }

    /** The categories of kiosk.xml, each with the issues (under "issues") that name it. */
    private static List<JsonObject> categories(LocalServer server, List<JsonObject> grants) throws IOException {
        List<JsonObject> issues = issues(server, grants);
        List<JsonObject> categories = new ArrayList<>();
        for (Element categoriesElement : children(server.kioskDocument().getDocumentElement(), "categories")) {
            for (Element category : children(categoriesElement, "category")) {
                JsonObject node = new JsonObject();
                node.addProperty("__typename", "Category");
                node.addProperty("id", category.getAttribute("id"));
                node.addProperty("name", category.getAttribute("name"));
                node.add("parentId", attribute(category, "parentId"));
                node.add("parentCategoryId", attribute(category, "parentId"));
                node.add("thumbnails", thumbnails(category));
                node.add("properties", properties(category, "CategoryProperty"));
                JsonArray categoryIssues = new JsonArray();
                for (JsonObject issue : issues) {
                    if (issue.getAsJsonArray("categories").contains(node.get("id"))) {
                        categoryIssues.add(issue);
                    }
                }
                node.add("issues", categoryIssues);
                categories.add(node);
            }
        }
        return categories;
    }

    private static JsonObject issue(LocalServer server, Element issue, JsonObject publication, List<JsonObject> grants) throws IOException {
        boolean paid = Boolean.parseBoolean(issue.getAttribute("paid"));
        JsonObject node = new JsonObject();
        node.addProperty("__typename", "Issue");
        node.addProperty("id", issue.getAttribute("issueId"));
        node.addProperty("version", Integer.parseInt(issue.getAttribute("version")));
        node.addProperty("index", issue.hasAttribute("index") ? Integer.parseInt(issue.getAttribute("index")) : 0);
        node.addProperty("name", displayName(issue));
        node.addProperty("description", displayData(issue, "displayDescription"));
        node.add("alias", attribute(issue, "alias"));
        node.add("externalId", attribute(issue, "externalIssueId"));
        node.add("externalIssueId", attribute(issue, "externalIssueId"));
        node.addProperty("publicationDate", issue.getAttribute("pubDate"));
        node.addProperty("numberOfPages", Integer.parseInt(issue.getAttribute("numberOfPages")));
        node.addProperty("forceContentPageShareEnabled", false);
        node.addProperty("contentShareIconDisabled", false);
        node.addProperty("purchasable", paid);
        List<Element> products = children(issue, "product");
        node.add("productId", products.isEmpty() ? JsonNull.INSTANCE : attribute(products.get(0), "productId"));
        node.addProperty("comingSoon", Boolean.parseBoolean(issue.getAttribute("comingSoon")));
        node.addProperty("deleted", false);
        node.addProperty("deleteOnLogout", false);
        node.add("properties", properties(issue, "IssueProperty"));
        node.add("thumbnails", thumbnails(issue));
        node.add("categories", texts(issue, "categories", "category"));
        node.add("tags", texts(issue, "tags", "tag"));
        node.add("publication", publication);
        node.add("publicationId", publication.get("id"));
        JsonArray purchasedBy = new JsonArray();
        for (JsonObject grant : grants) {
            boolean covers = !grant.has("availableIssues") || grant.getAsJsonArray("availableIssues").contains(node.get("id"))
                    || grant.getAsJsonArray("availablePublications").contains(publication.get("id"));
            if (paid && covers && !purchasedBy.contains(grant.get("option"))) {
                purchasedBy.add(grant.get("option"));
            }
        }
        JsonObject purchaseData = new JsonObject();
        purchaseData.addProperty("__typename", "IssuePurchaseData");
        purchaseData.addProperty("purchased", !paid || purchasedBy.size() > 0);
        purchaseData.add("purchasedBy", purchasedBy);
        node.add("purchaseData", purchaseData);
        // only for the filter's purchased field
        node.add("purchased", purchaseData.get("purchased"));
        addContent(server, issue, node);
        node.addProperty("hasContent", node.getAsJsonArray("contentBundles").size() > 0);
        List<Element> previews = children(issue, "preview");
        if (previews.isEmpty()) {
            node.add("preview", JsonNull.INSTANCE);
        } else {
            JsonObject preview = new JsonObject();
            preview.addProperty("__typename", "PreviewIssue");
            preview.addProperty("id", previews.get(0).getAttribute("nodeId"));
            preview.addProperty("version", Integer.parseInt(previews.get(0).getAttribute("version")));
            preview.addProperty("numberOfPages", Integer.parseInt(previews.get(0).getAttribute("numberOfPages")));
            addContent(server, previews.get(0), preview);
            node.add("preview", preview);
        }
        return node;
    }

    /** The content bundles of an issue or preview element, with their packages' lengths and the sum of them. */
    private static void addContent(LocalServer server, Element element, JsonObject node) throws IOException {
        long contentLength = 0;
        JsonArray bundles = new JsonArray();
        for (Element contentBundle : children(element, "contentBundle")) {
            String bundleId = contentBundle.getAttribute("contentBundleId");
            long length = server.archive(bundleId).length;
            contentLength += length;
            JsonObject bundle = new JsonObject();
            bundle.addProperty("__typename", "ContentBundle");
            bundle.addProperty("id", bundleId);
            bundle.addProperty("url", contentBundle.getAttribute("url"));
            bundle.addProperty("contentLength", String.valueOf(length));
            bundles.add(bundle);
        }
        node.addProperty("contentLength", String.valueOf(contentLength));
        node.add("contentBundles", bundles);
        node.add("assets", new JsonArray());
    }

    /** The thumbnailURL of an element, as its one thumbnail of kind "cover". */
    private static JsonArray thumbnails(Element element) {
        JsonArray thumbnails = new JsonArray();
        if (element.hasAttribute("thumbnailURL")) {
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("__typename", "Thumbnail");
            thumbnail.addProperty("kind", "cover");
            thumbnail.addProperty("url", element.getAttribute("thumbnailURL"));
            thumbnails.add(thumbnail);
        }
        return thumbnails;
    }

    /** The texts of the [name] children of the [list] child, as in <categories><category>news</category></categories>. */
    private static JsonArray texts(Element element, String list, String name) {
        JsonArray texts = new JsonArray();
        for (Element listElement : children(element, list)) {
            for (Element child : children(listElement, name)) {
                texts.add(child.getTextContent().trim());
            }
        }
        return texts;
    }

    private static String displayData(Element element, String name) {
        List<Element> displayData = children(element, "displayData");
        return displayData.isEmpty() ? element.getAttribute(name) : displayData.get(0).getAttribute(name);
    }

    private static JsonElement attribute(Element element, String name) {
        return element.hasAttribute(name) ? new com.google.gson.JsonPrimitive(element.getAttribute(name)) : JsonNull.INSTANCE;
    }

    private static String displayName(Element element) {
        return displayData(element, "displayName");
    }

    private static JsonArray properties(Element element, String typename) {
        JsonArray properties = new JsonArray();
        for (Element property : children(element, "property")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("__typename", typename);
            entry.addProperty("key", property.getAttribute("name"));
            entry.addProperty("value", property.getAttribute("value"));
            properties.add(entry);
        }
        return properties;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> children = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name)) {
                children.add((Element) node);
            }
        }
        return children;
    }
}
