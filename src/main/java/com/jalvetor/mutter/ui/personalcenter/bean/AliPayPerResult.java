/*
 * Copies the three known entries of the payment result map into fields with getters; toString
 * joins them into one line.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map the Alipay SDK returns from payV2: resultStatus ("9000" paid, "6001" cancelled, "5000" repeated
 * request...), result and memo.
 */
public class AliPayPerResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayPerResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        // Keys other than the three are ignored, and TextUtils.equals also copes with a null key.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
