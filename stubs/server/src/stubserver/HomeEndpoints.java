package stubserver;

import static stubserver.StubServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeEndpoints {
    static void register(StubServer server) {
        server.on("index", request -> {
            JSONObject user = server.userOrNull(request);
            JSONArray videos = pictured(linked(server.list("home_videos"), request), request, "picUrl");
            for (int i = 0; user != null && i < videos.length(); i++) {
                videos.getJSONObject(i).put("likeStatus", likes(user, videos.getJSONObject(i).getString("id")) ? 1 : 0);
            }
            JSONObject data = new JSONObject().put("banners", pictured(linked(server.list("home_banners"), request), request, "picUrl"))
                    .put("excellences", cases(server, request, "1")).put("videos", videos).put("cases", cases(server, request, "0"));
            return new JSONObject(server.seed.getJSONObject("home_config").toString()).put("data", data)
                    .put("showFloatWindow", user == null || user.optInt("vip") == 0);
        });
        server.on("index/search", request -> {
            String title = request.param("title").trim();
            JSONArray found = page(search(title, server.list("home_posts"), server.list("home_videos"), server.list("cases")), request);
            return pictured(linked(found, request), request, "picUrl");
        });
        server.on("video/like", request -> {
            JSONObject user = server.user(request);
            String id = request.param("id");
            JSONObject video = id.startsWith("home-video-") ? server.item(id) : null;
            if (video == null) {
                throw new Refused("没有这个视频");
            }
            synchronized (server) {
                boolean liked = likes(user, id);
                video.put("like", video.getInt("like") + (liked ? -1 : 1));
                if (liked) {
                    user.put("collect", select(user.optJSONArray("collect"), item -> !item.optString("id").equals(id)));
                } else {
                    server.addFront(user, "collect", linked(new JSONArray().put(video), request).getJSONObject(0).put("likeStatus", 1));
                }
                return new JSONObject().put("like", video.getInt("like")).put("likeStatus", liked ? 0 : 1);
            }
        });
        server.on("cheats", request -> pictured(page(server.list("home_cheats"), request), request, "thumbnail"));
    }

    private static JSONArray cases(StubServer server, Request request, String excellence) throws Exception {
        return pictured(linked(slice(filter(server.list("cases"), "excellence", excellence), 0, 3), request), request, "picUrl");
    }

    private static boolean likes(JSONObject user, String id) {
        JSONArray collect = user.optJSONArray("collect");
        return collect != null && filter(collect, "id", id).length() > 0;
    }
}
