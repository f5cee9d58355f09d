package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The local server (stubs/server) that stands in for the app's backend and the outside web services
 * it calls. It dispatches on the path alone (the app names many hosts; the stub.server setting sends
 * them all here) and keeps its state in memory, seeded from seed.json. Each part of the backend
 * registers its paths in {@link #LocalServer(int)} and keeps its own state in {@link World}.
 */
public class LocalServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger serving = new AtomicInteger();
    private World world;

    public interface Handler {
        Reply handle(Request request);
    }

    private static class Route {
        final Pattern pattern;
        final Handler handler;

        Route(Pattern pattern, Handler handler) {
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    public LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        Accounts.routes(this);
        Messages.routes(this);
        Certificates.routes(this);
        Firms.routes(this);
        Wallets.routes(this);
        Files.routes(this);
        Orders.routes(this);
        Supplies.routes(this);
        Management.routes(this);
        Maps.routes(this);
        OldApi.routes(this);
        Updates.routes(this);
        reset();
    }

    /** Started on a free port, with stub.server pointing at it. */
    public static LocalServer startForTests() throws IOException {
        LocalServer server = new LocalServer(0);
        server.start();
        System.setProperty("stub.server", server.baseUrl());
        return server;
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Back to the seeded state. */
    public synchronized void reset() {
        world = new World(this);
    }

    public synchronized World world() {
        return world;
    }

    /** A path such as "/driver/login/{phone}"; each {name} matches one segment. */
    public void on(String path, Handler handler) {
        String regex = path.replaceAll("\\{[^/]+}", "([^/]*)");
        routes.add(new Route(Pattern.compile(regex), handler));
    }

    /** Whether a request is being answered right now. */
    public boolean isServing() {
        return serving.get() > 0;
    }

    private void serve(HttpExchange exchange) throws IOException {
        serving.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            serving.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            reply = dispatch(exchange.getRequestMethod(), path, params);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.status(500);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    synchronized Reply dispatch(String method, String path, Map<String, String> params) {
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (matcher.matches()) {
                List<String> segments = new ArrayList<>();
                for (int i = 1; i <= matcher.groupCount(); i++)
                    segments.add(decode(matcher.group(i)));
                return route.handler.handle(new Request(world, method, segments, params));
            }
        }
        return Reply.status(404);
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty())
            return;
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0)
                params.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return text;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
