/*
 * Stand-in for the app's backend server, which cannot be had here: one small program that serves
 * every path of the app's ApiService under /api/, the weather API under /weather/, the market prices
 * resource under /market/ and stored uploads under /uploads/, keeping its data in memory.
 * Start: Backend.main (port as the first argument, 8080 by default) or Backend.start(0) in tests.
 */
package backend;

import com.google.gson.Gson;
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class Backend {

    /** One path of the API: answers a request with an object that is sent as JSON. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a route to answer at once with the given body (and HTTP status, 200 by default). */
    public static class Reply extends RuntimeException {
        final Object body;
        final int status;

        public Reply(Object body) {
            this(200, body);
        }

        public Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    public static final Gson GSON = new Gson();

    final Map<String, Route> api = new LinkedHashMap<>();
    final Map<String, Route> weather = new LinkedHashMap<>();
    final Map<String, Route> market = new LinkedHashMap<>();
    public final Store store = new Store();
    private final Path uploads;
    private HttpServer http;

    public Backend() throws IOException {
        uploads = Files.createTempDirectory("backend-uploads");
        new Accounts(this);
        new Info(this);
        new Ads(this);
        new Groups(this);
        new Outside(this);
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.http.createContext("/", backend::serve);
        backend.http.setExecutor(Executors.newCachedThreadPool());
        backend.http.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a path of the app's API; gives the route it replaces, if any. */
    public Route api(String path, Route route) {
        return api.put(path, route);
    }

    public void weather(String path, Route route) {
        weather.put(path, route);
    }

    public void market(String path, Route route) {
        market.put(path, route);
    }

    /** Reference data from a JSON file beside this class. */
    public static JsonObject data(String file) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream(file)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The entries of a list in a data file that pass the test. */
    public static List<JsonObject> where(JsonObject data, String list, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement entry : data.getAsJsonArray(list)) {
            if (test.test(entry.getAsJsonObject())) {
                found.add(entry.getAsJsonObject());
            }
        }
        return found;
    }

    public static String text(JsonObject entry, String key) {
        return entry.get(key).getAsString();
    }

    /** The user that the request's user_id names, checked against its token when the request sends one. */
    public Map<String, Object> user(Request request) {
        Map<String, Object> user = store.find("users", "id", request.get("user_id"));
        String token = request.fields.get("token");
        if (user == null || token != null && !token.equals(user.get("token"))) {
            throw new Reply(Store.row("httpCode", 401, "Message", "Invalid user or token"));
        }
        return user;
    }

    /** Stores an uploaded file and gives the URL it is served back from. */
    public String save(Request.Upload upload) throws IOException {
        String name = store.nextId("upload") + "_" + upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(uploads.resolve(name), upload.bytes);
        return url() + "uploads/" + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        String type = "application/json";
        try {
            if (path.startsWith("/uploads/")) {
                Path file = uploads.resolve(path.substring("/uploads/".length()).replace("/", ""));
                body = Files.readAllBytes(file);
                type = "application/octet-stream";
            } else {
                Route route = null;
                String rest = "";
                for (Map.Entry<String, Map<String, Route>> area : Map.of("/api/", api, "/weather/", weather,
                        "/market/", market).entrySet()) {
                    if (path.startsWith(area.getKey())) {
                        rest = path.substring(area.getKey().length());
                        route = find(area.getValue(), rest);
                    }
                }
                if (route == null) {
                    status = 404;
                    body = GSON.toJson(Map.of("httpCode", 404, "Message", "Not found: " + path)).getBytes(StandardCharsets.UTF_8);
                } else {
                    Request request = new Request(exchange, rest);
                    Object result;
                    try {
                        result = route.handle(request);
                    } catch (Reply reply) {
                        result = reply.body;
                        status = reply.status;
                    }
                    body = (result instanceof JsonElement ? result.toString() : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = GSON.toJson(Map.of("httpCode", 500, "Message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A path such as "user/delete/{id}" matches "user/delete/7". */
    private static Route find(Map<String, Route> routes, String path) {
        for (Map.Entry<String, Route> route : routes.entrySet()) {
            String pattern = route.getKey();
            int brace = pattern.indexOf('{');
            if (brace < 0 ? pattern.equals(path) : path.startsWith(pattern.substring(0, brace))) {
                return route.getValue();
            }
        }
        return null;
    }

    /** A request's query, form fields, multipart parts, JSON body and the path's last segment. */
    public static class Request {

        public static class Upload {
            public final String filename;
            public final byte[] bytes;

            Upload(String filename, byte[] bytes) {
                this.filename = filename;
                this.bytes = bytes;
            }
        }

        public final String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, List<Upload>> uploads = new LinkedHashMap<>();
        public JsonObject json;

        Request(HttpExchange exchange, String path) throws IOException {
            this.path = path;
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query);
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type.startsWith("application/json")) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                json.entrySet().forEach(e -> fields.put(e.getKey(), e.getValue().isJsonPrimitive()
                        ? e.getValue().getAsString() : e.getValue().toString()));
            }
        }

        private void parseForm(String form) {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String name = attribute(headers, "name");
                String filename = attribute(headers, "filename");
                if (filename != null) {
                    uploads.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(filename, content));
                } else if (name != null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }

        private static String attribute(String headers, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        /** A field's value, or "" when the request has none. */
        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        /** The path's last segment, e.g. 7 in "user/delete/7". */
        public String last() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        public Upload upload(String name) {
            List<Upload> list = uploads.get(name);
            return list == null || list.isEmpty() ? null : list.get(0);
        }
    }
}
