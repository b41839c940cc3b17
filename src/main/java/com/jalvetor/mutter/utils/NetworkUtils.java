/*
 * isConnected, its aliases isNetworkAvailable and isNetworkConnected, and getNetworkType each take
 * the active network from activeInfo. activeInfo yields null when the app context or the
 * ConnectivityManager is missing, or when the query is refused. getNetworkType sorts first by
 * transport and then, for mobile data, by radio subtype into a generation. Each call queries
 * afresh, since nothing is cached.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jalvetor.mutter.base.app.NanApplication;

/**
 * Connectivity of the device, read from the ConnectivityManager of the application context.
 */
public class NetworkUtils {

    /** The kinds of connection (the name is sent with each request as _net). */
    public enum NetworkType {
        NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    private NetworkUtils() {
    }

    private static NetworkInfo activeInfo() {
        Context context = NanApplication.appContext;
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo throws SecurityException without the ACCESS_NETWORK_STATE
        // permission; that case reads as no network.
        try {
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isConnected() {
        NetworkInfo info = activeInfo();
        // A network that is still connecting has info but is not connected, so it counts as
        // offline here.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = activeInfo();
        // Only availability is checked here, so a Wi-Fi network that is available but still
        // connecting returns NETWORK_WIFI while isConnected() returns false.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // For example, a mobile network with subtype LTE returns NETWORK_4G, HSPA returns
                // NETWORK_3G and EDGE returns NETWORK_2G.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetworkType.NETWORK_5G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    // IWLAN, cellular service carried over Wi-Fi, is grouped with LTE as 4G.
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return NetworkType.NETWORK_4G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return NetworkType.NETWORK_3G;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return NetworkType.NETWORK_2G;
                    // Subtypes that aren't listed, such as NETWORK_TYPE_UNKNOWN, give
                    // NETWORK_UNKNOWN rather than a guess.
                    default:
                        return NetworkType.NETWORK_UNKNOWN;
                }
            // Other transports, for example Bluetooth or VPN, are reported as NETWORK_UNKNOWN.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
