package stubserver;

import static stubserver.StubServer.*;

import org.json.JSONArray;

class PracticeEndpoints {
    static void register(StubServer server) {
        server.on("case/classify", request -> server.list("case_classify"));
        server.on("case", request -> {
            JSONArray cases = filter(server.list("cases"), "typeId", request.param("typeId"));
            return pictured(linked(page(filter(cases, "excellence", request.param("excellence")), request), request), request, "picUrl");
        });
        server.on("youaskianswer/time", request -> server.list("question_time"));
        server.on("youaskianswer/category", request -> {
            JSONArray questions = filter(server.list("question_list"), "timeId", request.param("time"));
            JSONArray all = server.list("question_category");
            JSONArray categories = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (filter(questions, "typeId", all.getJSONObject(i).getString("id")).length() > 0) {
                    categories.put(all.get(i));
                }
            }
            return categories;
        });
        // question_list is kept latest first in the seed, and so are the lists made from it.
        server.on("youaskianswer/list", request -> {
            JSONArray questions = filter(server.list("question_list"), "timeId", request.param("time"));
            questions = filter(questions, "typeId", request.param("type"));
            return linked(page(search(request.param("keyword").trim(), questions), request), request);
        });
        server.on("youaskianswer/my/question", request -> {
            String key = server.user(request).getString("key");
            return linked(page(filter(server.list("question_list"), "userKey", key), request), request);
        });
    }
}
