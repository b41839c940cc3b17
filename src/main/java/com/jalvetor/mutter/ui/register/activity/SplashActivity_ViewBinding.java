/*
 * Binds the splash screen's five views to the matching fields of SplashActivity by id when built,
 * and sets them to null again in unbind. The kept activity reference is cleared in unbind, so a
 * second unbind throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity activity;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.activity = target;

        // A required lookup, so a layout missing any of these ids or holding a view of another
        // type fails here instead of leaving a null field.
        target.mIvAdPic = Utils.findRequiredViewAsType(source, R.id.iv_splash_ad_img_id, "", ImageView.class);
        target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip_id, "", TextView.class);
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_splash_ad_id, "", FrameLayout.class);

        target.ivHuaWei = Utils.findRequiredViewAsType(source, R.id.ivHuaWei, "", ImageView.class);
        target.ivXiaomi = Utils.findRequiredViewAsType(source, R.id.ivXiaomi, "", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.activity;
        if (target == null) {
            // Reached when unbind is called a second time, after activity was set to null.
            throw new IllegalStateException("");
        } else {
            this.activity = null;

            target.mIvAdPic = null;
            target.mTvSkip = null;
            target.mFlAd = null;
            target.ivHuaWei = null;
            target.ivXiaomi = null;
        }
    }
}
