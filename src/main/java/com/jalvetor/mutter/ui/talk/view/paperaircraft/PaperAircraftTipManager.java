/*
 * Shows one pop-up tip at a time at the top of an activity's window and manages it from start to
 * end. show() takes a ready PaperAircraftTipView and removes any tip already on screen. It adds
 * the new view through the activity's WindowManager, registers for the activity's destroy event,
 * and starts a countdown that writes the remaining seconds into the view. Running out of time, the
 * close button and the host's destruction all end in dismiss(), which stops the timer, asks the
 * view to leave and drops the references. The fetch button also sends a request through the view
 * model and opens PaperAircraftPickActivity depending on the result code.
 */
package com.jalvetor.mutter.ui.talk.view.paperaircraft;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalvetor.mutter.analytics.DriftTracker;
import com.jalvetor.mutter.home.helper.KtvGrabPopupHelper;
import com.jalvetor.mutter.ui.talk.activity.PaperAircraftPickActivity;
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftDataChatListBean;
import com.jalvetor.mutter.ui.talk.viewmodel.PaperAircraftViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 会话外弹窗
 */
public class PaperAircraftTipManager implements LifecycleObserver {

    /**
     * Created eagerly and shared, so every caller works on the same tip, window manager and timer,
     * and a new show() replaces the previous tip.
     */
    private static PaperAircraftTipManager instance = new PaperAircraftTipManager();
    private PaperAircraftTipView tipView;
    /**
     * The window manager of the activity the tip was added to. onHostDestroy compares against it
     * to tell whether the destroyed activity is the tip's host; dismiss() sets it back to null.
     */
    private WindowManager windowManager;
    private CountDownTimer countDownTimer;

    private PaperAircraftViewModel viewModel = new PaperAircraftViewModel();

    private PaperAircraftTipManager() {

    }

    public static PaperAircraftTipManager getInstance() {
        return instance;
    }

    /**
     * Removes the tip when the activity that hosts it is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onHostDestroy(LifecycleOwner owner) {
        // The observer is removed whether or not this activity hosts the tip, so this method only
        // runs for activities that show() registered.
        owner.getLifecycle().removeObserver(this);
        // Only the activity whose WindowManager received the tip forces it off; a tip already
        // moved to another activity stays. After dismiss() windowManager is null, so a later
        // destroy does nothing.
        if (windowManager != null && owner instanceof AppCompatActivity
                && ((AppCompatActivity) owner).getWindowManager() == windowManager) {
            dismiss(true);
        }
    }

    /**
     * 构建View属性
     */
    private WindowManager.LayoutParams createLayoutParams() {
        // Builds a full-width window as tall as its content, pinned to the top. NOT_FOCUSABLE
        // leaves focus and key input with the activity underneath, and the sub-panel type makes it
        // a child of the activity's window.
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
        // Cancelling first stops a pending onFinish from calling dismiss() again after this tip is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (tipView != null) {
            // force true removes the view at once; false lets it slide up for 500 ms before it is
            // removed.
            tipView.dismiss(force);
        }
        tipView = null;
        windowManager = null;
        KtvGrabPopupHelper.Companion.setHide(false);
    }

    public void show(AppCompatActivity activity, PaperAircraftTipView tipView) {

        // A destroyed host or a null view returns early and leaves any current tip in place.
        if (ActivityUtils.isActivityDestroyed(activity) || tipView == null) {
            return;
        }
        // An earlier tip is removed without animation; an exception here, such as for a view that
        // is no longer attached, is ignored.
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
        // If the window rejects the view, tipView stays null, so later ticks and dismiss() skip
        // it.
        try {
            windowManager.addView(this.tipView, createLayoutParams());
        } catch (Exception e) {
            this.tipView = null;
        }

        // 启动倒计时自动消失
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        KtvGrabPopupHelper.Companion.setHide(true);
        // Counts down from the view's show time in 1000 ms steps. millisUntilFinished / 1000 drops
        // the fraction, so 2400 ms remaining reads "2s", and the default 3000 ms shows roughly 3s,
        // 2s, 1s.
        countDownTimer = new CountDownTimer(tipView.getShowTime(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Reads the field rather than the parameter, so ticks stop touching the view once
                // dismiss() has cleared it.
                if (PaperAircraftTipManager.this.tipView != null) {
                    PaperAircraftTipManager.this.tipView.setCountDownText("马上捞起 " + millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                PaperAircraftTipManager.this.dismiss(false);
            }
        };
        countDownTimer.start();

        ViewClickUtils.throttleClick(tipView.ivClose, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                PaperAircraftTipManager.this.dismiss(false);
            }
        });
        ViewClickUtils.throttleClick(tipView.tvGet, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                PaperAircraftTipManager.this.dismiss(false);
                PaperAircraftTipManager.this.viewModel.getTopTipPaperAircraft(0, 1, tipView.getKey()).observe(activity, it -> {
                    // Codes 0 and 31010 share one branch, which needs dataInfo to open the pick
                    // screen for that user. 31012 opens it with userType 1 and no user extras. Any
                    // other code is tracked as a failure.
                    switch (it.code) {
                        case 0:
                        case 31010: {
                            PaperAircraftDataChatListBean dataInfo = it.dataInfo;
                            if (dataInfo != null) {
                                DriftTracker.INSTANCE.trackSeek(dataInfo.getDriftId(), dataInfo.getToUserId(), "弹窗捞取",
                                        0, 108, 0, true, "");

                                Intent intent = new Intent(activity, PaperAircraftPickActivity.class);
                                intent.putExtra("userId", dataInfo.getToUserId());
                                intent.putExtra("userName", dataInfo.getToUserNickName());
                                intent.putExtra("userHeader", dataInfo.getToUserHeadPic());
                                intent.putExtra("userSex", dataInfo.getToUserSex());
                                intent.putExtra("userType", 0);
                                activity.startActivity(intent);
                            }
                            break;
                        }
                        case 31012: {
                            Intent intent = new Intent(activity, PaperAircraftPickActivity.class);
                            intent.putExtra("userType", 1);
                            activity.startActivity(intent);
                            break;
                        }
                        default: {

                            // Tracking uses zero ids and a fixed fallback text when retMsg is
                            // empty, but the user only sees a toast when retMsg is non-empty.
                            DriftTracker.INSTANCE.trackSeek(0, 0, "弹窗捞取",
                                    0, 108, 0, true,
                                    TextUtils.isEmpty(it.retMsg) ? "请求失败" : it.retMsg);

                            if (!TextUtils.isEmpty(it.retMsg)) {
                                ToastUtils.showShortText(it.retMsg);
                            }
                            break;
                        }
                    }
                });
            }
        });
    }

}
