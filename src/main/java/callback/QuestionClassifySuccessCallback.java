/*
 * Passes a category question page to PageAnswer.fill, together with the fragment's items, adapter,
 * refresh layout and activity, and records the page on success.
 */
package callback;

import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.fragment.QuestionClassifyListFragment;
import com.lorvotra.love.model.MyQuestionBean;

import org.json.JSONObject;

import java.util.List;

import net.INetRequestListener;
import net.PageAnswer;

public class QuestionClassifySuccessCallback implements INetRequestListener {
    public QuestionClassifyListFragment fragment;
    /**
     * The page this request fetched. It is copied into the fragment only after fill returns true.
     */
    public int pageNum;

    public QuestionClassifySuccessCallback(QuestionClassifyListFragment fragment, int pageNum) {
        this.fragment = fragment;
        this.pageNum = pageNum;
    }

    @Override
    public void onResponse(JSONObject json) {
        // The rows are parsed as MyQuestionBean. pageNum is stored only when fill returns true, so
        // after a rejected response the next load-more asks for the same page again.
        if (PageAnswer.fill(json, new TypeToken<List<MyQuestionBean>>() {
        }.getType(), pageNum, fragment.items, fragment.adapter, fragment.swipeRefreshLayout, fragment.activity)) {
            fragment.pageNum = pageNum;
        }
    }
}
