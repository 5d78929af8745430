/*
 * Covers the login page, which takes the place of 我的 when no token is stored. openLogin clicks the
 * fourth tab button, which shows fragments[4], and waits until the server holds a captcha under
 * the page's randomKey. It also sets main, so it must run before assertMyShows. The captchas and
 * smsCodes maps of LoginEndpoints let the tests read the right answers and check what was sent.
 * assertMyShows waits until fragments[3] shows the user named by the token the login stored, with
 * the login page hidden.
 */
package com.lorvotra.love;

import android.os.Looper;

import com.lorvotra.love.fragment.LoginFragment;
import com.lorvotra.love.fragment.MainFragment;
import com.lorvotra.love.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import config.AppConstants;
import prefs.SharedPrefsUtils;
import stubserver.LoginEndpoints;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private MainFragment main;

    /** The app started and 我的 tapped without a token: the login page, its captcha loaded. */
    private LoginFragment openLogin() throws Exception {
        main = (MainFragment) top(startApp());
        // Tab button 3 maps to the login screen at fragments[4] here, not to fragments[3].
        main.tabBar.getChildAt(3).performClick();
        LoginFragment login = (LoginFragment) main.fragments[4];
        waitFor(() -> !login.isHidden() && LoginEndpoints.captchas.containsKey(login.randomKey));
        return login;
    }

    private static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 我的 shown in place of the login page, filled with this user from the stored token. */
    private void assertMyShows(String name) throws Exception {
        MyFragment my = (MyFragment) main.fragments[3];
        waitFor(() -> name.equals(my.nameView.getText().toString()));
        assertTrue(!my.isHidden() && main.fragments[4].isHidden());
    }

    @Test
    public void aTapLoadsANewCaptchaAndSendCodeRefusesNoCaptchaABadPhoneAndAWrongCaptcha() throws Exception {
        LoginFragment login = openLogin();
        String first = login.randomKey;
        login.captchaImage.performClick();
        // Each tap on the image makes a new key, and the wait below covers the server storing its
        // captcha.
        assertNotEquals(first, login.randomKey);
        waitFor(() -> LoginEndpoints.captchas.containsKey(login.randomKey));

        // The checks run in this order: empty captcha, then the phone number ("1390000" has only
        // seven digits), then the server's captcha check. A wrong captcha leaves the button
        // enabled, and no SMS code is stored for the phone.
        login.sendCodeView.performClick();
        assertEquals("请输入图形验证码", lastToast());
        login.captchaInput.setText("0000");
        login.phoneInput.setText("1390000");
        login.sendCodeView.performClick();
        assertEquals("请输入正确手机号", lastToast());
        login.phoneInput.setText("13900000001");
        login.sendCodeView.performClick();
        waitForToast("图形验证码错误，请点击刷新");
        assertTrue(login.sendCodeView.isEnabled());
        assertFalse(LoginEndpoints.smsCodes.containsKey("13900000001"));
    }

    @Test
    public void aRightCaptchaCountsDownAndSmsLoginRefusesAWrongCodeThenSignsIn() throws Exception {
        LoginFragment login = openLogin();
        login.loginButton.performClick();
        assertEquals("请输入正确手机号", lastToast());
        login.phoneInput.setText("13900000003");
        // The right captcha text is read straight from the server's map under the page's key.
        login.captchaInput.setText(LoginEndpoints.captchas.get(login.randomKey));
        login.sendCodeView.performClick();
        // Once the code is sent, the button is disabled and shows a 60-second countdown.
        waitFor(() -> !login.sendCodeView.isEnabled());
        assertEquals("60秒后重发", login.sendCodeView.getText().toString());
        // idleFor moves Robolectric's clock 61 seconds ahead and runs every tick in that span.
        // After it, the label is back and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", login.sendCodeView.getText().toString());
        assertTrue(login.sendCodeView.isEnabled());

        login.loginButton.performClick();
        assertEquals("请输入验证码", lastToast());
        login.codeInput.setText("000000");
        login.loginButton.performClick();
        waitForToast("短信验证码错误");
        // A wrong code stores no token, so get returns its "" default.
        assertEquals("", SharedPrefsUtils.get(login.activity, AppConstants.TOKEN, ""));
        login.codeInput.setText(LoginEndpoints.smsCodes.get("13900000003"));
        login.loginButton.performClick();
        // The signed-in name ends with the phone's last four digits, 0003.
        assertMyShows("用户0003");
    }

    @Test
    public void qqAndWeixinSignInTheirOwnUser() throws Exception {
        LoginFragment login = openLogin();
        login.qqIcon.performClick();
        assertMyShows("QQ用户");
        // resetToLogin brings the login page back and clears the token, so the WeChat login starts
        // signed out.
        main.resetToLogin();
        login.weixinIcon.performClick();
        assertMyShows("微信用户");
    }

    @Test
    public void closeShowsMy() throws Exception {
        LoginFragment login = openLogin();
        // A token is stored before closing, so close shows 我的 filled with that user.
        SharedPrefsUtils.put(login.activity, AppConstants.TOKEN, server.login(server.userByKey("login-close", "小红")));
        login.closeIcon.performClick();
        assertMyShows("小红");
    }
}
