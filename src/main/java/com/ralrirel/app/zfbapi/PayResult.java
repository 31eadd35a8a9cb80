/*
 * Reads resultStatus and result from the result string that PayTask.pay returns. A null or empty
 * input leaves both null.
 */
package com.ralrirel.app.zfbapi;

import android.text.TextUtils;

/**
 * PayTask.pay 的结果字符串：resultStatus={9000};memo={...};result={...}。
 * resultStatus 9000 = 已支付，8000 = 确认中，其它 = 未支付。
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
    }

    /** "key={" 与结束该字段的 "}"（在 ";" 前或末尾）之间的文字 */
    private static String valueOf(String raw, String key) {
        String prefix = key + "={";
        // Looks for the field at the start or after a ";". When ";key={" is missing, indexOf gives
        // -1, so start becomes 0, the check below fails, and the field is null.
        int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix) + 1;
        if (!raw.startsWith(prefix, start)) {
            return null;
        }
        start += prefix.length();
        int end = raw.indexOf("};", start);
        if (end < 0) {
            // The last field has no "};" after it, so it ends at the last "}". For example,
            // "resultStatus={9000};memo={};result={x}" gives "9000" and "x".
            end = raw.lastIndexOf('}');
        }
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
