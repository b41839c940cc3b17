/*
 * Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk, not served by any registry):
 * Tencent, the entry of QQ login and share. There is no QQ app on this machine, so the stand-in
 * answers as the SDK does then: QQ is not installed, login and share requests report an error to
 * their listener (nobody is signed in), and a token the app sets itself is only held.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    /** The SDK's code for "QQ is not installed" (shown when a request needs the QQ app). */
    static final int ERROR_QQ_NOT_INSTALLED = -6;

    private static boolean permissionGranted;
    private static String permissionModel;

    private final QQToken token;
    private final Context context;
    private final String authorities;

    private Tencent(String appId, Context context, String authorities) {
        this.token = new QQToken(appId);
        this.context = context;
        this.authorities = authorities;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId, context, authorities);
    }

    public static void setIsPermissionGranted(boolean granted, String model) {
        permissionGranted = granted;
        permissionModel = model;
    }

    /** Results of QQ activities come back here; none is started on this machine. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
        notInstalled(listener);
        return ERROR_QQ_NOT_INSTALLED;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", "no QQ app on this device")));
        }
    }
}
