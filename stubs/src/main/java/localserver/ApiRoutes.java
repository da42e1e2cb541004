/*
 * Stand-in (not part of the app): the local server's REST routes, answered from the data files
 * (server.json: app status, users, receipts; kiosk.xml: publications and issues; packages/: the
 * pages that search looks through; resources/: the app's downloadable resources; and the packages, a paid
 * issue's only to a receipt that grants it). The app status answer is chosen by -Dlocalserver.appstatus
 * (ok, forbidden, update, error), else by "status" in server.json.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;


import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class ApiRoutes {

    private static final Gson GSON = new Gson();

    /** Issued tokens: access and refresh token to the user name. */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    private ApiRoutes() {
    }

    static void register(LocalServer server) {
        ApiRoutes routes = new ApiRoutes();
        server.route("(packages|promo)/([^/]+)/([^/]+)/([^/]+)", (s, exchange, path) -> routes.sendPackage(s, exchange, path.group(3)));
        server.route("appstatus", (s, exchange, path) -> routes.appStatus(s, exchange));
        server.route("res/resources.zip", (s, exchange, path) -> s.send(exchange, 200, "application/zip", resourcesZip(s)));
        server.route("entitlement/(login|verify|refresh|logout)", (s, exchange, path) ->
                routes.entitlement(s, exchange, path.group(1), form(exchange)));
        server.route("search", (s, exchange, path) -> routes.search(s, exchange, null));
        server.route("issues/([^/]+)/search", (s, exchange, path) -> routes.search(s, exchange, path.group(1)));
        server.route("subscriptions/check", (s, exchange, path) -> routes.checkSubscription(s, exchange));
        server.route("push/register", (s, exchange, path) -> routes.registerPush(s, exchange, form(exchange)));
    }

    /** The data of server.json. */
    static JsonObject data(LocalServer server) throws IOException {
        return JsonParser.parseString(new String(server.file("server.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void sendJson(LocalServer server, HttpExchange exchange, int status, JsonElement json) throws IOException {
        server.send(exchange, status, "application/json", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> query(HttpExchange exchange) {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return decode(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            try {
                values.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    /** 200 with the app config (its resources dated as the folder resources/), 403 forbidden, 426 with the update URL as body, or 500. */
    private void appStatus(LocalServer server, HttpExchange exchange) throws IOException {
        JsonObject appStatus = data(server).getAsJsonObject("appstatus");
        String status = System.getProperty("localserver.appstatus", appStatus.get("status").getAsString());
        switch (status) {
        case "ok":
            appStatus.getAsJsonObject("config").addProperty("resourcesLastModified", resourcesDate(server));
            sendJson(server, exchange, 200, appStatus.get("config"));
            break;
        case "forbidden":
            server.send(exchange, 403, "text/plain", new byte[0]);
            break;
        case "update":
            server.send(exchange, 426, "text/plain", appStatus.get("updateUrl").getAsString().getBytes(StandardCharsets.UTF_8));
            break;
        default:
            server.send(exchange, 500, "text/plain", new byte[0]);
        }
    }

    /** The date of the folder resources/ of the data: that of its newest file. */
    static long resourcesDate(LocalServer server) throws IOException {
        try (Stream<java.nio.file.Path> files = Files.walk(server.dataFile("resources").toPath())) {
            return files.mapToLong(file -> file.toFile().lastModified()).max().orElse(0L);
        }
    }

    /** The folder resources/ of the data as a zip, each entry dated as the folder. */
    static byte[] resourcesZip(LocalServer server) throws IOException {
        java.nio.file.Path folder = server.dataFile("resources").toPath();
        long date = resourcesDate(server);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<java.nio.file.Path> files = Files.walk(folder)) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                ZipEntry entry = new ZipEntry(folder.relativize(file).toString().replace(File.separatorChar, '/'));
                entry.setTime(date);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static JsonObject user(LocalServer server, String field, String value) throws IOException {
        for (JsonElement element : data(server).getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (value != null && user.has(field) && value.equals(user.get(field).getAsString())) {
                return user;
            }
        }
        return null;
    }

    private JsonObject loginResult(JsonObject user) {
        String username = user.get("username").getAsString();
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, username);
        refreshTokens.put(refreshToken, username);
        JsonObject result = new JsonObject();
        result.addProperty("accessToken", accessToken);
        result.addProperty("refreshToken", refreshToken);
        result.add("roles", user.get("roles"));
        return result;
    }

    /**
     * Login by user name and password or by code, verify, refresh and logout; unknown credentials get 401 with the
     * error body the app reads (errorCode 2 wrong credentials, 5 wrong password, 4 authentication error).
     */
    private void entitlement(LocalServer server, HttpExchange exchange, String action, Map<String, String> form) throws IOException {
        JsonObject user = null;
        int errorCode = 4;
        switch (action) {
        case "login":
            user = form.containsKey("code") ? user(server, "code", form.get("code")) : user(server, "username", form.get("username"));
            errorCode = user == null ? 2 : 5;
            if (user != null && !form.containsKey("code") && !user.get("password").getAsString().equals(form.get("password"))) {
                user = null;
            }
            break;
        case "verify":
            user = user(server, "username", accessTokens.get(String.valueOf(form.get("accessToken"))));
            break;
        case "refresh":
            String username = refreshTokens.remove(String.valueOf(form.get("refreshToken")));
            user = user(server, "username", username);
            break;
        default:
            String token = String.valueOf(form.get("token"));
            boolean known = accessTokens.remove(token) != null | refreshTokens.remove(token) != null;
            server.send(exchange, known ? 200 : 401, "text/plain", (known ? "OK" : "").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (user == null) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", errorCode);
            error.addProperty("errorMessage", "");
            sendJson(server, exchange, 401, error);
        } else {
            sendJson(server, exchange, 200, loginResult(user));
        }
    }

    /** The kiosk's issues, issue id to publication id, in document order. */
    private static Map<String, String> issuePublications(LocalServer server) throws IOException {
        Map<String, String> issues = new LinkedHashMap<>();
        NodeList publications = server.kioskDocument().getElementsByTagName("publication");
        for (int i = 0; i < publications.getLength(); i++) {
            Element publication = (Element) publications.item(i);
            NodeList children = publication.getElementsByTagName("issue");
            for (int j = 0; j < children.getLength(); j++) {
                issues.put(((Element) children.item(j)).getAttribute("issueId"), publication.getAttribute("publicationId"));
            }
        }
        return issues;
    }

    /** Finds the query in the text of the pages of the issues' packages (packages/{issueId}/page-N.xml). */
    private void search(LocalServer server, HttpExchange exchange, String onlyIssueId) throws IOException {
        String phrase = String.valueOf(query(exchange).get("query")).toLowerCase(Locale.ROOT);
        JsonArray issues = new JsonArray();
        for (Map.Entry<String, String> issue : issuePublications(server).entrySet()) {
            if (onlyIssueId != null && !onlyIssueId.equals(issue.getKey())) {
                continue;
            }
            JsonArray pages = pageHits(server, issue.getKey(), phrase);
            if (pages.size() > 0) {
                JsonObject found = new JsonObject();
                found.addProperty("issueId", issue.getKey());
                found.addProperty("publicationId", issue.getValue());
                found.add("pages", pages);
                issues.add(found);
            }
        }
        JsonObject response = new JsonObject();
        response.add("issues", issues);
        sendJson(server, exchange, 200, response);
    }

    /** The pages of the issue's package (packages/{issueId}/page-N.xml) whose text holds [phrase] (lower case). */
    static JsonArray pageHits(LocalServer server, String issueId, String phrase) throws IOException {
        JsonArray pages = new JsonArray();
        for (int number = 1; ; number++) {
            File page = new File(server.dataFile("packages/" + issueId), "page-" + number + ".xml");
            if (!page.isFile()) {
                break;
            }
            String text = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8)
                    .replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            int at = text.toLowerCase(Locale.ROOT).indexOf(phrase);
            if (!phrase.isEmpty() && at >= 0) {
                JsonObject hit = new JsonObject();
                hit.addProperty("excerpt", text.substring(Math.max(0, at - 40), Math.min(text.length(), at + phrase.length() + 40)));
                hit.addProperty("pageIndex", number - 1);
                hit.addProperty("pageNumber", number);
                hit.addProperty("pageLabel", String.valueOf(number));
                hit.addProperty("pageTitle", text);
                pages.add(hit);
            }
        }
        return pages;
    }

    /** Answers the receipt with what it grants (see grant); else 402. */
    private void checkSubscription(LocalServer server, HttpExchange exchange) throws IOException {
        JsonObject answer = grant(server, query(exchange));
        if (answer != null) {
            sendJson(server, exchange, 200, answer);
            return;
        }
        server.send(exchange, 402, "text/plain", new byte[0]);
    }

    /**
     * What the receipt of a request grants, as subscriptions/check answers it: with providerType entitlement an
     * access token issued at login, with subscriptionCode the comma-joined codes (the unknown ones listed as
     * invalidReceiptPart) grant a subscriber every issue, as the GraphQL route does; any other receipt is one of
     * server.json (for the product, if sent). Null when it grants nothing.
     */
    private JsonObject grant(LocalServer server, Map<String, String> params) throws IOException {
        String token = String.valueOf(params.get("receipt"));
        if ("entitlement".equals(params.get("providerType"))) {
            return subscriberGrant(server, user(server, "username", accessTokens.get(token)));
        }
        if ("subscriptionCode".equals(params.get("providerType"))) {
            JsonObject grant = null;
            List<String> invalid = new ArrayList<>();
            for (String code : token.split(",")) {
                JsonObject user = user(server, "code", code);
                grant = grant != null ? grant : subscriberGrant(server, user);
                if (user == null) {
                    invalid.add(code);
                }
            }
            if (grant != null && !invalid.isEmpty()) {
                grant.addProperty("invalidReceiptPart", String.join(",", invalid));
            }
            return grant;
        }
        JsonObject receipt = receipt(server, token, params.get("productId"));
        if (receipt == null) {
            return null;
        }
        JsonObject answer = receipt.deepCopy();
        answer.remove("receipt");
        answer.remove("productId");
        return answer;
    }

    /** Every issue and publication of the kiosk for a user with the subscriber role; else null. */
    private static JsonObject subscriberGrant(LocalServer server, JsonObject user) throws IOException {
        if (user == null || !user.getAsJsonArray("roles").contains(new JsonPrimitive("subscriber"))) {
            return null;
        }
        Map<String, String> issues = issuePublications(server);
        JsonObject grant = new JsonObject();
        grant.add("availableIssues", GSON.toJsonTree(issues.keySet()));
        grant.add("availablePublications", GSON.toJsonTree(new LinkedHashSet<>(issues.values())));
        return grant;
    }

    /**
     * Sends the package's archive (range requests as LocalServer.sendRange), none (404) while
     * -Dlocalserver.packages=missing; a paid issue's own package (not its preview's) only when the request's receipt,
     * or a Google Play receipt that the GraphQL route verified for its deviceId, grants the issue or its publication,
     * else 402.
     */
    private void sendPackage(LocalServer server, HttpExchange exchange, String bundleId) throws IOException {
        if (!server.dataFile("packages/" + bundleId).isDirectory() || "missing".equals(System.getProperty("localserver.packages"))) {
            server.send(exchange, 404, "text/plain", ("No package " + bundleId).getBytes(StandardCharsets.UTF_8));
            return;
        }
        NodeList bundles = server.kioskDocument().getElementsByTagName("contentBundle");
        for (int i = 0; i < bundles.getLength(); i++) {
            Element issue = (Element) bundles.item(i).getParentNode();
            if (bundleId.equals(((Element) bundles.item(i)).getAttribute("contentBundleId")) && "true".equals(issue.getAttribute("paid"))) {
                Map<String, String> params = query(exchange);
                List<JsonObject> grants = new ArrayList<>(GraphQLRoutes.deviceReceipts(params.get("deviceId")));
                grants.add(grant(server, params));
                JsonPrimitive issueId = new JsonPrimitive(issue.getAttribute("issueId"));
                JsonPrimitive publicationId = new JsonPrimitive(((Element) issue.getParentNode()).getAttribute("publicationId"));
                if (grants.stream().noneMatch(grant -> grant != null && (grant.getAsJsonArray("availableIssues").contains(issueId)
                        || grant.getAsJsonArray("availablePublications").contains(publicationId)))) {
                    server.send(exchange, 402, "text/plain", new byte[0]);
                    return;
                }
            }
        }
        server.sendRange(exchange, server.archive(bundleId));
    }

    /** The receipt of server.json with this purchase token and, unless null, this product; else null. */
    static JsonObject receipt(LocalServer server, String token, String productId) throws IOException {
        for (JsonElement element : data(server).getAsJsonArray("receipts")) {
            JsonObject receipt = element.getAsJsonObject();
            boolean productMatches = productId == null || receipt.get("productId").getAsString().equals(productId);
            if (receipt.get("receipt").getAsString().equals(token) && productMatches) {
                return receipt;
            }
        }
        return null;
    }

    /** Keeps the device's push token; 400 without one. */
    private void registerPush(LocalServer server, HttpExchange exchange, Map<String, String> form) throws IOException {
        String token = form.get("token");
        if (token == null || token.isEmpty()) {
            server.send(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        pushTokens.put(token, GSON.toJson(form));
        server.send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
    }
}
