/*
 * Stand-in for Alipay's identity verification SDK (com.alipay.mobile.android.verify, not served
 * by any registry): ServiceFactory. Verification runs in the Alipay app, which this machine
 * doesn't have. The biz code names the app-side flow the SDK would pick (Alipay not installed:
 * the web flow), and startService answers as the SDK does when the user could not be verified
 * (resultStatus 6001, cancelled), with the certify id handed back; nobody is verified.
 */
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
    private static final IService SERVICE = new IService() {
        @Override
        public String getBizCode(Context context) {
            return "FACE_WEB";
        }

        @Override
        public void startService(Activity activity, JSONObject params, ICallback callback) {
            Map<String, String> response = new HashMap<>();
            response.put("resultStatus", "6001");
            response.put("certifyId", params == null ? "" : params.getString("certifyId"));
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(response));
            }
        }
    };

    public static IService build() {
        return SERVICE;
    }
}
