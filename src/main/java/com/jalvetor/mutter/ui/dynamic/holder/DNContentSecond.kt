/*
 * Binds one dynamic-notification row for a like or second-level comment into a reused RecyclerView
 * item. bind first hides every optional view. It then shows only what the DynamicNotifyInfo calls
 * for: the sender's avatar and name, the message, a content cover or text, and the like/comment
 * bar. The comment entry forwards info to onDynamicNotifyCommentClick. The like entry flips
 * info.like and the on-screen state at once, then passes the new state to
 * onDynamicNotifyLikeClick. Content or comments with status -100 show deletion text and refuse
 * likes.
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
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.view.RoundImageView

/**
 * 点赞/二级评论
 */
class DNContentSecond(
    itemView: View,
    private var onDynamicNotifyCommentClick: (DynamicNotifyInfo) -> Unit,
    private var onDynamicNotifyLikeClick: (DynamicNotifyInfo, Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * showTime, chosen by the caller, decides whether the date header above the row is shown. Each
     * view that some branch shows is first set hidden, because a recycled holder keeps the
     * visibility left by the previous item it bound.
     */
    fun bind(info: DynamicNotifyInfo, showTime: Boolean) {
        itemView.findViewById<TextView>(id.tvDynamicNotifyTime).visibility = View.GONE;
        if (showTime) {
            itemView.findViewById<TextView>(id.tvDynamicNotifyTime).visibility = View.VISIBLE
        }
        itemView.findViewById<TextView>(id.tvItemDynamicNotifyFansTag).visibility = View.GONE;
        // The follower tag appears only when replyUserInfo exists and its toFriendStatus is 1.
        // Anonymous items hide it again at the end.
        if (info.replyUserInfo != null && info.replyUserInfo!!.toFriendStatus == 1) {
            itemView.findViewById<TextView>(id.tvItemDynamicNotifyFansTag).visibility = View.VISIBLE
        }

        // read == 1 picks the read icon; any other value, including 0, picks the unread one.
        if (info.read == 1) {
            itemView.findViewById<ImageView>(id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_comment_read)
        } else {
            itemView.findViewById<ImageView>(id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_comment_unread)
        }
        itemView.findViewById<TextView>(id.tvDynamicNotifyTime).text = DateUtils2.formatSmartDate(info.createTime)
        ImageUtils.loadImageSized(itemView.context,
            itemView.findViewById<RoundImageView>(id.rivItemDynamicNotifyHeader),
            UrlUtils.resolveImageUrl(info.replyUserInfo?.avatar),
            R.mipmap.ic_pic_default_oval
        )
        itemView.findViewById<TextView>(id.tvItemDynamicNotifyNickname).text = info.replyUserInfo?.userName
        itemView.findViewById<TextView>(id.tvItemDynamicNotifyDes).text = info.message
        itemView.findViewById<TextView>(id.tvItemDynamicNotifyTime).text =
            DateUtils2.formatDate(info.createTime, DateUtils2.getHourMinuteFormat())
        itemView.findViewById<RoundImageView>(id.rivItemDynamicNotifyCover).visibility = View.GONE
        itemView.findViewById<TextView>(id.tvItemDynamicNotifyCoverText).visibility = View.GONE
        itemView.findViewById<ImageView>(id.iv_itemDynamicNotifyBarrage).visibility = View.GONE
        // Without a cover image the content is shown as text. A null content also counts as having
        // no image, so the text view is then shown with empty text.
        if (info.content?.imgUrl.isNullOrEmpty()) {
            itemView.findViewById<TextView>(id.tvItemDynamicNotifyCoverText).visibility = View.VISIBLE
            itemView.findViewById<TextView>(id.tvItemDynamicNotifyCoverText).text = info.content?.content
            //处理删除的状态
            if(info.content?.status == -100){
                itemView.findViewById<TextView>(id.tvItemDynamicNotifyCoverText).text = "已删除"
            }
        } else {
            itemView.findViewById<RoundImageView>(id.rivItemDynamicNotifyCover).visibility = View.VISIBLE
            //处理删除的状态
            if(info.content?.status == -100){
                when(info.content?.category){
                    4,5,6 -> {
                        itemView.findViewById<RoundImageView>(id.rivItemDynamicNotifyCover).setImageResource(R.mipmap.icon_dynamic_notify_delete_video)
                    } else -> {
                        itemView.findViewById<RoundImageView>(id.rivItemDynamicNotifyCover).setImageResource(R.mipmap.icon_dynamic_notify_delete)
                    }
                }
            }else{
                ImageUtils.loadImageWithPlaceholder(itemView.context,
                    itemView.findViewById<RoundImageView>(id.rivItemDynamicNotifyCover),
                    UrlUtils.resolveImageUrl(info.content?.imgUrl),
                    R.mipmap.icon_audio_play_default_new
                )
            }
        }
        // The interaction bar is shown with only the comment and like entries; thanks and chat
        // stay hidden for this row type. The comment entry shows the signed-in user's own avatar.
        itemView.findViewById<LinearLayout>(id.lyItemInteraction).visibility = View.VISIBLE
        itemView.findViewById<TextView>(id.tvItemInteractionChatThanks).visibility = View.GONE
        itemView.findViewById<TextView>(id.tvItemInteractionChat).visibility = View.GONE
        itemView.findViewById<LinearLayout>(id.lyItemInteractionLick).visibility = View.GONE
        itemView.findViewById<LinearLayout>(id.lyItemInteractionComment).visibility = View.VISIBLE
        ImageUtils.loadImageSized(itemView.context,
            itemView.findViewById<RoundImageView>(id.ivItemInteractionComment),
            UrlUtils.resolveImageUrl(UserSessionManager.getInstance().user?.avatar),
            R.mipmap.ic_pic_default_oval
        )

        // The lambda captures this bind's info, so a tap acts on the item most recently bound to
        // the holder.
        ViewClickUtils.throttleClick(itemView.findViewById<LinearLayout>(id.lyItemInteractionComment)) {
            onDynamicNotifyCommentClick.invoke(info)
        }

        itemView.findViewById<LinearLayout>(id.lyItemInteractionLick).visibility = View.VISIBLE
        if (info.like == 1) {
            // Progress is not reset to 1.0 while the like animation is playing, so rebinding
            // mid-animation does not cut it off. Otherwise a liked item shows the finished frame.
            if (!itemView.findViewById<LottieAnimationView>(id.laPraise).isAnimating()) {
                itemView.findViewById<LottieAnimationView>(id.laPraise).setProgress(1.0f)
            }
            itemView.findViewById<LottieAnimationView>(id.laPraise).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(id.ivPraise).visibility = View.GONE
            itemView.findViewById<ImageView>(id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_ed)
            itemView.findViewById<TextView>(id.tvItemInteractionLick).text = "已赞"
        } else {
            itemView.findViewById<ImageView>(id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_new)
            itemView.findViewById<ImageView>(id.ivPraise).visibility = View.VISIBLE
            itemView.findViewById<LottieAnimationView>(id.laPraise).setProgress(0.0f)
            itemView.findViewById<LottieAnimationView>(id.laPraise).visibility = View.GONE
            itemView.findViewById<TextView>(id.tvItemInteractionLick).text = "赞"
        }
        //评论被删除的
        if(info.comment?.status==-100){
            itemView.findViewById<TextView>(id.tvItemDynamicNotifyDes).text = ""
            itemView.findViewById<TextView>(id.tvItemDynamicNotifyCommentDelete).text = "评论已被删除"
            itemView.findViewById<TextView>(id.tvItemDynamicNotifyCommentDelete).setVisible()
        }else{
            itemView.findViewById<TextView>(id.tvItemDynamicNotifyCommentDelete).setGone()
        }

        // Taps on the like entry are throttled, with 500 passed as the interval.
        ViewClickUtils.throttleClickWithInterval(itemView.findViewById<LinearLayout>(id.lyItemInteractionLick), {
            // Checks run in order: network first, then deleted content, then deleted comment. Any
            // failure shows a toast and leaves info.like and the views unchanged.
            if(NetworkUtils.isNetworkAvailable()){
                if(info.content?.status == -100){
                    ToastUtils.showShortFormatted("该作品已删除")
                    return@throttleClickWithInterval
                }
                if(info.comment?.status == -100){
                    ToastUtils.showShortFormatted("该评论已删除")
                    return@throttleClickWithInterval
                }
                // The views and info.like change before the callback, so the new state shows at
                // once and survives a rebind. Example: with like == 1, a tap resets the icon and
                // label, sets like to 0 and passes status 2. With like == 0, it plays the
                // animation, sets like to 1 and passes 1.
                val status = if (info.like == 1) {
                    itemView.findViewById<TextView>(id.tvItemInteractionLick).text = "赞"
                    itemView.findViewById<ImageView>(id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_new)
                    itemView.findViewById<ImageView>(id.ivPraise).visibility = View.VISIBLE
                    itemView.findViewById<LottieAnimationView>(id.laPraise).setProgress(0.0f)
                    itemView.findViewById<LottieAnimationView>(id.laPraise).visibility = View.GONE
                    info.like = 0
                    2
                } else {
                    itemView.findViewById<TextView>(id.tvItemInteractionLick).text = "已赞"
                    itemView.findViewById<ImageView>(id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_ed)
                    itemView.findViewById<LottieAnimationView>(id.laPraise).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(id.ivPraise).visibility = View.GONE

                    itemView.findViewById<LottieAnimationView>(id.laPraise).playAnimation()
                    info.like = 1
                    1
                }

                // status is 1 for a new like and 2 for a removed like, as set in the branches
                // above.
                onDynamicNotifyLikeClick.invoke(info,status)
            }else{
                ToastUtils.showShortRes(R.string.no_network)
            }
        }, 500)

        // This runs last, so it overrides the earlier steps: anonymous items lose the whole
        // interaction bar and the follower tag.
        if (info.anonymityStatus == 1) {
            itemView.findViewById<LinearLayout>(id.lyItemInteraction).visibility = View.GONE
            itemView.findViewById<TextView>(id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        }
    }
}
