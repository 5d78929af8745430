/*
 * Stand-in for the Alipay SDK's PayTask: Alipay is a billing service that is not rebuilt here.
 * pay() always answers unpaid, with the result Alipay gives when the user cancels; nothing is
 * charged and nothing marks an order paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
