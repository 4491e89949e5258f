/*
 * Stand-in server: a small HTTP server on this machine (http://localhost:8089) that plays the remote
 * services the app calls (init config, ASO API, sign-in service, consent, ...), from data it holds.
 * The app reaches it through its address resources (res/values/urls.xml). Each service is one
 * module class beside this one that registers its routes.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves HTTP on localhost at PORT by sending every request through dispatch, which logs it, reads
 * the whole body and tries the routes in the order they were registered; the first route whose
 * method (or "*") and full-path regex match answers. If no route matches, the reply is 404; a
 * SecurityException becomes 401, and any other exception becomes 500 with the exception's text.
 * Construction waits up to a minute for a busy port, and routes may be added before or after
 * start. Replies with status 204 or 304, and replies to HEAD, carry no body.
 */
public final class StandInServer implements AutoCloseable {

    public static final int PORT = 8089;
    public static final String BASE_URL = "http://localhost:" + PORT;

    /** One request as a handler sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final String body;
        /** The body as sent, for one that is not text (a file upload). */
        public final byte[] bytes;
        public final Matcher match;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] bytes, Matcher match) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.bytes = bytes;
            this.match = match;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        /** The body read as an application/x-www-form-urlencoded form. */
        public Map<String, String> form() {
            return parseQuery(body);
        }

        public String group(int i) {
            return match.group(i);
        }
    }

    public static final class Response {
        public final int status;
        public final byte[] body;
        public final String contentType;
        public final Map<String, List<String>> headers = new LinkedHashMap<>();

        public Response(int status, String body, String contentType) {
            this(status, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8), contentType);
        }

        private Response(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        /** A file's bytes as they are. */
        public static Response file(byte[] body, String contentType) {
            return new Response(200, body, contentType);
        }

        public static Response json(int status, String body) {
            return new Response(status, body, "application/json; charset=utf-8");
        }

        public static Response json(String body) {
            return json(200, body);
        }

        public static Response html(String body) {
            return new Response(200, body, "text/html; charset=utf-8");
        }

        public Response header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    /** Every request received, as "METHOD /path?query", in order. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public StandInServer() throws IOException {
        server = bind();
        server.createContext("/", this::dispatch);
    }

    /** Binds the port, waiting up to a minute while another run on this machine holds it. */
    private static HttpServer bind() throws IOException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            } catch (java.net.BindException busy) {
                if (System.currentTimeMillis() > end) throw busy;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw busy;
                }
            }
        }
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    /** Registers a handler for a method ("*" for any) and a path regular expression (groups are handed on). */
    public StandInServer route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        log.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        byte[] body = exchange.getRequestBody().readAllBytes();
        Response response = null;
        try {
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if ((route.method.equals("*") || route.method.equalsIgnoreCase(method)) && m.matches()) {
                    response = route.handler.handle(new Request(method, path, parseQuery(rawQuery), exchange.getRequestHeaders(), body, m));
                    break;
                }
            }
            if (response == null) response = json(404, "{\"error\":\"not found\"}");
        } catch (SecurityException e) {
            response = json(401, "{\"error\":{\"code\":\"E401\",\"statusCode\":401}}");
        } catch (Exception e) {
            response = json(500, "{\"error\":\"" + e + "\"}");
        }
        for (Map.Entry<String, List<String>> h : response.headers.entrySet()) {
            exchange.getResponseHeaders().put(h.getKey(), h.getValue());
        }
        byte[] bytes = response.body;
        if (response.contentType != null) exchange.getResponseHeaders().set("Content-Type", response.contentType);
        boolean noBody = response.status == 204 || response.status == 304 || method.equals("HEAD");
        exchange.sendResponseHeaders(response.status, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static Response json(int status, String body) {
        return Response.json(status, body);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
