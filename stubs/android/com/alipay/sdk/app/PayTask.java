/*
 * Stand-in for the Alipay SDK's PayTask (a billing service not rebuilt here): pay() answers
 * unpaid, as when the user cancels, unless a test's own call sets answer; nothing is charged and no
 * order is marked paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static String answer = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }
}
