/*
 * Shows one dynamic (post) with its author, text, images, like and comment counts, and the
 * comments on it in a list below. The id comes from the intent and is handed to DetailViewModelKt
 * through setDetailId. Its info, comments and loading LiveData come back through observeViewModel.
 * A new detail clears the shared comments list and asks for fresh comments, and each comment page
 * is then appended and shown by the inner Adapter. Likes on the dynamic or on a comment update the
 * screen at once, play a Lottie animation and send viewModel.praise. Clicks on the back, more and
 * like views all go through accept.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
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
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.bean.GoodsItemBean
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.dialog.ReportDialog
import com.jalvetor.mutter.ui.dynamic.model.DetailViewModelKt
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.fragment.GiftFragmentHelper
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.view.span.ClickableSpanTouchListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.functions.Consumer

/**
 * 角色：动态详情页
 * 功能：展示动态正文、互动区与分页评论列表，支持点赞、举报、图片预览
 * 交互：维护详情与评论两套页面状态，处理点赞动画、展开收起与点击衔接
 */
class DynamicDetailActivity : BaseActivity(), Consumer<View>, OnRefreshLoadMoreListener {
    companion object {
        // initData reads intent_id first, then the bean under intent_data.
        @JvmStatic
        fun start(context: Context, dynamicId: Int) = startById(context, dynamicId)

        /**
         * Puts only the id in the intent; start(context, dynamicId) delegates here, so both id
         * entry points open the page the same way.
         */
        @JvmStatic
        fun startById(context: Context, dynamicId: Int) {
            context.startActivity(Intent(context, DynamicDetailActivity::class.java).putExtra("intent_id", dynamicId))
        }

        /** fromName names the page the detail was opened from (intent_from_name). */
        @JvmStatic
        fun start(context: Context, bean: DynamicInfoBean?, fromName: String?) {
            // The bean travels as a Serializable extra, because initData reads it back with
            // getSerializableExtra; a null bean, or one whose content is null, leaves detailId at
            // 0.
            context.startActivity(
                Intent(context, DynamicDetailActivity::class.java)
                    .putExtra("intent_data", bean)
                    .putExtra("intent_from_name", fromName)
            )
        }

        /**
         * Same as start(context, bean, fromName) without the intent_from_name extra.
         */
        @JvmStatic
        fun startByBean(context: Context, bean: DynamicInfoBean?) {
            context.startActivity(Intent(context, DynamicDetailActivity::class.java).putExtra("intent_data", bean))
        }
    }

    /**
     * The detail bound last by onDetailLoaded; likeDynamic and reportDynamic read it. It stays
     * null until a detail that is not deleted arrives, and a later deleted result does not replace
     * it.
     */
    private var dynamicInfo: DynamicInfoBean? = null
    /**
     * Set on each detail result: true only when the content's userId equals the signed-in uid.
     * When true, ivMore is hidden and accept opens no report dialog.
     */
    private var isOwner = false
    /**
     * True when the last detail's content status is -100; it shows tvDelete, skips binding, hides
     * ivMore and blocks the report dialog.
     */
    private var isDeleted = false
    /**
     * Created on the first tap on ivMore in accept and reused afterwards, so its listener is set
     * only once.
     */
    private var reportDialog: ReportDialog? = null
    /**
     * Read from the intent in initData and 0 if neither extra supplies it; pull-to-refresh and the
     * placeholder retry pass it to setDetailId again.
     */
    private var detailId = 0

    /**
     * The activity reloads the detail only by passing detailId to setDetailId; its results arrive
     * through info, comments and loading.
     */
    val viewModel by viewModels<DetailViewModelKt>()
    /**
     * A single ConstraintSet shared by every bindXxxImages method; each clone call replaces its
     * contents with the constraints of the chosen cell layout.
     */
    private val constraintSet = ConstraintSet()
    /**
     * Backing list of the Adapter: it is cleared when a detail is bound and grows with each page
     * of comments, so the Adapter must only be notified after it changes.
     */
    private val comments = ArrayList<DynamicCommentBean>()

    /**
     * The line count is known only after the text is laid out, so the check runs just before the
     * next draw. The listener removes itself at once, so it runs a single time for each
     * addOnPreDrawListener call in bindDynamicInfo, and returning true lets that frame draw.
     */
    private val preDrawListener: ViewTreeObserver.OnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener{
        override fun onPreDraw(): Boolean {
            //询问完毕后，移除监听
            findViewById<TextView>(R.id.tvContent).viewTreeObserver.removeOnPreDrawListener(this)
            //如果超过最大行数，设置可展开
            if (findViewById<TextView>(R.id.tvContent).lineCount > 3){
                //设置可展开
                findViewById<TextView>(R.id.tvSpread).visibility = View.VISIBLE
                //设置最大行数
                findViewById<TextView>(R.id.tvContent).maxLines = 3
            }else{
                // Three lines or fewer: everything is already shown and no spread button is
                // needed.
                findViewById<TextView>(R.id.tvSpread).visibility = View.GONE
            }
            return true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dynamic_detail_kt
    }

    /**
     * 绑定动态主体信息区（头像、昵称、正文、图片、互动数据）
     */
    private fun bindDynamicInfo(bean: DynamicInfoBean?) {
        // Returns with nothing bound when the bean is null, so the views keep whatever they showed
        // before.
        val info = bean ?: return
        // Liked state: the animation is parked on its last frame and ivPraise is hidden with no
        // listener, so the dynamic cannot be liked twice. Otherwise a throttled tap reaches accept
        // and then likeDynamic.
        if (info.isLiked) {
            findViewById<LottieAnimationView>(R.id.lottiePraise).progress = 1.0f
            findViewById<LottieAnimationView>(R.id.lottiePraise).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivPraise).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.ivPraise).setOnClickListener(null)
        } else {
            findViewById<LottieAnimationView>(R.id.lottiePraise).progress = 0.0f
            findViewById<LottieAnimationView>(R.id.lottiePraise).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.ivPraise).visibility = View.VISIBLE
            ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivPraise), this)
        }

        // Without content the method stops here, so counts, text, author, room badge and images
        // all keep their earlier values.
        val content = info.content ?: return
        val likeCountValue = content.likeCount
        // Large counts are capped and zero falls back to a label: 1500 shows "999+", 12 shows
        // "12", and 0 or a negative count shows "点赞".
        val likeText = when {
            likeCountValue > 999 -> "999+"
            likeCountValue > 0 -> likeCountValue.toString()
            else -> "点赞"
        }
        findViewById<TextView>(R.id.tvPraiseCount).text = likeText

        val commentCountValue = content.commentCount
        val commentText = when {
            commentCountValue > 999 -> "999+"
            commentCountValue > 0 -> commentCountValue.toString()
            else -> "评论"
        }
        findViewById<TextView>(R.id.tvCommentCount).text = commentText

        // Each bind resets the collapsed state; the pre-draw listener added below then cuts the
        // text to 3 lines or hides the spread button.
        findViewById<TextView>(R.id.tvContent).maxLines = 4
        findViewById<TextView>(R.id.tvSpread).text = "展开"

        // Mentions are turned into clickable spans over the plain content text.
        val spanContent = SpannableString(content.content)
        val atList = info.contentAtInfoEntityList
        if (!atList.isNullOrEmpty()) {
            // Each mention gives a uid (component1) and a range from component3 to component4;
            // component2 is not read here.
            atList.forEach { at ->
                val uid = at.component1()
                val start = at.component3()
                val end = at.component4()
                // A span is set only for a positive uid and a range inside the text: for text of
                // length 10, start 2 and end 6 make characters 2 to 5 open that user's page, while
                // end 12 or start -1 adds nothing.
                if (end >= start && uid > 0 && end <= spanContent.length && start >= 0) {
                    spanContent.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) = openPersonalCenter(uid)
                        override fun updateDrawState(ds: TextPaint) { ds.color = Color.parseColor("#BB3DFC") }
                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // LinkMovementMethod lets the ClickableSpans receive taps; the text is set before the
        // pre-draw listener is added, so the listener measures the new text.
        findViewById<TextView>(R.id.tvContent).apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = spanContent
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            setOnTouchListener(ClickableSpanTouchListener())
        }
        // The button's own text holds the state: "展开" expands to every line and flips to "收起", any
        // other text collapses to 3 lines. Taps closer than 500 ms are throttled.
        ViewClickUtils.throttleClickWithInterval(findViewById<TextView>(R.id.tvSpread), { _ ->
            if ("展开" == findViewById<TextView>(R.id.tvSpread).text.toString()) {
                findViewById<TextView>(R.id.tvContent).maxLines = Int.MAX_VALUE
                findViewById<TextView>(R.id.tvSpread).text = "收起"
            } else {
                findViewById<TextView>(R.id.tvContent).maxLines = 3
                findViewById<TextView>(R.id.tvSpread).text = "展开"
            }
        }, 500)

        // The headgear is bound from hatId, or hidden when there is no user, since 0 hides it.
        val userInfo = info.userInfo
        bindHeadgear(userInfo?.hatId ?: 0)
        if (userInfo != null) {
            bindHeadgear(userInfo.hatId)
            ImageUtils.loadImageWithPlaceholder(
                this,
                findViewById<RoundImageView>(R.id.ivAvatar),
                UrlUtils.resolveImageUrl(userInfo.avatar),
                R.mipmap.ic_pic_default_oval
            )
            findViewById<TextView>(R.id.tvName).text = userInfo.userName
            // An empty formatted time hides tvDesc instead of leaving a blank line.
            val time = DateUtils2.formatChatTime(content.createTime, true)
            if (time.isEmpty()) {
                findViewById<TextView>(R.id.tvDesc).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvDesc).text = time
                findViewById<TextView>(R.id.tvDesc).visibility = View.VISIBLE
            }
            // Avatar, name and time all open the author's page.
            ViewClickUtils.throttleClick(findViewById<RoundImageView>(R.id.ivAvatar)) {
                openPersonalCenter(userInfo.uid)
            }
            ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvName)) {
                openPersonalCenter(userInfo.uid)
            }
            ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvDesc)) {
                openPersonalCenter(userInfo.uid)
            }
        } else {
            // With no user the online badge is hidden and its click handler is removed; the room
            // check below hides it again.
            findViewById<FrameLayout>(R.id.frOnline).visibility = View.GONE
            bindHeadgear(0)
            findViewById<FrameLayout>(R.id.frOnline).setOnClickListener(null)
        }

        val room = info.roomInfo
        // The badge shows only when there is a user, a room and an onlineNum above 0; a tap
        // records where the room was entered from and joins that room by id and type.
        if (userInfo == null || room == null || room.onlineNum <= 0) {
            findViewById<FrameLayout>(R.id.frOnline).visibility = View.GONE
            findViewById<FrameLayout>(R.id.frOnline).setOnClickListener(null)
        } else {
            findViewById<FrameLayout>(R.id.frOnline).visibility = View.VISIBLE
            ViewClickUtils.throttleClick(findViewById<FrameLayout>(R.id.frOnline)) {
                RoomStatistics.setEnterFrom("广场")
                RoomNavigator.joinRoom(findViewById<FrameLayout>(R.id.frOnline).context, room.roomId, room.roomType, "")
            }
        }

        // Images are the resource urls with null and empty ones dropped. For example, three
        // resources with one empty url leave two urls and bindTwoImages; 0 or more than 9 urls
        // hide the grid.
        val imageList = ArrayList<String>()
        val resources = info.resourceList
        if (resources != null) {
            val names = resources.map { it.url }
            imageList.addAll(names.filter { !it.isNullOrEmpty() })
        }
        when (imageList.size) {
            1 -> bindOneImage(imageList)
            2 -> bindTwoImages(imageList)
            3 -> bindThreeImages(imageList)
            4 -> bindFourImages(imageList)
            5 -> bindFiveImages(imageList)
            6 -> bindSixImages(imageList)
            7 -> bindSevenImages(imageList)
            8 -> bindEightImages(imageList)
            9 -> bindNineImages(imageList)
            else -> hideImages()
        }
    }

    /**
     * 注册详情、评论与加载状态订阅
     */
    private fun observeViewModel() {
        // All three observers are tied to this activity's lifecycle, so updates arrive only while
        // it is started.
        viewModel.info.observe(this) { info ->
            onDetailLoaded(info)
        }
        viewModel.comments.observe(this) { list ->
            onCommentsLoaded(list)
        }
        viewModel.loading.observe(this) { loading ->
            onLoadingStateChanged(loading)
        }
    }

    /**
     * 处理详情首屏结果更新
     */
    private fun onDetailLoaded(info: DynamicInfoBean?) {
        // Ends the pull-to-refresh animation whatever the result.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // A null info or null content leaves isDeleted false, and bindDynamicInfo then returns
        // without binding.
        isDeleted = info?.content?.status == -100
        if (isDeleted) {
            findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
            bindDynamicInfo(info)
            dynamicInfo = info
            // The old comments are cleared and the list redrawn before new comments are asked for,
            // so pages from a reload are appended to an empty list and are not duplicated.
            comments.clear()
            findViewById<RecyclerView>(R.id.rvComments).adapter?.notifyDataSetChanged()
            viewModel.refreshComments(true)
        }
        // Evaluated for every result, deleted or not; a null info or content gives false.
        isOwner = info?.content != null && info.content.userId == UserSessionManager.getInstance().uid
        findViewById<ImageView>(R.id.ivMore).visibility = if (isDeleted || isOwner) View.INVISIBLE else View.VISIBLE
        // Closes the full-screen loading shown by the placeholder retry.
        FullScreenLoadingDialog.getInstance(this).dismiss()
    }

    /**
     * 处理评论分页结果，并通知列表刷新
     */
    private fun onCommentsLoaded(list: List<DynamicCommentBean>?) {
        // Ends a load-more animation; a null list adds nothing but the list is still redrawn.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        list?.let { comments.addAll(it) }
        findViewById<RecyclerView>(R.id.rvComments).adapter?.notifyDataSetChanged()
    }

    /**
     * 根据加载状态更新占位图与全屏加载框
     */
    private fun onLoadingStateChanged(loading: Boolean?) {
        // Only true acts. If no detail has arrived yet, the failed placeholder is shown and stays
        // until a retry; the loading dialog is closed either way. The retry callback sets the
        // value back to false.
        if (loading == true) {
            if (viewModel.info.value == null) {
                findViewById<PagePlaceholderView>(R.id.placeHolder).showFailed()
                findViewById<View>(R.id.placeHolder).visibility = View.VISIBLE
            }
            FullScreenLoadingDialog.getInstance(this).dismiss()
        }
    }

    /**
     * 执行动态点赞动画与服务请求
     */
    private fun likeDynamic() {
        // The screen is updated at once: the button is hidden and made unclickable and the
        // animation plays, so a second tap cannot send another like.
        findViewById<ImageView>(R.id.ivPraise).visibility = View.INVISIBLE
        findViewById<LottieAnimationView>(R.id.lottiePraise).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottiePraise).playAnimation()
        findViewById<ImageView>(R.id.ivPraise).setOnClickListener(null)
        // Marks the bean liked; it is only used the next time the same bean is bound.
        dynamicInfo?.isLiked = true
        // Only the label shows the new count; the bean's likeCount is not changed. For example, a
        // likeCount of 999 becomes 1000 and shows "999+".
        dynamicInfo?.content?.let { content ->
            val count = content.likeCount + 1
            findViewById<TextView>(R.id.tvPraiseCount).text = when {
                count > 999 -> "999+"
                count > 0 -> count.toString()
                else -> "点赞"
            }
        }
        // The content id is passed as both the content and the target of the like; without content
        // or user these fall back to 0.
        val id = dynamicInfo?.content?.id ?: 0
        val uid = dynamicInfo?.userInfo?.uid ?: 0
        viewModel.praise(id, id, uid, 10, 0)
        if (isOwner) {
            GiftFragmentHelper.doNothing()
        }
    }

    /**
     * 跳转到举报页面并传递目标信息
     */
    private fun reportDynamic() {
        // Does nothing while no detail is bound; otherwise opens ReportPerActivity with the
        // author's id and the content id as strings.
        dynamicInfo?.content?.let { content ->
            val bundle = Bundle()
            bundle.putString("DATA_ID", content.userId.toString())
            bundle.putString("CONTENT_ID", content.id.toString())
            bundle.putInt("DATA_TYPE", 20)
            router.startActivityWithBundle(ReportPerActivity::class.java, bundle)
        }
    }

    /**
     * 打开图片预览页
     */
    private fun openImagePreview(view: ImageView, list: ArrayList<String>, index: Int) {
        // Passes the tapped view with the full url list and the index, so the preview opens at the
        // image that was tapped.
        BigImagePreviewActivity.startWithUrlList(this, view, list, index)
    }

    /**
     * 跳转到个人主页页面
     */
    private fun openPersonalCenter(uid: Int) {
        // The uid is passed as a string under DATA_USER_ID.
        val bundle = Bundle()
        bundle.putInt("DATA_PAGE_TYPE", 11536)
        bundle.putString("DATA_USER_ID", uid.toString())
        router.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
    }

    /**
     * 绑定用户头饰资源
     */
    private fun bindHeadgear(hatId: Int) {
        // A hatId of 0 or less hides the headgear. Otherwise the id is looked up as a string in
        // GoodsResourceManager, and an unknown id also hides it.
        if (hatId <= 0) {
            findViewById<ImageView>(R.id.ivHeadgear).visibility = View.GONE
        } else {
            val item: GoodsItemBean? = GoodsResourceManager.getInstance().findGoodsById(hatId.toString())
            if (item != null) {
                findViewById<ImageView>(R.id.ivHeadgear).visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    this,
                    findViewById<ImageView>(R.id.ivHeadgear),
                    UrlUtils.resolveImageUrl(item.icon),
                    0
                )
            } else {
                findViewById<ImageView>(R.id.ivHeadgear).visibility = View.GONE
            }
        }
    }

    /**
     * 绑定单图布局
     */
    private fun bindOneImage(list: ArrayList<String>) {
        // The container's tag records which cell layout is applied, so constraints and corner
        // radii are set only when the image count changes. hideImages clears the tag, so the
        // layout is applied again after the grid was hidden.
        if ("1" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_cell_image1)
            constraintSet.applyTo(findViewById(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadius(6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "1"
        }
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image1), list[0])
        // Click handlers are set on every bind, so they always point at the current url list.
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image1)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image1), list, 0) }
    }

    /**
     * 绑定双图布局
     */
    private fun bindTwoImages(list: ArrayList<String>) {
        // Same scheme as bindOneImage with two cells; each image gets its own corner radii for its
        // place in the grid.
        if ("2" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_cell_image2)
            constraintSet.applyTo(findViewById(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 6, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "2"
        }
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image1), list[0])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image2), list[1])
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image1)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image1), list, 0) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image2)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image2), list, 1) }
    }

    /**
     * 绑定三图布局
     */
    private fun bindThreeImages(list: ArrayList<String>) {
        // Three cells in the same scheme; the middle image has no rounded corners.
        if ("3" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_cell_image3)
            constraintSet.applyTo(findViewById(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 6, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "3"
        }
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image1), list[0])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image2), list[1])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image3), list[2])
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image1)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image1), list, 0) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image2)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image2), list, 1) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image3)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image3), list, 2) }
    }

    /**
     * 绑定四图布局
     */
    private fun bindFourImages(list: ArrayList<String>) {
        // Four cells in the same scheme; each image rounds a different single corner.
        if ("4" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_cell_image4)
            constraintSet.applyTo(findViewById(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 6, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image4).setCornerRadii(0, 0, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "4"
        }
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image1), list[0])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image2), list[1])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image3), list[2])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image4), list[3])
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image1)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image1), list, 0) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image2)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image2), list, 1) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image3)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image3), list, 2) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image4)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image4), list, 3) }
    }

    /**
     * 绑定五图布局
     */
    private fun bindFiveImages(list: ArrayList<String>) {
        if ("5" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_cell_image5)
            constraintSet.applyTo(findViewById(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 6, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image4).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image5).setCornerRadii(0, 0, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "5"
        }
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image1), list[0])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image2), list[1])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image3), list[2])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image4), list[3])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image5), list[4])
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image1)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image1), list, 0) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image2)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image2), list, 1) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image3)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image3), list, 2) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image4)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image4), list, 3) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image5)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image5), list, 4) }
    }

    /**
     * 绑定六图布局
     */
    private fun bindSixImages(list: ArrayList<String>) {
        if ("6" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_cell_image6)
            constraintSet.applyTo(findViewById(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 6, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image4).setCornerRadii(0, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image5).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image6).setCornerRadii(0, 0, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "6"
        }
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image1), list[0])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image2), list[1])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image3), list[2])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image4), list[3])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image5), list[4])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image6), list[5])
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image1)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image1), list, 0) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image2)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image2), list, 1) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image3)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image3), list, 2) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image4)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image4), list, 3) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image5)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image5), list, 4) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image6)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image6), list, 5) }
    }

    /**
     * 绑定七图布局
     */
    private fun bindSevenImages(list: ArrayList<String>) {
        if ("7" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_cell_image7)
            constraintSet.applyTo(findViewById(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 6, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image4).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image5).setCornerRadii(0, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image6).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image7).setCornerRadii(0, 0, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "7"
        }
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image1), list[0])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image2), list[1])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image3), list[2])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image4), list[3])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image5), list[4])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image6), list[5])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image7), list[6])
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image1)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image1), list, 0) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image2)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image2), list, 1) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image3)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image3), list, 2) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image4)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image4), list, 3) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image5)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image5), list, 4) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image6)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image6), list, 5) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image7)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image7), list, 6) }
    }

    /**
     * 绑定八图布局
     */
    private fun bindEightImages(list: ArrayList<String>) {
        if ("8" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_cell_image8)
            constraintSet.applyTo(findViewById(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 6, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image4).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image5).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image6).setCornerRadii(0, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image7).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image8).setCornerRadii(0, 0, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "8"
        }
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image1), list[0])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image2), list[1])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image3), list[2])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image4), list[3])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image5), list[4])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image6), list[5])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image7), list[6])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image8), list[7])
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image1)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image1), list, 0) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image2)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image2), list, 1) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image3)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image3), list, 2) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image4)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image4), list, 3) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image5)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image5), list, 4) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image6)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image6), list, 5) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image7)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image7), list, 6) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image8)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image8), list, 7) }
    }

    /**
     * 绑定九图布局
     */
    private fun bindNineImages(list: ArrayList<String>) {
        // Nine cells in the same scheme. list[8] is always present because bindDynamicInfo calls
        // this only when exactly nine urls remain.
        if ("9" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_cell_image9)
            constraintSet.applyTo(findViewById(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 6, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image4).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image5).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image6).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image7).setCornerRadii(0, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image8).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image9).setCornerRadii(0, 0, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "9"
        }
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image1), list[0])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image2), list[1])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image3), list[2])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image4), list[3])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image5), list[4])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image6), list[5])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image7), list[6])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image8), list[7])
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.iv_image9), list[8])
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image1)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image1), list, 0) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image2)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image2), list, 1) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image3)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image3), list, 2) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image4)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image4), list, 3) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image5)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image5), list, 4) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image6)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image6), list, 5) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image7)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image7), list, 6) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image8)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image8), list, 7) }
        ViewClickUtils.throttleClick(findViewById<View>(R.id.iv_image9)) { openImagePreview(findViewById<RoundImageView>(R.id.iv_image9), list, 8) }
    }

    /**
     * 隐藏动态图片容器
     */
    private fun hideImages() {
        // Clearing the tag makes the next bindXxxImages call apply its layout and radii again.
        findViewById<ConstraintLayout>(R.id.clImages).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clImages).tag = null
    }

    /**
     * 获取布局控件并绑定事件监听
     */
    private fun initView() {
        // Back and more taps both go to accept; more has a 500 ms interval.
        setStatusBarStyle(104)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivBack), this)
        ViewClickUtils.throttleClickWithInterval(findViewById<ImageView>(R.id.ivMore), this, 500)
        // Retry from the failed placeholder: shows the loading dialog, reloads with detailId, and
        // resets loading to false so a later true shows the failure again.
        findViewById<PagePlaceholderView>(R.id.placeHolder).setFailedCallback {
            FullScreenLoadingDialog.getInstance(this).show()
            viewModel.setDetailId(detailId)
            viewModel.loading.value = false
        }

        // The Adapter reads the activity's comments list directly, so it needs no data of its own.
        findViewById<RecyclerView>(R.id.rvComments).adapter = Adapter()

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        // A click listener makes tvDelete clickable, so taps on it are consumed and do not reach
        // the views under it.
        findViewById<View>(R.id.tvDelete).setOnClickListener {
            // do nothing
        }
    }

    /**
     * 重新加载动态详情
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull reloads the detail; onDetailLoaded then clears and reloads the comments.
        viewModel.setDetailId(detailId)
    }

    /**
     * 空实现
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    /**
     * 初始化页面数据和监听
     */
    override fun initData(bundle: Bundle?) {

        // Views and observers are set up before the first setDetailId, so the first results find
        // listeners and an adapter in place.
        initView()
        observeViewModel()

        val intent = intent
        if (intent != null) {
            // intent_id wins when present. Otherwise the id comes from the bean's content; a
            // missing bean, one of another type (the as? cast gives null) or one with null content
            // leaves 0.
            if (intent.hasExtra("intent_id")) {
                detailId = intent.getIntExtra("intent_id", 0)
            } else if (intent.hasExtra("intent_data")) {
                val info = intent.getSerializableExtra("intent_data") as? DynamicInfoBean
                if (info != null && info.content != null) {
                    detailId = info.content.id
                }
            }
        }

        viewModel.setDetailId(detailId)
    }

    /**
     * 点击事件统一分发
     */
    override fun accept(v: View?) {
        // All throttled clicks set with this as the consumer are dispatched here by view id.
        when (v?.id) {
            R.id.ivPraise -> likeDynamic()
            R.id.ivBack -> onBackPressed()
            // Deleted or own dynamics get no report dialog, matching the hidden ivMore.
            R.id.ivMore -> if (!isDeleted && !isOwner) {
                if (reportDialog == null) {
                    reportDialog = ReportDialog(this)
                    reportDialog!!.setListener {
                        reportDynamic()
                    }
                }
                reportDialog!!.show()
            }
        }
    }

    /**
     * 详情页评论列表适配器：有评论时首项为头部，其余为评论项；无评论时仅显示空布局
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * With comments, position 0 is the header and positions 1 to n are the comments; with
         * none, position 0 is the empty view. For three comments there are 4 items, and position 2
         * shows comments[1].
         */
        private val itemViewType = 120
        private val headerViewType = 122
        private val emptyViewType = 123

        override fun getItemViewType(position: Int): Int {
            if (comments.isEmpty() && position == 0) return emptyViewType
            if (comments.isNotEmpty() && position == 0) return headerViewType
            return itemViewType
        }

        override fun getItemCount(): Int {
            return if (comments.isNotEmpty()) {
                1 + comments.size
            } else {
                1
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only comment rows bind data; the position is shifted by one for the header.
            if (holder is CommentHolder) {
                holder.bind(comments[position - 1]);
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // The header and empty views share one holder type but inflate different layouts.
                headerViewType -> CommentHeaderHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_comment_header, parent, false)
                )
                emptyViewType -> CommentHeaderHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_comment_empty, parent, false)
                )
                else -> CommentHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_comment_kt, parent, false)
                )
            }
        }
    }

    /**
     * 头部与空布局共用的 ViewHolder
     */
    class CommentHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 评论项 ViewHolder，包含头像、昵称、内容、点赞等
     */
    inner class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * 绑定头饰图片
         */
        private fun bindHeadgear(hatId: Int) {
            // Same rule as the activity's bindHeadgear, applied to this row's own headgear view.
            if (hatId <= 0) {
                itemView.findViewById<ImageView>(R.id.ivHeadgear).visibility = View.GONE
            } else {
                val item = GoodsResourceManager.getInstance().findGoodsById(hatId.toString())
                if (item != null) {
                    itemView.findViewById<ImageView>(R.id.ivHeadgear).visibility = View.VISIBLE
                    ImageUtils.loadImageWithPlaceholder(itemView.context,
                        itemView.findViewById<ImageView>(R.id.ivHeadgear),
                        UrlUtils.resolveImageUrl(item.icon), 0)
                } else {
                    itemView.findViewById<ImageView>(R.id.ivHeadgear).visibility = View.GONE
                }
            }
        }

        /**
         * 绑定单条评论数据（头像、昵称、回复与点赞等）
         */
        fun bind(comment: DynamicCommentBean) {
            // Holders are recycled, so every view in the row is set again on each bind.
            val context = itemView.context

            ImageUtils.loadImageWithPlaceholder(context, itemView.findViewById<RoundImageView>(R.id.ivAvatar), UrlUtils.resolveImageUrl(comment.commentUserHeadPic), R.mipmap.ic_pic_default_oval)
            itemView.findViewById<TextView>(R.id.tvName).text = comment.nickName
            itemView.findViewById<TextView>(R.id.tvTime).text = DateUtils2.getRelativeTime(comment.commentCreateTime)

            bindHeadgear(comment.commentUserHatId)

            // With no reply nickname the comment is shown as plain text; otherwise comment_reply
            // is filled with the reply nickname and the content and rendered as HTML.
            if (TextUtils.isEmpty(comment.replayNickName)) {
                itemView.findViewById<TextView>(R.id.tvContent).text = comment.commentContent
            } else {
                val context = itemView.findViewById<RoundImageView>(R.id.ivAvatar).context
                if (context != null) {
                    val commentReply: String = context.getString(R.string.comment_reply)
                    // 用户输入先转义，避免被当作 HTML 解析
                    val reply = String.format(
                        commentReply,
                        TextUtils.htmlEncode(comment.replayNickName),
                        comment.commentContent?.let { TextUtils.htmlEncode(it) }
                    )
                    itemView.findViewById<TextView>(R.id.tvContent).text = Html.fromHtml(reply)
                }
            }
            val likeCountValue = comment.likeCount
            // Unlike the dynamic's count, zero shows "0" here and there is no text label; above
            // 999 shows "999+".
            itemView.findViewById<TextView>(R.id.tvPraiseCount).text = when {
                likeCountValue > 999 -> "999+"
                else -> likeCountValue.toString()
            }
            // Liked rows show the animation on its last frame and remove the click listener, so
            // the same comment cannot be liked again from this row.
            if (10 == comment.currentUserLikeStatus) { // 已经点赞
                itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.INVISIBLE
                itemView.findViewById<LottieAnimationView>(R.id.lottiePraise).progress = 1.0f
                itemView.findViewById<LottieAnimationView>(R.id.lottiePraise).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivPraise).setOnClickListener(null)
            } else {
                itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.VISIBLE // show
                itemView.findViewById<LottieAnimationView>(R.id.lottiePraise).visibility = View.INVISIBLE

                // A first-level comment is liked by its commentId and commentUserId with target
                // type 20; a second-level one by commentReplyId and commentReplyUserId with type
                // 30. Both send the comment's contentId.
                ViewClickUtils.throttleClickWithInterval(itemView.findViewById<ImageView>(R.id.ivPraise), { view: View? ->
                    var targetId: Int
                    var userId: Int
                    var targetType: Int
                    if (20 == comment.commentType) {// 点击的是二级评论
                        targetId = comment.commentReplyId
                        userId = comment.commentReplyUserId
                        targetType = 30
                    } else {// 一级评论
                        targetId = comment.commentId
                        userId = comment.commentUserId
                        targetType = 20
                    }
                    if (UserSessionManager.getInstance().uid == userId) {
                        GiftFragmentHelper.doNothing()
                    }
                    viewModel.praise(comment.contentId, targetId, userId, targetType, 0)
                    // As with the dynamic, the screen updates at once and the listener is removed,
                    // so a second tap sends nothing.
                    itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.INVISIBLE
                    itemView.findViewById<LottieAnimationView>(R.id.lottiePraise).visibility = View.VISIBLE
                    itemView.findViewById<LottieAnimationView>(R.id.lottiePraise).playAnimation()
                    itemView.findViewById<ImageView>(R.id.ivPraise).setOnClickListener(null)

                    // The new count and liked state are written into the bean, so a later rebind
                    // of this row after recycling shows it liked with the new count.
                    val likeCount = comment.likeCount + 1
                    comment.likeCount = likeCount
                    comment.currentUserLikeStatus = 10 //已经点赞

                    itemView.findViewById<TextView>(R.id.tvPraiseCount).text = when {
                        likeCount > 999 -> "999+"
                        else -> likeCount.toString()
                    }
                }, 500)
            }
            // The row gets a throttled handler that does nothing.
            ViewClickUtils.throttleClick(itemView) {
                // 点击评论项不做处理
            }
            // Avatar and name open the page of the reply user for a second-level comment,
            // otherwise that of the comment's author.
            ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivAvatar)) { openPersonalCenter(if (20 == comment.commentType) comment.commentReplyUserId else comment.commentUserId) }
            ViewClickUtils.throttleClick(itemView.findViewById<TextView>(R.id.tvName)) { openPersonalCenter(if (20 == comment.commentType) comment.commentReplyUserId else comment.commentUserId) }
        }
    }
}
