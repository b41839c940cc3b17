/*
 * Vertical swipe-to-dismiss for a single view. Once a move passes the touch slop and is mostly
 * vertical, onTouch consumes the gesture, moves and fades the view with the finger, and cancels
 * the view's own press handling. On release, either a drag past half the height or a fast vertical
 * fling in the drag direction flies the view out, collapses its height and reports onDismiss;
 * otherwise the view snaps back. DragCallback lets the owner veto swiping and hear when a drag
 * starts and ends.
 */
package com.jalvetor.mutter.ui.talk.view.chatTip;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.jalvetor.mutter.utils.LogUtils;

public class SwipeDismissTouchListener implements View.OnTouchListener {

    /**
     * Length of the snap-back, fly-out and collapse animations, taken from the platform's short
     * animation time.
     */
    private long animDuration;
    private int minFlingVelocity;
    /**
     * Exists only between a down on a swipeable view and the matching up or cancel; MOVE and UP
     * handling runs only while it is present.
     */
    private VelocityTracker velocityTracker;

    public interface DragCallback {
        void onDragStateChanged(View v, Boolean state);

        boolean canSwipe();

        void onDismiss(View v);
    }

    /**
     * Vertical distance of the current drag, also applied to each incoming event's local
     * coordinates.
     */
    private float dragOffset;
    private int viewHeight = 1; // 防止除以0
    /**
     * Touch slop signed in the drag direction. It is subtracted from the translation so the view
     * does not jump by the slop when dragging begins.
     */
    private int slopOffset;

    private View view;
    private float downX;
    private float downY;
    private boolean dragging;
    private int touchSlop;
    private DragCallback callback;

    public SwipeDismissTouchListener(View view, DragCallback callback) {
        this.view = view;
        this.callback = callback;
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // The fling threshold is 16 times the platform minimum, so only decidedly fast flicks
        // count.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        animDuration = view.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
    }


    /**
     * After the fly-out, the height shrinks to 1 px and onDismiss runs. Alpha, translationY and
     * height are then restored so the view can be shown again.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void collapseAndDismiss() {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();

        // Height is captured before animating so the end listener can restore it. The animation
        // runs from the current height down to 1 px over animDuration.
        ValueAnimator layoutParamsAnim = ValueAnimator.ofInt(originalHeight, 1).setDuration(animDuration);
        layoutParamsAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onDismiss(view);
                view.setAlpha(1f);
                view.setTranslationY(0f);
                lp.height = originalHeight;
                view.setLayoutParams(lp);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        layoutParamsAnim.addUpdateListener(new ValueAnimator
                .AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the shared params and re-applies
                // them, so the parent lays the view out again.
                lp.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });

        layoutParamsAnim.start();
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Shifts the event's local coordinates by the current drag; the decisions below use raw
        // coordinates instead.
        motionEvent.offsetLocation(0, dragOffset);
        LogUtils.v("Touch", motionEvent.getActionMasked());

        // Height is read lazily because it is 0 before layout; any value below 2 is read again on
        // the next touch.
        if (viewHeight < 2) {
            viewHeight = this.view.getHeight();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                // Without a tracker, the later MOVE and UP steps ignore the gesture; this is how
                // canSwipe vetoes a swipe.
                if (callback.canSwipe()) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                callback.onDragStateChanged(view, true);
                // Returning false leaves the down to the view's own touch handling, so taps still
                // register as clicks.
                return false;
            }

            case MotionEvent.ACTION_CANCEL: {

                // A cancelled gesture always animates back to rest and resets all drag state.
                this.view.animate()
                        .translationY(0f)
                        .alpha(1f)
                        .setDuration(animDuration)
                        .setListener(null);
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                dragOffset = 0;
                downX = 0;
                downY = 0;
                dragging = false;
                callback.onDragStateChanged(view, false);
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    callback.onDragStateChanged(view, false);
                    break;
                }
                float deltaY = motionEvent.getRawY() - downY;

                velocityTracker.addMovement(motionEvent);
                // Velocities are in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();

                float absVelocityY = Math.abs(velocityY);
                float absVelocityX = Math.abs(velocityTracker.getXVelocity());
                boolean dismiss = false;
                boolean dismissUp = false;
                // Distance rule: with viewHeight 200, a drag of more than 100 px dismisses at any
                // speed. Because of integer division, a height of 201 also needs more than 100 px.
                if (Math.abs(deltaY) > viewHeight / 2 && dragging) {
                    dismiss = true;
                    dismissUp = deltaY > 0;
                } else if (minFlingVelocity <= absVelocityY
                        && absVelocityX < absVelocityY
                        && dragging) {
                    // Fling rule: the velocity must reach minFlingVelocity, be mostly vertical,
                    // and point the same way as the net displacement. A fling back toward the
                    // start keeps the view.
                    boolean dismissX = (velocityY < 0)
                            == (deltaY < 0);
                    dismiss = dismissX;
                    dismissUp = velocityY > 0;
                }
                if (dismiss) {
                    // Flies out by one full height in the direction the view moved (positive when
                    // deltaY > 0), fading to transparent before the collapse.
                    this.view.animate()
                            .translationY(dismissUp ? viewHeight : -viewHeight)
                            .alpha(0)
                            .setDuration(animDuration)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    collapseAndDismiss();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });

                } else if (dragging) {
                    // The view snaps back to full opacity at its rest position.
                    this.view.animate()
                            .translationY(0)
                            .alpha(1)
                            .setDuration(animDuration)
                            .setListener(null);
                }
                // The drag end is reported on every release, matching the start on ACTION_DOWN.
                callback.onDragStateChanged(view, false);
                // Tracker and drag state are reset for the next gesture.
                velocityTracker.recycle();
                velocityTracker = null;
                dragOffset = 0;
                downX = 0;
                downY = 0;
                dragging = false;
                break;
            }


            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // A drag starts when vertical travel exceeds the slop and horizontal travel is
                // under half of it. With slop 8 and dy 20, dx 5 qualifies but dx 10 does not.
                if (Math.abs(deltaY) > touchSlop && Math.abs(deltaX) < Math.abs(deltaY) / 2) {
                    dragging = true;
                    slopOffset = (deltaY > 0) ? touchSlop : -touchSlop;
                    // Stops parent containers from taking over the gesture once a vertical drag is
                    // recognized.
                    this.view.getParent().requestDisallowInterceptTouchEvent(true);

                    // A synthetic cancel tells the view to drop its pressed state, so the release
                    // does not count as a click.
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    this.view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();

                    if (dragging) {
                        dragOffset = deltaY;
                        // Translation trails the finger by the slop. Alpha falls linearly and
                        // reaches 0 at half the height: viewHeight 200 and deltaY 50 give alpha
                        // 0.5.
                        this.view.setTranslationY(deltaY - slopOffset);
                        this.view.setAlpha(Math.max(0f, Math.min(1f,
                                1f - 2f * Math.abs(deltaY) / viewHeight)));
                        // Consumed, so the view does not process the move itself.
                        return true;
                    }
                }
                break;
            }

        }
        return false;
    }
}
