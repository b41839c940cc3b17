/*
 * Runs the chat lobby screen: it loads history and the pinned message through ChatLobbyViewModel,
 * then listens on RxBus for new messages, pinned-message updates and red packet events. Messages
 * and red packet notices go into one ObservableArrayList that ChatLobbyItemAdapter renders, and
 * the adapter calls back into onViewHolderBound and onItemClick. Input switches between the soft
 * keyboard and an emoji panel, and sending goes back through the view model. Two RxJava interval
 * timers, one for the pinned message and one for the red packet, sit in fields so each restart
 * disposes the previous run and onDestroy stops both.
 */
package com.jalvetor.mutter.ui.home.activity.chatlobby

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import ai.zile.app.base.bus.RxBus
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.HomeChatLobbyBinding
import com.jalvetor.mutter.databinding.HomeChatLobbyItem02Binding
import com.jalvetor.mutter.databinding.HomeChatLobbyItem03Binding
import com.jalvetor.mutter.databinding.HomeChatLobbyItemBinding
import com.jalvetor.mutter.databinding.ItemTalkSystemNotify3Binding
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manager.AnalyticsManager
import com.jalvetor.mutter.im.parse.UserInfoParser
import com.jalvetor.mutter.ui.home.activity.chatlobby.adapter.ChatLobbyItemAdapter
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean
import com.jalvetor.mutter.ui.home.bean.ChatRoomRedPacketBean
import com.jalvetor.mutter.ui.home.dialog.UserCardDialog
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.room.dialog.CreateRedEnvelopes3Dialog
import com.jalvetor.mutter.ui.room.dialog.RoomRedOpen2Dialog
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.LevelBadgeUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.TouchDismissHelper
import com.jalvetor.mutter.utils.loadHeadImage
import com.jalvetor.mutter.view.RoundImageView
import com.uber.autodispose.AutoDispose
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Registered with ARouter under this path, so other screens can open it by path.
 */
@Route(path = "/home/activity/chatlobby")
class ChatLobbyActivity: BaseActivity<ChatLobbyViewModel, HomeChatLobbyBinding>(),
    OnItemClickListener<ChatCommonMessageBean>, OnViewHolderBoundListener,
    ChatFaceItemAdapter.MoodListener {

    /**
     * Drives the pinned-message countdown; startCountdown disposes it before starting a new one,
     * so only one timer writes to binding.time.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Drives the red packet countdown started for commandId 120008 with state 0; it is disposed
     * and nulled on restart, on expiry, when the activity is destroyed, and in onDestroy.
     */
    private var redPacketDisposable: Disposable? = null
    /**
     * Level badge ranges are read once from SpHelper under LEVEL_BADGE_CONFIG on first use; if
     * nothing is stored the list stays empty and bindLevelBadge hides every badge.
     */
    private val levelConfig by lazy {
        ArrayList<LevelConfigBean>().also {
            SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)?.let { configs -> it.addAll(configs) }
        }
    }


    /**
     * Single backing list for the message view; the same instance goes to ChatLobbyItemAdapter, so
     * history, live messages and red packet notices all land here in arrival order.
     */
    val list = ObservableArrayList<ChatCommonMessageBean>()
    /**
     * Created lazily on first access in initView; both listeners point at this activity, so row
     * binding and row clicks come back to onViewHolderBound and onItemClick.
     */
    private val itemAdapter by lazy {
        ChatLobbyItemAdapter(mContext, list).apply {
            boundListener = this@ChatLobbyActivity
            clickListener = this@ChatLobbyActivity
        }
    }
    /**
     * Needs binding.faceIndicator, so it must not be touched before the binding exists; it also
     * serves as the page change listener for the face pager.
     */
    private val faceAdapter by lazy {
        ChatFaceAdapter(this, binding.faceIndicator, this)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .init()
    }
    override fun initView() {

        // Channel 0 delivers new lobby messages; each is appended and the list jumps to the last
        // row. AutoDispose ties all three subscriptions to scopeProvider, so they end with that
        // scope.
        RxBus.getInstance()
            .toObservable(0, ChatCommonMessageBean::class.java)
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                {
                    list.add(it)
                    binding.rvMessages.scrollToPosition(itemAdapter.itemCount - 1)
                }, {

                })
        // Channel 11 replaces the pinned message shown at the top.
        RxBus.getInstance().toObservable(11, ChatCommonMessageBean::class.java)
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                {
                    showLatestMessage(it)
                }, {

                })
        // Channel 6 carries red packet events, dispatched by commandId in handleRedPacket.
        RxBus.getInstance().toObservable(6, ChatRoomRedPacketBean::class.java)
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                {
                    handleRedPacket(it)
                }, {

                })
        initInputContent()
        resolvePanelConflicts()

        binding.faceViewPager.adapter = faceAdapter
        binding.faceViewPager.addOnPageChangeListener(faceAdapter)
        // lifecycleOwner lets the binding observe LiveData values for as long as this activity is
        // alive.
        binding.activity = this
        binding.lifecycleOwner = this
        binding.rvMessages.run {
            layoutManager = LinearLayoutManager(context)
            adapter = itemAdapter
        }
        // 内涵字体滚动展示
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance() // 设置滚动
    }

    /**
     * 情感面板
     */
    fun toggleFacePanel() {
        // The selected state of ivFace records which input is active: selected means the emoji
        // panel, so a tap switches to the other one.
        if (binding.ivFace.isSelected) changeToText() else changeToFace()
    }

    private fun changeToFace() {
        binding.ivFace.isSelected = true
        binding.inputBar.visibility = View.VISIBLE
        // When the keyboard is up and the panel hidden, the keyboard closes first and the panel
        // appears 200 ms later, so both are not on screen together; the delayed block skips the
        // views if the activity was destroyed meanwhile.
        if (binding.panelRoot.visibility != View.VISIBLE && AppUtils.isKeyboardShown(this)) {
            KeyboardUtils2.hideSoftInput(binding.mEtInputContent)
            binding.panelRoot.postDelayed({
                if (!ActivityUtils.isDestroyed(this@ChatLobbyActivity) && binding.panelRoot != null && binding.facePanel != null) {
                    binding.panelRoot.visibility = View.VISIBLE
                    binding.facePanel.visibility = View.VISIBLE
                }
            }, 200)
        } else {
            // Keyboard already down or panel already open: show the panel at once.
            binding.panelRoot.visibility = View.VISIBLE
            binding.facePanel.visibility = View.VISIBLE
        }
    }

    private fun changeToText() {
        binding.ivFace.isSelected = false
        binding.inputBar.visibility = View.VISIBLE
        binding.panelRoot.visibility = View.GONE
        // The panel is hidden first and the keyboard requested 200 ms later, the reverse order of
        // changeToFace.
        binding.panelRoot.postDelayed({
            binding.mEtInputContent?.let { KeyboardUtil.showKeyboard(it) }
        }, 200)
    }
    private fun resolvePanelConflicts() {
        // Hands the panel root to the kpswitch KeyboardUtil so the panel can size and toggle
        // against the soft keyboard.
        KeyboardUtil.attach(this, binding.panelRoot)
        binding.let { TouchDismissHelper.setupTouchDismiss(it.panelRoot,it.mEtInputContent,{ isShowPanel ->
            LogUtils.v(com.jalvetor.mutter.base.activity.BaseActivity.TAG, "switchToPanel::$isShowPanel")
            // When the helper reports that the panel is not shown, the screen returns to text mode
            // and a chat_message event is reported.
            if (!isShowPanel) {
                changeToText()
                AnalyticsManager.getInstance().reportEvent("chat_message")
            }
        }) }

        // Runs on every layout pass and recomputes ivFace's selected state from what is really
        // visible: selected only while both panelRoot and facePanel are VISIBLE, so the icon stays
        // correct when the panel is hidden outside changeToFace and changeToText.
        findViewById<View>(android.R.id.content).viewTreeObserver.addOnGlobalLayoutListener {
            if (binding.panelRoot == null) return@addOnGlobalLayoutListener
            if (binding.panelRoot.visibility == View.VISIBLE) {
                if (binding.facePanel.visibility == View.VISIBLE) {
                    binding.ivFace.isSelected = true
                } else {
                    binding.ivFace.isSelected = false
                }
            } else {
                binding.ivFace.isSelected = false
            }
        }
        // Lifting a finger on the message list closes both panel and keyboard; returning false
        // leaves the event unconsumed so the list still scrolls.
        binding.rvMessages.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(binding.panelRoot)
            }
            false
        }
    }
    private fun initInputContent() {

        binding.mEtInputContent.addTextChangedListener(ChatInputWatcher(binding))
        // Sends on the IME send action or on an Enter key event; the event is null for plain IME
        // actions, hence the null check before keyCode. Returning true consumes the action.
        binding.mEtInputContent.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                sendMessage()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun addMood(mood: String) {
        // Appends at the end of the text, not at the cursor.
        binding.mEtInputContent.append(mood + "")
    }
    override fun deleteMood() {
        // Deletes the two chars before the cursor only if they form a known emoji; cursorPos > 1
        // keeps substring in range. Example: with the cursor at 5, chars 3 and 4 are checked and
        // removed together; at 0 or 1 nothing happens, and ordinary text before the cursor is left
        // alone.
        val cursorPos = binding.mEtInputContent.selectionStart
        if (cursorPos > 1) {
            val emoji = binding.mEtInputContent.text.toString().substring(cursorPos - 2, cursorPos)
            if (faceAdapter.isEmoji(emoji)) {
                binding.mEtInputContent.text.delete(cursorPos - 2, cursorPos)
            }
        }
    }



    override fun initData() {
        super.initData()
        // Loads lobby info once with the argument 2 as given; the handler fills the lead coin
        // texts, appends history, scrolls to the last row and shows the pinned message, which may
        // be null.
        viewModel.getLobbyInfo(2).observe(this) {
            hideLoading()
            binding.tvLeadCoin.text = "${it.roomLeadCoin}金币/条"
            binding.tvTopTip.text = "消息置顶让你被更多人看到喔!(${it.roomLeadCoin}金币/次，10分钟)"
            // The lambda parameter shadows the field, so this.list is the adapter's list and list
            // is the received history.
            it.chatCommonMessageBeanList?.let {list->
                this.list.addAll(list)
                binding.rvMessages.scrollToPosition(itemAdapter.itemCount - 1)
            }
            showLatestMessage(it.chatRoomLeadMessageBean)
        }
    }
    private fun showLatestMessage(it: ChatCommonMessageBean?) {
        // A null message leaves the pinned area as it is; otherwise the area is shown, its user
        // header filled when user info exists, and the countdown restarted.
        it?.run {
            binding.userInfo = it.chatRoomUserInfo
            binding.topMessageRoot.visibility=View.VISIBLE
            binding.topMessageEmpty.visibility=View.GONE
            it.chatRoomUserInfo?.run{
                ImageUtils.loadDefaultImage(mContext,binding.ivAvatar,UrlUtils.getRealHeadPath(avatar))
                binding.tvUserName.text = userName
                bindNoble(nobleInfo,binding.nobleIcon)
                bindLevelBadge(
                    binding.ivLevelLabel,
                    binding.tvULevel,
                    userLevel
                )
            }
            binding.tvContent.text=content
            // sendMessageTime is used as the remaining time in milliseconds; see startCountdown.
            startCountdown(it.sendMessageTime, binding.time)
        }
    }
    private fun bindNoble(it: User.Noble?, tvNobleLevel: ImageView) {
        // Shows the noble icon only when both the noble info and its icon URL are present, and
        // hides it otherwise, which also clears recycled rows.
        if (it != null && !TextUtils.isEmpty(it.nobleIcon)) {
            tvNobleLevel.visibility = View.VISIBLE
            ImageUtils.loadDefaultImage(mContext, tvNobleLevel, UrlUtils.getRealHeadPath(it.nobleIcon))
        } else {
            tvNobleLevel.visibility = View.GONE
        }

    }
    @SuppressLint("AutoDispose", "CheckResult")
    private fun startCountdown(countdown: Int, textView: TextView) {
        // Stops any earlier countdown so a new pinned message replaces the old timer instead of
        // running beside it.
        timerDisposable?.dispose()
        var remainingTime = countdown
        // The first tick comes after one second and each tick removes 1000 ms. Example: countdown
        // 5000 shows 4000, 3000, 2000 and 1000 ms on ticks one to four; on tick five 1000 hits the
        // limit, the text becomes 00:00 and topMessageEmpty replaces the pinned area.
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Also ends the timer if the activity is already destroyed.
                if (ActivityUtils.isDestroyed(mContext) || remainingTime <= 1000) {
                    timerDisposable?.dispose()
                    textView.text = "00:00" // UI线程中更新TextView
                    binding.let {
                        it.topMessageRoot.visibility = View.GONE
                        it.topMessageEmpty.visibility = View.VISIBLE
                    }
                } else {
                    remainingTime -= 1000
                    textView.text = DateUtils2.formatDate(
                        remainingTime.toLong(),
                        DateUtils2.getMinuteSecondFormat()
                    )
                }
            }
    }
    fun showCreateRedEnvelopeDialog() {
        CreateRedEnvelopes3Dialog(this).show()
    }



    // 处理红包相关消息
    @SuppressLint("AutoDispose")
    private fun handleRedPacket(it: ChatRoomRedPacketBean?){
        // A null bean matches no branch and is ignored.
        when (it?.commandId) {
            120007 -> {
                // Wraps message_extern under the same key in a new JSON object so UserInfoParser
                // can read the sender's name; the result becomes a row holding only
                // redPacketNotice.
                val userInfoJson = JSONObject()
                userInfoJson.put(
                    "message_extern",
                    it.message_extern
                )
                val userInfoAttr =  UserInfoParser(userInfoJson.toString())
                val bean = ChatCommonMessageBean()
                bean.redPacketNotice= "${userInfoAttr.userInfo.userName} 发送了一个红包"
                this.list.add(bean)
                binding.rvMessages.scrollToPosition(itemAdapter.itemCount - 1)
            }
            120008 -> {
                // Shows the folded red packet with sender avatar and count, then counts down to
                // startTime.
                if (it.state == 0) {// 未开启
                    findViewById<ConstraintLayout>(MutterR.id.redTimeFoldRoot).visibility = View.VISIBLE
                    findViewById<TextView>(MutterR.id.tvRedNum).visibility = View.VISIBLE
                    findViewById<ImageView>(MutterR.id.ivAvatarRedCover).visibility = View.VISIBLE
                    findViewById<RoundImageView>(MutterR.id.ivAvatarRed).visibility = View.VISIBLE
                    findViewById<RoundImageView>(MutterR.id.ivAvatarRed).loadHeadImage(
                        UrlUtils.getRealHeadPath(it.avatar) ,
                        R.mipmap.ic_pic_default_oval
                    )
                    findViewById<TextView>(MutterR.id.tvRedNum).text = it.redPackNum.toString()
                    // Any running red packet timer is stopped first, so a new event restarts the
                    // countdown.
                    redPacketDisposable?.dispose()
                    redPacketDisposable = null
                    // interval(0, 1) ticks at once and then every second on RxJava's computation
                    // scheduler, so each tick hops to the main thread before touching views.
                    redPacketDisposable=    Observable .interval(
                        0, 1,
                        TimeUnit.SECONDS
                    ).subscribe { _ ->
                        runOnUiThread {
                            if (ActivityUtils.isDestroyed(this)) {
                                redPacketDisposable?.dispose()
                                redPacketDisposable = null
                            } else {
                                // startTime must be non-null here, or !! throws a
                                // NullPointerException. Example: startTime 90 s ahead shows about
                                // 90000 ms formatted as minutes and seconds, and the fold hides
                                // once 1000 ms or less remain.
                                val millisUntilFinished: Long = it.startTime!! - System.currentTimeMillis()
                                if (millisUntilFinished <= 1000) {
                                    redPacketDisposable?.dispose()
                                    redPacketDisposable =null
                                    // 红包时间到，隐藏
                                    findViewById<TextView>(MutterR.id.tvTime).visibility = View.GONE
                                    findViewById<ConstraintLayout>(MutterR.id.redTimeFoldRoot).visibility =
                                        View.GONE
                                } else {
                                    findViewById<TextView>(MutterR.id.tvTime).visibility = View.VISIBLE
                                    findViewById<TextView>(MutterR.id.tvTime).text = DateUtils2.formatDate(millisUntilFinished,DateUtils2.getMinuteSecondFormat())
                                }
                            }
                        }
                    }
                } else if (it.state == 1) {
                    // 打开红包
                    if (it.openState == 2) {
                        // With openState 2 the method returns before the fold is hidden, so the
                        // folded view stays as it was.
                        return
                    }
                    findViewById<ConstraintLayout>(MutterR.id.redTimeFoldRoot).visibility = View.GONE
                    // Opening hides the fold and passes the whole bean to RoomRedOpen2Dialog.
                    RoomRedOpen2Dialog(this,it).show()

                }
            }
            120009 -> {
                // Only a count above 1 re-shows the fold and updates the number; a count of 0 or 1
                // changes nothing.
                if (it.redPackNum > 1) {
                    findViewById<ConstraintLayout>(MutterR.id.redTimeFoldRoot).visibility = View.VISIBLE
                    findViewById<TextView>(MutterR.id.tvRedNum).visibility = View.VISIBLE
                    findViewById<TextView>(MutterR.id.tvRedNum).text = it.redPackNum.toString()
                }
            }
        }

    }
    /**
     * 在项目中实现设置主题色 , 逗号前是左,后是右
     */
    private fun TextView.setTitleTopicBackground(topicColor: String?) {
        val backGroundView = this
        // topicColor holds two colours split by a comma, drawn left to right as a gradient; null
        // or blank falls back to a drawable resource, and a single part keeps the two default
        // colours. Parts after the second are ignored, and Color.parseColor throws
        // IllegalArgumentException for a part it cannot parse.
        if (!topicColor.isNullOrBlank()) {
            var colors = intArrayOf(
                            AppUtils.getColor2(R.color.color_5bfbbd),
                            AppUtils.getColor2(R.color.color_4dd5b0))
            val split = topicColor.split(",".toRegex())
            if (split.size > 1) {
                colors = intArrayOf(Color.parseColor(split.get(0)), Color.parseColor(split.get(1)))
            }

            // 创建 GradientDrawable 对象
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,  // 渐变方向设置为从左到右
                colors
            )
            // 设置圆角半径
            val cornerRadius = DisplayUtils.dp2px(8F)
            // GradientDrawable reads radii as x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only top-left and bottom-right get the 8 dp corner.
            val cornerRadii = floatArrayOf(
                cornerRadius.toFloat(), cornerRadius.toFloat(),
                0F, 0F,
                cornerRadius.toFloat(), cornerRadius.toFloat(),
                0F, 0F
            )
            gradientDrawable.cornerRadii = cornerRadii

            // 将背景应用到 View 上
            backGroundView.background = gradientDrawable
            return
        }
        backGroundView.setBackgroundResource(R.drawable.rectangle_gradient_5bfbbd_4dd5b0_rtl8_rbr8)
    }

    private fun bindLevelBadge(levelImageView: ImageView, levelTextView: TextView, mData: Int) {
        var hasConfig = false
        // Uses the first config whose inclusive minLevel..maxLevel range contains the level.
        // Example: ranges 1-10 and 11-20 with level 15 take the second range's picUrl; a level
        // outside every range hides both views.
        for (config in levelConfig) {
            if (config.maxLevel >= mData && config.minLevel <= mData) {
                hasConfig = true
                levelTextView.text = "$mData"
                levelTextView.visibility = View.VISIBLE
                levelImageView.visibility = View.VISIBLE
                LevelBadgeUtils.setLevelBadge(
                    mContext, levelImageView,
                    levelTextView, mData,
                    config.picUrl
                )
                break
            }
        }
        if (!hasConfig) {
            levelTextView.visibility = View.GONE
            levelImageView.visibility = View.GONE
        }
    }


    override fun onItemClick(v: View, data: ChatCommonMessageBean) {
        // Dispatches by the id of the tapped child view; other ids do nothing.
        when(v.id){
            // Opens the clan detail page with clanId appended to the new_clan_detail host URL.
            R.id.LLShareRoom->{
                RoomNavigator.openWebPageWithScreen(
                    mContext,
                    UrlUtils.appendParam(
                        UrlUtils.getHostUrl("new_clan_detail"),
                        "clanId",
                        data.clanInfo?.clanId.toString(),""
                    ),
                    "",
                    true
                )
            }
            R.id.goHome->{
                // Records the lobby as the entry point before joining; chatRoomVoiceInfo must be
                // non-null or !! throws.
                RoomStatistics.setEnterFrom("聊天大厅")
                 RoomNavigator.joinRoom(mContext,data.chatRoomVoiceInfo!!.roomNo, 0, "")
            }
            R.id.head->{
                // Reuses the lazily created card dialog for every avatar tap.
                panelDialog.showFor(data.chatRoomUserInfo)
            }
        }
    }
    val panelDialog by lazy {
        UserCardDialog(mContext)
    }

    override fun onViewHolderBound(
        holder: BindingViewHolder<*>,
        position: Int,
        viewType: Int
    ) {
        // Fills each row by its binding type; rows are recycled, so optional views get an explicit
        // VISIBLE or GONE each time.
        holder.binding?.apply {
            when(this) {
                is HomeChatLobbyItemBinding -> {
                    val item=this.message
                    if (item != null) {
                        val userInfo = item.chatRoomUserInfo
                        if (userInfo != null) {
                            this.avatarView.loadAvatarWithSex(userInfo.avatar, 1,
                                userInfo.hatId, 0)
                            this.name.text = userInfo.userName

                            bindNoble(userInfo.nobleInfo, this.nobleIcon)
                            bindLevelBadge(ivLevelLabel, tvULevel, userInfo.userLevel)
                            this.ms.text = item.content
                            // Messages from the signed-in user, matched by uid against
                            // UserSessionManager, get the own-message text colour and bubble; all
                            // others get the other style.
                            if (userInfo.uid == UserSessionManager.getInstance().uid) {
                                this.ms.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
                                this.ms.background =
                                    mContext.getDrawable(R.drawable.rectangle_7e3bfc_bl_tr_br_7)
                            } else {
                                this.ms.setTextColor(AppUtils.getColor2(R.color.color_6A6E75))
                                this.ms.background =
                                    mContext.getDrawable(R.drawable.rectangle_fffff_bl_tr_br_7)
                            }
                            userInfo.userTitle?.bgImage?.let { bgColor ->
                                ImageUtils.loadImageDefault(
                                    mContext,
                                    this.userTitle1, UrlUtils.getRealHeadPath(bgColor)
                                )
                                this.userTitle1.visibility = View.VISIBLE
                            } ?: run {
                                this.userTitle1.visibility = View.GONE
                            }
                        }
                    }

                }
                is HomeChatLobbyItem02Binding -> {
                    val item=this.bean
                    if (item != null) {
                        val userInfo = item.chatRoomUserInfo
                        if (userInfo != null){
                            this.ivHead.loadAvatarWithSex(userInfo.avatar, 1,
                                userInfo.hatId, 0)
                            this.tvUserName.text = userInfo.userName
                            bindNoble(userInfo.nobleInfo, this.nobleIcon)
                            bindLevelBadge(ivLevelLabel, tvULevel, userInfo.userLevel)

                            userInfo.userTitle?.bgImage?.let { bgColor ->
                                ImageUtils.loadImageDefault(
                                    mContext,
                                    this.ivTitleBg, UrlUtils.getRealHeadPath(bgColor)
                                )
                                this.ivTitleBg.visibility = View.VISIBLE
                            } ?: run {
                                this.ivTitleBg.visibility = View.GONE
                            }
                        }
                        // Room card: the custom cover is used only when enabled and non-blank,
                        // otherwise the topic cover, with ic_door_default as placeholder.
                        item.chatRoomVoiceInfo?.let {
                            this.type.text = it.tagName
                            this.tvRoomTitle.text="我正在：${it.roomTitle} 快来找我玩吧"
                            this.tvOnlineCount.text = "${it.onlineCount} 人在一起玩"
                            if(it.useCustomizedCover && !it.customizedCover.isNullOrBlank()) {
                                ImageUtils.loadImageWithPlaceholder(
                                    mContext,
                                    this.ivRoomCover, UrlUtils.getRealHeadPath(it.customizedCover),
                                    R.mipmap.ic_door_default
                                )
                            }else{
                                ImageUtils.loadImageWithPlaceholder(
                                    mContext,
                                    this.ivRoomCover, UrlUtils.getRealHeadPath(it.topicCover),
                                    R.mipmap.ic_door_default
                                )
                            }
                            // Colours the tag from the room's topic colours; see
                            // setTitleTopicBackground.
                            this.type.setTitleTopicBackground(it.topicColor)
                        }
                    }
                }
                is HomeChatLobbyItem03Binding -> {
                    val item=this.message
                    if (item != null) {
                        val userInfo = item.chatRoomUserInfo
                        if (userInfo != null) {
                            // Own clan cards get the own-message bubble and lighter text; others
                            // get the default bubble and darker text.
                            if (userInfo.uid == UserSessionManager.getInstance().uid) {
                                this.contentLayout.background =
                                    mContext.getDrawable(R.drawable.rectangle_7e3bfc_bl_tr_br_7)
                                this.title.setTextColor(Color.parseColor("#FFFFFF"))
                                this.clanName.setTextColor(Color.parseColor("#FFFFFF"))
                                this.clanManagerName.setTextColor(Color.parseColor("#DDCBFF"))
                            } else {
                                this.contentLayout.background =
                                    mContext.getDrawable(R.drawable.rectangle_fffff_bl_tr_br_7)
                                this.title.setTextColor(Color.parseColor("#242323"))
                                this.clanName.setTextColor( Color.parseColor("#ff212121"))
                                this.clanManagerName.setTextColor( Color.parseColor("#ff9c9c9c"))

                            }
                            this.avatarView.loadAvatarWithSex(userInfo.avatar, 1,
                                userInfo.hatId, 0)
                            this.name.text = userInfo.userName
                            bindNoble(userInfo.nobleInfo, this.nobleIcon)
                            bindLevelBadge(ivLevelLabel, tvULevel, userInfo.userLevel)

                            userInfo.userTitle?.bgImage?.let { bgColor ->
                                ImageUtils.loadImageDefault(
                                    mContext,
                                    this.userTitle1, UrlUtils.getRealHeadPath(bgColor)
                                )
                                this.userTitle1.visibility = View.VISIBLE
                            } ?: run {
                                this.userTitle1.visibility = View.GONE
                            }

                        }
                        // Clan name, manager and head picture come from clanInfo and are left
                        // unchanged when it is null.
                        item.clanInfo?.let {
                            this.clanName.text=it.clanName
                            this.clanManagerName.text=it.clanManagerName
                            ImageUtils.loadProcessedImage(this@ChatLobbyActivity,this.clanHeadPic,UrlUtils.getRealHeadPath(it.clanHeadPic))
                        }
                    }
                }

                is ItemTalkSystemNotify3Binding -> {
                    val item=this.bean
                    item?.let {
                        // A null notice shows as empty text so a recycled row does not keep an old
                        // notice.
                        this.tvNotice.text=item.redPacketNotice?:""
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Both timers are stopped here too, since their subscriptions are not tied to the
        // AutoDispose scope.
        timerDisposable?.dispose()
        redPacketDisposable?.dispose()
        redPacketDisposable = null
        ImManager.leaveRoom("1", null)
    }


    fun showNotOpenToast() {
        ToastUtils.showShortFormatted("尚未到时哦！")
    }

    fun sendMessage() {
        //要发送的消息
        val message = binding.mEtInputContent.getText()
        // 去掉首尾的空格和回车
        val messageTrim = message.trim { it <= ' ' }
        // The trimmed copy only decides whether anything is left: input made only of spaces or
        // control chars shows a toast, clears the box and sends nothing. The untrimmed text is
        // what goes to the view model.
        if (TextUtils.isEmpty(messageTrim)) {
            ToastUtils.showShortRes(R.string.no_send_space_message_s)
            binding.mEtInputContent.setText("")
            return
        }
        // A checked cbTop sends type 2, otherwise type 1, passed to sendLobbyMessage as is.
        val type=if (binding.cbTop.isChecked){
            2
        }else {
            1
        }
        viewModel.sendLobbyMessage(type,binding.mEtInputContent.text.toString()).observe(this) {
            // A result of 2 shows the balance warning; any other result does nothing here.
            if (it == 2) {
                AppUtils.showBalanceWarning(mContext)
                return@observe
            }
        }
        // The box is cleared right after the request is made, without waiting for its result.
        binding.mEtInputContent.setText("")
    }
    fun showRoomDesc() {
        RoomNavigator.openWebUrl(mContext, UrlUtils.getHostUrl("chat_room_desc"))
    }
    override fun getLayoutId(): Int {
        return R.layout.home_chat_lobby
    }
}
