/*
 * Turns one feed entry (a video, an audio work or a sing-template work) into a RecyclerView row
 * and wires up everything a user can tap in it. create inflates the row layout and builds the
 * holder. The owner then sets activity and recyclerView and calls bind for each DynamicInfoBean.
 * bind resets every reused view, fills in the counts, text, author, room tag, player source and
 * barrage guide, and routes taps to private handler methods. The like handlers change isLiked and
 * likeCount on the bean directly and redraw the counters in place, so the bean and the row stay in
 * step. VideoPlayerListener reacts to player callbacks: it reveals the barrage entry, records
 * progress and retries a failed video on another player core. DeleteConfirmListener runs the
 * two-step delete that ends in a DynamicDeleteEvent.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.audioroom.rtc.entity.KTVLyric
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.base.glide.BlurTransformation
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.ListDialog
import com.jalvetor.mutter.common.videoplay.JZMediaExo
import com.jalvetor.mutter.common.videoplay.JZMediaIjk
import com.jalvetor.mutter.common.videoplay.JZMediaSystemAttachBg
import com.jalvetor.mutter.common.videoplay.setAttachBgUrl
import com.jalvetor.mutter.common.videoplay.JZMediaZg
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer
import com.jalvetor.mutter.common.videoplay.VideoPlayState
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemVideoTagsLayoutBinding
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.ThrottledStateReporter
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.dialog.DynamicGiftDialog
import com.jalvetor.mutter.ui.dynamic.dialog.share.DynamicShareDialog
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.dynamic.helper.BarrageRecordHelper
import com.jalvetor.mutter.ui.dynamic.helper.ContentExposureTracker
import com.jalvetor.mutter.ui.dynamic.helper.RunningTimeTracker
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageManager
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.dialog.BarrageCommentDialog
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ClanBadgeUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.TextSpanUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.utils.VibratorHelper
import com.jalvetor.mutter.view.GenderDynamicView
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.view.span.ClickableSpanTouchListener
import com.jalvetor.mutter.view.dm.model.DanmuItem
import com.google.android.flexbox.FlexboxLayout
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * 视频类型动态Cell
 */
class DynamicVideoHolder private constructor(
    view: View,
    private val lastReadEnabled: Boolean,
    doubleTapListener: ((Int, Int) -> Unit)?,
    source: String?
) : RecyclerView.ViewHolder(view) {

    //  以下字段用于与外部组件交互
    var activity: AppCompatActivity? = null
    /**
     * activity and recyclerView should be assigned before bind. The gift and share dialogs do
     * nothing while activity is null, and BarrageRecordHelper receives both.
     */
    var recyclerView: RecyclerView? = null

    /**
     * VideoPlayerListener.onDoubleTap calls this with the tap coordinates after its optional like.
     * It runs even when the bean was already liked, but not when the network check fails. The
     * private setter means only the constructor supplies it.
     */
    var doubleTapListener: ((Int, Int) -> Unit)? = doubleTapListener
        private set

    /**
     * 作品来源
     */
    var source: String? = source
        /**
         * Forwarded to analytics, the gift and share dialogs, the clan URL, BarrageRecordHelper
         * and BarrageCommentDialog. VideoPlayerListener.onPlaying reads it with !!, so it must be
         * non-null for any row whose player starts.
         */
        private set

    // 播放进度缓存
    var playbackPosition: Long = 0

    private var autoPlay = false

    /**
     * 作品是否已展开（用于判断长文本是否展开）
     */
    var isExpanded = false
        /**
         * The topic ClickableSpan built in bind reads this and opens the topic page only while it
         * is false. The private setter means outside code can read it but not change it.
         */
        private set

    /**
     * 设置自动播放标记
     */
    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /**
     * 更新弹幕数量显示（>999显示999+，>0显示真实数字，0显示“互动”）
     */
    fun updateBarrageCount(count: Int) {
        // Chooses the label for the zero-state view. For example, 1500 gives "999+", 42 gives "42"
        // and 0 gives "互动". The visibility rules below show tv_barrage2 only when the count is 0,
        // so only the "互动" label is ever on screen.
        val formatText = if (count > 999) {
            // >999 显示 999+
            "999+"
        } else if (count > 0) {
            // >0 显示真实数字
            count.toString()
        } else {
            // 0 显示 互动
            "互动"
        }
        // tv_barrage always gets the compact formatter's text. It is hidden only when the count is
        // exactly 0, so a negative count still shows it.
        itemView.findViewById<TextView>(MutterR.id.tv_barrage).text = NumberFormatter2.formatCompactCount(count)
        itemView.findViewById<TextView>(MutterR.id.tv_barrage2).text = formatText
        // The two views swap visibility rather than sharing one view. INVISIBLE keeps each view's
        // space, so the layout does not shift when a count reaches or leaves 0.
        itemView.findViewById<TextView>(MutterR.id.tv_barrage).visibility = if (count == 0) View.INVISIBLE else View.VISIBLE
        itemView.findViewById<TextView>(MutterR.id.tv_barrage2).visibility = if (count == 0) View.VISIBLE else View.INVISIBLE
    }

    // 更新礼物数量显示
    fun updateGiftCount(count: Long) {
        // Both gift views get the same text. For zero this method writes "礼物", while bind writes
        // "送礼" for the same case, so the zero label depends on which of the two ran last.
        val formatText = if (count > 0) {
            NumberFormatter2.formatCompactLongCount(count)
        } else {
            "礼物"
        }
        itemView.findViewById<TextView>(MutterR.id.tv_gift).text = formatText
        itemView.findViewById<TextView>(MutterR.id.tv_gift2).text = formatText
        // Only an exact 0L count shows tv_gift2. Any other value, negatives included, shows
        // tv_gift.
        itemView.findViewById<TextView>(MutterR.id.tv_gift).visibility = if (count == 0L) View.INVISIBLE else View.VISIBLE
        itemView.findViewById<TextView>(MutterR.id.tv_gift2).visibility = if (count == 0L) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 显示删除确认对话框（带二次确认）
     */
    private fun showDeleteDialog(context: Context, dynamicInfo: DynamicInfoBean) {
        // The list holds a single delete entry with item id 11L in red. DeleteConfirmListener does
        // not check which entry was tapped.
        val itemList = ArrayList<ListDialog.ListItem>().apply {
            add(
                ListDialog.ListItem(
                    AppUtils.getString(R.string.delete_s),
                    11L,
                    R.color.color_e03520
                )
            )
        }
        // A tap on the list entry only opens a second ConfirmDialog. The server delete runs only
        // after that second confirmation.
        val listener = DeleteConfirmListener(context, dynamicInfo)
        ListDialog(
            context,
            AppUtils.getString(R.string.cancel_s),
            itemList,
            listener
        ).show()
    }

    /**
     * 绑定头饰显示（若头饰为空需要隐藏掉）
     */
    private fun bindHeadgear(hatId: Int) {
        // Every branch sets the visibility explicitly, so a recycled row never keeps the previous
        // author's headgear.
        val v = itemView

        // Zero or negative means no headgear. bind passes 0 when userInfo is null, so that case
        // also hides the view.
        if (hatId <= 0) {
            // 头饰为空，隐藏头饰视图
            v.findViewById<ImageView>(MutterR.id.ivHeadgear).visibility = View.GONE
        } else {
            // The goods lookup uses the id as a string. If it returns null, the headgear is hidden
            // rather than left blank.
            val headgearGood = GoodsResourceManager.getInstance().findGoodsById(hatId.toString())

            if (headgearGood != null) {
                v.findViewById<ImageView>(MutterR.id.ivHeadgear).visibility = View.VISIBLE
                ImageUtils.loadDefaultImage(
                    v.context,
                    v.findViewById(MutterR.id.ivHeadgear),
                    UrlUtils.getFullUrl(headgearGood.icon)
                )
            } else {
                v.findViewById<ImageView>(MutterR.id.ivHeadgear).visibility = View.GONE
            }
        }
    }

    /**
     * 绑定作品数据
     */
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    fun bind(
        bean: DynamicInfoBean?,
        lastReadClick: (() -> Unit)?,
        clickUser: (uid: Int, bean: DynamicInfoBean?) -> Unit,
        praise: (worksId: Int, worksUserId: Int, sourceType: Int, type: Int) -> Unit,
        report: (bean: DynamicInfoBean) -> Unit,
        followUser: (bean: DynamicInfoBean?, position: Int) -> Unit,
        s: Int,
        showBarrageGuide: ((bean: DynamicInfoBean?, clBarrageGuide: View) -> Unit)?
    ) {
        // Returns before touching any view when the bean or its content is null. In that case the
        // row keeps whatever the previous bind drew.
        val contentBean = bean?.content ?: return

        val v = itemView

        // ivHot is hidden on every bind; no code path here shows it.
        v.findViewById<ImageView>(MutterR.id.ivHot).setVisibility(View.GONE)

        // 若是最后一次阅读，则显示【上次读到这里】
        if (lastReadEnabled && bean.lastRead) {
            // Shown only when the constructor enabled last-read marking and this bean is the
            // marked one. Otherwise it is set to GONE, so reused rows drop the marker.
            v.findViewById<ConstraintLayout>(MutterR.id.clLastRead).visibility = View.VISIBLE
            ViewClickUtils.setOnClick(v.findViewById<ConstraintLayout>(MutterR.id.clLastRead)) { view ->
                onLastReadClick(lastReadClick, view)
            }
        } else {
            v.findViewById<ConstraintLayout>(MutterR.id.clLastRead).visibility = View.GONE
        }

        // All three badges are reset first, and then at most one is shown, in priority order:
        // weekly score rank, daily score rank, song total rank, must-see list. For example,
        // weekRankScore 0 and dayRankScore 3 give "评分日榜第3名", which opens the daily page on tap.
        v.findViewById<TextView>(MutterR.id.tv_song_rank_num).visibility = View.GONE
        v.findViewById<TextView>(MutterR.id.tv_song_rank_week).visibility = View.GONE
        v.findViewById<TextView>(MutterR.id.tv_work_mark_nominate).visibility = View.GONE
        if (bean.weekRankScore > 0) {
            v.findViewById<TextView>(MutterR.id.tv_song_rank_week).visibility = View.VISIBLE
            v.findViewById<TextView>(MutterR.id.tv_song_rank_week).text =
                "评分周榜第" + bean.weekRankScore + "名"
            // The weekly badge opens the score-rank page with category=2 added. The daily badge
            // opens the same configured page without it.
            ViewClickUtils.setOnClick(v.findViewById<TextView>(MutterR.id.tv_song_rank_week)) { view ->
                onSongRankClick(v, view)
            }
        } else if (bean.dayRankScore > 0) {
            v.findViewById<TextView>(MutterR.id.tv_song_rank_week).visibility = View.VISIBLE
            v.findViewById<TextView>(MutterR.id.tv_song_rank_week).text =
                "评分日榜第" + bean.dayRankScore + "名"
            ViewClickUtils.setOnClick(v.findViewById<TextView>(MutterR.id.tv_song_rank_week)) { view ->
                onSongScoreClick(v, view)
            }
        } else if (bean.sortNum > 0) {
            // The total-rank badge gets its click handler further down, on every bind. That
            // handler opens the song aggregation page when songInfo is present.
            v.findViewById<TextView>(MutterR.id.tv_song_rank_num).visibility = View.VISIBLE
            v.findViewById<TextView>(MutterR.id.tv_song_rank_num).text =
                "歌曲总榜第" + bean.sortNum + "名"
        } else if (bean.mustSeeRank != null) {
            // 如果有必看的榜单，需要显示
            v.findViewById<TextView>(MutterR.id.tv_work_mark_nominate).visibility = View.VISIBLE
            ViewClickUtils.setOnClick(v.findViewById<TextView>(MutterR.id.tv_work_mark_nominate)) { view ->
                onMustSeeRankClick(v, bean, view)
            }
        }

        // 评分icon如果有加载
        if (!TextUtils.isEmpty(bean.songScoreIcon)) {
            // The icon URL is passed through UrlUtils.getFullUrl, with 0 as the default image. An
            // empty icon hides the view instead.
            v.findViewById<ImageView>(MutterR.id.ivScore).visibility = View.VISIBLE
            ImageUtils.loadImageWithDefault(
                v.context,
                v.findViewById(MutterR.id.ivScore),
                UrlUtils.getFullUrl(bean.songScoreIcon),
                0
            )
        } else {
            v.findViewById<ImageView>(MutterR.id.ivScore).visibility = View.GONE
        }

        // 歌曲绑定
        ViewClickUtils.setOnClick(v.findViewById<TextView>(MutterR.id.tv_song_rank_num)) { view ->
            onSongClick(bean, v, view)
        }

        // Progress 1f shows the finished "liked" frame. It is skipped while the animation is
        // running, so a like made moments ago keeps playing instead of jumping to the end.
        if (bean.isLiked) {
            if (v.findViewById<LottieAnimationView>(MutterR.id.laPraise).isAnimating == false) {
                v.findViewById<LottieAnimationView>(MutterR.id.laPraise).progress = 1f
            }
            v.findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.VISIBLE
            v.findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.INVISIBLE
            // The static icon stays hidden but still gets the liked image.
            v.findViewById<ImageView>(MutterR.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_ed)
        } else {
            // The unliked state resets the animation to frame 0 and hides it, so a later like
            // starts it from the beginning.
            v.findViewById<ImageView>(MutterR.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_new)
            v.findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.VISIBLE
            v.findViewById<LottieAnimationView>(MutterR.id.laPraise).progress = 0f
            v.findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.INVISIBLE
        }
        // The icon and the animation view share one handler throttled to 500 ms, so a double tap
        // across the two views counts once.
        ViewClickUtils.throttleClicksWithInterval(
            v.findViewById<ImageView>(MutterR.id.ivPraise),
            v.findViewById<LottieAnimationView>(MutterR.id.laPraise),
            { view ->
                onPraiseClick(contentBean, bean, v, this, praise)
            },
            500
        )

        // 作品是不是自己的
        val isSelf = contentBean.userId == UserSessionManager.getInstance().getUid()
        // 点赞数
        val like = contentBean.likeCount
        // Picks the label for the zero-state like view. For example, 1200 gives "999+", 7 gives
        // "7" and 0 gives "赞". As with barrages, only the "赞" case is visible, because
        // tvPraiseCount2 shows only at 0.
        var praiseText = "赞"
        if (like > 999) {
            // >999 显示 999+
            praiseText = "999+"
        } else if (like > 0) {
            // >0 显示真实数字
            praiseText = like.toString()
        } else {
            // 0 显示 赞
            praiseText = "赞"
        }
        // The compact number goes to tvPraiseCount, and the two views swap visibility at exactly
        // 0.
        v.findViewById<TextView>(MutterR.id.tvPraiseCount).text = NumberFormatter2.formatCompactCount(like)
        v.findViewById<TextView>(MutterR.id.tvPraiseCount2).text = praiseText
        v.findViewById<TextView>(MutterR.id.tvPraiseCount).visibility =
            if (like == 0) View.INVISIBLE else View.VISIBLE
        v.findViewById<TextView>(MutterR.id.tvPraiseCount2).visibility =
            if (like == 0) View.VISIBLE else View.INVISIBLE

        // 评论数
        val comment = contentBean.danMuCount + contentBean.commentCount
        // The interaction count is danMuCount plus commentCount. For example, 3 barrages and 4
        // comments give 7. It follows the same three-way labelling as updateBarrageCount.
        var itemCommentText = "互动"
        if (comment > 999) {
            itemCommentText = "999+"
        } else if (comment > 0) {
            itemCommentText = comment.toString()
        } else {
            itemCommentText = "互动"
        }
        v.findViewById<TextView>(MutterR.id.tv_barrage).text = NumberFormatter2.formatCompactCount(comment)
        v.findViewById<TextView>(MutterR.id.tv_barrage2).text = itemCommentText
        v.findViewById<TextView>(MutterR.id.tv_barrage).visibility =
            if (comment == 0) View.INVISIBLE else View.VISIBLE
        v.findViewById<TextView>(MutterR.id.tv_barrage2).visibility =
            if (comment == 0) View.VISIBLE else View.INVISIBLE

        // 礼物数
        val gift = contentBean.sendGiftNum
        // The gift count is a Long. Both views get the compact number, or "送礼" when the count is 0
        // or less.
        var giftText = "送礼"
        if (gift > 0) {
            giftText = NumberFormatter2.formatCompactLongCount(gift)
        } else {
            giftText = "送礼"
        }
        v.findViewById<TextView>(MutterR.id.tv_gift).text = giftText
        v.findViewById<TextView>(MutterR.id.tv_gift2).text = giftText
        v.findViewById<TextView>(MutterR.id.tv_gift).visibility =
            if (gift == 0L) View.INVISIBLE else View.VISIBLE
        v.findViewById<TextView>(MutterR.id.tv_gift2).visibility =
            if (gift == 0L) View.VISIBLE else View.INVISIBLE
        // The gift dialog needs holder.activity, and a tap does nothing while that is null.
        ViewClickUtils.setOnClick(v.findViewById<ImageView>(MutterR.id.iv_gift)) { view ->
            onGiftClick(this, bean, view)
        }

        ViewClickUtils.setOnClick(v.findViewById<ImageView>(MutterR.id.ivShare)) { view ->
            onShareClick(this, bean, view)
        }

        // 发表的时间
        val laceCoin =
            DateUtils2.getRelativeTime(contentBean.createTime)

        // Collects at most two child tag names across all tag groups and joins them with " · ".
        // For example, groups [[A, B, C], [D]] give "A · B". index counts the names taken, and
        // once it passes 1 both loops only skip. Null groups and groups with null children are
        // skipped.
        val userTags = bean.userInfo?.userTags
        var userTagStr = ""
        if (bean.userInfo != null && userTags != null) {
            var index = 0
            for (bean1 in userTags) {
                if (index > 1 || bean1 == null) {
                    continue
                }

                val childList = bean1.children ?: continue

                for (bean2 in childList) {
                    if (index > 1) {
                        continue
                    }
                    // 第一个标签之后的需要拼接中间符
                    userTagStr = if (index == 0) {
                        bean2.name.toString()
                    } else {
                        "$userTagStr · ${bean2.name}"
                    }
                    index++
                }
            }
        }
        // With tags, the line reads "tags · relative time". Without tags, it shows the time alone.
        if (TextUtils.isEmpty(userTagStr)) {
            v.findViewById<TextView>(MutterR.id.tvTime).text = laceCoin
        } else {
            v.findViewById<TextView>(MutterR.id.tvTime).text = "$userTagStr · $laceCoin"
        }
        // Visibility depends only on the time string, so an empty time hides the tags as well.
        if (TextUtils.isEmpty(laceCoin)) {
            v.findViewById<TextView>(MutterR.id.tvTime).visibility = View.GONE
        } else {
            v.findViewById<TextView>(MutterR.id.tvTime).visibility = View.VISIBLE
        }

        // Every bind starts at four lines. LineCountPreDrawListener, registered below, then clips
        // the text to three lines and shows "展开" when the text needs more than three. That
        // listener is added on every bind and removes itself on its first pre-draw.
        v.findViewById<TextView>(MutterR.id.tvContent).maxLines = 4
        // 重置展开状态
        v.findViewById<TextView>(MutterR.id.tvSpread).text = "展开"
        // The expand button starts hidden, with the collapsed 0 dp top margin, so a reused row
        // never shows an earlier row's "收起" state.
        v.findViewById<TextView>(MutterR.id.tvSpread).visibility = View.GONE
        val spreadLayoutParams = v.findViewById<TextView>(MutterR.id.tvSpread).layoutParams
        if (spreadLayoutParams is ConstraintLayout.LayoutParams) {
            spreadLayoutParams.topMargin = DisplayUtils.dp2px(0f)
        }

        // The text is hidden only when the body is empty and there is no topic list, or the topic
        // list is empty.
        if (TextUtils.isEmpty(contentBean.content) && (contentBean.userTopicInfo == null ||
            contentBean.userTopicInfo!!.topics == null ||
            contentBean.userTopicInfo!!.topics.size == 0)
        ) {
            // 如果作品文字为空 并且没有话题信息 隐藏掉文字
            v.findViewById<TextView>(MutterR.id.tvContent).visibility = View.GONE
            // Clearing the text and removing the movement method drops any spans and link handling
            // left by the previous bean on this reused view.
            v.findViewById<TextView>(MutterR.id.tvContent).text = ""
            v.findViewById<TextView>(MutterR.id.tvSpread).visibility = View.GONE
            v.findViewById<TextView>(MutterR.id.tvContent).movementMethod = null
            v.findViewById<TextView>(MutterR.id.tvContent).text = contentBean.content
        } else {
            v.findViewById<TextView>(MutterR.id.tvContent).visibility = View.VISIBLE
            // The text is cleared before appending, so topic spans come first and the body with
            // its mention spans follows.
            v.findViewById<TextView>(MutterR.id.tvContent).text = ""
            if (contentBean.userTopicInfo != null && contentBean.userTopicInfo!!.topics != null && contentBean.userTopicInfo!!.topics.size > 0) {
                // 需要显示话题信息
                for (userTopicInfo in contentBean.userTopicInfo!!.topics) {
                    // Each topic becomes "#name " with a trailing space. The whole string, space
                    // included, is one clickable span.
                    val topic = "#" + userTopicInfo.topicName + " "
                    val spannableString = SpannableString(topic)
                    spannableString.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Navigation is skipped while isExpanded is true.
                            if (!isExpanded) {
                                TopicDetailsActivity.start(
                                    v.context,
                                    userTopicInfo.topicId
                                )
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // Topic links are drawn in the same purple as UserMentionSpan.
                            ds.color = Color.parseColor("#7F5CFF")
                        }
                    }, 0, topic.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    v.findViewById<TextView>(MutterR.id.tvContent).append(spannableString)
                }
            }

            // 处理@用户部分
            val contentAtInfo = bean.contentAtInfoEntityList
            // Mention offsets are applied to this SpannableString before it is appended. They
            // count from the start of the body and ignore the topic prefix.
            val contentText = contentBean.content
            val content = SpannableString(contentText)

            // 设置@用户的点击事件
            if (contentAtInfo != null && contentAtInfo.isNotEmpty()) {
                // Each entry is destructured as (uid, _, start, end). A span is set only when 0 ≤
                // start ≤ end ≤ length and uid > 0, so bad ranges are skipped instead of throwing.
                // For example, with length 10, a range of 8..12 is dropped.
                for ((uid, _, start, end) in contentAtInfo) {
                    if (end >= start && uid > 0 && end <= content.length && start >= 0) {
                        content.setSpan(
                            UserMentionSpan(clickUser, uid, bean),
                            start,
                            end,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            v.findViewById<TextView>(MutterR.id.tvContent).append(content)
            // LinkMovementMethod makes the topic and mention spans react to taps.
            // ClickableSpanTouchListener is installed as the touch listener as well.
            v.findViewById<TextView>(MutterR.id.tvContent).movementMethod =
                LinkMovementMethod.getInstance()
            v.findViewById<TextView>(MutterR.id.tvContent)
                .setOnTouchListener(ClickableSpanTouchListener())
        }
        // 内容是否为空判断
        if ((v.findViewById<TextView>(MutterR.id.tvContent).text) != null && v.findViewById<TextView>(MutterR.id.tvContent).text.length != 0) {
            // The final visibility is decided from the text actually built, so topics alone keep
            // the view visible even when the body is empty.
            v.findViewById<TextView>(MutterR.id.tvContent).visibility = View.VISIBLE
        } else {
            v.findViewById<TextView>(MutterR.id.tvContent).visibility = View.GONE
        }

        // 超过三行时只显示三行，并显示“展开”按钮
        (v.findViewById<TextView>(MutterR.id.tvContent).getViewTreeObserver()).addOnPreDrawListener(
            LineCountPreDrawListener(v)
        )

        // 展开作品信息
        ViewClickUtils.throttleClickWithInterval(v.findViewById<TextView>(MutterR.id.tvSpread), { view ->
            onSpreadClick(v, view)
        }, 500)

        // The location tag container is cleared and refilled on every bind, because rows are
        // reused. An empty belongAddress hides the container.
        if (!TextUtils.isEmpty(contentBean.belongAddress)) {
            v.findViewById<FlexboxLayout>(MutterR.id.flex_video_tags).setVisible()
            v.findViewById<FlexboxLayout>(MutterR.id.flex_video_tags).removeAllViews()
            // The tag is inflated with attachToRoot false and then added with addView, so exactly
            // one tag child exists afterwards.
            val itemVideoTagsLayoutBinding = ItemVideoTagsLayoutBinding.inflate(
                LayoutInflater.from(v.findViewById<FlexboxLayout>(MutterR.id.flex_video_tags).context),
                v.findViewById<FlexboxLayout>(MutterR.id.flex_video_tags),
                false
            )
            itemVideoTagsLayoutBinding.tvTag.text = contentBean.belongAddress
            v.findViewById<FlexboxLayout>(MutterR.id.flex_video_tags).addView(
                itemVideoTagsLayoutBinding.root
            )
        } else {
            v.findViewById<FlexboxLayout>(MutterR.id.flex_video_tags).setGone()
        }

        val userInfo = bean.userInfo
        val hatId = userInfo?.hatId ?: 0
        // Headgear is bound before the null check on userInfo, with hatId falling back to 0 so
        // that a missing author hides it.
        bindHeadgear(hatId)
        if (userInfo != null) {
            v.findViewById<GenderDynamicView>(MutterR.id.ivGender).setSex(userInfo.sex)
            ImageUtils.loadImageWithDefault(
                v.findViewById<RoundImageView>(MutterR.id.ivAvatar).context,
                v.findViewById<RoundImageView>(MutterR.id.ivAvatar),
                UrlUtils.getFullUrl(userInfo.getAvatar()),
                R.mipmap.ic_pic_default_oval
            )
            // userName
            v.findViewById<TextView>(MutterR.id.tvName).text = userInfo.userName
            // The avatar is also passed to throttleTwoClicks with the room tag further down. When
            // the room tag shows, that later registration decides what an avatar tap does.
            ViewClickUtils.setOnClick(v.findViewById<RoundImageView>(MutterR.id.ivAvatar)) { view ->
                onUserClick(clickUser, userInfo, bean, view)
            }
            // The time line and the name share one throttled handler, and both open the author
            // through clickUser.
            ViewClickUtils.throttleAllClicks({ view ->
                onNameClick(clickUser, userInfo, bean, view)
            }, v.findViewById<TextView>(MutterR.id.tvTime), v.findViewById<TextView>(MutterR.id.tvName))

            // 绑定工会信息
            val flClanInfo = v.findViewById<FrameLayout>(MutterR.id.flClanInfo)
            val clanLevelIcon = v.findViewById<ImageView>(MutterR.id.ivClanLevelIcon)
            val clanName = v.findViewById<TextView>(MutterR.id.tvClanName)
            // The clan row is bound from clanInfoBean; 6 is passed unchanged to ClanBadgeUtils.
            ClanBadgeUtils.bindClanName(
                flClanInfo, clanLevelIcon, clanName, 6,
                userInfo.clanInfoBean
            )

            // The tap handler does nothing when the author has no clan info.
            ViewClickUtils.setOnClick(v.findViewById<FrameLayout>(MutterR.id.flClanInfo)) { view ->
                onClanClick(userInfo, v, this, view)
            }
        } else {
            // 给缺省的占位图
            v.findViewById<RoundImageView>(MutterR.id.ivAvatar).setImageResource(R.mipmap.ic_pic_default_oval)
            // With no author, the placeholder avatar is shown and the three listeners are cleared,
            // so a reused row cannot open the previous author's profile.
            v.findViewById<TextView>(MutterR.id.tvName).text = ""
            v.findViewById<RoundImageView>(MutterR.id.ivAvatar).setOnClickListener(null)
            v.findViewById<TextView>(MutterR.id.tvName).setOnClickListener(null)
            v.findViewById<TextView>(MutterR.id.tvTime).setOnClickListener(null)
        }

        // 在线房间标签
        val roomInfo = bean.roomInfo
        // The room tag starts out hidden. Only with an author, a room, onlineNum > 0 and
        // passwordState other than 1 does the decision come from the author's setting isTrack(),
        // which defaults to hidden when the setting is missing. The tag then shows only if
        // isRoomCheckEnabled is off. For example, 5 online, passwordState 0 and isTrack() false
        // with the check off shows the tag.
        var cancelRoom = true
        if (userInfo != null && roomInfo != null && roomInfo.onlineNum > 0 && roomInfo.passwordState != 1) {
            cancelRoom = bean.userInfo?.setting?.isTrack() ?: true
        }
        if (!cancelRoom && !AppConfigManager.getInstance().isRoomCheckEnabled) {
            // 绑定房间信息，显示
            v.findViewById<RelativeLayout>(MutterR.id.roomTagLayout).visibility = View.VISIBLE
            v.findViewById<LottieAnimationView>(MutterR.id.lA).visibility = View.VISIBLE
            v.findViewById<LottieAnimationView>(MutterR.id.lA).playAnimation()
            ViewClickUtils.throttleTwoClicks(
                v.findViewById<RelativeLayout>(MutterR.id.roomTagLayout),
                v.findViewById<RoundImageView>(MutterR.id.ivAvatar)
            ) { view ->
                onRoomClick(bean, v, roomInfo, view)
            }
        } else {
            // 隐藏房间动画
            v.findViewById<RelativeLayout>(MutterR.id.roomTagLayout).visibility = View.GONE
            v.findViewById<LottieAnimationView>(MutterR.id.lA).visibility = View.INVISIBLE
            // Cancelling the room animation when the tag is hidden stops a reused row from
            // animating off screen.
            v.findViewById<LottieAnimationView>(MutterR.id.lA).cancelAnimation()
        }

        // 自己的作品删除，别人的作品举报
        ViewClickUtils.throttleClickWithInterval(v.findViewById<ImageView>(MutterR.id.ivMore), { view ->
            onMoreClick(isSelf, report, bean, this, v, view)
        }, 500)

        // The whole row and the text view share one 500 ms throttled handler that opens the work
        // detail.
        ViewClickUtils.throttleClicksWithInterval(itemView, v.findViewById<TextView>(MutterR.id.tvContent), { view ->
            onContentClick(bean, this, v, view)
        }, 500)

        // All three barrage views open the detail page with the extra flags from onBarrageClick.
        ViewClickUtils.throttleThreeClicks(
            v.findViewById<TextView>(MutterR.id.tv_barrage),
            v.findViewById<TextView>(MutterR.id.tv_barrage2),
            v.findViewById<ImageView>(MutterR.id.iv_barrage)
        ) { view ->
            onBarrageClick(bean, this, v, view)
        }

        // 重置模板显示
        v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.setLyricVisible(false, 0)

        // Categories 4 and 6 take the sing-template branch, 5 is video, and any other value gets
        // the audio placeholder setup. Each branch ends with setUp on the same player view.
        if (contentBean.category != 4 && contentBean.category != 6) {
            if (contentBean.category == 5) {
                // 视频类型，使用videoCollInfo里面的url
                v.findViewById<ImageView>(MutterR.id.ivVideoBlurBg)?.visibility = View.VISIBLE
                // For video, the player's poster is hidden and the blurred background view is
                // shown instead.
                v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.posterImageView?.visibility = View.GONE
                val videoCollInfo = bean.videoCollInfo
                // The video URL is made absolute and then passed to the application proxy's
                // getProxyUrl. The player loads the proxy's URL.
                val videoUrl = UrlUtils.getFullUrl(videoCollInfo.url)
                val cacheVideoUrl = NanApplication.getProxy(null).getProxyUrl(videoUrl)
                val jzDataSource = JZDataSource(cacheVideoUrl, "")
                // Looping is set on every data source built in this method, so feed items replay
                // when they end.
                jzDataSource.looping = true
                v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.setType(0)

                // The player is set up with JZMediaZg. VideoPlayerListener.onError switches the
                // class to JZMediaIjk only when the interface in use is JZMediaExo.
                v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.let {
                    if (VideoPlayState.isEnabled()) {
                        val localVideo = bean.localVideoIjK
                    }
                    it.setUp(
                        jzDataSource,
                        Jzvd.SCREEN_NORMAL,
                        JZMediaZg::class.java
                    )
                }
                // Without resources, the blur background is plain black. Otherwise the first
                // resource is the cover: it loads into the poster and into a blurred 105×105
                // background, cached on disk.
                if (bean.resourceList.isNullOrEmpty()) {
                    v.findViewById<ImageView>(MutterR.id.ivVideoBlurBg)?.setImageResource(R.color.color_000000)
                } else {
                    val coverUrl = UrlUtils.getFullUrl(bean.resourceList[0].url)
                    ImageUtils.loadImageWithDefault(
                        v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.context,
                        v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.posterImageView,
                        coverUrl,
                        R.mipmap.icon_audio_play_default_new
                    )
                    val blurBg = v.findViewById<ImageView>(MutterR.id.ivVideoBlurBg)
                    if (blurBg != null) {
                        Glide.with(blurBg.context)
                            .load(UrlUtils.getFullUrl(coverUrl))
                            .apply(
                                RequestOptions.bitmapTransform(BlurTransformation(20, 4))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override(105, 105)
                            )
                            .into(blurBg)
                    }
                }
            } else {
                // Categories other than 4, 5 and 6 hide the poster, set the player up with type 1
                // and show the default audio image.
                v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.posterImageView?.visibility = View.GONE
                val jzDataSource = JZDataSource("audioUrl", "")
                jzDataSource.looping = true
                // 运行时切换播放内核
                v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.setType(1)
                v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.setUp(
                    jzDataSource,
                    Jzvd.SCREEN_NORMAL,
                    JZMediaZg::class.java
                )
                v.findViewById<ImageView>(MutterR.id.ivVideoBlurBg)?.setImageResource(R.mipmap.icon_audio_play_default_new)
            }
        } else {
            // 唱歌模板类型
            v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.posterImageView?.visibility = View.GONE

            // The background is chosen in this order: template bottomImage, then template
            // previewImg, then the first resource, then the default audio image.
            val userSongSingTemplateDto = bean.userSongSingTemplateDto

            if (userSongSingTemplateDto != null) {
                // 优先使用 bottomImage，为空时使用 previewImg
                val url = if (!TextUtils.isEmpty(userSongSingTemplateDto.bottomImage)) {
                    UrlUtils.getFullUrl(userSongSingTemplateDto.bottomImage)
                } else {
                    UrlUtils.getFullUrl(userSongSingTemplateDto.previewImg)
                }
                v.findViewById<ImageView>(MutterR.id.ivVideoBlurBg)?.let {
                    ImageUtils.loadImageWithDefault(
                        it.context,
                        it,
                        url,
                        R.mipmap.icon_audio_play_default_new
                    )
                }
            } else if (bean.resourceList != null && bean.resourceList.isNotEmpty()) {
                val url = UrlUtils.getFullUrl(bean.resourceList[0].url)
                v.findViewById<ImageView>(MutterR.id.ivVideoBlurBg)?.let {
                    ImageUtils.loadImageWithDefault(
                        it.context,
                        it,
                        url,
                        R.mipmap.icon_audio_play_default_new
                    )
                }
            } else {
                v.findViewById<ImageView>(MutterR.id.ivVideoBlurBg)?.setImageResource(R.mipmap.icon_audio_play_default_new)
            }

            // With no audio info, the player still gets a data source and setUp, so it is never
            // left holding the previous row's media.
            val audioCollInfo = bean.audioCollInfo
            if (audioCollInfo == null) {
                val jzDataSource = JZDataSource("audioUrl", "")
                jzDataSource.looping = true
                v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.setType(1)
                v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.setUp(
                    jzDataSource,
                    Jzvd.SCREEN_NORMAL,
                    JZMediaZg::class.java
                )
            } else {
                // The audio URL goes through the same proxy as video.
                val audioUrl = UrlUtils.getFullUrl(audioCollInfo.url)
                val jzDataSource = JZDataSource(NanApplication.getProxy(null).getProxyUrl(audioUrl), "")
                jzDataSource.looping = true
                // A template adds lyric playback. lyricsData is parsed into KTVLyric, the template
                // type, song info and lyrics are set, and both the player segment and the lyric
                // progress start at singStart so the lyrics line up with the clip.
                val singInfo = bean.userSongSingTemplateDto
                if (singInfo != null) {
                    // 有对应的歌词样式
                    val toBean =
                        JsonUtils.fromJson<KTVLyric>(bean.lyricsData, KTVLyric::class.java)
                    v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.getTemplateView()
                        ?.setTemplateType(singInfo.templateType)
                    val songInfo = bean.songInfo
                    val templateView = v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.getTemplateView()

                    // If the song info or the template view is missing, the song and singer names
                    // become empty strings. The author name and avatar are still passed.
                    if (songInfo != null && templateView != null) {
                        templateView.setSongInfo(
                            songInfo.songName,
                            songInfo.singerName,
                            bean.userInfo.userName,
                            bean.userInfo.avatar
                        )
                    } else {
                        v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.getTemplateView()
                            ?.setSongInfo("", "", bean.userInfo.userName, bean.userInfo.avatar)
                    }
                    v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.getTemplateView()?.setLrc(toBean)
                    // 设置播放片段开始位置
                    v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.setSegmentBegin(contentBean.singStart)
                    v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.getTemplateView()?.setProgress(contentBean.singStart)
                    // 展示模板
                    v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.setLyricVisible(true, 1)
                    // The template video becomes an attached background only when there is no
                    // bottom image and a template video address exists. Its URL is proxied like
                    // the audio.
                    if (TextUtils.isEmpty(singInfo.bottomImage) && !TextUtils.isEmpty(singInfo.templateVideoAddr)) {
                        // 没有底图时使用模板视频作为背景
                        val cover = UrlUtils.getFullUrl(singInfo.templateVideoAddr)
                        jzDataSource.setAttachBgUrl(
                            NanApplication.getProxy(null)
                                .getProxyUrl(cover), JZMediaSystemAttachBg::class.java
                        )
                    }
                }
                // 运行时切换播放内核
                v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.setType(1)
                // setUp comes last, after looping, lyrics and the attached background are all set
                // on the data source and the player.
                v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.setUp(
                    jzDataSource,
                    Jzvd.SCREEN_NORMAL,
                    JZMediaZg::class.java
                )
            }
        }

        // The helper receives the bean, the holder's activity and recyclerView, the player, both
        // barrage containers, source and the value 1. The holder keeps no reference to it.
        BarrageRecordHelper(
            bean,
            activity,
            recyclerView,
            v.findViewById(MutterR.id.videoplayer),
            v.findViewById(MutterR.id.rlBarrage),
            v.findViewById(MutterR.id.rlVideoTop),
            source,
            1,
            object : BarrageRecordHelper.BarrageCallback {}
        )

        // 默认不显示引导
        v.findViewById<LottieAnimationView>(MutterR.id.la_barrage_send).visibility = View.INVISIBLE
        // The barrage entry is reset to its idle state: both animations hidden and stopped, and
        // the send background image restored. VideoPlayerListener.onProgress reverses this at the
        // first positive progress.
        v.findViewById<LottieAnimationView>(MutterR.id.la_barrage_send).cancelAnimation()
        v.findViewById<LottieAnimationView>(MutterR.id.la_barrage_send_guide).visibility = View.INVISIBLE
        v.findViewById<LottieAnimationView>(MutterR.id.la_barrage_send_guide).cancelAnimation()
        v.findViewById<RelativeLayout>(MutterR.id.rlBarrage)
            .setBackgroundResource(R.mipmap.ic_item_barrage_send_bg)

        // The player gets the barrage container and both animations, so it works on the same views
        // that bind just reset.
        v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.setBarrageViews(
            v.findViewById(MutterR.id.rlBarrage),
            v.findViewById(MutterR.id.la_barrage_send),
            v.findViewById(MutterR.id.la_barrage_send_guide)
        )
        // 播放进度监听
        v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.setOnPlayInfoListener(
            VideoPlayerListener(
                bean,
                v,
                this,
                contentBean,
                praise
            )
        )

        // 弹幕item点击回调
        v.findViewById<MyVideoPlayer>(MutterR.id.videoplayer)?.dmAudioView?.setOnDmItemClickListener({ dmItem ->
            onDmItemClick(this, bean, v, dmItem)
        })

        // 自己的作品才显示弹幕引导
        if (bean.localIsShowBarrageGuide) {
            // The guide shows only while the bean's local flag is set and the author is the
            // signed-in user. Any other case hides it, so reused rows do not keep it.
            if (bean.userInfo != null && bean.userInfo.uid == UserSessionManager.getInstance().getUid()) {
                val taskDescContentNum = bean.taskDescContentNum
                val taskDescExposureNum = bean.taskDescExposureNum
                // 绑定文案
                v.findViewById<ConstraintLayout>(MutterR.id.clBarrageGuide).setVisible()
                // Builds the text "给{content count}作品唱弹幕可获得{exposure count}曝光". For example, 3 and
                // 100 give "给3作品唱弹幕可获得100曝光", with only the exposure number in pink.
                val spannableString = SpannableStringBuilder()
                TextSpanUtils.appendColoredText(
                    spannableString,
                    "给",
                    AppUtils.getColor2(R.color.color_8A8A8A)
                ).appendColoredText(
                    spannableString, taskDescContentNum.toString(),
                    AppUtils.getColor2(R.color.color_8A8A8A)
                ).appendColoredText(
                    spannableString, "作品唱弹幕可获得",
                    AppUtils.getColor2(R.color.color_8A8A8A)
                ).appendColoredText(
                    spannableString, taskDescExposureNum.toString(),
                    AppUtils.getColor2(R.color.color_FF3C88)
                ).appendColoredText(
                    spannableString, "曝光",
                    AppUtils.getColor2(R.color.color_8A8A8A)
                )
                v.findViewById<TextView>(MutterR.id.tvBarrageGuideContent).text =
                    spannableString

                // A tap checks the network first and then hands the guide view to
                // showBarrageGuide.
                ViewClickUtils.setOnClick(v.findViewById<TextView>(MutterR.id.tvBarrageGuideGo)) { view ->
                    onBarrageGuideGoClick(showBarrageGuide, bean, v, view)
                }

                // 关闭引导气泡
                ViewClickUtils.setOnClick(v.findViewById<ImageView>(MutterR.id.ivBarrageGuideClose)) { view ->
                    onBarrageGuideCloseClick(bean, v, view)
                }
            } else {
                // Also reached when userInfo is null.
                v.findViewById<ConstraintLayout>(MutterR.id.clBarrageGuide).setGone()
            }
        } else {
            v.findViewById<ConstraintLayout>(MutterR.id.clBarrageGuide).setGone()
        }
    }

    private fun onLastReadClick(lastReadClick: (() -> Unit)?, it: View) {
        // Does nothing when no last-read callback was passed.
        lastReadClick?.invoke()
    }

    private fun onSongRankClick(v: View, view: View) {
        // Adds category=2 to the configured rank URL. For example, ".../rank" becomes
        // ".../rank?category=2", and ".../rank?a=1" becomes ".../rank?a=1&category=2". A null URL
        // is passed on unchanged.
        var url = UrlUtils.getConfigUrl("songScoreRank")
        if (url != null) {
            url = if (url.contains("?")) "$url&category=2" else "$url?category=2"
        }
        RoomNavigator.openWebUrl(v.context, url)
    }

    private fun onSongScoreClick(v: View, view: View) {
        // The daily rank badge opens the same configured page with no extra parameter.
        RoomNavigator.openWebUrl(v.context, UrlUtils.getConfigUrl("songScoreRank"))
    }

    private fun onMustSeeRankClick(v: View, bean: DynamicInfoBean, view: View) {
        // 健康模式是否打开
        val isHealthyModelOpen = HealthyHelper.instance().isHealthyModelOpen()
        // With healthy mode on, a limit dialog is shown instead of the page.
        if (isHealthyModelOpen) {
            HealthLimitDialog.create(v.context).show()
            return
        }
        // bind attaches this handler only in the branch where mustSeeRank is non-null, so that is
        // the precondition for reading periodId here.
        RoomNavigator.openWebUrl(
            v.context, UrlUtils.addParam(
                UrlUtils.getConfigUrl("songScoreRank"),
                "period_id", bean.mustSeeRank.periodId.toString()
            )
        )
    }

    private fun onSongClick(bean: DynamicInfoBean, v: View, view: View) {
        bean.songInfo?.let { song ->
            RoomNavigator.openSongAggregation(
                v.context,
                bean.songGroupId,
                song.songId,
                song.songName,
                song.singerName,
                3,
                song.copyright == 1
            )
        }
    }

    /**
     * Updates the row before the server call: it flips isLiked, changes likeCount on the bean,
     * redraws the counter, and only then calls praise. Without a network connection it shows a
     * toast and changes nothing.
     */
    private fun onPraiseClick(
        contentBean: DynamicInfoBean.DynamicContentBean,
        bean: DynamicInfoBean,
        v: View,
        holder: DynamicVideoHolder,
        praise: (worksId: Int, worksUserId: Int, sourceType: Int, type: Int) -> Unit
    ) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortRes(R.string.no_network)
            return
        }
        // type is 1 for a like and 2 for an unlike. praise also receives the author uid (0 if
        // missing) and the value 10, unchanged.
        var type = 1
        if (bean.isLiked) {
            // 已点赞 ，需要变成未点赞
            v.findViewById<ImageView>(MutterR.id.ivPraise)
                .setImageResource(R.mipmap.icon_dynamic_praise_new)
            v.findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.VISIBLE
            v.findViewById<LottieAnimationView>(MutterR.id.laPraise).progress = 0F
            v.findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.INVISIBLE
            bean.isLiked = false
            // An unlike lowers the count and floors it at 0. For example, a count of 0 that is
            // still marked liked goes to -1 and back to 0.
            contentBean.likeCount = contentBean.likeCount - 1
            val curLike = contentBean.likeCount
            if (curLike < 0) {
                // 兜底
                contentBean.likeCount = 0
            }
            type = 2
            ContentReporter.trackContentLike(false, bean, holder.source)
        } else {
            // A like raises the count, plays the animation from its current progress, which bind
            // left at 0 for unliked rows, and vibrates for 100 ms.
            contentBean.likeCount = contentBean.likeCount + 1
            v.findViewById<ImageView>(MutterR.id.ivPraise)
                .setImageResource(R.mipmap.icon_dynamic_praise_ed)
            v.findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.VISIBLE
            v.findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.INVISIBLE
            v.findViewById<LottieAnimationView>(MutterR.id.laPraise).playAnimation()
            bean.isLiked = true
            ContentReporter.trackContentLike(true, bean, holder.source)
            // 振动
            VibratorHelper.getInstance().vibrate(100L)
        }
        // The labels are redrawn from the updated count with the same rule as bind, so the row
        // matches the bean without a rebind.
        val curLike = contentBean.likeCount
        var praiseText = "赞"
        if (curLike > 999) {
            // >999 显示 999+
            praiseText = "999+"
        } else if (curLike > 0) {
            // >0 显示真实数字
            praiseText = curLike.toString()
        } else {
            // 0 显示 赞
            praiseText = "赞"
        }
        v.findViewById<TextView>(MutterR.id.tvPraiseCount).text = NumberFormatter2.formatCompactCount(curLike)
        v.findViewById<TextView>(MutterR.id.tvPraiseCount2).text = praiseText
        v.findViewById<TextView>(MutterR.id.tvPraiseCount).visibility =
            if (curLike == 0) View.INVISIBLE else View.VISIBLE
        v.findViewById<TextView>(MutterR.id.tvPraiseCount2).visibility =
            if (curLike == 0) View.VISIBLE else View.INVISIBLE
        // 接口作品点赞
        praise(
            contentBean.id,
            bean.userInfo?.uid ?: 0,
            10,
            type
        )
    }

    /**
     * With no activity, no dialog is created and every later call is skipped through the null-safe
     * calls. Sender info is set only when the content id is present and uses the activity's hash
     * code.
     */
    private fun onGiftClick(holder: DynamicVideoHolder, bean: DynamicInfoBean?, view: View) {
        // 送礼物点击事件
        val giftDialog = holder.activity?.let { DynamicGiftDialog(it) }
        bean?.content?.id?.let { contentId ->
            giftDialog?.setSenderInfo(
                holder.activity?.hashCode()!!,
                contentId,
                bean.userInfo
            )
        }
        giftDialog?.setDynamicInfo(bean!!, holder.source)
        giftDialog?.show()
    }

    /**
     * Does nothing while activity is null. Otherwise it opens the share dialog for this bean with
     * the holder's source.
     */
    private fun onShareClick(holder: DynamicVideoHolder, bean: DynamicInfoBean, view: View) {
        // 分享点击事件
        holder.activity?.let {
            DynamicShareDialog(it).apply {
                setData(bean, holder.source)
                show()
            }
        }
    }

    private fun onSpreadClick(v: View, view: View) {
        // The current state is read from the button text. "展开" means collapsed, so a tap removes
        // the line limit, changes the text to "收起" and moves the button down 2 dp.
        if ("展开" == v.findViewById<TextView>(MutterR.id.tvSpread).text.toString()) {
            // 需要切换到展开状态
            v.findViewById<TextView>(MutterR.id.tvContent).maxLines = Int.MAX_VALUE
            v.findViewById<TextView>(MutterR.id.tvSpread).text = "收起"
            val spreadLayoutParams = v.findViewById<TextView>(MutterR.id.tvSpread).layoutParams
            if (spreadLayoutParams is ConstraintLayout.LayoutParams) {
                spreadLayoutParams.topMargin = DisplayUtils.dp2px(2f)
            }
        } else {
            // 需要切换到收起状态
            val tvContent = v.findViewById<TextView>(MutterR.id.tvContent)
            // Collapsing returns to three lines, the same limit the pre-draw listener applies, and
            // restores the 0 dp margin.
            tvContent.maxLines = 3
            v.findViewById<TextView>(MutterR.id.tvSpread).text = "展开"
            val spreadLayoutParams = v.findViewById<TextView>(MutterR.id.tvSpread).layoutParams
            if (spreadLayoutParams is ConstraintLayout.LayoutParams) {
                spreadLayoutParams.topMargin = DisplayUtils.dp2px(0f)
            }
        }
    }

    private fun onUserClick(clickUser: (uid: Int, bean: DynamicInfoBean?) -> Unit, userInfo: User, bean: DynamicInfoBean?, view: View) {
        // Both the avatar and the name path report the author's uid through the same clickUser
        // callback.
        clickUser(userInfo.uid, bean)
    }

    private fun onNameClick(clickUser: (uid: Int, bean: DynamicInfoBean?) -> Unit, userInfo: User, bean: DynamicInfoBean?, view: View) {
        clickUser(userInfo.uid, bean)
    }

    /**
     * Does nothing without clan info. Otherwise it opens the configured clan detail URL with
     * clanId and the holder's source added.
     */
    private fun onClanClick(userInfo: User, v: View, holder: DynamicVideoHolder, view: View) {
        // 跳转工会详情
        if (userInfo.clanInfoBean != null) {
            val url = UrlUtils.addParamWithSource(
                UrlUtils.getConfigUrl("new_clan_detail"),
                "clanId",
                userInfo.clanInfoBean.clanId.toString(),
                holder.source
            )
            RoomNavigator.openWebPageWithScreen(
                v.findViewById<FrameLayout>(MutterR.id.flClanInfo).context,
                url,
                "",
                true
            )
        }
    }

    /**
     * Fills RoomStatistics with the room name, online count and type, with defaults for missing
     * fields, and sets the entry point. It marks the exit as a room switch when a room is already
     * open, then joins the room.
     */
    private fun onRoomClick(
        bean: DynamicInfoBean,
        v: View,
        roomInfo: DynamicInfoBean.DynamicRoomBean?,
        view: View
    ) {
        // 房间标签点击统计
        val statics = RoomStatistics
        statics.buildParams(
            roomName = bean.roomInfo?.roomName ?: "",
            onlineCount = bean.roomInfo?.onlineNum ?: 0,
            roomType = bean.roomInfo?.roomType ?: 0
        )
        // The entry point is recorded as "广场" before the join, so it is set by the time joinRoom
        // runs.
        statics.setEnterFrom("广场")
        // 是否在直播间
        if (RoomController.getInstance().isInRoom()) {
            // 切换房间
            statics.setExitType("切换房间")
        }
        // 点击房间跳转到房间
        RoomNavigator.joinRoom(
            v.findViewById<RelativeLayout>(MutterR.id.roomTagLayout).context,
            roomInfo!!.roomId,
            roomInfo.roomType,
            ""
        )
    }

    private fun onMoreClick(isSelf: Boolean, report: (bean: DynamicInfoBean) -> Unit, bean: DynamicInfoBean, holder: DynamicVideoHolder, v: View, view: View) {
        // isSelf is computed at bind time from the content's userId. Other people's works get the
        // report callback, and the user's own works get the delete list.
        if (!isSelf) {
            // 其他人有举报按钮
            report(bean)
        } else {
            // 自己有删除按钮
            showDeleteDialog(v.context, bean)
        }
    }

    private fun onContentClick(bean: DynamicInfoBean, holder: DynamicVideoHolder, v: View, view: View) {
        // Reports the click, then releases every video so that feed playback stops before the
        // detail page opens. Nothing opens when content is null.
        ContentReporter.trackContentClick(bean, holder.source)
        // 停止掉当前所有的视频
        Jzvd.releaseAllVideos()
        // 进入作品详情
        val content = bean.content
        if (content != null) {
            WorksDetailActivity.startWithInfo(
                v.context,
                bean,
                content.id, holder.source, true
            )
        }
    }

    private fun onBarrageClick(bean: DynamicInfoBean, holder: DynamicVideoHolder, v: View, view: View) {
        // Same flow as onContentClick, but it opens the detail through startWithInfoFlags with two
        // extra true flags.
        ContentReporter.trackContentClick(bean, holder.source)
        // 停止掉当前所有的视频
        Jzvd.releaseAllVideos()
        // 进入作品详情
        val content = bean.content
        if (content != null) {
            WorksDetailActivity.startWithInfoFlags(
                v.context,
                bean,
                content.id, holder.source, true, true, true
            )
        }
    }

    /**
     * Reports the long-press click with the comment's ids and pick value, then opens the comment
     * dialog. The row's context is cast to AppCompatActivity, so the row must live in one.
     */
    private fun onDmItemClick(holder: DynamicVideoHolder, bean: DynamicInfoBean, v: View, item: DanmuItem) {
        // 弹幕点击事件，点击后弹出评论弹框
        ContentReporter.trackDanmuHoldClick(
            item.getComment().contentId.toString(),
            item.getComment().contentUserId.toString(),
            item.getComment().commentId.toString(),
            holder.source,
            item.getComment().pick
        )

        val beanX = item.getComment()
        val barrageCommentDialog = BarrageCommentDialog(
            bean,
            beanX,
            v.context as AppCompatActivity,
            1,
            holder.source
        )

        // 设置关闭回调
        barrageCommentDialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
            onDmDismiss(item, v, dialog)
        })

        // 设置删除回调
        barrageCommentDialog.setOnDeleteListener(object : BarrageCommentDialog.CommentDeleteListener {
            // Deleting from the dialog also removes that danmaku from this row's player view.
            override fun onCommentDeleted(dm: DynamicCommentBean) {
                // 删除弹幕
                val videoPlayer: MyVideoPlayer? =
                    v.findViewById(MutterR.id.videoplayer)
                videoPlayer?.let {
                    it.dmAudioView?.removeDanmaku(dm)
                }
            }
        })

        barrageCommentDialog.show()
    }

    /**
     * Closing the dialog clears the item's selection and resets the selected danmaku id to 0.
     */
    private fun onDmDismiss(item: DanmuItem, v: View, dialog: DialogInterface) {
        // 弹框关闭
        item.selected = false
        val videoPlayer: MyVideoPlayer? =
            v.findViewById(MutterR.id.videoplayer)
        val dmView = videoPlayer?.dmAudioView
        dmView?.setSelectDmId(0)
    }

    private fun onBarrageGuideGoClick(showBarrageGuide: ((bean: DynamicInfoBean?, clBarrageGuide: View) -> Unit)?, bean: DynamicInfoBean, v: View, view: View) {
        // Without a network connection it shows a toast and leaves the guide visible.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortRes(R.string.no_network)
            return
        }
        showBarrageGuide?.invoke(bean, v.findViewById<ConstraintLayout>(MutterR.id.clBarrageGuide))
    }

    /**
     * Clearing the bean's flag makes the next bind of this bean hide the guide as well.
     */
    private fun onBarrageGuideCloseClick(bean: DynamicInfoBean, v: View, view: View) {
        // 关闭引导气泡
        bean.localIsShowBarrageGuide = false
        v.findViewById<ConstraintLayout>(MutterR.id.clBarrageGuide).setGone()
    }

    /**
     * @用户的 Clickable Span
     */
    class UserMentionSpan(
        private val clickUser: (uid: Int, bean: DynamicInfoBean?) -> Unit,
        private val uid: Int,
        private val bean: DynamicInfoBean?
    ) : ClickableSpan() {

        /**
         * Passes the uid and bean fixed when the span was created, so each mention opens its own
         * user.
         */
        override fun onClick(view: View) {
            clickUser(uid, bean)
        }

        /**
         * Only the colour is set. The default link underline is not drawn.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#7F5CFF")
        }
    }

    /**
     * 行数监听器
     */
    private class LineCountPreDrawListener(private val root: View) : ViewTreeObserver.OnPreDrawListener {

        /**
         * Removes itself before measuring, so it runs once per registration and changing maxLines
         * cannot trigger it again. Returning true lets the current frame draw.
         */
        override fun onPreDraw(): Boolean {
            val lineCount: Int
            val view: View = root
            // 移除监听器 防止循环回调
            view.findViewById<TextView>(MutterR.id.tvContent).viewTreeObserver
                .removeOnPreDrawListener(this)
            lineCount = view.findViewById<TextView>(MutterR.id.tvContent).lineCount
            // More than three lines shows "展开" and clips the text to three, replacing the
            // four-line limit set in bind. For example, five lines become three with the button
            // shown.
            if (lineCount > 3) {
                // 超过3行，显示展开按钮，并且maxLines设置为3
                root.findViewById<TextView>(MutterR.id.tvSpread).visibility = View.VISIBLE
                root.findViewById<TextView>(MutterR.id.tvContent).maxLines = 3
            } else {
                root.findViewById<TextView>(MutterR.id.tvSpread).visibility = View.GONE
            }
            return true
        }
    }

    /**
     * 视频播放监听器
     */
    private inner class VideoPlayerListener(
        private val bean: DynamicInfoBean,
        private val v: View,
        private val holder: DynamicVideoHolder,
        private val contentBean: DynamicInfoBean.DynamicContentBean,
        private val praise: (worksId: Int, worksUserId: Int, sourceType: Int, type: Int) -> Unit
    ) : MyVideoPlayer.PlayInfoListener {

        override fun onSeekDone() {
        }

        /**
         * Resets the throttled play-state reporter each time a source starts preparing, before
         * onPlaying reports.
         */
        override fun onPreparing() {
            ThrottledStateReporter.getInstance().reset()
        }

        override fun onPause() {
        }

        override fun onProgress(type: Int, progress: Long, duration: Long) {
            // At the first positive progress the barrage entry goes live. The send animation
            // plays, the background turns transparent and the container fades to full opacity over
            // 200 ms. The guide animation plays only if no barrage has been sent yet.
            if (progress.toInt() > 0) {
                if (v.findViewById<RelativeLayout>(MutterR.id.rlBarrage) != null) {
                    // The INVISIBLE check makes this run once per bind, because bind resets the
                    // view to INVISIBLE and this block makes it VISIBLE.
                    if (v.findViewById<LottieAnimationView>(MutterR.id.la_barrage_send).visibility == View.INVISIBLE) {
                        v.findViewById<LottieAnimationView>(MutterR.id.la_barrage_send).visibility = View.VISIBLE
                        v.findViewById<LottieAnimationView>(MutterR.id.la_barrage_send).playAnimation()
                        v.findViewById<RelativeLayout>(MutterR.id.rlBarrage)
                            .setBackgroundResource(R.color.color_000000_0)
                        if (v.findViewById<RelativeLayout>(MutterR.id.rlBarrage).alpha != 1f) {
                            v.findViewById<RelativeLayout>(MutterR.id.rlBarrage).animate().alpha(1f)
                                .setDuration(200).start()
                        }
                        // 判断是否是第一次提示
                        if (!BarrageManager.hasSentBarrage) {
                            if (v.findViewById<LottieAnimationView>(MutterR.id.la_barrage_send_guide) != null) {
                                v.findViewById<LottieAnimationView>(MutterR.id.la_barrage_send_guide).visibility = View.VISIBLE
                                v.findViewById<LottieAnimationView>(MutterR.id.la_barrage_send_guide).playAnimation()
                            }
                        }
                    }
                }
            }
            // Every tick writes the progress to the shared VideoPlayState and to the exposure
            // tracker, with the duration.
            VideoPlayState.playTime = progress

            ContentExposureTracker.updatePlayPosition(bean, progress, duration)

            // 进度有变化才算在播放
            if (progress != holder.playbackPosition) {
                // A tick counts as running time only when progress has moved since the last
                // callback. For example, two callbacks at 5000 ms during a stall add one tick, not
                // two.
                RunningTimeTracker.instance.onTick()
            }
            // The holder keeps the last progress, so the next callback can compare against it.
            holder.playbackPosition = progress
        }

        override fun onComplete() {
        }

        /**
         * A failed video (category 5) on JZMediaExo with a working network is restarted on
         * JZMediaIjk, and the bean is flagged. A second failure now runs on Ijk, does not pass the
         * Exo check and is not retried.
         */
        override fun onError() {
            // 视频播放失败时，exo 内核切换为 ijk 内核重新播放
            if (bean != null && bean.content != null && bean.content.category == 5 && NetworkUtils.isConnected()) {
                val videoPlayer: MyVideoPlayer? = v.findViewById(MutterR.id.videoplayer)
                if (videoPlayer != null &&
                    videoPlayer.mediaInterface != null &&
                    videoPlayer.mediaInterface is JZMediaExo
                ) {
                    videoPlayer.mediaInterfaceClass = JZMediaIjk::class.java
                    bean.localVideoIjK = true
                    videoPlayer.startVideo()
                }
            }
        }

        override fun onPlaying() {
            // Reports the play state with the content id and author uid, points BarrageManager at
            // this player and bean, and starts exposure tracking.
            ThrottledStateReporter.getInstance().report(bean.content.id, bean.userInfo.uid)
            BarrageManager.setVideo(
                v.findViewById<MyVideoPlayer>(
                    MutterR.id.videoplayer
                ), bean
            )

            ContentExposureTracker.startTracking(bean, holder.source!!, null)
        }

        override fun onDoubleTap(x: Int, y: Int) {
            // 双击点赞
            if (!NetworkUtils.isConnected()) {
                return
            }
            var type = 1
            // A double tap only ever likes: an already-liked work stays liked, type stays 1, and
            // no vibration happens, unlike the icon tap.
            if (!bean.isLiked) {
                contentBean.likeCount = contentBean.likeCount + 1
                val curLike = contentBean.likeCount
                v.findViewById<ImageView>(MutterR.id.ivPraise)
                    .setImageResource(R.mipmap.icon_dynamic_praise_ed)
                // Progress is set to 1f only when idle and playAnimation follows at once, the same
                // order bind uses for liked rows.
                if (v.findViewById<LottieAnimationView>(MutterR.id.laPraise).isAnimating == false) {
                    v.findViewById<LottieAnimationView>(MutterR.id.laPraise).progress = 1f
                }
                v.findViewById<LottieAnimationView>(MutterR.id.laPraise).visibility = View.VISIBLE
                v.findViewById<ImageView>(MutterR.id.ivPraise).visibility = View.INVISIBLE
                v.findViewById<LottieAnimationView>(MutterR.id.laPraise).playAnimation()
                bean.isLiked = true
                ContentReporter.trackContentLike(true, bean, holder.source)
                var praiseText = "赞"
                if (curLike > 999) {
                    // >999 显示 999+
                    praiseText = "999+"
                } else if (curLike > 0) {
                    // >0 显示真实数字
                    praiseText = curLike.toString()
                } else {
                    // 0 显示 赞
                    praiseText = "赞"
                }
                v.findViewById<TextView>(MutterR.id.tvPraiseCount).text =
                    NumberFormatter2.formatCompactCount(curLike)
                v.findViewById<TextView>(MutterR.id.tvPraiseCount2).text = praiseText
                v.findViewById<TextView>(MutterR.id.tvPraiseCount).visibility =
                    if (curLike == 0) View.INVISIBLE else View.VISIBLE
                v.findViewById<TextView>(MutterR.id.tvPraiseCount2).visibility =
                    if (curLike == 0) View.VISIBLE else View.INVISIBLE
                // 接口作品点赞
                praise(
                    contentBean.id,
                    bean.userInfo?.uid ?: 0,
                    10,
                    type
                )
            }
            // The holder's listener gets the tap coordinates whether or not a like happened.
            val listener: ((x: Int, y: Int) -> Unit)? = holder.doubleTapListener
            listener?.invoke(x, y)
        }
    }

    companion object {

        /**
         * 创建DynamicVideoHolder
         */
        fun create(parent: ViewGroup, lastReadEnabled: Boolean, onDoubleTap: (Int, Int) -> Unit, source: String?): DynamicVideoHolder {
            // Inflates item_square_video_cell_kt without attaching it. The RecyclerView attaches
            // the row itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_square_video_cell_kt, parent, false)
            return DynamicVideoHolder(view, lastReadEnabled, onDoubleTap, source)
        }
    }

    /**
     * 删除确认监听器（带二次确认）
     */
    private class DeleteConfirmListener(
        private val context: Context,
        private val dynamicInfo: DynamicInfoBean
    ) : ListDialog.ItemClickListener {

        /**
         * Any entry opens the confirmation; listItem and position are not used. The delete request
         * starts only from that dialog's confirm listener.
         */
        override fun onItemClick(listItem: ListDialog.ListItem?, position: Int) {
            val confirmDialog = ConfirmDialog(context)
            confirmDialog.setContentText(AppUtils.getString(R.string.work_confirm_delete))
                .setOnConfirmListener { dialog ->
                    confirmDelete(dynamicInfo, dialog)
                }
                .show()
        }

        override fun onCancel() {
        }

        /**
         * 确认删除作品
         */
        private fun confirmDelete(info: DynamicInfoBean, dialog: ConfirmDialog) {
            // Uses id 0 when the bean has no content. The same id is posted in the delete event.
            val id = info.content?.id ?: 0
            ServiceApi.deleteContent(id, object : ApiObserver<Any?>() {
                override fun onError(e: ApiException?) {
                    // Shows the exception message, or falls back to "{code}：删除失败" when there is
                    // none. For example, code 500 without a message gives "500：删除失败".
                    val msg = e?.message ?: "${e?.code}：删除失败"
                    ToastUtils.showShortText(msg)
                }

                override fun onSuccess(o: Any?) {
                    // On success it stops all playback, posts DynamicDeleteEvent with the id so
                    // subscribers can drop the work, and reports the status change.
                    ToastUtils.showShortText("删除成功")
                    // 停止播放视频
                    Jzvd.releaseAllVideos()
                    EventBus.getDefault().post(DynamicDeleteEvent(id))
                    ContentReporter.trackStatusChange(info)
                }
            })
        }
    }
}
