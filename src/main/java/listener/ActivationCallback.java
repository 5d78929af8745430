/*
 * Handles the server answer to an activation code request. On success it stores the VIP flag,
 * reports result 200 to the caller and closes the page. A failure code or a network error only
 * shows a toast.
 */
package listener;

import android.os.Bundle;

import com.lorvotra.love.fragment.ActivationCodeFragment;

import config.AppConstants;
import net.INetErrorListener;
import net.INetRequestListener;

import org.json.JSONObject;

import prefs.SharedPrefsUtils;
import toast.ToastUtil;

public class ActivationCallback implements INetRequestListener, INetErrorListener {
    public ActivationCodeFragment fragment;

    public ActivationCallback(ActivationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        // optString gives an empty string when "code" is missing, so a missing code is treated as
        // a failure.
        if ("0".equals(json.optString("code"))) {
            SharedPrefsUtils.put(fragment.activity, AppConstants.USER_VIP, true);
            // The result is set before pop so the fragment underneath receives 200 when this page
            // closes.
            fragment.setFragmentResult(200, new Bundle());
            fragment.pop();
        } else {
            ToastUtil.show(fragment.activity, json.optString("msg"));
        }
    }

    @Override
    public void onError(JSONObject json) {
        ToastUtil.show(fragment.activity, "网络异常，请稍后再试");
    }
}
