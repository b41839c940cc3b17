/*
 * Small popup menu with report and blacklist actions that fades in when shown next to an anchor
 * and fades out before closing. Both clicks notify the optional ReportListener and then dismiss.
 * dismiss runs a 200 ms fade and only afterwards calls the base PopupWindow dismiss.
 * setBlacklistState switches the blacklist label between its remove and add texts.
 */
package com.jalvetor.mutter.pay.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class ReportPopupWindow @SuppressLint("ClickableViewAccessibility") constructor(private val context: Context) :
    PopupWindow(context) {
    private val contentView: View

    private var actionListener: ReportListener? = null

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_report, null)
        setContentView(contentView)
        setFocusable(true)
        setTouchable(true)
        // The interceptor returns false, so touches are not consumed here and reach the popup
        // normally.
        setTouchInterceptor { _, _ -> false }
        setBackgroundDrawable(BitmapDrawable())
        // This fixed 100dp width is the same amount showAnchoredTo subtracts when positioning.
        setWidth(DisplayUtils.dp2px(100f))
        ViewClickUtils.throttleClick(contentView.findViewById(MutterR.id.report)) { view ->
            onReportClicked(view)
        }
        ViewClickUtils.throttleClick(contentView.findViewById(MutterR.id.blacklist)) { view ->
            onBlacklistClicked(view)
        }
    }

    private fun onReportClicked(view: View) {
        if (actionListener != null) {
            actionListener!!.onReport()
        }
        dismiss()
    }

    private fun onBlacklistClicked(view: View) {
        if (actionListener != null) {
            actionListener!!.onBlacklist()
        }
        dismiss()
    }

    private fun dismissSuperDelayed() {
        // Calls the base dismiss directly, bypassing the fading override below.
        super.dismiss()
    }

    override fun dismiss() {
        // The fade ends at alpha 0, and the real close is posted after the same 200 ms, so the
        // window closes as the fade finishes. Each call to dismiss posts its own close.
        contentView.animate().alphaBy(1f).alpha(0f).setDuration(200).start()
        contentView.postDelayed({ this.dismissSuperDelayed() }, 200L)
    }

    /**
     * 黑名单
     *
     * @param flag 是否已在黑名单中
     */
    fun setBlacklistState(flag: Boolean) {
        if (flag) {
            contentView.findViewById<TextView>(MutterR.id.blacklist)
                .setText(AppUtils.getString2(R.string.remove_black_list))
        } else {
            contentView.findViewById<TextView>(MutterR.id.blacklist)
                .setText(AppUtils.getString2(R.string.balacklist))
        }
    }

    fun setActionListener(actionListener: ReportListener) {
        this.actionListener = actionListener
    }

    fun showAnchoredTo(anchor: View, extraYOffset: Int) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // Lines the popup's right edge up with the anchor's right edge, given the 100dp width. For
        // example, an anchor at x=900 with width 60, where 100dp is 300px, gives 900-300+60=660,
        // so the popup spans 660 to 960.
        val xPos = location[0] - DisplayUtils.dp2px(100f) + anchor.width
        // The top is the anchor's top plus extraYOffset, so the caller's offset alone decides how
        // far below the anchor's top it sits.
        val yPos = location[1] + extraYOffset
        showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos)
        // Fades the content from 0 to 1. Since dismiss leaves it at 0, this fade-in is what makes
        // a reused popup visible again.
        contentView.animate().alphaBy(0f).alpha(1f).setDuration(200).start()
    }

    interface ReportListener {
        fun onReport()
        fun onBlacklist()
    }
}
