/*
 * Stand-in for the app's backend REST server (the real one can't be had here): a small JDK HttpServer
 * with Gson, on a loopback port, holding real state that starts from seed.json. Every reply is computed
 * from the request and the state. Start it with `java ... server.StubServer [port]` (README).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StubServer {
    public static final Gson gson = new Gson();
    public final HttpServer http;
    /** The state: named arrays of JSON objects (members, cards, promotions, …), from seed.json. */
    public final JsonObject db;
    /** Access tokens issued by a login: token → member id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** OTPs sent: phone or e-mail → code (a test reads them here, as a person reads the SMS). */
    public final Map<String, String> otps = new HashMap<>();
    public final List<Route> routes = new ArrayList<>();

    public interface Handler {
        Object handle(Request request);
    }

    public static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.handler = handler;
        }
    }

    /** A refusal: the status and a {"code","message"} body. */
    public static final class Reply extends RuntimeException {
        public final int status;

        public Reply(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] bytes;

        public JsonObject json() {
            String text = text();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public StubServer(int port) throws Exception {
        try (InputStream in = StubServer.class.getResourceAsStream("/server/seed.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        SignInRoutes.register(this);
        PinRoutes.register(this);
        HomeRoutes.register(this);
        CardRoutes.register(this);
        RewardRoutes.register(this);
        LuckyDrawRoutes.register(this);
        BookingRoutes.register(this);
    }

    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** The named array of the state. */
    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The row of table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    public String issueToken(String memberId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, memberId);
        return token;
    }

    /** The member that the request's "Bearer" token belongs to; refuses with 401 otherwise. */
    public JsonObject member(Request request) {
        String auth = request.header("Authorization");
        String id = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
        JsonObject member = id == null ? null : find("members", "id", id);
        if (member == null) {
            throw new Reply(401, "Unauthorized");
        }
        return member;
    }

    /** The field's text, "" when absent or null. */
    public static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The usual body: {"code","message","data"}. */
    public static JsonObject ok(Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("message", "success");
        body.add("data", gson.toJsonTree(data));
        return body;
    }

    synchronized void serve(HttpExchange exchange) {
        Object body = null;
        Reply refusal = null;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(out);
            request.bytes = out.toByteArray();
            Route route = match(request);
            if (route == null) {
                throw new Reply(404, "No such endpoint: " + request.method + " " + request.path);
            }
            body = route.handler.handle(request);
        } catch (Reply reply) {
            refusal = reply;
        } catch (Exception e) {
            refusal = new Reply(500, String.valueOf(e));
        }
        int status = refusal == null ? 200 : refusal.status;
        if (refusal != null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", refusal.status);
            error.addProperty("message", refusal.getMessage());
            body = error;
        }
        try {
            byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (Exception ignored) {
        } finally {
            exchange.close();
        }
    }

    Route match(Request request) {
        String[] parts = request.path.split("/");
        for (Route route : routes) {
            if (!route.method.equals(request.method) || route.parts.length != parts.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean same = true;
            for (int i = 0; i < parts.length && same; i++) {
                if (route.parts[i].startsWith("{")) {
                    params.put(route.parts[i].substring(1, route.parts[i].length() - 1), parts[i]);
                } else {
                    same = route.parts[i].equals(parts[i]);
                }
            }
            if (same) {
                request.params.putAll(params);
                return route;
            }
        }
        return null;
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub server listening on " + server.url());
    }
}
