/*
 * Configures a section header row in search results from a PopupState, whose count picks the
 * section: 0 users, 1 rooms, 2 the tvAll view alone, 3 songs, 4 clans. Each bind first hides all
 * eight child views, then each case shows only what it needs, so a recycled header never keeps
 * views from another section. The user, room and song sections send taps on both the "more" text
 * and the arrow image to their matching callback. In those sections bean.flag decides whether the
 * "more" entry stays visible.
 */
package com.jalvetor.mutter.ui.find.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.home.state.PopupState
import com.jalvetor.mutter.R

class SearchTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {

    /**
     * The callbacks are nullable, and each section uses at most one of them. Listeners are set
     * with setOnClickListener, so each bind replaces the listener from the previous bind on the
     * same view.
     */
    @SuppressLint("SetTextI18n")
    fun bind(showHeader:Boolean,
             showIcon:Boolean,
             bean:PopupState,
             userAction:( ()->Unit)?,
             songAction:( ()->Unit)?,
             roomAction:( ()->Unit)?, ) {
        itemView.apply {
            findViewById<View>(R.id.iv).visibility = View.GONE
            findViewById<TextView>(R.id.tvName).visibility = View.GONE
            findViewById<TextView>(R.id.tvMore).visibility = View.GONE
            findViewById<ImageView>(R.id.ivImg).visibility = View.GONE
            findViewById<TextView>(R.id.tvAll).visibility = View.GONE
            findViewById<View>(R.id.vwBottom1).visibility = View.GONE
            findViewById<View>(R.id.vwBottom2).visibility = View.GONE
            findViewById<View>(R.id.vwBottom3).visibility = View.GONE
            // A count outside 0..4 matches no branch, which leaves the row with every child
            // hidden.
            when (bean.count) {
                0 -> {
                    findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvName).text = "用户"
                    findViewById<TextView>(R.id.tvMore).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvMore).text = "更多"
                    findViewById<ImageView>(R.id.ivImg).visibility = View.VISIBLE
                    // showIcon matters only for the user section; in every other section iv stays
                    // hidden from the reset above.
                    if (showIcon) {
                        findViewById<View>(R.id.iv).visibility = View.VISIBLE
                    }
                    // The text and the image both forward to the same callback, so a null
                    // userAction makes both taps do nothing.
                    itemView.findViewById<TextView>(R.id.tvMore).setOnClickListener {
                        userAction?.invoke()
                    }
                    itemView.findViewById<ImageView>(R.id.ivImg).setOnClickListener {
                        userAction?.invoke()
                    }
                    // The views are shown first and hidden again when flag is false, so their
                    // listeners stay attached but cannot fire while gone; with flag false only the
                    // "用户" title remains.
                    if (!bean.flag) {
                        findViewById<TextView>(R.id.tvMore).visibility = View.GONE
                        findViewById<ImageView>(R.id.ivImg).visibility = View.GONE
                    }
                }
                1 -> {
                    findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvName).text = "房间"
                    // Only the room section shows vwBottom3; vwBottom1 and vwBottom2 stay hidden
                    // in every case.
                    findViewById<View>(R.id.vwBottom3).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvMore).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvMore).text = "更多"
                    findViewById<ImageView>(R.id.ivImg).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvMore).setOnClickListener {
                        roomAction?.invoke()
                    }
                    itemView.findViewById<ImageView>(R.id.ivImg).setOnClickListener {
                        roomAction?.invoke()
                    }
                    if (!bean.flag) {
                        findViewById<TextView>(R.id.tvMore).visibility = View.GONE
                        findViewById<ImageView>(R.id.ivImg).visibility = View.GONE
                    }
                }
                // This case shows only tvAll, with no title and no click handlers.
                2 -> {
                    findViewById<TextView>(R.id.tvAll).visibility = View.VISIBLE
                }
                3 -> {
                    // The song section labels its link "查看全部" where the user and room sections use
                    // "更多".
                    findViewById<TextView>(R.id.tvMore).text = "查看全部"
                    findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvName).text = "歌曲"
                    findViewById<TextView>(R.id.tvMore).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivImg).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvMore).setOnClickListener {
                        songAction?.invoke()
                    }
                    itemView.findViewById<ImageView>(R.id.ivImg).setOnClickListener {
                        songAction?.invoke()
                    }
                    if (!bean.flag) {
                        findViewById<TextView>(R.id.tvMore).visibility = View.GONE
                        findViewById<ImageView>(R.id.ivImg).visibility = View.GONE
                    }
                }
                // The clan section shows only its title, with no "more" entry whatever flag holds,
                // and sets no listeners.
                4 -> {
                    findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvName).text = "家族"
                    findViewById<TextView>(R.id.tvMore).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivImg).visibility = View.GONE
                }
            }
        }
    }
}
