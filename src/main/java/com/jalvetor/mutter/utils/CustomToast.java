/*
 * Shows a text toast: on Android 8.0 and later it hands the message to ToastUtils, while older
 * versions get a toast with a custom layout anchored near the bottom. Only one toast is kept at a
 * time, and each call cancels the previous one before creating the next. One inflated view and its
 * text field are cached in static fields and reused, with only the text changed per call. On
 * Android 7.1 the toast's internal message handler is swapped by reflection for a wrapper that
 * swallows exceptions thrown while a message is dispatched.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.NanApplication;

import java.lang.reflect.Field;

public class CustomToast extends Toast {

    private static View toastView;
    private static TextView toastTextView;
    private static Toast currentToast;
    private static Field tnField;
    private static Field handlerField;

    public CustomToast(Context context) {
        super(context);
    }

    /**
     * Reads the toast's private TN object and replaces its handler with a SafeHandler wrapping the
     * original. Any reflection failure, or a missing looper on the calling thread when SafeHandler
     * is built, leaves the toast unchanged.
     */
    private static void hookHandler(Toast toast) {
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(preHandler));
        } catch (Exception e) {
        }
    }

    private static class SafeHandler extends Handler {
        private Handler wrappedHandler;

        public SafeHandler(Handler wrappedHandler) {
            this.wrappedHandler = wrappedHandler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception ex) {
                // Ignore exceptions from the super.dispatchMessage() method
            }
        }

        @Override
        public void handleMessage(Message msg) {
            wrappedHandler.handleMessage(msg);
        }
    }

    public static void show(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message, int duration) {
        // The duration argument is not used on this path; ToastUtils always shows the text as a
        // short toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ToastUtils.showShortText(message);
        } else {
            try {
                if (currentToast != null) {
                    currentToast.cancel();
                }
                currentToast = new CustomToast(NanApplication.getInstance());
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    hookHandler(currentToast);
                }
                if (toastView == null) {
                    toastView = LayoutInflater.from(NanApplication.getInstance()).inflate(R.layout.layout_toast1, null);
                    toastTextView = toastView.findViewById(R.id.tv_view_msg_tv);
                }
                toastTextView.setText(message);
                currentToast.setView(toastView);
                currentToast.setDuration(duration);
                currentToast.setGravity(Gravity.BOTTOM, 0, DisplayUtils.dp2px(100));
                currentToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
