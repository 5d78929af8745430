/*
 * Handles a failed love valuable page request. It stops the refresh spinner, marks load-more as
 * failed and shows a network error toast.
 */
package listener;

import com.lorvotra.love.fragment.LoveValuableFragment;

import net.INetErrorListener;

import org.json.JSONObject;

import toast.ToastUtil;

public class LoveValuableErrorCallback implements INetErrorListener {
    public LoveValuableFragment fragment;

    public LoveValuableErrorCallback(LoveValuableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(JSONObject json) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.adapter.loadMoreFail();
        ToastUtil.show(fragment.activity, "网络异常，请稍后再试");
    }
}
