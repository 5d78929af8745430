/*
 * Network error handler for the SMS login. It ignores the error body and shows the same fixed
 * toast for every failure.
 */
package listener;

import com.lorvotra.love.fragment.LoginFragment;

import net.INetErrorListener;

import org.json.JSONObject;

import toast.ToastUtil;

public class SmsLoginErrorCallback implements INetErrorListener {
    public LoginFragment fragment;

    public SmsLoginErrorCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(JSONObject json) {
        ToastUtil.show(fragment.activity, "网络异常，请稍后再试");
    }
}
