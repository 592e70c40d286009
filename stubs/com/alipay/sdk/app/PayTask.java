// Stand-in for the Alipay SDK's payment (a billing service, plain): no payment window can open
// here, so every payment ends unpaid, as cancelled (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};result={};memo={用户取消}";
    }
}
