/*
 * Stand-in for MobTech SecVerify one-click login (vendor repository, not served by any registry):
 * FlyVerify. One-click login needs the carrier's gateway over mobile data, which this machine
 * doesn't have: isVerifySupport answers false, and preVerify/verify report the SDK's failure for
 * an unsupported environment, so nobody is signed in this way and the app takes its SMS path.
 */
package cn.fly.verify;

import android.os.Handler;
import android.os.Looper;

import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.UiSettings;

public class FlyVerify {
    /** The SDK's code for "the current network environment does not support one-click login". */
    static final int ERROR_NOT_SUPPORTED = 6119140;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static UiSettings uiSettings;
    private static Class<?> adapterClass;
    private static int timeOut = 4000;
    private static boolean autoFinish = true;
    private static OAuthPageEventCallback pageEventCallback;

    public static boolean isVerifySupport() {
        return false;
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static void setAdapterClass(Class<?> clazz) {
        adapterClass = clazz;
    }

    public static void setTimeOut(int millis) {
        timeOut = millis;
    }

    public static void autoFinishOAuthPage(boolean auto) {
        autoFinish = auto;
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        pageEventCallback = callback;
    }

    public static void preVerify(OperationCallback<?> callback) {
        MAIN.post(() -> callback.onFailure(notSupported()));
    }

    public static void verify(VerifyCallback callback) {
        MAIN.post(() -> callback.onFailure(notSupported()));
    }

    /** The authorization page is never open here. */
    public static void finishOAuthPage() {
    }

    private static VerifyException notSupported() {
        return new VerifyException(ERROR_NOT_SUPPORTED, "one-click login is not supported in this network environment");
    }
}
