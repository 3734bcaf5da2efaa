// Stand-in for PayTask of the Alipay SDK (com.alipay.sdk:alipaysdk-android 15.8.12), written from this app's
// calls (util/PayUtils.kt): payV2 runs off the main thread and answers a map whose "resultStatus" is "9000" only
// for a paid order. There is no Alipay here (neither the app nor its servers), so no order is ever paid: every
// call answers a failed payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The status of a payment that did not go through. */
    private static final String STATUS_FAILED = "4000";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the order described by orderInfo. Here it can't: the answer is a failure, saying why, and the
     * order stays unpaid.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", STATUS_FAILED);
        answer.put("memo", "Alipay is not available to " + activity.getPackageName() + "; the order was not paid");
        answer.put("result", "");
        return answer;
    }
}
