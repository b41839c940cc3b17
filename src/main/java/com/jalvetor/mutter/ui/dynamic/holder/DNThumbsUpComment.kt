/*
 * Binds one notification row with the same header and interaction layout as the gift holder, plus
 * handling for a status of -100. A content status of -100 replaces the preview with a fixed text
 * or with a bundled icon chosen by category. A comment status of -100 blanks the message and shows
 * a fixed notice in tvItemDynamicNotifyCommentDelete. The interaction bar then shows the thanks or
 * the chat button according to oneClickSend, each sending the info to its own callback. Anonymity
 * is checked at the end and overrides the bar and the fans tag.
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
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.view.RoundImageView

class DNThumbsUpComment(
    itemView: View,
    private var onDynamicNotifyChatThanksClick: (DynamicNotifyInfo) -> Unit,
    private var onDynamicNotifyChatClick: (DynamicNotifyInfo) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * isShowTime toggles only the section header tvDynamicNotifyTime, while
     * tvItemDynamicNotifyTime always shows the hour and minute of the same createTime.
     * Visibilities are reset first because holders are recycled.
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

        if (info.read == 1) {
            itemView.findViewById<ImageView>(R.id.ivItemDynamicNotifyTip)
                .setImageResource(CoolcpR.mipmap.ic_dn_thumbs_up_read)
        } else {
            itemView.findViewById<ImageView>(R.id.ivItemDynamicNotifyTip)
                .setImageResource(CoolcpR.mipmap.ic_dn_thumbs_up_unread)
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
        // With no image the text preview is used, and a status of -100 then overwrites the content
        // text that was just set with a fixed string.
        if (info.content?.imgUrl.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).text =
                info.content?.content
            if (info.content?.status == -100) {
                itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).text = "已删除"
            }
        } else {
            itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).visibility =
                View.VISIBLE
            // A status of -100 sets a bundled icon instead of loading imgUrl. Categories 4, 5 and
            // 6 get icon_dynamic_notify_delete_video, and any other category, including null, gets
            // icon_dynamic_notify_delete. For example, category 5 with status -100 never calls
            // ImageUtils for the cover.
            if (info.content?.status == -100) {
                val category = info.content?.category
                if (category == 4 || category == 5 || category == 6) {
                    itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover)
                        .setImageResource(CoolcpR.mipmap.icon_dynamic_notify_delete_video)
                } else {
                    itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover)
                        .setImageResource(CoolcpR.mipmap.icon_dynamic_notify_delete)
                }
            } else {
                ImageUtils.loadImageWithPlaceholder(
                    itemView.context,
                    itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover),
                    UrlUtils.resolveImageUrl(info.content?.imgUrl),
                    CoolcpR.mipmap.icon_audio_play_default_new
                )
            }
        }
        // This runs after the message was set above, so a comment status of -100 clears it. Any
        // other status, or a null comment, calls setGone on the notice view, so a recycled row
        // does not keep the notice.
        if (info.comment?.status == -100) {
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyDes).text = ""
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCommentDelete).text = "评论已被删除"
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCommentDelete).setVisible()
        } else {
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCommentDelete).setGone()
        }

        // Same pattern as the gift row: the bar is made visible, its four children are hidden, and
        // then one button is revealed.
        itemView.findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvItemInteractionChatThanks).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvItemInteractionChat).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.lyItemInteractionComment).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.lyItemInteractionLick).visibility = View.GONE

        // oneClickSend == 0 reveals the thanks button and any other value reveals the chat button.
        // The handler is set on every bind, so it uses the current info.
        if (info.oneClickSend == 0) {
            itemView.findViewById<TextView>(R.id.tvItemInteractionChatThanks).visibility =
                View.VISIBLE
            ViewClickUtils.throttleClick(itemView.findViewById<TextView>(R.id.tvItemInteractionChatThanks)) {
                onDynamicNotifyChatThanksClick(info)
            }
        } else {
            itemView.findViewById<TextView>(R.id.tvItemInteractionChat).visibility =
                View.VISIBLE
            ViewClickUtils.throttleClick(itemView.findViewById<TextView>(R.id.tvItemInteractionChat)) {
                onDynamicNotifyChatClick(info)
            }
        }

        // This check is kept last so an anonymous row hides the bar and the fans tag, even though
        // both may have been made visible above.
        if (info.anonymityStatus == 1) {
            itemView.findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        }
    }
}
