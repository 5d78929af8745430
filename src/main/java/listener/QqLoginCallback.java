/*
 * Reuses the SMS login success handling for QQ login answers.
 */
package listener;

import com.lorvotra.love.fragment.LoginFragment;

public class QqLoginCallback extends SmsLoginSuccessCallback {
    public QqLoginCallback(LoginFragment fragment, String openId, String accessToken) {
        super(fragment);
    }
}
