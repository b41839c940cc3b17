/*
 * Shows a music-upload pop-up tip at the top of an activity, one at a time. The tip goes away
 * after 3000 ms, when the card is tapped, or when the host activity is destroyed. show() swaps out
 * any current tip, adds the new view through the activity's WindowManager and registers for the
 * activity's lifecycle. Every exit goes through dismiss(), which asks the view to leave and clears
 * the references.
 */
package com.jalvetor.mutter.ui.talk.view.recordtip;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 音乐上传提示弹窗
 */
public class RecordMusicUploadTipManager implements LifecycleObserver {

    /**
     * Eager shared instance, so every show() and dismiss() acts on the same tip.
     */
    private static RecordMusicUploadTipManager instance = new RecordMusicUploadTipManager();
    private RecordMusicUploadTipView tipView;
    private WindowManager windowManager;

    private RecordMusicUploadTipManager() {

    }

    public static RecordMusicUploadTipManager getInstance() {
        return instance;
    }

    /**
     * 构建View属性
     */
    private WindowManager.LayoutParams createLayoutParams() {
        // Same window setup as the paper aircraft tip: a full-width, non-focusable sub-panel as
        // tall as its content, pinned to the top.
        WindowManager.LayoutParams attr = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.TOP;
        attr.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        attr.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        return attr;
    }


    /**
     * 消失
     *
     * @param force 是否强制消失
     */
    public void dismiss(boolean force) {
        if (tipView != null) {
            tipView.dismiss(force);
        }
        tipView = null;
        windowManager = null;
    }

    public void show(AppCompatActivity activity, RecordMusicUploadTipView tipView) {

        if (ActivityUtils.isActivityDestroyed(activity) || tipView == null) {
            return;
        }
        // An earlier tip is removed without animation; an exception, such as for a view no longer
        // attached, is ignored.
        if (this.windowManager != null) {
            try {
                windowManager.removeViewImmediate(this.tipView);
            } catch (Exception ignore) {

            } finally {
                this.tipView = null;
            }
        }
        this.tipView = tipView;
        this.windowManager = activity.getWindowManager();
        activity.getLifecycle().addObserver(this);
        try {
            windowManager.addView(this.tipView, createLayoutParams());
        } catch (Exception e) {
            this.tipView = null;
        }

        // After 3000 ms this dismisses the tip shown here, if the manager still holds it.
        tipView.postDelayed(() -> {
            if (this.tipView == tipView) {
                autoDismiss();
            }
        }, 3000);

        // A tap anywhere on the card slides it away rather than removing it at once.
        ViewClickUtils.throttleClick(tipView.mFlContainer, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                dismiss(false);
            }
        });
    }

    private void autoDismiss() {
        this.dismiss(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        // Only the destroyed activity whose WindowManager received the tip removes it, without
        // animation. Since dismiss() nulls windowManager, later destroys do nothing.
        if (((AppCompatActivity) owner).getWindowManager() == windowManager) {
            dismiss(true);
        }
    }
}
