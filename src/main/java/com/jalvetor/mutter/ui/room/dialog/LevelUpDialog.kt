/*
 * Plays a full-screen rank-change animation for a room game. A centre card showing prevSelf's
 * name, picture and badge sits between two lists of rank rows. showRankUpDialog binds the data
 * through bindRankUpInfo, queues the first step and shows the dialog. Each later step starts from
 * the previous animator's end listener or from a Runnable posted on centerView, so the chain runs:
 * grow the card, slide the lists, fade the lists, shrink the card into tvLevel. The animators and
 * Runnables are kept in fields so dismiss can stop the chain at any point, and the last step
 * dismisses and posts a RoomGameLevelUpGuide event on the default EventBus with nestSelf's rank.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.RoomGameLevelUpgradeDialogBinding
import com.jalvetor.mutter.manager.WebGameManager
import com.jalvetor.mutter.ui.room.bean.GameRankUser
import com.jalvetor.mutter.ui.room.bean.RoomGameRankUpInfo
import com.jalvetor.mutter.ui.room.event.RoomGameLevelUpGuide
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.StatusBarUtils
import org.greenrobot.eventbus.EventBus

/**
 * Construction runs setupWindow from init, which inflates the binding and sets the content view,
 * so every bound view exists before showRankUpDialog fills it.
 */
class LevelUpDialog(val activity: Activity) : Dialog(activity, R.style.Dialog2) {
    /**
     * Lazy, so the first access (setupWindow during init) inflates the layout once;
     * dataBindingView reads the same instance afterwards.
     */
    private val bindingView = lazy { DataBindingUtil.inflate<RoomGameLevelUpgradeDialogBinding>(
        LayoutInflater.from(context),
        R.layout.room_game_level_upgrade_dialog,
        null,
        false
    ) }

    private val dataBindingView get() = bindingView.value
    /**
     * Set by setRankUpInfo. bindRankUpInfo returns early when it is null, and the end of the
     * shrink step reads it again for the event.
     */
    private var rankUpInfo: RoomGameRankUpInfo? = null
    /**
     * One field per step of the chain, so cancelAnimations can stop whichever step is running.
     */
    private var scaleAnimator: AnimatorSet? = null
    private var slideAnimator: AnimatorSet? = null
    private var fadeAnimator: AnimatorSet? = null
    private var shrinkAnimator: AnimatorSet? = null
    /**
     * Delayed steps posted on centerView, kept so dismiss can remove them from its queue before
     * they fire.
     */
    private var scaleRunnable: Runnable? = null
    private var showRunnable: Runnable? = null
    private var hideRunnable: Runnable? = null
    /**
     * The number of row heights the top and bottom contents slide. bindRankUpInfo sets each to its
     * list size minus one.
     */
    private var topRowCount = 1
    private var bottomRowCount = 1
    /**
     * Starts true and is set to false by bindRankUpInfo when the new rank number is larger. It
     * flips the slide direction and selects the drop layout.
     */
    private var isUpgrade = true

    init {
        setupWindow()
    }

    /**
     * First step: after 1000 ms runCenterScale grows centerView by scaleFactor. The Runnable is
     * stored so dismiss can remove it if the dialog closes first.
     */
    private fun scheduleCenterScale() {
        val centerView = dataBindingView.centerView
        val topView = dataBindingView.topView
        val bottomView = dataBindingView.bottomView
        val scaleFactor = 1.1964285f

        scaleRunnable = Runnable {
            runCenterScale(this, centerView, scaleFactor, topView, bottomView, 300, 300)
        }.also {
            centerView.postDelayed(it, 1000)
        }
    }

    // 统一使用 DecelerateInterpolator
    private fun runCenterScale(
        dialog: LevelUpDialog,
        centerView: ConstraintLayout,
        scaleFactor: Float,
        topView: ConstraintLayout,
        bottomView: ConstraintLayout,
        scaleDuration: Long,
        slideDuration: Long
    ) {
        // The post can fire after the dialog is hidden; in that case nothing is animated and the
        // chain stops here.
        if (!dialog.isShowing) return

        // Scaling pivots on the view centre by default, so the card grows by half the extra height
        // at each edge, and the top and bottom views move by that much to stay flush. Example: a
        // 200 px card gives 200 × 0.1964285 / 2 ≈ 19.6 px each way.
        val moveDistance = centerView.height * (scaleFactor - 1f) / 2f
        val scaleX = ObjectAnimator.ofFloat(centerView, "scaleX", 1f, scaleFactor)
        val scaleY = ObjectAnimator.ofFloat(centerView, "scaleY", 1f, scaleFactor)
        val topMove = ObjectAnimator.ofFloat(topView, "translationY", 0f, -moveDistance)
        val bottomMove = ObjectAnimator.ofFloat(bottomView, "translationY", 0f, moveDistance)

        AnimatorSet().apply {
            playTogether(scaleX, scaleY, topMove, bottomMove)
            duration = scaleDuration
            interpolator = DecelerateInterpolator() // 统一插值器
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                // Moves to the second step, sliding the row lists by the counts computed in
                // bindRankUpInfo.
                override fun onAnimationEnd(animation: Animator) {
                    animateSlideOut(slideDuration)
                }
            })
            start()
        }.also {
            // Stored after start so cancelAnimations can stop it.
            dialog.scaleAnimator = it
        }
    }

    /**
     * Used only for a drop. It pins topViewContent and bottomViewContent to the top of their
     * parents instead of the bottom, so a negative translation in animateSlideOut scrolls the
     * lists upward from their first rows.
     */
    private fun resetConstraints() {
        // 恢复主要区域约束
        val topConstraintSet = ConstraintSet()
        topConstraintSet.clone(dataBindingView.topView)
        topConstraintSet.clear(R.id.topViewContent, ConstraintSet.BOTTOM) // 清除底部约束
        topConstraintSet.connect(R.id.topViewContent, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP) // 添加顶部约束
        topConstraintSet.applyTo(dataBindingView.topView)

        // 恢复底部区域约束
        val bottomConstraintSet = ConstraintSet()
        bottomConstraintSet.clone(dataBindingView.bottomView)
        bottomConstraintSet.clear(R.id.bottomViewContent, ConstraintSet.BOTTOM) // 清除底部约束
        bottomConstraintSet.connect(R.id.bottomViewContent, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP) // 添加顶部约束
        bottomConstraintSet.applyTo(dataBindingView.bottomView)
    }

    /**
     * Last step: flies centerView onto tvLevel, then resets the card and dismisses. tvLevel stays
     * invisible while the card moves in.
     */
    private fun animateToLevelPosition() {
        dataBindingView.clBase.setBackgroundColor(AppUtils.getColor2(R.color.color_000000_0))
        val centerView = dataBindingView.centerView
        val levelView = dataBindingView.tvLevel
        levelView.visibility = View.INVISIBLE
        centerView.visibility = View.VISIBLE
        val centerWidth = centerView.width.toFloat()
        val centerHeight = centerView.height.toFloat()
        val levelWidth = levelView.width.toFloat()
        val levelHeight = levelView.height.toFloat()

        // Per-axis scale that makes the card end at tvLevel's size. Example: a 240 px wide card
        // onto a 48 px badge gives 0.2.
        val targetScaleX = levelWidth / centerWidth
        val targetScaleY = levelHeight / centerHeight

        val centerLocation = IntArray(2)
        val levelLocation = IntArray(2)
        centerView.getLocationOnScreen(centerLocation)
        levelView.getLocationOnScreen(levelLocation)

        // getLocationOnScreen gives top-left corners, so half of each size is added to compare
        // centres. The card uses its unscaled size because scaling about the centre pivot leaves
        // that point fixed.
        val scaledCenterX = centerLocation[0] + (centerWidth * 1f) / 2f
        val scaledCenterY = centerLocation[1] + (centerHeight * 1f) / 2f
        val targetX = levelLocation[0] + levelWidth / 2f
        val targetY = if (!WebGameManager.started){
            levelLocation[1] - WebGameManager.getMenuHeight() + levelHeight / 2f
        } else {
            levelLocation[1] + levelHeight / 2f
        }

        val translationX = targetX - scaledCenterX
        val translationY = targetY - scaledCenterY

        // Starts from the current values, which animateFadeOut has already returned to scale 1.
        val scaleX = ObjectAnimator.ofFloat(centerView, "scaleX", centerView.scaleX, targetScaleX)
        val scaleY = ObjectAnimator.ofFloat(centerView, "scaleY", centerView.scaleY, targetScaleY)
        val moveX = ObjectAnimator.ofFloat(centerView, "translationX", centerView.translationX, translationX)
        val moveY = ObjectAnimator.ofFloat(centerView, "translationY", centerView.translationY, translationY)

        shrinkAnimator = AnimatorSet().apply {
            playTogether(scaleX, scaleY, moveX, moveY)
            duration = 200
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Restores the card's transform and hides it before dismissing, then reports
                    // nestSelf's rank through EventBus. No event is posted when nestSelf is null.
                    centerView.visibility = View.GONE
                    centerView.scaleX = 1f
                    centerView.scaleY = 1f
                    centerView.translationX = 0f
                    centerView.translationY = 0f
                    dismiss()
                    getRankUpInfo()?.nestSelf?.let {
                        EventBus.getDefault().post(RoomGameLevelUpGuide(it.rank))
                    }
                }
            })
            start()
        }
    }

    /**
     * Second step: each list slides by its parent view's height times its row count, downward for
     * a rise and upward for a drop. Example: a 168 px topView with topRowCount 5 moves
     * topViewContent 840 px.
     */
    private fun animateSlideOut(duration: Long) {
        val topTranslation = dataBindingView.topView.height * topRowCount.toFloat()
        val finalTopY = if (isUpgrade) topTranslation else -topTranslation
        val topAnimator = ObjectAnimator.ofFloat(dataBindingView.topViewContent, "translationY", 0f, finalTopY)

        val bottomTranslation = dataBindingView.bottomView.height * bottomRowCount.toFloat()
        val finalBottomY = if (isUpgrade) bottomTranslation else -bottomTranslation
        val bottomAnimator = ObjectAnimator.ofFloat(dataBindingView.bottomViewContent, "translationY", 0f, finalBottomY)

        slideAnimator = AnimatorSet().apply {
            playTogether(topAnimator, bottomAnimator)
            this.duration = duration
            interpolator = DecelerateInterpolator() // 统一插值器
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Assigned before the badge rebind so dismiss can find it. It checks isShowing
                    // again because it runs 1000 ms later.
                    showRunnable = Runnable {
                        if (isShowing){
                            animateFadeOut()
                        }
                    }
                    if (!ActivityUtils.isActivityDestroyed(activity) && isShowing) {
                        // At the end of the slide, the centre badge switches from prevSelf's rank
                        // to nestSelf's rank. This is skipped once the activity is destroyed or
                        // the dialog is hidden.
                        bindRankBadge(dataBindingView.tvCenterLevel,getRankUpInfo()?.nestSelf?.rank)
                    }
                    showRunnable?.let {
                        dataBindingView.centerView.postDelayed(it, 1000)
                    }
                }
            })
            start()
        }
    }

    /**
     * Third step: returns the card to scale 1 while both lists fade out, then resets the list
     * offsets and queues the shrink.
     */
    private fun animateFadeOut() {
        val centerScaleX = ObjectAnimator.ofFloat(dataBindingView.centerView, "scaleX", dataBindingView.centerView.scaleX, 1f)
        val centerScaleY = ObjectAnimator.ofFloat(dataBindingView.centerView, "scaleY", dataBindingView.centerView.scaleY, 1f)

        val topExit = ObjectAnimator.ofFloat(dataBindingView.topView, "alpha", 1f, 0f)
        val bottomExit = ObjectAnimator.ofFloat(dataBindingView.bottomView, "alpha", 1f, 0f)

        fadeAnimator = AnimatorSet().apply {
            playTogether(centerScaleX, centerScaleY, topExit, bottomExit)
            duration = 200
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Hides the lists and zeroes their translations. The shrink is then posted on
                    // centerView with a 1 ms delay instead of being called directly, so dismiss
                    // can still remove it.
                    dataBindingView.topView.visibility = View.GONE
                    dataBindingView.bottomView.visibility = View.GONE
                    dataBindingView.topViewContent.translationY = 0f
                    dataBindingView.bottomViewContent.translationY = 0f

                    hideRunnable = Runnable {
                        if (isShowing){
                            animateToLevelPosition()
                        }
                    }

                    hideRunnable?.let {
                        dataBindingView.centerView.postDelayed(it, 1)
                    }
                }
            })
            start()
        }
    }

    /**
     * Called from dismiss. Nulling the fields means a second dismiss finds nothing left to cancel.
     */
    private fun cancelAnimations() {
        cancelAnimator(scaleAnimator)
        cancelAnimator(slideAnimator)
        cancelAnimator(fadeAnimator)
        cancelAnimator(shrinkAnimator)

        scaleAnimator = null
        slideAnimator = null
        fadeAnimator = null
        shrinkAnimator = null
    }

    private fun cancelAnimator(animatorSet: AnimatorSet?) {
        if (animatorSet == null) return
        try {
            // Listeners are removed before cancel because cancel delivers onAnimationEnd, which
            // would otherwise start the next step or call dismiss again. Sets that are not running
            // are left untouched.
            if (animatorSet.isRunning) {
                animatorSet.removeAllListeners()
                animatorSet.cancel()
            }
        } catch (e: Exception) {
            // 防止异常
        }
    }

    /**
     * Every close path goes through here, including the shrink end and a tap outside. Pending
     * Runnables are removed from centerView first and running animators are cancelled next, so no
     * step restarts after the dialog is gone.
     */
    override fun dismiss() {
        scaleRunnable?.let {
            dataBindingView.centerView.removeCallbacks(it)
        }
        scaleRunnable = null
        hideRunnable?.let {
            dataBindingView.centerView.removeCallbacks(it)
        }
        hideRunnable = null
        showRunnable?.let {
            dataBindingView.centerView.removeCallbacks(it)
        }
        showRunnable = null

        cancelAnimations()
        super.dismiss()
    }

    @SuppressLint("MissingInflatedId")
    fun addRankItem(baseView: LinearLayout, user: GameRankUser?) {
        val itemView = layoutInflater.inflate(R.layout.layout_room_game_level_upgrade, baseView, false)

        if (user == null){
            itemView.visibility = View.INVISIBLE
        }else{
            val tvLevel = itemView.findViewById<TextView>(R.id.tvLevel)
            val tvUserName = itemView.findViewById<TextView>(R.id.tvUserName)
            val ivUsr = itemView.findViewById<ImageView>(R.id.ivUsr)

            bindRankBadge(tvLevel, user.rank)
            tvUserName.text = user.nickName
            ImageUtils.loadImageSized(
                ivUsr.context,
                ivUsr,
                UrlUtils.resolveImageUrl(user.headPic),
                R.mipmap.ic_pic_default_oval
            )
        }
        baseView.addView(itemView)
    }

    @SuppressLint("SetTextI18n")
    fun bindRankUpInfo() {
        val info = rankUpInfo ?: return
        dataBindingView.tvNameCenter.text = info.prevSelf?.nickName
        ImageUtils.loadImageSized(
            dataBindingView.ivUserCenter.context,
            dataBindingView.ivUserCenter,
            UrlUtils.resolveImageUrl(info.prevSelf?.headPic),
            R.mipmap.ic_pic_default_oval
        )
        bindRankBadge(dataBindingView.tvCenterLevel,info.prevSelf?.rank)
        val prevRank:Long? = info.prevSelf?.rank
        val nextRank:Long? = info.nestSelf?.rank

        var count: Long = 1
        // A smaller rank number is better. prevRank < nextRank means the user dropped. Worked example: 8
        // → 3 gives count 5, upgrade.
        if (prevRank != null && nextRank != null) {
            // If either rank is null, count stays 1 and isUpgrade keeps its current value.
            if (prevRank < nextRank){
                count = nextRank - prevRank
                isUpgrade = false
            } else {
                count = prevRank - nextRank
            }
        }
        if (!isUpgrade){
            resetConstraints()
            dataBindingView.tvUp2.visibility = View.INVISIBLE
            dataBindingView.tvDown.visibility = View.VISIBLE
            dataBindingView.tvDown.text = "名次下降 $count"
            dataBindingView.ivUp1.setImageResource(R.mipmap.game_level_down2)
        } else {
            dataBindingView.tvUp2.visibility = View.VISIBLE
            dataBindingView.tvDown.visibility = View.INVISIBLE
            dataBindingView.tvUp2.text = "名次上升 $count"
        }

        if (isUpgrade){
            // At most five random entries fill the gap, one fewer than the places moved. The
            // entries inside info.random are themselves given ranks counting up from the old rank:
            // for 8 → 3, count 5 gives four entries ranked 6, 5, 4, 3.
            val maxItems = minOf(5, count - 1)
            val itemsList: MutableList<GameRankUser> = mutableListOf()
            if (count > 1){
                for (i in 0L until maxItems) {
                    val currRank = info.random?.getOrNull(i.toInt())?.apply {
                        if (prevRank != null) this.rank = prevRank - i - 2
                    }
                    currRank?.let { itemsList.add(it) }
                }
            }
            // Built by inserting at the front, so for 8 → 3 the list reads nestTop, 3, 4, 5, 6,
            // prevTop; that is six rows, which gives topRowCount 5.
            val topArray = mutableListOf<GameRankUser?>()
            topArray.add(0, info.prevTop)
            if (itemsList.isNotEmpty()) {
                itemsList.forEach {
                    topArray.add(0, it)
                }
            }
            topArray.add(0, info.nestTop)
            topArray.forEachIndexed { index, item ->
                addRankItem(dataBindingView.topViewContent, item)
            }
            topRowCount = topArray.size - 1
            if (topRowCount == 0) topRowCount = 1
            // 动态设置 topViewContent 高度
            val contentHeight = DisplayUtils.dp2px(topArray.size * 56f) + DisplayUtils.dp2px(0.3f)
            val contentLayoutParams = dataBindingView.topViewContent.layoutParams
            contentLayoutParams.height = contentHeight
            // For 8 → 3 the list reads nextBottom, 4, 5, 6, prevTop, prevBottom. The last filler
            // (rank 3) is left out, and prevTop appears only when there are fillers.
            val bottomArray = mutableListOf<GameRankUser?>()
            bottomArray.add(info.nextBottom)
            if (itemsList.size > 1){
                for (i in itemsList.size - 2 downTo 0) {
                    val item = itemsList[i]
                    bottomArray.add(item)
                }
            }

            if (itemsList.size > 0){
                bottomArray.add(info.prevTop)
            }
            bottomArray.add(info.prevBottom)
            bottomArray.forEachIndexed { index, item ->
                addRankItem(dataBindingView.bottomViewContent, item)
            }
            bottomRowCount = bottomArray.size - 1
            if (bottomRowCount == 0) bottomRowCount = 1
            // 动态设置高度
            val bottomContentHeight = DisplayUtils.dp2px(bottomArray.size * 56f) + DisplayUtils.dp2px(0.3f)
            val bottomContentLayoutParams = dataBindingView.bottomViewContent.layoutParams
            bottomContentLayoutParams.height = bottomContentHeight
        }else{
            // The drop case mirrors the rise: filler ranks count from the old rank by prevRank + i
            // + 2, so 3 → 6 (count 3) gives two entries ranked 5 and 6.
            val maxItems = minOf(5, count - 1)
            val itemsList: MutableList<GameRankUser> = mutableListOf()
            if (count > 1){
                for (i in 0L until maxItems) {
                    val currRank = info.random?.getOrNull(i.toInt())?.apply {
                        if (prevRank != null) this.rank = prevRank + i + 2
                    }
                    currRank?.let { itemsList.add(it) }
                }
            }
            // For 3 → 6 the list reads prevTop, prevBottom, 5, nestTop, which gives topRowCount 3.
            // prevBottom appears only when there are fillers, and the last filler is left out.
            val topArray = mutableListOf<GameRankUser?>()
            topArray.add(info.prevTop)
            if (itemsList.isNotEmpty()) {
                topArray.add(info.prevBottom)
            }
            if (itemsList.size > 1){
                for (i in 0 until itemsList.size - 1) {
                    val item = itemsList[i]
                    topArray.add(item)
                }
            }
            topArray.add(info.nestTop)
            topArray.forEachIndexed { index, item ->
                addRankItem(dataBindingView.topViewContent, item)
            }
            topRowCount = topArray.size - 1
            if (topRowCount == 0) topRowCount = 1
            // 动态设置 topViewContent 高度
            val contentHeight = DisplayUtils.dp2px(topArray.size * 56f)
            val contentLayoutParams = dataBindingView.topViewContent.layoutParams
            contentLayoutParams.height = contentHeight
            // Built by inserting at the front: for 3 → 6 the list reads prevBottom, 5, 6,
            // nextBottom, which gives bottomRowCount 3.
            val bottomArray = mutableListOf<GameRankUser?>()
            bottomArray.add(0, info.nextBottom)
            if (itemsList.size > 0){
                for (i in itemsList.size - 1 downTo 0) {
                    val item = itemsList[i]
                    bottomArray.add(0, item)
                }
            }
            bottomArray.add(0, info.prevBottom)
            bottomArray.forEachIndexed { index, item ->
                addRankItem(dataBindingView.bottomViewContent, item)
            }
            bottomRowCount = bottomArray.size - 1
            if (bottomRowCount == 0) bottomRowCount = 1
            // 动态设置高度
            val bottomContentHeight = DisplayUtils.dp2px(bottomArray.size * 56f)
            val bottomContentLayoutParams = dataBindingView.bottomViewContent.layoutParams
            bottomContentLayoutParams.height = bottomContentHeight
        }
    }

    fun getRankUpInfo(): RoomGameRankUpInfo? {
        return rankUpInfo
    }

    fun setRankUpInfo(rankUpInfo: RoomGameRankUpInfo?) {
        this.rankUpInfo = rankUpInfo
    }

    /**
     * Runs from init. The window fills the screen and lays out behind the status bar, which is why
     * llGameRank's top margin adds the status bar height to 53 dp. clBase fades in from alpha 0
     * over 200 ms.
     */
    fun setupWindow() {
        setContentView(dataBindingView.root)
        setCanceledOnTouchOutside(true)

        // 设置窗口属性
        window?.let { window ->
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.decorView.layoutParams = params
            // 设置沉浸式状态栏
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        dataBindingView.clBase.apply {
            alpha = 0f
            this.animate()
                .alpha(1f)
                .setDuration(200)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }

        // 动态调整 llGameRank topMargin
        val layoutParams = dataBindingView.llGameRank.layoutParams as ConstraintLayout.LayoutParams
        val newTopMargin = DisplayUtils.dp2px(53f) + StatusBarUtils.getStatusBarHeight() // 动态调整顶部边距，基于状态栏高度
        layoutParams.topMargin = newTopMargin
        dataBindingView.llGameRank.layoutParams = layoutParams
    }

    /**
     * Entry point; a null info shows nothing. Binding runs before scheduling so the row counts and
     * direction are set when the slide reads them. The first step is only queued here and runs
     * 1000 ms later.
     */
    fun showRankUpDialog(rankUpInfo: RoomGameRankUpInfo?) {
        if (rankUpInfo == null) {
            return
        }
        setRankUpInfo(rankUpInfo)
        bindRankUpInfo()
        scheduleCenterScale()
        show()
    }

    /**
     * The background defaults to game_level_up_4 with the rank as text: empty at 0 or below, "50+"
     * above 50. Ranks 1 to 3 then swap in their own background with no text. Example: 51 shows
     * "50+", and 2 shows only the game_level_up_2 image. A null textView turns every call into a
     * no-op.
     */
    fun bindRankBadge(textView: TextView?, rank: Long?) {
        textView?.setBackgroundResource(R.mipmap.game_level_up_4)
        if (rank != null) {
            when {
                rank <= 0L -> textView?.text = ""
                rank > 50L -> textView?.text = "50+"
                else -> textView?.text = rank.toString()
            }
            when (rank) {
                1L -> {
                    textView?.text = ""
                    textView?.setBackgroundResource(R.mipmap.game_level_up_1)
                }
                2L -> {
                    textView?.text = ""
                    textView?.setBackgroundResource(R.mipmap.game_level_up_2)
                }
                3L -> {
                    textView?.text = ""
                    textView?.setBackgroundResource(R.mipmap.game_level_up_3)
                }
            }
        } else {
            textView?.text = ""
        }
    }
}
