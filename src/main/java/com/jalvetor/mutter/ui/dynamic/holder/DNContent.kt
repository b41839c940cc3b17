/*
 * Binds one row of the dynamic-notification list for content notifications. It fills the header
 * time, fans tag, read icon, avatar, nickname and message, plus a cover that is a loaded image, a
 * deletion image or the content's text. It also builds an interaction row with a comment entry
 * showing the signed-in user's avatar and a like toggle. Toggled views are reset before being
 * shown conditionally, because holders are reused. A tap on the like area changes the views and
 * data.like in place before calling onDynamicNotifyLikeClick, so a later rebind of the same item
 * shows the new state. The final anonymity check hides the interaction row and fans tag.
 */
package com.jalvetor.mutter.ui.dynamic.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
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
 * 内容
 */
class DNContent(
    itemView: View,
    private val onDynamicNotifyCommentClick: (DynamicNotifyInfo) -> Unit,
    private val onDynamicNotifyLikeClick: (DynamicNotifyInfo, Int) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    fun bind(data: DynamicNotifyInfo, showTimeItem: Boolean) {

        //        时间
        itemView.findViewById<TextView>(MutterR.id.tvDynamicNotifyTime).visibility = View.GONE
        // The header time is hidden first and shown only when the caller passes showTimeItem, so a
        // recycled row does not keep it.
        if (showTimeItem) {
            itemView.findViewById<TextView>(MutterR.id.tvDynamicNotifyTime).visibility = View.VISIBLE
        }
        //        Fans
        itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        // The tag is shown only for a non-null replyUserInfo whose toFriendStatus is exactly 1.
        if (data.replyUserInfo != null && data.replyUserInfo!!.toFriendStatus == 1) {
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyFansTag).visibility =
                View.VISIBLE
        }
        //        已读未读
        if (data.read == 1) {
            // read == 1 selects the read comment icon; every other value selects the unread icon.
            itemView.findViewById<ImageView>(MutterR.id.ivItemDynamicNotifyTip)
                .setImageResource(R.mipmap.ic_dn_comment_read)
        } else {
            itemView.findViewById<ImageView>(MutterR.id.ivItemDynamicNotifyTip)
                .setImageResource(R.mipmap.ic_dn_comment_unread)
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
        itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyDes).text = data.message
        //        分钟
        itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyTime).text =
            DateUtils2.formatDate(data.createTime, DateUtils2.getHourMinuteFormat())

        //        封面
        itemView.findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyCover).visibility = View.GONE
        itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCoverText).visibility = View.GONE
        // All three cover views start hidden. The barrage icon is never shown for this kind; one
        // of the other two is reopened below.
        itemView.findViewById<ImageView>(MutterR.id.iv_itemDynamicNotifyBarrage).visibility = View.GONE
        // With a null or empty image URL, the content text becomes the cover; a null content also
        // lands here and sets null text. A content status of -100 then overwrites that text with
        // the fixed deleted label.
        if (data.content?.imgUrl.isNullOrEmpty()) {
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCoverText).visibility = View.VISIBLE
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCoverText).text =
                data.content?.content
            if (data.content?.status == -100) {
                itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCoverText).text = "已删除"
            }
        } else {
            // With an image URL and content status -100, a bundled image replaces the cover:
            // categories 4, 5 and 6 get icon_dynamic_notify_delete_video, and any other category
            // gets icon_dynamic_notify_delete. Any other status loads the URL with a placeholder.
            itemView.findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyCover).visibility = View.VISIBLE
            if (data.content?.status == -100) {
                if (data.content?.category == 4 || data.content?.category == 5 || data.content?.category == 6) {
                    itemView.findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyCover)
                        .setImageResource(R.mipmap.icon_dynamic_notify_delete_video)
                } else {
                    itemView.findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyCover)
                        .setImageResource(R.mipmap.icon_dynamic_notify_delete)
                }
            } else {
                ImageUtils.loadImageWithPlaceholder(
                    itemView.context,
                    itemView.findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyCover),
                    UrlUtils.resolveImageUrl(data.content?.imgUrl),
                    R.mipmap.icon_audio_play_default_new
                )
            }
        }

        //        互动
        itemView.findViewById<LinearLayout>(MutterR.id.lyItemInteraction).visibility = View.VISIBLE
        // The chat buttons never show for this kind; the comment and like entries are made visible
        // below.
        itemView.findViewById<TextView>(MutterR.id.tvItemInteractionChatThanks).visibility = View.GONE
        itemView.findViewById<TextView>(MutterR.id.tvItemInteractionChat).visibility = View.GONE
        itemView.findViewById<LinearLayout>(MutterR.id.lyItemInteractionLick).visibility = View.GONE

        // The comment entry shows the signed-in user's avatar, not the notifier's; the session
        // user may be null, and the same default oval resource as the header avatar is passed.
        ImageUtils.loadImageSized(
            itemView.context, itemView.findViewById<RoundImageView>(MutterR.id.ivItemInteractionComment),
            UrlUtils.resolveImageUrl(UserSessionManager.getInstance().user?.avatar),
            R.mipmap.ic_pic_default_oval
        )

        itemView.findViewById<LinearLayout>(MutterR.id.lyItemInteractionComment).visibility = View.VISIBLE
        // The click lambda captures this bind's data and hands it to onDynamicNotifyCommentClick.
        ViewClickUtils.throttleClick(itemView.findViewById<LinearLayout>(MutterR.id.lyItemInteractionComment)) {
            onDynamicNotifyCommentClick(data)
        }
        itemView.findViewById<LinearLayout>(MutterR.id.lyItemInteractionLick).visibility = View.VISIBLE
        if (data.like == 1) {
            // For a liked item the Lottie view sits on its last frame. The isAnimating check stops
            // a rebind from jumping ahead while a tap's play animation runs. ivPraise is hidden
            // but still gets the liked image.
            if (!itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).isAnimating()) {
                itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).setProgress(1f)
            }
            itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.GONE
            itemView.findViewById<ImageView>(MutterR.id.ivPraise)
                .setImageResource(R.mipmap.icon_dynamic_praise_ed)
            itemView.findViewById<TextView>(MutterR.id.tvItemInteractionLick).text = "已赞"
        } else {
            // For an unliked item the static icon shows, and the Lottie view is reset to frame 0
            // and hidden, so a later like plays from the start.
            itemView.findViewById<ImageView>(MutterR.id.ivPraise)
                .setImageResource(R.mipmap.icon_dynamic_praise_new)
            itemView.findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.VISIBLE
            itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).setProgress(0f)
            itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.GONE
            itemView.findViewById<TextView>(MutterR.id.tvItemInteractionLick).text = "赞"
        }
        // This runs after the description was set to data.message above. A comment with status
        // -100 clears that text and shows the fixed notice; otherwise the notice is hidden and the
        // message stays.
        if (data.comment != null && data.comment?.status == -100) {
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyDes).text = ""
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCommentDelete).text =
                "评论已被删除"
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCommentDelete).setVisible()
        } else {
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCommentDelete).setGone()
        }
        // The like handler is registered with an interval argument of 500. It runs the guards,
        // then toggles the like.
        ViewClickUtils.throttleClickWithInterval(
            itemView.findViewById<LinearLayout>(MutterR.id.lyItemInteractionLick),
            {
                // Each guard shows a toast and returns before any view or data change, so a
                // blocked tap leaves data.like as it was.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showShortRes(R.string.no_network)
                    return@throttleClickWithInterval
                }
                //作品是否被删除
                if (data.content != null && data.content?.status == -100) {
                    ToastUtils.showShortText("该作品已删除")
                    return@throttleClickWithInterval
                }
                //评论是否被删除
                if (data.comment != null && data.comment?.status == -100) {
                    ToastUtils.showShortText("该评论已删除")
                    return@throttleClickWithInterval
                }
                // type is chosen from the state before the tap. With like 0, type stays 1, like
                // becomes 1 and the animation plays. With like 1, type becomes 2, like becomes 0
                // and the static icon returns.
                var type = 1
                if (data.like == 1) {
                    type = 2
                    itemView.findViewById<TextView>(MutterR.id.tvItemInteractionLick).text = "赞"
                    itemView.findViewById<ImageView>(MutterR.id.ivPraise)
                        .setImageResource(R.mipmap.icon_dynamic_praise_new)
                    itemView.findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.VISIBLE
                    itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).setProgress(0f)
                    itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.GONE
                    // data.like is changed on the shared item itself, so the callback and any
                    // later bind of this item see the toggled value.
                    data.like = 0
                } else {
                    itemView.findViewById<ImageView>(MutterR.id.ivPraise)
                        .setImageResource(R.mipmap.icon_dynamic_praise_ed)
                    itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.GONE
                    itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).playAnimation()
                    itemView.findViewById<TextView>(MutterR.id.tvItemInteractionLick).text = "已赞"
                    data.like = 1
                }
                // The callback gets the item already holding its new like value, together with
                // type: 1 after a like, 2 after an unlike.
                onDynamicNotifyLikeClick(data, type)
            },
            500
        )
        // This must stay last: anonymityStatus 1 hides the interaction row and fans tag even
        // though they were made visible above.
        if (data.anonymityStatus == 1) {
            itemView.findViewById<LinearLayout>(MutterR.id.lyItemInteraction).visibility = View.GONE
            itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        }
    }

}
