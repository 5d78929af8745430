/*
 * When a search result page fails to load, stops the refresh spinner, marks load-more as failed
 * and shows a fixed network message. The error JSON is ignored.
 */
package callback;

import com.lorvotra.love.fragment.SearchResultFragment;

import net.INetErrorListener;

import org.json.JSONObject;

import toast.ToastUtil;

public class SearchResultErrorCallback implements INetErrorListener {
    public SearchResultFragment fragment;

    public SearchResultErrorCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(JSONObject json) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.adapter.loadMoreFail();
        ToastUtil.show(fragment.activity, "网络异常，请稍后再试");
    }
}
