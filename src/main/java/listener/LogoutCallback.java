/*
 * After a logout request answers, clears the stored VIP flag and asks the parent MainFragment to
 * go back to login.
 */
package listener;

import com.lorvotra.love.fragment.MainFragment;
import com.lorvotra.love.fragment.MyFragment;

import net.INetRequestListener;

import org.json.JSONObject;

import config.AppConstants;
import prefs.SharedPrefsUtils;

public class LogoutCallback implements INetRequestListener {
    public MyFragment fragment;

    public LogoutCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        // The response code is not checked, so local logout happens for any answer that reaches
        // onResponse.
        SharedPrefsUtils.remove(fragment.activity, AppConstants.USER_VIP);
        ((MainFragment) fragment.getParentFragment()).resetToLogin();
    }
}
