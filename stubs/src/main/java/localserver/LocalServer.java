/*
 * Stand-in (not part of the app): the local server for the app's own APIs, which have no server
 * here. It listens on 127.0.0.1 (port -Dlocalserver.port, default 8765, which base_url names) and
 * answers from the data files in stubs/server (-Dlocalserver.data). The tests and the README's
 * start command start it with LocalServer.start().
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalServer {

    /** A route: answers a request whose path (without the leading slash) it matched. */
    public interface Route {
        void answer(LocalServer server, HttpExchange exchange, Matcher path) throws IOException;
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private static LocalServer running;

    private final File data;
    private final HttpServer server;
    private final Map<Pattern, Route> routes = new java.util.LinkedHashMap<>();
    private final Map<String, byte[]> archives = new ConcurrentHashMap<>();

    private LocalServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        route("kiosk", (s, exchange, path) -> {
            if ("error".equals(System.getProperty("localserver.kiosk"))) {
                s.send(exchange, 500, "text/plain", "kiosk unavailable".getBytes("UTF-8"));
            } else {
                s.send(exchange, 200, "application/xml", s.kioskXml());
            }
        });
        ApiRoutes.register(this);
        GraphQLRoutes.register(this);
        server.createContext("/", exchange -> {
            try {
                dispatch(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** Starts the server once per JVM, or returns the one that runs. */
    public static synchronized LocalServer start() throws IOException {
        if (running == null) {
            running = new LocalServer(new File(System.getProperty("localserver.data", "stubs/server")),
                    Integer.getInteger("localserver.port", 8765));
        }
        return running;
    }

    /** Adds a route for paths matching [regex]; earlier routes win. */
    public void route(String regex, Route route) {
        routes.put(Pattern.compile(regex), route);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        for (Map.Entry<Pattern, Route> entry : routes.entrySet()) {
            Matcher matcher = entry.getKey().matcher(path);
            if (matcher.matches()) {
                entry.getValue().answer(this, exchange, matcher);
                return;
            }
        }
        File file = new File(data, "www/" + path);
        if (file.isFile() && !path.contains("..")) {
            send(exchange, 200, path.endsWith(".html") ? "text/html" : "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", ("Not found: " + path).getBytes("UTF-8"));
        }
    }

    /** A file or folder of the data, relative to the data folder. */
    public File dataFile(String name) {
        return new File(data, name);
    }

    /** The bytes of a data file, relative to the data folder. */
    public byte[] file(String name) throws IOException {
        return Files.readAllBytes(dataFile(name).toPath());
    }

    /**
     * kiosk.xml, the publications and issues that the REST, search and GraphQL routes answer from; each
     * content bundle that has a package folder gets the size of the archive built from it as its contentLength.
     */
    public org.w3c.dom.Document kioskDocument() throws IOException {
        try {
            org.w3c.dom.Document document = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(dataFile("kiosk.xml"));
            org.w3c.dom.NodeList bundles = document.getElementsByTagName("contentBundle");
            for (int i = 0; i < bundles.getLength(); i++) {
                org.w3c.dom.Element bundle = (org.w3c.dom.Element) bundles.item(i);
                String id = bundle.getAttribute("contentBundleId");
                if (!id.isEmpty() && dataFile("packages/" + id).isDirectory()) {
                    bundle.setAttribute("contentLength", String.valueOf(archive(id).length));
                }
            }
            return document;
        } catch (javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            throw new IOException(e);
        }
    }

    /** kioskDocument() as the XML the REST kiosk route sends. */
    public byte[] kioskXml() throws IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
                    new javax.xml.transform.dom.DOMSource(kioskDocument()), new javax.xml.transform.stream.StreamResult(out));
            return out.toByteArray();
        } catch (javax.xml.transform.TransformerException e) {
            throw new IOException(e);
        }
    }

    /** The XAR archive of the folder packages/[bundleId] of the data, built once. */
    public byte[] archive(String bundleId) throws IOException {
        File folder = new File(data, "packages/" + bundleId);
        if (!folder.isDirectory() || bundleId.contains("..")) {
            throw new java.io.FileNotFoundException(folder.getPath());
        }
        byte[] archive = archives.get(bundleId);
        if (archive == null) {
            archive = XarWriter.write(folder);
            archives.put(bundleId, archive);
        }
        return archive;
    }

    public void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 || head ? -1 : body.length);
        if (body.length > 0 && !head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Sends [body], or the part of it that a Range header asks for, with 206. */
    public void sendRange(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : RANGE.matcher(range);
        if (matcher == null || !matcher.matches()) {
            send(exchange, 200, "application/octet-stream", body);
            return;
        }
        int start = Integer.parseInt(matcher.group(1));
        int end = matcher.group(2).isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(matcher.group(2)), body.length - 1);
        if (start > end) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
        send(exchange, 206, "application/octet-stream", java.util.Arrays.copyOfRange(body, start, end + 1));
    }
}
