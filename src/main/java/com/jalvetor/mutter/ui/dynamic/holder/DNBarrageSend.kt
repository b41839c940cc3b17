/*
 * Fills a RecyclerView row with one barrage notification from DynamicNotifyInfo, using the
 * ic_dn_barrage read and unread icons. Because rows are reused, bind resets each optional view to
 * hidden or default before turning on the ones this item needs. Thanks, chat and like taps are
 * handed to the constructor callbacks; the like tap first updates the praise views and info.like
 * in place, then passes the item and an action code. Anonymous items have their interaction bar
 * and fans tag hidden by a final check.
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
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.view.RoundImageView

/**
 * 弹幕通知条目
 */
class DNBarrageSend(
    itemView: View,
    private val onChatThanksClick: (DynamicNotifyInfo) -> Unit,
    private val onChatClick: (DynamicNotifyInfo) -> Unit,
    private val onLikeClick: (DynamicNotifyInfo, Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * with(itemView) makes every lookup below local to this row. The header date from
     * formatSmartDate is visible only for the row marked isLastRead.
     */
    fun bind(info: DynamicNotifyInfo, isLastRead: Boolean) = with(itemView) {
        findViewById<TextView>(MutterR.id.tvDynamicNotifyTime).visibility = View.GONE
        if (isLastRead) {
            findViewById<TextView>(MutterR.id.tvDynamicNotifyTime).visibility = View.VISIBLE
        }
        //粉丝标签
        findViewById<TextView>(MutterR.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        // Requires both a non-null replyUserInfo and toFriendStatus equal to 1; the tag may still
        // be hidden later for anonymous items.
        if (info.replyUserInfo != null && info.replyUserInfo?.toFriendStatus == 1) {
            findViewById<TextView>(MutterR.id.tvItemDynamicNotifyFansTag).visibility = View.VISIBLE

        }
        // Only read == 1 gets the read icon; 0 or any other value shows unread.
        if (info.read == 1) {
            findViewById<ImageView>(MutterR.id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_barrage_read)
        } else {
            findViewById<ImageView>(MutterR.id.ivItemDynamicNotifyTip).setImageResource(R.mipmap.ic_dn_barrage_unread)
        }
        findViewById<TextView>(MutterR.id.tvDynamicNotifyTime).text =
            DateUtils2.formatSmartDate(info.createTime)
        //头像
        val head = findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyHeader)
        // The avatar URL is resolved from replyUserInfo, which can be null here;
        // ic_pic_default_oval goes to the loader as its default image argument.
        ImageUtils.loadImageSized(context, head, UrlUtils.resolveImageUrl(info.replyUserInfo?.avatar), R.mipmap.ic_pic_default_oval)
        //昵称
        findViewById<TextView>(MutterR.id.tvItemDynamicNotifyNickname).text = info.replyUserInfo?.userName
        //评论内容
        if (info.comment != null && info.comment?.status == -100) {
            findViewById<TextView>(MutterR.id.tvItemDynamicNotifyDes).text = ""
            //删除
            findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCommentDelete).text = AppUtils.getString2(R.string.dynamic_notify_dm_delete_des)
            findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCommentDelete).setVisible()
        } else {
            // Normal path hides the delete notice left by a reused row and shows info.message.
            findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCommentDelete).setGone()
            findViewById<TextView>(MutterR.id.tvItemDynamicNotifyDes).text = info.message
        }
        //弹幕时间
        findViewById<TextView>(MutterR.id.tvItemDynamicNotifyTime).text = DateUtils2.formatDate(info.createTime, DateUtils2.getHourMinuteFormat())
        //封面
        findViewById<RoundImageView>(MutterR.id.rivItemDynamicNotifyCover).visibility = View.GONE
        findViewById<TextView>(MutterR.id.tvItemDynamicNotifyCoverText).visibility = View.GONE
        // No cover for barrage rows: both cover views are hidden and the barrage icon shown on
        // each bind.
        findViewById<ImageView>(MutterR.id.iv_itemDynamicNotifyBarrage).visibility = View.VISIBLE
        //互动按钮
        findViewById<LinearLayout>(MutterR.id.lyItemInteraction).visibility = View.VISIBLE
        findViewById<TextView>(MutterR.id.tvItemInteractionChatThanks).visibility = View.GONE
        findViewById<TextView>(MutterR.id.tvItemInteractionChat).visibility = View.GONE
        //评论
        findViewById<LinearLayout>(MutterR.id.lyItemInteractionComment).visibility = View.GONE
        //点赞
        findViewById<LinearLayout>(MutterR.id.lyItemInteractionLick).visibility = View.GONE
        // Exactly one chat button ends up visible: thanks when oneClickSend is 0, chat for any
        // other value such as 1. Each bind's listener captures the info passed to that bind.
        if (info.oneClickSend == 0) {
            findViewById<TextView>(MutterR.id.tvItemInteractionChatThanks).visibility = View.VISIBLE
            ViewClickUtils.throttleClick(findViewById<TextView>(MutterR.id.tvItemInteractionChatThanks)) { view ->
                onChatThanksClick.invoke(info)
            }
        } else {
            findViewById<TextView>(MutterR.id.tvItemInteractionChat).visibility = View.VISIBLE
            ViewClickUtils.throttleClick(findViewById<TextView>(MutterR.id.tvItemInteractionChat)) { view ->
                onChatClick.invoke(info)
            }
        }
        // 耳机
        findViewById<TextView>(MutterR.id.tv_time_point).visibility = View.GONE
        findViewById<ImageView>(MutterR.id.ivHeadsetType).visibility = View.GONE
        // headsetType above 0, for example 1, reveals both the time point and the headset icon; a
        // comment-less item keeps both hidden.
        if (info.comment != null && info.comment?.headsetType!! > 0) {
            findViewById<TextView>(MutterR.id.tv_time_point).visibility = View.VISIBLE
            findViewById<ImageView>(MutterR.id.ivHeadsetType).visibility = View.VISIBLE
        }
        // The like area was hidden above and is reopened here for every item.
        findViewById<LinearLayout>(MutterR.id.lyItemInteractionLick).visibility = View.VISIBLE
        if (info.like == 1) {
            // When the Lottie view is mid-animation from a tap, its progress is left alone;
            // otherwise it is set to 1f to show the liked end frame at once.
            if (!findViewById<LottieAnimationView>(MutterR.id.laPraise).isAnimating()) {
                findViewById<LottieAnimationView>(MutterR.id.laPraise).progress = 1f
            }
            findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.VISIBLE
            findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.GONE
            findViewById<ImageView>(MutterR.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_ed)
            findViewById<TextView>(MutterR.id.tvItemInteractionLick).text = "已赞"
        } else {
            findViewById<ImageView>(MutterR.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_new)
            findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(MutterR.id.laPraise).progress = 0f
            findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.GONE
            findViewById<TextView>(MutterR.id.tvItemInteractionLick).text = "赞"
        }
        // Throttled with an interval of 500. With no network, a toast is shown and nothing
        // changes.
        ViewClickUtils.throttleClickWithInterval(findViewById<LinearLayout>(MutterR.id.lyItemInteractionLick), {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showShortRes(R.string.no_network)
                return@throttleClickWithInterval
            }
            // 1 means like; the unlike branch sets 2 before onLikeClick receives it.
            var doing = 1
            // A content status of -100 stops the tap with a toast, before any view or info.like
            // changes.
            if (info.content?.status == -100) {
                ToastUtils.showShortFormatted("该作品已删除")
                return@throttleClickWithInterval
            }
            if (info.like == 1) {
                findViewById<TextView>(MutterR.id.tvItemInteractionLick).text = "赞"
                findViewById<ImageView>(MutterR.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_new)
                findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(MutterR.id.laPraise).progress = 0f
                findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.GONE
                // Updating info.like here means a rebind of this item matches what the user just
                // saw.
                info.like = 0
                doing = 2
            } else {
                findViewById<TextView>(MutterR.id.tvItemInteractionLick).text = "已赞"
                findViewById<ImageView>(MutterR.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_ed)
                findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.VISIBLE
                findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.GONE
                // playAnimation runs only on the like path; while it runs, bind leaves its
                // progress as is.
                findViewById<LottieAnimationView>(MutterR.id.laPraise).playAnimation()
                info.like = 1
            }
            onLikeClick.invoke(info, doing)
        }, 500)
        // Last step, so anonymity wins over the visibility chosen for the interaction bar and fans
        // tag above.
        if (info.anonymityStatus == 1) { //匿名隐藏
            findViewById<LinearLayout>(MutterR.id.lyItemInteraction).visibility = View.GONE
            findViewById<TextView>(MutterR.id.tvItemDynamicNotifyFansTag).visibility = View.GONE
        }
    }

}
