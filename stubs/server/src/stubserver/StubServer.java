/*
 * Stub server: stands in for the app's backend, which can't be had. A small HTTP server on
 * 127.0.0.1 that answers {"code":"0","msg":"..","result":"<JSON text>"}, or another code and a
 * message when the request is refused. Its data comes from the seed files beside it and lives in
 * memory; every answer is computed from the request and that state. Each area of the app has its
 * endpoints in a class of its own (HomeEndpoints, LoginEndpoints, ...).
 * Start: see README.md.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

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
        public final String path;
        public final Map<String, String> params;
        final String host;

        Request(String path, Map<String, String> params, String host) {
            this.path = path;
            this.params = params;
            this.host = host;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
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
        File[] files = seedDir.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().endsWith(".json")) {
                JSONObject part = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (java.util.Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    seed.put(key, part.get(key));
                }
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
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(new File(args.length > 1 ? args[1] : "stubs/server/seed"));
        System.out.println("stub server on http://127.0.0.1:" + server.start(port) + "/");
    }

    public JSONArray list(String key) {
        return seed.optJSONArray(key);
    }

    public static JSONArray page(JSONArray all, Request request) {
        int pageNum = request.intParam("pageNum", request.intParam("page", 1));
        int pageSize = request.intParam("pageSize", 10);
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < all.length() && page.length() < pageSize; i++) {
            page.put(all.opt(i));
        }
        return page;
    }

    public static JSONArray filter(JSONArray all, String field, String value) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.optJSONObject(i);
            if (value.isEmpty() || value.equals(item.optString(field))) {
                out.put(item);
            }
        }
        return out;
    }

    public synchronized JSONObject user(Request request) throws Refused {
        JSONObject user = tokens.get(request.param("token"));
        if (user == null) {
            throw new Refused("401", "登录已失效，请重新登录");
        }
        return user;
    }

    public synchronized JSONObject userByKey(String key, String name) throws Exception {
        JSONArray users = seed.optJSONArray("users");
        if (users == null) {
            users = new JSONArray();
            seed.put("users", users);
        }
        for (int i = 0; i < users.length(); i++) {
            if (key.equals(users.getJSONObject(i).optString("key"))) {
                return users.getJSONObject(i);
            }
        }
        JSONObject user = new JSONObject();
        user.put("id", String.valueOf(users.length() + 1));
        user.put("key", key);
        user.put("nickName", name);
        user.put("sign", "");
        user.put("avatar", "");
        user.put("vip", 0);
        users.put(user);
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
        for (java.util.Iterator<String> keys = seed.keys(); keys.hasNext(); ) {
            JSONArray list = seed.optJSONArray(keys.next());
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null && id.equals(item.optString("id"))) {
                    return item;
                }
            }
        }
        return null;
    }

    public synchronized void addFront(JSONObject user, String key, JSONObject item) throws Exception {
        JSONArray old = user.optJSONArray(key);
        JSONArray list = new JSONArray().put(item);
        for (int i = 0; old != null && i < old.length(); i++) {
            if (!item.optString("id").equals(old.getJSONObject(i).optString("id"))) {
                list.put(old.get(i));
            }
        }
        user.put(key, list);
    }

    private Object page(Request request) throws Exception {
        JSONObject item = item(request.param("id"));
        if (item == null) {
            throw new Refused("404", "没有这个页面");
        }
        JSONObject user;
        synchronized (this) {
            user = tokens.get(request.param("token"));
        }
        if (user != null) {
            addFront(user, "watch", item);
        }
        String title = item.optString("title", item.optString("name")).replace("<", "&lt;");
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + item.optString("content").replace("<", "&lt;") + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange exchange) {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Request request = new Request(path, params, exchange.getRequestHeaders().getFirst("Host"));
            Handler handler = routes.get(path);
            byte[] body;
            String type = "application/json; charset=utf-8";
            int status = 200;
            if (handler == null) {
                status = 404;
                body = answer("404", "no such endpoint: " + path, "").getBytes(StandardCharsets.UTF_8);
            } else {
                Object result;
                try {
                    result = handler.handle(request);
                } catch (Refused refused) {
                    result = refused;
                }
                if (result instanceof Raw) {
                    type = ((Raw) result).type;
                    body = ((Raw) result).body;
                } else if (result instanceof Refused) {
                    body = answer(((Refused) result).code, ((Refused) result).getMessage(), "").getBytes(StandardCharsets.UTF_8);
                } else {
                    body = answer("0", "成功", result == null ? "" : result.toString()).getBytes(StandardCharsets.UTF_8);
                }
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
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

    private static String answer(String code, String msg, String result) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("result", result).toString();
    }

    private static void parse(String query, Map<String, String> into) throws Exception {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
