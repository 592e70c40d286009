// Stand-in for the app's parking backend: a small HTTP server on loopback that answers the app's
// API calls (POST /api/<name>, form or query parameters, {"code","message","result"} envelope),
// serves its web pages (/pages/<name>.html) and banner images (/upload/<file>.png). The SMS
// gateway is replaced by its log. Start: main (system property backend.port, default 8080) or start(port).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ParkingServer {
    private final HttpServer http;
    private final Store store = new Store(ParkingServer::log);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ParkingServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::api);
        http.createContext("/pages/", ex -> file(ex, "pages/", ".html", "text/html; charset=utf-8"));
        http.createContext("/upload/", ex -> file(ex, "upload/", ".png", "image/png"));
        http.start();
        log("Parking backend listening on http://127.0.0.1:" + port());
    }

    public static ParkingServer start(int port) {
        try {
            return new ParkingServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        start(Integer.getInteger("backend.port", 8080));
    }

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        form(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            Object r = store.call(name, p);
            out.put("code", "200");
            out.put("message", r instanceof Store.Reply reply ? reply.message() : "操作成功");
            out.put("result", r instanceof Store.Reply reply ? reply.result() : r);
        } catch (Store.Fail f) {
            out.put("code", f.code);
            out.put("message", f.getMessage());
            out.put("result", f.result);
        } catch (NumberFormatException e) {
            out.put("code", "700");
            out.put("message", "参数格式不正确");
            out.put("result", "");
        } catch (NoSuchElementException e) {
            send(ex, 404, "text/plain; charset=utf-8", "no such endpoint".getBytes(UTF_8));
            return;
        }
        log(ex.getRequestMethod() + " /api/" + name + " " + p + " -> " + out.get("code") + " " + out.get("message"));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(UTF_8));
    }

    /** A page or image shipped beside this class; a page's {token} is replaced by the token parameter. */
    private void file(HttpExchange ex, String dir, String ext, String type) throws IOException {
        String name = ex.getRequestURI().getPath().substring(dir.length() + 1);
        InputStream in = name.matches("[\\w-]+" + ext.replace(".", "\\.")) ? ParkingServer.class.getResourceAsStream(dir + name) : null;
        if (in == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
            return;
        }
        byte[] body = in.readAllBytes();
        if (ext.equals(".html")) {
            Map<String, String> q = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), q);
            String token = q.getOrDefault("token", "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
            body = new String(body, UTF_8).replace("{token}", token).getBytes(UTF_8);
        }
        send(ex, 200, type, body);
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static synchronized void log(String line) {
        System.out.println(line);
        String file = System.getProperty("backend.log");
        if (file == null) return;
        try {
            Files.writeString(Path.of(file), line + System.lineSeparator(), UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("backend.log: " + e);
        }
    }
}
