package com.ralrirel.app.zfbapi;

import android.text.TextUtils;

/**
 * Result string of PayTask.pay: resultStatus={9000};memo={...};result={...}.
 * resultStatus 9000 = paid, 8000 = being confirmed, anything else = not paid.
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

    /** Text between "key={" and the "}" that ends the field (before ";" or at the end). */
    private static String valueOf(String raw, String key) {
        String prefix = key + "={";
        int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix) + 1;
        if (!raw.startsWith(prefix, start)) {
            return null;
        }
        start += prefix.length();
        int end = raw.indexOf("};", start);
        if (end < 0) {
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
