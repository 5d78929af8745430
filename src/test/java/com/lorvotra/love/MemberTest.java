/*
 * Tests the member page, activation codes and course payment against the server. openMember starts
 * the app, stores a token for a named user, pushes the member page and waits until a plan is
 * selected and the WeChat tip is saved. dialogShows moves the main looper's clock one second ahead
 * and reads the latest dialog's text. waitForDialog polls that, and assertNoDialog polls for one
 * real second before asserting the text is absent. lastOrder reads the server's newest order.
 * PayTask.answer is static and decides whether an Alipay payment succeeds, so tests that set it to
 * 9000 set it back to 6001 afterwards.
 */
package com.lorvotra.love;

import android.content.ClipboardManager;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.lorvotra.love.activity.MainActivity;
import com.lorvotra.love.fragment.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import config.AppConstants;
import prefs.SharedPrefsUtils;
import stubserver.MemberEndpoints;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MemberTest extends AppTest {

    /** The member page of a signed-in user, plans and WeChat tip loaded. */
    private static OpenMemberFragment openMember(String userKey) throws Exception {
        MainActivity activity = startApp();
        SharedPrefsUtils.put(activity, AppConstants.TOKEN, server.login(server.userByKey(userKey, "会员")));
        OpenMemberFragment page = OpenMemberFragment.newInstance();
        activity.start(page);
        waitFor(() -> page.selectedMemberId != null && SharedPrefsUtils.get(activity, AppConstants.WECHAT_TIP, null) != null);
        return page;
    }

    /** Runs the clock on a second; whether the latest dialog then shows this text. */
    private static boolean dialogShows(String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog() != null
                && shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains(text);
    }

    private static void waitForDialog(String text) throws Exception {
        waitFor(() -> dialogShows(text));
    }

    /** Runs the clock on for a second of real time: the latest dialog must not show this text. */
    private static void assertNoDialog(String text) throws Exception {
        long end = System.currentTimeMillis() + 1000;
        // The loop stops early if the text appears, and the assertFalse then fails at once.
        // Otherwise it stops after one second.
        waitFor(() -> dialogShows(text) || System.currentTimeMillis() > end);
        assertFalse(dialogShows(text));
    }

    /** The latest order on the server: id, orderType, payType, paid. */
    private static String lastOrder() {
        // With no orders this index is -1, and get throws. opt yields null for a missing key,
        // which prints as "null".
        JSONObject order = MemberEndpoints.orders.get(MemberEndpoints.orders.size() - 1);
        return order.opt("id") + " " + order.opt("orderType") + " " + order.opt("payType") + " " + order.opt("paid");
    }

    private static void activate(ActivationCodeFragment activation, String code) {
        activation.codeInput.setText(code);
        activation.getView().findViewById(R.id.btn_activate).performClick();
    }

    @Test
    public void submitNeedsAPlanAndSignInAndChoosingAPlanSetsThePrice() throws Exception {
        MainActivity activity = startApp();
        OpenMemberFragment page = OpenMemberFragment.newInstance();
        activity.start(page);
        // Running the pending transaction creates the page's views. The first click then comes
        // before the plans load, so no plan is selected yet.
        activity.getSupportFragmentManager().executePendingTransactions();
        page.submitButton.performClick();
        assertEquals("请选择会员权益", lastToast());
        waitFor(() -> page.selectedMemberId != null);
        // Laying out rightsList creates its children, so the second plan's view can be read and
        // clicked.
        page.rightsList.layout(0, 0, 1080, 600);
        assertTrue(shadowOf(page.rightsList.getChildAt(1)).innerText().contains("季度会员"));
        page.rightsList.getChildAt(1).performClick();
        // Choosing child 1 selects member-2, puts ￥78 in both the price and the button text, and
        // leaves only key 1 true in selectedStates.
        assertEquals("member-2 ￥78 ￥78,领取会员 {0=false, 1=true, 2=false}", page.selectedMemberId + " "
                + page.priceText.getText() + " " + page.submitButton.getText() + " " + page.memberTypeAdapter.selectedStates);
        page.submitButton.performClick();
        // Without a token, submitting asks the user to log in and pushes the login page. Closing
        // it returns to this page.
        assertEquals("尚未登录，请登录后购买", lastToast());
        ((LoginFragment) top(activity)).getView().findViewById(R.id.close_btn).performClick();
        assertSame(page, top(activity));
    }

    @Test
    public void payTypeSwapsIconsWechatWithoutTheAppOffersTheIdAlipayLeavesTheOrderUnpaid() throws Exception {
        OpenMemberFragment page = openMember("member-pay");
        // The second pay type swaps the check icons. Submitting with it records member-1 with
        // orderType 1, payType 2 and paid false, and the dialog's right button copies the tutor
        // id.
        page.typeTwoLayout.performClick();
        assertEquals(R.drawable.pay_type_unchecked, shadowOf(page.typeOneCheckIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.pay_type_checked, shadowOf(page.typeTwoCheckIcon.getDrawable()).getCreatedFromResId());
        page.submitButton.performClick();
        waitForDialog("会员开通成功");
        assertEquals("member-1 1 2 false", lastOrder());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertEquals("lorvotra_tutor01", page.activity.getSystemService(ClipboardManager.class).getText().toString());

        // Pay type 1 goes through PayTask. With 6001 no activation dialog appears, and the order
        // stays unpaid.
        page.typeOneLayout.performClick();
        page.submitButton.performClick();
        assertNoDialog("会员激活成功");
        assertEquals("member-1 1 1 false", lastOrder());
        PayTask.answer = "resultStatus={9000}";
        page.submitButton.performClick();
        waitForDialog("会员激活成功 添加导师微信，领取恋爱秘籍");
        PayTask.answer = "resultStatus={6001}";
    }

    @Test
    public void anInvalidActivationCodeIsRefusedAndAValidOneMakesTheUserVip() throws Exception {
        OpenMemberFragment page = openMember("member-code");
        page.activationCodeText.performClick();
        ActivationCodeFragment activation = (ActivationCodeFragment) top(page.activity);
        // The first try fails because the code is not in the server's member_codes list. Adding it
        // makes the same code valid, and the user is then stored as VIP.
        activate(activation, "LOVE-7Q2M-8K4D");
        waitFor(() -> "激活码无效或已使用".equals(lastToast()));
        server.list("member_codes").put(new JSONObject().put("code", "LOVE-7Q2M-8K4D"));
        activate(activation, "LOVE-7Q2M-8K4D");
        waitForDialog("会员激活成功");
        assertTrue((Boolean) SharedPrefsUtils.get(page.activity, AppConstants.USER_VIP, false));
    }

    @Test
    public void payPageShowsTheCourseAsksForSignInAndPays() throws Exception {
        MainActivity activity = startApp();
        // Arguments: order id, price, course name, and order type 2.
        PayFragment pay = PayFragment.newInstance("course-2", "19.90", "如何开启一段聊天", 2);
        activity.start(pay);
        top(activity);
        assertEquals("课程名称", pay.courseNameText.getText().toString());
        pay.payButton.performClick();
        // Without a token, paying shows the toast and pushes login.
        assertEquals("未登录，请登录后购买", lastToast());
        assertTrue(top(activity) instanceof LoginFragment);
        activity.onBackPressed();
        SharedPrefsUtils.put(activity, AppConstants.TOKEN, server.login(server.userByKey("member-course", "会员")));
        pay.typeTwoLayout.performClick();
        // On this page the unchecked icon uses the _course drawable.
        assertEquals(R.drawable.pay_type_unchecked_course, shadowOf(pay.typeOneCheckIcon.getDrawable()).getCreatedFromResId());
        pay.typeOneLayout.performClick();
        pay.payButton.performClick();
        // With 6001 there is no success dialog. The order is recorded as course-2, order type 2,
        // pay type 1 and unpaid, and the page stays on top.
        assertNoDialog("支付成功");
        assertEquals("course-2 2 1 false", lastOrder());
        assertSame(pay, top(activity));
        PayTask.answer = "resultStatus={9000}";
        pay.payButton.performClick();
        waitForDialog("支付成功,请稍等");
        PayTask.answer = "resultStatus={6001}";
        // After a successful payment, running the clock 21 seconds takes the pay screen off the
        // top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(top(activity) instanceof PayFragment);
    }
}
