/*
 * Positions and fades each danmaku view on every tick, using the current time, the item's timing
 * fields and the lane. Views outside their time range are recycled. The enter slide starts in the
 * first 600 ms, and the exit slide starts either on request or in the last 600 ms. Item flags make
 * each animation start a single time and keep the plain alpha reset from fighting a running one.
 */
package com.jalvetor.mutter.view.dm.item.layout;

import android.view.View;
import android.widget.FrameLayout;

import com.jalvetor.mutter.view.dm.DmViewCallback;
import com.jalvetor.mutter.view.dm.animation.DmAnimations;
import com.jalvetor.mutter.view.dm.model.DanmuItem;
import com.jalvetor.mutter.view.dm.model.track.Lane;

public class DmItemPositioner extends DmItemBinder {
    @Override
    protected void layoutItem(long now, DmViewCallback dmCallback, View v, Lane track) {
        final DanmuItem item = (DanmuItem) v.getTag();

        // Outside startTime to endTime, an active item is recycled and an inactive one is left
        // alone.
        if (now < item.startTime || now > item.endTime) {
            if (item.isActive()) {
                recycleItem(dmCallback, v, item);
            }
            return;
        }

        FrameLayout.LayoutParams lpRoot = (FrameLayout.LayoutParams) v.getLayoutParams();

        // The divisor is zero or negative unless duration exceeds 1200. Example: baseY 1000, scale
        // 1 and duration 5200 give 0.25 per ms; with top 0 and 2000 ms elapsed, offX is 1000 - 500
        // = 500.
        float speed = track.baseY * item.scale / (item.duration - 1200);
        int offX = (int) (track.baseY - item.top - (now - item.startTime) * speed);


        //dimmed unless no other item is selected or highlighted
        boolean textVisible = true;
        // Since && binds tighter than ||, the item is dimmed when some item is selected and this
        // one is not locked, or when a highlight is set for a different comment id.
        if (dmCallback.getSelectDmId() != 0 && !item.isLocked()
                || dmCallback.getHighLightDmId() != 0 && dmCallback.getHighLightDmId() != item.getComment().getCommentId()) {
            textVisible = false;
        }

        // Setting expired makes the fade-in start only once; only dirty is cleared when it ends.
        if (isInEnterWindow(now, item) && !item.dirty && !item.expired) {
            item.dirty = true;
            item.expired = true;
            DmAnimations.fadeSlideIn(v, textVisible, v.getMeasuredWidth(), 0, new DmAnimations.AnimationEndListener() {
                @Override
                public void onFinished() {
                    item.dirty = false;
                }
            });
        }

        // enabled requests an early exit, and selected keeps it from restarting on later ticks.
        if (item.enabled && !item.selected) {
            item.selected = true;
            DmAnimations.fadeSlideOut(v, textVisible, 0, -v.getMeasuredWidth(), new DmAnimations.AnimationEndListener() {
                @Override
                public void onFinished() {
                    recycleItem(dmCallback, v, item);
                }
            });
        }

        if (isInExitWindow(now, item) && !item.animating) {
            item.animating = true;
            DmAnimations.fadeSlideOut(v, textVisible, 0, -v.getMeasuredWidth(), new DmAnimations.AnimationEndListener() {
                @Override
                public void onFinished() {
                    recycleItem(dmCallback, v, item);
                }
            });
        }

        // Full alpha is restored only while no enter, early-exit or timed-exit animation has
        // started, meaning dirty, animating and selected are all false.
        if (textVisible) {
            if (!item.dirty) {
                if (!item.animating) {
                    if (!item.selected) {
                        v.setAlpha(1f);
                    }
                }
            }
        } else {
            v.setAlpha(0.2f);
        }

        // A locked item keeps its last position.
        if (!item.isLocked()) {
            v.layout(offX, lpRoot.topMargin, offX + v.getMeasuredWidth(), lpRoot.topMargin + v.getMeasuredHeight());
        }
    }
}
