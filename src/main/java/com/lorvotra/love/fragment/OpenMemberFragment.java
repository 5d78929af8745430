/*
 * Shows the membership plans fetched from "rights/list" in a horizontal list and lets the user
 * pick one plan and a payment channel. Submitting posts "payment/createPayment" with the chosen
 * plan id, the channel and orderType 1. The Alipay part of the reply is paid on a worker thread
 * whose result comes back through handler, and the WeChat part becomes a PayReq sent to the WeChat
 * SDK. The click handlers write selectedMemberId and payType, and startPayment reads them. The
 * activation-code link opens ActivationCodeFragment with request code 100, and a result code of
 * 200 shows the activation dialog.
 */
package com.lorvotra.love.fragment;

import toast.ToastUtil;
import android.support.v7.widget.DividerItemDecoration;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.R;
import com.lorvotra.love.adapter.MemberTypeAdapter;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.model.MemberListBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import net.HttpRequestBuilder;
import net.INetRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import util.DisplayUtils;
import utils.MetaDataUtils;
import prefs.SharedPrefsUtils;

import dialogs.ConfirmDialog;

/**
 * 开通会员页面
 */

public class OpenMemberFragment extends RainBowDelagate implements View.OnClickListener {
    /**
     * Created in onBindView around memberList; the requestRights callback later refreshes it with
     * initSelectedStates and setNewData.
     */
    public MemberTypeAdapter memberTypeAdapter;

    public RecyclerView rightsList;

    public RelativeLayout typeOneLayout, typeTwoLayout;
    public ImageView typeOneCheckIcon, typeTwoCheckIcon;
    public Button payButton;
    public TextView activationCodeText, priceText;
    public ImageView bannerImage;
    public LinearLayout headerLayout;
    public Button submitButton;
    /**
     * Plan id sent as "id" to createPayment. It is preset to the first loaded plan and replaced on
     * each item tap; while it is null or empty, submit only shows a toast.
     */
    public String selectedMemberId;

    public ImageView closeIcon, iconLeft;

    /**
     * Backing list shared by the adapter and requestRights. The shown code only appends to it and
     * never clears it, so each extra load would add the plans again.
     */
    public List<MemberListBean> memberList = new ArrayList<>();

    /**
     * payType picks the payment channel in startPayment: PAY_TYPE_ALIPAY takes the Alipay branch
     * and PAY_TYPE_WECHAT the WeChat branch. The same value is sent to
     * the server as "payType".
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    public int payType = PAY_TYPE_ALIPAY;

    public static OpenMemberFragment newInstance() {
        Bundle args = new Bundle();
        OpenMemberFragment fragment = new OpenMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Issues a GET and parses the reply only when "code" is "0". "result" holds the array as a
     * JSON string, so it is parsed a second time. Each field is read with getString, which throws
     * on a missing key; the catch then logs it, plans added before the failure stay in memberList,
     * and the adapter is not refreshed.
     */
    private void requestRights() {
        HttpRequestBuilder.create().url("rights/list").success(new INetRequestListener() {
            @Override
            public void onResponse(JSONObject json) {
                try {
                    String code = json.getString("code");
                    if (code.equals("0")) {
                        JSONArray array = new JSONArray(json.getString("result"));
                        for (int i = 0; i < array.length(); i++) {
                            MemberListBean memberType = new MemberListBean();
                            JSONObject object = array.getJSONObject(i);
                            memberType.id = object.getString("id");
                            memberType.title = object.getString("title");
                            memberType.categoryName = object.getString("categoryName");
                            memberType.startTime = object.getString("startTime");
                            memberType.endTime = object.getString("endTime");
                            memberType.description = object.getString("description");
                            memberType.createTime = object.getString("createTime");
                            memberType.updateTime = object.getString("updateTime");
                            memberType.content = object.getString("content");
                            memberType.price = object.getString("price");
                            memberType.monthPrice = object.getString("monthPrice");
                            memberList.add(memberType);
                        }
                        // Preselecting the first plan lets submit work without a tap. An empty
                        // array leaves selectedMemberId null, so submit asks the user to choose.
                        if (memberList.size() > 0)
                            selectedMemberId = memberList.get(0).id;
                        memberTypeAdapter.initSelectedStates();
                        memberTypeAdapter.setNewData(memberList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).build().get();
    }

    private void bindClickListeners() {
        typeOneLayout.setOnClickListener(this);
        typeTwoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        activationCodeText.setOnClickListener(this);
    }

    /**
     * An empty stored token means not logged in: the user gets a toast and LoginFragment, and no
     * request is sent. channelName is the manifest meta-data value "UMENG_CHANNEL", passed through
     * to the server.
     */
    private void startPayment() {
        String token = (String) SharedPrefsUtils.get(activity, AppConstants.TOKEN, "");
        String channelName = MetaDataUtils.getMetaValue(getActivity(), "UMENG_CHANNEL");
        if (!TextUtils.isEmpty(token)) {
            HttpRequestBuilder.create().url("payment/createPayment")
                    .params("token", token)
                    .params("id", selectedMemberId)
                    .params("payType", payType)
                    .params("orderType", 1)
                    .params("channelName", channelName)
                    .loader(activity)
                    .success(new INetRequestListener() {
                        @Override
                        public void onResponse(JSONObject json) {
                            try {
                                String code = json.getString("code");
                                if (code.equals("0")) {
                                    // "result" is itself a JSON string. For Alipay it carries the
                                    // order string under "aliPay", and for WeChat a further JSON
                                    // string under "wxPay" that needs its own parse.
                                    JSONObject object1 = new JSONObject(json.getString("result"));
                                    if (payType == PAY_TYPE_ALIPAY) {
                                        String aliPay = object1.getString("aliPay");
                                        payWithAlipay(aliPay);
                                    } else if (payType == PAY_TYPE_WECHAT) {
                                        JSONObject object = new JSONObject(object1.getString("wxPay"));
                                        final IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
                                        wxApi.registerApp(com.lorvotra.love.wxapi.Contants.APP_ID);

                                        // Payment goes to WeChat only when the app is installed
                                        // and its supported API level is at least
                                        // PAY_SUPPORTED_SDK_INT; otherwise showResultDialog(2)
                                        // runs with the WeChat-id tip.
                                        if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                            PayReq request = new PayReq();
                                            request.appId = object.getString("appid");
                                            request.partnerId = object.getString("partnerid");
                                            request.prepayId = object.getString("prepayid");
                                            // packageValue is the fixed value "Sign=WXPay", while
                                            // every other PayReq field comes from the server's
                                            // signed reply.
                                            request.packageValue = "Sign=WXPay";
                                            request.nonceStr = object.getString("noncestr");
                                            request.timeStamp = object.getString("timestamp");
                                            request.sign = object.getString("sign");
                                            wxApi.sendReq(request);
                                        } else {
                                            showResultDialog(2);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .build()
                    .post();
        } else {
            ToastUtil.show(activity, "尚未登录，请登录后购买");
            activity.start(LoginFragment.newInstance());
        }
    }

    /**
     * Receives the Alipay result from the worker thread. Handler() binds to the looper of the
     * thread that creates the fragment. Only a paid result (resultStatus 9000) schedules
     * showResultDialog(1) 6000 ms later.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Alipay result string is matched as text, so a result such as
            // "resultStatus={6001};..." returns here and nothing is shown.
            if (!String.valueOf(msg.obj).contains("resultStatus={9000}")) {
                return;
            }
            // A new Handler created inside handleMessage uses the same looper, so
            // showResultDialog(1) runs on that thread 6000 ms later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showResultDialog(1);
                }
            }, 6000);
        }
    };

    /**
     * Reads the stored WeChat id and tip text; an empty tip ends the method without a dialog.
     * Confirming copies the WeChat id to the clipboard as plain text. type 1 titles the dialog
     * "会员激活成功" and type 2 "会员开通成功"; any other value leaves the title unset.
     */
    private void showResultDialog(int type) {
        final String wechatId = (String) SharedPrefsUtils.get(getActivity(), AppConstants.WECHAT_ID, "");
        String wechatTip = (String) SharedPrefsUtils.get(getActivity(), AppConstants.WECHAT_TIP, "");
        if (!TextUtils.isEmpty(wechatTip)) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity(), wechatTip, new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("text", wechatId);
                    myClipboard.setPrimaryClip(myClip);
                }
            }, "");
            dialog.setRightButtonText("复制微信号");
            dialog.setLeftButtonVisibility(View.GONE);
            dialog.setTitleVisibility(View.VISIBLE);
            if (type == 1)
                dialog.setTitle("会员激活成功");
            else if (type == 2)
                dialog.setTitle("会员开通成功");
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result string
     * is posted to handler with what = 1, which handleMessage does not check.
     */
    private void payWithAlipay(final String paymentInfo) {
        Runnable payRun = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(paymentInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRun);
        payThread.start();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_open_member;
    }

    /**
     * Besides finding the views, this turns the activation-code text into a visible green "激活码兑换"
     * link.
     */
    private void bindViews(View view) {
        headerLayout = view.findViewById(R.id.header_layout);
        bannerImage = view.findViewById(R.id.icon_banner);
        rightsList = view.findViewById(R.id.rights_list);
        typeTwoLayout = view.findViewById(R.id.type_two_layout);
        closeIcon = view.findViewById(R.id.icon_close);
        typeOneCheckIcon = view.findViewById(R.id.type_one_check_icon);
        typeOneLayout = view.findViewById(R.id.type_one_layout);
        iconLeft = view.findViewById(R.id.icon_left);
        typeTwoCheckIcon = view.findViewById(R.id.type_two_check_icon);
        payButton = view.findViewById(R.id.btn_pay);
        priceText = view.findViewById(R.id.price_text);
        submitButton = view.findViewById(R.id.btn_submit);
        activationCodeText = view.findViewById(R.id.activation_code_text);
        activationCodeText.setVisibility(View.VISIBLE);
        activationCodeText.setText("激活码兑换");
        activationCodeText.setTextColor(getResources().getColor(R.color.light_green));

    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // requestRights is sent first; its reply comes back through the callback, which uses
        // memberTypeAdapter as created below.
        initTitle(view, "我的特权");
        requestRights();
        bindViews(view);
        bindClickListeners();
        memberTypeAdapter = new MemberTypeAdapter(memberList);
        rightsList.setAdapter(memberTypeAdapter);
        rightsList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rightsList.setLayoutManager(layoutManager);
        rightsList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL));
        // A tap clears isSelected on every plan and sets it on the tapped one. It then updates
        // selectedMemberId, the adapter's selected position and both price labels, and
        // notifyDataSetChanged redraws all rows.
        memberTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((MemberListBean) adapter.getData().get(i)).isSelected = false;
                }
                MemberListBean bean = (MemberListBean) adapter.getData().get(position);
                bean.isSelected = true;
                selectedMemberId = bean.id;
                memberTypeAdapter.setSelectedPosition(position);
                // For example, a price of "98" gives "￥98,领取会员" on the button and "￥98" in
                // priceText.
                submitButton.setText("￥" + bean.price + ",领取会员");
                priceText.setText("￥" + bean.price);
                adapter.notifyDataSetChanged();
            }
        });
        // The banner is as wide as the screen minus its 15 dp left and right margins, with an
        // aspect ratio of 2.9:1. On a 1080 px screen at density 3 that is 1080 - 90 = 990 px wide
        // and (int)(990 / 2.9) = 341 px high.
        int screenWidth = DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dp2px(getActivity(), 30);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth / 2.9f));
        params.leftMargin = DisplayUtils.dp2px(getActivity(), 15);
        params.rightMargin = DisplayUtils.dp2px(getActivity(), 15);
        params.topMargin = DisplayUtils.dp2px(getActivity(), 30);
        bannerImage.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // The channel rows swap the check icons and set payType only when the channel changes, so
        // repeated taps on the current channel do nothing.
        switch (v.getId()) {
            case R.id.type_one_layout:
                if (payType != PAY_TYPE_ALIPAY) {
                    typeOneCheckIcon.setImageResource(R.drawable.pay_type_checked);
                    typeTwoCheckIcon.setImageResource(R.drawable.pay_type_unchecked);
                    payType = PAY_TYPE_ALIPAY;
                }
                break;
            case R.id.type_two_layout:
                if (payType != PAY_TYPE_WECHAT) {
                    typeOneCheckIcon.setImageResource(R.drawable.pay_type_unchecked);
                    typeTwoCheckIcon.setImageResource(R.drawable.pay_type_checked);
                    payType = PAY_TYPE_WECHAT;
                }
                break;
            case R.id.activation_code_text:
                startForResult(ActivationCodeFragment.newInstance(), 100);
                break;
            case R.id.btn_submit:
                // Payment needs a chosen plan id; with none, only a toast is shown.
                if (!TextUtils.isEmpty(selectedMemberId)) {
                    startPayment();
                } else {
                    ToastUtil.show(activity, "请选择会员权益");
                }
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 100 is the request code used when opening ActivationCodeFragment; only result code 200
        // leads to the activation-success dialog.
        if (requestCode == 100 && resultCode == 200) {
            showResultDialog(1);
        }
    }
}
