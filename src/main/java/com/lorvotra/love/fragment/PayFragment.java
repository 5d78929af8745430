/*
 * Pays for an order passed in by the caller. newInstance packs the order id, price, title and
 * order type into arguments, and onBindView unpacks them into fields and labels. The pay button
 * posts "payment/createPayment" with these values and the chosen payType. The reply goes to Alipay
 * on a worker thread or to the WeChat SDK. A paid Alipay result shows, 6 s later, a dialog that
 * cannot be dismissed by the user; it closes itself after 20 s and leaves the page. If WeChat
 * cannot pay, a dialog offers to copy a WeChat id.
 */
package com.lorvotra.love.fragment;

import toast.ToastUtil;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorvotra.love.R;
import com.lorvotra.love.base.RainBowDelagate;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.AppConstants;

import net.HttpRequestBuilder;
import net.INetRequestListener;

import org.json.JSONObject;

import utils.MetaDataUtils;
import prefs.SharedPrefsUtils;

import dialogs.ConfirmDialog;

/**
 * 多用途支付页面
 */

public class PayFragment extends RainBowDelagate implements View.OnClickListener {
    public RelativeLayout typeOneLayout, typeTwoLayout;
    public ImageView typeOneCheckIcon, typeTwoCheckIcon;
    public Button payButton;

    public ImageView iconLeft, backIcon;
    public TextView priceText, courseNameText, titleText;

    /**
     * Filled from the arguments in onBindView. orderId and orderType go to the server as "id" and
     * "orderType", and orderType also picks the label text.
     */
    public String orderId, price, title;
    public int orderType;
    /**
     * Keys shared by newInstance, which writes the arguments, and onBindView, which reads them
     * back; both must use the same keys.
     */
    private static final String ARG_ORDER_ID = "orderId";
    private static final String ARG_PRICE = "price";
    private static final String ARG_ORDER_TITLE = "title";
    private static final String ARG_ORDER_TYPE = "orderType";
    /**
     * PAY_TYPE_ALIPAY selects Alipay and PAY_TYPE_WECHAT WeChat in submitPayment. The value is also
     * sent to the server as "payType".
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    public int payType = PAY_TYPE_ALIPAY;

    public static PayFragment newInstance(String orderId, String price, String title, int orderType) {
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        args.putString(ARG_PRICE, price);
        args.putString(ARG_ORDER_TITLE, title);
        args.putInt(ARG_ORDER_TYPE, orderType);
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Follows the same request and reply handling as the membership screen. The differences are
     * that the id and orderType come from this page's arguments and that an unusable WeChat falls
     * back to showWechatDialog.
     */
    private void submitPayment() {
        String token = (String) SharedPrefsUtils.get(activity, AppConstants.TOKEN, "");
        String channelName = MetaDataUtils.getMetaValue(getActivity(), "UMENG_CHANNEL");
        if (!TextUtils.isEmpty(token)) {
            HttpRequestBuilder.create().url("payment/createPayment")
                    .params("token", token)
                    .params("id", orderId)
                    .params("payType", payType)
                    .params("orderType", orderType)
                    .params("channelName", channelName)
                    .loader(activity)
                    .success(new INetRequestListener() {
                        @Override
                        public void onResponse(JSONObject json) {
                            try {
                                String code = json.getString("code");
                                if (code.equals("0")) {
                                    // "result" is a JSON string parsed again. The "aliPay" field
                                    // is an order string for the SDK, and "wxPay" is a nested JSON
                                    // string that is parsed a third time.
                                    JSONObject object1 = new JSONObject(json.getString("result"));
                                    if (payType == PAY_TYPE_ALIPAY) {
                                        String aliPay = object1.getString("aliPay");
                                        payWithAlipay(aliPay);
                                    } else if (payType == PAY_TYPE_WECHAT) {
                                        JSONObject object = new JSONObject(object1.getString("wxPay"));
                                        final IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
                                        wxApi.registerApp(com.lorvotra.love.wxapi.Contants.APP_ID);

                                        // WeChat is used only when it is installed and supports
                                        // the pay API level; otherwise the WeChat-id dialog is
                                        // shown.
                                        if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                            PayReq request = new PayReq();
                                            request.appId = object.getString("appid");
                                            request.partnerId = object.getString("partnerid");
                                            request.prepayId = object.getString("prepayid");
                                            // The package value is the fixed "Sign=WXPay"; every
                                            // other field comes from the signed server reply.
                                            request.packageValue = "Sign=WXPay";
                                            request.nonceStr = object.getString("noncestr");
                                            request.timeStamp = object.getString("timestamp");
                                            request.sign = object.getString("sign");
                                            wxApi.sendReq(request);
                                        } else {
                                            showWechatDialog();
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
            ToastUtil.show(activity, "未登录，请登录后购买");
            activity.start(LoginFragment.newInstance());
        }
    }

    /**
     * pay blocks until the Alipay flow finishes, so it runs on a separate thread. The result is
     * posted to handler, whose handleMessage runs on the looper it was created on.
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

    /**
     * Only a paid Alipay result (resultStatus 9000) leads to showSuccessDialog after 6000 ms.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any result string without "resultStatus={9000}" ends handling here, with no dialog.
            if (!String.valueOf(msg.obj).contains("resultStatus={9000}")) {
                return;
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showSuccessDialog();
                }
            }, 6000);
        }
    };

    /**
     * Both dialog buttons are hidden and the dialog is set not cancelable, so only the timer
     * closes it. The CountDownTimer runs for 20000 ms with 1000 ms ticks that do nothing. onFinish
     * dismisses the dialog and calls onBackPressed to leave the payment page.
     */
    private void showSuccessDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "支付成功,请稍等", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }
        }, "");
        dialog.setLeftButtonVisibility(View.GONE);
        dialog.setRightButtonVisibility(View.GONE);
        dialog.setDialogCancelable(false);
        new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
                activity.onBackPressed();
            }
        }.start();
    }

    /**
     * With an empty stored tip, no dialog is built. Otherwise confirming copies the stored WeChat
     * id to the clipboard as plain text, and only the right button, "复制微信号", is shown.
     */
    private void showWechatDialog() {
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
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_pay;
    }

    private void bindViews(View view) {
        titleText = view.findViewById(R.id.course_name_text);
        priceText = view.findViewById(R.id.course_price_text);
        typeOneLayout = view.findViewById(R.id.type_one_layout);
        iconLeft = view.findViewById(R.id.icon_left);
        typeTwoCheckIcon = view.findViewById(R.id.type_two_check_icon);
        typeTwoLayout = view.findViewById(R.id.type_two_layout);
        backIcon = view.findViewById(R.id.icon_close);
        typeOneCheckIcon = view.findViewById(R.id.type_one_check_icon);
        payButton = view.findViewById(R.id.btn_pay);
        courseNameText = view.findViewById(R.id.pay_type_one_price);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // bindViews must run first because the labels filled below are found there. The arguments
        // are present when the fragment is built by newInstance.
        bindViews(view);
        initTitle(view, "支付订单");
        orderId = getArguments().getString(ARG_ORDER_ID);
        price = getArguments().getString(ARG_PRICE);
        title = getArguments().getString(ARG_ORDER_TITLE);
        orderType = getArguments().getInt(ARG_ORDER_TYPE);

        titleText.setText(title);
        priceText.setText("￥" + price);
        typeOneLayout.setOnClickListener(this);
        typeTwoLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // orderType 2 labels the row "课程名称" and 3 "恋爱话术"; any other type keeps the layout's text.
        if (orderType == 2) {
            courseNameText.setText("课程名称");
        } else if (orderType == 3) {
            courseNameText.setText("恋爱话术");
        }
    }

    @Override
    public void onClick(View v) {
        // Switching channel swaps the icons, using pay_type_unchecked_course for the unchecked
        // one, and sets payType. Tapping the already chosen channel does nothing.
        switch (v.getId()) {
            case R.id.type_one_layout:
                if (payType != PAY_TYPE_ALIPAY) {
                    typeOneCheckIcon.setImageResource(R.drawable.pay_type_checked);
                    typeTwoCheckIcon.setImageResource(R.drawable.pay_type_unchecked_course);
                    payType = PAY_TYPE_ALIPAY;
                }
                break;
            case R.id.type_two_layout:
                if (payType != PAY_TYPE_WECHAT) {
                    typeOneCheckIcon.setImageResource(R.drawable.pay_type_unchecked_course);
                    typeTwoCheckIcon.setImageResource(R.drawable.pay_type_checked);
                    payType = PAY_TYPE_WECHAT;
                }
                break;
            case R.id.btn_pay:
                submitPayment();
                break;
        }
    }


}
