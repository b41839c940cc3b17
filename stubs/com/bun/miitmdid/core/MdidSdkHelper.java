/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, a manual AAR not served by any registry):
 * MdidSdkHelper. The identifiers come from vendor services of the phone maker, which this machine
 * has none of: the certificate is accepted when it is not empty, and InitSdk answers as the SDK
 * does on a device whose maker it doesn't support (1008611), leaving the app to read the empty
 * supplier itself.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20240601;
    static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;

    private static boolean certLoaded;
    private static long globalTimeout;

    public static boolean InitCert(Context context, String cert) {
        certLoaded = cert != null && !cert.trim().isEmpty();
        return certLoaded;
    }

    public static void setGlobalTimeout(long timeoutMillis) {
        globalTimeout = timeoutMillis;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isTest, boolean isGmsEnabled,
                              boolean isHttpsEnabled, IIdentifierListener listener) {
        return INIT_ERROR_MANUFACTURER_NOSUPPORT;
    }
}
