/*
 * Stub server: stands in for the app's backend, which can't be had. A small HTTP server on
 * 127.0.0.1 that answers {"code":"0","msg":"..","result":"<JSON text>"}, or another code and a
 * message when the request is refused. Its data comes from the seed files beside it and lives in
 * memory; every answer is computed from the request and that state. Each area of the app has its
 * endpoints in a class of its own (HomeEndpoints, LoginEndpoints, ...).
 * Start: see README.md.
 */
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class StubServer {
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static class Refused extends Exception {
        public final String code;

        public Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }

        public Refused(String msg) {
            this("1", msg);
        }
    }

    public static class Raw {
        public final String type;
        public final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        final String host;

        Request(String host) {
            this.host = host;
        }

        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        public int intParam(String name, int defaultValue) {
            String value = param(name).trim();
            return value.matches("-?\\d{1,9}") ? Integer.parseInt(value) : defaultValue;
        }

        public String url(String path) {
            return "http://" + host + "/" + path;
        }
    }

    public final JSONObject seed = new JSONObject();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private HttpServer http;

    public StubServer(File seedDir) throws Exception {
        for (File file : seedDir.listFiles((dir, name) -> name.endsWith(".json"))) {
            JSONObject part = new JSONObject(new String(Files.readAllBytes(file.toPath()), UTF_8));
            for (String key : part.keySet()) {
                seed.put(key, part.get(key));
            }
        }
        on("page", this::page);
        HomeEndpoints.register(this);
        LoginEndpoints.register(this);
        UserEndpoints.register(this);
        MemberEndpoints.register(this);
        PracticeEndpoints.register(this);
        CourseEndpoints.register(this);
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    public int start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("stub.port", 8080);
        StubServer server = new StubServer(new File("stubs/server/seed"));
        System.out.println("stub server on http://127.0.0.1:" + server.start(port) + "/");
    }

    public JSONArray list(String key) {
        return seed.optJSONArray(key);
    }

    public static JSONArray slice(JSONArray all, int from, int count) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, from); i < all.length() && out.length() < count; i++) {
            out.put(all.opt(i));
        }
        return out;
    }

    public static JSONArray page(JSONArray all, Request request) {
        int pageSize = request.intParam("pageSize", 10);
        return slice(all, (request.intParam("pageNum", request.intParam("page", 1)) - 1) * pageSize, pageSize);
    }

    /** The objects of the list (null: none) that keep holds for. */
    public static JSONArray select(JSONArray all, Predicate<JSONObject> keep) {
        JSONArray out = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject item = all.optJSONObject(i);
            if (item != null && keep.test(item)) {
                out.put(item);
            }
        }
        return out;
    }

    public static JSONArray filter(JSONArray all, String field, String value) {
        return select(all, item -> value.isEmpty() || value.equals(item.optString(field)));
    }

    public static JSONArray search(String keyword, JSONArray... lists) {
        JSONArray out = new JSONArray();
        for (JSONArray list : lists) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if ((item.optString("title") + item.optString("content")).contains(keyword)) {
                    out.put(item);
                }
            }
        }
        return out;
    }

    public static JSONArray linked(JSONArray items, Request request) throws Exception {
        return linked(items, request, "link", "page?id=");
    }

    /** Copies of the items, each with field = the URL of path + its id. */
    public static JSONArray linked(JSONArray items, Request request, String field, String path) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            out.put(item.put(field, request.url(path + item.optString("id"))));
        }
        return out;
    }

    /** Copies of the items, each with field = the URL of its placeholder picture. */
    public static JSONArray pictured(JSONArray items, Request request, String field) throws Exception {
        return linked(items, request, field, "my/image.png?id=");
    }

    public synchronized JSONObject userOrNull(Request request) {
        return tokens.get(request.param("token"));
    }

    public JSONObject user(Request request) throws Refused {
        JSONObject user = userOrNull(request);
        if (user == null) {
            throw new Refused("401", "登录已失效，请重新登录");
        }
        return user;
    }

    public synchronized JSONObject userByKey(String key, String name) throws Exception {
        JSONArray users = seed.optJSONArray("users");
        JSONObject user = filter(users, "key", key).optJSONObject(0);
        if (user == null) {
            user = new JSONObject().put("id", String.valueOf(users.length() + 1)).put("key", key).put("nickName", name)
                    .put("sign", "").put("avatar", "").put("vip", 0);
            users.put(user);
        }
        return user;
    }

    public synchronized String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public synchronized void logout(String token) {
        tokens.remove(token);
    }

    public JSONObject item(String id) {
        for (String key : seed.keySet()) {
            JSONArray found = select(seed.optJSONArray(key), item -> id.equals(item.optString("id")));
            if (found.length() > 0) {
                return found.optJSONObject(0);
            }
        }
        return null;
    }

    public synchronized void addFront(JSONObject user, String key, JSONObject item) throws Exception {
        JSONArray list = new JSONArray().put(item);
        JSONArray rest = select(user.optJSONArray(key), old -> !old.optString("id").equals(item.optString("id")));
        for (int i = 0; i < rest.length(); i++) {
            list.put(rest.opt(i));
        }
        user.put(key, list);
    }

    public static Raw html(String title, String text) {
        title = title.replace("<", "&lt;");
        String html = "<html><meta charset=\"utf-8\"><title>" + title + "</title><h1>" + title + "</h1><p>"
                + text.replace("<", "&lt;") + "</p></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    public static Raw png(int width, int height, Color background, String text) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        g.drawString(text, 12, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    private Object page(Request request) throws Exception {
        JSONObject item = item(request.param("id"));
        if (item == null) {
            throw new Refused("404", "没有这个页面");
        }
        JSONObject user = userOrNull(request);
        if (user != null) {
            addFront(user, "watch", item);
        }
        return html(item.optString("title", item.optString("name")), item.optString("content"));
    }

    private void serve(HttpExchange exchange) {
        try {
            Request request = new Request(exchange.getRequestHeaders().getFirst("Host"));
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            for (String pair : (query == null ? body : query + "&" + body).split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2) {
                    request.params.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
                }
            }
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Handler handler = routes.getOrDefault(path, unknown -> {
                throw new Refused("404", "no such endpoint: " + path);
            });
            String code = "0", msg = "成功";
            Object result = "";
            try {
                result = handler.handle(request);
            } catch (Refused refused) {
                code = refused.code;
                msg = refused.getMessage();
            }
            Raw raw = result instanceof Raw ? (Raw) result : new Raw("application/json; charset=utf-8", new JSONObject()
                    .put("code", code).put("msg", msg).put("result", result == null ? "" : result.toString()).toString().getBytes(UTF_8));
            exchange.getResponseHeaders().set("Content-Type", raw.type);
            exchange.sendResponseHeaders(routes.containsKey(path) ? 200 : 404, raw.body.length);
            exchange.getResponseBody().write(raw.body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }
}
