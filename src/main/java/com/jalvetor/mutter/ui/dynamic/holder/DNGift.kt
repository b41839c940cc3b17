/*
 * Binds one gift notification row. It fills the header part the same way as the other notification
 * holders: time header, fans tag, read icon, avatar, name, message and times. The right side then
 * shows either the content's image or its text, plus the gift icon from goodsIcon. The interaction
 * bar is shown with its four children hidden, then one of the thanks or chat buttons is revealed
 * according to oneClickSend, each wired to its own callback. A reward line is built only for
 * returnGoodsType 108, and anonymity is checked last so it overrides the bar and the fans tag.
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

class DNGift(
    itemView: View,
    private var onDynamicNotifyChatThanksClick: (DynamicNotifyInfo) -> Unit,
    private var onDynamicNotifyChatClick: (DynamicNotifyInfo) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each visibility is first forced to a known state, because a recycled holder keeps the values
     * of the row it bound before.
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
                .setImageResource(CoolcpR.mipmap.ic_gift_read)
        } else {
            itemView.findViewById<ImageView>(R.id.ivItemDynamicNotifyTip)
                .setImageResource(CoolcpR.mipmap.ic_gift_unread)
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
        // isNullOrEmpty is true for a null content and for a null or empty imgUrl alike, and both
        // show the cover text instead. That text is content?.content, which may itself be null,
        // and a null text leaves the TextView empty.
        if (info.content?.imgUrl.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).text =
                info.content?.content
        } else {
            itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).visibility =
                View.VISIBLE
            // This branch runs only when imgUrl is non-empty, and it passes
            // icon_audio_play_default_new as the drawable argument of the loader.
            ImageUtils.loadImageWithPlaceholder(
                itemView.context,
                itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover),
                UrlUtils.resolveImageUrl(info.content?.imgUrl),
                CoolcpR.mipmap.icon_audio_play_default_new
            )
        }
        itemView.findViewById<ImageView>(R.id.ivItemDynamicNotifyGift).visibility = View.VISIBLE
        ImageUtils.loadProcessedImage(
            itemView.context,
            itemView.findViewById<ImageView>(R.id.ivItemDynamicNotifyGift),
            UrlUtils.resolveImageUrl(info.goodsIcon)
        )
        // The bar is made visible, but its four children are hidden first so that only the button
        // chosen below appears.
        itemView.findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvItemInteractionChatThanks).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvItemInteractionChat).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.lyItemInteractionComment).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.lyItemInteractionLick).visibility = View.GONE

        // oneClickSend == 0 shows the thanks button and any other value shows the chat button.
        // Exactly one of the two is visible, and each sends this bind's info to its own callback.
        if (info.oneClickSend == 0) {
            itemView.findViewById<TextView>(R.id.tvItemInteractionChatThanks).visibility =
                View.VISIBLE
            ViewClickUtils.throttleClick(itemView.findViewById<TextView>(R.id.tvItemInteractionChatThanks)) {
                onDynamicNotifyChatThanksClick(info)
            }
        } else {
            itemView.findViewById<TextView>(R.id.tvItemInteractionChat).visibility = View.VISIBLE
            ViewClickUtils.throttleClick(itemView.findViewById<TextView>(R.id.tvItemInteractionChat)) {
                onDynamicNotifyChatClick(info)
            }
        }

        // A reward part is appended only when its value is positive. returnGoodsNum 5 with
        // charmValue 0 gives "+5银币 " with a trailing space, and 5 with 3 gives "+5银币 +3魅力值 ". With
        // 0 and 0 the string stays empty, so the view is hidden.
        if (info.returnGoodsType == 108) {
            var returnText = ""
            if (info.returnGoodsNum > 0) {
                returnText += ("+" + info.returnGoodsNum + "银币" + " ")
            }
            if (info.charmValue > 0) {
                returnText += ("+" + info.charmValue + "魅力值" + " ")
            }
            if (returnText.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyGiftReturn).text = returnText
                itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyGiftReturn).visibility =
                    View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyGiftReturn).visibility =
                    View.GONE
            }
        } else {
            // Any other returnGoodsType hides the reward line, whatever the amounts are.
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyGiftReturn).visibility =
                View.GONE
        }

        // This must come after the bar was set VISIBLE above, or an anonymous row would still show
        // the thanks or chat button and the fans tag.
        if (info.anonymityStatus == 1) {
            itemView.findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        }
    }
}
