/*
 * Shows a ranking banner row with up to three top avatars and opens the room rank list when it is
 * tapped. bind first sets the background and hides every avatar, crown and circle view. It then
 * reveals one slot per URL in data.roomRank.urls, in order, with the crown only on the first slot.
 * Views are looked up by id on each bind rather than cached. The tap handler ignores the bound
 * data and always starts RankListActivity with the rank_room key.
 */
package com.jalvetor.mutter.ui.home.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.home.activity.RankListActivity
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

class RoomRankHolder(
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {


    /**
     * Everything is hidden first because the holder is recycled; binding two URLs after three
     * would otherwise leave the third avatar visible. A null roomRank or null urls leaves all
     * slots hidden.
     */
    fun bind(data: RoomsInfo.AudioRoomInfo) {
        itemView.findViewById<AppCompatImageView>(MutterR.id.rankBg)
            .setImageResource(R.mipmap.home_room_rank_bg_icon)
        val topOne = itemView.findViewById<RoundImageView>(MutterR.id.topOne)
        topOne.visibility = View.GONE
        val crown = itemView.findViewById<ImageView>(MutterR.id.crown_icon)
        crown.visibility = View.GONE
        val topOneCircle = itemView.findViewById<TextView>(MutterR.id.topOneCircle)
        topOneCircle.visibility = View.GONE
        val topTwo = itemView.findViewById<RoundImageView>(MutterR.id.topTwo)
        topTwo.visibility = View.GONE
        val topTwoCircle = itemView.findViewById<TextView>(MutterR.id.topTwoCircle)
        topTwoCircle.visibility = View.GONE
        val topThree = itemView.findViewById<RoundImageView>(MutterR.id.topThree)
        topThree.visibility = View.GONE
        val topThreeCircle = itemView.findViewById<TextView>(MutterR.id.topThreeCircle)
        topThreeCircle.visibility = View.GONE
        data.roomRank?.let { roomRank ->
            roomRank.urls?.let { urls ->
                for (index in urls.indices) {
                    // Indices 0 to 2 map to the first, second and third slots. URLs past the third
                    // are ignored, so five URLs show three avatars.
                    when (index) {
                        0 -> {
                            topOne.visibility = View.VISIBLE
                            crown.visibility = View.VISIBLE
                            topOneCircle.visibility = View.VISIBLE
                            ImageUtils.loadImageWithPlaceholder(itemView.context, topOne,
                                UrlUtils.resolveImageUrl(roomRank.urls[index]),
                                R.mipmap.ic_pic_default_oval
                            )
                        }
                        1 -> {
                            topTwo.visibility = View.VISIBLE
                            topTwoCircle.visibility = View.VISIBLE
                            ImageUtils.loadImageWithPlaceholder(itemView.context, topTwo,
                                UrlUtils.resolveImageUrl(roomRank.urls[index]),
                                R.mipmap.ic_pic_default_oval
                            )
                        }
                        2 -> {
                            topThree.visibility = View.VISIBLE
                            topThreeCircle.visibility = View.VISIBLE
                            ImageUtils.loadImageWithPlaceholder(itemView.context, topThree,
                                UrlUtils.resolveImageUrl(roomRank.urls[index]),
                                R.mipmap.ic_pic_default_oval
                            )
                        }
                    }
                }
            }

        }
        // The handler is set again on each bind, but it does not depend on data.
        ViewClickUtils.throttleClick(itemView) {
            onRankClick(this, it)
        }
    }

    companion object {
        /**
         * Starts RankListActivity from the holder's itemView context with the fixed rank_room key.
         */
        private fun onRankClick(binder: RoomRankHolder, v: View) {
            RankListActivity.start(binder.itemView.context, "rank_room")
        }
    }
}
