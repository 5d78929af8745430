package stubserver;

import static stubserver.StubServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

class CourseEndpoints {
    static void register(StubServer server) {
        server.on("curriculum/index", request -> {
            JSONArray sections = new JSONArray();
            JSONArray names = server.list("courses_sections");
            for (int i = 0; i < names.length(); i++) {
                JSONArray courses = filter(server.list("courses_list"), "section", names.getString(i));
                sections.put(new JSONObject().put("titleName", names.getString(i)).put("courses", pictured(slice(courses, 0, 4), request, "bannerUrl")));
            }
            return new JSONObject().put("banners", pictured(linked(server.list("courses_banners"), request), request, "picUrl"))
                    .put("sorts", server.list("courses_sorts")).put("sections", sections);
        });
        server.on("curriculum/excellence", request -> pictured(page(server.list("courses_list"), request), request, "bannerUrl"));
    }
}
