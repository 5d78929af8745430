/*
 * Stand-in for the QQ sign-in SDK: QQ's sign-in is a service that is not rebuilt here. It answers
 * the listener later, on the main thread, with an openId made once on this device (kept in its
 * prefs) and an accessToken made per login, so that the app's own login request goes to the server.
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

    private static final QqAuthRequest INSTANCE = new QqAuthRequest();

    private AuthListener listener;

    public static QqAuthRequest getInstance() {
        return INSTANCE;
    }

    public QqAuthRequest listener(AuthListener listener) {
        this.listener = listener;
        return this;
    }

    public void login(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("qq_auth", Context.MODE_PRIVATE);
        String openId = prefs.getString("open_id", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("open_id", openId).apply();
        }
        final String id = openId;
        final String accessToken = UUID.randomUUID().toString().replace("-", "");
        final AuthListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAuthSuccess(id, accessToken);
            }
        });
    }
}
