/*
 * Server stand-in (not the real backends): one small HTTP server on 127.0.0.1 that answers the
 * app's two APIs by path, whatever the host. The app reaches it through the JVM proxy setting
 * (http.proxyHost/http.proxyPort), so the request URI is the absolute URL of the real host.
 * ERP paths (/api/..., /webservice/..., /app/updateVesion) go to ErpApi, the app API
 * (/app/<name>) and the uploaded files to AppApi. Seed data: stubs/server/*.json.
 */
package stubserver;

import com.google.gson.Gson;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {
    public static final Gson GSON = new Gson();
    private static HttpServer server;

    /** Starts the server once on a free port and points the JVM's HTTP(S) proxy at it. */
    public static synchronized int start() throws IOException {
        return start(0);
    }

    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        }
        int bound = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(bound));
        System.setProperty("http.nonProxyHosts", "");
        // https addresses (the visitor banner's image) reach it too, and fail there
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(bound));
        return bound;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/app/") && !path.equals("/app/updateVesion") || path.startsWith("/uploads/")) {
                AppApi.handle(ex, path);
            } else {
                ErpApi.handle(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "{\"error\":\"" + e + "\"}");
        } finally {
            ex.close();
        }
    }

    // ---- helpers shared by both APIs ----

    /** The seed file stubs/server/NAME, found from the project root or from stubs/server. */
    public static JsonObject seed(String name) {
        File f = new File("stubs/server", name);
        if (!f.exists()) f = new File(name);
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("no seed file " + f.getAbsolutePath(), e);
        }
    }

    /** Query-string parameters (decoded as UTF-8, '+' as a space). */
    public static Map<String, String> query(HttpExchange ex) {
        return form(ex.getRequestURI().getRawQuery());
    }

    public static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The field as text ("" when missing or null; arrays and objects as JSON). */
    public static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A new object with the named fields (space-separated) of from, as text. */
    public static JsonObject copy(JsonObject from, String keys) {
        JsonObject r = new JsonObject();
        for (String k : keys.split(" ")) r.addProperty(k, s(from, k));
        return r;
    }

    /** The time as both APIs write it into their data. */
    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public static void sendJson(HttpExchange ex, Object json) throws IOException {
        send(ex, 200, json instanceof String ? (String) json : GSON.toJson(json));
    }

    public static void send(HttpExchange ex, int status, String text) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        sendBytes(ex, status, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void sendBytes(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }
}
