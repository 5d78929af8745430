/*
 * Applies a home page answer. It rebuilds the fragment's rows from the parsed HomePageBean,
 * refreshes the adapter, then copies the float window flag and the tutor WeChat fields into shared
 * preferences.
 */
package listener;

import com.google.gson.Gson;
import com.lorvotra.love.fragment.HomeFragment;
import com.lorvotra.love.model.HomePageBean;

import net.INetRequestListener;

import org.json.JSONObject;

import config.AppConstants;
import prefs.SharedPrefsUtils;
import toast.ToastUtil;

public class HomeDataSuccessCallback implements INetRequestListener {
    public HomeFragment fragment;

    public HomeDataSuccessCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        // The spinner stops before the code check, so it also stops when the server reports an
        // error.
        fragment.refreshLayout.setRefreshing(false);
        if (!"0".equals(json.optString("code"))) {
            ToastUtil.show(fragment.activity, json.optString("msg"));
            return;
        }
        String result = json.optString("result");
        fragment.buildItems(new Gson().fromJson(result, HomePageBean.class));
        fragment.adapter.notifyDataSetChanged();

        // answer starts as an empty object, so if the result fails to parse as JSON the has()
        // checks below are all false and no preference is written.
        JSONObject answer = new JSONObject();
        try {
            answer = new JSONObject(result);
        } catch (Exception ignored) {
        }
        // The preference is written only when the field is present, so a missing field leaves the
        // earlier stored value as it was.
        if (answer.has("showFloatWindow")) {
            SharedPrefsUtils.put(fragment.activity, AppConstants.SHOW_FLOAT_WINDOW_KEY, answer.optBoolean("showFloatWindow"));
        }
        // fields and keys are parallel arrays: fields[i] is copied to keys[i], and both arrays
        // must keep the same order and length.
        String[] fields = {"tutorWechat", "wechatId", "wechatTip"};
        String[] keys = {AppConstants.TUTOR_WECHAT, AppConstants.WECHAT_ID, AppConstants.WECHAT_TIP};
        for (int i = 0; i < fields.length; i++) {
            if (answer.has(fields[i])) {
                SharedPrefsUtils.put(fragment.activity, keys[i], answer.optString(fields[i]));
            }
        }
    }
}
