/*
 * Binds one "@me" dynamic-notification row in a RecyclerView: time header, sender avatar and name,
 * message, a cover image or text for the referenced content, a comment entry and a like toggle.
 * The holder keeps no state of its own. Each bind call looks its views up by id again and first
 * hides optional views, so a recycled row does not keep the previous item's look. Clicks go back
 * through the two constructor callbacks: the comment callback gets the item, and the like callback
 * gets the item plus a status code after the row and info.like have already been flipped locally.
 */
package com.jalvetor.mutter.ui.dynamic.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyInfo
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.gone
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.utils.throttleClickWithInterval
import com.jalvetor.mutter.view.RoundImageView

/**
 * 动态通知-@我
 */
class DNAtMeDynamic(
    itemView: View,
    private val onDynamicNotifyCommentClick: (DynamicNotifyInfo) -> Unit,
    private val onDynamicNotifyLikeClick: (DynamicNotifyInfo, Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * showTime only controls the header time view. A content status of -100 is treated as deleted
     * and changes the cover, description, delete hint and like click. anonymityStatus == 1 is
     * checked last and overrides the visibility set earlier.
     */
    fun bind(info: DynamicNotifyInfo, showTime: Boolean) {
        // Reset to GONE before the check, because a recycled holder may still be VISIBLE from an
        // earlier item.
        itemView.findViewById<TextView>(R.id.tvDynamicNotifyTime).visibility = View.GONE
        if (showTime) {
            itemView.findViewById<TextView>(R.id.tvDynamicNotifyTime).visibility = View.VISIBLE
        }

        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        // The fans tag appears only when toFriendStatus is exactly 1; a null replyUserInfo leaves
        // it hidden.
        if (info.replyUserInfo != null && info.replyUserInfo?.toFriendStatus == 1) {
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.VISIBLE
        }
        // Only read == 1 picks the read icon; 0 or any other value shows the unread icon.
        if (info.read == 1) {
            itemView.findViewById<ImageView>(R.id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_at_me_read)
        } else {
            itemView.findViewById<ImageView>(R.id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_at_me_unread)
        }
        itemView.findViewById<TextView>(R.id.tvDynamicNotifyTime).text = DateUtils2.formatSmartDate(info.createTime)
        ImageUtils.loadImageSized(
            itemView.context,
            itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyHeader),
            UrlUtils.resolveImageUrl(info.replyUserInfo?.avatar),
            R.mipmap.ic_pic_default_oval
        )
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyNickname).text = info.replyUserInfo?.userName
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyDes).text = info.message
        // Two different time views are filled from the same createTime: the header uses
        // formatSmartDate, while this row time uses the hour-minute format.
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyTime).text =
            DateUtils2.formatDate(info.createTime, DateUtils2.getHourMinuteFormat())
        // All cover variants and the barrage icon are hidden first; the branch below re-shows
        // exactly one cover view, and the barrage icon stays hidden.
        itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.iv_itemDynamicNotifyBarrage).visibility = View.GONE
        // A null or empty imgUrl (also when content itself is null) selects the text cover,
        // showing the content text, or "已删除" when status is -100.
        if (info.content?.imgUrl.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).text = info.content?.content
            if (info.content != null && info.content?.status == -100) {
                itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).text = "已删除"
            }
        } else {
            itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).visibility = View.VISIBLE
            if (info.content != null && info.content?.status == -100) {
                // Deleted content of category 4, 5 or 6 gets the deleted-video placeholder; every
                // other category gets the generic deleted image.
                if (info.content?.category == 4 || info.content?.category == 5 || info.content?.category == 6) {
                    itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).setImageResource(R.mipmap.icon_dynamic_notify_delete_video)
                } else {
                    itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).setImageResource(R.mipmap.icon_dynamic_notify_delete)
                }
            } else {
                ImageUtils.loadImageWithPlaceholder(
                    itemView.context,
                    itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover),
                    UrlUtils.resolveImageUrl(info.content?.imgUrl),
                    R.mipmap.icon_audio_play_default_new
                )
            }
        }
        // The chat-thanks and chat entries are always hidden for this row type. The like layout is
        // hidden here and re-shown below, unless the anonymity check at the end hides the whole
        // bar.
        itemView.findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvItemInteractionChatThanks).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvItemInteractionChat).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.lyItemInteractionLick).visibility = View.GONE

        //评论
        itemView.findViewById<LinearLayout>(R.id.lyItemInteractionComment).visibility = View.VISIBLE
        // The comment entry shows the logged-in user's avatar from the session, not the sender's.
        ImageUtils.loadImageSized(
            itemView.context,
            itemView.findViewById<RoundImageView>(R.id.ivItemInteractionComment),
            UrlUtils.resolveImageUrl(UserSessionManager.getInstance().getUser()?.avatar),
            R.mipmap.ic_pic_default_oval
        )
        itemView.findViewById<LinearLayout>(R.id.lyItemInteractionComment).throttleClick {
            onDynamicNotifyCommentClick(info)
        }
        //点赞
        itemView.findViewById<LinearLayout>(R.id.lyItemInteractionLick).visibility = View.VISIBLE
        // When liked, the Lottie view is set to its last frame unless it is animating. This way, a
        // rebind during a tap's animation does not cut the animation short. When not liked, the
        // static icon shows and the Lottie view is rewound to 0 and hidden.
        if (info.like == 1) {
            if (!itemView.findViewById<LottieAnimationView>(R.id.laPraise).isAnimating) {
                itemView.findViewById<LottieAnimationView>(R.id.laPraise).progress = 1f
            }
            itemView.findViewById<LottieAnimationView>(R.id.laPraise).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_ed)
            itemView.findViewById<TextView>(R.id.tvItemInteractionLick).text = "已赞"
        } else {
            itemView.findViewById<ImageView>(R.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_new)
            itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.VISIBLE
            itemView.findViewById<LottieAnimationView>(R.id.laPraise).progress = 0f
            itemView.findViewById<LottieAnimationView>(R.id.laPraise).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvItemInteractionLick).text = "赞"
        }
        // Deleted content clears the message text and shows the delete hint in its place.
        // Otherwise the hint is hidden, so a recycled row does not keep it.
        if (info.content != null && info.content?.status == -100) {
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyDes).text = ""
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCommentDelete).text = "@我 内容被删除"
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCommentDelete).setVisible()
        } else {
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCommentDelete).gone()
        }
        // Like taps are throttled with an interval of 500. With no network, or when the content is
        // deleted, it toasts and returns before any view or info.like changes.
        itemView.findViewById<LinearLayout>(R.id.lyItemInteractionLick).throttleClickWithInterval({ _ ->
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showShortRes(R.string.no_network)
                return@throttleClickWithInterval
            }

            if (info.content != null && info.content?.status == -100) {
                ToastUtils.showShortFormatted("该作品已删除")
                return@throttleClickWithInterval
            }

            // Flips optimistically before the callback. A liked item (1) becomes 0 and sends 2; an
            // unliked item becomes 1, plays the animation and sends 1. For example, tapping with
            // like 0 calls onDynamicNotifyLikeClick(info, 1) with info.like already 1, so a later
            // rebind shows the new state.
            val likeStatus = if (info.like == 1) {
                itemView.findViewById<TextView>(R.id.tvItemInteractionLick).text = "赞"
                itemView.findViewById<ImageView>(R.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_new)
                itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.VISIBLE
                itemView.findViewById<LottieAnimationView>(R.id.laPraise).progress = 0f
                itemView.findViewById<LottieAnimationView>(R.id.laPraise).visibility = View.GONE
                info.like = 0
                2
            } else {
                itemView.findViewById<TextView>(R.id.tvItemInteractionLick).text = "已赞"
                itemView.findViewById<ImageView>(R.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_ed)
                itemView.findViewById<LottieAnimationView>(R.id.laPraise).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.GONE
                itemView.findViewById<LottieAnimationView>(R.id.laPraise).playAnimation()
                info.like = 1
                1
            }
            onDynamicNotifyLikeClick(info, likeStatus)
        }, 500)

        // Anonymous notifications hide the whole interaction bar and the fans tag. This runs last
        // so that it overrides the VISIBLE settings above.
        if (info.anonymityStatus == 1) {
            itemView.findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        }
    }

}
