package com.jalvetor.mutter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvetor.mutter.base.app.NanApplication;

/**
 * The distribution channel of this build (manifest meta-data "CHANNEL", "android" without it),
 * what the channel allows, and the device parameters sent with requests (filled in once the
 * user agreed to the privacy policy).
 */
public class ChannelUtils {

    public static final String DEFAULT_CHANNEL = "android";
    /** Channel on which sharing, third-party login and some pop-ups are left out. */
    public static final String RESTRICTED_CHANNEL = "android-ks";
    public static final String INTERNAL_CHANNEL = "internal";

    /** Set when the user agreed to the privacy policy. */
    public static boolean privacyAgreed;
    /** Whether the device id may be sent (after the agreement). */
    public static boolean imeiEnabled;
    /** Whether the web pages get the common, user and device parameters. */
    public static boolean enabled = true;
    public static boolean paramsEnabled = true;
    public static boolean userParamsEnabled = true;
    public static boolean commonParamsEnabled = true;
    /** Device ids of the anti-fraud services, sent with each request. */
    public static String deviceId;
    public static String duid;
    public static String ndid;
    public static String blackBox;
    /** Contact shown to users of the channel (a QQ group), from the server's config. */
    public static String contactInfo;
    /** Whether this build is of the restricted channel. */
    public static boolean isSpecialChannel = RESTRICTED_CHANNEL.equals(getChannel());

    private static String channel;

    private ChannelUtils() {
    }

    public static String getChannel() {
        if (channel == null) {
            String value = null;
            Context context = NanApplication.appContext;
            if (context != null) {
                try {
                    ApplicationInfo info = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle meta = info.metaData;
                    value = meta == null ? null : meta.getString("CHANNEL");
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                channel = TextUtils.isEmpty(value) ? DEFAULT_CHANNEL : value;
            } else {
                return DEFAULT_CHANNEL;
            }
        }
        return channel;
    }

    public static boolean isSpecialChannel() {
        return RESTRICTED_CHANNEL.equals(getChannel());
    }

    public static boolean isInternal() {
        return INTERNAL_CHANNEL.equals(getChannel());
    }

    public static boolean isAuditChannel() {
        return isSpecialChannel();
    }

    /** Whether recharge goes only through the web pay page (the restricted channel's rule). */
    public static boolean isH5PayOnly() {
        return isSpecialChannel();
    }

    public static boolean isReviewChannel() {
        return isSpecialChannel();
    }

    public static boolean isRestricted() {
        return isSpecialChannel();
    }

    public static boolean isShareDisabled() {
        return isSpecialChannel();
    }

    public static boolean isThirdPartyShareDisabled() {
        return isSpecialChannel();
    }

    public static boolean shouldHideThirdLogin() {
        return isSpecialChannel();
    }
}
