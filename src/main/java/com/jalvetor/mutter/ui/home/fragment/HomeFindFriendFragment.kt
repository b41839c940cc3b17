/*
 * Shows six recommended users as animated cards and offers soul-match and quick-match entry
 * points. Batches from FindFriendViewModel.getCpList reach onRecommendLoaded, which refills
 * recommendList and binds slots 0–5 to the card, check mark, scale pulse, flip and heartbeat built
 * in initViews. The match button sends the checked ids through postMatchCp, and onRefreshResult
 * then either reloads or stops the heartbeats. Quick match runs startQuickMatch, then
 * MatchRoomDialog, then requestQuickMatch, and finally joins the returned room, all under a shared
 * loading dialog. Views stay in viewCache until onDestroyView, and loading waits until the
 * fragment is visible and resumed.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent
import com.jalvetor.mutter.ui.dynamic.activity.SoulMatchActivity
import com.jalvetor.mutter.ui.home.bean.CPBean
import com.jalvetor.mutter.ui.home.bean.GuideCompleteTagBean
import com.jalvetor.mutter.ui.home.bean.GuideSoulMatchBean
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean
import com.jalvetor.mutter.ui.home.bean.MatchTag
import com.jalvetor.mutter.ui.home.dialog.CompleteProfileDialog
import com.jalvetor.mutter.ui.home.dialog.EditTagsGuideDialog
import com.jalvetor.mutter.ui.home.dialog.GenderSelectDialog
import com.jalvetor.mutter.ui.home.dialog.MatchRoomDialog
import com.jalvetor.mutter.ui.home.viewmodel.FindFriendViewModel
import com.jalvetor.mutter.ui.home.viewmodel.SoulMatchViewModel
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ConditionalConsumer
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import kotlin.random.Random

/**
 * Registers itself as the click Consumer for the check blocks, avatars, filter, change-batch and
 * match buttons, so accept receives all of those clicks and dispatches on the view id.
 */
class HomeFindFriendFragment : BaseFragment(), Consumer<View> {
    /**
     * Serves the recommendation batches and the submission of selected ids; both results are
     * observed in bindListeners.
     */
    private val findFriendViewModel: FindFriendViewModel by viewModels()
    /**
     * Supplies the soul-match count, the quick-match tags and the quick-match room result.
     */
    private val soulMatchViewModel: SoulMatchViewModel by viewModels()
    /**
     * Kept in memory after the first read from SpHelper; once its count reaches 3, onResume stops
     * reading and updating the stored guide record for the life of this instance.
     */
    private var soulMatchGuide: GuideSoulMatchBean? = null

    // ====== 基本状态 ======
    private var hiddenState: Boolean = true
    /**
     * Soul-match attempts left, set from the matchCount LiveData; onSoulMatchClick refuses at 0,
     * checks the tag guide at exactly 19 and decrements it locally after starting a match, until
     * the next matchCount value overwrites it.
     */
    private var remainingMatches = 0

    /**
     * Created on first use and reused; only its tags are rebound on each delivery.
     */
    private var matchRoomDialog: MatchRoomDialog? = null
    /**
     * Sent with every postCpList call; initViews sets it from the user's sex and the gender dialog
     * replaces it.
     */
    private var genderFilter = 0
    /**
     * Taken from each loaded CPBean; the change-batch and match buttons both stop with a toast
     * when it is 0.
     */
    private var matchTimes = 0    // 剩余推荐次数
    /**
     * Incremented for each non-null batch and reset to 0 on a successful submission or a filter
     * change; change batch refuses at 4, so after a reset the next load makes it 1 and three more
     * changes are allowed.
     */
    private var refreshCount = 0  // 刷新次数（用于限流）
    private var filterDialog: GenderSelectDialog? = null
    /**
     * Maps a view id to its found view so findViewCached walks the hierarchy once per id; it must
     * be emptied whenever the view hierarchy is destroyed.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * The cached views belong to the destroyed hierarchy, so a recreated view would otherwise be
     * given stale instances.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // ====== 动画相关 ======
    private val scaleA = mutableListOf<AnimatorSet>()   // 缩放动画
    /**
     * One 600 ms rotationY animator per avatar, index i belonging to userPic i+1, in the same slot
     * order as scaleA and heartList.
     */
    private val scaleB = mutableListOf<ObjectAnimator>() // 圆盘翻转
    /**
     * Heartbeat Lottie views in slot order; startHeartbeat plays only those whose recommendList
     * item at the same index is selected.
     */
    private val heartList = mutableListOf<LottieAnimationView>() // 心跳 Lottie

    // ====== 数据相关 ======
    private val recommendList = mutableListOf<CPBean.Info>() // 当前 UI 展示的卡片数据
    /**
     * Built by appending each batch's user ids: "" then a batch of 11 and 12 gives "11,12", and a
     * later batch with 13 gives "11,12,13". It goes with every postCpList call and is cleared only
     * on a successful submission or a filter change.
     */
    private var selectedIds = "" // 当前已选中的 userId 集合（逗号分隔）
    /**
     * Makes onResume request the first batch only once per fragment instance.
     */
    private var needsInitialLoad = true

    /** 发送选中的CP列表请求 */
    private fun sendDelayedSelection(ids: String) {
        // This runs one second after the match click via a Handler, so the activity may already be
        // gone by then.
        if (ActivityUtils.isActivityDestroyed(activity)) return
        findFriendViewModel.postMatchCp(ids)
    }

    /** 加载头像 */
    private fun loadHeadPic(imageView: ImageView, url: String?) {
        // Each load uses a circular centre crop and shows the default oval image while loading and
        // when the load fails.
        Glide.with(this)
            .setDefaultRequestOptions(
                RequestOptions().centerCrop().circleCrop()
                    .error(com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval)
                    .placeholder(com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval)
            )
            .load(url)
            .into(imageView)
    }

    /** 批量置为选中态 */
    private fun selectViews(vararg views: View) = views.forEach { it.isSelected = true }

    /** 收集心跳动画控件 */
    private fun addHeartbeatViews(vararg lotties: LottieAnimationView) = lotties.forEach(heartList::add)

    /** 创建翻转动画（绕 Y 轴，显示用户头像时呈现翻转效果） */
    private fun createFlipAnimators(vararg views: View) {
        // Each animator turns the view from 90 degrees (edge-on) to facing front over 600 ms; the
        // animators are only stored here and bindUserCard starts them.
        views.forEach {
            val anim = ObjectAnimator.ofFloat(it, "rotationY", 90f, 0f).setDuration(600)
            scaleB.add(anim)
        }
    }

    /** 构建缩放三段式循环动画 */
    private fun createScaleAnimators(vararg views: View) {
        // Each view gets one set that grows to 1.1 over 2300 ms, shrinks to 0.5 over 1000 ms and
        // returns to 1 over 1600 ms, 4900 ms per cycle.
        views.forEach {
            val sx1 = ObjectAnimator.ofFloat(it, "scaleX", 1f, 1.1f).setDuration(2300)
            val sy1 = ObjectAnimator.ofFloat(it, "scaleY", 1f, 1.1f).setDuration(2300)
            val sx2 = ObjectAnimator.ofFloat(it, "scaleX", 1.1f, 0.5f).setDuration(1000)
            val sy2 = ObjectAnimator.ofFloat(it, "scaleY", 1.1f, 0.5f).setDuration(1000)
            val sx3 = ObjectAnimator.ofFloat(it, "scaleX", 0.5f, 1f).setDuration(1600)
            val sy3 = ObjectAnimator.ofFloat(it, "scaleY", 0.5f, 1f).setDuration(1600)
            // The playTogether calls pair each scaleY with its scaleX, and playSequentially orders
            // the three scaleX steps, so the Y steps follow the same sequence.
            val animator = AnimatorSet().apply {
                playTogether(sx1, sy1)
                playTogether(sx2, sy2)
                playTogether(sx3, sy3)
                playSequentially(sx1, sx2, sx3)
            }
            // The listener restarts the set when it ends on its own, so the pulse loops until it
            // is cancelled.
            animator.addListener(LoopAnimatorListener(animator))
            // Stored by slot index, so scaleA[i] belongs to userLayout i+1.
            scaleA.add(animator)
        }
    }

    /**
     * 刷新推荐列表：替换数据后默认全选，累积 selectedIds
     * 拿到推荐列表之后，刷新6个头像
     */
    private fun showRecommendList(list: List<CPBean.Info>?) {
        // A null or empty list returns here before anything is touched, so the cards of the
        // previous batch stay on screen.
        list?.takeIf { it.isNotEmpty() }?.let {
            // 1) 替换列表数据
            recommendList.clear()
            // The contents are replaced in the same list instance, which accept, openUserRoom and
            // startHeartbeat read by index; every item is then marked selected, so the match
            // button submits all users unless some are unticked.
            recommendList.addAll(it)
            // 2) 默认全选：isSelected = true
            recommendList.forEachIndexed { _, user ->
                user.isSelected = true
                // Ids are appended to what earlier batches left, joined by commas with no comma
                // before the first entry.
                selectedIds = if (selectedIds.isEmpty()) user.userId.orEmpty() else "$selectedIds,${user.userId}"
            }
        } ?: return

        // 3) 绑定 UI 头像
        bindUserCard(0, findViewCached<ConstraintLayout>(R.id.userLayout1), findViewCached<ImageView>(R.id.check1), findViewCached<ImageView>(R.id.userPic1), findViewCached<TextView>(R.id.userName1), findViewCached<RelativeLayout>(R.id.roomStatusLayout1), findViewCached<LottieAnimationView>(R.id.roomOpening1), findViewCached<TextView>(R.id.roomTheme1), findViewCached<RelativeLayout>(R.id.roomTagLayout1))
        // All six slots are bound every time; when the batch has fewer than six users,
        // bindUserCard hides the remaining cards.
        bindUserCard(1, findViewCached<ConstraintLayout>(R.id.userLayout2), findViewCached<ImageView>(R.id.check2), findViewCached<ImageView>(R.id.userPic2), findViewCached<TextView>(R.id.userName2), findViewCached<RelativeLayout>(R.id.roomStatusLayout2), findViewCached<LottieAnimationView>(R.id.roomOpening2), findViewCached<TextView>(R.id.roomTheme2), findViewCached<RelativeLayout>(R.id.roomTagLayout2))
        bindUserCard(2, findViewCached<ConstraintLayout>(R.id.userLayout3), findViewCached<ImageView>(R.id.check3), findViewCached<ImageView>(R.id.userPic3), findViewCached<TextView>(R.id.userName3), findViewCached<RelativeLayout>(R.id.roomStatusLayout3), findViewCached<LottieAnimationView>(R.id.roomOpening3), findViewCached<TextView>(R.id.roomTheme3), findViewCached<RelativeLayout>(R.id.roomTagLayout3))
        bindUserCard(3, findViewCached<ConstraintLayout>(R.id.userLayout4), findViewCached<ImageView>(R.id.check4), findViewCached<ImageView>(R.id.userPic4), findViewCached<TextView>(R.id.userName4), findViewCached<RelativeLayout>(R.id.roomStatusLayout4), findViewCached<LottieAnimationView>(R.id.roomOpening4), findViewCached<TextView>(R.id.roomTheme4), findViewCached<RelativeLayout>(R.id.roomTagLayout4))
        bindUserCard(4, findViewCached<ConstraintLayout>(R.id.userLayout5), findViewCached<ImageView>(R.id.check5), findViewCached<ImageView>(R.id.userPic5), findViewCached<TextView>(R.id.userName5), findViewCached<RelativeLayout>(R.id.roomStatusLayout5), findViewCached<LottieAnimationView>(R.id.roomOpening5), findViewCached<TextView>(R.id.roomTheme5), findViewCached<RelativeLayout>(R.id.roomTagLayout5))
        bindUserCard(5, findViewCached<ConstraintLayout>(R.id.userLayout6), findViewCached<ImageView>(R.id.check6), findViewCached<ImageView>(R.id.userPic6), findViewCached<TextView>(R.id.userName6), findViewCached<RelativeLayout>(R.id.roomStatusLayout6), findViewCached<LottieAnimationView>(R.id.roomOpening6), findViewCached<TextView>(R.id.roomTheme6), findViewCached<RelativeLayout>(R.id.roomTagLayout6))
    }

    /**
     *  单个用户卡片绑定的UI
     *  - 在房间中：显示房间状态和话题
     *  - 没有对应数据：隐藏卡片
     */
    private fun bindUserCard(i: Int, cardLayout: View?, check: View?, avatar: ImageView?, name: TextView?, statusLayout: View?, openingAnim: LottieAnimationView?, themeText: TextView?, tagLayout: View?) {
        // Slot i shows recommendList[i]. The avatar and name views are dereferenced with !!, as
        // are themeText and tagLayout for users in a room, so these views must exist in the
        // layout.
        recommendList.getOrNull(i)?.let { user ->
            cardLayout?.visibility = VISIBLE
            // The check mark is reset to selected to match the item that showRecommendList just
            // selected.
            check?.isSelected = true
            loadHeadPic(avatar!!, UrlUtils.resolveImageUrl(user.headPic))
            name!!.text = user.userName
            // 在房间中：显示房间状态和话题
            if (user.roomId > 0) {
                // A positive roomId means the user is in a room: the status badge shows and its
                // Lottie plays, with the topic name and a topicColor gradient. Otherwise the badge
                // is hidden and its animation cancelled.
                statusLayout?.visibility = VISIBLE
                openingAnim?.playAnimation()
                themeText!!.text = user.tagName
                setTopicBackground(tagLayout!!, user.topicColor)
            } else {
                statusLayout?.visibility = GONE
                openingAnim?.cancelAnimation()
            }
            // Only an idle pulse is started, with a random delay of 0 to 5 whole seconds
            // (nextInt(6) gives 0–5, times 1000) so that the cards do not pulse in step; a running
            // pulse keeps its phase.
            scaleA.getOrNull(i)?.takeIf { !it.isRunning }?.let { anim ->
                anim.startDelay = Random.nextInt(6).toLong() * 1000
                anim.start()
            }
            // The flip runs again on each rebind once the previous flip has finished, so a new
            // batch turns its avatars in.
            scaleB.getOrNull(i)?.also { anim ->
                if (!anim.isRunning) anim.start()
            }
        } ?: run {
            // When the slot has no item, the card is hidden and its animations cancelled; the
            // scale listener sees the cancel and does not restart.
            cardLayout!!.visibility = GONE
            scaleA.getOrNull(i)?.takeIf { it.isRunning }?.cancel()
            scaleB.getOrNull(i)?.takeIf { it.isRunning }?.cancel()
        }
    }

    /**
     * Wires the LiveData observers and click handlers; it is called from initViews, so the cached
     * views must already be present.
     */
    private fun bindListeners() {
        // SoulMatchViewModel 数据
        soulMatchViewModel.matchTags.observe(this) {
            // Tags arrive after startQuickMatch and open the room-type dialog.
            showMatchRoomDialog(it)
        }
        soulMatchViewModel.matchCount.observe(this) {
            // A null count is treated as 0, which blocks onSoulMatchClick.
            onMatchCountChanged(it ?: 0)
        }
        soulMatchViewModel.quickMatchRoom.observe(this) {
            // This is the final step of the quick-match flow, after requestQuickMatch.
            onQuickMatchRoom(it)
        }

        ViewClickUtils.throttleClickWithMapper(findViewCached<AppCompatImageView>(R.id.soulMatch), { onSoulMatchClick(it) }, ConditionalConsumer.restrictedViewAction)
        // The three quick-match buttons accept at most one click per 500 ms, and each passes its
        // own type, 1, 2 or 3, to startQuickMatch.
        ViewClickUtils.throttleClickWithInterval(findViewCached<AppCompatImageView>(R.id.emotionMatch), { onEmotionMatchClick(it) }, 500)
        ViewClickUtils.throttleClickWithInterval(findViewCached<AppCompatImageView>(R.id.radioStationMatch), { onRadioStationMatchClick(it) }, 500)
        ViewClickUtils.throttleClickWithInterval(findViewCached<AppCompatImageView>(R.id.chatMatch), { onChatMatchClick(it) }, 500)
        // Check blocks use a 0 ms interval so that quick toggles are not dropped; accept maps each
        // block to its slot.
        ViewClickUtils.throttleClickWithInterval(findViewCached<LinearLayout>(R.id.checkBlock1), this, 0)
        ViewClickUtils.throttleClickWithInterval(findViewCached<LinearLayout>(R.id.checkBlock2), this, 0)
        ViewClickUtils.throttleClickWithInterval(findViewCached<LinearLayout>(R.id.checkBlock3), this, 0)
        ViewClickUtils.throttleClickWithInterval(findViewCached<LinearLayout>(R.id.checkBlock4), this, 0)
        ViewClickUtils.throttleClickWithInterval(findViewCached<LinearLayout>(R.id.checkBlock5), this, 0)
        ViewClickUtils.throttleClickWithInterval(findViewCached<LinearLayout>(R.id.checkBlock6), this, 0)
        // Avatar clicks go to accept, which opens the room or personal page for that slot.
        ViewClickUtils.throttleClick(findViewCached<ImageView>(R.id.userPic1), this)
        ViewClickUtils.throttleClick(findViewCached<ImageView>(R.id.userPic2), this)
        ViewClickUtils.throttleClick(findViewCached<ImageView>(R.id.userPic3), this)
        ViewClickUtils.throttleClick(findViewCached<ImageView>(R.id.userPic4), this)
        ViewClickUtils.throttleClick(findViewCached<ImageView>(R.id.userPic5), this)
        ViewClickUtils.throttleClick(findViewCached<ImageView>(R.id.userPic6), this)

        ViewClickUtils.throttleClick(findViewCached<ImageView>(R.id.filterBtn), this)
        ViewClickUtils.throttleClick(findViewCached<LinearLayout>(R.id.changeBatch), this)
        ViewClickUtils.throttleClick(findViewCached<LottieAnimationView>(R.id.matchBtn), this)

        findFriendViewModel.getCpList().observe(this) {
            // Each loaded batch stops the heartbeats and refills the six cards.
            onRecommendLoaded(it)
        }
        findFriendViewModel.getMatchCp().observe(this) {
            // This is the result of postMatchCp after the match button.
            onRefreshResult(it)
        }
    }


    /**
     * Checks run in this order: no matches left, an incomplete profile, then the tag guide at 19
     * remaining. SoulMatchActivity starts only if none of these stops the click.
     */
    private fun onSoulMatchClick(view: View?) {
        EventTracker.reportMap(activity, "click_chat_match", null)
        if (remainingMatches == 0) {
            ToastUtils.showShortText("今日匹配次数已用尽，请明日光临~")
            return
        }
        val ctx = activity ?: return
        // 1、如果用户资料的完成度小于100%：弹出资料完成度弹窗。
        if (AppUtils.getProfileCompletionPercent() < 100) {
            // A profile below 100 percent complete opens the completion dialog; the match is then
            // neither started nor counted.
            CompleteProfileDialog(ctx).show()
            return
        }

        // 用户info
        val userInfo: User? = UserSessionManager.getInstance().user
        // Stored record of when the tag guide was last shown and how many times.
        val guide: GuideCompleteTagBean? = SpHelper.getInstance().getObject("GUIDE_COMPLETE_SOUL_TAG", GuideCompleteTagBean::class.java)
        val current = System.currentTimeMillis()

        // 剩余次数为19时，检查是否需要弹出标签引导
        if (remainingMatches == 19) {
            // The guide is only considered when exactly 19 matches remain; any other count skips
            // it entirely.
            val noTagsSelected = userInfo?.userTags.isNullOrEmpty()
            // True when the account's ct timestamp is more than 86,400,000 ms (one day) in the
            // past; userInfo must be non-null at this point.
            val withinOneDay = (current - userInfo!!.ct) > 86_400_000L
            // True with no stored record, or when the last showing was not today and the guide has
            // been shown fewer than 3 times. For example, after two showings with the last one
            // yesterday, it shows once more and then never again.
            val notShownTodayMoreThanTwice = guide == null || (!DateUtils2.isToday(guide.time) && guide.showCount < 3)

            // 该用户注册超过1天且没有选择标签，今天没有显示过且总共显示不足3次，则弹窗
            if (noTagsSelected && withinOneDay && notShownTodayMoreThanTwice) {
                // Showing the guide consumes the click: no match starts and remainingMatches stays
                // the same.
                EditTagsGuideDialog(ctx).show()

                // A first showing starts from a new record; showCount is incremented and the time
                // stamped so that a later isToday check sees it.
                val tagGuide = guide ?: GuideCompleteTagBean()
                tagGuide.showCount++
                tagGuide.time = current
                SpHelper.getInstance().putObject("GUIDE_COMPLETE_SOUL_TAG", tagGuide)
                return
            }
            // 走到这里：不满足弹窗条件；开始匹配
        }

        // 进入灵魂匹配
        val intent = Intent(ctx, SoulMatchActivity::class.java)
        // remainingMatches is only decremented locally; the next matchCount value from
        // SoulMatchViewModel replaces it.
        activity?.startActivity(intent)
        remainingMatches--
    }

    private fun onEmotionMatchClick(view: View?) {
        // The loading dialog stays up until showMatchRoomDialog dismisses it when the tags arrive.
        FullScreenLoadingDialog.getInstance(activity).show()
        soulMatchViewModel.startQuickMatch(1)
    }
    private fun onRadioStationMatchClick(view: View?) {
        FullScreenLoadingDialog.getInstance(activity).show()
        soulMatchViewModel.startQuickMatch(2)
    }
    private fun onChatMatchClick(view: View?) {
        FullScreenLoadingDialog.getInstance(activity).show()
        soulMatchViewModel.startQuickMatch(3)
    }

    /**
     * Heartbeats stop even when the result is null, which ends the match-button animation whatever
     * the outcome.
     */
    private fun onRecommendLoaded(cpBean: CPBean?) {
        stopHeartbeat()
        cpBean ?: return

        // Counts every delivered batch, including the first one, toward the change-batch limit.
        refreshCount++
        matchTimes = cpBean.matchTimes
        findViewCached<TextView>(R.id.matchCountTv).text = "今日还剩：" + cpBean.matchTimes
        showRecommendList(cpBean.recommendList)
    }

    private fun onRefreshResult(result: Any?) {
        // A result equal to 0 clears the batch state and loads a fresh batch with an empty id
        // list. Any other value, including null, only stops the heartbeats. FriendListChangeEvent
        // is posted in both cases.
        if (result == 0) {
            refreshCount = 0
            selectedIds = ""
            findFriendViewModel.postCpList(genderFilter, selectedIds)
        } else {
            stopHeartbeat()
        }

        // 全局刷新通知
        EventBus.getDefault().post(FriendListChangeEvent())
    }

    private fun showMatchRoomDialog(tags: List<MatchTag>?) {
        // Dismisses the loading dialog shown by the quick-match buttons before the room dialog
        // appears.
        val fullScreenLoadingDialog = FullScreenLoadingDialog.getInstance(activity)
        fullScreenLoadingDialog.dismiss()

        if (matchRoomDialog == null) {
            // The selection callback shows the loading dialog again and requests a room; the
            // answer arrives through quickMatchRoom.
            matchRoomDialog = MatchRoomDialog(requireContext()) { selectId, type ->
                FullScreenLoadingDialog.getInstance(activity).show()
                soulMatchViewModel.requestQuickMatch(selectId, type)
            }
        }

        // A null tag list only dismisses the loading dialog and shows nothing.
        tags?.let {
            // Tags are rebound on every delivery, together with the view model's current topic
            // selection.
            matchRoomDialog?.bindTags(tags, soulMatchViewModel.getTopicSelection())
            matchRoomDialog?.show()
        }
    }

    private fun onMatchCountChanged(matchCount: Int) {
        // The same value is written to the label again in onResume, right after refreshMatchCount
        // is requested.
        remainingMatches = matchCount
        findViewCached<AppCompatTextView>(R.id.matchCount).text = remainingMatches.toString()
    }

    private fun onQuickMatchRoom(room: QuickMatchRoomBean?) {
        // Ends the loading dialog shown when the room type was chosen.
        FullScreenLoadingDialog.getInstance(activity).dismiss()

        room ?.let {
            // A room id of 0, like a null result, means no room was found and produces the same
            // toast.
            if (it.matchingRoomId != 0) {
                // Joins with the room type from the response and an empty extra string.
                RoomNavigator.joinRoom(activity, it.matchingRoomId, it.matchingRoomType, "")
            } else {
                ToastUtils.showShortText("当前没有匹配房间呢，试试灵魂匹配~")
            }
        } ?: ToastUtils.showShortText("当前没有匹配房间呢，试试灵魂匹配~")

    }

    private fun setTopicBackground(target: View, topicColor: String?) {
        // topicColor is a comma-separated pair such as "#FF0000,#0000FF", drawn left to right.
        // Only the first two parts are used, and each must be accepted by Color.parseColor. A
        // single value falls back to the two resource colours, and a null or blank value uses the
        // drawable resource.
        topicColor?.takeIf { it.isNotBlank() }?.let { colorStr ->
            val colors: IntArray = colorStr.split(",").let {
                if (it.size > 1) {
                    intArrayOf(Color.parseColor(it[0]), Color.parseColor(it[1]))
                } else {
                    intArrayOf(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_5bfbbd), AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_4dd5b0))
                }
            }

            // A horizontal gradient with all four corners rounded by 8 dp.
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply {
                val radius = DisplayUtils.dp2px(8f).toFloat()
                // There are eight values because cornerRadii takes an x and a y radius for each of
                // the four corners.
                cornerRadii = floatArrayOf(
                    radius, radius, radius, radius, radius, radius, radius, radius
                )
                target.background = this
            }
        } ?: target.setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_gradient_5bfbbd_4dd5b0_rtl8_rbr8)
    }

    /** 开始心跳动画 */
    private fun startHeartbeat() {
        // Only slots whose item is selected animate; cancelling first makes an already playing
        // heart restart from the beginning.
        recommendList.forEachIndexed { i, user ->
            if (user.isSelected) heartList.getOrNull(i)?.let { anim ->
                anim.cancelAnimation()
                anim.visibility = VISIBLE
                anim.playAnimation()
            }
        }
    }

    /** 停止心跳动画 */
    private fun stopHeartbeat() = heartList.forEach { anim ->
        anim.cancelAnimation()
        // Hidden as well as stopped, so heartbeats show only during a match submission.
        anim.visibility = GONE
    }

    /** 点击头像：在房间中则进入房间，否则打开个人主页 */
    private fun openUserRoom(userIndex: Int) {
        // A click on a slot without an item is ignored.
        recommendList.getOrNull(userIndex) ?.let { user ->
            if (user.roomId > 0) {
                // roomId is converted to Int and joined with type 0.
                RoomNavigator.joinRoom(activity, user.roomId.toInt(), 0, "")
            } else {
                // Otherwise the personal page opens for the userId parsed as an Int, or 0 when it
                // is null.
                RoomNavigator.openPersonalCenterInPage(activityHelper, user.userId?.toInt() ?: 0, 0)
            }
        }
    }

    override fun initViews() {
        val user: User? = UserSessionManager.getInstance().user
        val userGender = user?.sex
        // The filter is the opposite of the user's sex: 1 gives 2, 2 gives 1, and anything else,
        // including no user, gives 0.
        genderFilter = when (userGender) {
            1 -> 2
            2 -> 1
            else -> 0
        }

        // The title bar is pushed down by the status bar's height; its layout params must be
        // MarginLayoutParams.
        val lp = findViewCached<RelativeLayout>(R.id.title).layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = StatusBarUtils.getStatusBarHeight()

        findViewCached<TextView>(R.id.tvTitle).paint.isFakeBoldText = true
        bindListeners()
        // The heartbeat, scale and flip lists filled next are indexed by slot, so each call must
        // keep the order 1 to 6 to match recommendList indices.
        addHeartbeatViews(
            findViewCached<LottieAnimationView>(R.id.heartbeatAnim1),
            findViewCached<LottieAnimationView>(R.id.heartbeatAnim2),
            findViewCached<LottieAnimationView>(R.id.heartbeatAnim3),
            findViewCached<LottieAnimationView>(R.id.heartbeatAnim4),
            findViewCached<LottieAnimationView>(R.id.heartbeatAnim5),
            findViewCached<LottieAnimationView>(R.id.heartbeatAnim6)
        )
        createScaleAnimators(
            findViewCached<ConstraintLayout>(R.id.userLayout1),
            findViewCached<ConstraintLayout>(R.id.userLayout2),
            findViewCached<ConstraintLayout>(R.id.userLayout3),
            findViewCached<ConstraintLayout>(R.id.userLayout4),
            findViewCached<ConstraintLayout>(R.id.userLayout5),
            findViewCached<ConstraintLayout>(R.id.userLayout6)
        )
        createFlipAnimators(
            findViewCached<ImageView>(R.id.userPic1),
            findViewCached<ImageView>(R.id.userPic2),
            findViewCached<ImageView>(R.id.userPic3),
            findViewCached<ImageView>(R.id.userPic4),
            findViewCached<ImageView>(R.id.userPic5),
            findViewCached<ImageView>(R.id.userPic6)
        )
        // All six check marks start selected, matching the default selection of each batch.
        selectViews(
            findViewCached<ImageView>(R.id.check1),
            findViewCached<ImageView>(R.id.check2),
            findViewCached<ImageView>(R.id.check3),
            findViewCached<ImageView>(R.id.check4),
            findViewCached<ImageView>(R.id.check5),
            findViewCached<ImageView>(R.id.check6)
        )
    }

    /**
     * Handles every click registered with this fragment as the Consumer, chosen by view id;
     * unknown ids do nothing.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            com.jalvetor.coolcp.R.id.filterBtn -> {
                activity?.let { ctx ->
                    if (filterDialog == null) {
                        // Built once; its listener clears refreshCount and selectedIds, stores the
                        // chosen gender and requests a new batch.
                        filterDialog = GenderSelectDialog(ctx).apply {
                            setOnSelectListener { type ->
                                refreshCount = 0
                                selectedIds = ""
                                genderFilter = type //修改筛选的性别！
                                findFriendViewModel.postCpList(genderFilter, selectedIds)
                            }
                        }
                    }
                    // The dialog is given the current filter before each show.
                    filterDialog?.setGender(genderFilter)
                    filterDialog?.show()
                }
            }

            com.jalvetor.coolcp.R.id.changeBatch -> {
                // The limit checks run before any animation or request, so a refused click does
                // nothing else.
                if (matchTimes == 0) {
                    ToastUtils.showShortText("今日匹配次数已用尽")
                    return
                }
                // refreshCount counts loaded batches, so after a reset the limit of 4 allows three
                // changes.
                if (refreshCount >= 4) {
                    ToastUtils.showShortText("每次匹配可用3次")
                    return
                }
                // Spins the next icon once around its centre in 300 ms as feedback while the new
                // batch loads.
                val rotate = RotateAnimation(0f, 360f, findViewCached<ImageView>(R.id.nextIcon).width / 2f, findViewCached<ImageView>(R.id.nextIcon).height / 2f).apply{
                    duration = 300
                }
                findViewCached<ImageView>(R.id.nextIcon).startAnimation(rotate)
                // The accumulated selectedIds are sent with the request.
                findFriendViewModel.postCpList(genderFilter, selectedIds)
            }

            com.jalvetor.coolcp.R.id.matchBtn -> {
                if (matchTimes == 0) {
                    ToastUtils.showShortText("今日匹配次数已用尽")
                    return
                }
                // Builds the comma-separated ids of the selected items in list order; for example,
                // ticking slots 1 and 3 gives "id1,id3".
                var ids = ""
                recommendList.forEachIndexed { _, user ->
                    if (user.isSelected) {
                        ids = if (TextUtils.isEmpty(ids)) user.userId.orEmpty() else "$ids,${user.userId}"
                    }
                }
                // With nothing selected the click does nothing. Otherwise the hearts play and the
                // ids are sent one second later, so the animation is visible before
                // onRecommendLoaded or onRefreshResult stops it.
                if (ids.isNotEmpty()) {
                    startHeartbeat()
                    // Handler() binds to the looper of the calling thread, which here is the main
                    // thread.
                    Handler().postDelayed({
                        sendDelayedSelection(ids)
                    }, 1000)
                }
            }

            // Each check block toggles its check mark and copies the new state to the item in the
            // same slot; when the slot has no item, only the mark changes.
            com.jalvetor.coolcp.R.id.checkBlock1 -> findViewCached<ImageView>(R.id.check1).run {
                isSelected = !findViewCached<ImageView>(R.id.check1).isSelected
                recommendList.getOrNull(0)?.isSelected = findViewCached<ImageView>(R.id.check1).isSelected
            }

            com.jalvetor.coolcp.R.id.checkBlock2 -> findViewCached<ImageView>(R.id.check2).run {
                isSelected = !findViewCached<ImageView>(R.id.check2).isSelected
                recommendList.getOrNull(1)?.isSelected = findViewCached<ImageView>(R.id.check2).isSelected
            }
            com.jalvetor.coolcp.R.id.checkBlock3 -> findViewCached<ImageView>(R.id.check3).run {
                isSelected = !findViewCached<ImageView>(R.id.check3).isSelected
                recommendList.getOrNull(2)?.isSelected = findViewCached<ImageView>(R.id.check3).isSelected
            }
            com.jalvetor.coolcp.R.id.checkBlock4 -> findViewCached<ImageView>(R.id.check4).run {
                isSelected = !findViewCached<ImageView>(R.id.check4).isSelected
                recommendList.getOrNull(3)?.isSelected = findViewCached<ImageView>(R.id.check4).isSelected
            }
            com.jalvetor.coolcp.R.id.checkBlock5 -> findViewCached<ImageView>(R.id.check5).run {
                isSelected = !findViewCached<ImageView>(R.id.check5).isSelected
                recommendList.getOrNull(4)?.isSelected = findViewCached<ImageView>(R.id.check5).isSelected
            }
            com.jalvetor.coolcp.R.id.checkBlock6 -> findViewCached<ImageView>(R.id.check6).run {
                isSelected = !findViewCached<ImageView>(R.id.check6).isSelected
                recommendList.getOrNull(5)?.isSelected = findViewCached<ImageView>(R.id.check6).isSelected
            }

            com.jalvetor.coolcp.R.id.userPic1 -> openUserRoom(0)
            com.jalvetor.coolcp.R.id.userPic2 -> openUserRoom(1)
            com.jalvetor.coolcp.R.id.userPic3 -> openUserRoom(2)
            com.jalvetor.coolcp.R.id.userPic4 -> openUserRoom(3)
            com.jalvetor.coolcp.R.id.userPic5 -> openUserRoom(4)
            com.jalvetor.coolcp.R.id.userPic6 -> openUserRoom(5)

            else -> {}
        }
    }

    /**
     * Sets the visibility flag that onResume checks, without triggering a load.
     */
    fun updateHiddenState(hidden: Boolean) {
        hiddenState = hidden
    }

    /**
     * Stops every scale, flip and heartbeat animation; the scale listeners see the cancel and do
     * not restart.
     */
    override fun onDestroy() {
        super.onDestroy()
        scaleA.forEach { it.cancel() }
        scaleB.forEach { it.cancel() }
        heartList.forEach { it.cancelAnimation() }
    }

    override fun getLayoutId(): Int {
        return com.jalvetor.coolcp.R.layout.fragment_home_find_friend
    }

    /**
     * Becoming visible calls onResume directly, so the first load and the match-count refresh also
     * happen when the fragment is shown, not only when it is resumed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        hiddenState = hidden
        if (!hidden) {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        // Without an activity, nothing is loaded or refreshed.
        if (activity == null) {
            return
        }

        // A hidden fragment skips loading. hiddenState starts true, so work begins only after
        // onHiddenChanged(false), or after updateHiddenState(false) followed by a resume.
        if (!hiddenState) {
            if (needsInitialLoad) {
                findFriendViewModel.postCpList(genderFilter, selectedIds)
                needsInitialLoad = false
            }

            val guide = soulMatchGuide
            // Reads and bumps the soul-match guide record while its count is below 3. For example,
            // three visible resumes in one day bring it to 3, after which this instance skips the
            // block.
            if (guide == null || guide.count < 3) {
                soulMatchGuide = SpHelper.getInstance().getObject("GUIDE_SOUL_MATCH", GuideSoulMatchBean::class.java) ?: GuideSoulMatchBean()
                soulMatchGuide ?.also {
                    // A record from an earlier day starts counting again from 0.
                    if (!DateUtils2.isToday(it.time)) {
                        it.count = 0
                    }

                    it.count++
                    it.time = System.currentTimeMillis()

                    // The updated count and time are saved back under the same key.
                    SpHelper.getInstance().putObject("GUIDE_SOUL_MATCH", it)

                    if (it.count == 2) {
                        SpHelper.getInstance().getBoolean("CHANNEL_OR_NEW_GIFT")
                    }
                }
            }
            // Asks for the current count; the observer updates remainingMatches and the label when
            // the value arrives.
            soulMatchViewModel.refreshMatchCount()
            findViewCached<AppCompatTextView>(R.id.matchCount).text = remainingMatches.toString()
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Looks up the id in the current view once and caches the hits. Misses, including calls made
     * before the view exists, are not cached and return null through the unchecked cast to T.
     */
    fun <T : View?> findViewCached(id: Int): T {
        var v = viewCache[id]
        if (v == null) {
            v = view?.findViewById<View>(id)?.also { viewCache[id] = it }
        }
        return v as T
    }

    /** 用于无限循环的缩放动画 */
    private class LoopAnimatorListener(private val set: AnimatorSet) : AnimatorListenerAdapter() {
        /**
         * Set by a cancel, so that the onAnimationEnd Android sends after a cancel does not
         * restart the loop; it is reset there so that a later start loops again.
         */
        private var cancelled = false

        override fun onAnimationCancel(animation: Animator?) {
            super.onAnimationCancel(animation)
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            if (cancelled) {
                cancelled = false
                return
            }
            // A natural end restarts the set with no delay, so only the first start, from
            // bindUserCard, is staggered.
            set.startDelay = 0
            set.start()
        }
    }
}
