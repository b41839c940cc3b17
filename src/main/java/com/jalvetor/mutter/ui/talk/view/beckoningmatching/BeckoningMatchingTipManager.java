/*
 * Shows one matching tip at a time as a floating panel at the top of an activity's window, and
 * takes it down again. show adds the view to the activity's WindowManager, starts an auto-dismiss
 * timer using the view's show time, wires the close and talk buttons, and observes the activity's
 * lifecycle. The singleton holds two pieces of shared state, the current view and the
 * WindowManager it was added to. Every exit path (timeout, either button, activity destruction)
 * goes through dismiss, which clears that state.
 */
package com.jalvetor.mutter.ui.talk.view.beckoningmatching;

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

public class BeckoningMatchingTipManager implements LifecycleObserver  {

    /**
     * Created eagerly, so every caller shares the same tipView and windowManager state.
     */
    private static BeckoningMatchingTipManager instance = new BeckoningMatchingTipManager();

    private BeckoningMatchingTipManager(){}

    public static BeckoningMatchingTipManager getInstance(){
        return instance;
    }

    private WindowManager windowManager;
    private BeckoningMatchingTipView tipView;

    /**
     * Builds a full-width, content-height window pinned to the top. FLAG_NOT_FOCUSABLE leaves key
     * focus with the activity beneath and lets touches outside the tip reach it.
     */
    private WindowManager.LayoutParams createLayoutParams(){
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
        // The observer is detached before any dismiss. The cast relies on show registering only on
        // AppCompatActivity lifecycles. The tip is removed without animation only if it was added
        // through this activity's WindowManager, so destroying a different activity leaves it
        // showing.
        owner.getLifecycle().removeObserver(this);
        if (((AppCompatActivity) owner).getWindowManager() == windowManager) {
            dismiss(true);
        }
    }

    public void dismiss(boolean immediate) {
        if (tipView != null) {
            tipView.dismiss(immediate);
        }
        // State is cleared even when no view was showing, so repeated calls do nothing further.
        tipView = null;
        windowManager = null;
    }


    public void show(AppCompatActivity activity, BeckoningMatchingTipView tipView) {
        if (ActivityUtils.isActivityInvalid(activity) || tipView == null) {
            return;
        }

        // A tip already on screen is removed at once, without animation. A failure, for instance
        // if it was already detached, is ignored, and the field is cleared either way.
        if (windowManager != null) {
            try {
                windowManager.removeViewImmediate(this.tipView);
            } catch (Exception e) {
            } finally {
                this.tipView = null;
            }
        }

        this.tipView = tipView;
        this.windowManager = activity.getWindowManager();
        activity.getLifecycle().addObserver(this);

        // If the window cannot be added, state is rolled back and no timer or click handler is set
        // up.
        try {
            windowManager.addView(this.tipView, createLayoutParams());
        } catch (Exception ignored) {
            this.tipView = null;
            this.windowManager = null;
            return;
        }

        // The timer compares identity. If tip A is shown with a 3000 ms show time and tip B
        // replaces it at 1000 ms, A's callback at 3000 ms finds B current and does nothing.
        final BeckoningMatchingTipView shownTip = this.tipView;
        shownTip.postDelayed(() -> {
            if (BeckoningMatchingTipManager.this.tipView == shownTip) {
                onShowTimeout();
            }
        }, shownTip.getShowTime());

        ViewClickUtils.throttleClick(this.tipView.ivClose, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                dismiss (false);
            }
        });

        ViewClickUtils.throttleClick(this.tipView.tvToTalk, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {

                // Covers a tap that arrives after the tip was already dismissed by the timeout or
                // the close button.
                if(BeckoningMatchingTipManager.this.tipView == null) {
                    dismiss (false);
                    return;
                }
                // The user id is read before dismiss, because dismiss clears tipView. The third
                // argument is a fixed label string passed through to TalkActivity.
                TalkActivity.start(activity, String.valueOf(BeckoningMatchingTipManager.this.tipView.getToUserId()),"灵魂匹配");
                dismiss (false);
            }
        });
    }

}
