/*
 * Stand-in (not part of the app): the local server's GraphQL catalog at base_url/graphql. It tells
 * the operations apart by operationName and answers them from kiosk.xml and the packages, applying
 * the filter (AND / OR / field: {operation, value, negated}) and the first / after paging they send.
 * Paid issues are not purchased; free ones are.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;


import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class GraphQLRoutes {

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
        String operation = request.has("operationName") ? request.get("operationName").getAsString() : "";
        JsonObject variables = request.has("variables") && request.get("variables").isJsonObject()
                ? request.getAsJsonObject("variables") : new JsonObject();
        JsonObject data = new JsonObject();
        switch (operation) {
        case "LocalIssueDetailsQuery":
            JsonObject catalog = new JsonObject();
            catalog.addProperty("__typename", "Catalog");
            catalog.add("issuesConnection", issuesConnection(issues(server), variables));
            data.add("catalog", catalog);
            break;
        case "IssueSyncQuery":
            JsonObject syncCatalog = new JsonObject();
            syncCatalog.addProperty("__typename", "Catalog");
            syncCatalog.add("issuesConnection", issueSyncConnection(issues(server), variables));
            data.add("catalog", syncCatalog);
            break;
        case "CheckSubscriptionCodesMutation":
            data.add("subscriptionCodes", subscriptionCodes(server, variables));
            break;
        default:
            JsonObject error = new JsonObject();
            error.addProperty("message", "Unknown operation " + operation);
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject body = new JsonObject();
            body.add("errors", errors);
            server.send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        server.send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The filtered issues, one page of [first] after the cursor [after] (an issue id). */
    private static JsonObject issuesConnection(List<JsonObject> issues, JsonObject variables) {
        JsonObject filter = variables.has("filter") && variables.get("filter").isJsonObject() ? variables.getAsJsonObject("filter") : null;
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject issue : issues) {
            if (filter == null || matches(filter, issue)) {
                matching.add(issue);
            }
        }
        int start = 0;
        if (variables.has("after") && !variables.get("after").isJsonNull()) {
            String after = variables.get("after").getAsString();
            for (int i = 0; i < matching.size(); i++) {
                if (matching.get(i).get("id").getAsString().equals(after)) {
                    start = i + 1;
                }
            }
        }
        int end = variables.has("first") && !variables.get("first").isJsonNull()
                ? Math.min(matching.size(), start + variables.get("first").getAsInt()) : matching.size();
        JsonArray edges = new JsonArray();
        for (JsonObject issue : matching.subList(Math.min(start, end), end)) {
            JsonObject edge = new JsonObject();
            edge.addProperty("__typename", "CatalogIssuesEdge");
            edge.addProperty("cursor", issue.get("id").getAsString());
            edge.add("node", issue);
            edges.add(edge);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("__typename", "PageInfo");
        pageInfo.addProperty("hasNextPage", end < matching.size());
        JsonObject connection = new JsonObject();
        connection.addProperty("__typename", "CatalogIssuesConnection");
        connection.add("pageInfo", pageInfo);
        connection.addProperty("totalCount", matching.size());
        connection.add("edges", edges);
        return connection;
    }

    /** The query's own page of 100 issues, sorted by index, with its aliases issueEdges / issue. */
    private static JsonObject issueSyncConnection(List<JsonObject> issues, JsonObject variables) {
        List<JsonObject> sorted = new ArrayList<>(issues);
        sorted.sort((a, b) -> Integer.compare(a.get("index").getAsInt(), b.get("index").getAsInt()));
        variables.addProperty("first", 100);
        JsonObject connection = issuesConnection(sorted, variables);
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

    /** A code is valid when a user of server.json has it. */
    private static JsonObject subscriptionCodes(LocalServer server, JsonObject variables) throws IOException {
        JsonArray users = JsonParser.parseString(new String(server.file("server.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("users");
        JsonArray codes = new JsonArray();
        for (JsonElement code : variables.getAsJsonArray("subscriptionCodes")) {
            boolean valid = false;
            for (JsonElement user : users) {
                valid |= user.getAsJsonObject().has("code") && user.getAsJsonObject().get("code").equals(code);
            }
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

    /** AND / OR over sub-filters; any other key names a field of [node], compared or descended into. */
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
            } else if (condition.getAsJsonObject().has("operation")) {
                if (!compare(condition.getAsJsonObject(), node.get(key))) {
                    return false;
                }
            } else if (!node.has(key) || !node.get(key).isJsonObject() || !matches(condition.getAsJsonObject(), node.getAsJsonObject(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean compare(JsonObject condition, JsonElement field) {
        String value = field == null || field.isJsonNull() ? null : field.getAsString();
        JsonElement expected = condition.get("value");
        boolean result;
        switch (condition.get("operation").getAsString()) {
        case "IN":
            result = false;
            for (JsonElement one : expected.getAsJsonArray()) {
                result |= one.getAsString().equals(value);
            }
            break;
        case "CONTAINS":
            result = value != null && value.toLowerCase().contains(expected.getAsString().toLowerCase());
            break;
        default:
            result = expected != null && !expected.isJsonNull() && expected.getAsString().equals(value);
        }
        boolean negated = condition.has("negated") && condition.get("negated").getAsBoolean();
        return result != negated;
    }

    /** The issue nodes of kiosk.xml, in document order. */
    static List<JsonObject> issues(LocalServer server) throws IOException {
        List<JsonObject> issues = new ArrayList<>();
        Element kiosk = server.kioskDocument().getDocumentElement();
        for (Element publication : children(kiosk, "publication")) {
            JsonObject publicationNode = new JsonObject();
            publicationNode.addProperty("__typename", "Publication");
            publicationNode.addProperty("id", publication.getAttribute("publicationId"));
            publicationNode.addProperty("name", displayName(publication));
            publicationNode.add("properties", properties(publication, "PublicationProperty"));
            JsonObject tocSettings = new JsonObject();
            tocSettings.addProperty("__typename", "TocSettings");
            tocSettings.addProperty("enabled", !children(publication, "tocSettings").isEmpty());
            tocSettings.addProperty("style", "LARGE");
            publicationNode.add("tocSettings", tocSettings);
            for (Element issue : children(publication, "issue")) {
                issues.add(issue(server, issue, publicationNode));
            }
        }
        return issues;
    }

    private static JsonObject issue(LocalServer server, Element issue, JsonObject publication) throws IOException {
        boolean paid = Boolean.parseBoolean(issue.getAttribute("paid"));
        JsonObject node = new JsonObject();
        node.addProperty("__typename", "Issue");
        node.addProperty("id", issue.getAttribute("issueId"));
        node.addProperty("version", Integer.parseInt(issue.getAttribute("version")));
        node.addProperty("index", issue.hasAttribute("index") ? Integer.parseInt(issue.getAttribute("index")) : 0);
        node.addProperty("name", displayName(issue));
        node.add("alias", attribute(issue, "alias"));
        node.add("externalId", attribute(issue, "externalIssueId"));
        node.addProperty("publicationDate", issue.getAttribute("pubDate"));
        node.addProperty("purchasable", paid);
        List<Element> products = children(issue, "product");
        node.add("productId", products.isEmpty() ? JsonNull.INSTANCE : attribute(products.get(0), "productId"));
        node.addProperty("comingSoon", Boolean.parseBoolean(issue.getAttribute("comingSoon")));
        node.addProperty("deleted", false);
        node.add("properties", properties(issue, "IssueProperty"));
        node.add("publication", publication);
        JsonObject purchaseData = new JsonObject();
        purchaseData.addProperty("__typename", "IssuePurchaseData");
        purchaseData.addProperty("purchased", !paid);
        purchaseData.add("purchasedBy", new JsonArray());
        node.add("purchaseData", purchaseData);
        long contentLength = 0;
        JsonArray bundles = new JsonArray();
        for (Element contentBundle : children(issue, "contentBundle")) {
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
        node.add("preview", JsonNull.INSTANCE);
        return node;
    }

    private static JsonElement attribute(Element element, String name) {
        return element.hasAttribute(name) ? new com.google.gson.JsonPrimitive(element.getAttribute(name)) : JsonNull.INSTANCE;
    }

    private static String displayName(Element element) {
        List<Element> displayData = children(element, "displayData");
        return displayData.isEmpty() ? element.getAttribute("displayName") : displayData.get(0).getAttribute("displayName");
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
