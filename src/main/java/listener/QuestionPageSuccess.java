/*
 * Handles the response to a question-list page request by passing it to PageAnswer.fill with the
 * fragment's list, adapter, refresh layout and activity. The fragment's page counter moves only
 * when fill succeeds.
 */
package listener;

import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.fragment.MyQuestionListFragment;
import com.lorvotra.love.model.MyQuestionBean;

import net.INetRequestListener;
import net.PageAnswer;

import org.json.JSONObject;

import java.util.List;

public class QuestionPageSuccess implements INetRequestListener {
    public MyQuestionListFragment fragment;
    public int page;

    public QuestionPageSuccess(MyQuestionListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (PageAnswer.fill(json, new TypeToken<List<MyQuestionBean>>() {
        }.getType(), page, fragment.items, fragment.adapter, fragment.refreshLayout, fragment.activity)) {
            // After a failed page, pageNum stays at the last page that arrived, so the next load
            // asks for the same page again.
            fragment.pageNum = page;
        }
    }
}
