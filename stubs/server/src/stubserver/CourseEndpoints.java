package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

class CourseEndpoints {
    static void register(StubServer server) {
        server.on("curriculum/index", request -> {
            JSONArray banners = new JSONArray();
            JSONArray seedBanners = server.list("courses_banners");
            for (int i = 0; i < seedBanners.length(); i++) {
                JSONObject banner = new JSONObject(seedBanners.getJSONObject(i).toString());
                banners.put(banner.put("link", request.url("page?id=" + banner.optString("id"))));
            }
            JSONArray sections = new JSONArray();
            JSONArray names = server.list("courses_sections");
            for (int i = 0; i < names.length(); i++) {
                JSONArray all = StubServer.filter(server.list("courses_list"), "section", names.getString(i));
                JSONArray first = new JSONArray();
                for (int j = 0; j < all.length() && j < 4; j++) {
                    first.put(all.get(j));
                }
                sections.put(new JSONObject().put("titleName", names.getString(i)).put("courses", first));
            }
            return new JSONObject().put("banners", banners).put("sorts", server.list("courses_sorts"))
                    .put("sections", sections);
        });

        server.on("curriculum/excellence", request -> StubServer.page(server.list("courses_list"), request));
    }
}
