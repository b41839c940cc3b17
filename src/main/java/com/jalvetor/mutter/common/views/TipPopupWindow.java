package com.jalvetor.mutter.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvetor.coolcp.R;

/**
 * A small bubble that explains a value (wealth, charm) next to the view that shows it. It is
 * built once and shown on each tap; a tap outside closes it. The offsets of showTip are taken from
 * the anchor's top-left corner, so a negative y places the bubble above the anchor.
 */
public class TipPopupWindow extends PopupWindow {

    private final TextView tipText;
    private Animation showAnimation;
    private Animation dismissAnimation;
    private boolean dismissing;

    public TipPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_tip_window, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipText = (TextView) getContentView();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setText(int resId) {
        tipText.setText(resId);
    }

    /** The content plays show when the bubble appears and dismiss before it closes; either may be null. */
    public void setAnimations(Animation show, Animation dismiss) {
        this.showAnimation = show;
        this.dismissAnimation = dismiss;
    }

    /** The bubble's height as laid out for its current text. */
    public int getTipHeight() {
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return content.getMeasuredHeight();
    }

    /** Shows the bubble at the anchor's top-left corner moved by (xOffset, yOffset) pixels. */
    public void showTip(View anchor, int xOffset, int yOffset) {
        if (isShowing()) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + xOffset, location[1] + yOffset);
        if (showAnimation != null) {
            getContentView().startAnimation(showAnimation);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnimation == null || dismissing || !isShowing()) {
            super.dismiss();
            return;
        }
        dismissing = true;
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                TipPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getContentView().startAnimation(dismissAnimation);
    }
}
