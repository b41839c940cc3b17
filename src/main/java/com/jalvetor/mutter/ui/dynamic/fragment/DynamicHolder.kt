/*
 * Renders one feed post inside a RecyclerView row: author header, like and comment counters, text
 * with tappable mention spans, a 1–9 image grid, a voice clip, a live-room tag, topic chips, a
 * share button, preview comments and a confession card. The adapter obtains holders through
 * create, may call setShareVisible, setTopicMode, setTopicId and setActivity, then calls bind,
 * which reads those fields. bind rewrites every view and reinstalls its click handlers on each
 * call, because recycled holders keep whatever the previous post left behind. Taps report back
 * through the lambdas passed to bind. Audio state lives in the shared DynamicAudioPlayer
 * singleton.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.ListDialog
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.databinding.LayoutDynamicNoticeBinding
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.dynamic.activity.DynamicDetailActivity
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity
import com.jalvetor.mutter.ui.dynamic.adapter.FindDynamicCommentAdapter
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.dialog.share.DynamicShareDialog
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ChatLabelHelper
import com.jalvetor.mutter.utils.ClanBadgeUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.VibratorHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.gone
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.view.GenderDynamicView
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.view.span.ClickableSpanTouchListener
import com.google.android.flexbox.FlexboxLayout
import com.opensource.svgaplayer.SVGAImageView
import org.greenrobot.eventbus.EventBus

/**
 * The constructor is private, so holders come only from create. isRecommend gates the last-read
 * bar. tabName is compared with "关注" and "发现" to switch several parts of the layout, and it is
 * forwarded to analytics and detail screens. adapter is used only to refresh every row after a
 * voice clip starts playing.
 */
class DynamicHolder private constructor(
    view: View,
    private val isRecommend: Boolean,
    private var tabName: String?,
    private val adapter: RecyclerView.Adapter<*>
) : RecyclerView.ViewHolder(view) {

    /**
     * Holds the holder factory and the like-toggle handler. The handler is static, so it gets the
     * holder, views and beans as arguments instead of capturing them.
     */
    companion object {

        /**
         * Toggles the like on a post in place. It flips the bean's liked flag and count, swaps the
         * static icon and the Lottie view, rewrites both counter labels the same way bind does,
         * and then calls praise. The bean is mutated before the callback, so a later rebind of
         * this row shows the new state. The view parameter is not read.
         */
        private fun onPraiseClick(
            contentBean: DynamicInfoBean.DynamicContentBean,
            dynamicInfoBean: DynamicInfoBean,
            itemView: View,
            holder: DynamicHolder,
            praise: (objectId: Int, contentUid: Int, objectType: Int, contentType: Int) -> Unit,
            view: View
        ) {

            // With no network the method returns before touching the bean or the views, so nothing
            // changes on screen.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showShortRes(R.string.no_network)
                return
            }
            // Kept as a local copy so that both the bean and the labels below use the same
            // adjusted value.
            var likeCount: Int = contentBean.getLikeCount()
            val contentType: Int
            // Un-liking: restore the outline icon, rewind the Lottie view to frame 0 and hide it.
            // It stays INVISIBLE rather than GONE, so the two icons keep sharing the same space.
            if (dynamicInfoBean.isLiked()) {
                itemView.findViewById<ImageView>(R.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_new1)
                itemView.findViewById<ImageView>(R.id.ivPraise).setVisibility(View.VISIBLE)
                itemView.findViewById<LottieAnimationView>(R.id.laPraise).setProgress(0f)
                itemView.findViewById<LottieAnimationView>(R.id.laPraise).setVisibility(View.INVISIBLE)
                dynamicInfoBean.setLiked(false)
                contentBean.setLikeCount(--likeCount)
                // Clamp so a count that was already 0 does not go to -1. For example, 0 becomes -1
                // after the decrement, and the bean and the local value are both reset to 0.
                if (contentBean.getLikeCount() < 0) {
                    contentBean.setLikeCount(0)
                    likeCount = 0
                }
                // contentType 2 marks an un-like in the praise callback, and 1 marks a like.
                contentType = 2
                ContentReporter.trackContentLike(false, dynamicInfoBean, holder.tabName)

            } else {
                // Liking: the count goes up by one, the Lottie view is shown and played, and the
                // static icon is hidden but already set to the filled image. A haptic pulse of 100
                // is requested through VibratorHelper.
                contentBean.setLikeCount(++likeCount)
                itemView.findViewById<LottieAnimationView>(R.id.laPraise).setVisibility(View.VISIBLE)
                itemView.findViewById<ImageView>(R.id.ivPraise).setVisibility(View.INVISIBLE)
                itemView.findViewById<ImageView>(R.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_ed1)
                itemView.findViewById<LottieAnimationView>(R.id.laPraise).playAnimation()
                dynamicInfoBean.setLiked(true)
                ContentReporter.trackContentLike(true, dynamicInfoBean, holder.tabName)
                VibratorHelper.getInstance().vibrate(100)

                contentType = 1
            }
            // Secondary label. More than 999 shows "999+", 1 to 999 shows the number, and 0 shows
            // the placeholder "赞". For example, 1000 gives "999+", 42 gives "42" and 0 gives "赞".
            val likeCountTv: String = if (likeCount > 999) "999+" else if (likeCount > 0) likeCount.toString() else "赞"
            itemView.findViewById<TextView>(R.id.tvPraiseCount).setText(NumberFormatter2.formatCompactCount(likeCount))
            itemView.findViewById<TextView>(R.id.tvPraiseCount2).setText(likeCountTv)

            // Exactly one of the two labels is visible. A zero count shows the placeholder label,
            // and any other count shows the compact formatted number.
            itemView.findViewById<TextView>(R.id.tvPraiseCount).setVisibility(if (likeCount == 0) View.INVISIBLE else View.VISIBLE)
            itemView.findViewById<TextView>(R.id.tvPraiseCount2).setVisibility(if (likeCount == 0) View.VISIBLE else View.INVISIBLE)
            // A post without user info reports author uid 0 to the callback.
            val uid = if (dynamicInfoBean.getUserInfo() == null) 0 else dynamicInfoBean.getUserInfo().getUid()
            // Arguments are the content id, the author uid, the fixed object type 10 and the like
            // or un-like code chosen above.
            praise.invoke(contentBean.getId(), uid, 10, contentType)
        }

        /**
         * Inflates the cell layout and wraps it. The parent is passed only for layout params, and
         * attachToRoot is false because the RecyclerView attaches item views itself.
         */
        fun create(
            parent: ViewGroup,
            isRecommend: Boolean,
            tabName: String?,
            adapter: RecyclerView.Adapter<*>
        ): DynamicHolder {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_square_cell_kt, parent, false)
            return DynamicHolder(itemView, isRecommend, tabName, adapter)
        }
    }

    /**
     * Lazily filled cache of image-grid constraints. Index n-1 holds the set cloned from the
     * layout for n images, so each layout file is parsed at most once per holder.
     */
    private val constraintSets = arrayOfNulls<ConstraintSet>(9) // 各个封面数量时的约束集

    /**
     * Fixed edge length, from 229 dp, used for a lone image. The longer side of a single image is
     * scaled to it.
     */
    private val imageSize: Int // 图片封面大小
    /**
     * When false, bind hides both share views and left-aligns the praise/comment row.
     */
    private var shareVisible = false
    /**
     * With topic mode on, tapping the chip whose id equals topicId does nothing, so a topic page
     * does not reopen itself.
     */
    private var topicMode = false
    private var topicId = 0
    /**
     * Image views in grid order. Slot i receives imageUrls[i] in bind, so this order must match
     * the order of the resource list.
     */
    private val imageViews: Array<ImageView> // 图片封面列表

    /**
     * Needed only to host the share dialog. If it is null, share taps do nothing.
     */
    private var activity: AppCompatActivity? = null

    /**
     * Converts the single-image size once and collects the nine image views, so bind never looks
     * them up by id.
     */
    init {
        imageSize = DisplayUtils.dp2px(229f)
        // 图片封面列表
        imageViews = arrayOf<ImageView>(
            view.findViewById<RoundImageView>(R.id.ivImage1),
            view.findViewById<RoundImageView>(R.id.ivImage2),
            view.findViewById<RoundImageView>(R.id.ivImage3),
            view.findViewById<RoundImageView>(R.id.ivImage4),
            view.findViewById<RoundImageView>(R.id.ivImage5),
            view.findViewById<RoundImageView>(R.id.ivImage6),
            view.findViewById<RoundImageView>(R.id.ivImage7),
            view.findViewById<RoundImageView>(R.id.ivImage8),
            view.findViewById<RoundImageView>(R.id.ivImage9)
        )
    }

    fun isShareVisible(): Boolean {
        return shareVisible
    }

    /**
     * bind reads this flag, so set it before binding.
     */
    fun setShareVisible(shareVisible: Boolean) {
        this.shareVisible = shareVisible
    }

    fun setTopicId(topicId: Int) {
        this.topicId = topicId
    }

    /**
     * Used together with setTopicId. Both are read only when a topic chip is tapped.
     */
    fun setTopicMode(topicMode: Boolean) {
        this.topicMode = topicMode
    }

    /**
     * 绑定视图
     */
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    fun bind(
        data: DynamicInfoBean?,
        goToDepartureTime: (() -> Unit)?,
        clickUser: (Int, DynamicInfoBean) -> Unit,
        praise: (objectId: Int, contentUid: Int, objectType: Int, contentType: Int) -> Unit,
        report: (dynamicViewBean: DynamicInfoBean) -> Unit,
        followUser: (fansBean: DynamicInfoBean, position: Int) -> Unit,
        position: Int
    ) {
        // Without data or content the row is left exactly as the previous bind left it. Every step
        // below can therefore assume data.getContent() is non-null.
        val contentBean: DynamicInfoBean.DynamicContentBean
        contentBean = if (null == data || null == data.getContent()) return else data.getContent()
        // The pinned marker shows when isTop is 1, but the "关注" tab always hides it.
        itemView.findViewById<ImageView>(R.id.ivHot).setVisibility(if (contentBean.getIsTop() == 1) View.VISIBLE else View.GONE)
        if ("关注" == tabName) {
            itemView.findViewById<ImageView>(R.id.ivHot).setVisibility(View.GONE)
        }
        // A null or empty address removes the location line entirely.
        if (contentBean.getBelongAddress()
                .isNullOrEmpty()
        ) itemView.findViewById<TextView>(R.id.tvLocation).setVisibility(View.GONE) else {
            itemView.findViewById<TextView>(R.id.tvLocation).setVisibility(View.VISIBLE)
            itemView.findViewById<TextView>(R.id.tvLocation).setText(contentBean.getBelongAddress())
        }
        // The last-read bar appears only on recommend holders whose post carries the lastRead
        // flag. A tap calls goToDepartureTime, which may be null.
        if (isRecommend && data.lastRead) {
            itemView.findViewById<ConstraintLayout>(R.id.clLastRead).setVisibility(View.VISIBLE)
            ViewClickUtils.throttleClick(itemView.findViewById<ConstraintLayout>(R.id.clLastRead)) { v -> goToDepartureTime?.invoke() }
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.clLastRead).setVisibility(View.GONE)
        }

        // 设置点赞状态
        if (data.isLiked()) {
            // If this row's like animation is still running from a tap, it is left alone so it can
            // finish, instead of jumping straight to the end frame.
            if (!itemView.findViewById<LottieAnimationView>(R.id.laPraise).isAnimating) {
                itemView.findViewById<LottieAnimationView>(R.id.laPraise).setProgress(1f)
            }
            itemView.findViewById<LottieAnimationView>(R.id.laPraise).setVisibility(View.VISIBLE)
            itemView.findViewById<ImageView>(R.id.ivPraise).setVisibility(View.INVISIBLE)
            itemView.findViewById<ImageView>(R.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_ed1)
        } else {
            itemView.findViewById<ImageView>(R.id.ivPraise).setImageResource(R.mipmap.icon_dynamic_praise_new1)
            itemView.findViewById<ImageView>(R.id.ivPraise).setVisibility(View.VISIBLE)
            itemView.findViewById<LottieAnimationView>(R.id.laPraise).setProgress(0f)
            itemView.findViewById<LottieAnimationView>(R.id.laPraise).setVisibility(View.INVISIBLE)
        }

        // One handler covers both the static icon and the Lottie view, because which one is
        // visible depends on the like state. Repeat taps within 500 are throttled.
        ViewClickUtils.throttleClicksWithInterval(itemView.findViewById<ImageView>(R.id.ivPraise), itemView.findViewById<LottieAnimationView>(R.id.laPraise),
            { v -> onPraiseClick(contentBean, data, itemView, this, praise, v) },
            500
        )
        // Decides the "more" button's action further down: the author gets the delete dialog and
        // everyone else gets report.
        val isMine = contentBean.getUserId() == UserSessionManager.getInstance().getUid()

        // 设置点赞数量
        val likeCount = contentBean.getLikeCount()
        // Same counter rule as onPraiseClick. For example, a count of 3 shows "3", and 0 hides the
        // compact label and shows the placeholder "赞".
        val likeCountTv: String = if (likeCount > 999) "999+" else if (likeCount > 0) likeCount.toString() else "赞"
        itemView.findViewById<TextView>(R.id.tvPraiseCount).setText(NumberFormatter2.formatCompactCount(likeCount))
        itemView.findViewById<TextView>(R.id.tvPraiseCount2).setText(likeCountTv)

        itemView.findViewById<TextView>(R.id.tvPraiseCount).setVisibility(if (likeCount == 0) View.INVISIBLE else View.VISIBLE)
        itemView.findViewById<TextView>(R.id.tvPraiseCount2).setVisibility(
            if (likeCount == 0) View.VISIBLE else {
                View.INVISIBLE
            }
        )

        // 设置评论数量
        val commentCount = contentBean.getCommentCount()
        // Comment counters follow the same rule, with "评论" as the zero placeholder.
        val commentCountTv: String = if (commentCount > 999) "999+" else if (commentCount > 0) commentCount.toString() else "评论"
        itemView.findViewById<TextView>(R.id.tvCommentCount).setText(NumberFormatter2.formatCompactCount(commentCount))
        itemView.findViewById<TextView>(R.id.tvCommentCount2).setText(commentCountTv)

        itemView.findViewById<TextView>(R.id.tvCommentCount).setVisibility(if (commentCount == 0) View.INVISIBLE else View.VISIBLE)
        itemView.findViewById<TextView>(R.id.tvCommentCount2).setVisibility(
            if (commentCount == 0) View.VISIBLE else {
                View.INVISIBLE
            }
        )

        // 设置发布时间
        val createTime: String
        val userTags: String
        // On the "发现" tab the time text does not come from the post. The first two positions get
        // "1秒前 发现", and later ones get a random 1–7 prefix. No user tags are shown on this tab.
        if ("发现" == tabName) {
            createTime = if (position < 2) "1秒前 发现" else (1..7).random().toString() + "秒前 发现"
            userTags = ""
        } else {
            createTime = DateUtils2.getRelativeTime(contentBean.getCreateTime())
            // Collects at most two tag names from the children of the user's tag groups. The outer
            // and inner loops both stop once two have been taken. Null groups and groups without
            // children are skipped.
            var joinedTags = ""
            var tagCount = 0
            if (data.getUserInfo() != null && data.getUserInfo().userTags != null) {
                for (tagBean in data.getUserInfo().userTags) {
                    if (tagCount > 1) break
                    if (tagBean == null) continue
                    if (tagBean.children == null) continue
                    for (tag in tagBean.children) {
                        if (tagCount > 1) break
                        // For example, with children A, B and C, the first gives "A", the second
                        // gives "A · B", and C is never reached.
                        if (tagCount == 0) joinedTags = tag.name.toString() else joinedTags += " · " + tag.name
                        tagCount++
                    }
                }
            }
            userTags = joinedTags
        }
        // Tags are prefixed to the time with a middle dot, for example "A · B · <relative time>".
        // With no tags only the time is shown.
        if (TextUtils.isEmpty(userTags)) itemView.findViewById<TextView>(R.id.tvTime).setText(createTime) else itemView.findViewById<TextView>(R.id.tvTime).setText("$userTags · $createTime")


        // The time line disappears only when the time text is empty.
        itemView.findViewById<TextView>(R.id.tvTime).setVisibility(if (TextUtils.isEmpty(createTime)) View.GONE else View.VISIBLE)


        // 设置文字内容
        itemView.findViewById<TextView>(R.id.tvContent).setMaxLines(4)
        // Together with the 4-line cap set just above, this resets any expansion left over from
        // the previous post. The pre-draw check later decides whether the toggle is needed.
        itemView.findViewById<TextView>(R.id.tvSpread).setText("展开")
        val atInfos = data.getContentAtInfoEntityList()
        // Plain text clears the movement method, so a link-handling method from an earlier post
        // with mentions does not stay on this view.
        if (null == atInfos || atInfos.isEmpty()) {
            itemView.findViewById<TextView>(R.id.tvContent).setMovementMethod(null)
            itemView.findViewById<TextView>(R.id.tvContent).setText(contentBean.getContent())
        } else {
            val spannableString = SpannableString(contentBean.getContent())
            // Each mention entry is destructured into uid, an ignored value, start and end. Only
            // well-formed ranges get a span.
            for (info in atInfos) {
                // 设置对应的Span
                val (uid, _, start, end) = info
                // Reversed ranges and uids of 0 or less are skipped.
                if (end < start || uid <= 0) {
                    continue
                }
                // Ranges outside the text are skipped, because setSpan would throw on them. For
                // example, with text length 10, an entry from 2 to 12 is dropped.
                if (end > spannableString.length || start < 0) {
                    continue
                }
                // INCLUSIVE_EXCLUSIVE lets text inserted at the start of the range join the span,
                // but not text inserted at its end.
                spannableString.setSpan(AtUserSpan(clickUser, uid, data), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // LinkMovementMethod is what routes taps on the ClickableSpans to AtUserSpan.onClick.
            itemView.findViewById<TextView>(R.id.tvContent).setMovementMethod(LinkMovementMethod.getInstance())
            // The old text is cleared, and the spannable is then appended so the spans come along
            // with the text.
            itemView.findViewById<TextView>(R.id.tvContent).setText("")
            itemView.findViewById<TextView>(R.id.tvContent).append(spannableString)
        }
        // The toggle starts hidden. SpreadCheckListener shows it once the text has been laid out.
        itemView.findViewById<TextView>(R.id.tvSpread).setVisibility(View.GONE)
        // Empty text stays INVISIBLE rather than GONE, so it still takes up its space in the
        // layout.
        itemView.findViewById<TextView>(R.id.tvContent).setVisibility(
            if (itemView.findViewById<TextView>(R.id.tvContent)
                    .text == null || itemView.findViewById<TextView>(R.id.tvContent).getText().length == 0
            ) View.INVISIBLE else View.VISIBLE
        )
        // A fresh listener is added on each bind. It removes itself on its first pre-draw, when
        // the line count is known.
        itemView.findViewById<TextView>(R.id.tvContent).viewTreeObserver.addOnPreDrawListener(SpreadCheckListener(itemView))
        // Custom touch handling for the span-bearing text, which is also registered for item
        // clicks below.
        itemView.findViewById<TextView>(R.id.tvContent).setOnTouchListener(ClickableSpanTouchListener())
        // The toggle decides its state from its own label. "展开" expands to unlimited lines, and
        // anything else collapses back to 3.
        ViewClickUtils.throttleClickWithInterval(itemView.findViewById<TextView>(R.id.tvSpread), { v ->
            val spreadText = itemView.findViewById<TextView>(R.id.tvSpread).getText().toString()
            if (spreadText == "展开") {
                itemView.findViewById<TextView>(R.id.tvContent).setMaxLines(Int.MAX_VALUE)
                itemView.findViewById<TextView>(R.id.tvSpread).setText("收起")
            } else {
                itemView.findViewById<TextView>(R.id.tvContent).setMaxLines(3)
                itemView.findViewById<TextView>(R.id.tvSpread).setText("展开")
            }
        }, 500)

        // 设置头像
        val userInfoBean = data.getUserInfo()

        // A post without user info gets headgear id 0, which hides the headgear.
        bindHeadgear(if (userInfoBean == null) 0 else userInfoBean.hatId)
        if (userInfoBean != null) {
            itemView.findViewById<GenderDynamicView>(R.id.ivGender).setSex(userInfoBean.sex)
            ImageUtils.loadImageWithPlaceholder(itemView.findViewById<RoundImageView>(R.id.ivAvatar).context, itemView.findViewById<RoundImageView>(R.id.ivAvatar), UrlUtils.resolveImageUrl(userInfoBean.avatar), R.mipmap.ic_pic_default_oval)
            itemView.findViewById<TextView>(R.id.tvName).setText(userInfoBean.userName)
            // Anonymous posts block opening the author's profile for other viewers. The author
            // still reaches their own profile.
            ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivAvatar)) { v: View? ->
                if (data.getContent().getAnonymityStatus() == 1 && userInfoBean.uid == data.getContent().userId && userInfoBean.uid != UserSessionManager.getInstance().getUid()) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.anonymity_can_not_view))
                    return@throttleClick
                }
                clickUser.invoke(userInfoBean.uid, data)
            }
            // Time and name share the avatar's rule, so all three lead to the same profile
            // callback.
            ViewClickUtils.throttleAllClicks({ v: View? ->
                if (data.getContent().getAnonymityStatus() == 1 && userInfoBean.uid == data.getContent().userId && userInfoBean.uid != UserSessionManager.getInstance().getUid()) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.anonymity_can_not_view))
                    return@throttleAllClicks
                }
                clickUser.invoke(
                    userInfoBean.uid,
                    data
                )
            }, itemView.findViewById<TextView>(R.id.tvTime), itemView.findViewById<TextView>(R.id.tvName))

            // Fills the clan badge from the user's clan info. The number 6 is passed through
            // unchanged.
            ClanBadgeUtils.bindClanName(
                itemView.findViewById<FrameLayout>(R.id.flClanInfo),
                itemView.findViewById<ImageView>(R.id.ivClanLevelIcon),
                itemView.findViewById<TextView>(R.id.tvClanName),
                6,
                userInfoBean.clanInfoBean
            )
            // The clan area opens a web page for the clan id only when clan info exists. Otherwise
            // the tap does nothing.
            ViewClickUtils.throttleClick(itemView.findViewById<FrameLayout>(R.id.flClanInfo)) { v: View? ->
                if (userInfoBean.clanInfoBean != null) {
                    RoomNavigator.openWebPageWithScreen(
                        itemView.findViewById<FrameLayout>(R.id.flClanInfo).getContext(),
                        UrlUtils.appendParam(UrlUtils.getHostUrl("new_clan_detail"), "clanId", userInfoBean.clanInfoBean.getClanId().toString(), tabName),
                        "",
                        true
                    )
                }
            }
        } else {
            // Without user info, the author views are reset and their listeners removed, so this
            // recycled row does not keep the previous post's handlers.
            itemView.findViewById<RoundImageView>(R.id.ivAvatar).setImageResource(R.mipmap.ic_pic_default_oval)
            itemView.findViewById<TextView>(R.id.tvName).setText("")
            itemView.findViewById<RoundImageView>(R.id.ivAvatar).setOnClickListener(null)
            itemView.findViewById<TextView>(R.id.tvName).setOnClickListener(null)
            itemView.findViewById<TextView>(R.id.tvTime).setOnClickListener(null)
        }

        // 设置房间标签
        val roomInfo = data.getRoomInfo()
        // The room tag is hidden if any of these holds: no user, no room, an online count of 0 or
        // less, password state 1, a user setting whose isTrack is not true, or room checking
        // enabled in app config.
        val roomTagNormal =
            (null == userInfoBean || null == roomInfo || roomInfo.getOnlineNum() <= 0 || roomInfo.getPasswordState() == 1 || data.getUserInfo()?.setting?.isTrack() != true) || AppConfigManager.instance.isRoomCheckEnabled
        // In the hidden case the lA animation is cancelled as well as hidden, so off-screen rows
        // stop animating.
        if (roomTagNormal) {
            itemView.findViewById<RelativeLayout>(R.id.roomTagLayout).setVisibility(View.GONE)
            itemView.findViewById<LottieAnimationView>(R.id.lA).setVisibility(View.INVISIBLE)
            itemView.findViewById<LottieAnimationView>(R.id.lA).cancelAnimation()
        } else {
            itemView.findViewById<RelativeLayout>(R.id.roomTagLayout).setVisibility(View.VISIBLE)
            itemView.findViewById<LottieAnimationView>(R.id.lA).setVisibility(View.VISIBLE)
            itemView.findViewById<LottieAnimationView>(R.id.lA).playAnimation()
            // The avatar is passed here too, so when the tag shows, a room-joining handler is
            // bound to the avatar after the profile handler above.
            ViewClickUtils.throttleTwoClicks(
                itemView.findViewById<RelativeLayout>(R.id.roomTagLayout),
                itemView.findViewById<RoundImageView>(R.id.ivAvatar)
            ) { v: View? ->
                RoomStatistics.buildParams(
                    null,
                    data.getRoomInfo()?.getRoomName() ?: "",
                    if (data.getRoomInfo() == null) 0 else data.getRoomInfo().getOnlineNum(),
                    0,
                    if (data.getRoomInfo() == null) 0 else data.getRoomInfo().getRoomType()
                )
                RoomStatistics.setEnterFrom(tabName ?: "")
                // When already in a room, the exit type is recorded before the switch.
                if (RoomController.getInstance().isInRoom()) {
                    RoomStatistics.setExitType("切换房间")
                }
                // roomInfo was checked non-null by the visibility test above, so this path only
                // runs when it exists.
                RoomNavigator.joinRoom(
                    itemView.findViewById<RelativeLayout>(R.id.roomTagLayout).getContext(),
                    roomInfo!!.getRoomId(),
                    roomInfo.getRoomType(),
                    ""
                )
            }
        }

        // 设置图片内容
        val resourceBeans = data.getResourceList()
        // Only resources with a non-empty URL count as images. imageUrls and imageBeans stay
        // index-aligned.
        val imageUrls = ArrayList<String>()
        val imageBeans = ArrayList<DynamicInfoBean.DynamicResourceBean>()
        for (resourceBean in resourceBeans) {
            if (resourceBean.getUrl().isNullOrEmpty()) continue
            imageUrls.add(UrlUtils.resolveImageUrl(resourceBean.getUrl()))
            imageBeans.add(resourceBean)
        }
        val numCovers = imageUrls.size
        // Resets the scale type that a previous single-image bind may have set to FIT_XY, so grid
        // cells always crop.
        itemView.findViewById<RoundImageView>(R.id.ivImage1).setScaleType(ImageView.ScaleType.CENTER_CROP)
        // The count picks one of nine cached grid layouts. Zero or more than nine hides the
        // container.
        when (numCovers) {
            1 -> bindSingleImage(imageBeans[0])
            2 -> bindTwoImages()
            3 -> bindThreeImages()
            4 -> bindFourImages()
            5 -> bindFiveImages()
            6 -> bindSixImages()
            7 -> bindSevenImages()
            8 -> bindEightImages()
            9 -> bindNineImages()
            else -> hideImages()
        }

        // More than nine images loads none, matching the hidden container. Otherwise each slot
        // gets its URL and opens the preview at its index.
        for (i in 0..<(if (numCovers <= imageViews.size) numCovers else 0)) {
            val imageView = imageViews.get(i)
            ImageUtils.loadProcessedImage(
                itemView.getContext(),
                imageView,
                UrlUtils.resolveImageUrl(imageUrls.get(i))
            )
            // The preview receives the full URL list plus the tapped index.
            val finalI = i
            ViewClickUtils.throttleClick(imageView) { v: View? ->
                BigImagePreviewActivity.startWithUrlList(
                    itemView.getContext(),
                    v,
                    imageUrls,
                    finalI
                )
            }
        }
        // The "more" button reports other people's posts and offers deletion for the user's own,
        // with a 500 throttle.
        ViewClickUtils.throttleClickWithInterval(itemView.findViewById<ImageView>(R.id.ivMore), { v: View? ->
            if (!isMine) {
                report.invoke(data)
                return@throttleClickWithInterval
            }
            showDeleteDialog(itemView.getContext(), data)
        }, 500)
        // The whole item and the text view both open the detail screen. Playing videos are
        // released first and the click is tracked.
        ViewClickUtils.throttleClicksWithInterval(itemView, itemView.findViewById<TextView>(R.id.tvContent), { v: View? ->
            Jzvd.releaseAllVideos()
            ContentReporter.trackContentClick(data, tabName)
            DynamicDetailActivity.start(itemView.getContext(), data, tabName)
        }, 500)

        // Voice and confession sections manage their own visibility, so they run for every post.
        bindVoice(data)

        bindConfessionWall(data)

        // 设置话题标签
        val topics = data.getContent()?.getUserTopicInfo()?.getTopics()
        if (!topics.isNullOrEmpty()) {
            itemView.findViewById<FlexboxLayout>(R.id.flexboxTopic).setVisibility(View.VISIBLE)
            // Old chips are removed first, because recycled rows would otherwise pile up chips
            // from earlier posts.
            itemView.findViewById<FlexboxLayout>(R.id.flexboxTopic).removeAllViews()
            for (info in topics) {
                if (!info.topicName.isNullOrEmpty()) {
                    val binding = LayoutDynamicNoticeBinding.inflate(
                        LayoutInflater.from(itemView.getContext()),
                        itemView.findViewById<FlexboxLayout>(R.id.flexboxTopic),
                        false
                    )
                    binding.tvTopic.setText(info.topicName)
                    // The click checks topicMode and topicId at tap time, not at bind time.
                    binding.getRoot().setOnClickListener { v ->
                        if (!topicMode) {
                            TopicDetailsActivity.start(itemView.getContext(), info.topicId)
                        } else if (info.topicId != topicId) {
                            TopicDetailsActivity.start(itemView.getContext(), info.topicId)
                        }
                    }
                    itemView.findViewById<FlexboxLayout>(R.id.flexboxTopic).addView(binding.getRoot())
                }
            }
        } else {
            itemView.findViewById<FlexboxLayout>(R.id.flexboxTopic).setVisibility(View.GONE)
        }

        // 设置分享按钮
        if (!isShareVisible()) {
            // With sharing off, the praise/comment row is left-aligned and both share views are
            // removed.
            itemView.findViewById<LinearLayout>(R.id.lyPraiseAndComment).setGravity(Gravity.START)
            itemView.findViewById<TextView>(R.id.tvShare).gone()
            itemView.findViewById<ImageView>(R.id.ivShare).gone()
        } else {
            itemView.findViewById<TextView>(R.id.tvShare).setVisible()
            itemView.findViewById<ImageView>(R.id.ivShare).setVisible()
            ViewClickUtils.throttleTwoClicks(
                itemView.findViewById<ImageView>(R.id.ivShare),
                itemView.findViewById<TextView>(R.id.tvShare)
            ) { v: View? ->
                activity?.let {
                    // The dialog is built per tap and given the post and tab name. The two true
                    // flags are passed through unchanged.
                    val dialog = DynamicShareDialog(it)
                    dialog.setShareData(data, tabName, true, true)
                    dialog.show()
                }
            }
        }

        // Comments are bound last. Their "more" label also opens the detail screen.
        bindComments(itemView, data)
    }

    /**
     * Stops and clears both SVGA players, the skin and the confession wall, so a detached row
     * stops playing animations.
     */
    fun stopSkinAnimations() {
        // 停止皮肤动画
        itemView.findViewById<SVGAImageView>(R.id.sivDynamicSkin).stopAnimation()
        itemView.findViewById<SVGAImageView>(R.id.sivDynamicSkin).clearAnimation()
        // 停止表白墙动画
        itemView.findViewById<SVGAImageView>(R.id.svga_confession_wall).stopAnimation()
        itemView.findViewById<SVGAImageView>(R.id.svga_confession_wall).clearAnimation()
    }

    fun setActivity(activity: AppCompatActivity?) {
        this.activity = activity
    }

    /**
     * URLs ending in ".svga" are played as SVGA animations. Any other URL, including an empty one,
     * is loaded as a still image into the same view.
     */
    fun bindConfessionSvga(url: String) {
        if (!TextUtils.isEmpty(url) && url.endsWith(".svga")) {
            SvgaUtils.playUrlSvga(
                itemView.findViewById<SVGAImageView>(R.id.svga_confession_wall),
                UrlUtils.resolveImageUrl(url)
            )
        } else {
            ImageUtils.loadProcessedImage(
                itemView.getContext(),
                itemView.findViewById<SVGAImageView>(R.id.svga_confession_wall),
                UrlUtils.resolveImageUrl(url)
            )
        }
    }

    /**
     * Skin ids of 0 or less, or ids not found by the goods manager, hide the whole skin frame.
     */
    fun bindDynamicSkin(skinId: Int) {
        if (skinId > 0) {
            val skin = GoodsResourceManager.getInstance().findGoodsById(skinId.toString())
            if (skin != null) {
                itemView.findViewById<FrameLayout>(R.id.flDynamicSkin).setVisibility(View.VISIBLE)
                val resource = skin.resource
                // The static image and the animation are optional and independent. Each view is
                // shown only when its resource exists.
                if (resource != null) {
                    /*静态图片*/
                    itemView.findViewById<ImageView>(R.id.ivDynamicSkin).setVisibility(View.VISIBLE)
                    ImageUtils.loadDefaultImage(
                        itemView.findViewById<ImageView>(R.id.ivDynamicSkin).getContext(),
                        itemView.findViewById<ImageView>(R.id.ivDynamicSkin),
                        UrlUtils.resolveImageUrl(resource)
                    )
                } else {
                    itemView.findViewById<ImageView>(R.id.ivDynamicSkin).setVisibility(View.GONE)
                }
                val animation = skin.animation
                if (animation != null) {
                    itemView.findViewById<SVGAImageView>(R.id.sivDynamicSkin)
                        .setVisibility(View.VISIBLE)
                    SvgaUtils.playUrlSvgaResized(
                        itemView.findViewById<SVGAImageView>(R.id.sivDynamicSkin),
                        UrlUtils.resolveImageUrl(animation),
                        true
                    )
                } else {
                    itemView.findViewById<SVGAImageView>(R.id.sivDynamicSkin)
                        .setVisibility(View.GONE)
                }
            } else {
                itemView.findViewById<FrameLayout>(R.id.flDynamicSkin).setVisibility(View.GONE)
            }
        } else {
            itemView.findViewById<FrameLayout>(R.id.flDynamicSkin).setVisibility(View.GONE)
        }
    }

    /**
     * 绑定头饰
     */
    private fun bindHeadgear(headgearId: Int) {
        // The headgear view is hidden for non-positive ids and for ids unknown to the goods
        // manager.
        if (headgearId <= 0) {
            itemView.findViewById<ImageView>(R.id.ivHeadgear).setVisibility(View.GONE)
        } else {
            val headgear = GoodsResourceManager.getInstance().findGoodsById(headgearId.toString())
            if (null == headgear) {
                itemView.findViewById<ImageView>(R.id.ivHeadgear).setVisibility(View.GONE)
            } else {
                itemView.findViewById<ImageView>(R.id.ivHeadgear).setVisibility(View.VISIBLE)
                ImageUtils.loadProcessedImage(itemView.getContext(), itemView.findViewById<ImageView>(R.id.ivHeadgear), UrlUtils.resolveImageUrl(headgear.icon))
            }
        }
    }

    /**
     * 绑定1张图片
     */
    private fun bindSingleImage(image: DynamicInfoBean.DynamicResourceBean) {
        // Clones the constraints for the one-image layout once, then reuses them.
        if (constraintSets[0] == null) {
            constraintSets[0] = ConstraintSet()
            constraintSets[0]!!.clone(itemView.getContext(), R.layout.item_cell_image1_kt)
        }
        // The container's tag records which grid layout is applied, so applyTo runs only when the
        // image count differs from the last bind.
        if ("1" != itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
                .getTag()
        ) {
            constraintSets[0]!!.applyTo(itemView.findViewById<ConstraintLayout>(R.id.clImageContainer))
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setTag("1")
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setVisibility(View.VISIBLE)
        // The first image view's size is set from the image's pixel dimensions.
        val layoutParams = itemView.findViewById<RoundImageView>(R.id.ivImage1).getLayoutParams()
        val width = image.getWidth()
        val height = image.getHeight()
        // With an unknown size (either side 0), the image is cropped into a square of imageSize.
        if (width == 0 || height == 0) {
            itemView.findViewById<RoundImageView>(R.id.ivImage1).setScaleType(ImageView.ScaleType.CENTER_CROP)
            layoutParams.height = imageSize
            layoutParams.width = imageSize
        } else {
            itemView.findViewById<RoundImageView>(R.id.ivImage1).setScaleType(ImageView.ScaleType.FIT_XY)
            // The longer side gets imageSize and the other side keeps the aspect ratio, using
            // integer math. For example, with imageSize 600 and a 1200×800 image, width is 600 and
            // height is 600*800/1200 = 400.
            if (width > height) {
                layoutParams.width = imageSize
                layoutParams.height = imageSize * height / width
            } else {
                layoutParams.height = imageSize
                layoutParams.width = imageSize * width / height
            }
        }
        itemView.findViewById<RoundImageView>(R.id.ivImage1).setLayoutParams(layoutParams)
    }

    /**
     * 绑定2张图片
     */
    private fun bindTwoImages() {
        // Same pattern as the single image, without resizing: a lazy clone from the two-image
        // layout, then an apply guarded by the "2" tag.
        if (constraintSets[1] == null) {
            constraintSets[1] = ConstraintSet()
            constraintSets[1]!!.clone(itemView.getContext(), R.layout.item_cell_image2_kt)
        }
        if ("2" != itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
                .getTag()
        ) {
            constraintSets[1]!!.applyTo(itemView.findViewById<ConstraintLayout>(R.id.clImageContainer))
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setTag("2")
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setVisibility(View.VISIBLE)
    }

    /**
     * 绑定3张图片
     */
    private fun bindThreeImages() {
        // Three-image variant: cache slot 2, tag "3".
        if (constraintSets[2] == null) {
            constraintSets[2] = ConstraintSet()
            constraintSets[2]!!.clone(itemView.getContext(), R.layout.item_cell_image3_kt)
        }
        if ("3" != itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
                .getTag()
        ) {
            constraintSets[2]!!.applyTo(itemView.findViewById<ConstraintLayout>(R.id.clImageContainer))
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setTag("3")
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setVisibility(View.VISIBLE)
    }

    /**
     * 绑定4张图片
     */
    private fun bindFourImages() {
        // Four-image variant: cache slot 3, tag "4".
        if (constraintSets[3] == null) {
            constraintSets[3] = ConstraintSet()
            constraintSets[3]!!.clone(itemView.getContext(), R.layout.item_cell_image4_kt)
        }
        if ("4" != itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
                .getTag()
        ) {
            constraintSets[3]!!.applyTo(itemView.findViewById<ConstraintLayout>(R.id.clImageContainer))
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setTag("4")
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setVisibility(View.VISIBLE)
    }

    /**
     * Builds a one-entry list dialog. Its only item is the delete entry, with id 11 and a red
     * color.
     */
    private fun showDeleteDialog(context: Context, fansBean: DynamicInfoBean) {
        val itemList = ArrayList<ListDialog.ListItem>()
        itemList.add(
            ListDialog.ListItem(
                AppUtils.getString2(R.string.delete_s),
                11, R.color.color_e03520
            )
        )
        ListDialog(
            context,
            AppUtils.getString2(R.string.cancel_s),
            itemList,
            DeleteDialogListener(context, fansBean)
        ).show()
    }

    /**
     * Handles the delete entry. It ignores which item was chosen, because the list holds only one.
     */
    private class DeleteDialogListener(
        private val context: Context,
        private val fansBean: DynamicInfoBean
    ) : ListDialog.ItemClickListener {
        override fun onItemClick(item: ListDialog.ListItem?, position: Int) {
            // A confirmation step sits between choosing delete and the network call.
            ConfirmDialog(context).setTitle(AppUtils.getString2(R.string.dynamic_confirm_delete))
                .setOnConfirmListener { dialog ->
                    val contentId = (if (fansBean.getContent() != null) fansBean.getContent()
                        .getId() else 0)
                    ServiceApi.deleteContent(contentId, object : ApiObserver<Any?>() {
                        override fun onError(e: ApiException?) {
                            // The server's extra text is preferred. Otherwise the formatted
                            // failure message uses the error code, or 0 when the exception is
                            // null.
                            var errMsg = e?.getExtra()
                            if (errMsg == null) errMsg = String.format(
                                AppUtils.getString2(R.string.request_failed_s),
                                e?.getCode() ?: 0
                            )
                            ToastUtils.showShortText(errMsg)
                        }

                        override fun onSuccess(t: Any?) {
                            ToastUtils.showShortText("删除成功")
                            val audioPlayer = DynamicAudioPlayer.getInstance()
                            // Audio is released only if the player is on this post.
                            if (audioPlayer.matchesContentId(contentId)) {
                                audioPlayer.release()
                            }
                            // 停止视频
                            Jzvd.releaseAllVideos()
                            // The deletion is announced with the content id to EventBus
                            // subscribers, then tracked.
                            EventBus.getDefault().post(DynamicDeleteEvent(contentId))
                            ContentReporter.trackStatusChange(fansBean)
                        }
                    })
                }
                .show()
        }

        /**
         * Nothing to undo when the list dialog is cancelled.
         */
        override fun onCancel() {
        }
    }

    /**
     * 绑定5张图片
     */
    private fun bindFiveImages() {
        if (constraintSets[4] == null) {
            constraintSets[4] = ConstraintSet()
            constraintSets[4]!!.clone(itemView.getContext(), R.layout.item_cell_image5_kt)
        }
        if ("5" != itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
                .getTag()
        ) {
            constraintSets[4]!!.applyTo(itemView.findViewById<ConstraintLayout>(R.id.clImageContainer))
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setTag("5")
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setVisibility(View.VISIBLE)
    }

    /**
     * Preview comments appear only on the "发现" tab. Every other tab hides both the list and its
     * "more" label.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindComments(itemView: View, fansBean: DynamicInfoBean) {
        if ("发现" == tabName) {
            if (fansBean.getComment() == null || fansBean.getComment().isEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.dynamicComments).setVisibility(View.GONE)
                itemView.findViewById<TextView>(R.id.dynamicCommentsMore).setVisibility(View.GONE)
            } else {
                itemView.findViewById<RecyclerView>(R.id.dynamicComments).setVisibility(View.VISIBLE)
                itemView.findViewById<RecyclerView>(R.id.dynamicComments)
                    .setAdapter(FindDynamicCommentAdapter(fansBean.getComment()))
                // The "more" label appears only when there are more than two comments.
                if (fansBean.getComment().size > 2) {
                    itemView.findViewById<TextView>(R.id.dynamicCommentsMore)
                        .setVisibility(View.VISIBLE)
                } else {
                    itemView.findViewById<TextView>(R.id.dynamicCommentsMore)
                        .setVisibility(View.GONE)
                }
                // The nested list consumes touches, so a gesture detector turns a confirmed single
                // tap on it into the same detail navigation as the rest of the item.
                val gestureDetector =
                    GestureDetector(itemView.getContext(), CommentTapListener(itemView, fansBean, this))
                itemView.findViewById<RecyclerView>(R.id.dynamicComments).setOnTouchListener { v: View, event: MotionEvent -> gestureDetector.onTouchEvent(event) }
            }
        } else {
            itemView.findViewById<RecyclerView>(R.id.dynamicComments).setVisibility(View.GONE)
            itemView.findViewById<TextView>(R.id.dynamicCommentsMore).setVisibility(View.GONE)
        }
        // The "more" handler is installed on every tab, including tabs where the label is hidden.
        ViewClickUtils.throttleClick(itemView.findViewById<TextView>(R.id.dynamicCommentsMore)) { v: View? ->
            DynamicDetailActivity.start(
                itemView.getContext(),
                fansBean,
                tabName
            )
        }
    }

    /**
     * Gesture listener for the comment list. It reads tabName from the holder when the tap
     * happens.
     */
    private class CommentTapListener(
        private val itemView: View,
        private val fansBean: DynamicInfoBean,
        private val holder: DynamicHolder
    ) : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            DynamicDetailActivity.start(itemView.getContext(), fansBean, holder.tabName)
            // The superclass result is returned unchanged after navigating.
            return super.onSingleTapConfirmed(e)
        }
    }

    /**
     * 绑定6张图片
     */
    private fun bindSixImages() {
        if (constraintSets[5] == null) {
            constraintSets[5] = ConstraintSet()
            constraintSets[5]!!.clone(itemView.getContext(), R.layout.item_cell_image6_kt)
        }
        if ("6" != itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
                .getTag()
        ) {
            constraintSets[5]!!.applyTo(itemView.findViewById<ConstraintLayout>(R.id.clImageContainer))
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setTag("6")
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setVisibility(View.VISIBLE)
    }

    /**
     * 绑定7张图片
     */
    private fun bindSevenImages() {
        if (constraintSets[6] == null) {
            constraintSets[6] = ConstraintSet()
            constraintSets[6]!!.clone(itemView.getContext(), R.layout.item_cell_image7_kt)
        }
        if ("7" != itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
                .getTag()
        ) {
            constraintSets[6]!!.applyTo(itemView.findViewById<ConstraintLayout>(R.id.clImageContainer))
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setTag("7")
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setVisibility(View.VISIBLE)
    }

    /**
     * 绑定8张图片
     */
    private fun bindEightImages() {
        if (constraintSets[7] == null) {
            constraintSets[7] = ConstraintSet()
            constraintSets[7]!!.clone(itemView.getContext(), R.layout.item_cell_image8_kt)
        }
        if ("8" != itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
                .getTag()
        ) {
            constraintSets[7]!!.applyTo(itemView.findViewById<ConstraintLayout>(R.id.clImageContainer))
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setTag("8")
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setVisibility(View.VISIBLE)
    }

    /**
     * 绑定9张图片
     */
    private fun bindNineImages() {
        if (constraintSets[8] == null) {
            constraintSets[8] = ConstraintSet()
            constraintSets[8]!!.clone(itemView.getContext(), R.layout.item_cell_image9_kt)
        }
        if ("9" != itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
                .getTag()
        ) {
            constraintSets[8]!!.applyTo(itemView.findViewById<ConstraintLayout>(R.id.clImageContainer))
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setTag("9")
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setVisibility(View.VISIBLE)
    }

    /**
     * 绑定0张图片
     */
    private fun hideImages() {
        // Only hides the container. Its layout tag is left as it was.
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).setVisibility(View.GONE)
    }


    /**
     * One-shot pre-draw check that decides whether text is collapsible.
     */
    private class SpreadCheckListener(private val itemView: View) :
        ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removes itself first, so the check runs once per bind rather than on every frame.
            itemView.findViewById<TextView>(R.id.tvContent).viewTreeObserver.removeOnPreDrawListener(this)
            val numLines = itemView.findViewById<TextView>(R.id.tvContent).lineCount
            // A line count above 3 shows the "展开" toggle and caps the text at 3 lines. The 4-line
            // cap set in bind is what lets a fourth line be counted.
            if (numLines > 3) {
                itemView.findViewById<TextView>(R.id.tvSpread).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(R.id.tvContent).setMaxLines(3)
            } else {
                itemView.findViewById<TextView>(R.id.tvSpread).setVisibility(View.GONE)
            }
            // Returning true lets the current frame draw.
            return true
        }
    }

    /**
     * Receives callbacks from the shared audio player. Since one listener is active at a time,
     * each callback checks the content id so this row updates only for its own post.
     */
    private class VoicePlayListener(
        private val data: DynamicInfoBean?,
        private val itemView: View
    ) : DynamicAudioPlayer.PlaybackListener {
        override fun onProgress(
            integer: Int?,
            progress: Int,
            secondary: Int,
            third: Int
        ) {
            // The first argument is the playing content id, and progress goes straight to the bar.
            if (integer == data?.getContent()?.id) {
                itemView.findViewById<ProgressBar?>(R.id.audioProgressBar)?.setProgress(progress)
            }
        }

        /**
         * On completion this row's bar resets to 0 and its icon returns to "play".
         */
        override fun onCompleted(integer: Int?) {
            if (integer == data?.getContent()?.id) {
                itemView.findViewById<ProgressBar?>(R.id.audioProgressBar)?.setProgress(0)
                itemView.findViewById<ImageView?>(R.id.ivVoicePlay)
                    ?.setImageResource(R.mipmap.ic_barrage_voice_play)
            }
        }
    }

    /**
     * Shows the voice bar only when the post has audio info. Duration is shown as "<n>s".
     */
    fun bindVoice(mData: DynamicInfoBean?) {
        val audioInfo = mData?.getAudioInfo()
        if (mData != null && audioInfo != null) {
            itemView.findViewById<ConstraintLayout>(R.id.clVoice).setVisibility(View.VISIBLE)
            itemView.findViewById<TextView?>(R.id.tvVoicePlayTime)?.text =
                audioInfo.duration.toString() + "s"
            val audioPlayer = DynamicAudioPlayer.getInstance()
            val contentId = mData.getContent().id
            // The row whose post is already playing shows the stop icon and takes over the
            // player's listener. Every other row resets to 0 progress and the play icon.
            if (audioPlayer.matchesContentId(contentId)) {
                itemView.findViewById<ImageView>(R.id.ivVoicePlay)
                    .setImageResource(R.mipmap.ic_barrage_voice_stop)
                audioPlayer.setListener(VoicePlayListener(mData, itemView))
            } else {
                itemView.findViewById<ProgressBar?>(R.id.audioProgressBar)?.setProgress(0)
                itemView.findViewById<ImageView?>(R.id.ivVoicePlay)
                    ?.setImageResource(R.mipmap.ic_barrage_voice_play)
            }
            // Tapping toggles playback. Tapping the playing post stops it, and tapping any other
            // post starts it.
            ViewClickUtils.throttleClickWithInterval(
                itemView.findViewById<ConstraintLayout>(R.id.clVoice),
                {
                    if (audioPlayer.matchesContentId(contentId)) {
                        audioPlayer.release()
                    } else {
                        audioPlayer.play(itemView.getContext(), mData)
                        // Refreshes every row, so the previously playing row rebinds to the play
                        // icon and this row rebinds to stop and registers its listener.
                        adapter.notifyDataSetChanged()
                    }
                },
                300
            )
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.clVoice).setVisibility(View.GONE)
        }
    }

    /**
     * Builds the confession card for category 7 or 8. Every other category hides it.
     */
    private fun bindConfessionWall(dynamicBean: DynamicInfoBean) {
        val category = dynamicBean.getContent().getCategory()
        if (category == 7 || category == 8) {
            val user = dynamicBean.getUserInfo()
            val toUser = dynamicBean.getToUserInfo()
            // Both users are required. If either is missing, the card is hidden.
            if (user == null || toUser == null) {
                itemView.findViewById<ConstraintLayout>(R.id.cl_confession_wall)
                    .setVisibility(View.GONE)
                return
            }
            itemView.findViewById<ConstraintLayout>(R.id.cl_confession_wall)
                .setVisibility(View.VISIBLE)

            // 设置匿名标签
            if (user.getUid() == UserSessionManager.getInstance().getUid() && dynamicBean.getContent()
                    .getAnonymityStatus() == 1
            ) {
                // The anonymity tag appears only for the viewer's own anonymous post. Category 8
                // and category 7 use different background drawables.
                if (dynamicBean.getContent().getCategory() == 8) {
                    itemView.findViewById<TextView>(R.id.tv_confession_wall_anonymity_tag)
                        .setBackgroundResource(R.drawable.rectangle_5a25b7_r3)
                } else {
                    itemView.findViewById<TextView>(R.id.tv_confession_wall_anonymity_tag)
                        .setBackgroundResource(R.drawable.rectangle_b7257e_r3)
                }
                itemView.findViewById<TextView>(R.id.tv_confession_wall_anonymity_tag)
                    .setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<TextView>(R.id.tv_confession_wall_anonymity_tag)
                    .setVisibility(View.GONE)
            }

            // 设置用户帽子
            ChatLabelHelper.showUserHats(
                itemView.getContext(),
                itemView.findViewById<RoundImageView>(R.id.iv_confession_wall_to_user),
                itemView.findViewById<ImageView>(R.id.iv_confession_wall_user_hat),
                itemView.findViewById<ImageView>(R.id.iv_confession_wall_to_user_hat),
                user,
                toUser,
                dynamicBean.getGaoBaiManHeadUrl(),
                dynamicBean.getGaoBaiManHeadUrl(),
                dynamicBean.getContent().getAnonymityStatus()
            )

            // The left avatar shows the author, and the two remaining image views both show the
            // recipient's avatar.
            ImageUtils.loadImageWithPlaceholder(
                this.itemView.getContext(),
                itemView.findViewById<RoundImageView>(R.id.iv_confession_wall_user),
                UrlUtils.resolveImageUrl(user.getAvatar()),
                R.mipmap.ic_pic_default_oval
            )
            ImageUtils.loadImageWithPlaceholder(
                itemView.getContext(),
                itemView.findViewById<ImageView>(R.id.iv_confession_wall),
                UrlUtils.resolveImageUrl(toUser.getAvatar()),
                R.mipmap.ic_pic_default_oval
            )
            ImageUtils.loadImageWithPlaceholder(
                itemView.getContext(),
                itemView.findViewById<RoundImageView>(R.id.iv_confession_wall_to_user),
                UrlUtils.resolveImageUrl(toUser.getAvatar()),
                R.mipmap.ic_pic_default_oval
            )
            // Name labels and the type line come from both uids and names, the category and the
            // anonymity status.
            ChatLabelHelper.updateChatLabels(
                itemView.findViewById<TextView>(R.id.tv_confession_wall_user_name),
                itemView.findViewById<TextView>(R.id.tv_confession_wall_to_user_name),
                itemView.findViewById<TextView>(R.id.tv_confession_wall_type),
                user.uid,
                toUser.uid,
                user.userName,
                toUser.userName,
                category,
                dynamicBean.getContent().getAnonymityStatus()
            )
            itemView.findViewById<TextView>(R.id.tv_confession_wall_content)
                .setText(dynamicBean.getConfessionContent())
            // The author avatar follows the same anonymity rule as the main avatar, but opens the
            // personal center directly instead of calling clickUser.
            ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.iv_confession_wall_user)) { v: View? ->
                if (dynamicBean.getContent().getAnonymityStatus() == 1 && user.getUid() == dynamicBean.getContent()
                        .getUserId() && user.getUid() != UserSessionManager.getInstance()
                        .getUid()
                ) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.anonymity_can_not_view))
                    return@throttleClick
                }
                RoomNavigator.openPersonalCenter(this.itemView.getContext(), user.getUid())
            }
            // The recipient's avatar always opens their personal center, with no anonymity check.
            ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.iv_confession_wall_to_user)) { v: View? ->
                RoomNavigator.openPersonalCenter(
                    this.itemView.getContext(),
                    toUser.getUid()
                )
            }
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.cl_confession_wall)
                .setVisibility(View.GONE)
        }
    }


    /**
     * Clickable mention span. It carries the mentioned uid and the post, and hands both to the
     * clickUser callback from bind.
     */
    private class AtUserSpan(
        private val clickUser: (Int, DynamicInfoBean) -> Unit,
        private val uid: Int,
        private val mData: DynamicInfoBean
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            clickUser.invoke(uid, mData)
        }

        /**
         * Only the color is changed. The superclass is not called, so the default link styling is
         * not applied.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(Color.parseColor("#7F5CFF"))
        }
    }
}
