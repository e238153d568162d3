// Backend stand-in: the app's server (api.medical.example:8999 and files.example:8999, which the
// test and start JVMs resolve to 127.0.0.1 through stubs/hosts), written from the app's calls.
// Served over HTTPS with the self-signed certificate in backend.p12; the JVMs trust truststore.p12.
// One in-memory store seeded from stubs/backend/seed.json; every reply is the ResBody envelope.
package com.evvidex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    public static final int PORT = 8999;
    static final Gson GSON = new Gson();
    private static Backend running;
    private static final String SERVING = "evvidex.backend.server";

    /** Collections of records ("user", "dict", "arc", …), each a list of JSON objects. */
    final Map<String, List<JsonObject>> data = new HashMap<>();
    /** Issued tokens → user id: the app's and the IM cloud's. */
    final Map<String, String> tokens = new HashMap<>(), imTokens = new HashMap<>();
    final Map<String, Handler> routes = new LinkedHashMap<>();
    /** Seed files (resources next to seed.json), loaded again on every start. */
    private final List<String> seeds = new ArrayList<>(List.of("/seed.json"));
    private HttpServer server;

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A refused request: answered with isSuccess=false and this message. */
    public static final class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    /**
     * Starts the server on first use; every call resets its data to the seed. Each Robolectric
     * sandbox (e.g. another graphics mode) loads its own copy of this class: the JVM's properties
     * name the server that holds the port, so a copy whose server is not that one takes it over.
     */
    public static synchronized Backend start() throws IOException {
        Object serving = System.getProperties().get(SERVING);
        if (running == null || running.server != serving) {
            if (serving instanceof HttpServer) ((HttpServer) serving).stop(0);
            if (running == null) running = new Backend();
            // The address the app's host name resolves to (stubs/hosts, or the hosts file a run names).
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.medical.example"), PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            running.server = https;
            System.getProperties().put(SERVING, running.server);
            running.server.createContext("/", running::serve);
            running.server.setExecutor(Executors.newCachedThreadPool());
            running.server.start();
        }
        running.seed();
        return running;
    }

    /** TLS with the stand-in's key and self-signed certificate (backend.p12, password changeit). */
    private static SSLContext tls() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static synchronized void stop() {
        if (running != null) running.server.stop(0);
        running = null;
    }

    private Backend() {
        Session.register(this);
        Medical.register(this);
        Records.register(this);
        Files.register(this);
        Home.register(this);
        Im.register(this);
        Account.register(this);
        ClinicWork.register(this);
    }

    /** An area's own seed file, e.g. "/seed-medical.json". */
    public void seedFrom(String resource) {
        seeds.add(resource);
    }

    void seed() {
        data.clear();
        tokens.clear();
        imTokens.clear();
        for (String file : seeds)
            try (InputStream in = Backend.class.getResourceAsStream(file)) {
                JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : seed.entrySet())
                    for (JsonElement x : e.getValue().getAsJsonArray()) all(e.getKey()).add(x.getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
    }

    /** Registers a handler for "METHOD path" (path without the leading slash). */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    public List<JsonObject> all(String collection) {
        return data.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** Every user as others may see them: without the password. */
    public List<JsonObject> users() {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject u : all("user")) {
            JsonObject copy = u.deepCopy();
            copy.remove("password");
            users.add(copy);
        }
        return users;
    }

    public JsonObject find(String collection, String idField, String id) {
        for (JsonObject o : all(collection))
            if (id != null && id.equals(text(o, idField))) return o;
        return null;
    }

    /** Stores a record under a new id, with its creation date, and returns it. */
    public JsonObject insert(String collection, String idField, JsonObject record) {
        record.addProperty(idField, UUID.randomUUID().toString().replace("-", ""));
        if (!record.has("createDate")) record.addProperty("createDate", Session.now());
        all(collection).add(0, record);
        return record;
    }

    /**
     * Forms send their attachments (photo, voice, video) as arrays of file records; the app reads
     * them back as one JSON text, so they are kept as text.
     */
    public static JsonObject attachmentsAsText(JsonObject record) {
        for (String field : new String[]{"photo", "voice", "video"})
            if (record.has(field) && record.get(field).isJsonArray())
                record.addProperty(field, GSON.toJson(record.get(field)));
        return record;
    }

    /** One page of the records that pass the filter, as ResPageBody. */
    public static JsonObject page(List<JsonObject> records, Predicate<JsonObject> filter, Request r) {
        int current = Math.max(1, r.intParam("current", 1)), size = Math.max(1, r.intParam("size", 10));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : records) if (filter.test(o)) hits.add(o);
        JsonArray page = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(hits.size(), current * size); i++) page.add(hits.get(i));
        JsonObject body = new JsonObject();
        body.addProperty("current", current);
        body.addProperty("size", size);
        body.addProperty("total", hits.size());
        body.addProperty("pages", (hits.size() + size - 1) / size);
        body.addProperty("searchCount", true);
        body.add("records", page);
        return body;
    }

    public static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** True when the query value is empty or the field contains it. */
    public static boolean matches(JsonObject o, String field, String query) {
        if (query == null || query.isEmpty()) return true;
        String v = text(o, field);
        return v != null && v.contains(query);
    }

    public String issueToken(String userId) {
        String token = "token-" + UUID.randomUUID();
        tokens.put(token, userId);
        return token;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(this, exchange);
        Object reply;
        int status = 200;
        Handler handler = routes.get(request.method + " " + request.path);
        if (handler == null) handler = routes.get("ANY " + request.path);
        try {
            if (handler == null) {
                status = 404;
                reply = envelope(null, false, "no such path: " + request.path);
            } else {
                Object result = handler.handle(request);
                if (result instanceof Raw) {
                    Raw raw = (Raw) result;
                    send(exchange, raw.status, raw.contentType, raw.body);
                    return;
                }
                reply = envelope(result, true, "操作成功");
            }
        } catch (Refused e) {
            reply = envelope(null, false, e.getMessage());
        } catch (Exception e) {
            status = 500;
            reply = envelope(null, false, String.valueOf(e));
        }
        send(exchange, status, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject envelope(Object data, boolean success, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", success ? 200 : 500);
        body.add("data", GSON.toJsonTree(data));
        body.addProperty("isSuccess", success);
        body.addProperty("msg", msg);
        return body;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A reply sent as it is, outside the envelope (files, plain text). */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static final class Request {
        public final String method, path;
        public final Map<String, String> query = new HashMap<>();
        public final byte[] body;
        final HttpExchange exchange;
        private final Backend backend;

        Request(Backend backend, HttpExchange exchange) throws IOException {
            this.backend = backend;
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null)
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            body = exchange.getRequestBody().readAllBytes();
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            return query.get(name);
        }

        public int intParam(String name, int fallback) {
            String v = query.get(name);
            try {
                return v == null ? fallback : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public JsonObject json() {
            return body.length == 0 ? new JsonObject()
                    : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** The user that the Authorization token was issued to; refused without a valid token. */
        public JsonObject user() {
            String userId = backend.tokens.get(header("Authorization"));
            JsonObject user = userId == null ? null : backend.find("user", "userId", userId);
            if (user == null) throw new Refused("未登录或登录已过期");
            return user;
        }
    }
}
