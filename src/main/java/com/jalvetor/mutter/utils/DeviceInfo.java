/*
 * Reads device identity values from the Android platform and caches each in a public static field
 * on first request, so later calls return the cached value without asking the system again. The
 * identifier getters read through the application context held in NanApplication.appContext, which
 * has to be set before they run. getSdkVersion is the only getter that reads its value fresh each
 * time.
 */
package com.jalvetor.mutter.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalvetor.mutter.base.app.NanApplication;
import com.yanzhenjie.permission.AndPermission;

public final class DeviceInfo {

    public static String deviceModel = null;

    public static String deviceId = null;

    public static String osVersion = null;

    public static  boolean deviceIdUnavailable;

    public static String androidId = null;

    /**
     * 获取 Android ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {

        // Only a non-null result is kept; if Settings returns null, the next call queries again.
        if (androidId == null) {
            androidId = Settings.Secure.getString(
                    NanApplication.appContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        // From API level Q on, an empty string is returned before any flag, cache or permission
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if (deviceIdUnavailable) {
            return "";
        }
        // A cached empty string also returns here, so after a denied permission or a failed read
        // the device is not queried again for the life of the process.
        if (deviceId != null) {
            return deviceId;
        }

        if (AndPermission.hasPermissions(NanApplication.appContext, Manifest.permission.READ_PHONE_STATE)) {
            try {
                final TelephonyManager tm = (TelephonyManager) NanApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
                // A missing TelephonyManager returns empty without caching, so a later call tries
                // again.
                if (tm == null) {
                    return "";
                }
                deviceId = tm.getDeviceId();
                if (deviceId == null) {
                    deviceId = "";
                }
                return deviceId;
            }catch (Exception e){
                e.printStackTrace();
                deviceId = "";
                return "";
            }
        }else {
            deviceId = "";
            return "";
        }

    }

    public static String getDeviceModel() {

        if (deviceModel == null) {
            String model = Build.MODEL;
            if (model != null) {
                // Strips all whitespace, not only at the ends: a model such as "A B 7" becomes
                // "AB7".
                model = model.trim().replaceAll("\\s*", "");
            } else {
                model = "";
            }
            deviceModel = model;
        }
        return deviceModel;
    }

    public static int getSdkVersion() {

        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {

        if(osVersion == null){
            // Caches the user-visible release string, unlike getSdkVersion's integer API level.
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

}
