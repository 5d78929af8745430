/*
 * When a category page fails to load, stops the refresh spinner, marks load-more as failed and
 * shows the msg field of the error JSON. pageNum is not changed, so the next load-more asks for
 * the same page.
 */
package callback;

import com.lorvotra.love.fragment.QuestionClassifyListFragment;

import org.json.JSONObject;

import net.INetErrorListener;
import toast.ToastUtil;

public class QuestionClassifyErrorCallback implements INetErrorListener {
    public QuestionClassifyListFragment fragment;

    public QuestionClassifyErrorCallback(QuestionClassifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(JSONObject json) throws Exception {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.adapter.loadMoreFail();
        ToastUtil.show(fragment.activity, json.optString("msg"));
    }
}
