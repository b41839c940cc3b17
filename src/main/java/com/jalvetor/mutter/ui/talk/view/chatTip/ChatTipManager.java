/*
 * Shows one chat notice at a time as a floating panel at the top of an activity's window. show
 * adds the view to the activity's WindowManager, arms a fixed 3000 ms auto-dismiss, and makes a
 * tap on the container open TalkActivity for the tip's user. dismiss clears the shared view and
 * WindowManager state. Destroying the owning activity removes the view without animation.
 */
package com.jalvetor.mutter.ui.talk.view.chatTip;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 飘窗管理类 展示
 * 隐藏
 */
public class ChatTipManager implements LifecycleObserver {

    private static ChatTipManager instance = new ChatTipManager();

    private ChatTipManager() {

    }

    public static ChatTipManager getInstance() {
        return instance;
    }


    private WindowManager windowManager;
    private ChatTipView chatTipView;

    /**
     * Full-width, content-height, non-focusable top panel, so the activity below keeps key focus
     * and receives touches outside it.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        return layoutParams;
    }

    private void onShowTimeout() {
        dismiss(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onActivityDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        // Dismisses only when the tip was added through this activity's WindowManager.
        if (windowManager != null && windowManager == ((AppCompatActivity) owner).getWindowManager()) {
            dismiss(true);
        }
    }

    public void dismiss(boolean immediately) {
        if (chatTipView != null) {
            chatTipView.dismiss(immediately);
        }
        chatTipView = null;
        windowManager = null;
    }

    public void show(AppCompatActivity activity, ChatTipView tipView) {
        if (ActivityUtils.isActivityInvalid(activity) || tipView == null) {
            return;
        }

        // Any notice already showing is removed at once; errors are ignored and the reference is
        // cleared either way.
        if (windowManager != null) {
            try {
                windowManager.removeViewImmediate(this.chatTipView);
            } catch (Exception e) {
            } finally {
                this.chatTipView = null;
            }
        }

        this.chatTipView = tipView;
        this.windowManager = activity.getWindowManager();
        activity.getLifecycle().addObserver(this);
        // On failure only the view reference is cleared. The timeout below then finds that
        // chatTipView no longer equals tipView and does nothing.
        try {
            windowManager.addView(tipView, createLayoutParams());
        } catch (Exception e) {
            this.chatTipView = null;
        }

        // Fires after 3000 ms only if this view is still the current one. A newer notice or an
        // earlier dismiss turns it into a no-op.
        tipView.postDelayed(() -> {
            if (chatTipView == tipView) {
                onShowTimeout();
            }
        }, 3000);

        ViewClickUtils.throttleClick(tipView.mFlContainer, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // The banner is dismissed with animation before TalkActivity opens for the user id
                // stored on the tip. The third argument is a fixed label string.
                dismiss(false);
                TalkActivity.start(view.getContext(), tipView.getUserId(),"私聊通知");

            }
        });

    }
}
