/*
 * Stand-in for the RongCloud IM SDK (cn.rongcloud.sdk:im_lib push module, not served by any registry):
 * the vendor push channel types.
 */
package io.rong.push;

public enum PushType {
    UNKNOWN,
    RONG,
    HUAWEI,
    XIAOMI,
    GOOGLE_FCM,
    MEIZU,
    VIVO,
    OPPO,
    HONOR
}
