/*
 * When the daily list request fails, stops the refresh spinner, marks the adapter's load-more as
 * failed and shows a fixed network message. The error JSON is not read.
 */
package callback;

import com.lorvotra.love.fragment.PreferEverydayFragment;

import net.INetErrorListener;

import org.json.JSONObject;

import toast.ToastUtil;

public class PreferEverydayErrorCallback implements INetErrorListener {
    public PreferEverydayFragment fragment;

    public PreferEverydayErrorCallback(PreferEverydayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(JSONObject json) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.adapter.loadMoreFail();
        ToastUtil.show(fragment.activity, "网络异常，请稍后再试");
    }
}
