/*
 * Login callback for the Weixin path. It inherits SmsLoginSuccessCallback's response handling
 * unchanged.
 */
package listener;

import com.lorvotra.love.fragment.LoginFragment;

public class WeixinLoginCallback extends SmsLoginSuccessCallback {
    public WeixinLoginCallback(LoginFragment fragment, String openId, String accessToken) {
        super(fragment);
    }
}
