/*
 * Stand-in for the RongCloud IM SDK (cn.rongcloud.sdk:im_lib push module, not served by any registry):
 * RongPushClient: notification bookkeeping kept on this device.
 */
package io.rong.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class RongPushClient {
    public enum ConversationType {
        NONE,
        PRIVATE,
        DISCUSSION,
        GROUP,
        CHATROOM,
        CUSTOMER_SERVICE,
        SYSTEM,
        APP_PUBLIC_SERVICE,
        PUBLIC_SERVICE,
        PUSH_SERVICE
    }

    /** Click events recorded for the push statistics the SDK would report. */
    private static final List<String> RECORDED_EVENTS = new ArrayList<>();

    public static void recordNotificationEvent(String pushId) {
        if (pushId != null) {
            synchronized (RECORDED_EVENTS) {
                RECORDED_EVENTS.add(pushId);
            }
        }
    }

    public static void recordHWNotificationEvent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            String pushId = intent.getData().getQueryParameter("pushId");
            recordNotificationEvent(pushId);
        }
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
