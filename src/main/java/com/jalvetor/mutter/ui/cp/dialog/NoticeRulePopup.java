/*
 * Shows one text view as a focusable popup placed relative to another view on screen. The popup
 * fades in over 200 ms when shown and fades out over 200 ms before the window really closes. The
 * text comes from a string resource or a plain string. initView runs first in the constructor, and
 * the two animations are built right after it.
 */
package com.jalvetor.mutter.ui.cp.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.jalvetor.coolcp.R;

public class NoticeRulePopup extends PopupWindow {
    TextView ruleText;

    public NoticeRulePopup(Context context) {
        super(context);
        this.initView(context);
        // Both animations live in fields and are reused across every show and dismiss.
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(200);
        hideAnimation = new AlphaAnimation(1f, 0);
        hideAnimation.setDuration(200);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        // The layout's root must be a TextView, since it is cast and used as the whole content
        // view; no parent is passed.
        ruleText = (TextView)LayoutInflater.from(context).inflate(R.layout.pop_notice_rule, null);
        setContentView(ruleText);
        setFocusable(true);
        setTouchable(true);
        // The interceptor returns false, so it never consumes a touch and events go on to normal
        // handling.
        setTouchInterceptor((v, event) -> false);
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void setRuleTextRes(@StringRes int resId) {
        ruleText.setText(resId);
    }

    public void setRuleText(String text) {
        ruleText.setText(text);
    }

    Animation showAnimation;
    Animation hideAnimation;
    public void showNearView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Gravity 0 means no gravity, so x and y are offsets from the anchor's top-left corner in
        // screen coordinates: an anchor at (100, 400) with x 10 and y -50 puts the popup at (110,
        // 350).
        showAtLocation(view, 0, location[0] + x, location[1] + y);
        ruleText.startAnimation(showAnimation);
    }

    // Fades the text out first and only then really dismisses the window.
    @Override
    public void dismiss() {
        // A fresh listener replaces the previous one on each call, and the window stays open until
        // the fade ends.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NoticeRulePopup.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ruleText.startAnimation(hideAnimation);
    }
}
