/*
 * Drives a screen where the user sends out a short text or picks up one sent by someone else,
 * paying with free uses first and then with the silver count held in GoodsNumCache. Server data
 * arrives as LiveData from PaperAircraftViewModel: the allowance goes through bindInfo into info,
 * launchState and seekState, which later clicks and requests read, and the text pool goes into
 * contentBeans and replyTexts. A main-page pick plays an SVGA animation and then opens the single
 * PaperAircraftPickDialog built in setupDialog, whose again, reply and report actions call back
 * into this class. Replies go through PrivateMessagePresenter, which reports the outcome through
 * the two CustomTalkPresenterView callbacks. Meanwhile animateSlots and animatorListener form a
 * self-renewing chain that re-rolls one of five bubble slots every few seconds.
 */
package com.jalvetor.mutter.ui.talk.activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.DriftTracker
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.databinding.ActivityPaperAircraftBinding
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.manage.event.PaperAircraftEvent
import com.jalvetor.mutter.manager.PaperAircraftCache
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView
import com.jalvetor.mutter.presenter3.PrivateMessagePresenter
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.adapter.PaperAircraftReplyAdapter
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftContentBean
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftDataChatListBean
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftInfoBean
import com.jalvetor.mutter.ui.talk.dialog.PaperAircraftSpendGoldDialog
import com.jalvetor.mutter.ui.talk.dialog.PaperAircraftNotTimesDialog
import com.jalvetor.mutter.ui.talk.dialog.PaperAircraftPickDialog
import com.jalvetor.mutter.ui.talk.dialog.PaperAircraftSendDialog
import com.jalvetor.mutter.ui.talk.dialog.PaperAircraftSettingDialog
import com.jalvetor.mutter.ui.talk.dialog.PaperAircraftStateDialog
import com.jalvetor.mutter.ui.talk.event.RefreshMessageListEvent
import com.jalvetor.mutter.ui.talk.viewmodel.PaperAircraftViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ThrottleUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.logDebug
import com.jalvetor.mutter.utils.setDebouncedClick
import com.jalvetor.mutter.utils.setDebouncedClicks
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setInvisible
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.utils.setVisibleIf
import com.jalvetor.mutter.utils.showToast
import com.opensource.svgaplayer.SVGACallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.random.Random

/**
 * Implements CustomTalkPresenterView so the presenter built with this activity as its view can
 * report reply outcomes through updateCustomDetail and updateCustomItem.
 */
class PaperAircraftActivity : BaseDbActivity<ActivityPaperAircraftBinding>(),CustomTalkPresenterView {
    /**
     * Scoped to this activity's viewModelStore; its viewModelScope also hosts animationJob.
     */
    private val viewModel by ViewModelLazy(
        PaperAircraftViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )
    /**
     * Synchronized lazy, so the presenter is only built when the first reply is sent.
     */
    private  val  chatSenderLazy =lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PrivateMessagePresenter(this)
    }

    /**
     * Flattened text pool; empty until contents load, and while empty pickRandomText returns null,
     * so the slots show no text.
     */
    private var replyTexts: List<String> = ArrayList()
    /**
     * 0 while free launches remain, 1 once launching costs silver; set only by bindInfo and passed
     * to PaperAircraftSendDialog.
     */
    private var launchState: Int = 0
    /**
     * Same rule as launchState but for picks; sent as the first argument of every pick request and
     * every pick tracking call.
     */
    private var seekState: Int = 0
    /**
     * Null until the first successful info response. Clicks wrapped in info?.let do nothing before
     * then, while onAgain and showLaunchDialog read it with !!, so they rely on it already being
     * set.
     */
    private var info: PaperAircraftInfoBean? = null
    /**
     * Raw content groups, handed to the state dialog and the send dialog.
     */
    private var contentBeans: List<PaperAircraftContentBean> = ArrayList()
    /**
     * Pending delayed re-roll; a new one cancels the old, and animateSlots cancels it for -1 and
     * 5, so this field tracks at most one pending re-roll.
     */
    private var animationJob: Job? = null
    /**
     * Taken from the "from_page" extra, empty when absent; only used for tracking.
     */
    private var fromPage=""
    /**
     * Created once in setupDialog and reused for every pick result.
     */
    private  var messageDialog:PaperAircraftPickDialog?=null
    /**
     * Only its size is used: Random.nextInt(5) yields a slot index from 0 to 4.
     */
    private  val  indexList = listOf<Int>(0, 1, 2, 3, 4)


    override fun getLayoutId(): Int = R.layout.activity_paper_aircraft

    /**
     * setupDialog runs before any click is bound, so a pick result always finds messageDialog set;
     * the two observers then fire their requests, and refreshReplies draws the cached reply state
     * immediately.
     */
    override fun initData(bundle: Bundle?) {
        fromPage= intent.getStringExtra("from_page")?:""
        registerEvent()
        setupDialog()
        observeInfo()
        observeContents()
        bindClicks()
        refreshReplies()
    }
    /**
     * Called on a failed reply; known codes get a fixed message, any other code shows sendError or
     * a generic message with the code.
     */
    override fun updateCustomDetail(
        code: Int,
        history: CustomTalkHistoryBean?,
        isSVIP: Boolean,
        mitiInfo: Any?,
        sendError: String?
    ) {
        when (code) {
            20028 -> {
                ToastUtils.showShortRes(R.string.cp_num_less_s)
            }
            20040 -> {
                ToastUtils.showShortRes(R.string.no_friends)
            }
            20020 -> {
                ToastUtils.showShortText(AppUtils.getString2(R.string.already_add_black_to_you_s))
            }
            20048 -> {
                ToastUtils.showShortText("对方设置需要你的关注才能发消息哦~")
            }
            20047 -> {
                ToastUtils.showShortText("对方设置关注你之后才能发消息哦~")
            }
            20045 -> {
                ToastUtils.showShortRes(R.string.no_friends_disturb)
            }
            41003 -> {
                ToastUtils.showShortRes(R.string.format_not_support_s)
            }
            else -> {
                // For example, code 500 with no sendError shows the request_failed string
                // formatted with 500.
                if (!sendError.isNullOrEmpty()) {
                    ToastUtils.showShortText( sendError)
                } else {
                    ToastUtils.showShortText(String.format(
                        AppUtils.getString2(R.string.request_failed_s),  code))

                }
            }
        }
    }

    override fun updateCustomItem(history: CustomTalkHistoryBean?, isSent: Boolean) {
        // isNullOrEmpty is true for a null history, so no time is stored then; otherwise the key
        // is sendMessageLastTimeKey() plus the receiver id, e.g. receiver "42" gives that prefix
        // followed by "42".
        if (!history?.receiveUserId.isNullOrEmpty()) {
            PrefStore.putLong(PrefStore.sendMessageLastTimeKey() + history?.receiveUserId, System.currentTimeMillis())
        }
        ToastUtils.showShortText("回复成功")
    }

    // Picks again from inside the pick dialog, without the pick animation
    private fun observeSeek() {
        // Picks again while the pick dialog is open: the result updates the dialog in place
        // instead of playing the animation. Each call observes the LiveData returned for this
        // request under the activity's lifecycle.
        viewModel.pickPaperAircraft(seekState, 108).observe(mActivity) { bean ->
            val code = bean.code
            // Failure is tracked before the branch with zero ids, so 31010 and 31012 are tracked
            // as failures too, with the code as the reason.
            if (code != 0) {
                DriftTracker.trackSeek(0, 0,"主动捞取",seekState,108,info!!.seekNeedSilver,false,bean.code.toString())
            }
            when (code) {
                // 31010 is shown like a success but gets no success tracking; a null dataInfo ends
                // the handler silently.
                0, 31010 -> {
                    val data = bean.dataInfo ?: return@observe
                    if(code== 0){
                        DriftTracker.trackSeek(data.driftId!!,data.toUserId!!,"主动捞取",seekState,108,info!!.seekNeedSilver,true,"")
                    }
                    // Rebinding updates the remaining counts, and fetchGoodsNums refreshes the
                    // silver count that the next paid pick is checked against.
                    data.driftUserInfoBean?.let(this::bindInfo)
                    GoodsNumCache.getInstance().fetchGoodsNums()
                    updateDialogChat(data)
                }
                // Besides rebinding, the open dialog gets the new seek count and cost so its own
                // again button shows current numbers.
                31012 -> {
                    bean.dataInfo?.driftUserInfoBean?.let {
                        bindInfo(it)
                        updateSeekCounts(it.seekNum, it.seekNeedSilver)
                    }
                    showRandomTip()
                }
                else -> {
                    if (bean.retMsg.isNullOrBlank()){
                        showToast("请求失败，code=${bean.code}")
                    }else{
                        bean.retMsg?.let { showToast(it) }
                    }
                }
            }
        }
    }

    // Picks from the main page, playing the pick animation before showing the result
    private fun pickPaperAircraft() {
        // Main-page pick: same result handling as observeSeek, but a result is shown only after
        // the pick animation finishes.
        viewModel.pickPaperAircraft(seekState, 108).observe(mActivity) { bean ->
            val code = bean.code
            if (code != 0) {
                DriftTracker.trackSeek(
                    0,
                    0,
                    "主动捞取",
                    seekState,
                    108,
                    info!!.seekNeedSilver,
                    false,
                    bean.code.toString()

                )
            }
            when (code) {
                0, 31010 -> {
                    val data = bean.dataInfo ?: return@observe
                    if(code==0){
                        DriftTracker.trackSeek(data.driftId!!,data.toUserId!!,"主动捞取",seekState,108,info!!.seekNeedSilver,true,"")
                    }
                    // The SVGA view is shown only for playback and hidden again in onFinished.
                    mDatabind.paperAircraftSvga.setVisible()
                    data.driftUserInfoBean?.let(this::bindInfo)
                    GoodsNumCache.getInstance().fetchGoodsNums()
                    SvgaUtils.playAssetSvgaWithLoop(
                        mDatabind.paperAircraftSvga,
                        "paperaircraft/pick_paper_aircraft.svga",
                        false
                    )
                    // The callback is replaced on every play, so only the latest playback's
                    // onFinished runs its result handling.
                    mDatabind.paperAircraftSvga.callback = (object :SVGACallback{
                        override fun onFinished() {
                            "播放结束了".logDebug()
                            // Playback can end after the screen is gone; returning early avoids
                            // touching views of a destroyed activity.
                            if (ActivityUtils.isActivityDestroyed(this@PaperAircraftActivity)) {
                                return
                            }
                            mDatabind.paperAircraftSvga.setGone()
                            showReceiveResult(data)
                        }

                        override fun onPause() {

                        }

                        override fun onStep(frame: Int, percentage: Double) {

                        }

                    })

                }
                // Unlike observeSeek, the dialog is not updated here because it is not showing.
                31012 -> {
                    bean.dataInfo?.driftUserInfoBean?.let(this::bindInfo)
                    showRandomTip()
                }
                else -> {
                    if (bean.retMsg.isNullOrBlank()) {
                        showToast("请求失败，code=${bean.code}")
                    } else {
                        bean.retMsg?.let { showToast(it) }
                    }
                }
            }
        }
    }

    /**
     * Builds the one pick dialog; its listener sends replies, reports and repeat picks back
     * through this class.
     */
    private fun setupDialog() {
        messageDialog = PaperAircraftPickDialog(this)
        messageDialog?.setListener(
            object : PaperAircraftPickDialog.PickListener {
                override fun onAgain() {
                    // Same gating as the main pick button, except that a pick goes through
                    // observeSeek so the dialog stays in place.
                    if (info!!.seekNum > 0) {
                        observeSeek()
                    } else {
                        var item10count = GoodsNumCache.getInstance().getItem108Count()
                        // Example: 30 silver against a cost of 20 proceeds; 10 against 20 shows
                        // the out-of-uses dialog.
                        if (item10count >= info!!.seekNeedSilver) {//银币
                            // When this stored flag is true, the spend confirmation is skipped and
                            // the paid pick runs at once.
                            if (SpHelper.getInstance().getBooleanOrDefault("PAPER_AIRCRAFT_SEND_OR_PICK",false)){
                                observeSeek()
                            }else{
                                val confirm = PaperAircraftSpendGoldDialog(mActivity, info!!.seekNeedSilver,"接收信号")
                                confirm.show()
                                confirm.confirmAction = {
                                    observeSeek()
                                }
                            }
                        } else {
                            // Confirming this dialog opens the silver wallet screen.
                            var dg = PaperAircraftNotTimesDialog(mActivity)
                            dg.show()
                            dg.onConfirm = {
                                MyWalletPerActivity.launchSilver(this@PaperAircraftActivity)
                            }
                        }
                    }
                }

                override fun onSend(id: Int?, content: String) {
                    sendTextMessage(
                        id,
                        content
                    )
                }
                // Opens the report screen for the picked item's id.
                override fun onMore(id: Int?) {
                    openReport(id.toString())
                }
            })
    }

    /**
     * Keeps the groups for the dialogs and flattens every group's texts into replyTexts, then
     * starts the slot animation.
     */
    private fun observeContents() {
        viewModel.getListPaperAircraftContent().observe(mActivity) { bean ->
            if (bean.requestSuccess()) {
                val list = bean.dataInfo ?: return@observe
                contentBeans = list.toMutableList()
                val texts = mutableListOf<String>()
                for (item in list) {
                    // Each group must carry a non-null contentList; an empty list just adds
                    // nothing.
                    val contentList = item.contentList!!

                    texts.addAll(contentList)
                }
                replyTexts = texts.toMutableList()
                // Starting with all five slots also attaches the listener that begins the re-roll
                // chain.
                animateAllSlots(replyTexts)
            }
        }
    }

    /**
     * Also re-run after the state dialog reports a change, so the labels and buttons follow the
     * new settings.
     */
    private fun observeInfo() {
        viewModel.getUserPaperAircraftInfo().observe(mActivity) { bean ->
            if (bean.requestSuccess()) {
                val data = bean.dataInfo
                bindInfo(data)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindInfo(info: PaperAircraftInfoBean) {
        this.info = info
        mDatabind.apply {
            if(info.launchNum>0){
                launchState=0
                tvSendNum.setTextColor(AppUtils.getColor2(R.color.color_ffffff_70))
                tvSendNum.text = "余 ${info.launchNum} 次"
            }else{
                launchState=1
                tvSendNum.setTextColor(AppUtils.getColor2(R.color.color_ffffff_70))
                tvSendNum.text = "${info.launchNeedSilver}银币"
            }
            if(info.seekNum>0){
                seekState=0
                tvObtainNum.setTextColor(AppUtils.getColor2(R.color.color_ffffff_70))
                tvObtainNum.text = "余 ${info.seekNum} 次"
            }else{
                seekState=1
                tvObtainNum.setTextColor(AppUtils.getColor2(R.color.color_ffffff_70))
                tvObtainNum.text = "${info.seekNeedSilver}银币"
            }

            // The matching button follows showHeartBtn, and the tip area follows defaultHeadPic.
            if (info.showHeartBtn) {
                ivPaperAircraftMatching.visibility = View.VISIBLE
            } else {
                ivPaperAircraftMatching.visibility = View.GONE
            }
            this.paperAircraftTips.setVisibleIf(info.defaultHeadPic)

        }
    }

    /**
     * Runs at start and on every PaperAircraftEvent; it rebuilds the adapter and layout manager
     * each time instead of updating the existing ones.
     */
    private fun refreshReplies() {
        val count = PaperAircraftCache.getNum()
        if (count > 0) {
            mDatabind.paperAircraftNewReplyCl.setVisible()
            // Example: 150 unread shows "99+", 7 shows "7".
            if (count > 99) {
                mDatabind.tvMessageCount.text = "99+"
            } else {
                mDatabind.tvMessageCount.text = count.toString()
            }
        } else {
            // Invisible, not gone, so the badge keeps its space in the layout.
            mDatabind.paperAircraftNewReplyCl.setInvisible()
        }
        val avatars = PaperAircraftCache.getHeaders()
        val adapter = PaperAircraftReplyAdapter().apply {
            submitList(avatars)
        }
        // Reversed horizontal layout with stackFromEnd, so the avatars are drawn from the right
        // edge.
        val lm = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, true).apply {
            stackFromEnd = true
        }
        mDatabind.rvReply.layoutManager = lm
        mDatabind.rvReply.adapter = adapter
        // Tracks whether any new replies were present when the page was shown.
        DriftTracker.trackHomePageViewed(count>0,fromPage)
    }


    /**
     * Every handler uses the debounced click helpers, so rapid taps do not start two requests or
     * dialogs.
     */
    private fun bindClicks() {
        mDatabind.apply {
            paperAircraftBack.setDebouncedClick {
                finish()
            }
            this.paperAircraftTips.setDebouncedClick {
                showAvatarTip()
            }
            // Clearing the cache first means the badge count is zero on the next refresh.
            setDebouncedClicks(paperAircraftNewReplyCl, ivMessage) {
                PaperAircraftCache.clearPaperAircraft()
                router.startActivity(PaperAircraftChatActivity::class.java)
            }
            this.paperAircraftSetting.setDebouncedClick {
                info?.let {
                    // Opens with the current settings from info plus a copy of the content groups.
                    val dialog = PaperAircraftStateDialog(mActivity,it.closeState,it.closeHeartState,it.showHeartBtn,it.filterSex,it.filterClassifyType).apply {
                        setTypeList(contentBeans.toMutableList())
                    }
                    dialog.show()
                    dialog.onStateChanged = {
                        observeInfo()
                    }
                }
            }
            // Free launches open the send dialog directly; the paid path first checks healthy
            // mode, then silver, then the skip-confirm flag.
            this.paperAircraftSendIv.setDebouncedClick {
                info?.let {
                    if(it.launchNum >0){
                        showLaunchDialog()
                    }else{
                        if(HealthyHelper.instance().isHealthyModelOpen){
                            HealthLimitDialog.create(this@PaperAircraftActivity).show()
                            return@setDebouncedClick
                        }
                        var item10count = GoodsNumCache.getInstance().getItem108Count()
                        // A null launchNeedSilver counts as 0, which any silver count passes.
                        if (item10count >= (info!!.launchNeedSilver ?: 0)) {//银币
                            if (SpHelper.getInstance().getBooleanOrDefault("PAPER_AIRCRAFT_SEND_OR_PICK",false)){
                                showLaunchDialog()
                            }else{
                                val confirm = PaperAircraftSpendGoldDialog(mActivity, info!!.launchNeedSilver ?: 0,"发射信号")
                                confirm.show()
                                confirm.confirmAction = {
                                    showLaunchDialog()
                                }
                            }
                        } else {
                            var dg = PaperAircraftNotTimesDialog(mActivity)
                            dg.show()
                            dg.onConfirm = {
                                MyWalletPerActivity.launchSilver(this@PaperAircraftActivity)
                            }
                        }
                    }

                }
            }
            // Same gating as the send button without the healthy-mode check; the pick itself goes
            // through pickPaperAircraft.
            this.paperAircraftPickIv.setDebouncedClick {
                info?.let {
                    if(it.seekNum >0){
                        pickPaperAircraft()
                    }else{
                        var item10count = GoodsNumCache.getInstance().getItem108Count()
                        if (item10count >= info!!.seekNeedSilver) {//银币
                            if (SpHelper.getInstance().getBooleanOrDefault("PAPER_AIRCRAFT_SEND_OR_PICK",false)){
                                pickPaperAircraft()
                            }else{
                                val confirm = PaperAircraftSpendGoldDialog(mActivity, info!!.seekNeedSilver,"接收信号")
                                confirm.show()
                                confirm.confirmAction = {
                                    pickPaperAircraft()
                                }
                            }
                        } else {
                            var dg = PaperAircraftNotTimesDialog(mActivity)
                            dg.show()
                            dg.onConfirm = {
                                MyWalletPerActivity.launchSilver(this@PaperAircraftActivity)
                            }
                        }
                    }
                }
            }
            // Fires the matching request; the observer ignores the result.
            this.ivPaperAircraftMatching.setDebouncedClick {
                viewModel.getBeckoningMatching().observe(mActivity) { bean ->
                }
            }
        }
    }

    /**
     * The dialog gets the free count and the silver cost, plus the content groups to choose from.
     */
    private fun showLaunchDialog() {
        val dialog = PaperAircraftSendDialog(mActivity,launchState).apply {
            maxCount = info!!.launchNum
            contentLimit = info!!.launchNeedSilver ?: 0
            setContentList(contentBeans)
        }
        dialog.show()
        // The listener gets the updated info bean and the sent text; silver is refreshed at once,
        // while the screen updates only after the send animation.
        dialog.onSendListener = { it,content ->
            GoodsNumCache.getInstance().fetchGoodsNums()
            mDatabind.apply {
                paperAircraftSvga.setVisible()
                SvgaUtils.playAssetSvgaWithLoop(paperAircraftSvga,"paperaircraft/send_paper_aircraft.svga", false)
                mDatabind.paperAircraftSvga.callback=(object :SVGACallback{
                    override fun onFinished() {
                        "播放结束了".logDebug()
                        if (ActivityUtils.isActivityDestroyed(this@PaperAircraftActivity)) {
                            return
                        }
                        // Requires a logged-in user; state 0 shows the avatar tip, which only
                        // appears when defaultHeadPic is true, and any other state shows the heart
                        // tip.
                        val acceptMessageState = UserSessionManager.getInstance().user?.userAcceptMessageState!!
                        if(acceptMessageState==0){
                            showAvatarTip()
                        }else{
                            showHeartTip()
                        }
                        paperAircraftTips.setVisibleIf(it.defaultHeadPic)
                        bindInfo(it)
                        // Index -1 places the user's own text in the first slot and restarts the
                        // re-roll chain after it.
                        animateSlots(-1, emptyList(),content)
                        paperAircraftSvga.setGone()
                    }

                    override fun onPause() {

                    }

                    override fun onStep(frame: Int, percentage: Double) {

                    }
                })
            }
        }

    }


    /**
     * Delivered on the main thread, so refreshReplies can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PaperAircraftEvent){
        refreshReplies()
    }



    /**
     * Checks are ordered so that an empty text or a rate-limited send returns before any message
     * is built.
     */
    private fun sendTextMessage(id:Int?,content: String?) {
        if (content.isNullOrEmpty()) {
            ToastUtils.showShortRes(R.string.no_send_space_message_s)
            return
        }
        // When ThrottleUtils reports the current time as rate-limited, the send is dropped with a
        // toast.
        if (ThrottleUtils.isRateLimited(System.currentTimeMillis())) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip))
            return
        }
        val bean = CustomTalkHistoryBean.createSelfTextMessage(content,  MessageSendStatus.SENDING)
        // Attaches the sender's serialized user info, built from the session user and the message
        // duration.
        bean.message_extern =
            RoomApiRequests.toUserJsonString(UserInfo.Build(UserSessionManager.getInstance().user, bean.duration))
        // The target id is passed as a string; success or failure returns through the two
        // presenter callbacks above.
        chatSender.setCustomFlag(id.toString(),bean,false)
    }

    /**
     * Delegates to chatSenderLazy, which is declared earlier, so it is already set when this
     * delegate is initialized during construction.
     */
    private val chatSender by chatSenderLazy

    /**
     * Shared by every slot's text animation; only onAnimationEnd acts.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // After a pause, refresh one random slot, which chains the next refresh
            animationJob?.cancel()
            // The delay runs in the ViewModel's scope, so it is cancelled when the ViewModel is
            // cleared, not with a view.
            animationJob = viewModel.viewModelScope.launch {
                delay(3000)
                // replyTexts is read when the delay ends, so a newly loaded pool takes effect on
                // the next re-roll.
                animateSlots(Random.nextInt(indexList.size), replyTexts)
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Index 5 is the all-slots case of animateSlots.
     */
    private fun animateAllSlots(messages: List<String>) {
        animateSlots(5, messages)
    }

    /**
     * Draws with replacement, so two slots can show the same text.
     */
    private fun pickRandomText(messages: List<String>): String? {
        if (messages.isEmpty()) return null
        return messages[Random.nextInt(0, messages.size)]
    }

    // -1: show the user's own text in the first slot; 0..4: one slot; 5: all slots
    private fun animateSlots(index:Int,message: List<String>,content: String = "") {
        // Index 0 and -1 share the tvContent4 slot, and index 4 uses the tvMySend slot; any other
        // index does nothing.
        when(index){
            -1->{
                // Cancels a pending re-roll so it cannot replace the user's text right away; the
                // chain resumes when this animation ends.
                animationJob?.let {
                    if (it.isActive) {
                        it.cancel()
                    }
                }
                // Each slot resets to 31dp lower, transparent, with the avatar at 10% scale, then
                // the avatar grows over 500ms while the text rises and fades in over 500ms after a
                // 500ms delay.
                mDatabind.tvContent4.translationY=DisplayUtils.dp2px(31f).toFloat()
                mDatabind.tvContent4.alpha=0f
                mDatabind.ivBoy4.scaleX=0.1f
                mDatabind.ivBoy4.scaleY=0.1f
                mDatabind.tvContent4.text=content
                // The text animator has no explicit start(); a ViewPropertyAnimator starts on its
                // own on the next frame.
                mDatabind.tvContent4.animate().translationY(0f).alpha(1f).setDuration(500).setListener(animatorListener).setStartDelay(500)
                mDatabind.ivBoy4.animate().scaleX(1f).scaleY(1f).setDuration(500).start()
            }
            0->{
                // No cancel here, because this case is reached from the re-roll job itself.
                mDatabind.tvContent4.translationY=DisplayUtils.dp2px(31f).toFloat()
                mDatabind.tvContent4.alpha=0f
                mDatabind.ivBoy4.scaleX=0.1f
                mDatabind.ivBoy4.scaleY=0.1f
                mDatabind.tvContent4.text=pickRandomText(message)
                mDatabind.tvContent4.animate().translationY(0f).alpha(1f).setDuration(500).setListener(animatorListener).setStartDelay(500)
                mDatabind.ivBoy4.animate().scaleX(1f).scaleY(1f).setDuration(500).start()
            }
            1->{
                mDatabind.tvContent3.translationY=DisplayUtils.dp2px(31f).toFloat()
                mDatabind.tvContent3.alpha=0f
                mDatabind.ivBoy3.scaleX=0.1f
                mDatabind.ivBoy3.scaleY=0.1f
                mDatabind.tvContent3.text=pickRandomText(message)
                mDatabind.tvContent3.animate().translationY(0f).alpha(1f).setDuration(500).setListener(animatorListener).setStartDelay(500)
                mDatabind.ivBoy3.animate().scaleX(1f).scaleY(1f).setDuration(500).start()
            }
            2->{
                mDatabind.tvContent2.translationY=DisplayUtils.dp2px(31f).toFloat()
                mDatabind.tvContent2.alpha=0f
                mDatabind.ivBoy2.scaleX=0.1f
                mDatabind.ivBoy2.scaleY=0.1f
                mDatabind.tvContent2.text=pickRandomText(message)
                mDatabind.tvContent2.animate().translationY(0f).alpha(1f).setDuration(500).setListener(animatorListener).setStartDelay(500)
                mDatabind.ivBoy2.animate().scaleX(1f).scaleY(1f).setDuration(500).start()
            }
            3->{
                mDatabind.tvContent1.translationY=DisplayUtils.dp2px(31f).toFloat()
                mDatabind.tvContent1.alpha=0f
                mDatabind.ivBoy1.scaleX=0.1f
                mDatabind.ivBoy1.scaleY=0.1f
                mDatabind.tvContent1.text=pickRandomText(message)
                mDatabind.tvContent1.animate().translationY(0f).alpha(1f).setDuration(500).setListener(animatorListener).setStartDelay(500)
                mDatabind.ivBoy1.animate().scaleX(1f).scaleY(1f).setDuration(500).start()
            }
            4->{
                mDatabind.tvMySend.translationY=DisplayUtils.dp2px(31f).toFloat()
                mDatabind.tvMySend.alpha=0f
                mDatabind.ivBoyMy.scaleX=0.1f
                mDatabind.ivBoyMy.scaleY=0.1f
                mDatabind.tvMySend.text=pickRandomText(message)
                mDatabind.tvMySend.animate().translationY(0f).alpha(1f).setDuration(500).setListener(animatorListener).setStartDelay(500)
                mDatabind.ivBoyMy.animate().scaleX(1f).scaleY(1f).setDuration(500).start()
            }
            // All five texts are refilled, but only tvMySend's animator sets the listener here, so
            // a single chain starts from this call.
            5->{
                animationJob?.let {
                    if (it.isActive) {
                        it.cancel()
                    }
                }
                // This case does not reset translation, alpha or scale, so each view animates from
                // its current state.
                mDatabind.tvContent4.text=pickRandomText(message)
                mDatabind.tvContent3.text=pickRandomText(message)
                mDatabind.tvContent2.text=pickRandomText(message)
                mDatabind.tvContent1.text=pickRandomText(message)
                mDatabind.tvMySend.text=pickRandomText(message)
                mDatabind.ivBoy4.animate().scaleX(1f).scaleY(1f).setDuration(500).start()
                mDatabind.ivBoy3.animate().scaleX(1f).scaleY(1f).setDuration(500).start()
                mDatabind.ivBoy2.animate().scaleX(1f).scaleY(1f).setDuration(500).start()
                mDatabind.ivBoy1.animate().scaleX(1f).scaleY(1f).setDuration(500).start()
                mDatabind.ivBoyMy.animate().scaleX(1f).scaleY(1f).setDuration(500).start()
                mDatabind.tvContent4.animate().translationY(0f).alpha(1f).setDuration(500).setStartDelay(500)
                mDatabind.tvContent3.animate().translationY(0f).alpha(1f).setDuration(500).setStartDelay(500)
                mDatabind.tvContent2.animate().translationY(0f).alpha(1f).setDuration(500).setStartDelay(500)
                mDatabind.tvContent1.animate().translationY(0f).alpha(1f).setDuration(500).setStartDelay(500)
                mDatabind.tvMySend.animate().translationY(0f).alpha(1f).setDuration(500).setListener(animatorListener).setStartDelay(500)
            }
        }
    }

    /**
     * Shows the avatar setting dialog only when the user still has the default avatar.
     */
    private fun showAvatarTip() {
        info?.let {
            if (it.defaultHeadPic) {
                PaperAircraftSettingDialog(mActivity,1).show()
            }
        }
    }

    private fun showHeartTip() {
        PaperAircraftSettingDialog(mActivity,2).show()
    }


    /**
     * Shows a random entry from the tips string array.
     */
    private fun showRandomTip() {
        val messages = AppUtils.getStringArray(R.array.paper_aircraft_tips)
        ToastUtils.showShortText(messages.random())
    }

    /**
     * The report screen reads the id and type from these bundle keys.
     */
    private fun openReport(driftId: String?) {
        val b = Bundle().apply {
            putString("DATA_ID", driftId)
            putInt("DATA_TYPE", 9)
        }
        router.startActivityWithBundle(ReportPerActivity::class.java, b)
    }

    /**
     * The refresh event is posted after super.finish() returns.
     */
    override fun finish() {
        super.finish()
        EventBus.getDefault().post(RefreshMessageListEvent())
    }

    companion object {}

    /**
     * This helper and the two below do nothing while messageDialog is null.
     */
    private fun updateDialogChat(bean: PaperAircraftDataChatListBean) {
        messageDialog?.refreshWith(bean)
    }

    private fun updateSeekCounts(seekNum: Int, realSeekCost: Int) {
        messageDialog?.updateSeekCount(seekNum,realSeekCost)
    }

    private fun showReceiveResult(bean: PaperAircraftDataChatListBean) {
        messageDialog?.let {
            it.setChatData(bean)
            it.show()
        }
    }
}

// The given ActivityPaperAircraftBinding names its views by type and order; these are the names this screen uses for them.
private val ActivityPaperAircraftBinding.paperAircraftBack get() = imageView2
private val ActivityPaperAircraftBinding.paperAircraftSetting get() = imageView3
private val ActivityPaperAircraftBinding.paperAircraftTips get() = constraintLayout1
private val ActivityPaperAircraftBinding.paperAircraftNewReplyCl get() = constraintLayout2
private val ActivityPaperAircraftBinding.tvMessageCount get() = textView1
private val ActivityPaperAircraftBinding.tvObtainNum get() = textView2
private val ActivityPaperAircraftBinding.rvReply get() = recyclerView
private val ActivityPaperAircraftBinding.ivBoy1 get() = imageView5
private val ActivityPaperAircraftBinding.tvContent1 get() = roundTextView2
private val ActivityPaperAircraftBinding.ivBoyMy get() = imageView6
private val ActivityPaperAircraftBinding.tvMySend get() = textView3
private val ActivityPaperAircraftBinding.ivBoy2 get() = imageView7
private val ActivityPaperAircraftBinding.tvContent2 get() = roundTextView3
private val ActivityPaperAircraftBinding.ivBoy3 get() = imageView8
private val ActivityPaperAircraftBinding.tvContent3 get() = roundTextView4
private val ActivityPaperAircraftBinding.ivBoy4 get() = imageView9
private val ActivityPaperAircraftBinding.tvContent4 get() = roundTextView5
private val ActivityPaperAircraftBinding.paperAircraftSendIv get() = imageView10
private val ActivityPaperAircraftBinding.tvSendNum get() = textView4
private val ActivityPaperAircraftBinding.paperAircraftPickIv get() = imageView11
/**
 * The pick and send animations share this one view and its callback, so starting one replaces the
 * other's finish handling.
 */
private val ActivityPaperAircraftBinding.paperAircraftSvga get() = svgaImageView
private val ActivityPaperAircraftBinding.ivPaperAircraftMatching get() = imageView12
private val ActivityPaperAircraftBinding.ivMessage get() = imageView13
