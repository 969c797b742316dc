// Stand-in for the app's backend, its event log and the postback links it hands out, which can't
// be had here: an HTTP server on a free loopback port. Each route answers the entry of the data
// file named by the route's first path segment, as that entry stands ({base} becomes this
// server's address); a route without one answers 404. A path under flags/ answers, as image/png,
// the placeholder of that name in stubs/backend/flags/, or 404 when there is none. Every request
// is kept for a run to read, and waits while a run holds hold.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class Backend {
    public static final String DATA_FILE = "stubs/backend/data.json";

    /** The answers, by route. */
    public JsonObject data;
    /** Each request as its path and query, then its body after a space when it has one. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Answers wait while this is held. */
    public final ReentrantLock hold = new ReentrantLock();
    private HttpServer server;
    private int port;

    public Backend() throws IOException {
        load();
        start();
    }

    /** Listens on a free port the first time, and on that same port again after a stop. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
        port = server.getAddress().getPort();
    }

    /** Reads the data file again, dropping changes made to data since. */
    public void load() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        hold.lock();
        hold.unlock();
        URI uri = exchange.getRequestURI();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + (body.isEmpty() ? "" : " " + body));
        Path image = Paths.get(DATA_FILE).resolveSibling(uri.getPath().substring(1));
        boolean flag = uri.getPath().startsWith("/flags/") && Files.isRegularFile(image);
        JsonElement entry = data.get(uri.getPath().substring(1).split("/")[0]);
        byte[] answer = flag ? Files.readAllBytes(image)
                : entry == null ? new byte[0] : entry.toString().replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", flag ? "image/png" : "application/json");
        exchange.sendResponseHeaders(flag || entry != null ? 200 : 404, flag || entry != null ? answer.length : -1);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
