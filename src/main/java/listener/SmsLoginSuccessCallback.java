/*
 * Handles a login response. It checks the server code, parses the nested result, saves the token
 * and user fields in SharedPreferences, and then leaves the login screen. Any failure shows a
 * toast and keeps the user on the login fragment.
 */
package listener;

import android.content.Context;

import com.lorvotra.love.fragment.LoginFragment;
import com.lorvotra.love.fragment.MainFragment;

import net.INetRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConstants;
import prefs.SharedPrefsUtils;
import toast.ToastUtil;

public class SmsLoginSuccessCallback implements INetRequestListener {
    public LoginFragment fragment;

    public SmsLoginSuccessCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        Context context = fragment.activity;
        // The body arrives on HTTP 200 whatever its "code" is, so any code other than "0" counts
        // as a rejection and its "msg" is shown.
        if (!"0".equals(json.optString("code"))) {
            ToastUtil.show(context, json.optString("msg"));
            return;
        }
        try {
            // Reading "result" with optString and parsing it again works whether the server sends
            // a nested object or a JSON string.
            JSONObject result = new JSONObject(json.optString("result"));
            JSONObject user = result.getJSONObject("user");
            // getJSONObject and getString run before any put, so if "user" or "token" is missing
            // nothing is saved. The later opt* reads cannot throw.
            SharedPrefsUtils.put(context, AppConstants.TOKEN, result.getString("token"));
            SharedPrefsUtils.put(context, AppConstants.USER_NAME, user.optString("nickName"));
            SharedPrefsUtils.put(context, AppConstants.USER_ID, user.optString("id"));
            SharedPrefsUtils.put(context, AppConstants.USER_AVATAR, user.optString("avatar"));
            // VIP is stored as a boolean: true only when "vip" is exactly 1, and a missing field
            // reads as 0.
            SharedPrefsUtils.put(context, AppConstants.USER_VIP, user.optInt("vip") == 1);
        } catch (JSONException e) {
            ToastUtil.show(context, "登录失败");
            return;
        }
        // The tab switch is made only when the login fragment is hosted inside MainFragment. The
        // fragment is popped in either case.
        if (fragment.getParentFragment() instanceof MainFragment) {
            ((MainFragment) fragment.getParentFragment()).switchToMyTab();
        }
        fragment.pop();
    }
}
