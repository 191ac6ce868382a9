package com.torrador.konasha.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Konasha backend (ApiUtils.BASE_URL), a server that can't be had here: a small
 * HTTP server on a loopback port that answers the REST calls of ApiHelper from the data file
 * beside it (backend-data.json), filtered by the fields each request sends. start() returns its
 * base URL, which the system property "konasha.backend" hands to the app; main() runs it alone.
 */
public class BackendServer {

    private static HttpServer server;
    private static JsonObject data;
    /** Push tokens sent to "client/signup", with the os each came from. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** Starts the server on a free loopback port (once) and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
                data = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
        }
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Konasha backend stand-in: " + start());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> fields = new HashMap<>();
            readFields(exchange.getRequestURI().getRawQuery(), fields);
            readFields(new String(readAll(exchange.getRequestBody()), "UTF-8"), fields);
            JsonElement answer = answer(exchange.getRequestURI().getPath().substring(1), fields);
            byte[] body = answer == null ? new byte[0] : answer.toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The answer to a path with the fields sent, or null for a path the backend does not have. */
    private static JsonElement answer(String path, Map<String, String> fields) {
        switch (path) {
            case "tags":
                return object("data", data.get("tags"));
            case "writers":
                return data.get("writers");
            case "packages":
                return data.get("packages");
            case "client/signup":
                return signup(fields.get("mobile_token"), fields.get("os"));
            case "RTD":
                return sections(fields.get("userId"));
            case "club/item":
                return clubItem(fields);
            case "konashas":
                if (fields.containsKey("book_id"))
                    return object("data", match("konashas", "book_id", fields.get("book_id")));
                return object("data", match("konashas", "section_id", fields.get("section_id"),
                        "category_id", fields.get("category_id")));
            case "profile/sources":
                return match("profile_sources", "userid", fields.get("userId"));
            default:
                return null;
        }
    }

    private static JsonObject signup(String token, String os) {
        JsonObject result = new JsonObject();
        if (token == null || token.isEmpty()) {
            result.addProperty("status_code", 400);
            result.addProperty("status_message", "mobile_token is missing");
        } else {
            tokens.put(token, os == null ? "" : os);
            result.addProperty("status_code", 200);
            result.addProperty("status_message", "token saved");
            result.addProperty("data", token);
        }
        return result;
    }

    /** The club's sections; in each, the asking user's own public profile comes first. */
    private static JsonArray sections(String userId) {
        JsonArray sections = data.getAsJsonArray("sections").deepCopy();
        for (JsonElement section : sections) {
            JsonArray items = section.getAsJsonObject().getAsJsonArray("items");
            JsonArray ordered = new JsonArray();
            for (JsonElement item : items)
                if (matches(item.getAsJsonObject(), "userid", userId)) ordered.add(item);
            for (JsonElement item : items)
                if (!matches(item.getAsJsonObject(), "userid", userId)) ordered.add(item);
            section.getAsJsonObject().add("items", ordered);
        }
        return sections;
    }

    /**
     * "club/item" in its three forms: an article of a book (article_id), the benefits a profile
     * took from one of its sources (userId, item_id being the source), or a book's details.
     */
    private static JsonElement clubItem(Map<String, String> fields) {
        String section = fields.get("section_id");
        String item = fields.get("item_id");
        if (fields.containsKey("article_id"))
            return details(match("articles", "section_id", section, "item_id", item,
                    "article_id", fields.get("article_id")), "data", "editors");
        if (fields.containsKey("userId"))
            return match("konashas", "section_id", section, "source", item, "user_id", fields.get("userId"));
        return details(match("books", "section_id", section, "item_id", item), "data", "items", "editors");
    }

    /** The named parts of the first record found; an empty object when none was found. */
    private static JsonObject details(JsonArray found, String... parts) {
        JsonObject result = new JsonObject();
        if (found.size() > 0)
            for (String part : parts)
                if (found.get(0).getAsJsonObject().has(part))
                    result.add(part, found.get(0).getAsJsonObject().get(part));
        return result;
    }

    /** The records of a list in the data file whose keys hold the given values (key, value...). */
    private static JsonArray match(String list, String... keyValues) {
        JsonArray found = new JsonArray();
        for (JsonElement record : data.getAsJsonArray(list)) {
            boolean all = true;
            for (int i = 0; i < keyValues.length; i += 2)
                all &= matches(record.getAsJsonObject(), keyValues[i], keyValues[i + 1]);
            if (all) found.add(record);
        }
        return found;
    }

    private static boolean matches(JsonObject record, String key, String value) {
        return value != null && record.has(key) && record.get(key).getAsString().equals(value);
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static void readFields(String encoded, Map<String, String> fields) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }
}
