/*
 * Binds a home-list row that holds a scrolling notice marquee and a tap target opening the gift
 * notice screen. bind() starts the marquee with the given lines and attaches the throttled click.
 * updateNotices() only restarts the marquee with new lines and leaves the click as it was bound.
 */
package com.jalvetor.mutter.ui.home.holder

import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.ui.cp.activity.GiftNoticeActivity
import com.jalvetor.mutter.utils.throttleClick
import com.sunfusheng.marqueeview.MarqueeView

class NoticeItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast requires the passed activity to be an AppCompatActivity; any other FragmentActivity
     * fails with ClassCastException on tap.
     */
    private fun openGiftNotice(activity: FragmentActivity, v: View) {
        ActivityRouter((activity as AppCompatActivity)).startActivity(GiftNoticeActivity::class.java)
    }

    fun bind(
        data: List<SpannableStringBuilder>,
        activity: FragmentActivity
    ) {
        itemView.findViewById<MarqueeView<SpannableStringBuilder>>(R.id.notice).startWithList(data)
        itemView.findViewById<View>(R.id.notice2).throttleClick(fun(it: View) {
            return openGiftNotice(activity, it)
        })
    }

    public fun updateNotices(data: List<SpannableStringBuilder>) {
        itemView.findViewById<MarqueeView<SpannableStringBuilder>>(R.id.notice).startWithList(data)
    }

}
