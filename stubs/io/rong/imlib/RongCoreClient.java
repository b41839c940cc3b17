/*
 * Stand-in for the RongCloud IM SDK (cn.rongcloud.sdk:im_lib, not served by any registry):
 * RongCoreClient, holding the init state and the listeners. The connection itself is made by
 * RongIMClient.connect, which reports its status changes here.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.InitOption;

import java.util.concurrent.CopyOnWriteArrayList;

public class RongCoreClient {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final CopyOnWriteArrayList<IRongCoreListener.ConnectionStatusListener> STATUS_LISTENERS = new CopyOnWriteArrayList<>();
    static final CopyOnWriteArrayList<OnReceiveMessageWrapperListener> RECEIVE_LISTENERS = new CopyOnWriteArrayList<>();
    static Context context;
    static String appKey;
    static InitOption option;
    static IRongCoreListener.ConnectionStatusListener.ConnectionStatus status =
            IRongCoreListener.ConnectionStatusListener.ConnectionStatus.UNCONNECTED;

    public static void init(Context context, String appKey, InitOption option) {
        // Here init only stores the application context, key and options, unlike the SDK's init,
        // which also sets up its messaging service; connect later checks just that a context was
        // stored.
        RongCoreClient.context = context == null ? null : context.getApplicationContext();
        RongCoreClient.appKey = appKey;
        RongCoreClient.option = option;
    }

    public static void addConnectionStatusListener(IRongCoreListener.ConnectionStatusListener listener) {
        if (listener != null) {
            STATUS_LISTENERS.addIfAbsent(listener);
        }
    }

    public static void removeConnectionStatusListener(IRongCoreListener.ConnectionStatusListener listener) {
        STATUS_LISTENERS.remove(listener);
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        if (listener != null) {
            RECEIVE_LISTENERS.addIfAbsent(listener);
        }
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        RECEIVE_LISTENERS.remove(listener);
    }

    static void setStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        MAIN.post(() -> {
            for (IRongCoreListener.ConnectionStatusListener l : STATUS_LISTENERS) {
                l.onChanged(newStatus);
            }
        });
    }
}
