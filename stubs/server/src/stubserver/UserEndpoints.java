package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

class UserEndpoints {
    static void register(StubServer server) {
        server.on("user/info", request -> {
            JSONObject user = server.user(request);
            return new JSONObject().put("id", user.optString("id")).put("nickName", user.optString("nickName"))
                    .put("sign", user.optString("sign")).put("avatar", user.optString("avatar"))
                    .put("vip", user.optInt("vip")).put("tutorWechat", server.seed.optString("my_tutor_wechat"));
        });
        server.on("user/login/out", request -> {
            server.logout(request.param("token"));
            return "";
        });
        server.on("user/collect", request -> linked(StubServer.page(mine(server, request, "collect", ""), request), request));
        server.on("user/watch", request -> linked(StubServer.page(mine(server, request, "watch", ""), request), request));

        server.on("user/curriculum", request -> linked(StubServer.page(mine(server, request, "watch", "course-"), request), request));
        server.on("exhibition", request -> images(StubServer.filter(server.list("my_exhibitions"), "type", request.param("type")), request));
        server.on("avatar/classify", request -> server.list("my_avatar_classify"));
        server.on("avatar", request -> images(StubServer.filter(server.list("my_avatars"), "classifyId", request.param("classifyId")), request));
        server.on("my/image.png", request -> png(request.param("id")));
        server.on("api/confession/detailPage", request -> {
            JSONObject user = null;
            try {
                user = server.user(request);
            } catch (StubServer.Refused notLoggedIn) {
            }
            String from = user == null ? "" : user.optString("nickName").replace("<", "&lt;") + "：";
            String html = "<html><head><meta charset=\"utf-8\"><title>表白工具</title></head><body><h1>表白工具</h1><p>"
                    + from + server.seed.optString("my_confession") + "</p></body></html>";
            return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static JSONArray mine(StubServer server, StubServer.Request request, String key, String prefix) throws Exception {
        JSONObject user = server.user(request);
        JSONArray out = new JSONArray();
        synchronized (server) {
            JSONArray all = user.optJSONArray(key);
            for (int i = 0; all != null && i < all.length(); i++) {
                if (all.getJSONObject(i).optString("id").startsWith(prefix)) {
                    out.put(all.get(i));
                }
            }
        }
        return out;
    }

    private static JSONArray linked(JSONArray items, StubServer.Request request) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            out.put(item.put("link", request.url("page?id=" + item.optString("id"))));
        }
        return out;
    }

    private static JSONArray images(JSONArray items, StubServer.Request request) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            String url = request.url("my/image.png?id=" + item.optString("id"));
            out.put(item.put(item.has("imgUrl") ? "imgUrl" : "imageUrl", url));
        }
        return out;
    }

    private static StubServer.Raw png(String id) throws Exception {
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x808080 ^ (id.hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubServer.Raw("image/png", out.toByteArray());
    }
}
