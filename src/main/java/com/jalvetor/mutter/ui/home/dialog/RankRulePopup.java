/*
 * Shows a focusable popup with a title and an info text, and fades it in and out over 200 ms. Its
 * horizontal place comes from a gravity the caller chooses plus a fixed inset, and its vertical
 * place follows an anchor view. The info text can come from a string or a string resource, and
 * both setters measure it right away and store its width and height. dismiss runs the fade-out
 * first and removes the popup only when the fade ends.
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

import com.jalvetor.mutter.utils.DisplayUtils;

public class RankRulePopup extends PopupWindow {

    public LinearLayout contentView;
    public TextView titleView;
    public TextView infoView;

    int measuredWidth;
    int measuredHeight;

    Animation showAnimation;
    Animation hideAnimation;

    public RankRulePopup(Context context) {
        super(context);

        initView(context);

        showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setDuration(200);
        hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(200);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = (LinearLayout) inflater.inflate(com.jalvetor.coolcp.R.layout.pop_rank_rule, null);
        titleView = contentView.findViewById(R.id.title);
        infoView = contentView.findViewById(cn.jzvd.R.id.info);

        setContentView(contentView);
        setFocusable(true);
        setTouchable(true);
        // Returning false passes every touch on to the popup's usual handling.
        setTouchInterceptor((v, event) -> false);

        // An empty bitmap still counts as a non-null background, which PopupWindow uses to handle
        // outside touches and the Back key.
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void setInfoTextRes(int strRes) {
        infoView.setText(strRes);
        // Measuring with 0,0 (UNSPECIFIED) records the natural size of the text that was just set,
        // with no width limit.
        infoView.measure(0,0);
        measuredWidth = infoView.getMeasuredWidth();
        measuredHeight = infoView.getMeasuredHeight();
    }

    public void setInfoText(String info) {
        infoView.setText(info);
        infoView.measure(0,0);
        measuredWidth = infoView.getMeasuredWidth();
        measuredHeight = infoView.getMeasuredHeight();
    }

    public void showAtAnchor(View view, int yOffset, int popGravity) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // With TOP combined with popGravity, x is an inset of DisplayUtils.dp2px(14) from the side
        // that popGravity picks: Gravity.LEFT measures it from the left edge, Gravity.RIGHT from
        // the right edge. Only y follows the anchor: an anchor top of 400 px with yOffset 20 gives
        // y=450.
        showAtLocation(view, Gravity.TOP|popGravity, DisplayUtils.dp2px(14),
                loc[1]+yOffset+30);
        contentView.startAnimation(showAnimation);
    }

    @Override
    public void dismiss() {
        // Because the real dismissal waits for onAnimationEnd, the popup stays visible for the
        // whole 200 ms fade.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RankRulePopup.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(hideAnimation);
    }
}
