package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeEndpoints {
    static void register(StubServer server) {
        server.on("index", request -> {
            JSONObject user = null;
            try {
                user = server.user(request);
            } catch (StubServer.Refused guest) {
            }
            JSONObject data = new JSONObject()
                    .put("banners", linked(server.list("home_banners"), 99, request, null))
                    .put("excellences", linked(StubServer.filter(server.list("cases"), "excellence", "1"), 3, request, null))
                    .put("videos", linked(server.list("home_videos"), 99, request, user))
                    .put("cases", linked(StubServer.filter(server.list("cases"), "excellence", "0"), 3, request, null));
            return new JSONObject(server.seed.getJSONObject("home_config").toString()).put("data", data)
                    .put("showFloatWindow", user == null || user.optInt("vip") == 0);
        });
        server.on("index/search", request -> {
            JSONArray found = new JSONArray();
            for (String key : new String[]{"home_posts", "home_videos", "cases"}) {
                JSONArray list = server.list(key);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    if ((item.getString("title") + item.optString("content")).contains(request.param("title").trim())) {
                        found.put(item);
                    }
                }
            }
            return linked(StubServer.page(found, request), 99, request, null);
        });
        server.on("video/like", request -> {
            JSONObject user = server.user(request);
            JSONObject video = StubServer.filter(server.list("home_videos"), "id", request.param("id")).optJSONObject(0);
            if (video == null || request.param("id").isEmpty()) {
                throw new StubServer.Refused("没有这个视频");
            }
            synchronized (server) {
                boolean liked = likes(user, video.getString("id"));
                video.put("like", video.getInt("like") + (liked ? -1 : 1));
                if (liked) {
                    JSONArray collect = user.getJSONArray("collect");
                    JSONArray rest = new JSONArray();
                    for (int i = 0; i < collect.length(); i++) {
                        if (!collect.getJSONObject(i).optString("id").equals(video.getString("id"))) {
                            rest.put(collect.get(i));
                        }
                    }
                    user.put("collect", rest);
                } else {
                    server.addFront(user, "collect", linked(new JSONArray().put(video), 1, request, null).getJSONObject(0).put("likeStatus", 1));
                }
                return new JSONObject().put("like", video.getInt("like")).put("likeStatus", liked ? 0 : 1);
            }
        });
        server.on("cheats", request -> StubServer.page(server.list("home_cheats"), request));
    }

    private static boolean likes(JSONObject user, String id) {
        JSONArray collect = user.optJSONArray("collect");
        return collect != null && StubServer.filter(collect, "id", id).length() > 0;
    }

    private static JSONArray linked(JSONArray items, int max, StubServer.Request request, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length() && i < max; i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            item.put("link", request.url("page?id=" + item.getString("id")));
            if (user != null) {
                item.put("likeStatus", likes(user, item.getString("id")) ? 1 : 0);
            }
            out.put(item);
        }
        return out;
    }
}
