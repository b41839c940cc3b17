/*
 * Lets the user pull an app bar down past its resting height, zooming the scale view and moving
 * the bar, head view and collapsing toolbar down with it, then springs everything back when the
 * drag ends. Views are found and sized on the first layout; touch scrolls feed stretchOnScroll,
 * flings are noted in onNestedPreFling, and onStopNestedScroll snaps, bounces or animates back
 * through animateScale. A release past a zoom of 1.3 settles at 1.3 and fires
 * ZoomListener.onRefresh. The stretch state (scale, stretchOffset, flinging) is shared across the
 * scroll callbacks and animator updates.
 */
package com.jalvetor.mutter.ui.dynamic.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.jalvetor.coolcp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class AppbarZoomBehavior extends AppBarLayout.Behavior {

    /**
     * Views found by id in setupViews; all stay null until the first layout.
     */
    private ConstraintLayout scaleView;

    private ConstraintLayout noCollapseView;

    private ConstraintLayout headView;

    private ConstraintLayout titleView;

    private CollapsingToolbarLayout collapsingToolbar;

    private AppBarLayout appBar;

    /**
     * Current zoom of the scale view: 1.0 at rest, up to 2.0 when stretchOffset reaches its 2000
     * cap.
     */
    private float scale;

    /**
     * Accumulated pull distance in pixels; scale is 1 + stretchOffset / 2000, so 400 gives 1.2.
     */
    private float stretchOffset;

    /**
     * Velocity from the latest onNestedPreFling, read by resetScale.
     */
    private float flingVelocity;

    /**
     * Set by a downward fling below -100 and cleared when an animation ends or is cancelled or a
     * new scroll starts; onStopNestedScroll uses it to choose a bounce.
     */
    private boolean flinging;

    /**
     * dy of the latest pre-scroll; its sign and size set the bounce height in onStopNestedScroll.
     */
    private int lastDy;

    private int appBarStartHeight;

    /**
     * appBarHeight and the sizes below are measured 500 ms after setup and hold 0 until then;
     * appBarHeight is the resting bottom that all stretch math is relative to.
     */
    private int appBarHeight;

    private int scaleViewHeight;

    private int headViewHeight;

    private int headViewBottom;

    private int noCollapseHeight;

    private int targetBottom;

    /**
     * Keeps setupViews to the first layout pass.
     */
    private int setupCount;

    /**
     * Milliseconds of animation per 1.0 of scale above rest.
     */
    private int baseDuration = 600;

    private int animDuration;

    private ValueAnimator scaleAnimator;

    /**
     * Gets scale minus 1 (0 to 1) on each stretch change, and onRefresh when a release passes 1.3.
     */
    ZoomListener zoomListener;

    protected Handler handler;


    // 刷新开始时间
    protected long refreshStartTime = 0;

    // 刷新回弹动画的延迟时长
    protected long refreshDelay = 0;

    /**
     * Stops onRefresh from firing again while it stays true.
     */
    protected boolean refreshing = false;

    public AppbarZoomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupViews(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) {
        handler = new Handler();
        appBar = appBarLayout;
        scaleView = coordinatorLayout.findViewById(R.id.iv_scale);
        scaleView.setPivotX(scaleView.getWidth() / 2.0f);
        // A pivot Y of 0 makes the zoom grow downward from the view's top edge.
        scaleView.setPivotY(0);
        headView = coordinatorLayout.findViewById(R.id.iv_head);
        noCollapseView = coordinatorLayout.findViewById(R.id.constraintNoCollaps);
        titleView = coordinatorLayout.findViewById(R.id.constraintTitle);
        collapsingToolbar = coordinatorLayout.findViewById(R.id.collapsingToolbar);

        // Sizes are read after a delay, so until it fires the stretch math works with zero
        // heights.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                appBarHeight = appBar.getHeight();
                scaleViewHeight = scaleView.getHeight();
                headViewHeight = headView.getHeight();
                noCollapseHeight = noCollapseView.getHeight();
                headViewBottom = headView.getBottom();
            }
        }, 500);
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            titleView.setBackgroundColor(Color.parseColor("#ffffff"));
            // Alpha grows as the bar collapses: offset -150 over a range of 300 gives 255 * 0.5 =
            // 127.
            titleView.getBackground().setAlpha((int) (255f * Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout1.getTotalScrollRange())));
        });
    }

    /**
     * Only acts after an upward fling faster than 100. It snaps to rest without animating, or only
     * clears that fling if the bar is already at rest height.
     */
    private void resetScale() {
        if (flingVelocity > 100) {
            // Cancelling first stops a running animator from overwriting the snapped values below.
            if (scaleAnimator != null && scaleAnimator.isRunning()) {
                scaleAnimator.cancel();
            }
            if (appBar.getHeight() == appBarHeight) {
                flingVelocity = 0F;
                return;
            }
            ViewCompat.setScaleX(scaleView, 1.0f);
            ViewCompat.setScaleY(scaleView, 1.0f);
            appBar.setBottom(appBarHeight);
            collapsingToolbar.getLayoutParams().height = appBar.getBottom() - noCollapseHeight;
            collapsingToolbar.requestLayout();
            // Keeps the head view's gap to the bar bottom fixed: with appBarHeight 600,
            // headViewBottom 500 and headViewHeight 100, it spans 400 to 500.
            headView.setTop(appBar.getBottom() - (appBarHeight - headViewBottom) - headViewHeight);
            headView.setBottom(appBar.getBottom() - (appBarHeight - headViewBottom));
            flinging = false;
            stretchOffset = 0F;
            flingVelocity = 0F;
            if (zoomListener != null) {
                zoomListener.onStretch(0.0f);
            }
        }
    }

    private void animateScale(final AppBarLayout appBarLayout, final boolean collapse, int duration, float... values) {
        // ValueAnimator.setDuration throws on a negative duration, so it is clamped to 0.
        if (duration < 0) {
            duration = 0;
        }
        scaleAnimator = ValueAnimator.ofFloat(values).setDuration(duration);
        // The start height anchors the collapse mapping for the whole run.
        appBarStartHeight = appBarLayout.getHeight();
        scaleAnimator.addUpdateListener((ValueAnimator animation) -> {
            float value = (float) animation.getAnimatedValue();
            if (Float.isNaN(value)) {
                return;
            }
            ViewCompat.setScaleX(scaleView, value);
            ViewCompat.setScaleY(scaleView, value);
            if (collapse) {
                // Maps value linearly from scale down to 1 onto the bottom from start height to
                // rest: start 800, rest 600, scale 1.5 and value 1.25 give 800 - 0.25 * 200 / 0.5
                // = 700.
                int range = appBarStartHeight - appBarHeight;
                appBarLayout.setBottom((int) (appBarStartHeight - (scale - value) * range / (scale - 1.0f)));
            } else {
                // Same bottom formula as stretchOnScroll, used for the out-and-back bounce.
                appBarLayout.setBottom(appBarHeight + (int) (scaleViewHeight * (value - 1.0f) / 2));
            }
            collapsingToolbar.getLayoutParams().height = appBarLayout.getBottom() - noCollapseHeight;
            collapsingToolbar.requestLayout();
            headView.setTop(appBarLayout.getBottom() - (appBarHeight - headViewBottom) - headViewHeight);
            headView.setBottom(appBarLayout.getBottom() - (appBarHeight - headViewBottom));
            // Keeps stretchOffset matched to the shown scale, so a drag that cancels the animation
            // carries on from the current zoom.
            stretchOffset = (value - 1.0f) * 2000;
            if (zoomListener != null) {
                zoomListener.onStretch((value - 1.0f));
            }
        });
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flinging = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                flinging = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scaleAnimator.start();
    }

    private void stretchOnScroll(AppBarLayout appBarLayout, int dy) {
        // A pull (negative dy) adds to the offset and a push takes from it; only the top is
        // capped, while the scale below is floored at 1.
        stretchOffset += -dy;
        stretchOffset = Math.min(stretchOffset, 2000);
        scale = Math.max(1.0f, stretchOffset / 2000 + 1.0f);
        ViewCompat.setScaleX(scaleView, scale);
        ViewCompat.setScaleY(scaleView, scale);
        if (zoomListener != null) {
            zoomListener.onStretch((scale - 1.0f));
        }
        // The bar grows by half the extra scaled height: scaleViewHeight 500 at scale 1.2 adds 50
        // pixels.
        targetBottom = appBarHeight +
                (int) (scaleViewHeight * (scale - 1.0f) / 2);
        appBarLayout.setBottom(targetBottom);
        collapsingToolbar.getLayoutParams().height = targetBottom - noCollapseHeight;
        collapsingToolbar.requestLayout();
        headView.setTop(targetBottom - (appBarHeight - headViewBottom) - headViewHeight);
        headView.setBottom(targetBottom - (appBarHeight - headViewBottom));
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        // Only a downward fling faster than 100 marks flinging; the velocity is stored either way
        // for resetScale.
        if (velocityY < -100) {
            flinging = true;
        }
        flingVelocity = velocityY;
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        // super runs first so the app bar is laid out before setupViews reads the scale view's
        // width.
        boolean result = super.onLayoutChild(parent, child, layoutDirection);
        if (setupCount == 0) {
            setupViews(parent, child);
            setupCount++;
        }
        return result;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // A drag while the bar is stretched takes over from a running spring-back.
        if (child.getHeight() > appBarHeight && scaleAnimator != null && scaleAnimator.isRunning()) {
            scaleAnimator.cancel();
        }
        lastDy = dy;
        // Pulling down during a touch stretches but leaves consumed at 0, so the scrolling child
        // still gets the full dy.
        if (scaleView != null &&
                child.getBottom() >= appBarHeight && dy < 0 && type
                == ViewCompat.TYPE_TOUCH) {
            stretchOnScroll(child, dy);
        } else if (scaleView != null && (child.getBottom() > appBarHeight && dy > 0 && type ==
                ViewCompat.TYPE_TOUCH)) {
            // Pushing up while stretched shrinks the bar and consumes all of dy so the content
            // does not scroll.
            stretchOnScroll(child, dy);
            consumed[1] = dy;
        } else {
            // Flings (non-touch types) and every other case get the default collapse handling.
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int
            nestedScrollAxes, int type) {
        // A new scroll halts any running animation while stretched; returning true accepts nested
        // scrolls on every axis and type.
        if (child.getHeight() > appBarHeight && scaleAnimator != null) {
            flinging = false;
            scaleAnimator.cancel();
        }
        return true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // The snap after a fast fling runs before the bounce and release checks below.
        resetScale();
        if (child.getBottom() == appBarHeight && flinging) {
            // A fling that meets the bar at rest bounces to a scale set by the last dy: -200 gives
            // 1.1, out and back over 2 * 600 * 0.1 = 120 ms.
            if (lastDy < 0) {
                stretchOffset = Math.min(-lastDy, 2000);
                scale = Math.max(1.0f, stretchOffset / 2000 + 1.0f);
                targetBottom = appBarHeight;
                animDuration = (int) (2.0f * baseDuration * (scale - 1.0f));
                animateScale(child, false, animDuration, 1.0f, scale, 1.0f);
                return;
            }
        }
        if (child.getHeight() > appBarHeight) {
            // Recovers scale from the current bottom, the inverse of stretchOnScroll: 200 pixels
            // past rest with scaleViewHeight 500 gives 1.8.
            scale = 1.0f + 2.0f * (child.getBottom() - appBarHeight) / scaleViewHeight;
            animDuration = (int) (baseDuration * (scale - 1.0f));
            if (scale > 1.3f) {
                // At 1.8 this animates to 1.3 over 600 * 0.5 / 2 = 150 ms and sets refreshDelay to
                // 150 + 400 = 550 ms.
                animateScale(child, true, (int) (baseDuration * (scale - 1.3f)) / 2, scale, 1.3f);
                refreshStartTime = System.currentTimeMillis();
                refreshDelay = ((long) (baseDuration * (scale - 1.3f))) / 2 + 200 * 2;
                if (zoomListener != null && !refreshing) {
                    refreshing = true;
                    zoomListener.onRefresh();
                }
            } else {
                // At 1.2 animDuration is 120, so the return to rest takes 60 ms.
                animateScale(child, true, animDuration / 2, scale, 1.0f);
            }
        }
    }


    /**
     * Callbacks for the stretch amount and the refresh trigger; set through the package-private
     * zoomListener field.
     */
    public interface ZoomListener {
        void onStretch(float offset);

        void onRefresh();
    }
}
