// Stands in for AMap's cloud table service (yuntuapi.amap.com), which can't be had: a small HTTP server
// on loopback that keeps the rows of each table in memory and answers the five calls YuntuClient makes.
package yuntuserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link #start()} binds 127.0.0.1 on a free port once in this process and returns the base address
 * ("http://127.0.0.1:port/") that YuntuClient's setting {@code messenger.yuntu.url} takes. Every
 * answer is JSON with status 1 on success, 0 with an info text when refused:
 * datamanage/data/create (form data: the row's JSON; answers its new _id), data/update (the row's
 * fields by its _id), data/delete (ids, comma separated; answers success and fail counts),
 * data/list (filter "field:value"), and datasearch/around (center and radius in metres, filter,
 * limit, page: the rows within the radius, nearest first, each with _distance). A row's _location
 * and the centre are "latitude,longitude", as the app writes them.
 */
public final class YuntuServer {
    public static final String PROP_URL = "messenger.yuntu.url";

    private static String base;
    /** Table id to its rows by _id. */
    private static final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    private static long nextId = 1;

    private YuntuServer() {
    }

    public static synchronized String start() throws IOException {
        if (base == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", YuntuServer::handle);
            http.start();
            base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        }
        return base;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // No key or signature in the request is read or checked, so every call is answered; AMap's
        // service refuses a request without a valid key, answering status 0.
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject answer;
        synchronized (YuntuServer.class) {
            // Any tableid, even a missing one (the text "null"), gets an empty table made on first
            // use, where AMap's service refuses a table id it does not know.
            Map<String, JsonObject> table = tables.computeIfAbsent(String.valueOf(form.get("tableid")), k -> new LinkedHashMap<>());
            answer = answer(exchange.getRequestURI().getPath(), form, table);
        }
        byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject answer(String path, Map<String, String> form, Map<String, JsonObject> table) {
        switch (path) {
            case "/datamanage/data/create": {
                JsonObject row = data(form);
                if (row == null || location(row.get("_location")) == null) {
                    return status(0, "INVALID_PARAMS");
                }
                String id = String.valueOf(nextId++);
                row.addProperty("_id", id);
                table.put(id, row);
                JsonObject o = status(1, "OK");
                o.addProperty("_id", id);
                return o;
            }
            case "/datamanage/data/update": {
                JsonObject fields = data(form);
                JsonObject row = fields == null || !fields.has("_id") ? null : table.get(fields.get("_id").getAsString());
                if (row == null) {
                    return status(0, "NOT_FOUND");
                }
                for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                    row.add(e.getKey(), e.getValue());
                }
                return status(1, "OK");
            }
            case "/datamanage/data/delete": {
                int success = 0;
                String[] ids = String.valueOf(form.get("ids")).split(",");
                for (String id : ids) {
                    success += table.remove(id.trim()) == null ? 0 : 1;
                }
                JsonObject o = status(1, "OK");
                o.addProperty("success", success);
                o.addProperty("fail", ids.length - success);
                return o;
            }
            case "/datamanage/data/list":
                return rows(filtered(table, form.get("filter")));
            case "/datasearch/around": {
                double[] centre = location(form.get("center"));
                if (centre == null) {
                    return status(0, "INVALID_PARAMS");
                }
                double radius = number(form.get("radius"), 3000);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject row : filtered(table, form.get("filter"))) {
                    double distance = distance(centre, location(row.get("_location")));
                    if (distance <= radius) {
                        JsonObject copy = row.deepCopy();
                        copy.addProperty("_distance", String.valueOf(Math.round(distance)));
                        found.add(copy);
                    }
                }
                found.sort((a, b) -> Double.compare(a.get("_distance").getAsDouble(), b.get("_distance").getAsDouble()));
                int limit = (int) number(form.get("limit"), 20);
                int from = Math.min(found.size(), ((int) number(form.get("page"), 1) - 1) * limit);
                return rows(found.subList(Math.max(0, from), Math.min(found.size(), Math.max(0, from) + limit)));
            }
            default:
                return null;
        }
    }

    private static JsonObject status(int status, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info);
        return o;
    }

    private static JsonObject rows(List<JsonObject> rows) {
        JsonObject o = status(1, "OK");
        o.addProperty("count", rows.size());
        JsonArray datas = new JsonArray();
        rows.forEach(datas::add);
        o.add("datas", datas);
        return o;
    }

    /** The rows whose field equals the value of a "field:value" filter; all rows for none. */
    private static List<JsonObject> filtered(Map<String, JsonObject> table, String filter) {
        List<JsonObject> list = new ArrayList<>();
        int colon = filter == null ? -1 : filter.indexOf(':');
        for (JsonObject row : table.values()) {
            JsonElement value = colon < 0 ? null : row.get(filter.substring(0, colon));
            if (colon < 0 || (value != null && value.getAsString().equals(filter.substring(colon + 1)))) {
                list.add(row);
            }
        }
        return list;
    }

    private static JsonObject data(Map<String, String> form) {
        try {
            return new JsonParser().parse(String.valueOf(form.get("data"))).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double[] location(Object value) {
        String text = value instanceof JsonElement ? ((JsonElement) value).getAsString() : (String) value;
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double number(String value, double otherwise) {
        try {
            return value == null || value.isEmpty() ? otherwise : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Metres between two "latitude,longitude" points on the earth's surface (haversine). */
    private static double distance(double[] a, double[] b) {
        if (b == null) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
