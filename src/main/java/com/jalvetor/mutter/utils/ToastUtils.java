/*
 * Offers many short and long toast entry points that nearly all end in showMessage, which passes
 * only the text to the Toaster library; the duration values travel along but are not forwarded.
 * Null text becomes the word "null", resource ids are resolved through the application context,
 * and format strings are expanded with String.format. The two centered variants instead build a
 * platform Toast with a custom layout. They share the static toast field and cancel any toast it
 * still holds before showing a new one.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.hjq.toast.Toaster;

/**
 * 吐司工具类
 */
public final class ToastUtils {

    /**
     * Holds the last centered toast so the next centered call can cancel it; only showCenterToast
     * and showCenterTextToast write it.
     */
    public static Toast toast;

    /**
     * 显示吐司
     *
     * @param id         字符串资源ID
     * @param duration   显示时长
     */
    private static void showResMessage(int id, final int duration) {
        try {
            showMessage(NanApplication.appContext.getResources().getText(id),duration);
        }catch (Exception e){
            // If the resource cannot be read, for example id 0, the numeric id itself is shown, so
            // the call still produces a toast.
            showMessage(String.valueOf(id), duration);
        }
    }

    /**
     * 显示吐司
     *
     * @param text          显示的内容
     * @param duration      显示时长
     */
    private static void showMessage(final CharSequence text, final int duration) {
        Toaster.show(text);
    }

    /**
     * 显示吐司
     *
     * @param format    格式化文本
     * @param duration  显示时长
     * @param args      参数
     */
    private static void showFormatted(final String format, final int duration, Object... args) {
        // A null format yields the text "null". Otherwise String.format throws on a pattern that
        // does not fit the args, and that exception reaches the caller.
        String text = "null";
        if (format != null) {
            text = String.format(format, args);
            if (text == null) {
                text = "null";
            }
        }
        showMessage(text, duration);
    }

    /**
     * 居中显示吐司
     *
     * @param text 显示文本
     */
    public static void showCenterToast(String text) {
        // Any failure while inflating or showing is caught and printed, so callers never see an
        // exception from here.
        try {
            Context context = NanApplication.appContext;
            View view = LayoutInflater.from(context).inflate(R.layout.layout_toast2, null);
            TextView textView = (TextView) view.findViewById(R.id.toast_text);
            textView.setText(text);
            if (toast != null) {
                toast.cancel();
            }
            // The null text passed here does not appear, because the custom view set below
            // replaces the default one.
            toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(android.view.Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 长时间显示吐司
     *
     * @param text 显示文本
     */
    public static void showLongText(CharSequence text) {
        if (text == null) {
            text = "null";
        }
        showMessage(text, Toast.LENGTH_LONG);
    }

    /**
     * 长时间显示吐司
     *
     * @param format  格式化文本
     * @param args    参数
     */
    public static void showLongFormatted(String format, Object... args) {
        showFormatted(format, Toast.LENGTH_LONG, args);
    }

    /**
     * 短时间显示吐司
     *
     * @param id  字符串资源ID
     */
    public static void showShortRes(@StringRes int id) {
        showResMessage(id, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示吐司
     *
     * @param text 显示文本
     */
    public static void showShortText(CharSequence text) {
        if (text == null) {
            text = "null";
        }
        showMessage(text, Toast.LENGTH_SHORT);
    }

    /** Short toast of a string resource, as callers write it show(id). */
    public static void show(@StringRes int id) {
        showShortRes(id);
    }

    /** Short toast of a text, as callers write it show / showText / showShort / showShortString. */
    public static void show(CharSequence text) {
        showShortText(text);
    }

    public static void showText(CharSequence text) {
        showShortText(text);
    }

    public static void showShort(CharSequence text) {
        showShortText(text);
    }

    public static void showShort(@StringRes int id) {
        showShortRes(id);
    }

    public static void showShortString(CharSequence text) {
        showShortText(text);
    }

    /**
     * 短时间显示吐司
     *
     * @param format 格式化文本
     * @param args   参数
     */
    public static void showShortFormatted(String format, Object... args) {
        showFormatted(format, Toast.LENGTH_SHORT, args);
    }



    public static void showCenterTextToast(String text){
        try {
            Context context = NanApplication.appContext;
            // Here the layout's root view is itself the TextView, unlike showCenterToast, which
            // looks up a child by id.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
            textView.setText(text);
            if (null != toast) {
                toast.cancel();
            }
            toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(android.view.Gravity.CENTER, 0, 0);
            toast.setView(textView);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
