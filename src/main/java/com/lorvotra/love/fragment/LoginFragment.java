/*
 * Runs a login screen that combines phone SMS login with a graphic captcha, plus QQ and Weixin
 * sign-in. onBindView binds the views and sends every click to onClick. It also creates the SMS
 * countdown timer and loads a captcha image keyed by a random randomKey. The user first enters the
 * captcha and phone, and sendCodeView posts sms/check/code with that key. The login button then
 * posts user/sms/login with the phone, the SMS code and the device unique code. qqLoginRequest and
 * weixinLoginRequest post a platform openId and accessToken to the server. Results go to callback
 * classes that receive this fragment.
 */
package com.lorvotra.love.fragment;

import toast.ToastUtil;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvotra.love.R;
import com.lorvotra.love.base.RainBowDelagate;

import java.util.WeakHashMap;

import config.AppConstants;

import listener.CheckCodeErrorCallback;
import listener.CheckCodeSuccessCallback;
import listener.QqLoginCallback;
import listener.QqLoginClickListener;
import listener.SmsLoginErrorCallback;
import listener.SmsLoginSuccessCallback;
import listener.WeixinLoginCallback;
import listener.WeixinLoginClickListener;

import qq.QqAuthRequest;

import util.DisplayUtils;
import util.SmsCountDownTimer;

import weixin.WeixinAuthRequest;

import com.bumptech.glide.Glide;

import net.HttpRequestBuilder;

import device.DeviceInfoUtils;

/**
 * <p/>
 * Desc: 登录
 */
public class LoginFragment extends RainBowDelagate implements View.OnClickListener {

    public ImageView closeIcon;
    public TextView agreementText;
    public EditText phoneInput;
    public EditText codeInput;
    public Button loginButton;
    public TextView sendCodeView;
    /**
     * Created once in onBindView from sendCodeView and the activity; the fragment itself never
     * starts or cancels it.
     */
    public SmsCountDownTimer countDownTimer;
    public ImageView qqIcon;
    public ImageView weixinIcon;
    public ImageView backgroundImage;
    public ImageView captchaImage;
    public EditText captchaInput;
    /**
     * Ties the captcha image currently shown to the check request: checkSmsCode sends whatever
     * value this holds at that moment.
     */
    public String randomKey;

    /**
     * Unlike the other fragments' factories, no arguments bundle is set.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.login_fragment;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Must come first. The fields are null until bindViews assigns them, and the listener
        // calls below dereference them.
        bindViews(rootView);
        loginButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        weixinIcon.setOnClickListener(this);
        captchaImage.setOnClickListener(this);

        createCountDownTimer();

        // The banner image is sized to full screen width at a 2:1 ratio. For example, a 1080 px
        // wide screen gives 1080 × 540. Integer division drops any odd pixel.
        int w = DisplayUtils.getScreenWidth(activity);
        int h = w / 2;
        backgroundImage.setLayoutParams(new RelativeLayout.LayoutParams(w, h));


        String now = String.valueOf(System.currentTimeMillis());
        randomKey = String.valueOf(Math.random()); //随机串
        // The time parameter makes every captcha URL distinct, so Glide's URL-keyed cache does not
        // hand back an earlier image.
        String url = AppConstants.CAPTCHA_URL + "?randomKey=" + randomKey + "&time=" + now;
        Glide.with(getActivity()).load(url).into(captchaImage);
    }

    private void bindViews(View rootView) {
        closeIcon = (ImageView) rootView.findViewById(R.id.close_btn);
        agreementText = (TextView) rootView.findViewById(R.id.agreementView);
        phoneInput = (EditText) rootView.findViewById(R.id.phoneInput);
        captchaInput = (EditText) rootView.findViewById(R.id.captchaInput);
        codeInput = (EditText) rootView.findViewById(R.id.codeInput);
        sendCodeView = (TextView) rootView.findViewById(R.id.sendCodeView);
        loginButton = (Button) rootView.findViewById(R.id.loginBtn);
        qqIcon = (ImageView) rootView.findViewById(R.id.qq_icon);
        weixinIcon = (ImageView) rootView.findViewById(R.id.weixin_icon);
        backgroundImage = (ImageView) rootView.findViewById(R.id.background_image);
        captchaImage = (ImageView) rootView.findViewById(R.id.captcha_image);

    }

    /**
     * 短信验证码登录
     */
    private void loginBySms(String phone, String code) {
        // Called only from onClick, after the phone length and the non-empty code have been
        // checked there.
        String uniqueCode = DeviceInfoUtils.getUniqueCode(activity);
        HttpRequestBuilder.create()
                .url("user/sms/login")
                .params("phone", phone)
                .params("code", code)
                .params("uniqueCode", uniqueCode)
                .loader(activity)
                .success(new SmsLoginSuccessCallback(this))
                .error(new SmsLoginErrorCallback(this))
                .build()
                .post();
    }

    /**
     * 验证图形验证码
     */
    public void checkSmsCode(String phone, String code) {
        // The typed captcha text goes out as "code", paired with the randomKey of the image on
        // screen, along with opt 1 and the device unique code.
        String uniqueCode = DeviceInfoUtils.getUniqueCode(activity);
        HttpRequestBuilder.create()
                .url("sms/check/code")
                .params("phone", phone)
                .params("uniqueCode", uniqueCode)
                .params("opt", 1)
                .params("randomKey", randomKey)
                .params("code", code)
                .loader(activity)
                .success(new CheckCodeSuccessCallback(this))
                .error(new CheckCodeErrorCallback(this))
                .build()
                .post();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginBtn: //短信验证码登录
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                // Only emptiness and a length of exactly 11 characters after trimming are checked,
                // not the characters themselves. For example, "1380013800a" passes.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtil.show(activity, "请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(activity, "请输入验证码");
                    return;
                }
                loginBySms(phone, code);
                break;
            case R.id.close_btn:
                // When hosted inside MainFragment, the parent first switches to its "my" tab, and
                // then this fragment pops itself.
                if (getParentFragment() instanceof MainFragment) {
                    ((MainFragment) getParentFragment()).switchToMyTab();
                }
                pop();
                break;
            case R.id.sendCodeView:
                String captcha = captchaInput.getText().toString().trim();
                // The phone variable declared in the loginBtn case is reused, since all cases of a
                // switch share one scope.
                phone = phoneInput.getText().toString().trim();
                // The captcha is checked before the phone, so with both fields empty only the
                // captcha toast appears.
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtil.show(activity, "请输入图形验证码");
                    return;
                }
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtil.show(activity, "请输入正确手机号");
                    return;
                }
                checkSmsCode(phone, captcha);
                break;
            case R.id.qq_icon: //qq登录
                qqLogin();
                break;
            case R.id.weixin_icon: //微信登录
                weixinLogin();
                break;

            // Repeats the load from onBindView with a fresh randomKey and time. From here on,
            // checkSmsCode sends the new key.
            case R.id.captcha_image: //刷新图形验证码
                String now = String.valueOf(System.currentTimeMillis());
                randomKey = String.valueOf(Math.random()); //随机串
                String url = AppConstants.CAPTCHA_URL + "?randomKey=" + randomKey + "&time=" + now;
                Glide.with(getActivity()).load(url).into(captchaImage);
                break;
            default:
                break;
        }
    }

    /**
     * 创建验证码倒计时器
     */
    private void createCountDownTimer() {
        // Passes sendCodeView, 60 * 1000 = 60000, 1000 and the activity to the timer.
        countDownTimer = new SmsCountDownTimer(sendCodeView, 60 * 1000, 1000, activity);
    }

    private void qqLogin() {
        // The listener receives this fragment, and the sign-in starts from the current activity.
        QqAuthRequest.getInstance()
                .listener(new QqLoginClickListener(this))
                .login(activity);
    }

    /**
     * qq登录请求
     */
    public void qqLoginRequest(String openId, String accessToken) {
        // Unlike the SMS requests, neither this request nor weixinLoginRequest sets a loader or an
        // error callback. The openId and accessToken are also passed to the success callback.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("openId", openId);
        params.put("accessToken", accessToken);
        HttpRequestBuilder.create()
                .url("user/qq/login")
                .params(params)
                .success(new QqLoginCallback(this, openId, accessToken))
                .build()
                .post();
    }

    private void weixinLogin() {
        // Unlike qqLogin, login() is called without the activity. The listener gets this fragment.
        WeixinAuthRequest.getInstance()
                .listener(new WeixinLoginClickListener(this))
                .login();
    }

    /**
     * weixin登录请求
     */
    public void weixinLoginRequest(String openId, String accessToken) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("openId", openId);
        params.put("accessToken", accessToken);
        HttpRequestBuilder.create()
                .url("user/weixin/login")
                .params(params)
                .success(new WeixinLoginCallback(this, openId, accessToken))
                .build()
                .post();
    }
}
