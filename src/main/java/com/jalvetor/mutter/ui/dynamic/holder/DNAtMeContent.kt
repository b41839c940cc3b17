/*
 * Binds one "@ me" dynamic notification into a recycled list row. It fills in the sender's avatar
 * and name, the message, a preview of the referenced content and a read or unread icon, and draws
 * a comment shortcut and a like toggle. Each optional view is first reset and then shown only when
 * its condition holds, so no state from a previously bound item survives. Clicks go back through
 * the two constructor callbacks. The like handler updates the row's views and the item's like
 * field before it invokes its callback. The anonymity check runs last and overrides the
 * interaction views shown earlier.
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
 * The comment callback receives the bound item unchanged. The like callback receives the same item
 * object after its like field has already been flipped, together with the action status.
 */
class DNAtMeContent(
    itemView: View,
    private var onDynamicNotifyCommentClick: ((DynamicNotifyInfo) -> Unit),
    private var onDynamicNotifyLikeClick: ((DynamicNotifyInfo, Int) -> Unit) // 1:赞，2:取消点赞
) : RecyclerView.ViewHolder(itemView) {

    /**
     * isFirst decides only whether the date header above the row is shown. Every other choice
     * comes from the fields of info.
     */
    fun bind(info: DynamicNotifyInfo, isFirst: Boolean) {
        // The header is hidden first so a recycled row that was first in an earlier binding does
        // not keep showing it.
        itemView.findViewById<TextView>(MutterR.id.tvDynamicNotifyTime).visibility = View.GONE
        if (isFirst) {
            itemView.findViewById<TextView>(MutterR.id.tvDynamicNotifyTime).visibility = View.VISIBLE
        }

        itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        // The fan tag appears only when replyUserInfo is non-null and toFriendStatus equals 1. A
        // null user leaves it hidden.
        info.replyUserInfo?.let { user ->
            if (user.toFriendStatus == 1) {
                itemView.findViewById<TextView>(MutterR.id.tvItemDynamicNotifyFansTag).visibility = View.VISIBLE
            }
        }

        // Only read == 1 counts as read. Any other value, including 0, gets the unread icon.
        if (info.read == 1) {
            itemView.findViewById<ImageView>(MutterR.id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_at_me_read)
        } else {
            itemView.findViewById<ImageView>(MutterR.id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_at_me_unread)
        }

        itemView.apply {
            // The same createTime feeds two texts: the header uses the smart date format, and the
            // row time below uses the hour-minute format.
            findViewById<TextView>(MutterR.id.tvDynamicNotifyTime).text = DateUtils2.formatSmartDate(info.createTime)
            val rivItemDynamicNotifyHeader = itemView.findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyHeader)
            // With a null replyUserInfo, a null avatar is passed on, and the oval default mipmap
            // serves as the placeholder image.
            ImageUtils.loadImageSized(
                context,
                rivItemDynamicNotifyHeader,
                UrlUtils.resolveImageUrl(info.replyUserInfo?.avatar),
                R.mipmap.ic_pic_default_oval
            )
            findViewById<TextView>(MutterR.id.tvItemDynamicNotifyNickname).text = info.replyUserInfo?.userName

            findViewById<TextView>(MutterR.id.tvItemDynamicNotifyDes).text = info.message
            findViewById<TextView>(MutterR.id.tvItemDynamicNotifyTime).text =
                DateUtils2.formatDate(info.createTime, DateUtils2.getHourMinuteFormat())

            // The cover image, cover text and barrage icon all start hidden. The barrage icon is
            // never shown again in this method.
            findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyCover).visibility = View.GONE
            findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCoverText).visibility = View.GONE
            findViewById<ImageView>(MutterR.id.iv_itemDynamicNotifyBarrage).visibility = View.GONE
            // A non-empty imgUrl selects the image preview. A null content or an empty URL falls
            // through to the text preview.
            if (!info.content?.imgUrl.isNullOrEmpty()) {
                findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyCover).visibility = View.VISIBLE
                val rivItemDynamicNotifyCover = findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyCover)
                // A status of -100 marks the content as deleted, and a local icon replaces the
                // network load. Categories 4, 5 and 6 get the delete_video icon; every other
                // category gets the plain delete icon.
                if (info.content?.status == -100) {
                    if (info.content?.category == 4 || info.content?.category == 5 || info.content?.category == 6) {
                        itemView.findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyCover)
                            .setImageResource(R.mipmap.icon_dynamic_notify_delete_video)
                    } else {
                        itemView.findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyCover)
                            .setImageResource(R.mipmap.icon_dynamic_notify_delete)
                    }
                } else {
                    ImageUtils.loadImageWithPlaceholder(
                        context,
                        rivItemDynamicNotifyCover,
                        UrlUtils.resolveImageUrl(info.content?.imgUrl),
                        R.mipmap.icon_audio_play_default_new
                    )
                }
            } else {
                // The text preview first shows the content text, then is overwritten with the
                // deleted label when the status is -100. For example, a status of -100 with any
                // text shows "已删除".
                findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCoverText).visibility = View.VISIBLE
                findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCoverText).text = info.content?.content
                if (info.content?.status == -100) {
                    findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCoverText).text = "已删除"
                }
            }

            // The bar is shown here but may be hidden again by the anonymity check at the end of
            // this method.
            findViewById<LinearLayout>(MutterR.id.lyItemInteraction).visibility = View.VISIBLE

            // 聊天同款
            findViewById<TextView>(MutterR.id.tvItemInteractionChatThanks).visibility = View.GONE
            findViewById<TextView>(MutterR.id.tvItemInteractionChat).visibility = View.GONE

            // 点赞
            findViewById<LinearLayout>(MutterR.id.lyItemInteractionLick).visibility = View.GONE

            // 评论
            findViewById<LinearLayout>(MutterR.id.lyItemInteractionComment).visibility = View.VISIBLE
            val ivItemInteractionComment =
                itemView.findViewById<RoundImageView>(MutterR.id.ivItemInteractionComment)
            // The comment shortcut shows the avatar of the currently signed-in session user, not
            // the sender. If there is no user, a null avatar is passed along with the oval
            // placeholder.
            val managerUser = UserSessionManager.getInstance()
            val user = managerUser.user
            ImageUtils.loadImageSized(
                context,
                ivItemInteractionComment,
                UrlUtils.resolveImageUrl(user?.avatar),
                R.mipmap.ic_pic_default_oval
            )
            // A tap, throttled, hands the bound info to the comment callback.
            ViewClickUtils.throttleClick(findViewById<LinearLayout>(MutterR.id.lyItemInteractionComment)) {
                onDynamicNotifyCommentClick.invoke(info)
            }

            itemView.findViewById<LinearLayout>(MutterR.id.lyItemInteractionLick).visibility = View.VISIBLE
            // If the Lottie view is still playing, for example right after a tap, its progress is
            // left alone so the animation is not cut off. Otherwise it jumps to the final frame,
            // 1f.
            if (info.like == 1) {
                if (!itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).isAnimating) {
                    itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).progress = 1f
                }
                itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.GONE
                itemView.findViewById<ImageView>(MutterR.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_ed)
                itemView.findViewById<TextView>(MutterR.id.tvItemInteractionLick).text = "已赞"
            } else {
                itemView.findViewById<ImageView>(MutterR.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_new)
                itemView.findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.VISIBLE
                itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).progress = 0f
                itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.GONE
                itemView.findViewById<TextView>(MutterR.id.tvItemInteractionLick).text = "赞"
            }
            // isEnableAction becomes true only when the comment's status is -100. In that case the
            // message is cleared and the deleted-comment label is shown.
            var isEnableAction = false
            if (info.comment?.status == -100) {
                isEnableAction = true
            }
            if (isEnableAction) {
                findViewById<TextView>(MutterR.id.tvItemDynamicNotifyDes).text = ""
                findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCommentDelete).text = "@我 评论被删除"
                findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCommentDelete).setVisible()
            } else {
                findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCommentDelete).setGone()
            }

            // Taps are throttled to a 500 interval. The three guards run in order (no network,
            // deleted content, deleted comment), and each shows a toast and returns before any
            // state changes.
            ViewClickUtils.throttleClickWithInterval(findViewById<LinearLayout>(MutterR.id.lyItemInteractionLick), {
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showShortRes(R.string.no_network)
                    return@throttleClickWithInterval
                }
                if (info.content?.status == -100) {
                    ToastUtils.showShortFormatted("该作品已删除")
                    return@throttleClickWithInterval
                }
                if (info.comment?.status == -100) {
                    ToastUtils.showShortFormatted("该评论已删除")
                    return@throttleClickWithInterval
                }
                // With like == 1, status becomes 2, the views switch to unliked and like is set to
                // 0. With any other value, status becomes 1, the animation plays and like is set
                // to 1. Either way, the callback then receives the already-updated item.
                var status = 1
                if (info.like == 1) {
                    status = 2
                    itemView.findViewById<TextView>(MutterR.id.tvItemInteractionLick).text = "赞"
                    itemView.findViewById<ImageView>(MutterR.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_new)
                    itemView.findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.VISIBLE
                    itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).progress = 0f
                    itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.GONE
                    info.like = 0
                } else {
                    itemView.findViewById<TextView>(MutterR.id.tvItemInteractionLick).text = "已赞"
                    itemView.findViewById<ImageView>(MutterR.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_ed)
                    itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.GONE
                    itemView.findViewById<LottieAnimationView>(MutterR.id.laPraise).playAnimation()
                    info.like = 1
                }
                onDynamicNotifyLikeClick.invoke(info, status)
            }, 500)
            // This check runs after everything else so it wins. It hides the interaction bar and
            // the fan tag for anonymous items, even though their click handlers were attached
            // above.
            if (info.anonymityStatus == 1) {
                findViewById<LinearLayout>(MutterR.id.lyItemInteraction).visibility = View.GONE
                findViewById<TextView>(MutterR.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
            }
        }

    }
}
