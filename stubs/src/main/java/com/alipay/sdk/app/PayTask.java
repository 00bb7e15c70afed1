/*
 * Stand-in for the Alipay SDK's PayTask (Alipay pay SDK, not served). There is no Alipay here: every payment
 * answers "6001" (not paid, the user left). Only a test's own setResultStatusForTest call changes that.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String sResultStatus = "6001";

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** For tests only: the resultStatus the next payments answer ("9000" paid, "6001" left). */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatus = resultStatus;
    }

    /** Answers the payment of orderInfo with resultStatus, result and memo, as the callers read them. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(sResultStatus) ? "" : "Alipay is not installed");
        return result;
    }
}
