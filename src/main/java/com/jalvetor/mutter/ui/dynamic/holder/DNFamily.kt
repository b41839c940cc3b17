/*
 * Binds a family notification into a reused RecyclerView row. bind hides optional views, swaps the
 * user avatar for the clan avatar and name, and labels the go button by membership. Tapping the go
 * button hands info to onFamilyClick. Tapping the clan avatar opens the clan detail web page for
 * that clanId.
 */
package com.jalvetor.mutter.ui.dynamic.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyInfo
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

class DNFamily(
    itemView: View,
    private var onFamilyClick: (DynamicNotifyInfo) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Follows the same reset-then-show order as the like/comment holder, since recycled rows keep
     * the previous item's visibility. showTime controls the date header.
     */
    fun bind(info: DynamicNotifyInfo, showTime: Boolean) {
        itemView.findViewById<TextView>(id.tvDynamicNotifyTime).visibility = View.GONE;
        if (showTime) {
            itemView.findViewById<TextView>(id.tvDynamicNotifyTime).visibility = View.VISIBLE
        }
        itemView.findViewById<TextView>(id.tvItemDynamicNotifyFansTag).visibility = View.GONE;
        if (info.replyUserInfo != null && info.replyUserInfo!!.toFriendStatus == 1) {
            itemView.findViewById<TextView>(id.tvItemDynamicNotifyFansTag).visibility = View.VISIBLE
        }

        // read == 1 picks the read family icon; any other value picks the unread one.
        if (info.read == 1) {
            itemView.findViewById<ImageView>(id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_family_read)
        } else {
            itemView.findViewById<ImageView>(id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_family_unread)
        }
        itemView.findViewById<TextView>(id.tvDynamicNotifyTime).text = DateUtils2.formatSmartDate(info.createTime)
        itemView.findViewById<TextView>(id.tvItemDynamicNotifyDes).text = info.message
        itemView.findViewById<TextView>(id.tvItemDynamicNotifyTime).text =
            DateUtils2.formatDate(info.createTime, DateUtils2.getHourMinuteFormat())
        itemView.findViewById<RoundImageView>(id.rivItemDynamicNotifyCover).visibility = View.GONE
        itemView.findViewById<TextView>(id.tvItemDynamicNotifyCoverText).visibility = View.GONE
        itemView.findViewById<ImageView>(id.iv_itemDynamicNotifyBarrage).visibility = View.GONE
        // Unlike the cover views, the go button is always shown for family rows.
        itemView.findViewById<TextView>(id.tvGo).visibility = View.VISIBLE

        // INVISIBLE rather than GONE keeps the user header's space in the layout while the clan
        // header is drawn in its place.
        itemView.findViewById<RoundImageView>(id.rivItemDynamicNotifyHeader).visibility = View.INVISIBLE
        itemView.findViewById<RoundImageView>(id.rivItemDynamicNotifyFamilyHeader).visibility = View.VISIBLE
        ImageUtils.loadImageSized(itemView.context,
            itemView.findViewById<RoundImageView>(id.rivItemDynamicNotifyFamilyHeader),
            UrlUtils.resolveImageUrl(info.clanInfoBean?.clanHeadPic),
            R.mipmap.ic_pic_default_oval
        )
        itemView.findViewById<TextView>(id.tvItemDynamicNotifyNickname).text = info.clanInfoBean?.clanName
        // clanMemberState 1 labels the button for chatting; any other value labels it for finding
        // a family. Only the text changes: the click goes to onFamilyClick either way, and that
        // callback decides what happens.
        if(info.clanMemberState == 1) {
            itemView.findViewById<TextView>(id.tvGo).text = "聊天"
        }else{
            itemView.findViewById<TextView>(id.tvGo).text = "找家族"
        }

        ViewClickUtils.throttleClick(itemView.findViewById<TextView>(id.tvGo)) {
            onFamilyClick(info)
        }

        // The page URL is the host URL for the "new_clan_detail" key with clanId appended as a
        // parameter. The text 互动通知 is passed as the last argument to appendParam.
        ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(id.rivItemDynamicNotifyFamilyHeader)) {
            RoomNavigator.openWebPageWithScreen(
                itemView.context,
                UrlUtils.appendParam(
                    UrlUtils.getHostUrl("new_clan_detail"),
                    "clanId",
                    info.clanInfoBean?.clanId.toString(),
                    "互动通知",
                ),
                "",
                true
            )
        }


        // These lines come after the follower-tag check, so family rows end with both the follower
        // tag and the interaction bar hidden, whatever that check set.
        itemView.findViewById<TextView>(id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        itemView.findViewById<LinearLayout>(id.lyItemInteraction).visibility = View.GONE
        if (info.anonymityStatus == 1) {
            itemView.findViewById<LinearLayout>(id.lyItemInteraction).visibility = View.GONE
            itemView.findViewById<TextView>(id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        }
    }
}
