/*
 * Starts the QQ login request on the login page once QQ authorization returns an openId and access
 * token.
 */
package listener;

import com.lorvotra.love.fragment.LoginFragment;

import qq.QqAuthRequest;

public class QqLoginClickListener implements QqAuthRequest.AuthListener {
    public LoginFragment fragment;

    public QqLoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthSuccess(String openId, String accessToken) {
        fragment.qqLoginRequest(openId, accessToken);
    }
}
