/*
 * Applies a user-profile response to MyFragment. It fills the name, sign, VIP icon and avatar
 * views and mirrors the same fields into SharedPreferences. A "401" code clears the VIP flag and
 * sends the host back to login, and other nonzero codes show the server message.
 */
package listener;

import android.content.Context;

import com.lorvotra.love.fragment.MainFragment;
import com.lorvotra.love.fragment.MyFragment;

import net.INetRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConstants;
import com.bumptech.glide.Glide;
import prefs.SharedPrefsUtils;
import toast.ToastUtil;

public class UserInfoCallback implements INetRequestListener {
    public MyFragment fragment;

    public UserInfoCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        // The response comes back asynchronously. If the fragment was detached meanwhile, its
        // activity and views must not be touched, so the response is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        Context context = fragment.activity;
        String code = json.optString("code");
        if ("401".equals(code)) {
            // Only the VIP key is removed here; the other saved user fields are left in place. The
            // parent is cast to MainFragment without a check, so this path assumes that host.
            SharedPrefsUtils.remove(context, AppConstants.USER_VIP);
            ((MainFragment) fragment.getParentFragment()).resetToLogin();
            return;
        }
        if (!"0".equals(code)) {
            ToastUtil.show(context, json.optString("msg"));
            return;
        }
        try {
            // Only this parse can throw JSONException, because every field below is read with
            // opt*. Missing fields become "" or 0 instead of errors.
            JSONObject user = new JSONObject(json.optString("result"));
            boolean vip = user.optInt("vip") == 1;
            fragment.nameView.setText(user.optString("nickName"));
            fragment.signView.setText(user.optString("sign"));
            fragment.vipIcon.setSelected(vip);
            Glide.with(context).load(user.optString("avatar")).apply(fragment.glideOptions).into(fragment.avatarView);
            SharedPrefsUtils.put(context, AppConstants.USER_NAME, user.optString("nickName"));
            SharedPrefsUtils.put(context, AppConstants.USER_ID, user.optString("id"));
            SharedPrefsUtils.put(context, AppConstants.USER_AVATAR, user.optString("avatar"));
            SharedPrefsUtils.put(context, AppConstants.USER_VIP, vip);
            // tutorWechat is saved only from this response; the login callback does not store it.
            SharedPrefsUtils.put(context, AppConstants.TUTOR_WECHAT, user.optString("tutorWechat"));
        } catch (JSONException e) {
            ToastUtil.show(context, "用户信息有误");
        }
    }
}
