/*
 * Shows confession-wall posts. Each row has the sender's and recipient's avatars with gender
 * headgear, a label that depends on category and anonymity, the content, the time and a like
 * toggle. Row backgrounds are handled in the attach and detach callbacks, not during binding.
 * Avatar taps, likes and reports go to the constructor callbacks. On the viewer's own post, the
 * more button opens a list dialog, then a confirm dialog, then deleteContent, whose success posts
 * a DynamicDeleteEvent. Like state is written back onto the bean, so later rebinds show it.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.ListDialog
import com.jalvetor.mutter.databinding.ItemConfessionListBinding
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.dynamic.activity.DynamicDetailActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.VibratorHelper
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * 告白墙列表适配器
 */
class ConfessionListAdapter(
    private val clickUser: (userId: Int, dynamicBean: DynamicInfoBean) -> Unit,
    private val praise: (dynamicId: Int, userId: Int, category: Int, isLike: Int) -> Unit,
    private val report: (bean: DynamicInfoBean) -> Unit
) : BaseQuickAdapter<DynamicInfoBean, ConfessionListAdapter.BaseViewHolder>() {

    /**
     * The background is loaded on attach, so an SVGA background starts each time its row comes on
     * screen; a ".svga" suffix on the URL chooses animation playback over a static image load.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The bean is looked up again by layoutPosition; if it is null, or the holder is another
        // type, nothing is loaded.
        val item = getItem(holder.layoutPosition)
        if (holder is BaseViewHolder && item != null) {

            if (item.getGaoBaiWallBgUrl().endsWith(".svga")) {
                SvgaUtils.playUrlSvga(holder.binding.wallBackground,UrlUtils.resolveImageUrl(item.getGaoBaiWallBgUrl()))
            } else {
                ImageUtils.loadDefaultImage(context, holder.binding.wallBackground, UrlUtils.resolveImageUrl(item.getGaoBaiWallBgUrl()))
            }
        }
    }

    /**
     * Uses the same suffix check as the attach callback and stops only SVGA backgrounds, so rows
     * that leave the screen stop animating.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val item = getItem(holder.layoutPosition)
        if (holder is BaseViewHolder && item != null) {
            if (item.getGaoBaiWallBgUrl().endsWith(".svga")) {
                holder.binding.wallBackground.stopAnimation()
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        bean: DynamicInfoBean?
    ) {
        // Inside run the bean is the receiver, so content, userInfo, toUserInfo and isLiked below
        // are its own members; a null bean leaves the row as it was last bound.
        bean?.run {

            ImageUtils.loadImageSized(
                context,
                holder.binding.toUserAvatar,
                UrlUtils.resolveImageUrl(toUserInfo.avatar),
                R.mipmap.ic_pic_default_oval
            )

            ImageUtils.loadImageSized(
                context,
                holder.binding.userAvatar,
                UrlUtils.resolveImageUrl(userInfo.avatar),
                R.mipmap.ic_pic_default_oval
            )

            // When sender and recipient are the same user, the second avatar and its headgear are
            // hidden, and the title names the recipient as 自己.
            if (userInfo.uid == toUserInfo.uid) {
                holder.binding.otherAvatar.visibility = View.GONE
                holder.binding.ivOtherHeadgear.visibility = View.GONE
            } else {
                holder.binding.otherAvatar.visibility = View.VISIBLE
                ImageUtils.loadImageSized(
                    context,
                    holder.binding.otherAvatar,
                    UrlUtils.resolveImageUrl(toUserInfo.avatar),
                    R.mipmap.ic_pic_default_oval
                )
                bindHeadgear(this, toUserInfo, holder.binding.ivOtherHeadgear)
            }
            // Anonymous posts hide only the sender's headgear; the sender's avatar and name are
            // still bound from userInfo.
            if (content.anonymityStatus == 1) {
                holder.binding.ivMyHeadgear.visibility = View.GONE
            } else {
                bindHeadgear(this, userInfo, holder.binding.ivMyHeadgear)
            }

            holder.binding.userNameText.text = userInfo.userName
            val toUserName =  if (userInfo.uid == toUserInfo.uid) "自己" else toUserInfo.userName
            // Category 7 gives one of two labels depending on anonymity, and any other category
            // gets the third; e.g. category 7 with anonymityStatus 1 gives 偷偷告白.
            val confessionLabel = if (content.category == 7) {
                if (content.anonymityStatus == 1) "偷偷告白" else "告白"
            }else {
                "深情告白"
            }
            // Only the label sits inside the font tag, so Html.fromHtml colors the label and
            // leaves the recipient name plain.
            holder.binding.titleText.text =
                Html.fromHtml("${"<font color=\"#FF37AA\">$confessionLabel</font>"} $toUserName")
            holder.binding.contentText.text = confessionContent
            holder.binding.timeText.text = DateUtils2.formatChatTime(content.createTime, true)
            // Unless isAnimating is true, progress jumps to 1f, so a rebound liked row shows the last
            // frame without replaying the animation.
            if (isLiked) {
                if (!holder.binding.praiseAnimation.isAnimating) {
                    holder.binding.praiseAnimation.progress = 1f
                }
                holder.binding.praiseAnimation.visibility = View.VISIBLE
                holder.binding.praiseIcon.visibility = View.INVISIBLE
                holder.binding.praiseIcon.setImageResource(R.mipmap.icon_dynamic_praise_ed1)
            } else {
                holder.binding.praiseIcon.setImageResource(R.mipmap.icon_dynamic_praise_new1)
                holder.binding.praiseIcon.visibility = View.VISIBLE
                holder.binding.praiseAnimation.progress = 0f
                holder.binding.praiseAnimation.visibility = View.INVISIBLE
            }
            holder.binding.likeCountText.text = NumberFormatter2.formatLikeCount(content.likeCount)

            // An anonymous sender's profile opens only for that sender; any other viewer gets a
            // toast, and clickUser is not called.
            holder.binding.userAvatar.throttleClick {
                if (content.anonymityStatus == 1 && userInfo.uid != UserSessionManager.getInstance().uid) {
                    ToastUtils.showShortFormatted("对方是匿名不可查看")
                } else {
                    clickUser(userInfo.uid, bean)
                }
            }
            holder.binding.otherAvatar.throttleClick {
                clickUser(toUserInfo.uid, bean)
            }
            // Both the animation and the icon listen for taps, because isLiked decides which one
            // of them is visible.
            ViewClickUtils.throttleTwoClicks(holder.binding.praiseAnimation, holder.binding.praiseIcon) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showShortRes(R.string.no_network)
                    return@throttleTwoClicks
                }
                // The views, count and isLiked change before praise is called, so the UI does not
                // wait for the server; e.g. likeCount 5 becomes 4 on unlike or 6 on like, and an
                // unlike at 0 is clamped back to 0.
                var likeCount = content.likeCount
                if (isLiked) {
                    holder.binding.praiseIcon.setImageResource(R.mipmap.icon_dynamic_praise_new1)
                    holder.binding.praiseIcon.visibility = View.VISIBLE
                    holder.binding.praiseAnimation.progress = 0f
                    holder.binding.praiseAnimation.visibility = View.INVISIBLE
                    isLiked = false
                    content.likeCount = --likeCount
                    if (content.likeCount < 0) {
                        content.likeCount = 0
                    }
                    ContentReporter.trackContentLike(false, bean, "告白墙")
                } else {
                    content.likeCount = ++likeCount
                    holder.binding.praiseAnimation.visibility = View.VISIBLE
                    holder.binding.praiseIcon.visibility = View.INVISIBLE
                    holder.binding.praiseIcon.setImageResource(R.mipmap.icon_dynamic_praise_ed1)
                    holder.binding.praiseAnimation.playAnimation()
                    isLiked = true
                    ContentReporter.trackContentLike(true, bean, "告白墙")
                    VibratorHelper.getInstance().vibrate(100L)
                }
                holder.binding.likeCountText.text = NumberFormatter2.formatLikeCount(content.likeCount)
                // Receives the content id, the sender's uid, the fixed value 10, and 1 for like or
                // 2 for unlike, read from isLiked after it has been flipped.
                praise(
                    content.id,
                    userInfo?.uid ?: 0,
                    10,
                    if (isLiked) 1 else 2,
                )
            }
            holder.binding.moreButton.throttleClick {

                // The viewer's own posts offer deletion; posts by anyone else go to the report
                // callback.
                if (userInfo.uid == UserSessionManager.getInstance().uid) {
                    showDeleteDialog(context, bean)
                } else {
                    report(bean)
                }
            }

            // Tapping the row or the content text records a click and opens the detail screen,
            // both with the same source label.
            ViewClickUtils.throttleTwoClicks(holder.itemView, holder.binding.contentText) {
                ContentReporter.trackContentClick(bean, "告白墙")
                DynamicDetailActivity.start(context, bean, "告白墙")
            }
        }

    }

    /**
     * Builds a one-entry list dialog. Choosing that entry opens a confirm dialog, and only its
     * confirm listener calls deleteDynamic, passing that dialog along.
     */
    private fun showDeleteDialog(context: Context,bean: DynamicInfoBean) {
        val listString = ArrayList<ListDialog.ListItem>()
        listString.add(ListDialog.ListItem(
            AppUtils.getString2(com.jalvetor.coolcp.R.string.delete_s),
            11,
            com.jalvetor.coolcp.R.color.color_e03520
        ))
        val listDialog = ListDialog(
            context,
            AppUtils.getString2(com.jalvetor.coolcp.R.string.cancel_s),
            listString,
            object : ListDialog.ItemClickListener {
                override fun onCancel() {

                }

                override fun onItemClick(item: ListDialog.ListItem, position: Int) {
                    val confirmDialog = ConfirmDialog(context)
                    confirmDialog.setTitle(AppUtils.getString2(com.jalvetor.coolcp.R.string.dynamic_confirm_delete))
                    confirmDialog.setOnConfirmListener { it ->
                        deleteDynamic(bean, it)
                    }.show()
                }
            }
        )

        listDialog.show()
    }

    // 删除动态
    private fun deleteDynamic(dynamicInfo: DynamicInfoBean, confirmDialog: ConfirmDialog?) {
        // A missing content falls back to id 0, and that id is still sent to deleteContent.
        val id:Int = dynamicInfo.content?.id ?: 0
        ServiceApi.deleteContent(id, object : ApiObserver<Any?>() {
            override fun onError(e: ApiException?) {
                // The server's extra text is shown if present; otherwise the failed-request string
                // is formatted with the error code, or 0 when there is none.
                val errorMsg = e?.extra ?: AppUtils.getString2(com.jalvetor.coolcp.R.string.request_failed_s).format(e?.code ?: 0)
                ToastUtils.showShortFormatted(errorMsg)
            }

            override fun onSuccess(data: Any?) {
                ToastUtils.showShortFormatted("删除成功")
                // Audio is released only if the player holds this content id, but all videos are
                // released either way. No row is removed here; listeners of the posted event
                // receive the deletion.
                if (DynamicAudioPlayer.getInstance().matchesContentId(id)) {
                    DynamicAudioPlayer.getInstance().release()
                }
                Jzvd.releaseAllVideos()
                EventBus.getDefault().post(DynamicDeleteEvent(id))
                ContentReporter.trackStatusChange(dynamicInfo)
            }
        })
    }

    private fun bindHeadgear(
        dynamic: DynamicInfoBean,
        user: User,
        headgearView: ImageView
    ) {
        // Sex 1 and 2 choose the man or woman headgear URL from the post; any other value hides
        // the view, so a recycled row does not keep an old image.
        when (user.sex) {
            1 -> {
                headgearView.visibility = View.VISIBLE
                ImageUtils.loadDefaultImage(context, headgearView, UrlUtils.resolveImageUrl(dynamic.gaoBaiManHeadUrl))
            }

            2 -> {
                headgearView.visibility = View.VISIBLE
                ImageUtils.loadDefaultImage(context, headgearView, UrlUtils.resolveImageUrl(dynamic.gaoBaiWomanHeadUrl))
            }

            else -> {
                headgearView.visibility = View.GONE
            }
        }
    }


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return BaseViewHolder(parent)
    }

    class BaseViewHolder(
        parent: ViewGroup,
        val binding: ItemConfessionListBinding =
            ItemConfessionListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

}
