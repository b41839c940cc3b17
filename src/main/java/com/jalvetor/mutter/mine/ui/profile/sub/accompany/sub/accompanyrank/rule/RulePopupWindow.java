/*
 * Pop-up that shows a rule text view, fading it in when it appears and fading it out before the
 * window actually closes. showAtAnchor places it relative to an anchor view's screen position, and
 * the overridden dismiss holds back the real close until the fade-out ends.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.rule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvetor.coolcp.R;

public class RulePopupWindow extends PopupWindow {
    TextView ruleView;
    Animation showAnimation;
    Animation hideAnimation;
    public RulePopupWindow(Context context) {
        super(context);
        initView(context);

        // Both fades last 200 ms, and the same animation objects are reused for every show and
        // dismiss.
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(200);

        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(200);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        ruleView = (TextView) LayoutInflater.from(context).inflate(R.layout.pop_rule, null);
        setContentView(ruleView);
        // Being focusable with a non-null background drawable lets a touch outside the popup or
        // the back key close it; the interceptor returns false, so every touch is handled
        // normally.
        setFocusable(true);
        setTouchable(true);
        setTouchInterceptor((v, event) -> false);
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void showAtAnchor(View anchorView, int xOffset, int yOffset) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // NO_GRAVITY makes x and y absolute screen coordinates, so an anchor at (100, 400) with
        // offsets (0, 50) puts the popup's top-left corner at (100, 450).
        showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + xOffset, location[1] + yOffset);
        ruleView.startAnimation(showAnimation);
    }

    @Override
    public void dismiss() {
        // fade out first, then actually dismiss
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This calls PopupWindow's dismiss directly, because calling the overridden
                // dismiss here would start the fade again.
                RulePopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ruleView.startAnimation(hideAnimation);
    }
}
