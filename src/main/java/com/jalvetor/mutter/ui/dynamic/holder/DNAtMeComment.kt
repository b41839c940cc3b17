/*
 * Binds one at-me comment notification (a DynamicNotifyInfo) into a recycled list row and handles
 * taps on its comment and like controls. bindNotifyInfo sets every view the row uses from the info
 * object: sender, message, a content cover or text, the like state and the comment's status.
 * Comment-row taps pass the info straight to onDynamicNotifyCommentClick. Like taps pass network
 * and status checks, then flip the like UI and info.like in place before calling
 * onDynamicNotifyLikeClick, so a later bind of the same info object shows the toggled state.
 */
package com.jalvetor.mutter.ui.dynamic.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R as AppR
import com.jalvetor.mutter.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyInfo
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.view.RoundImageView

/**
 * The two constructor callbacks are how taps leave this holder; the holder keeps no state of its
 * own beyond them.
 */
class DNAtMeComment(
    itemView: View,
    private var onDynamicNotifyCommentClick: (DynamicNotifyInfo) -> Unit,
    private var onDynamicNotifyLikeClick: (DynamicNotifyInfo, Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Call on every bind; views are found with findViewById each time, and showTime only controls
     * the header time label.
     */
    fun bindNotifyInfo(
        info: DynamicNotifyInfo,
        showTime: Boolean
    ) {
        // Each optional view is hidden first and shown only if its case holds, so a recycled row
        // never keeps the previous item's visibility.
        itemView.findViewById<TextView>(R.id.tvDynamicNotifyTime).visibility = View.GONE
        if (showTime) {
            itemView.findViewById<TextView>(R.id.tvDynamicNotifyTime).visibility = View.VISIBLE
        }
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        // A null replyUserInfo makes this check false, leaving the tag hidden.
        if (info.replyUserInfo?.toFriendStatus == 1) {
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.VISIBLE
        }
        itemView.findViewById<ImageView>(R.id.ivItemDynamicNotifyTip).setImageResource(AppR.mipmap.ic_dn_at_me_unread)
        // The header time uses formatSmartDate, while the row time below is formatted with the
        // hour-minute pattern from the same createTime.
        itemView.findViewById<TextView>(R.id.tvDynamicNotifyTime).text = DateUtils2.formatSmartDate(info.createTime)
        ImageUtils.loadImageSized(itemView.context, itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyHeader), UrlUtils.resolveImageUrl(info.replyUserInfo?.avatar), AppR.mipmap.ic_pic_default_oval)
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyNickname).text = info.replyUserInfo?.userName
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyDes).text = info.message
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyTime).text = DateUtils2.formatDate(info.createTime, DateUtils2.getHourMinuteFormat())
        itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.iv_itemDynamicNotifyBarrage).visibility = View.GONE
        // A null content counts as empty here, so the text branch runs and the text becomes null.
        if (info.content?.imgUrl.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).text = info.content?.content
            // A status of -100 replaces the content text with a fixed label.
            if (info.content?.status == -100) {
                itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCoverText).text = "已删除"
            }
        } else {
            itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).visibility = View.VISIBLE
            // With an image URL and status -100, no image is loaded: categories 4, 5 and 6 get one
            // fixed resource, and any other category gets another.
            if (info.content?.status == -100) {
                when(info.content?.category) {
                    4, 5, 6 -> {
                        itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).setImageResource(AppR.mipmap.icon_dynamic_notify_delete_video)
                    }
                    else -> {
                        itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover).setImageResource(AppR.mipmap.icon_dynamic_notify_delete)
                    }
                }
            } else {
                // Otherwise the cover image loads from the resolved URL, with a placeholder
                // resource shown until it arrives.
                ImageUtils.loadImageWithPlaceholder(
                    itemView.context,
                    itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyCover),
                    UrlUtils.resolveImageUrl(info.content?.imgUrl),
                    AppR.mipmap.icon_audio_play_default_new
                )
            }
        }
        itemView.findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvItemInteractionChatThanks).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvItemInteractionChat).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.lyItemInteractionLick).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.lyItemInteractionComment).visibility = View.VISIBLE
        ImageUtils.loadImageSized(itemView.context, itemView.findViewById<RoundImageView>(R.id.ivItemInteractionComment), UrlUtils.resolveImageUrl(UserSessionManager.getInstance().user?.avatar), AppR.mipmap.ic_pic_default_oval)
        // The listener is registered again on each bind, so it captures the info currently bound
        // to this row.
        ViewClickUtils.throttleClick(itemView.findViewById<LinearLayout>(R.id.lyItemInteractionComment)) {
            onCommentRowClicked(info, it)
        }
        itemView.findViewById<LinearLayout>(R.id.lyItemInteractionLick).visibility = View.VISIBLE
        // When info.like is 1, progress jumps to the end only if no animation is running, so a
        // play started by a tap is not cut short by a rebind.
        if (info.like == 1) {
            if (!itemView.findViewById<LottieAnimationView>(R.id.laPraise).isAnimating) {
                itemView.findViewById<LottieAnimationView>(R.id.laPraise).progress = 1f
            }
            itemView.findViewById<LottieAnimationView>(R.id.laPraise).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivPraise).setImageResource(AppR.mipmap.icon_dynamic_praise_ed)
            itemView.findViewById<TextView>(R.id.tvItemInteractionLick).text = "已赞"
        } else {
            itemView.findViewById<ImageView>(R.id.ivPraise).setImageResource(AppR.mipmap.icon_dynamic_praise_new)
            itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.VISIBLE
            itemView.findViewById<LottieAnimationView>(R.id.laPraise).progress = 0F
            itemView.findViewById<LottieAnimationView>(R.id.laPraise).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvItemInteractionLick).text = "赞"
        }
        // With comment status -100, the description is blanked and a fixed label is shown; any
        // other status hides that label again.
        if (info.comment?.status == -100) {
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyDes).text = ""
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCommentDelete).text = "@我 评论被删除"
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCommentDelete).setVisible()
        } else {
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyCommentDelete).setGone()
        }
        // Like taps are throttled to at most one per 500 ms, which limits repeated toggles and
        // callbacks.
        ViewClickUtils.throttleClickWithInterval(itemView.findViewById<LinearLayout>(R.id.lyItemInteractionLick), {
            onLikeButtonClicked(info, itemView, it)
        }, 500)
        // This check runs last, so anonymityStatus 1 hides the whole interaction bar and the fan
        // tag even though earlier steps made them visible.
        if (info.anonymityStatus == 1) {
            itemView.findViewById<LinearLayout>(R.id.lyItemInteraction).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        }
    }

    /**
     * Ignores the tapped view and forwards only the bound info.
     */
    private fun onCommentRowClicked(
        info: DynamicNotifyInfo,
        v: View
    ) {
        onDynamicNotifyCommentClick.invoke(info)
    }

    private fun onLikeButtonClicked(
        info: DynamicNotifyInfo,
        itemView: View,
        view: View
    ) {
        // The guards run in order: network, content status, then comment status. Each one shows a
        // toast and returns before any UI change, any change to info.like or any callback.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortRes(AppR.string.no_network)
            return
        }
        if (info.content?.status == -100) {
            ToastUtils.showShortFormatted("该作品已删除")
            return
        }
        if (info.comment?.status == -100) {
            ToastUtils.showShortFormatted("该评论已删除")
            return
        }
        // 1 = like, 2 = cancel like
        var like = 1
        // The new state is worked out from the current one. If info.like is 1, the action code
        // becomes 2, the UI reverts to the plain icon and info.like becomes 0. Any other value
        // gives 1, plays the animation and sets info.like to 1.
        if (info.like == 1) {
            like = 2
            itemView.findViewById<TextView>(R.id.tvItemInteractionLick).text = "赞"
            itemView.findViewById<ImageView>(R.id.ivPraise).setImageResource(AppR.mipmap.icon_dynamic_praise_new)
            itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.VISIBLE
            itemView.findViewById<LottieAnimationView>(R.id.laPraise).progress = 0F
            itemView.findViewById<LottieAnimationView>(R.id.laPraise).visibility = View.GONE
            info.like = 0
        } else {
            itemView.findViewById<TextView>(R.id.tvItemInteractionLick).text = "已赞"
            itemView.findViewById<ImageView>(R.id.ivPraise).setImageResource(AppR.mipmap.icon_dynamic_praise_ed)
            itemView.findViewById<LottieAnimationView>(R.id.laPraise).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.GONE
            itemView.findViewById<LottieAnimationView>(R.id.laPraise).playAnimation()
            info.like = 1
        }
        // The callback runs after the UI and info.like have changed, so the caller gets the
        // updated object along with the action code.
        onDynamicNotifyLikeClick.invoke(info, like)
    }

}
