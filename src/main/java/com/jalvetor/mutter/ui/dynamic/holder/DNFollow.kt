/*
 * Binds one follow notification row in a RecyclerView from a DynamicNotifyInfo. It fills the
 * sender's avatar, name, message and two time labels, and hides the cover, cover text and barrage
 * views. It shows a single tvGo action whose label depends on userState and the sender's
 * toFriendStatus. A click on tvGo goes to the onFollowClick callback from the constructor, with
 * the info of the latest bind.
 */
package com.jalvetor.mutter.ui.dynamic.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.coolcp.R as CoolcpR
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyInfo
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

class DNFollow(
    itemView: View,
    private var onFollowClick: (DynamicNotifyInfo) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are set to GONE before they are shown on a condition, because a recycled holder keeps
     * the visibility from the row it showed last. isShowTime comes from the caller and toggles
     * only the section time header tvDynamicNotifyTime.
     */
    fun bind(info: DynamicNotifyInfo, isShowTime: Boolean) {
        itemView.findViewById<TextView>(R.id.tvDynamicNotifyTime).visibility = View.GONE
        if (isShowTime) {
            itemView.findViewById<TextView>(R.id.tvDynamicNotifyTime).visibility = View.VISIBLE
        }
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        if (info.replyUserInfo?.toFriendStatus == 1) {
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility =
                View.VISIBLE
        }

        // read == 1 picks the read icon, and any other value, including 0, picks the unread icon.
        if (info.read == 1) {
            itemView.findViewById<ImageView>(R.id.ivItemDynamicNotifyTip)
                .setImageResource(CoolcpR.mipmap.ic_dn_follow_read)
        } else {
            itemView.findViewById<ImageView>(R.id.ivItemDynamicNotifyTip)
                .setImageResource(CoolcpR.mipmap.ic_dn_follow_unread)
        }
        itemView.findViewById<TextView>(R.id.tvDynamicNotifyTime).text =
            DateUtils2.formatSmartDate(info.createTime)

        ImageUtils.loadImageSized(
            itemView.context,
            itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyHeader),
            UrlUtils.resolveImageUrl(info.replyUserInfo?.avatar),
            CoolcpR.mipmap.ic_pic_default_oval
        )
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyNickname).text =
            info.replyUserInfo?.userName
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyDes).text = info.message
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyTime).text =
            DateUtils2.formatDate(info.createTime, DateUtils2.getHourMinuteFormat())
        itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).visibility =
            View.GONE
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.iv_itemDynamicNotifyBarrage).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvGo).visibility = View.VISIBLE

        // userState == 1 comes first, so such a row gets the first label even when toFriendStatus
        // is 1. A null replyUserInfo makes toFriendStatus compare unequal to 1, so the row gets
        // the last label.
        if (info.userState == 1) {
            itemView.findViewById<TextView>(R.id.tvGo).text = "聊天"
        } else {
            if (info.replyUserInfo?.toFriendStatus == 1) {
                itemView.findViewById<TextView>(R.id.tvGo).text = "回关"
            } else {
                itemView.findViewById<TextView>(R.id.tvGo).text = "关注"
            }
        }

        // The click handler is set on every bind, so the callback gets this bind's info and not a
        // previous row's.
        ViewClickUtils.throttleClick(itemView.findViewById<TextView>(R.id.tvGo)) {
            onFollowClick(info)
        }
        itemView.findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.GONE
        // This check runs last, so an anonymous row loses the fans tag even if toFriendStatus
        // showed it above.
        if (info.anonymityStatus == 1) {
            itemView.findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        }
    }
}
