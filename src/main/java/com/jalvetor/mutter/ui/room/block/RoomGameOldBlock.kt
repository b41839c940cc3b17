/*
 * Hosts an embedded game inside a room: it shows a horizontal strip of player avatars, mounts a
 * message-list slice and a toolbar slice into two constraint containers, and passes a game view
 * rectangle sized from the screen to the quick-start view model. EventBus events decide when the
 * game shows, hides, switches, ends or is destroyed. A show releases the room join lock and queues
 * a single later layout correction. The game's view arrives through gameViewLiveData and is added
 * to or cleared from gameContainer. The player list lives in one shared ObservableArrayList that
 * the adapter renders and each fetch refills.
 */
package com.jalvetor.mutter.ui.room.block

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.databinding.RoomGameUserListItem01Binding
import com.jalvetor.mutter.manage.bean.CaptainUserBean
import com.jalvetor.mutter.manage.bean.DestoryGameMessageBean
import com.jalvetor.mutter.manage.bean.GameExitBean
import com.jalvetor.mutter.manage.bean.RerRoomGameUserListBean
import com.jalvetor.mutter.manage.bean.RoomGameEventBean
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.RoomGameCustomConfig
import com.jalvetor.mutter.ui.room.bean.RoomGameUserListBean
import com.jalvetor.mutter.ui.room.bean.UserInfo2
import com.jalvetor.mutter.ui.room.dialog.GameExitDialog
import com.jalvetor.mutter.ui.room.event.RoomSendMessageHideEvent
import com.jalvetor.mutter.ui.room.event.SendMessageEvent
import com.jalvetor.mutter.ui.room.games.QuickStartGameViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tech.renlefen.mgp.SudMGPWrapper.model.GameViewInfoModel

/**
 * Acts as the adapter's bound and click listener, so avatar and name binding for each row happens
 * in onViewHolderBound below.
 */
class RoomGameOldBlock : BaseSlice<RoomActivity>(), OnItemClickListener<UserInfo2>, OnViewHolderBoundListener {

    /**
     * Built lazily on first use with the application context, and initFliterAttribute runs once on
     * that first access.
     */
    val oldViewModel: RoomGameOldViewModel by lazy {
        RoomGameOldViewModel(activity.application).apply {
            initFliterAttribute(activity)
        }
    }

    val quickStartViewModel: QuickStartGameViewModel by lazy {
        QuickStartGameViewModel()
    }
    /**
     * The adapter and getUserList share this same instance, so refilling it here redraws the
     * avatar strip.
     */
    private val userList = ObservableArrayList<UserInfo2>()
    /**
     * Set only after a positive root height has been read and never reset, so the correction runs
     * at most once for each instance of this slice.
     */
    private var isLayoutAdjusted = false // 标记是否已经执行过布局调整
    /**
     * Created hidden and later paused in initViews, because it only serves as a message panel
     * under the game.
     */
    private val messageListBlock = RoomMessageListBlock().apply {
        setHidden(true)
    }
    private val toolbarBlock = RoomToolbarBlock().apply {
        setGameMode(true)
    }

    /**
     * Lazy, so it is only built once initViews attaches it to the RecyclerView, when activity is
     * in use.
     */
    private val userAdapter: RoomGameUserAdapter by lazy {
        RoomGameUserAdapter(activity, userList).apply {
            boundListener = this@RoomGameOldBlock
            clickListener = this@RoomGameOldBlock
        }
    }

    override fun getLayoutRes(): Int {
        return com.jalvetor.coolcp.R.layout.block_room_game_old
    }

    override fun initViews() {
        register()
        rootView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(rootView.findViewById<RecyclerView>(R.id.recyclerview).context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        rootView.findViewById<RecyclerView>(R.id.recyclerview).adapter = userAdapter
        ViewClickUtils.throttleClick(rootView.findViewById<ImageView>(R.id.close)) {
            // 显示游戏菜单
            showGameMenu()
        }

        ViewClickUtils.throttleClick(rootView.findViewById<TextView>(R.id.close02)) {
            // 结束游戏前二次确认
            ConfirmDialog(activity)
                .setTitle("确定结束游戏吗")
                .setConfirmText(com.jalvetor.coolcp.R.string.confirm)
                .setCancelText(com.jalvetor.coolcp.R.string.cancel_1)
                .setOnConfirmListener {
                    // Only the confirm button ends the game; cancel just closes the dialog.
                    quickStartViewModel.notifyAPPCommonSelfEnd()
                }
                .show()
        }
        // 初始化消息列表，挂载到容器
        messageListBlock.setActivity(activity)
        messageListBlock.setPaused(true)
        // Inflated against LL but added by hand below, so the height and constraints can be set
        // before it is attached.
        val msgView = messageListBlock.createView(activity.layoutInflater, rootView.findViewById(R.id.LL))

        val messageListMaxHeight = computeGameViewHeight()
        val params = rootView.findViewById<ConstraintLayout>(R.id.LL).layoutParams
        // The container gets the clamped game-area height minus a 42dp strip. With a clamp range
        // of 73 to 114dp, the list gets between 31 and 72dp.
        params.height = messageListMaxHeight - DisplayUtils.dp2px(42f)
        rootView.findViewById<ConstraintLayout>(R.id.LL).layoutParams = params
        rootView.findViewById<ConstraintLayout>(R.id.LL).addView(msgView)
        // 使用 ConstraintSet 让消息列表 View 贴合容器四边
        val cs = ConstraintSet()
        cs.clone(rootView.findViewById<ConstraintLayout>(R.id.LL))
        cs.connect(msgView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        cs.connect(msgView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        cs.connect(msgView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        cs.connect(msgView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        cs.applyTo(rootView.findViewById<ConstraintLayout>(R.id.LL))
        // Called only after the view is attached and constrained.
        messageListBlock.onViewAdded(msgView)

        // 初始化工具栏（挂载到容器）
        toolbarBlock.setActivity(activity)
        val toolbarView = toolbarBlock.createView(activity.layoutInflater, rootView.findViewById(R.id.LL02))
        rootView.findViewById<ConstraintLayout>(R.id.LL02).addView(toolbarView)

        // 使用 ConstraintSet 设置工具栏约束
        val toolbarCs = ConstraintSet()
        toolbarCs.clone(rootView.findViewById<ConstraintLayout>(R.id.LL02))
        toolbarCs.connect(toolbarView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        toolbarCs.connect(toolbarView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        toolbarCs.connect(toolbarView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        toolbarCs.connect(toolbarView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        toolbarCs.applyTo(rootView.findViewById<ConstraintLayout>(R.id.LL02))
        toolbarBlock.onViewAdded(toolbarView)


        // 设置游戏视图矩形
        applyGameViewRect()
        // 隐藏不需要的游戏选项
        hideGameOptions()
        // 绑定游戏回调
        bindGameCallbacks()

        UserSessionManager.getInstance().getUser()
        // A null value clears the container and hides this slice; a non-null view is added at full
        // size.
        quickStartViewModel.gameViewLiveData.observe(activity) {
            if (it == null) {
                rootView.findViewById<FrameLayout>(R.id.gameContainer).removeAllViews()
                hide() // 隐藏游戏视图
            } else {
                rootView.findViewById<FrameLayout>(R.id.gameContainer).addView(
                    it,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
        }
        observeUserList()
    }

    private fun applyGameViewRect() {
        // top reserves the 76dp band above the game; bottom reserves the clamped height from
        // computeGameViewHeight for the list and toolbar.
        val rectModel = GameViewInfoModel.GameViewRectModel().apply {
            top = getGameViewTopMargin()
            left = 0
            right = 0
            bottom = computeGameViewHeight()
        }
        quickStartViewModel.gameViewRectModel = rectModel
    }

    /**
     * 获取游戏视图的顶部边距
     */
    private fun getGameViewTopMargin(): Int {
        return DisplayUtils.dp2px(76f)
    }

    /**
     * 计算游戏视图的底部边距，限制在 73dp 到 114dp 之间
     */
    private fun computeGameViewHeight(): Int {
        val maxHeight = DisplayUtils.dp2px(114f)
        val minHeight = DisplayUtils.dp2px(73f)

        // 计算可用空间
        val screenHeight = DisplayUtils.getScreenHeight()
        val screenWidth = DisplayUtils.getScreenWidth()
        val safeTopInset = StatusBarUtils.getStatusBarHeight()
        val guidelinePx = DisplayUtils.dp2px(76f)

        // The game area is taken as 1.4 times the screen width. Example: 1080x2400 px at density 3
        // with an 80px status bar gives 2400-1512-228-80=580, which is clamped to the 342px
        // maximum. A 1080x1920 screen gives 100, which is raised to the 219px minimum.
        val gameViewHeight = screenHeight - (screenWidth * 1.4).toInt() - guidelinePx - safeTopInset

        // 比较最大和最小高度，选择合适的值
        return when {
            // The maximum is tested first; the two bounds can't both hold unless max < min, and
            // the dp values here rule that out.
            maxHeight < gameViewHeight -> maxHeight
            gameViewHeight < minHeight -> minHeight
            else -> gameViewHeight
        }
    }


    /**
     * 调整游戏视图布局
     */
    private fun scheduleLayoutAdjust() {
        // 如果已经调整过，就不再调用
        if (isLayoutAdjusted) {
            // The flag is set only inside adjustGameViewLayout, so repeated shows before a
            // successful read post again.
            return
        }
        // Posting lets the measure pass run first. The flag is set only once a positive height is
        // read, so an early post that finds height 0 leaves the adjustment to the next show.
        rootView.post {
            adjustGameViewLayout()
        }
    }

    /**
     * Uses the real root height instead of the screen height, and changes things only when the
     * space left below the game is under 10dp. Otherwise the initViews height stays, though the
     * flag is still set.
     */
    private fun adjustGameViewLayout() {
        if (ActivityUtils.isFinishing(activity)) {
            return
        }
        if (rootView == null) {
            return
        }

        val height = rootView.height
        if (height <= 0) {
            return // 布局还没有计算完成
        }

        // 标记已调整
        this.isLayoutAdjusted = true
        // 计算剩余高度：rootView 高度 - 游戏区域 - 顶部偏移量 - 工具栏高度
        val offset = DisplayUtils.dp2px(42f)
        val customTopOffset = DisplayUtils.dp2px(76f)
        // Example at density 3 with a 1080px width: a 2200px root gives 2200-1512-228-126=334, so
        // nothing changes. An 1800px root gives -66, which is under 30, so LL becomes 30px.
        val newHeight = height - (DisplayUtils.getScreenWidth() * 1.4).toInt() - customTopOffset - offset

        val minHeightPx = DisplayUtils.dp2px(10F)
        val newHeightDp = newHeight
        if (newHeightDp < minHeightPx) {
            // 如果 newHeight 小于阈值，则直接在代码里设置高度
            val newHeight = minHeightPx + offset

            val params = rootView.findViewById<ConstraintLayout>(R.id.LL).layoutParams
            // 设置高度为 10dp
            params.height = minHeightPx

            // 将新的高度应用回去
            rootView.findViewById<ConstraintLayout>(R.id.LL).layoutParams = params

            // The reserved bottom becomes the 10dp list plus the 42dp strip; in the 1800px example
            // that is 156px. If no rect model exists, this step is skipped.
            quickStartViewModel.gameViewRectModel?.bottom=newHeight

        }
    }

    /**
     * The join lock is released on every show, including shows caused by a game switch.
     */
    override fun show() {
        super.show()
        scheduleLayoutAdjust()
        RoomController.getInstance().setJoinLocked(false)
    }

    /**
     * 隐藏游戏界面中的 ping、版本和等级显示
     */
    private fun hideGameOptions() {
        // The hide flags are set on the view model's own config object, and any of ping, version
        // or level that is null is skipped.
        val gameOptions = quickStartViewModel.gameConfigModel?.ui
        gameOptions?.apply {
            ping?.hide = true      // 隐藏 ping
            version?.hide = true   // 隐藏版本
            level?.hide = true     // 隐藏等级
        }
    }

    /**
     * Mutes the game sound and updates kick protection on every hide, whether the user left or the
     * game view was cleared.
     */
    override fun hide() {
        super.hide()
        quickStartViewModel.notifyAPPCommonOpenSound(false)
        RoomController.getInstance().updateKickProtected()
    }

    override fun onViewHolderBound(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ) {
        val binding = holder.binding

        // Only rows using the item01 layout are filled in; other bindings and rows with no
        // userInfo are left as they are.
        if (binding is RoomGameUserListItem01Binding) {
            val userinfo = binding.userInfo
            if (userinfo != null) {
                ImageUtils.loadProcessedImage(
                    activity,
                    binding.ivAvatar,
                    UrlUtils.resolveImageUrl(userinfo.avatar)
                )
                binding.tvName.text = userinfo.userName
            }
        }

    }

    override fun onItemClick(v: View, item: UserInfo2) {
        // 点击用户条目时不做处理
    }

    /**
     * The UI callback is cleared first, so teardown can't show dialogs or toasts. Handler() uses
     * the calling thread's looper, and the game and this slice are destroyed one second later,
     * while the child slices are destroyed at once.
     */
    override fun destroy() {
        quickStartViewModel.setCreateOrderUiCallback(null)
        // 延迟 1 秒后再销毁游戏
        Handler().postDelayed({
            quickStartViewModel.destroyMG()
            super.destroy()
        }, 1000)
        messageListBlock.destroy()
        toolbarBlock.destroy()
    }

    /**
     * Each callback returns early if the activity is finishing, so no dialog or toast is shown on
     * a dying window.
     */
    private fun bindGameCallbacks() {
        quickStartViewModel.setCreateOrderUiCallback(object :
            QuickStartGameViewModel.GameCreateOrderUiCallback {
            override fun onLoading(loading: Boolean) {
                if (ActivityUtils.isFinishing(activity)) {
                    return
                }
                if (loading) {
                    FullScreenLoadingDialog.getInstance(activity).show()
                } else {
                    FullScreenLoadingDialog.getInstance(activity).dismiss()
                }
            }

            override fun onSuccess(msg: String?) {
                if (ActivityUtils.isFinishing(activity)) {
                    return
                }
                // A null or empty message falls back to the generic success string.
                val message = msg
                    ?.takeIf { it.isNotEmpty() }
                    ?: AppUtils.getString2(com.jalvetor.coolcp.R.string.room_operate_success)
                ToastUtils.showShortFormatted(message)
            }

            override fun onError(msg: String?) {
                if (ActivityUtils.isFinishing(activity)) {
                    return
                }
                val message = msg
                // Errors with no text show nothing.
                if (!message.isNullOrEmpty()) {
                    ToastUtils.showShortFormatted(message)
                }
            }

            override fun onBalanceLess() {
                if (ActivityUtils.isFinishing(activity)) {
                    return
                }
                // 余额不足提示
                AppUtils.showBalanceWarningFor(activity, 60003)
            }
        })
    }

    /**
     * Each call starts a new fetch for the current room and adds another observer. A null result
     * leaves the current list unchanged, and a non-null one replaces it entirely.
     */
    private fun observeUserList() {
        oldViewModel.fetchUserList(RoomController.getInstance().getRoomId()).observe(activity) {

            val bean = it as RoomGameUserListBean?
            if (bean != null) {
                userList.clear()
                userList.addAll(bean.userInfoList)
            }
        }
    }

    /**
     * Returns the live list itself, not a copy.
     */
    fun getUserList(): ObservableArrayList<UserInfo2> {
        return userList
    }

    /*
     * 本地发送的消息命中游戏关键词时，通知游戏命中状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: SendMessageEvent) {
        // Does nothing unless the game has set a keyword model.
        val model = quickStartViewModel.mGCommonKeyWordToHitModel ?: return
        if (eventBean.message?.isSendLocal == true) {
            val word = model.word
            val content = eventBean.message?.content
            // The test is message-contains-keyword. Content "xabc" hits keyword "abc", but content
            // "ab" does not. Only messages sent locally are checked.
            if (word != null && content != null && content.contains(word)) {
                // 命中游戏关键词
                quickStartViewModel.sudFSTAPPDecorator?.notifyAPPCommonSelfTextHitState(
                    true,
                    quickStartViewModel.mGCommonKeyWordToHitModel?.word,
                    eventBean.message?.content,
                    quickStartViewModel.mGCommonKeyWordToHitModel?.wordType,
                    null,
                    null
                )
            }
        }
    }

    /*
     * 将自定义配置转为 JSON 后通知给游戏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: RoomGameCustomConfig) {
        // 通过通知状态变化来发送自定义配置
        val customConfig = eventBean.customConfig ?: return
        // A missing config or a failed conversion skips sending.
        val json = JsonUtils.toJson(customConfig) ?: return
        sendCustomConfig(json)
    }

    private fun sendCustomConfig(json: String) {
        // The JSON travels as the payload of a state change under this fixed key.
        quickStartViewModel.sudFSTAPPDecorator?.notifyStateChange(
            "app_common_game_ui_custom_config",
            json,
            null
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: RoomGameEventBean) {
        if (bean.isShow) {
            // show runs before switchGame so the join lock is released and the layout pass is
            // queued before the game loads.
            show()
            val gameId = bean.gameId
            quickStartViewModel.code = bean.code
            quickStartViewModel.switchGame(
                activity,
                RoomController.getInstance().getRoomId().toString(),
                gameId,
                bean.gameName,
                bean.virtualUserId,
                bean.customConfig
            )
        } else {
            // A hide request while already hidden is ignored, so onDestroy doesn't run twice.
            if (this.isShowing) {
                // 先隐藏游戏界面
                hide()
                // 然后销毁游戏资源
                quickStartViewModel.onDestroy()
            }
        }
    }

    /**
     * 显示游戏菜单弹窗
     */
    private fun showGameMenu() {
        GameExitDialog(activity).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: RerRoomGameUserListBean) {
        // A refresh event fetches the list again.
        observeUserList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: GameExitBean) {
        hide()
        // The exit request's result is ignored; observing only starts it under the activity's
        // lifecycle.
        oldViewModel.exitGame(RoomController.getInstance().getRoomId()).observe(activity) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: DestoryGameMessageBean?) {
        // Acts only when the event names the current room and checkClose is true. It ends the game
        // and destroys it after one second, but does not hide this slice.
        if (bean != null && bean.roomId == RoomController.getInstance()
                .getRoomId() && bean.checkClose == true
        ) {
            quickStartViewModel.notifyAPPCommonSelfEnd()
            // 延迟 1 秒后再销毁游戏
            Handler().postDelayed({
                quickStartViewModel.destroyMG()
            }, 1000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomSendMessageHideEvent) {
        // 延迟后在显示状态下解除加入锁定
        rootView.postDelayed({
            if (ActivityUtils.isFinishing(activity)) return@postDelayed
            if (this.isShowing) {
                RoomController.getInstance().setJoinLocked(false)
            }
        }, 200)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: CaptainUserBean) {
        // The end-game button is visible only in state 2 and only for the captain; any other state
        // hides it.
        if (eventBean.gameState == 2) {
            if (quickStartViewModel.isCaptainUserId(UserSessionManager.getInstance().getUid())) {
                rootView.findViewById<TextView>(R.id.close02).visibility = View.VISIBLE
            } else {
                rootView.findViewById<TextView>(R.id.close02).visibility = View.GONE
            }
        } else {
            rootView.findViewById<TextView>(R.id.close02).visibility = View.GONE
        }
    }
}
