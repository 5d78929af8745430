/*
 * Handles a failed home data request by stopping the refresh spinner and showing a network error
 * toast.
 */
package listener;

import com.lorvotra.love.fragment.HomeFragment;

import net.INetErrorListener;

import org.json.JSONObject;

import toast.ToastUtil;

public class HomeDataErrorCallback implements INetErrorListener {
    public HomeFragment fragment;

    public HomeDataErrorCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(JSONObject json) {
        fragment.refreshLayout.setRefreshing(false);
        ToastUtil.show(fragment.activity, "网络异常，请稍后再试");
    }
}
