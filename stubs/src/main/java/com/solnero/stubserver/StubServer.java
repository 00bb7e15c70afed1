// Stand-in for the apps' backend servers (every *.example host in the code): one JDK HTTP server on
// 127.0.0.1 answering the paths the apps call with the JSON their beans parse. Server time, cloud
// files, share links, profile edits and task polling are real work kept in a temp folder; sign-in
// signs in the account it is given as a non-VIP user; pay always answers unpaid.
package com.solnero.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()}: it returns the base URL and sets the system property
 * {@value #PROPERTY}, which the apps' base URLs read. The port comes from the system property
 * {@value #PORT_PROPERTY} (default 0, a free port).
 */
public final class StubServer {

    /** The setting every base URL reads; unset, the code's own hosts stay. */
    public static final String PROPERTY = "solnero.server";
    public static final String PORT_PROPERTY = "solnero.server.port";

    static final int OK = 10000;
    static final int NOT_FOUND = 20024;
    static final int TOKEN_INVALID = 20017;
    static final int PROCESSING = 50000;
    static final int TASK_FAILED = 52500;
    static final int NEXT_BLOCK = 11000;

    private static HttpServer server;
    private static String baseUrl;
    private static File root;

    private static final Gson gson = new Gson();
    /** usertoken -> user, the users signed in this session. */
    static final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** uploadsign -> pending cloud upload; filetag -> stored cloud file. */
    static final Map<String, JsonObject> uploads = new ConcurrentHashMap<>();
    static final Map<String, JsonObject> cloudFiles = new ConcurrentHashMap<>();
    /** tasktag -> task (upload, params, state, download). */
    static final Map<String, Task> tasks = new ConcurrentHashMap<>();
    /** sharetag -> share link. */
    static final Map<String, JsonObject> shares = new ConcurrentHashMap<>();

    private StubServer() {
    }

    public static synchronized String start() {
        if (server != null) return baseUrl;
        // One server a JVM: a copy of this class in another class loader (the tests' run listener) may already serve.
        if (System.getProperty(PROPERTY) != null) return baseUrl = System.getProperty(PROPERTY);
        try {
            root = Files.createTempDirectory("stubserver").toFile();
            int port = Integer.getInteger(PORT_PROPERTY, 0);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(PROPERTY, baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        System.clearProperty(PROPERTY);
        users.clear();
        uploads.clear();
        cloudFiles.clear();
        tasks.clear();
        shares.clear();
        deleteTree(root);
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    // ---- request handling ----

    /** One request: its path, parameters from the query, form or JSON body, and headers. */
    static final class Req {
        final HttpExchange ex;
        final String path;
        final byte[] body;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonObject json = new JsonObject();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            String p = ex.getRequestURI().getPath();
            while (p.startsWith("/")) p = p.substring(1);
            while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            path = p.toLowerCase(Locale.ROOT);
            body = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.contains("x-www-form-urlencoded")) {
                parseForm(text);
            } else if (text.startsWith("{") && !type.contains("octet-stream")) {
                try {
                    json = JsonParser.parseString(text).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all: the body stays raw bytes
                }
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i <= 0) continue;
                params.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }

        /** A parameter from query, form or JSON body, else from a header of that name. */
        String p(String key) {
            String v = params.get(key);
            if (v != null) return v;
            // headers come URL-encoded (QuickOcrHttpUtil)
            v = ex.getRequestHeaders().getFirst(key);
            return v == null ? "" : decode(v);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (r.path.endsWith("health") || "HEAD".equals(ex.getRequestMethod())) {
                // Domain probes: the stand-in answers as machine 20-201, the marker DomainManager checks.
                ex.getResponseHeaders().add("x-machineid", "20-201");
                ex.sendResponseHeaders(200, -1);
                return;
            }
            if (r.path.endsWith(".html")) {
                // Web pages (agreement, privacy, help): a plain page naming the path asked for.
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + r.path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer = Routes.route(r);
            if (answer == null) {
                send(ex, 404, "text/plain", ("no stand-in for " + r.path).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof File) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(((File) answer).toPath()));
            } else {
                String text = answer instanceof String ? (String) answer : gson.toJson(answer);
                send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    // ---- helpers shared by the routes ----

    static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        return o;
    }

    static JsonObject ok() {
        return result(OK, "ok");
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static File dir(String name) {
        File d = new File(root, name);
        d.mkdirs();
        return d;
    }

    static String url(String path) {
        return baseUrl + "/" + path;
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    /** Writes bytes at a position of a file, growing it as needed. */
    static void writeAt(File f, long pos, byte[] bytes) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.seek(pos);
            raf.write(bytes);
        }
    }

    /** The user a request's usertoken belongs to, or null. */
    static JsonObject user(Req r) {
        String token = r.p("usertoken");
        return token.isEmpty() ? null : users.get(token);
    }

    /** Files are kept per account when signed in, per machine otherwise. */
    static String owner(Req r) {
        JsonObject u = user(r);
        if (u != null) return "u:" + u.get("username").getAsString();
        String m = r.p("machineid");
        return "m:" + (m.isEmpty() ? r.p("deviceid") : m);
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** Runs a program found on the PATH (espeak-ng, tesseract, ffmpeg); false when it is missing or fails. */
    static boolean run(String... cmd) {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File(root, "tool.log")).start();
            return p.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A file name as one URL path segment. */
    static String encode(String name) {
        try {
            return java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void deleteTree(File f) {
        if (f == null) return;
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) deleteTree(k);
        f.delete();
    }
}
