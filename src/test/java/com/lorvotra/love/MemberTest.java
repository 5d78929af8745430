package com.lorvotra.love;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotra.love.activity.MainActivity;
import com.lorvotra.love.fragment.ActivationCodeFragment;
import com.lorvotra.love.fragment.LoginFragment;
import com.lorvotra.love.fragment.OpenMemberFragment;
import com.lorvotra.love.fragment.PayFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import config.AppConstants;
import prefs.SharedPrefsUtils;
import stubserver.MemberEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberTest extends AppTest {

    private static MainActivity loggedIn(JSONObject user) {
        MainActivity activity = startApp();
        SharedPrefsUtils.put(activity, AppConstants.TOKEN, server.login(user));
        SharedPrefsUtils.put(activity, AppConstants.WECHAT_ID, "lorvotra01");
        SharedPrefsUtils.put(activity, AppConstants.WECHAT_TIP, "添加导师微信 lorvotra01");
        return activity;
    }

    private static OpenMemberFragment openMember(MainActivity activity) throws Exception {
        OpenMemberFragment fragment = OpenMemberFragment.newInstance();
        activity.b(fragment);
        waitFor(() -> fragment.memberTypeAdapter != null && fragment.memberTypeAdapter.getData().size() > 0);
        return fragment;
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Runs the main thread's clock on until the latest dialog shows this text. */
    private static void waitForDialog(int id, String text) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return text.equals(dialogText(id));
        });
    }

    private static JSONObject order(JSONObject user, String id) throws Exception {
        for (JSONObject order : MemberEndpoints.orders) {
            if (order.getString("userId").equals(user.getString("id")) && order.getString("id").equals(id)) {
                return order;
            }
        }
        return null;
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void plansAreListedFirstSelectedAndChoosingOneSetsThePrice() throws Exception {
        OpenMemberFragment page = openMember(startApp());
        assertEquals("member-1", page.selectedMemberId);
        page.rightsList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        page.rightsList.layout(0, 0, 1080, 600);
        View second = page.rightsList.getLayoutManager().findViewByPosition(1);
        assertEquals("季度会员", ((TextView) second.findViewById(R.id.type_title)).getText().toString());
        assertTrue(page.memberTypeAdapter.selectedStates.get(0));

        second.performClick();
        assertEquals("member-2", page.selectedMemberId);
        assertEquals("￥78", page.priceText.getText().toString());
        assertEquals("￥78,领取会员", page.submitButton.getText().toString());
        assertTrue(page.memberTypeAdapter.selectedStates.get(1));
        assertFalse(page.memberTypeAdapter.selectedStates.get(0));
    }

    @Test
    public void payTypeRowsSwapTheirIcons() throws Exception {
        OpenMemberFragment page = openMember(startApp());
        page.typeTwoLayout.performClick();
        assertEquals(OpenMemberFragment.MEMBER_TYPE_YEAR, page.payType);
        assertEquals(R.drawable.pay_type_unchecked, icon(page.typeOneCheckIcon));
        assertEquals(R.drawable.pay_type_checked, icon(page.typeTwoCheckIcon));
        page.typeOneLayout.performClick();
        assertEquals(OpenMemberFragment.MEMBER_TYPE_MONTH, page.payType);
        assertEquals(R.drawable.pay_type_checked, icon(page.typeOneCheckIcon));
    }

    @Test
    public void submitBeforeThePlansArriveAsksForAPlan() {
        MainActivity activity = startApp();
        OpenMemberFragment page = OpenMemberFragment.newInstance();
        activity.b(page);
        activity.getSupportFragmentManager().executePendingTransactions();
        page.submitButton.performClick();
        assertEquals("请选择会员权益", lastToast());
    }

    @Test
    public void submitWithoutTokenOpensLogin() throws Exception {
        OpenMemberFragment page = openMember(startApp());
        page.submitButton.performClick();
        assertEquals("尚未登录，请登录后购买", lastToast());
        assertTrue(top(page.b) instanceof LoginFragment);
    }

    @Test
    public void alipayMakesAnUnpaidOrderAndTheResultFlowRuns() throws Exception {
        JSONObject user = server.userByKey("member-alipay", "小红");
        OpenMemberFragment page = openMember(loggedIn(user));
        page.submitButton.performClick();
        waitFor(() -> order(user, "member-1") != null);
        waitForDialog(R.id.dialog_title, "会员激活成功");
        assertEquals("添加导师微信 lorvotra01", dialogText(R.id.dialog_message));
        assertFalse(order(user, "member-1").getBoolean("paid"));
        assertEquals(0, user.getInt("vip"));
    }

    @Test
    public void wechatNotInstalledShowsTheDialogThatCopiesTheWechatId() throws Exception {
        JSONObject user = server.userByKey("member-wechat", "小兰");
        OpenMemberFragment page = openMember(loggedIn(user));
        page.typeTwoLayout.performClick();
        page.submitButton.performClick();
        waitForDialog(R.id.dialog_right, "复制微信号");
        assertEquals(2, order(user, "member-1").getInt("payType"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.b.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("lorvotra01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static ActivationCodeFragment typeCode(OpenMemberFragment page, String code) {
        page.activationCodeText.performClick();
        ActivationCodeFragment activation = (ActivationCodeFragment) top(page.b);
        activation.codeInput.setText(code);
        activation.getView().findViewById(R.id.btn_activate).performClick();
        return activation;
    }

    @Test
    public void validActivationCodeMakesTheUserVip() throws Exception {
        JSONObject user = server.userByKey("member-code", "小青");
        OpenMemberFragment page = openMember(loggedIn(user));
        typeCode(page, "LOVE-7Q2M-8K4D");
        waitFor(() -> top(page.b) == page && "会员激活成功".equals(dialogText(R.id.dialog_title)));
        assertEquals(1, user.getInt("vip"));
        assertTrue((Boolean) SharedPrefsUtils.get(page.b, AppConstants.USER_VIP, false));
    }

    @Test
    public void invalidActivationCodeIsRefused() throws Exception {
        JSONObject user = server.userByKey("member-bad-code", "小紫");
        OpenMemberFragment page = openMember(loggedIn(user));
        ActivationCodeFragment activation = typeCode(page, "LOVE-0000-0000");
        waitFor(() -> "激活码无效或已使用".equals(lastToast()));
        assertTrue(top(page.b) == activation);
        assertEquals(0, user.getInt("vip"));
    }

    @Test
    public void payPageShowsTheCourseTogglesAndPays() throws Exception {
        JSONObject user = server.userByKey("member-course", "小白");
        MainActivity activity = loggedIn(user);
        PayFragment pay = PayFragment.newInstance("course-2", "19.90", "如何开启一段聊天", 2);
        activity.b(pay);
        top(activity);
        assertEquals("如何开启一段聊天", pay.titleText.getText().toString());
        assertEquals("￥19.90", pay.priceText.getText().toString());
        assertEquals("课程名称", pay.courseNameText.getText().toString());
        pay.typeTwoLayout.performClick();
        assertEquals(PayFragment.TYPE_YEAR, pay.payType);
        assertEquals(R.drawable.pay_type_unchecked_course, icon(pay.typeOneCheckIcon));
        pay.typeOneLayout.performClick();

        pay.payButton.performClick();
        waitFor(() -> order(user, "course-2") != null);
        assertEquals(2, order(user, "course-2").getInt("orderType"));
        waitForDialog(R.id.dialog_message, "支付成功,请稍等");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(top(activity) instanceof PayFragment);
        assertFalse(order(user, "course-2").getBoolean("paid"));
    }

    @Test
    public void payPageWithoutTokenOpensLogin() {
        MainActivity activity = startApp();
        PayFragment pay = PayFragment.newInstance("course-1", "9.90", "初次约会的十个细节", 2);
        activity.b(pay);
        top(activity);
        pay.payButton.performClick();
        assertEquals("未登录，请登录后购买", lastToast());
        assertTrue(top(activity) instanceof LoginFragment);
    }
}
