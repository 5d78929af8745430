package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class PracticeEndpoints {
    static void register(StubServer server) {
        server.on("case/classify", request -> server.list("case_classify"));
        server.on("case", request -> {
            JSONArray cases = StubServer.filter(server.list("cases"), "typeId", request.param("typeId"));
            cases = StubServer.filter(cases, "excellence", request.param("excellence"));
            return linked(StubServer.page(cases, request), request);
        });
        server.on("youaskianswer/time", request -> server.list("question_time"));
        server.on("youaskianswer/category", request -> {
            JSONArray questions = StubServer.filter(server.list("question_list"), "timeId", request.param("time"));
            JSONArray all = server.list("question_category");
            JSONArray categories = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (StubServer.filter(questions, "typeId", all.getJSONObject(i).getString("id")).length() > 0) {
                    categories.put(all.get(i));
                }
            }
            return categories;
        });
        server.on("youaskianswer/list", request -> {
            JSONArray questions = StubServer.filter(server.list("question_list"), "timeId", request.param("time"));
            questions = StubServer.filter(questions, "typeId", request.param("type"));
            String keyword = request.param("keyword").trim();
            JSONArray found = new JSONArray();
            for (int i = 0; i < questions.length(); i++) {
                JSONObject question = questions.getJSONObject(i);
                if (question.getString("title").contains(keyword) || question.getString("content").contains(keyword)) {
                    found.put(question);
                }
            }
            return linked(StubServer.page(latestFirst(found), request), request);
        });
        server.on("youaskianswer/my/question", request -> {
            JSONArray mine = StubServer.filter(server.list("question_list"), "userKey", server.user(request).getString("key"));
            return linked(StubServer.page(latestFirst(mine), request), request);
        });
    }

    private static JSONArray latestFirst(JSONArray questions) {
        List<JSONObject> sorted = new ArrayList<>();
        for (int i = 0; i < questions.length(); i++) {
            sorted.add(questions.optJSONObject(i));
        }
        sorted.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        return new JSONArray(sorted);
    }

    private static JSONArray linked(JSONArray items, StubServer.Request request) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            out.put(item.put("link", request.url("page?id=" + item.getString("id"))));
        }
        return out;
    }
}
