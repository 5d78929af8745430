/*
 * Weixin authorization listener. On success it hands the openId and accessToken to
 * LoginFragment.weixinLoginRequest, which sends the server-side login.
 */
package listener;

import com.lorvotra.love.fragment.LoginFragment;

import weixin.WeixinAuthRequest;

public class WeixinLoginClickListener implements WeixinAuthRequest.AuthListener {
    public LoginFragment fragment;

    public WeixinLoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthSuccess(String openId, String accessToken) {
        fragment.weixinLoginRequest(openId, accessToken);
    }
}
