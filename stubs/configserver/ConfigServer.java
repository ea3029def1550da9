// Stands in for the app's client-config server (client-config.<domain>), which can't be had: a small
// HTTP server on loopback that serves the config files shipped beside it (files/), with the features on.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * {@link #start()} binds 127.0.0.1 on a free port once in this process and returns the base address
 * that the app's setting {@code messenger.config.url} takes. GET answers the file at that path under
 * the data folder (setting {@code messenger.config.data}, default stubs/configserver/files), with
 * each "${base}" in a .json file replaced by this server's address; 404 for any other path.
 */
public final class ConfigServer {
    public static final String PROP_URL = "messenger.config.url";

    private static String base;

    private ConfigServer() {
    }

    public static synchronized String start() throws IOException {
        if (base == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            Path root = Paths.get(System.getProperty("messenger.config.data", "stubs/configserver/files")).toAbsolutePath().normalize();
            http.createContext("/", exchange -> serve(root, exchange));
            http.start();
            base = "http://127.0.0.1:" + http.getAddress().getPort();
        }
        return base;
    }

    private static void serve(Path root, HttpExchange exchange) throws IOException {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        boolean found = file.startsWith(root) && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : new byte[0];
        String name = file.getFileName() == null ? "" : file.getFileName().toString();
        if (found && name.endsWith(".json")) {
            body = new String(body, StandardCharsets.UTF_8).replace("${base}", base).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                : name.endsWith(".html") ? "text/html" : "application/octet-stream");
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
