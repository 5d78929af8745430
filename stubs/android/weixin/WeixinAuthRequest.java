/* Stand-in for the WeChat sign-in SDK (a service not rebuilt here): answers like the QQ stand-in. */
package weixin;

import app.AppContextHolder;
import qq.QqAuthRequest;

public class WeixinAuthRequest {
    public interface AuthListener extends QqAuthRequest.AuthListener {
    }

    private AuthListener listener;

    public static WeixinAuthRequest getInstance() {
        return new WeixinAuthRequest();
    }

    public WeixinAuthRequest listener(AuthListener listener) {
        this.listener = listener;
        return this;
    }

    public void login() {
        QqAuthRequest.answer(AppContextHolder.getContext(), "weixin_auth", listener);
    }
}
