/*
 * Binds one like-notification row from a DynamicNotifyInfo with the same reset-then-show pattern
 * as DNThumbsUpContent, because recycled holders keep earlier view state. Unlike that holder, it
 * picks the cover only from imgUrl and status, with no type 13 case. It also reads info.comment: a
 * deleted comment clears the description and shows a notice. That step must follow the description
 * assignment, or the message would reappear. The chat buttons call back with the bound info, and
 * the anonymity check at the end hides the interaction bar and the fans tag.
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
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.view.RoundImageView

class DNThumbsUpReply(
    itemView: View,
    private val onDynamicNotifyChatThanksClick: (DynamicNotifyInfo) -> Unit,
    private val onDynamicNotifyChatClick: (DynamicNotifyInfo) -> Unit
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * isDateVisible only affects the date header, and everything else is rebound from info on each
     * call.
     */
    fun bindInfo(info: DynamicNotifyInfo, isDateVisible: Boolean) {
        itemView.apply {
            findViewById<TextView>(R.id.tvDynamicNotifyTime).visibility = View.GONE
            if (isDateVisible) {
                findViewById<TextView>(R.id.tvDynamicNotifyTime).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
            // A null replyUserInfo makes the comparison false, so the tag stays hidden.
            if (info.replyUserInfo?.toFriendStatus == 1) {
                findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.VISIBLE
            }
            // Only read == 1 gives the read icon, and 0, or any other value, gives the unread one.
            if (info.read == 1) {
                findViewById<ImageView>(R.id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_thumbs_up_read)
            } else {
                findViewById<ImageView>(R.id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_thumbs_up_unread)
            }
            findViewById<TextView>(R.id.tvDynamicNotifyTime).text =
                DateUtils2.formatSmartDate(
                    info.createTime
                )
            ImageUtils.loadImageSized(
                context,
                findViewById<RoundImageView>(R.id.rivItemDynamicNotifyHeader),
                UrlUtils.resolveImageUrl(info.replyUserInfo?.avatar),
                R.mipmap.ic_pic_default_oval
            )
            findViewById<TextView>(R.id.tvItemDynamicNotifyNickname).text = info.replyUserInfo?.userName
            findViewById<TextView>(R.id.tvItemDynamicNotifyDes).text = info.message
            findViewById<TextView>(R.id.tvItemDynamicNotifyTime).text = DateUtils2.formatDate(
                info.createTime,
                DateUtils2.getHourMinuteFormat()
            )
            // The cover views are reset first, and the branches below re-show at most one. The
            // barrage icon stays hidden.
            findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).visibility = View.GONE
            findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_itemDynamicNotifyBarrage).visibility = View.GONE
            // A null content or an empty URL takes the text path, and status -100 then swaps in
            // the fixed literal.
            if (info.content?.imgUrl.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).text = info.content?.content
                if (info.content?.status == -100) {
                    findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).text = "已删除"
                }
            } else {
                findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).visibility = View.VISIBLE
                // No image is loaded for status -100. Categories 4, 5 and 6 get the delete-video
                // icon and any other category gets the plain delete icon, so category 6 gives
                // icon_dynamic_notify_delete_video.
                if (info.content?.status == -100) {
                    if (info.content?.category == 4 || info.content?.category == 5 || info.content?.category == 6) {
                        findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).setImageResource(R.mipmap.icon_dynamic_notify_delete_video)
                    } else {
                        findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).setImageResource(R.mipmap.icon_dynamic_notify_delete)
                    }
                } else {
                    ImageUtils.loadImageWithPlaceholder(
                        context,
                        findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover),
                        UrlUtils.resolveImageUrl(info.content?.imgUrl),
                        R.mipmap.icon_audio_play_default_new
                    )
                }
            }
            // This step overrides the message set earlier, so it must stay after that assignment.
            // A null comment counts as not deleted, which hides the notice left over from a
            // previous binding.
            if (info.comment?.status == -100) {
                findViewById<TextView>(R.id.tvItemDynamicNotifyDes).text = ""
                findViewById<TextView>(R.id.tvItemDynamicNotifyCommentDelete).text = "评论已被删除"
                findViewById<TextView>(R.id.tvItemDynamicNotifyCommentDelete).setVisible()
            } else {
                findViewById<TextView>(R.id.tvItemDynamicNotifyCommentDelete).setGone()
            }
            // The comment and lick entries are always hidden, and only one chat button is shown
            // below.
            findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvItemInteractionChatThanks).visibility = View.GONE
            findViewById<TextView>(R.id.tvItemInteractionChat).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lyItemInteractionComment).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lyItemInteractionLick).visibility = View.GONE
            // oneClickSend 0 shows the thanks button, and any other value shows chat. The listener
            // is rebound each time so the lambda captures the current info.
            if (info.oneClickSend == 0) {
                findViewById<TextView>(R.id.tvItemInteractionChatThanks).visibility = View.VISIBLE
                ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvItemInteractionChatThanks)) {
                    onDynamicNotifyChatThanksClick(info)
                }
            } else {
                findViewById<TextView>(R.id.tvItemInteractionChat).visibility = View.VISIBLE
                ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvItemInteractionChat)) {
                    onDynamicNotifyChatClick(info)
                }
            }
            // Anonymous rows hide the interaction bar and the fans tag, whatever was set above.
            if (info.anonymityStatus == 1) {
                findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.GONE
                findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
            }
        }
    }
}
