/*
 * Reads the activation code the user typed and posts it with the stored token to
 * rights/activation. One ActivationCallback instance handles both the success and the error
 * answer.
 */
package listener;

import android.text.TextUtils;
import android.view.View;

import com.lorvotra.love.fragment.ActivationCodeFragment;

import config.AppConstants;
import net.HttpRequestBuilder;
import prefs.SharedPrefsUtils;
import toast.ToastUtil;

public class ActivationClickListener implements View.OnClickListener {
    public ActivationCodeFragment fragment;

    public ActivationClickListener(ActivationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String code = fragment.codeInput.getText().toString().trim();
        // Trimming first means input made only of spaces is rejected here and no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(fragment.activity, "请输入激活码");
            return;
        }
        ActivationCallback callback = new ActivationCallback(fragment);
        // The loader is tied to the activity so progress shows while the post runs. The same
        // callback object is passed to success and to error.
        HttpRequestBuilder.create().url("rights/activation")
                .params("token", SharedPrefsUtils.get(fragment.activity, AppConstants.TOKEN, ""))
                .params("code", code)
                .loader(fragment.activity)
                .success(callback)
                .error(callback)
                .build()
                .post();
    }
}
