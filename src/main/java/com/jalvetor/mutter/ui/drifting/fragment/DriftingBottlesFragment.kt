/*
 * Runs the drifting-bottle screen: it loads the user's free counts and coin prices ("sift info")
 * from a ViewModel shared with the host activity, shows them on the labels, and routes taps to
 * seeking (fishing up) a bottle, throwing one, the filter dialog or the task page. Seeking checks
 * free seeks or the item108Count balance, then requests a bottle, shows it in a reply or event
 * dialog and reports the result to DriftBottleTracker. Throwing opens a song selector; the chosen
 * content comes back as a DriftBottleThrowEvent over EventBus, which is sent as text or first
 * uploaded as audio, and the returned info replaces siftInfo. siftInfo, launchType and seekType
 * are shared by every path, so labels, types and tracked prices always follow the latest server
 * reply.
 */
package com.jalvetor.mutter.ui.drifting.fragment

import android.animation.Animator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.DriftBottleTracker
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.ConfirmCheckDialog
import com.jalvetor.mutter.drifting.dialog.DriftingBottleSettingDialog
import com.jalvetor.mutter.drifting.dialog.DriftingBottleSpecialDialog
import com.jalvetor.mutter.drifting.dialog.DriftingBottlesSeekDialog
import com.jalvetor.mutter.drifting.dialog.DriftingTypeChoiceDialog
import com.jalvetor.mutter.drifting.dialog.PaperAircraftSettingDialog
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.ui.drift.player.VoicePlayer
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import com.jalvetor.mutter.ui.drifting.event.DriftBottleAchieveEvent
import com.jalvetor.mutter.ui.drifting.event.DriftBottleThrowEvent
import com.jalvetor.mutter.ui.drifting.event.SelectorSongEvent
import com.jalvetor.mutter.ui.drifting.viewmodel.DriftingBottlesViewModel
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.personalcenter.event.UserPicVerifySuccessEvent
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 漂流瓶玩法主页
 */
class DriftingBottlesFragment : BaseFragment(), Consumer<View> {

    /**
     * Scoped to the host activity's ViewModelProvider, so the same ViewModel instance outlives
     * this fragment's view and is shared with anything else in that activity asking for the same
     * class.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this.requireActivity()).get(DriftingBottlesViewModel::class.java)
    }

    private fun getViewModel() = viewModelLazy.value


    /**
     * Holds the most recent reply dialog so onResume can restart its audio when the screen comes
     * back while it is still showing.
     */
    private var replyDialog : DriftingBottlesSeekDialog? = null

    /**
     * Created once in initViews; throwBottle shows it and SelectorSongEvent updates its content.
     */
    private var songSelectorDialog : DriftingTypeChoiceDialog? = null

    /**
     * The five floating bottle animations; each of them is also a tap target that seeks directly,
     * without the seek animation.
     */
    private var bottleViews: Array<LottieAnimationView>? = null

    /**
     * Latest counts and prices from the server. It stays null until the first successful sift
     * reply, and every click path that reads it does nothing while it is null.
     */
    private var siftInfo: DriftingBottlesSiftInfo? = null

    /**
     * Set on show and cleared on dismiss so a second throw result cannot stack another
     * head-picture dialog on top of an open one.
     */
    private var headPicDialogShowing = false

    /**
     * True from the start of the seek animation until its end listener has issued the seek; while
     * set, the throw button only shows a toast.
     */
    private var throwBusy = false
    /**
     * 0 means a free throw or seek remains, 1 means it will cost coins; both are recomputed in
     * updateLabels and sent to the ViewModel and the tracker.
     */
    private var launchType = 0
    private var seekType = 0
    /**
     * From the arguments; a value of 1 makes the first sift reply seek immediately with source 1.
     */
    private var openSeekMode = 0
    private var fromSource : String? = null
    /**
     * Both flags are read only when the first sift reply arrives: autoFish starts the seek
     * animation, and autoOpenSend starts a throw unless openSeekMode is 1.
     */
    private var autoFish = false
    private var autoOpenSend = false

    override fun getLayoutId(): Int {
        return com.jalvetor.coolcp.R.layout.fragment_drifting_bottles_layout
    }

    /**
     * Order matters here: the EventBus registration and the arguments come first, the song dialog
     * must exist before any auto-throw can show it, and the seek listener is attached before any
     * click can start the seek animation.
     */
    override fun initViews() {
        registerEventBus()
        arguments?.let {
            openSeekMode = it.getInt(KEY_OPEN_SEEK)
            fromSource = it.getString(KEY_FROM)
            autoFish = it.getBoolean(KEY_AUTO_FISH, false)
            autoOpenSend = it.getBoolean(KEY_AUTO_OPEN_SEND, false)
        }
        initSongSelector()
        // Only this call passes true, so only this observer runs the automatic seek, throw and
        // fish actions.
        observeSiftInfo(true)
        requireView().findViewById<LottieAnimationView>(R.id.lavDriftingBottlesBottleSea).playAnimation()
        bottleViews = arrayOf(requireView().findViewById<LottieAnimationView>(R.id.lavDriftingBottlesBottle1),
                requireView().findViewById<LottieAnimationView>(R.id.lavDriftingBottlesBottle2),
                requireView().findViewById<LottieAnimationView>(R.id.lavDriftingBottlesBottle3),
                requireView().findViewById<LottieAnimationView>(R.id.lavDriftingBottlesBottle4),
                requireView().findViewById<LottieAnimationView>(R.id.lavDriftingBottlesBottle5))
        showBottleViews()
        // Only attaches the end listener; the animation itself starts in startSeekLottie. On end,
        // the seek is tagged with source 2 (the "捞取按钮" label in reportDrift), and only then is
        // throwBusy released.
        playSeekAnimation {
            requestSeek(2)
            throwBusy = false
        }
        observeCountInfo()
        // Every tap is throttled and then delivered to accept, which this fragment implements as a
        // Consumer<View>.
        ViewClickUtils.throttleClick(requireView().findViewById(R.id.ivDriftingBottlesTask), this)
        ViewClickUtils.throttleClick(requireView().findViewById(R.id.ivDriftingBottlesFish), this)
        ViewClickUtils.throttleClick(requireView().findViewById(R.id.ivDriftingBottlesThrow), this)
        ViewClickUtils.throttleClick(requireView().findViewById(R.id.tvDriftingBottlesSift), this)
        ViewClickUtils.throttleClick(requireView().findViewById(R.id.lavDriftingBottlesBottle1), this)
        ViewClickUtils.throttleClick(requireView().findViewById(R.id.lavDriftingBottlesBottle2), this)
        ViewClickUtils.throttleClick(requireView().findViewById(R.id.lavDriftingBottlesBottle3), this)
        ViewClickUtils.throttleClick(requireView().findViewById(R.id.lavDriftingBottlesBottle4), this)
        ViewClickUtils.throttleClick(requireView().findViewById(R.id.lavDriftingBottlesBottle5), this)
        DriftBottleTracker.trackViewed(fromSource)
    }

    /**
     * Only ever shows the task red dot; it is hidden again when the task icon is tapped in accept.
     */
    private fun observeCountInfo(){

        getViewModel().getDriftBottleAchieveRedDot().observe(this, Observer {
            it?.let {
                if (it.unreadCount > 0) {
                    requireView().findViewById<View>(R.id.vDriftingBottlesTaskTip)
                            .visibility = View.VISIBLE
                }
            }
        })

    }

    /**
     * On each successful reply, stores the info and redraws the labels. Seek gating: a free seek,
     * or item108Count at least seekNeedCoin, allows it; otherwise a balance warning appears.
     * Example: seekNum 0, seekNeedCoin 50 and item108Count 40 give the warning, while item108Count
     * 50 seeks.
     */
    private fun observeSiftInfo(refresh : Boolean){
        getViewModel().getSift().observe(requireActivity(), Observer {
            if (it.requestSuccess()) {
                siftInfo = it.dataInfo
                updateLabels()
                if (refresh) {
                    // Mode 1 requests the bottle directly with source 1 and skips the seek
                    // animation; autoOpenSend is considered only when this branch is not taken.
                    if (openSeekMode == 1){
                        siftInfo?.let { info->
                            if (info.seekNum>0){
                                requestSeek(1)
                            }else{
                                if (GoodsNumCache.getInstance().item108Count >= info.seekNeedCoin){
                                    requestSeek(1)
                                }else{
                                    AppUtils.showBalanceWarningFor(activity,60056)
                                }
                            }
                        }
                    } else if (autoOpenSend) {
                        throwBottle()
                    }
                    // Checked separately from the branch above, so autoFish can also run the
                    // animated seek in the same reply.
                    if (autoFish){
                        siftInfo?.let { info->
                            if (info.seekNum>0){
                                startSeekAnimation()
                            }else{
                                if (GoodsNumCache.getInstance().item108Count >= info.seekNeedCoin){
                                    startSeekAnimation()
                                }else{
                                    AppUtils.showBalanceWarningFor(activity,60056)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Ids are compared against com.jalvetor.coolcp.R although the views were looked up through the
     * app's R; the two sets of ids must match for any branch to fire.
     */
    override fun accept(view: View?) {
        when(view?.id){
            com.jalvetor.coolcp.R.id.ivDriftingBottlesTask->{
                requireView().findViewById<View>(R.id.vDriftingBottlesTaskTip)
                        .visibility = View.GONE
                // The dot is cleared before navigating, so returning to the screen does not show
                // it again until a new count or achieve event arrives.
                RoomNavigator.openWebPageWithScreen(context, UrlUtils.getHostUrl(UrlUtils.getHostUrl("driftBottleBeachHouse")), "", true)
            }
            // Goes through startSeekAnimation, so the seek itself runs in the animation end
            // listener with source 2.
            com.jalvetor.coolcp.R.id.ivDriftingBottlesFish->{
                siftInfo?.let {
                    if (it.seekNum>0){
                        startSeekAnimation()
                    }else{
                        if (GoodsNumCache.getInstance().item108Count >= it.seekNeedCoin){
                            startSeekAnimation()
                        }else{
                            AppUtils.showBalanceWarningFor(activity,60056)
                        }
                    }
                }
            }
            // Blocks throwing while a seek animation is in progress.
            com.jalvetor.coolcp.R.id.ivDriftingBottlesThrow->{
                if (throwBusy){
                    ToastUtils.showShortFormatted("正在打捞漂流瓶，请稍后再试～")
                }else{
                    throwBottle()
                }
            }
            com.jalvetor.coolcp.R.id.tvDriftingBottlesSift->{
                showFilterDialog()
            }
            com.jalvetor.coolcp.R.id.lavDriftingBottlesBottle1,
            com.jalvetor.coolcp.R.id.lavDriftingBottlesBottle2,
            com.jalvetor.coolcp.R.id.lavDriftingBottlesBottle3,
            com.jalvetor.coolcp.R.id.lavDriftingBottlesBottle4,
            com.jalvetor.coolcp.R.id.lavDriftingBottlesBottle5->{
                // Bottle taps seek without animation and are tracked as source 3, "海滩".
                trySeek(3)
            }
        }
    }

    /**
     * Uses the same free-seek or coin-balance gate as the other seek entry points, passing
     * seekSource through to requestSeek and the tracker.
     */
    private fun trySeek(seekSource: Int){
        siftInfo?.let {
            if (it.seekNum > 0) {
                requestSeek(seekSource)
            } else {
                if (GoodsNumCache.getInstance().item108Count >= it.seekNeedCoin) {
                    requestSeek(seekSource)
                } else {
                    AppUtils.showBalanceWarningFor(activity,60056)
                }
            }
        }
    }

    //============ 漂流瓶相关  start===============================

    /**
     * 初始化选歌
     */
    private fun initSongSelector() {
        // Built once from the activity and reused for every throw.
        songSelectorDialog = DriftingTypeChoiceDialog(requireActivity())
    }

    /**
     * 漂流瓶
     */
    private fun playSeekAnimation(onEnd :()->Unit){
        // Each call adds another listener, and this one is called only from initViews. The end
        // callback shows the bottle group again and hides the seek animation before running onEnd.
        var lav = requireView().findViewById<LottieAnimationView>(R.id.lavDriftingBottlesSeek)
        lav.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                requireView().findViewById<Group>(R.id.groupDriftingBottles).visibility = View.VISIBLE
                lav.visibility = View.GONE
                onEnd.invoke()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        } )
    }

    /**
     * 刷新扔瓶、捞瓶的次数与价格
     */
    private fun updateLabels(){
        // Example: launchNum 0 and launchNeedCoin 100 set launchType to 1, hide the count and show
        // "100银币/次"; launchNum 3 sets launchType 0 and shows "3".
        siftInfo?.let { info->
            launchType = if (info.launchNum>0) 0 else 1
            seekType = if (info.seekNum>0) 0 else 1

            if (info.launchNum>0) {
                requireView().findViewById<TextView>(R.id.tvDriftingBottlesThrowPriceTip).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvDriftingBottlesThrowCount).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvDriftingBottlesThrowCount).text =
                    "${info.launchNum}"
            }else{
                requireView().findViewById<TextView>(R.id.tvDriftingBottlesThrowPriceTip).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvDriftingBottlesThrowCount).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvDriftingBottlesThrowPriceTip).text = "${info.launchNeedCoin}银币/次"
            }
            // The fish label shows either the remaining free seeks or the coin price of one seek.
            if (info.seekNum>0){
                requireView().findViewById<TextView>(R.id.tvDriftingBottlesFishCount).text = "捞一捞 (免费${info.seekNum}次)"
            }else{
                requireView().findViewById<TextView>(R.id.tvDriftingBottlesFishCount).text = "捞一捞 (${info.seekNeedCoin}银币)"
            }
        }
    }

    /**
     * Maps the numeric seek source to a tracker label; unknown sources become an empty label. With
     * no bottle info, every bottle field is sent as zero, false or empty, so failed seeks can
     * still be tracked.
     */
    private fun reportDrift(success:Boolean,info : DriftingBottlesInfo?, source : Int,message : String){
        val sourceText = when(source){
            2 -> "捞取按钮"
            4 -> "弹窗捞取"
            3 -> "海滩"
            // Source 1 comes from openSeekMode; it is labelled "路由" only when fromSource equals
            // that exact text.
            1 -> if ("路由"!=fromSource){
                "伴唱页弹窗"
            }else{
                "路由"
            }
            else-> ""
        }

        if (info!=null) {
            DriftBottleTracker.trackSeek(info.driftId,
                info.toUserId,
                info.toUserRole,
                info.newToUser,
                info.toUserOnline,
                info.toUserSex,
                info.comment?.commentNum ?: 0,
                info.driftType,
                info.eventType,
                info.message,
                sourceText, seekType, "银币", siftInfo?.seekNeedCoin ?: 0, success,message)
        }else{
            DriftBottleTracker.trackSeek(0,
                0,
                0,
                false,
                false,
                0,
                0,
                0,
                0,
                "",
                sourceText, seekType, "银币", siftInfo?.seekNeedCoin ?: 0, success,message)
        }
    }

    /**
     * 捞漂流瓶
     */
    private fun requestSeek(seekSource : Int){

        // seekType comes from the last updateLabels call. On a successful reply, goods counts and
        // sift info are refetched, with refresh false so no automatic action runs again. A reply
        // that fails requestSuccess is neither reported nor shown here.
        getViewModel().getBottles(seekSource,seekType).observe(this, Observer {
            if (it.requestSuccess()) {
                GoodsNumCache.getInstance().fetchGoodsNums()
                observeSiftInfo(false)
                var message = it.retMsg
                // A successful reply without a bottle is tracked as a failure, using the server's
                // message or a default text when that message is empty.
                if (it.dataInfo == null) {
                    if (TextUtils.isEmpty(message)){
                        message = "捞漂流瓶失败请稍后再试"
                    }
                    reportDrift(false, null, seekSource,message)
                }else{
                    // driftType 5 opens the event dialog; every other type opens the reply dialog.
                    if (it.dataInfo.driftType == 5) {
                        showEventDialog(it.dataInfo)
                    } else {
                        showReplyDialog(it.dataInfo)
                    }
                    reportDrift(true, it.dataInfo, seekSource,"")
                }
            }
        })
    }

    private fun requestThrowBottle(event: DriftBottleThrowEvent){
        // Text throws send the type and message directly; launchType decides whether the server
        // treats this throw as free or paid.
        getViewModel().getSiftByLabel(event.type, launchType, event.message).observe(this, Observer {
            it.dataInfo?.let { info ->
                GoodsNumCache.getInstance().fetchGoodsNums()
                // siftInfo is replaced before showHeadPicDialog and updateLabels because both read
                // it. reportThrow runs first so it records the launchType and launchNeedCoin used
                // for this throw.
                reportThrow(true,info.driftId,event,"")
                siftInfo = info
                showHeadPicDialog()
                updateLabels()
            } ?: kotlin.run {
                // Failure takes the server message, or a default when it is empty, and both tracks
                // it and shows it as a toast.
                var message = it.retMsg
                if (TextUtils.isEmpty(message)){
                    message = "扔漂流瓶失败请稍后再试"
                }
                reportThrow(false,0,event,message)
                ToastUtils.showShortFormatted(message)
            }
        })
    }

    /**
     * Does nothing without an event. launchType and launchNeedCoin are read at the moment of the
     * call, so callers must report before replacing siftInfo.
     */
    private fun reportThrow(success: Boolean, driftId : Int, event: DriftBottleThrowEvent?,message : String?){
        event?.let {
            DriftBottleTracker.trackLaunch(driftId,it.type,
                it.content,
                it.songID,
                it.operateDuration,
                it.clickNumber,
                it.changeNumber,
                it.recordNumber,
                it.recordDuration, launchType, "银币", siftInfo?.launchNeedCoin ?: 0, success, message)
        }
    }

    /**
     * Prompts only while the server says the user still has the default head picture.
     */
    private fun showHeadPicDialog(){
        siftInfo?.let {
            if (it.defaultHeadPic) {
                if (!headPicDialogShowing) {
                    val dialog = PaperAircraftSettingDialog(requireActivity() as AppCompatActivity,1)
                    dialog.setOnShowListener {
                        headPicDialogShowing = true
                    }

                    dialog.setOnDismissListener {
                        headPicDialogShowing = false
                    }
                    dialog.show()
                }
            }
        }
    }

    /**
     * 展示回复页
     */
    private fun showReplyDialog(info : DriftingBottlesInfo){
        // A new dialog replaces the reference on every seek. Its save action dismisses it and then
        // seeks again with source 4, "弹窗捞取", through the same free-or-coin gate.
        replyDialog = DriftingBottlesSeekDialog(requireActivity())
        replyDialog?.onSaveAction = {
            replyDialog?.dismiss()
            siftInfo?.let {
                if (it.seekNum > 0) {
                    requestSeek(4)
                } else {
                    if (GoodsNumCache.getInstance().item108Count >= it.seekNeedCoin) {
                        requestSeek(4)
                    } else {
                        AppUtils.showBalanceWarningFor(activity,60056)
                    }
                }
            }
        }
        replyDialog?.setDriftInfo(info)
        replyDialog?.show()
    }

    /**
     * 打开筛选条件弹框
     */
    private fun showFilterDialog() {
        // Needs siftInfo for the current close state and filters; a successful save refetches sift
        // info so the labels follow the new settings.
        siftInfo?.let {
            DriftingBottleSettingDialog(
                requireActivity(), it.closeState,
                it.filterSex, it.filterTopicType
            ).apply {
                onSuccess = {
                    observeSiftInfo(false)
                }
            }.show()
        }

    }
    /**
     * 活动捞瓶子
     */
    private fun showEventDialog(bean : DriftingBottlesInfo?){
        bean?.let {
            val dia = DriftingBottleSpecialDialog(requireContext())
            dia.setContent(it.eventType,it.message)
            // The callback object holds this dialog and the fragment; its seekAgain dismisses the
            // dialog before seeking.
            dia.onSeekAgain = EventDialogCallback(dia,this)::seekAgain
            dia.show()
        }
    }

    private fun showSongSelectorIfPaid(it: DriftingBottlesSiftInfo) {
        // Coins are checked against the throw price; the song selector opens only when the balance
        // covers one paid throw.
        if (GoodsNumCache.getInstance().item108Count >= it.launchNeedCoin) {
            songSelectorDialog?.show()
        }else{
            AppUtils.showBalanceWarningFor(activity,60056)
        }
    }

    // 扔漂流瓶
    private fun throwBottle() {

        // A free throw opens the song selector at once. A paid throw first checks healthy mode,
        // where the return exits throwBottle because let is inline. It then asks for confirmation
        // unless the "don't show again" preference is set, and checks the balance only after that.
        siftInfo?.let {
            if (it.launchNum > 0) {
                songSelectorDialog?.show()
            } else {
                //过健康时间限制
                if (HealthyHelper.instance().isHealthyModelOpen){
                    HealthLimitDialog.create(activity).show()
                    return
                }
                if (!PrefStore.getBoolean("drift_show_pay_tip_dialog")){
                    var confirmDialog = ConfirmCheckDialog(requireContext())
                    confirmDialog.setCancelText("取消")
                    confirmDialog.setConfirmText("确认")
                    confirmDialog.setConfirmTitle("今日次数已满，是否确认花费${it.launchNeedCoin}银币扔瓶子?")
                    // The checkbox state is saved at once, whether or not the user then confirms.
                    confirmDialog.setOnCheckedListener { buttonView, isChecked ->
                        //不再提示
                        PrefStore.putBoolean("drift_show_pay_tip_dialog",isChecked)
                    }
                    confirmDialog.setOnSaveListener { _ ->
                        showSongSelectorIfPaid(it)
                    }
                    confirmDialog.show()
                }else{
                    showSongSelectorIfPaid(it)
                }
            }
        }

    }

    /**
     * Shows the bottle group and starts every floating bottle animation.
     */
    private fun showBottleViews(){
        requireView().findViewById<Group>(R.id.groupDriftingBottles).visibility = View.VISIBLE
        bottleViews?.forEach {
            it.playAnimation()
        }
    }

    private fun startSeekLottie(){
        val lottie = requireView().findViewById<LottieAnimationView>(R.id.lavDriftingBottlesSeek)
        // Hides the bottles while the seek animation plays; the listener from playSeekAnimation
        // shows them again when it ends.
        requireView().findViewById<Group>(R.id.groupDriftingBottles).visibility = View.GONE
        lottie.visibility = View.VISIBLE
        lottie.playAnimation()
    }

    /**
     * 捞一捞
     */
    private fun startSeekAnimation(){
        // A tap during a running seek animation is ignored, so one animation cannot trigger two
        // seeks.
        if (requireView().findViewById<LottieAnimationView>(R.id.lavDriftingBottlesSeek).isAnimating()){
            return
        }
        throwBusy = true
        startSeekLottie()
    }

    /**
     * Voice throws upload the file at event.path first; only a successful upload calls
     * getSiftByFilter with the returned URL and duration. The handling of that reply matches
     * requestThrowBottle, including reporting before siftInfo is replaced.
     */
    private fun uploadThrowFile(event: DriftBottleThrowEvent){
        getViewModel().uploadAudio(File(event.path)).observe(this, Observer {
            it?.let {
                if (it.isSuccess) {
                    getViewModel().getSiftByFilter(
                        event.type, event.songID, launchType, it.url,
                        event.duration
                    ).observe(this, Observer {
                        it.dataInfo?.let { info ->
                            GoodsNumCache.getInstance().fetchGoodsNums()
                            reportThrow(true,info.driftId,event,"")
                            siftInfo = info
                            showHeadPicDialog()
                            updateLabels()
                        } ?: kotlin.run {
                            var message = it.retMsg
                            if (TextUtils.isEmpty(message)){
                                message = "扔漂流瓶失败请稍后再试"
                            }
                            reportThrow(false,0,event,message)
                            ToastUtils.showShortFormatted(message)
                        }
                    })
                }else{
                    // An unsuccessful upload is tracked here and shown as a toast, as is a null
                    // result below.
                    val message = if (TextUtils.isEmpty(it.msg)){
                        "上传失败请稍后再试"
                    } else{
                        it.msg
                    }
                    reportThrow(false,0,event,message)
                    ToastUtils.showShortFormatted(message)
                }
            } ?: kotlin.run {
                reportThrow(false,0,event,"上传失败请稍后再试")
                ToastUtils.showShortFormatted("上传失败请稍后再试～")
            }
        })
    }

    /**
     * Played as soon as the throw event arrives, before the server replies, and hidden when it
     * ends.
     */
    private fun playThrowAnimation(){
        val lottie = requireView().findViewById<LottieAnimationView>(R.id.lavDriftingBottlesThrow)
        lottie.visibility = View.VISIBLE
        lottie.playAnimation()
        lottie.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                lottie.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }

    /**
     * Refetches sift info after a picture verification so that defaultHeadPic and the labels
     * follow the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPicVerifySuccessEvent) {
        observeSiftInfo(false)

    }


    override fun onPause() {
        super.onPause()
        // Stops any drift audio when the screen leaves the foreground.
        VoicePlayer.instance.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the bottle's audio only if the reply dialog is still open on return.
        replyDialog?.let { dialog ->
            if (dialog.isShowing){
                dialog.playDriftAudio()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DriftBottleThrowEvent) {
        // Type 6 is sent as text; every other type is treated as a recorded file and uploaded.
        playThrowAnimation()
        if (event.type == 6){
            //文本线上处理
            requestThrowBottle(event)
        }else{
            //语音传文件上传接口
            uploadThrowFile(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DriftBottleAchieveEvent) {
        // Shows the task red dot directly, without checking any count.
        requireView().findViewById<View>(R.id.vDriftingBottlesTaskTip)
                .visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelectorSongEvent) {
        // A null song id is passed on as an empty string.
        songSelectorDialog?.updateContent(event.songID.orEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

    //============ 漂流瓶相关  end===============================

    companion object {

        private const val KEY_OPEN_SEEK = "drift_bottle_fragment_open_seek"
        private const val KEY_FROM = "drift_bottle_fragment_from"
        private const val KEY_AUTO_FISH = "drift_bottle_fragment_auto_fish"
        private const val KEY_AUTO_OPEN_SEND = "drift_bottle_fragment_auto_open_send"
        /**
         * @param openSeekMode 为 1 时进入后直接捞取漂流瓶
         */
        fun newInstance(openSeekMode: Int, from : String?, autoFish : Boolean, autoOpenSend: Boolean): DriftingBottlesFragment {
            // These arguments are read back in initViews; missing booleans default to false there.
            val bundle = Bundle()
            bundle.putInt(KEY_OPEN_SEEK, openSeekMode)
            bundle.putString(KEY_FROM,from)
            bundle.putBoolean(KEY_AUTO_FISH,autoFish)
            bundle.putBoolean(KEY_AUTO_OPEN_SEND,autoOpenSend)
            val fragment =
                DriftingBottlesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Binds the event dialog to the fragment so the dialog's "seek again" action can reach the
     * fragment's siftInfo and requestSeek.
     */
    private class EventDialogCallback(private val it: DriftingBottleSpecialDialog, private val fragment: DriftingBottlesFragment) {
        fun cancel() {
            it.dismiss()
        }

        /**
         * Dismisses first, then seeks with source 4 under the same free-seek or coin-balance gate;
         * when siftInfo is null, only the dismiss happens.
         */
        fun seekAgain() {
            it.dismiss()
            fragment.let {
                it.siftInfo?.let { info ->
                    if (info.seekNum > 0) {
                        it.requestSeek(4)
                    } else {
                        if (GoodsNumCache.getInstance().item108Count >= info.seekNeedCoin) {
                            it.requestSeek(4)
                        } else {
                            AppUtils.showBalanceWarningFor(it.activity,60056)
                        }
                    }
                }
            }

        }

    }
}
