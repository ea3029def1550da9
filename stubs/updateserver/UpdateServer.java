// Stands in for the app's update server (update.<domain>/zddx), which can't be had: a small HTTP
// server on loopback that holds the releases published to it, answers the app's version check and
// serves each release's file.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link #start()} binds 127.0.0.1 on a free port and returns the base address that the app's
 * setting {@code messenger.update.url} takes. Each channel, the last name of the path ({@code update_info} for everyone,
 * {@code internal} for the test group) answers GET with the release last published on it as
 * {"versionName", "versionCode", "content", "url", "force"}, or 404 while none is published.
 * A file hosted with {@link #host} answers GET at /files/<name>.
 */
public final class UpdateServer {
    public static final String PROP_URL = "messenger.update.url";

    private final Map<String, JSONObject> latest = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;

    public synchronized String start() throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", this::handle);
            http.start();
        }
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = http;
            http = null;
        }
        // stopped outside the lock: the JDK server waits for its dispatcher, which may be waiting for it in handle()
        if (running != null) {
            running.stop(0);
        }
    }

    /** Publishes a release on a channel, in place of the one published before. */
    public synchronized void publish(String channel, String name, int code, String content, String url, boolean force)
            throws JSONException {
        latest.put(channel, new JSONObject().put("versionName", name).put("versionCode", code)
                .put("content", content).put("url", url).put("force", force));
    }

    /** Hosts a release's file (its apk) at /files/<name>; returns the address to publish as its url. */
    public synchronized String host(String name, byte[] body) throws IOException {
        files.put(name, body);
        return start() + "/files/" + name;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] file;
            synchronized (this) {
                file = files.get(path.substring("/files/".length()));
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            if (file != null && "HEAD".equals(exchange.getRequestMethod())) {
                // the downloader asks for the length first; the JDK server drops it unless set by hand
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
            }
            return;
        }
        String channel = path.substring(path.lastIndexOf('/') + 1);
        JSONObject release;
        synchronized (this) {
            release = latest.get(channel);
        }
        byte[] body = (release == null ? "{}" : release.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(release == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
