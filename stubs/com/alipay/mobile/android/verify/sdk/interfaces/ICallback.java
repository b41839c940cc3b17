/*
 * Stand-in for Alipay's identity verification SDK (com.alipay.mobile.android.verify, not served
 * by any registry): the callback with the verification result (resultStatus and friends).
 */
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> response);
}
