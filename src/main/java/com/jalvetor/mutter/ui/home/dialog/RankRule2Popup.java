/*
 * Shows a focusable popup with a title and an info text, and fades it in and out over 200 ms. The
 * popup's right edge lines up with the right edge of an anchor view. setInfoText measures the info
 * text and stores its width, which showAtAnchorRight uses to shift the popup left. Call
 * setInfoText before showing, because the stored width stays 0 until then. dismiss waits until the
 * fade-out ends before it removes the popup.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.smssdk.R;

public class RankRule2Popup extends PopupWindow {

    public TextView infoView;
    public TextView titleView;

    public LinearLayout contentView;

    int measuredWidth;
    int measuredHeight;

    Animation showAnimation;
    Animation hideAnimation;

    public RankRule2Popup(Context context) {
        super(context);

        initView(context);

        showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setDuration(200);
        hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(200);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = (LinearLayout) inflater.inflate(com.jalvetor.coolcp.R.layout.pop_rank_rule2, null);
        titleView = contentView.findViewById(R.id.title);
        infoView = contentView.findViewById(cn.jzvd.R.id.info);

        setContentView(contentView);
        setFocusable(true);
        setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling instead of being
        // consumed here.
        setTouchInterceptor((v, event) -> false);

        // A non-null background, even an empty bitmap, is what PopupWindow relies on to handle
        // outside touches and the Back key for this focusable popup.
        setBackgroundDrawable(new BitmapDrawable());
    }

    public int getMeasuredWidth(){
        return measuredWidth;
    }

    public void setInfoText(String info) {
        infoView.setText(info);
        // Both measure specs of 0 mean UNSPECIFIED, so the view reports the size its text wants
        // with no width limit.
        infoView.measure(0,0);
        measuredWidth = infoView.getMeasuredWidth();
        measuredHeight = infoView.getMeasuredHeight();
    }

    public void showAtAnchorRight(View view, int yOffset) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // For an anchor at x=500 that is 40 px wide, with a measured text width of 200,
        // x=500-200+40=340, so the popup ends where the anchor ends. y is yOffset+30 px below the
        // anchor's top.
        showAtLocation(view, Gravity.NO_GRAVITY, loc[0]-getMeasuredWidth() + view.getWidth(),
                loc[1]+yOffset+30);
        contentView.startAnimation(showAnimation);
    }

    @Override
    public void dismiss() {
        // The listener is set again on each call. The popup stays on screen during the 200 ms fade
        // and is removed only when onAnimationEnd calls the PopupWindow dismissal.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RankRule2Popup.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(hideAnimation);
    }
}
