/*
 * Loads posts.json once in the constructor, keeps it ordered by post_modified as strings, newest
 * first, and answers every request through handle, which picks list, details or the image by how
 * the path ends. Both JSON calls read their parameters through params, where a body value replaces
 * a query value of the same name because the body is split after the query. list keeps posts of
 * the exact category whose title contains the search text in any case, then pages them by offset
 * and limit, while its message counts all matches; details answers with the first post whose ID
 * matches. Any JSONException or runtime failure, such as a limit that is not a number, becomes a
 * 500 with no body.
 */
package jobsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the job site's JSON API (its server can't be had here). Serves the list call
 * (.../Api_user_auth) and the details call (.../Api_user_auth/get_info) from the posts in
 * stubs/posts.json, and stubs/placeholder.png for any other path (the posts' images). The app
 * reaches it through the http.proxyHost and http.proxyPort settings.
 */
public class JobSiteServer {
    private static final String[] META_KEYS = {"name_of_organization", "name_of_post", "eligibility", "location", "pay_scale", "last_date", "website"};

    private final HttpServer server;
    private final List<JSONObject> posts = new ArrayList<>();
    private final byte[] image;

    /** Starts serving the data in folder stubs on a free port of 127.0.0.1. */
    public JobSiteServer(Path stubs) throws IOException, JSONException {
        JSONArray data = new JSONArray(new String(Files.readAllBytes(stubs.resolve("posts.json")), StandardCharsets.UTF_8));
        for (int i = 0; i < data.length(); i++) {
            posts.add(data.getJSONObject(i));
        }
        // Newest first, as the list call answers.
        posts.sort((a, b) -> b.optString("post_modified").compareTo(a.optString("post_modified")));
        image = Files.readAllBytes(stubs.resolve("placeholder.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith("/Api_user_auth/get_info")) {
                send(exchange, "application/json", details(params(exchange)).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/Api_user_auth")) {
                send(exchange, "application/json", list(params(exchange)).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, "image/png", image);
            }
        } catch (JSONException | RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private JSONObject list(Map<String, String> params) throws JSONException {
        String category = params.getOrDefault("category", "");
        String searchText = params.getOrDefault("search_text", "").toLowerCase();
        int limit = Integer.parseInt(params.getOrDefault("limit", "20"));
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject post : posts) {
            if ((category.isEmpty() || category.equals(post.getString("category")))
                    && post.getString("post_title").toLowerCase().contains(searchText)) {
                found.add(post);
            }
        }
        JSONArray data = new JSONArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            JSONObject post = found.get(i);
            JSONObject item = new JSONObject();
            for (String key : new String[]{"ID", "post_title", "post_modified", "guid", "last_date"}) {
                item.put(key, post.getString(key));
            }
            data.put(item);
        }
        return new JSONObject().put("success", 1).put("message", found.size() + " posts").put("data", data);
    }

    private JSONObject details(Map<String, String> params) throws JSONException {
        for (JSONObject post : posts) {
            if (post.getString("ID").equals(params.get("post_id"))) {
                JSONObject item = new JSONObject();
                for (String key : new String[]{"ID", "post_title", "post_modified", "guid", "post_content"}) {
                    item.put(key, post.getString(key));
                }
                JSONArray meta = new JSONArray();
                JSONObject values = post.getJSONObject("meta");
                for (String key : META_KEYS) {
                    if (values.has(key)) {
                        meta.put(new JSONObject().put("meta_key", key).put("meta_value", values.getString(key)));
                    }
                }
                return new JSONObject().put("success", 1).put("message", "Post found")
                        .put("data", new JSONArray().put(item)).put("data2", meta);
            }
        }
        return new JSONObject().put("success", 0).put("message", "No post with that id");
    }

    /** The query's parameters, and those of a form-encoded body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (!pair.isEmpty()) {
                String[] nameValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
