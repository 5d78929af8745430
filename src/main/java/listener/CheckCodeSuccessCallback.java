/*
 * Starts the resend countdown on the login page once the server accepts the check code request,
 * and otherwise shows the server's message.
 */
package listener;

import com.lorvotra.love.fragment.LoginFragment;

import net.INetRequestListener;

import org.json.JSONObject;

import toast.ToastUtil;

public class CheckCodeSuccessCallback implements INetRequestListener {
    public LoginFragment fragment;

    public CheckCodeSuccessCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        if ("0".equals(json.optString("code"))) {
            // The timer starts only after the server accepts the request, so a rejected request
            // leaves the resend control as it was.
            fragment.countDownTimer.start();
        } else {
            ToastUtil.show(fragment.activity, json.optString("msg"));
        }
    }
}
