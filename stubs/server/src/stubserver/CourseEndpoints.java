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
                sections.put(new JSONObject().put("titleName", names.getString(i)).put("courses", slice(courses, 0, 4)));
            }
            return new JSONObject().put("banners", linked(server.list("courses_banners"), request))
                    .put("sorts", server.list("courses_sorts")).put("sections", sections);
        });
        server.on("curriculum/excellence", request -> page(server.list("courses_list"), request));
    }
}
