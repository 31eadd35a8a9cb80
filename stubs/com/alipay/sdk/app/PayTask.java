// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask; the served alipaysdk-android has no pay(String)).
// Billing stand-in: no Alipay is reachable here, so every payment answers "cancelled by the user" (resultStatus 6001),
// unless a test sets the answer itself with setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private static volatile String testResult;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real SDK (callers run it off the main thread) and returns resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo) {
        String result = testResult;
        return result != null ? result : CANCELLED;
    }

    /** For tests only: the answer every later pay() gives; null restores "cancelled". */
    public static void setResultForTest(String result) {
        testResult = result;
    }
}
