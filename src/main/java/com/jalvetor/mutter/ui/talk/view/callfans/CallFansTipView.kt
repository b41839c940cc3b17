/*
 * Top banner view for the call-fans tip, added by CallFansManager straight into a WindowManager.
 * It inflates its layout into itself and slides its container down from above on the first measure
 * pass. Dismissal either removes the view at once or slides it back up and removes it after the
 * animation. The title is a four-part string with its own colour span on each part. Child views
 * looked up by id are cached in viewCache.
 */
package com.jalvetor.mutter.ui.talk.view.callfans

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

class CallFansTipView(context: Context) :
    FrameLayout(context), SwipeDismissTouchListener.DragCallback {
    /**
     * Used for both slides and as the delay before removal after the slide-out.
     */
    val ANIMATION_DURATION: Long = 500L

    /**
     * Room to join when the caller's details show no current room.
     */
    var room: Room? = null

    /**
     * Stays -1 until set. CallFansManager fetches user details by this id on click.
     */
    var callUid: Int = -1

    /**
     * Filled by findCachedView. Only ids that were found are stored.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Joins start+" ", the nickname, " "+vip text and the end, then colours each consecutive
     * range. For example, a start of 2 chars and "Bob" give a nickname span [2,5), and the vip
     * span begins at 5. The nickname and vip colours depend on whether vipType equals "1".
     */
    fun setTopTitle(nickname: String?, vipType: String?) {
        val start = AppUtils.getString2(R.string.call_fans_chat_top_start) + " "
        // A null nickname becomes a single space, so the span offsets still line up with the text.
        val nickTitle: String = if (nickname == null) " " else nickname
        val vipTypeString: String =
            " " + AppUtils.getString2(if (vipType == "1") R.string.call_fans_chat_top_center1 else R.string.call_fans_chat_top_center2)
        val end = AppUtils.getString2(R.string.call_fans_chat_top_end)
        val spanStr: SpannableStringBuilder =
            SpannableStringBuilder("" + start + nickTitle + vipTypeString + end)
        spanStr.setSpan(
            ForegroundColorSpan(AppUtils.getColor2(R.color.color_ffffff)),
            0,
            start.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanStr.setSpan(
            ForegroundColorSpan(AppUtils.getColor2(if (vipType == "1") R.color.color_ffcb26 else R.color.color_7E3BFC)),
            start.length,
            start.length + nickTitle.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanStr.setSpan(
            ForegroundColorSpan(AppUtils.getColor2(R.color.color_e94b90)),
            start.length + nickTitle.length,
            start.length + nickTitle.length + vipTypeString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanStr.setSpan(
            ForegroundColorSpan(AppUtils.getColor2(R.color.color_ffffff)),
            start.length + nickTitle.length + vipTypeString.length,
            start.length + nickTitle.length + vipTypeString.length + end.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val topTextView = findCachedView(com.jalvetor.mutter.R.id.tv_title_id) as TextView
        topTextView.setText(spanStr)
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attachToRoot false and then calling addView puts the layout root inside
        // this FrameLayout.
        addView(inflater.inflate(R.layout.layout_call_fans_top_tip, this, false))
    }

    /**
     * A swipe removes the view at once, skipping the slide-out animation.
     */
    override fun onDismiss(view: View?) {
        dismiss(true)
    }

    override fun onDragStateChanged(view: View?, dragging: Boolean?) {
    }

    /**
     * Guards the slide-in so later measure passes do not restart it.
     */
    private var slideInStarted: Boolean = false

    /**
     * The slide-in runs on the first measure pass only. It starts one view height above and settles at 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (slideInStarted) {
            return
        }
        slideInStarted = true
        val animator =
            ObjectAnimator.ofFloat(
                findCachedView(com.jalvetor.mutter.R.id.id_fl_container_id) as FrameLayout,
                "translationY",
                -getMeasuredHeight().toFloat(),
                0f
            )
        animator.setInterpolator(OvershootInterpolator())
        animator.setDuration(ANIMATION_DURATION)
        animator.start()
    }

    override fun canSwipe(): Boolean {
        return true
    }


    fun dismiss(immediate: Boolean) {
        // A view that is not attached is left alone, so a second dismiss after removal does
        // nothing.
        if (!isAttachedToWindow()) {
            return
        }
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (immediate) {
            if (isAttachedToWindow()) {
                windowManager.removeViewImmediate(this)
            }
            return
        }
        val view = findCachedView(com.jalvetor.mutter.R.id.id_fl_container_id) as FrameLayout
        // Stops further clicks on the container while it slides out.
        view.setClickable(false)
        val animator = ObjectAnimator.ofFloat(
            findCachedView(com.jalvetor.mutter.R.id.id_fl_container_id) as FrameLayout,
            "translationY",
            0f,
            -getMeasuredHeight().toFloat()
        )
        animator.setInterpolator(AnticipateOvershootInterpolator())
        animator.setDuration(ANIMATION_DURATION)
        animator.start()
        // Removes the view once the slide-out ends. The attachment is checked again because an
        // immediate dismiss may already have removed it.
        Handler().postDelayed({
            if (isAttachedToWindow()) {
                windowManager.removeViewImmediate(this)
            }
        }, ANIMATION_DURATION)
    }

    /**
     * On a cache miss the view is searched with findViewById. Ids that are not found are searched
     * again on every call.
     */
    fun findCachedView(id: Int): View? {
        var cachedView: View? = viewCache.get(id)
        if (cachedView == null) {
            cachedView = findViewById<View?>(id)
            if (cachedView != null) {
                viewCache.put(id, cachedView)
            }
        }
        return cachedView
    }

    companion object
}
