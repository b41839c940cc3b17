/*
 * Builds and starts property animations on danmaku views and reports when they end through a
 * one-method callback. shakeLayout swings and shifts the given frame back and forth forever.
 * fadeSlideIn and fadeSlideOut run a single 600 ms slide, and they animate alpha as well only when
 * the text is visible. Each call makes new animators and starts them at once, and nothing here
 * cancels an earlier animation on the same view.
 */
package com.jalvetor.mutter.view.dm.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.jalvetor.mutter.utils.DisplayUtils;

public class DmAnimations {
    /**
     * Both animators repeat forever in reverse mode, so the frame swings between -15 and 15
     * degrees while shifting by plus or minus 2 dp, and each leg takes 1000 ms. The set is not
     * returned, so callers cannot stop it through this method.
     */
    public static void shakeLayout(FrameLayout flItemDmHeader) {
        ObjectAnimator outerAnimator = ObjectAnimator.ofFloat(flItemDmHeader, "rotation", -15, 15);
        outerAnimator.setDuration(1000);
        outerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        outerAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        float amt = DisplayUtils.dp2px(2f);
        ObjectAnimator innerAnimator = ObjectAnimator.ofFloat(flItemDmHeader, "translationX", -amt, amt);
        innerAnimator.setDuration(1000);
        innerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        innerAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        AnimatorSet headerMotion = new AnimatorSet();
        headerMotion.playTogether(outerAnimator, innerAnimator);
        headerMotion.start();
    }

    /**
     * Slides v from fromX to offX over 600 ms. When textVisible is false the alpha animator is
     * left out, so the view keeps whatever alpha the caller set. animListener, if not null, gets
     * onFinished when the set ends.
     */
    public static void fadeSlideIn(View v, boolean textVisible, float fromX, float offX, final AnimationEndListener animListener) {
        ObjectAnimator fadeInAnimator1 = ObjectAnimator.ofFloat(v, "alpha", 0, 1f);
        fadeInAnimator1.setDuration(600);
        ObjectAnimator slideAnimator1 = ObjectAnimator.ofFloat(v, "translationX", fromX, offX);
        slideAnimator1.setDuration(600);

        AnimatorSet enterMotion1 = new AnimatorSet();
        if (textVisible) {
            enterMotion1.playTogether(fadeInAnimator1, slideAnimator1);
        } else {
            enterMotion1.playTogether(slideAnimator1);
        }
        enterMotion1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animListener != null) {
                    animListener.onFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        enterMotion1.start();
    }

    public static void fadeSlideOut(View v, boolean textVisible, float fromX, float offX, final AnimationEndListener animListener) {
        // The six keyframes are spread evenly over 600 ms, one every 120 ms: 0.6 at 0, 0.3 at 120,
        // 0.1 at 240, then 0 from 360 ms on. The view is therefore invisible for the last 240 ms
        // of the slide.
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(v, "alpha", 0.6f, 0.3f, 0.1f, 0, 0, 0);
        fadeOutAnimator.setDuration(600);
        ObjectAnimator slideAnimator3 = ObjectAnimator.ofFloat(v, "translationX", fromX, offX);
        slideAnimator3.setDuration(600);

        AnimatorSet exitMotion = new AnimatorSet();
        // The set hands this interpolator to each of its child animators.
        exitMotion.setInterpolator(new AccelerateDecelerateInterpolator());
        if (textVisible) {
            exitMotion.playTogether(fadeOutAnimator, slideAnimator3);
        } else {
            exitMotion.playTogether(slideAnimator3);
        }
        exitMotion.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animListener != null) {
                    animListener.onFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        exitMotion.start();
    }

    /**
     * A single callback, fired from onAnimationEnd of the enter or exit set.
     */
    public interface AnimationEndListener {
        void onFinished();
    }
}
