/*
 * Binds one like-notification row in a RecyclerView list from a DynamicNotifyInfo. bindInfo first
 * sets each optional view to GONE and then shows only what the current item needs, because a
 * recycled holder keeps the visibility, images and click listeners of the item it showed before.
 * Fields of info become text, image loads through ImageUtils with URLs from UrlUtils, and
 * throttled click handlers that pass the same info back to one of the two constructor callbacks.
 * The anonymity check runs last, so it overrides the interaction bar and fans tag set earlier.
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
import com.jalvetor.mutter.view.RoundImageView

/**
 * The two callbacks come from the list owner, and each bind wires exactly one of them to a visible
 * button, chosen by oneClickSend.
 */
class DNThumbsUpContent(
    itemView: View,
    private val onDynamicNotifyChatThanksClick: (DynamicNotifyInfo) -> Unit,
    private val onDynamicNotifyChatClick: (DynamicNotifyInfo) -> Unit
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * isDateVisible only toggles the date header above the row, while the per-row time in
     * tvItemDynamicNotifyTime is set on every bind.
     */
    fun bindInfo(info: DynamicNotifyInfo, isDateVisible: Boolean) {
        itemView.apply {
            findViewById<TextView>(R.id.tvDynamicNotifyTime).visibility = View.GONE
            if (isDateVisible) {
                findViewById<TextView>(R.id.tvDynamicNotifyTime).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
            // When replyUserInfo is null the safe call yields null, and null == 1 is false, so the
            // tag stays hidden.
            if (info.replyUserInfo?.toFriendStatus == 1) {
                findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.VISIBLE
            }
            // Any read value other than 1, including 0, gets the unread icon.
            if (info.read == 1) {
                findViewById<ImageView>(R.id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_thumbs_up_read)
            } else {
                findViewById<ImageView>(R.id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_thumbs_up_unread)
            }
            // The same createTime feeds two views: the header uses formatSmartDate, and the row
            // time below uses the hour-minute format.
            findViewById<TextView>(R.id.tvDynamicNotifyTime).text = DateUtils2.formatSmartDate(info.createTime)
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
            // All three cover views are reset before the branches below re-show at most one. The
            // barrage icon is never shown again in this holder.
            findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).visibility = View.GONE
            findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_itemDynamicNotifyBarrage).visibility = View.GONE
            // Type 13 always shows the image cover and loads imgUrl with its own placeholder, even
            // when imgUrl is empty, and it skips the status -100 handling used by the other types.
            if (info.type == 13) {
                findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    context,
                    findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover),
                    UrlUtils.resolveImageUrl(info.content?.imgUrl),
                    R.mipmap.icon_drift_bottle_notify_default
                )
            } else {
                // A null content also makes this true, so the row then shows the text cover with
                // null text instead of an image.
                if (info.content?.imgUrl.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).text = info.content?.content
                    // Status -100 overwrites the content text just set with the fixed literal.
                    if (info.content?.status == -100) {
                        findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).text = "已删除"
                    }
                } else {
                    findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).visibility = View.VISIBLE
                    // With a URL present and status -100, nothing is loaded. Category 4, 5 or 6
                    // gets the delete-video icon, so category 5 gives
                    // icon_dynamic_notify_delete_video and category 2 gives
                    // icon_dynamic_notify_delete.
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
            }

            // The comment and lick entries are always hidden for this row type, and at most one
            // chat button is shown below.
            findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvItemInteractionChatThanks).visibility = View.GONE
            findViewById<TextView>(R.id.tvItemInteractionChat).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lyItemInteractionComment).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lyItemInteractionLick).visibility = View.GONE

            // oneClickSend 0 shows the thanks button, and any other value, such as 1, shows the
            // plain chat button. The listener is set again on every bind so the lambda captures
            // this info, not the item shown before.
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
            // This check runs after the fans tag and the interaction bar were set, so an anonymous
            // row hides both whatever the earlier checks decided.
            if (info.anonymityStatus == 1) {
                findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.GONE
                findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
            }
        }
    }
}
