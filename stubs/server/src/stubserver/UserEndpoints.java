/*
 * Registers user-facing endpoints that answer from the server's seed and lists, page the
 * requesting user's collect and watch lists, filter exhibitions and avatars by parameter, and draw
 * a 60-by-60 PNG coloured from the id's hash.
 */
package stubserver;

import static stubserver.StubServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;

class UserEndpoints {
    static void register(StubServer server) {
        server.on("user/info", request -> new JSONObject(server.user(request), new String[]{"id", "nickName", "sign", "avatar", "vip"})
                .put("tutorWechat", server.seed.optString("my_tutor_wechat")));
        server.on("user/login/out", request -> {
            server.logout(request.param("token"));
            return "";
        });
        server.on("user/collect", request -> mine(server, request, "collect", ""));
        server.on("user/watch", request -> mine(server, request, "watch", ""));
        server.on("user/curriculum", request -> mine(server, request, "watch", "course-"));
        server.on("exhibition", request -> pictured(filter(server.list("my_exhibitions"), "type", request.param("type")),
                request, "1".equals(request.param("type")) ? "imgUrl" : "imageUrl"));
        server.on("avatar/classify", request -> server.list("my_avatar_classify"));
        server.on("avatar", request -> pictured(filter(server.list("my_avatars"), "classifyId", request.param("classifyId")),
                request, "imageUrl"));
        server.on("my/image.png", request -> png(60, 60, new Color(0x808080 ^ (request.param("id").hashCode() & 0x7F7F7F)), ""));
        server.on("api/confession/detailPage", request -> {
            JSONObject user = server.userOrNull(request);
            return html("表白工具", (user == null ? "" : user.optString("nickName") + "：") + server.seed.optString("my_confession"));
        });
    }

    private static JSONArray mine(StubServer server, Request request, String key, String prefix) throws Exception {
        JSONObject user = server.user(request);
        JSONArray mine;
        synchronized (server) {
            mine = select(user.optJSONArray(key), item -> item.optString("id").startsWith(prefix));
        }
        return linked(page(mine, request), request);
    }
}
