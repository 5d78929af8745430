/*
 * Stand-in for the QQ sign-in SDK (a service not rebuilt here): answers later, on the main thread, with
 * an openId kept once per device and a new accessToken, so the app's own login request reaches the server.
 */
package qq;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class QqAuthRequest {
    public interface AuthListener {
        void onAuthSuccess(String openId, String accessToken);
    }

    private AuthListener listener;

    public static QqAuthRequest getInstance() {
        return new QqAuthRequest();
    }

    public QqAuthRequest listener(AuthListener listener) {
        this.listener = listener;
        return this;
    }

    public void login(Context context) {
        answer(context, "qq_auth", listener);
    }

    // Also answers the WeChat stand-in, with its own prefs.
    public static void answer(Context context, String prefsName, AuthListener listener) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String openId = prefs.getString("open_id", UUID.randomUUID().toString().replace("-", ""));
        prefs.edit().putString("open_id", openId).apply();
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthSuccess(openId, accessToken));
    }
}
