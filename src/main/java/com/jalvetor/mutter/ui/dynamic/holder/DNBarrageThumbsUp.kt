/*
 * Binds one row of the dynamic-notification list for the barrage thumbs-up kind. It fills the
 * avatar, nickname, times, read-state icon and message from a DynamicNotifyInfo, then picks which
 * interaction button to show. RecyclerView reuses holders, so each toggled view is first forced to
 * GONE and made VISIBLE only when the current item calls for it; this stops state from a previous
 * row leaking through. The two constructor callbacks come from the creator of the holder, and bind
 * hands them the item when the shown button is tapped. The anonymity check runs last and overrides
 * earlier visibility choices.
 */
package com.jalvetor.mutter.ui.dynamic.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.view.RoundImageView

/**
 * 弹幕点赞
 */
class DNBarrageThumbsUp(
    itemView: View,
    private val onDynamicNotifyChatThanksClick: (DynamicNotifyInfo) -> Unit,
    private val onDynamicNotifyChatClick: (DynamicNotifyInfo) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    fun bind(data: DynamicNotifyInfo, showTimeItem: Boolean) {
        //        时间
        itemView.findViewById<TextView>(MutterR.id.tvDynamicNotifyTime).visibility = View.GONE
        // The caller decides showTimeItem; the header time is hidden first, so a recycled row that
        // showed it does not keep it.
        if (showTimeItem) {
            itemView.findViewById<TextView>(MutterR.id.tvDynamicNotifyTime).visibility = View.VISIBLE
        }

        itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        // The fans tag shows only when replyUserInfo exists and its toFriendStatus is exactly 1; a
        // null user leaves it hidden.
        if (data.replyUserInfo != null && data.replyUserInfo!!.toFriendStatus == 1) {
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyFansTag).visibility =
                View.VISIBLE
        }
        //        已读未读
        if (data.read == 1) {
            // Only read == 1 gets the read icon; any other value, including 0, gets the unread
            // icon.
            itemView.findViewById<ImageView>(MutterR.id.ivItemDynamicNotifyTip)
                .setImageResource(R.mipmap.ic_dn_thumbs_up_read)
        } else {
            itemView.findViewById<ImageView>(MutterR.id.ivItemDynamicNotifyTip)
                .setImageResource(R.mipmap.ic_dn_thumbs_up_unread)
        }
        //        发布时间
        itemView.findViewById<TextView>(MutterR.id.tvDynamicNotifyTime).text =
            DateUtils2.formatSmartDate(data.createTime)
        //        头像
        ImageUtils.loadImageSized(
            itemView.context, itemView.findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyHeader),
            UrlUtils.resolveImageUrl(data.replyUserInfo?.avatar), R.mipmap.ic_pic_default_oval
        )
        //        昵称
        itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyNickname).text =
            data.replyUserInfo?.userName
        //        文本说明
        if (data.comment != null && data.comment?.status == -100) {
            // A comment with status -100 empties the description and shows the deletion notice
            // string instead. A null comment or any other status takes the else branch, which
            // hides the notice and shows data.message.
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyDes).text = ""
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCommentDelete).text =
                AppUtils.getString2(R.string.dynamic_notify_dm_delete_des)
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCommentDelete).setVisible()
        } else {
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCommentDelete).setGone()
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyDes).text = data.message
        }
        //        分钟
        itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyTime).text =
            DateUtils2.formatDate(data.createTime, DateUtils2.getHourMinuteFormat())

        //        封面
        itemView.findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyCover).visibility = View.GONE
        itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCoverText).visibility = View.GONE
        // For this kind both cover views stay hidden and the barrage icon is always shown in the
        // cover area.
        itemView.findViewById<ImageView>(MutterR.id.iv_itemDynamicNotifyBarrage).visibility = View.VISIBLE
        //        内容时长
        itemView.findViewById<TextView>(MutterR.id.tv_time_point).visibility = View.GONE
        itemView.findViewById<ImageView>(MutterR.id.ivHeadsetType).visibility = View.GONE
        // The time point and headset icon appear only for a non-null comment whose headsetType is
        // above zero; this method sets no text on tv_time_point.
        if (data.comment != null && data.comment!!.headsetType > 0) {
            itemView.findViewById<TextView>(MutterR.id.tv_time_point).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(MutterR.id.ivHeadsetType).visibility = View.VISIBLE
        }
        //        互动
        itemView.findViewById<LinearLayout>(MutterR.id.lyItemInteraction).visibility = View.VISIBLE
        // All four interaction children are reset to GONE so that only the single button chosen
        // below ends up visible.
        itemView.findViewById<TextView>(MutterR.id.tvItemInteractionChatThanks).visibility = View.GONE
        itemView.findViewById<TextView>(MutterR.id.tvItemInteractionChat).visibility = View.GONE
        itemView.findViewById<LinearLayout>(MutterR.id.lyItemInteractionComment).visibility = View.GONE
        itemView.findViewById<LinearLayout>(MutterR.id.lyItemInteractionLick).visibility = View.GONE
        // oneClickSend == 0 shows the thanks button wired to onDynamicNotifyChatThanksClick; any
        // other value shows the chat button wired to onDynamicNotifyChatClick. Each click lambda
        // captures this bind's data.
        if (data.oneClickSend == 0) {
            itemView.findViewById<TextView>(MutterR.id.tvItemInteractionChatThanks).visibility =
                View.VISIBLE
            ViewClickUtils.throttleClick(itemView.findViewById<TextView>(MutterR.id.tvItemInteractionChatThanks)) {
                onDynamicNotifyChatThanksClick(data)
            }
        } else {
            itemView.findViewById<TextView>(MutterR.id.tvItemInteractionChat).visibility = View.VISIBLE
            ViewClickUtils.throttleClick(itemView.findViewById<TextView>(MutterR.id.tvItemInteractionChat)) {
                onDynamicNotifyChatClick(data)
            }
        }

        // This must stay after the steps above: anonymityStatus 1 hides the whole interaction row
        // and the fans tag, overriding whatever was made visible earlier.
        if (data.anonymityStatus == 1) {
            itemView.findViewById<LinearLayout>(MutterR.id.lyItemInteraction).visibility = View.GONE
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        }

    }
}
