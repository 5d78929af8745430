/*
 * When a practice page fails to load, stops the refresh spinner, marks load-more as failed and
 * shows the msg field of the error JSON. pageNum is left unchanged, so the next load-more retries
 * the same page.
 */
package callback;

import com.lorvotra.love.fragment.SchoolPracticeFragment;

import org.json.JSONObject;

import net.INetErrorListener;
import toast.ToastUtil;

public class SchoolPracticeErrorCallback implements INetErrorListener {
    public SchoolPracticeFragment fragment;

    public SchoolPracticeErrorCallback(SchoolPracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(JSONObject json) throws Exception {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.adapter.loadMoreFail();
        ToastUtil.show(fragment.activity, json.optString("msg"));
    }
}
