/*
 * Draws the top banner for a relation summon: it inflates its layout, slides the container in from
 * above on the first measure and slides it out or removes it on dismiss. The caller sets callUid
 * and room, then calls setTitleText; the manager reads both fields when the banner is tapped. As a
 * swipe-dismiss DragCallback, a finished swipe removes the view at once without the slide-out.
 */
package com.jalvetor.mutter.ui.talk.view.relationsummon

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.talk.view.chatTip.SwipeDismissTouchListener
import com.jalvetor.mutter.utils.AppUtils

/**
 * @description: 关系召唤视图
 */
class RelationSummonView(context: Context) : FrameLayout(context), SwipeDismissTouchListener.DragCallback {
    /**
     * Stays -1 until the caller sets it. The manager sends it as a string to fetch the caller's
     * details.
     */
    var callUid: Int = -1
    /**
     * Fallback room, used when the fetched details have no current room.
     */
    var room: Room? = null

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        addView(layoutInflater.inflate(R.layout.layout_relation_summon_top_tip, this, false))
    }

    /**
     * Guards the slide-in so later re-measures, such as a layout change, don't replay it.
     */
    private var hasSlidIn = false

    /**
     * Slides the container down from its own measured height above the top. It runs only on the
     * first measure pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (hasSlidIn) {
            return
        }
        hasSlidIn = true
        val ofFloat = ObjectAnimator.ofFloat(
            findViewById<FrameLayout>(com.jalvetor.mutter.R.id.id_fl_container_id),
            "translationY",
            -measuredHeight.toFloat(),
            0f
        )
        ofFloat.interpolator = OvershootInterpolator()
        ofFloat.duration = 500L
        ofFloat.start()
    }

    /**
     * Returns at once when the view is not attached, so dismissing a banner already removed by a
     * swipe or an earlier dismiss does nothing.
     */
    fun dismiss(isImmediately: Boolean) {
        if (!isAttachedToWindow) {
            return
        }
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (isImmediately) {
            if (isAttachedToWindow) {
                windowManager.removeViewImmediate(this)
            }
            return
        }
        // Makes the container unclickable during the slide-out, so a tap can't start the summon
        // action while the banner is leaving.
        findViewById<FrameLayout>(com.jalvetor.mutter.R.id.id_fl_container_id).isClickable = false
        val ofFloat = ObjectAnimator.ofFloat(
            findViewById<FrameLayout>(com.jalvetor.mutter.R.id.id_fl_container_id),
            "translationY",
            0f,
            -measuredHeight.toFloat()
        )
        ofFloat.interpolator = AnticipateOvershootInterpolator()
        ofFloat.duration = 500L
        ofFloat.start()
        // Removal waits 500 ms, the length of the animation. It rechecks attachment because the
        // view may have been removed in the meantime.
        Handler().postDelayed({
            if (isAttachedToWindow) {
                windowManager.removeViewImmediate(this)
            }
        }, 500)
    }

    /**
     * Fixed parts are 3, 2 and 8 characters long, and spans index from their lengths. For example,
     * relationName "ab" and userName "cd" give 0-3 white, 3-5 color_ffcb26, 5-7 white, 7-9
     * color_e94b90 and 9-17 white, in a 17-character string.
     */
    fun setTitleText(relationName: String, userName: String) {
        val ssb = SpannableStringBuilder()
        ssb.append("您的「")
        ssb.append(relationName)
        ssb.append("」*")
        ssb.append(userName)
        ssb.append("在召唤您 去看看")
        ssb.setSpan(
            ForegroundColorSpan(AppUtils.getColor2(R.color.color_ffffff)),
            0,
            3,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(AppUtils.getColor2(R.color.color_ffcb26)),
            3,
            3 + relationName.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(AppUtils.getColor2(R.color.color_ffffff)),
            3 + relationName.length,
            3 + relationName.length + 2,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(AppUtils.getColor2(R.color.color_e94b90)),
            3 + relationName.length + 2,
            3 + relationName.length + 2 + userName.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(AppUtils.getColor2(R.color.color_ffffff)),
            3 + relationName.length + 2 + userName.length,
            3 + relationName.length + 2 + userName.length + 8,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(com.jalvetor.mutter.R.id.tv_title_id).text = ssb
    }

    /**
     * Removes only the view. The manager still holds the reference, and its later auto-dismiss
     * returns early because the view is detached.
     */
    override fun onDismiss(view: View) {
        dismiss(true)
    }

    override fun onDragStateChanged(view: View, isDragging: Boolean?) {
    }

    /**
     * Swiping is always allowed.
     */
    override fun canSwipe(): Boolean {
        return true
    }
}
