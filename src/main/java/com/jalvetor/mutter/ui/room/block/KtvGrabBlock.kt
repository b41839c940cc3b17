/*
 * Drives the grab-singing room panel from step messages received over the event bus. Each step
 * with operateType 100 to 105 replaces grabMessage and runs dispatchOperateType, which stops the
 * current song, hides every panel and shows the one for that step, handing countdowns, pulses and
 * result sounds to KtvGrabLightBlock and lyric work to RoomKtvGrabLyricBlock. Light-up messages
 * are queued and played one at a time, and canAnimate stays closed until the SVGA run finishes.
 * While another user sings, the panel prepares a heart gift that sendHeart sends as a free gift or
 * a paid one.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import app.ktv.copyright.LyricCache
import app.ktv.copyright.SongCache
import audio.loader.LoadState
import audio.loader.listener.ProgressListener
import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong
import com.jalvetor.audioroom.rtc.entity.KTVLyric
import com.jalvetor.audioroom.widget.LyricUtils
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.AnalyticsTracker
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomKtvGrabBinding
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.manager.KtvSongDownloadManager
import com.jalvetor.mutter.manager.KtvSongPlayer
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.FriendApi
import com.jalvetor.mutter.network.api.GiftRemoteApi
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.ui.present.bean.FreeGiftInfo
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.CarrySingGiftInfo
import com.jalvetor.mutter.ui.room.bean.KtvGarbMessageStepInfoEvent
import com.jalvetor.mutter.ui.room.bean.KtvGrabEndMsgInfo
import com.jalvetor.mutter.ui.room.bean.KtvGrabLightUpMessage
import com.jalvetor.mutter.ui.room.bean.KtvGrabMessageInfo
import com.jalvetor.mutter.ui.room.bean.KtvGrabUserMsgInfo
import com.jalvetor.mutter.ui.room.bean.RoomSongInfoBean
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.LottieMicView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

/**
 * Fragment whose views come from BlockRoomKtvGrabBinding; the companion blocks are attached from
 * outside, and every call to them is null-safe, so steps handled before attachment skip their
 * effects.
 */
class KtvGrabBlock : BaseDbDebrisFragment<BlockRoomKtvGrabBinding>() {
    /**
     * Returns null until setCarryBlock has been called.
     */
    fun getCarryBlock(): KtvGrabLightBlock? {
        return carryBlock
    }

    fun getLyricBlock(): RoomKtvGrabLyricBlock? {
        return ktvGrabLyricBlock
    }

    override fun getLayoutRes(): Int {
        return R.layout.block_room_ktv_grab
    }

    /**
     * Binds click handlers and then, only while the fragment is not yet visible, replays the step
     * last stored on KtvSongPlayer so the panel matches the room.
     */
    override fun initViews() {
        register()
        bindListeners()
        if (!isVisible) {
            KtvSongPlayer.getInstance().position = System.currentTimeMillis() // 同步时间
            val grabInfo = KtvSongPlayer.getInstance().grabInfo
            if (grabInfo != null) {
                grabMessage = grabInfo
                // With suppressRefresh set, stopCurrentSong returns at once and a 101 step shows
                // song info without its delay, so replaying a stored step does not stop playback
                // or pause the mic; it is cleared again before any live message can arrive.
                suppressRefresh = true
                dispatchOperateType()
                suppressRefresh = false
            }
        }
    }

    /**
     * Disposes the song subscription, drops pending delayed work on both handlers so no posted
     * runnable touches the binding after teardown, and removes this activity's download callbacks
     * so showLyricLines is not run later.
     */
    override fun destroy() {
        super.destroy()
        disposable?.dispose()
        mainHandler?.removeCallbacksAndMessages(null)
        lightHandler?.removeCallbacksAndMessages(null)
        KtvSongDownloadManager.getInstance().removeCallbacks(getActivity())
    }

    /**
     * Wires three throttled click targets and the finish callback of the light-up SVGA view.
     */
    private fun bindListeners() {
        ViewClickUtils.throttleClick(binding!!.h, {
            // Hiding the target before the request stops a second tap from sending another follow.
            binding!!.h.setVisibility(View.GONE)
            val grabMessage = grabMessage
            if (grabMessage != null) {
                // 点击关注演唱者
                val userId = grabMessage.userId
                // The last argument comes from userDetail, which holds whichever profile
                // showSingerFollowHint or showMainFollowHint fetched most recently.
                AnalyticsTracker.trackFollowWithRoomType(userId.toString(), "抢唱房", true, userDetail != null && userDetail!!.toFollowStatus == 1)
                // On error the server's extra text is shown only when it is non-empty; success
                // needs no UI change because the target is already hidden.
                FriendApi.addFollowApply(userId, 1, object : ApiObserver<Any?>() {
                    override fun onError(e: ApiException?) {
                        if (e != null) {
                            val message: String? = e.getExtra()
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showShortText(message)
                            }
                        }
                    }

                    override fun onSuccess(o: Any?) {
                    }
                })
            }
        })

        // Same follow flow, but for mainUserId, the user shown on the settlement panel.
        ViewClickUtils.throttleClick(binding!!.f, {
            binding!!.f.setVisibility(View.GONE)
            val grabMessage = grabMessage
            if (grabMessage != null) {
                // 点击关注主唱
                val userId = grabMessage.mainUserId
                AnalyticsTracker.trackFollowWithRoomType(userId.toString(), "抢唱房", true, userDetail != null && userDetail!!.toFollowStatus == 1)
                FriendApi.addFollowApply(userId, 1, object : ApiObserver<Any?>() {
                    override fun onError(e: ApiException?) {
                        if (e != null) {
                            val message: String? = e.getExtra()
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showShortText(message)
                            }
                        }
                    }

                    override fun onSuccess(o: Any?) {
                    }
                })
            }
        })

        // Opens a confirm dialog before sendHeart; the 1200 ms interval blocks repeated taps.
        ViewClickUtils.throttleClickWithInterval(binding!!.i, {
            val confirmDialog: ConfirmDialog = ConfirmDialog(getActivity())
            confirmDialog.setTitle("是否赠送对方心动礼物")
            confirmDialog.setOnConfirmListener({ sendHeart() })
            confirmDialog.show()
        }, 1200)

        // When one SVGA run ends, reopening canAnimate and draining lets the next queued light-up
        // play; with an empty queue the drain stops the view instead.
        binding!!.s.setCallback(object : SVGACallback {
            override fun onFinished() {
                canAnimate = true
                drainLightUpQueue()
            }

            override fun onPause() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        })
    }

    /**
     * FIFO of pending light-ups: onEvent appends, drainLightUpQueue removes from the head, and
     * clearHighAnimList swaps in a new empty list.
     */
    private var highAnimList: ArrayList<KtvGrabLightUpMessage> = ArrayList<KtvGrabLightUpMessage>()
    /**
     * Both animators are built on the first light-up and restarted for each later one.
     */
    private var translateAnimator: ObjectAnimator? = null
    private var alphaAnimator: ObjectAnimator? = null
    /**
     * Disposed whenever the current song stops and on destroy.
     */
    private var disposable: Disposable? = null
    private var carryBlock: KtvGrabLightBlock? = null
    private var ktvGrabLyricBlock: RoomKtvGrabLyricBlock? = null
    /**
     * Created lazily on the main looper and shared by the 101 and 102 delays, so posting one
     * step's delay cancels the other's pending runnable.
     */
    private var mainHandler: Handler? = null
    /**
     * Starts at 0, so the first light-up message plays the sound.
     */
    private var lastLightUpTime: Long = 0
    /**
     * Latest step message; delayed runnables read it when they fire, so they act on the newest
     * step rather than the one that scheduled them.
     */
    private var grabMessage: KtvGrabMessageInfo? = null
    /**
     * Only used to hide the light-up text 1500 ms after it appears.
     */
    private var lightHandler: Handler? = null
    private var userDetail: UserDetailPerBean? = null

    fun setCarryBlock(carryBlock: KtvGrabLightBlock?) {
        this.carryBlock = carryBlock
    }

    fun setLyricBlock(ktvGrabLyricBlock: RoomKtvGrabLyricBlock?) {
        this.ktvGrabLyricBlock = ktvGrabLyricBlock
    }

    /**
     * Set only around the replay in initViews.
     */
    private var suppressRefresh = false

    /**
     * 停止歌曲播放
     */
    private fun stopCurrentSong() {
        // Stops the progress subscription, pauses the own mic if it is not already muted, resets
        // the lyric view and prepares the player for the next song.
        if (suppressRefresh) return
        disposable?.dispose()
        if (!RoomController.getInstance().isSelfMuted()) {
            RoomController.getInstance().pauseSelfMic()
        }
        ktvGrabLyricBlock?.resetLyricView()
        KtvSongPlayer.getInstance().prepareForSong()
    }

    /**
     * showSongInfo, showSettlement and showGrabbingUser call this first, and the 102 and 103
     * branches call it before showing their panel, so only one step panel is visible at a time.
     */
    private fun hideAllViews() {
        // 隐藏歌曲信息view
        binding!!.r.setVisibility(View.GONE)

        // 隐藏抢单中view
        binding!!.d.setVisibility(View.GONE)
        // 隐藏等麦中view
        binding!!.c.setVisibility(View.GONE)
        // 隐藏结算view
        binding!!.b.setVisibility(View.GONE)
        // 隐藏观赛中view
        binding!!.n.setVisibility(View.GONE)
        // Also hides the view shown during the one-second wait before a 101 step's song info.
        binding!!.m.setVisibility(View.GONE)
        // 隐藏闪灯和送心动view
        carryBlock?.hideGrabAndGiftViews()
        // 隐藏歌词view
        ktvGrabLyricBlock?.hideLyricView()
    }

    /**
     * 设置歌曲信息和歌词
     */
    @SuppressLint("SetTextI18n")
    private fun showSongInfo() {
        // Shows title, singer and a loading placeholder. If both song and lyric are cached and the
        // song is LOAD_COMPLETE, it fills lyrics at once; otherwise it schedules a download and
        // waits for completion.
        hideAllViews()
        val grabMessage = grabMessage ?: return

        // Re-checked because the 101 path reaches this from a delayed runnable; if a later step
        // has replaced grabMessage, the panel stays hidden.
        if (grabMessage.operateType != 100 && grabMessage.operateType != 101) return

        binding!!.r.setVisibility(View.VISIBLE)
        binding!!.H.setText("《" + grabMessage.songName + "》")
        binding!!.G.setText(grabMessage.singerName)
        binding!!.D.setText("加载中...")
        binding!!.E.setText("")

        val loadSong: KTVCopyrightedSong? = SongCache.getInstance().getSong(grabMessage.songId)
        val lyric: KTVLyric? = LyricCache.getInstance().getLyric(grabMessage.songId)

        if (loadSong != null && lyric != null && loadSong.loadState == LoadState.LOAD_COMPLETE) {
            LogUtils.i("RoomKtvGrabBlock", "setGrabWaitingHasDown")
            showLyricLines()
        } else {
            // Runs even when the song is complete but only the lyric is missing.
            KtvSongDownloadManager.getInstance().scheduleDownload(grabMessage.songId, grabMessage.vendorId, grabMessage.billingModel)
            // On completion showLyricLines reads the current grabMessage, so a download that
            // finishes after the step moved on acts on the newer song, or does nothing once the
            // type is no longer 100 or 101.
            KtvSongDownloadManager.getInstance().addCallback(getActivity(), grabMessage.songId.toString(), object : ProgressListener {
                override fun onStateChanged(state: LoadState?) {
                    if (state == LoadState.LOAD_COMPLETE) {
                        LogUtils.i("RoomKtvGrabBlock", "setGrabWaitingHasDown:+onDownloadState")
                        showLyricLines()
                    }
                }

                override fun onProgress(progress: Float) {
                }
            })
        }
    }

    /**
     * operateType :   100 切歌抢单开始
     * operateType :   101 演唱下一曲
     * operateType :   102 等麦
     * operateType :   103 观赛中
     * operateType :   104 演唱中
     * operateType :   105 结算
     */
    private fun dispatchOperateType() {
        // Central step switch. For example, a live 101 stops the song, clears the light-up queue,
        // hides all panels, shows the waiting view and posts showSongInfo after 1000 ms; a 102
        // arriving within that second removes that runnable. A null message clears the screen and
        // stops the song.
        if (grabMessage == null) {
            hideAllViews()
            stopCurrentSong()
            return
        }

        when (grabMessage?.operateType) {
            100, 101 -> {
                stopCurrentSong()
                clearHighAnimList()
                // 演唱下一曲时延迟1秒再显示歌曲信息
                if (grabMessage?.operateType == 101 && !suppressRefresh) {
                    hideAllViews()
                    binding!!.m.setVisibility(View.VISIBLE)
                    if (mainHandler == null) mainHandler = Handler(Looper.getMainLooper())
                    mainHandler?.removeCallbacksAndMessages(null)
                    mainHandler?.postDelayed({ showSongInfo() }, 1000)
                } else {
                    showSongInfo()
                }
                // The lyric block's send count restarts at 0 for each new song.
                ktvGrabLyricBlock?.setSendCount(0)
            }

            102 -> {
                // A non-system 102 waits 500 ms and re-checks that the step is still 102, so a
                // step that follows quickly, such as 104, prevents the waiting panel. isSystem
                // true or null takes the immediate path.
                if (grabMessage?.isSystem == false) {
                    if (mainHandler == null) mainHandler = Handler(Looper.getMainLooper())
                    mainHandler?.removeCallbacksAndMessages(null)
                    mainHandler?.postDelayed({
                        if (grabMessage?.operateType == 102) {
                            stopCurrentSong()
                            hideAllViews()
                            showWaitingState()
                        }
                    }, 500)
                } else {
                    stopCurrentSong()
                    hideAllViews()
                    showWaitingState()
                }
            }

            103 -> {
                stopCurrentSong()
                hideAllViews()
                binding!!.n.setVisibility(View.VISIBLE)
            }

            // The panel is hidden inside showGrabbingUser rather than here.
            104 -> {
                stopCurrentSong()
                showGrabbingUser()
            }

            // Order matters: the quick match is scheduled and the dialog dismissed before the song
            // stops, and the audio config is restored before the settlement panel appears.
            105 -> {
                carryBlock?.scheduleQuickMatch()
                ktvGrabLyricBlock?.dismissDialog()
                stopCurrentSong()
                KtvSongPlayer.getInstance().restoreAudioConfig()
                showSettlement()
                clearHighAnimList()
            }
        }
        // Runs after any type, including a stored replay whose type matches no branch.
        ktvGrabLyricBlock?.refreshCarryView()
        preloadSongs()
    }

    /**
     * Replacing rather than clearing leaves a light-up that is already playing untouched; its
     * onFinished then finds the empty list and stops the SVGA.
     */
    private fun clearHighAnimList() {
        if (highAnimList.size > 0) {
            highAnimList = ArrayList<KtvGrabLightUpMessage>()
        }
    }

    // 预加载当前歌曲和下一首歌曲
    private fun preloadSongs() {
        // Only a song missing from SongCache is scheduled; a cached but incomplete song is left to
        // showSongInfo.
        val grabMessage = grabMessage
        if (grabMessage != null && grabMessage != null) {
            if (SongCache.getInstance().getSong(grabMessage.songId) == null) KtvSongDownloadManager.getInstance().scheduleDownload(grabMessage.songId, grabMessage.vendorId, grabMessage.billingModel)
            val nextSongInfo: RoomSongInfoBean? = grabMessage.nextSongInfo
            if (nextSongInfo != null && SongCache.getInstance().getSong(nextSongInfo.songId) == null) {
                KtvSongDownloadManager.getInstance().scheduleDownload(nextSongInfo.songId, nextSongInfo.vendorId, nextSongInfo.billingModel)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showLightUpAnim(message: KtvGrabLightUpMessage?) {
        if (message == null) return
        if (lightHandler == null) lightHandler = Handler(Looper.getMainLooper())

        binding!!.a.setVisibility(View.VISIBLE)
        binding!!.v.setText("爆灯+" + message.receiveLightUpTimes)
        if (translateAnimator == null) {
            val animator = ObjectAnimator.ofFloat(binding!!.v, "translationY", DisplayUtils.dp2px(10f).toFloat(),
                    DisplayUtils.dp2px(-10f).toFloat())
            translateAnimator = animator
            animator?.setDuration(600)
        }
        if (alphaAnimator == null) {
            val animator = ObjectAnimator.ofFloat(binding!!.v, "alpha", 0f, 1f)
            alphaAnimator = animator
            animator?.setDuration(1000)
        }

        translateAnimator?.start()
        alphaAnimator?.start()
        lightHandler?.removeCallbacksAndMessages(null)
        lightHandler?.postDelayed({ binding!!.a.setVisibility(View.GONE) }, 1500)
    }

    /**
     * Plays at most one queued light-up per call. For example, three light-ups arrive together:
     * the first starts and closes canAnimate, each onFinished plays the next, and after the third
     * the empty list stops the view and reopens the gate.
     */
    private fun drainLightUpQueue() {
        if (highAnimList.isEmpty()) {
            canAnimate = true
            binding!!.s.stopAnimation(true)
            return
        }
        if (canAnimate) {
            canAnimate = false
            val animatingMessage: KtvGrabLightUpMessage = highAnimList.removeAt(0)
            showLightUpAnim(animatingMessage)
            SvgaUtils.playAssetSvgaWithLoop(binding!!.s, "ktvgrab/ktv_grab_light.svga", false)
        }
    }

    // 当前用户是否正在演唱
    private val isSelfSinging: Boolean
        get() {
            // True only for step 104 when the singer's uid is the session uid.
            if (grabMessage != null && grabMessage?.userId == UserSessionManager.getInstance().uid && grabMessage?.operateType == 104) {
                return true
            }
            return false
        }

    //  显示结算
    @SuppressLint("SetTextI18n")
    private fun showSettlement() {
        // Shows the settlement panel for grabMessage; the main-singer follow target starts hidden
        // until the profile check reveals it.
        hideAllViews()
        val grabMessage = grabMessage ?: return

        binding!!.b.setVisibility(View.VISIBLE)
        binding!!.f.setVisibility(View.GONE)
        // 主唱不是自己时，查询是否已关注主唱
        if (grabMessage.mainUserId != UserSessionManager.getInstance().uid) {
            showMainFollowHint(grabMessage)
        }

        // playGrabResult receives the opposite of singStatus: a failed song passes true with the
        // fail image, a successful one passes false.
        if (!grabMessage.singStatus) {
            getCarryBlock()?.playGrabResult(true)
            binding!!.l.setImageResource(R.mipmap.ktv_grab_end_fail)
        } else {
            binding!!.l.setImageResource(R.mipmap.ktv_grab_end_good)
            getCarryBlock()?.playGrabResult(false)
        }

        ImageUtils.loadImageWithPlaceholder(getActivity(), binding!!.g, UrlUtils.resolveImageUrl(grabMessage.mainAvatar), R.mipmap.ic_pic_default_oval)
        binding!!.C.setText(grabMessage.mainNickName)
        val settlement: KtvGrabEndMsgInfo? = grabMessage.settlement
        // Without settlement data the level, exp and light count views keep their previous values.
        if (settlement != null) {
            val userMsgInfo: KtvGrabUserMsgInfo? = settlement.userLevel
            if (userMsgInfo != null) {
                binding!!.q.setLevel(userMsgInfo.level)
                binding!!.w.setText("+" + userMsgInfo.addExp)
            }
            binding!!.y.setText("x" + settlement.beLightNum)
        }

        binding!!.A.setText(grabMessage.cantataScore.toString())
        val svgaImageView: SVGAImageView = binding!!.u
        playScoreSvga(svgaImageView, grabMessage.totalLevel)

        // 上报数据
        if (grabMessage.mainUserId == UserSessionManager.getInstance().uid) RoomStatistics.reportGrabSing(RoomController.getInstance().room, KtvSongPlayer.getInstance().grabInfo, grabMessage.singStatus)
    }

    /**
     * Levels 1 to 6 pick SSS, SS, S, A, B and C; any other value, such as 0, also plays C.
     */
    private fun playScoreSvga(svgaImageView: SVGAImageView?, totalLevel: Int) {
        when (totalLevel) {
            1 -> {
                SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "ktvscore/svga/SSS.svga", false)
            }

            2 -> {
                SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "ktvscore/svga/SS.svga", false)
            }

            3 -> {
                SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "ktvscore/svga/S.svga", false)
            }

            4 -> {
                SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "ktvscore/svga/A.svga", false)
            }

            5 -> {
                SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "ktvscore/svga/B.svga", false)
            }

            6 -> {
                SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "ktvscore/svga/C.svga", false)
            }

            else -> {
                SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "ktvscore/svga/C.svga", false)
            }
        }
    }

    // 显示等麦
    private fun showWaitingState() {
        // Relies on its caller to have hidden the other panels; the grab-start effect begins 200
        // ms after the panel is shown.
        val grabMessage = grabMessage ?: return

        binding!!.c.setVisibility(View.VISIBLE)
        binding!!.c.postDelayed({ playGrabStart() }, 200)
        ImageUtils.loadImageWithPlaceholder(getActivity(), binding!!.o, UrlUtils.resolveImageUrl(grabMessage.avatar), R.mipmap.ic_pic_default_oval)
    }

    private fun playGrabStart() {
        carryBlock?.playGrabStart()
    }

    /**
     * Both maps hold only the current singer, keyed by uid, and are reset on each singing step;
     * the voice wave in onEvent plays only for a uid found in svgaViews.
     */
    private val items: HashMap<Int, LottieMicView> = HashMap<Int, LottieMicView>()
    private val svgaViews: HashMap<Int, SVGAImageView> = HashMap<Int, SVGAImageView>()
    /**
     * Shows the singing panel. For another singer it starts the follow check, shows the gift
     * button, loads free-gift data and stores targetUser and the heart gift settings used by
     * sendHeart. For the own user the gift button is hidden.
     */
    private fun showGrabbingUser() {
        hideAllViews()
        val grabMessage = grabMessage ?: return

        binding!!.d.setVisibility(View.VISIBLE)
        // 隐藏关注弹窗
        binding!!.h.setVisibility(View.GONE)

        // 如果未关注就弹出
        if (grabMessage.userId != UserSessionManager.getInstance().uid) {
            showSingerFollowHint(grabMessage)

            // 显示送礼按钮
            binding!!.i.setVisibility(View.VISIBLE)
            // 获取心动礼物数据
            loadFreeGift()
            val userInfo: UserInfo = UserInfo()
            userInfo.uid = grabMessage.userId
            userInfo.userName = grabMessage.nickName
            userInfo.avatar = grabMessage.avatar
            targetUser = userInfo

            // 初始化心动礼物数据
            val heartGiftInfo: CarrySingGiftInfo? = grabMessage.heartGiftInfo
            if (heartGiftInfo != null) {
                setSendId(heartGiftInfo.sendId)
                setGiftType(heartGiftInfo.giftType)
                setGiftValue(heartGiftInfo.giftValue)
            }
        } else {
            // 隐藏送礼按钮
            binding!!.i.setVisibility(View.GONE)
        }
        items.clear()
        items.put(grabMessage.userId, binding!!.J)
        svgaViews.clear()
        svgaViews.put(grabMessage.userId, binding!!.t)
        ImageUtils.loadImageWithPlaceholder(getActivity(), binding!!.p, UrlUtils.resolveImageUrl(grabMessage.avatar), R.mipmap.ic_pic_default_oval)
        binding!!.J.gender = grabMessage.sex
        binding!!.I.setText(grabMessage.nickName)

        // When the own user sings, the lyric block receives the grab info only if the song is
        // already in SongCache. Otherwise an on-mic user listed in carrySingUidList gets the grab
        // pulse.
        if (isSelfSinging) {
            // 自己演唱且歌曲已缓存时，把演唱信息交给歌词view
            if (SongCache.getInstance().getSong(grabMessage.songId) != null) {
                getLyricBlock()?.setGrabInfo(grabMessage)
            }
        } else {
            val rm = RoomController.getInstance()
            // 如果不是自己演唱，检测是否是嘉宾
            if (rm.isSelfOnMic()) {
                // 检测是否是嘉宾
                if (grabMessage.carrySingUidList?.contains(UserSessionManager.getInstance().uid) == true) {
                    getCarryBlock()?.scheduleGrabPulse()
                }
            }

            handleOtherSing(grabMessage)
        }
    }

    /**
     * False while a light-up SVGA run is playing; reopened by onFinished or by an empty drain.
     */
    private var canAnimate: Boolean = true

    // 弹出送礼异常提醒
    private fun handleGiftError(code: Int, sendNums: Int, extra: String?) {
        when (code) {
            60003, 60056 -> {
                if (sendNums == 1) {
                    AppUtils.showBalanceWarningFor(getActivity(), code)
                } else {
                    val string: String = NanApplication.appContext.getResources().getText(R.string.package_limit).toString()
                    ToastUtils.showShortRes(R.string.package_limit)
                }
            }

            40099 -> {
                val string: String = NanApplication.appContext.getResources().getText(R.string.room_pk_gift_red).toString()
                ToastUtils.showShortRes(R.string.room_pk_gift_red)
            }

            40036 -> {
                val string: String = NanApplication.appContext.getResources().getText(R.string.room_pk_gift_limit).toString()
                ToastUtils.showShortRes(R.string.room_pk_gift_limit)
            }

            40015 -> {
                val string: String = NanApplication.appContext.getResources().getText(R.string.text_user_not_in_room_s).toString()
                ToastUtils.showShortRes(R.string.text_user_not_in_room_s)
            }

            60028 -> {
                val textNoSendGift: String = NanApplication.appContext.getResources().getText(R.string.no_send_gift_to_self).toString()
                ToastUtils.showShortRes(R.string.no_send_gift_to_self)
            }

            130003 -> {
                val textLimit: String = NanApplication.appContext.getResources().getText(R.string.contract_limit_s).toString()
                ToastUtils.showShortRes(R.string.contract_limit_s)
            }

            130004 -> {
                val textLimitOpposite: String = NanApplication.appContext.getResources().getText(R.string.contract_limit_opposite_s).toString()
                ToastUtils.showShortRes(R.string.contract_limit_opposite_s)
            }

            130011 -> {
                val textLimitExpand: String = NanApplication.appContext.getResources().getText(R.string.contract_limit_expand).toString()
                ToastUtils.showShortRes(R.string.contract_limit_expand)
            }

            130012 ->
                ToastUtils.showShortRes(R.string.contract_limit_opposite_expand)

            130020 -> {
                val textNoDown: String = NanApplication.appContext.getResources().getText(R.string.contract_no_down).toString()
                ToastUtils.showShortRes(R.string.contract_no_down)
            }

            else -> if (extra != null && extra.length > 0) {
                ToastUtils.showShortText(extra)
            } else {
                var string: String = AppUtils.getString2(R.string.request_failed_s)
                val ms: String = String.format(string, code)

                string = AppUtils.getString2(R.string.request_failed_s)
                string = String.format(string, code)
                ToastUtils.showShortText(string)
            }
        }
    }

    /**
     * Fetches the singer's profile and reveals the follow target unless followStatus is 1.
     * userDetail is stored before the destroyed-activity check, and the view change is skipped
     * when the activity is gone.
     */
    private fun showSingerFollowHint(info: KtvGrabMessageInfo?) {
        // 检查用户是否已关注
        if (info == null) return
        ServiceApi.fetchUserDetail("" + info.userId, object : ApiObserver<UserDetailPerBean?>() {
            override fun onSuccess(bean: UserDetailPerBean?) {
                userDetail = bean
                if (bean != null) {
                    if (ActivityUtils.isActivityDestroyed(getActivity())) return
                    if (bean.followStatus != 1) {
                        binding!!.h.setVisibility(View.VISIBLE)
                    }
                }
            }

            override fun onError(e: ApiException?) {
            }
        })
    }

    /**
     * Same check for the main singer, revealing the follow target on the settlement panel.
     */
    private fun showMainFollowHint(info: KtvGrabMessageInfo?) {
        // 检查用户是否已关注
        if (info == null) return
        ServiceApi.fetchUserDetail("" + info.mainUserId, object : ApiObserver<UserDetailPerBean?>() {
            override fun onSuccess(bean: UserDetailPerBean?) {
                userDetail = bean
                if (bean != null) {
                    if (ActivityUtils.isActivityDestroyed(getActivity())) return
                    if (bean.followStatus != 1) {
                        binding!!.f.setVisibility(View.VISIBLE)
                    }
                }
            }

            override fun onError(e: ApiException?) {
            }
        })
    }

    /**
     * Entered from showSongInfo directly or from the download callback. It plays the complete
     * local song, then shows the first two lyric lines in the sung segment. For example,
     * segmentBegin 30000 and preludeDuration 2000 keep lines from 32000 up to segmentEnd.
     */
    fun showLyricLines() {
        val grabMessage = grabMessage ?: return
        if (grabMessage.operateType != 101 && grabMessage.operateType != 100) return
        // 播放本地下载文件
        val loadSong: KTVCopyrightedSong? = SongCache.getInstance().getSong(grabMessage.songId)
        if (loadSong != null && loadSong.loadState == LoadState.LOAD_COMPLETE) {
            KtvSongPlayer.getInstance().playSong(loadSong)
        }

        // 显示歌词
        val ktvLyric: KTVLyric? = LyricCache.getInstance().getLyric(grabMessage.songId)
        if (ktvLyric != null && loadSong != null) {
            val ktvLyricLine: KTVLyric = LyricUtils.filterByBeginTime(loadSong.segmentBegin + loadSong.preludeDuration,
                    loadSong.segmentEnd, ktvLyric)
            val content1: String? = ktvLyricLine.getLines()?.getOrNull(0)?.content
            val content2: String?

            // 第二行显示下一句歌词
            content2 = ktvLyricLine.getLines()?.getOrNull(1)?.content

            // The second line is written only when a first line exists.
            if (content1 != null) {
                binding!!.D.setText(content1)
                if (content2 != null) {
                    binding!!.E.setText(content2)
                }
            }
        }
        // An on-mic user listed in carrySingUidList starts the grab countdown once the lyrics are
        // shown.
        if (RoomController.getInstance().isSelfOnMic()) {
            if (grabMessage.carrySingUidList?.contains(UserSessionManager.getInstance().uid) == true) {
                getCarryBlock()?.startGrabCountdown()
            }
        }
    }

    // 根据语音消息播放动画
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(audioPlayEvent: AudioPlayEvent) {
        // Plays the wave SVGA for a speaking user who has a mapped view. Own audio is ignored
        // while muted, a wave already animating is not restarted, and stop events do nothing.
        val selfMic: Boolean = RoomController.getInstance().isSelfMuted()
        if (audioPlayEvent.playing) {
            if (audioPlayEvent.userId == UserSessionManager.getInstance().uid && selfMic) return

            val svgaImageView: SVGAImageView? = svgaViews.get(audioPlayEvent.userId)
            if (svgaImageView != null) {
                if (svgaImageView.isAnimating()) return
            }

            val svgaView: SVGAImageView? = svgaViews.get(audioPlayEvent.userId)
            if (svgaView != null) {
                SvgaUtils.playAssetSvgaWithLoop(svgaView, "ktvgrab/ktv_grab_wave1.svga", false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageInfo: KtvGarbMessageStepInfoEvent) {
        // Step types outside 100 to 105 are ignored and leave grabMessage unchanged.
        when (messageInfo.ktvGrabMessageInfo.operateType) {
            100, 101, 102, 103, 104, 105 -> {
                grabMessage = messageInfo.ktvGrabMessageInfo
                dispatchOperateType()
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(lightUp: KtvGrabLightUpMessage) {
        // Every message is queued and the sound is throttled. For example, light-ups every 2
        // seconds play the sound only for the first, because the timestamp is updated on each one.
        highAnimList.add(lightUp)
        drainLightUpQueue()

        // 距上次爆灯超过3秒时才播放
        if (System.currentTimeMillis() - lastLightUpTime > 3 * 1000) {
            carryBlock?.playEndSound()
        }
        lastLightUpTime = System.currentTimeMillis()
    }

    /**
     * Set only when another user sings; sendHeart returns at once while it is null.
     */
    private var targetUser: UserInfo? = null
    /**
     * Heart gift settings copied from heartGiftInfo through the setters; giftType and giftValue
     * feed the balance check in sendHeart.
     */
    private var sendId = 0
    private var giftType = 0
    private var giftValue = 0

    /**
     * Builds giftPanelPre once from the present found in PresentManager, then later calls only
     * refresh count, state and countdown. If the present is not found it stays null and the next
     * call tries again.
     */
    private fun loadFreeGift() {
        GiftRemoteApi.loadRoomStayReward(object : ApiObserver<FreeGiftInfo?>() {
            override fun onSuccess(freeGiftInfo: FreeGiftInfo?) {
                if (ActivityUtils.isActivityDestroyed(getActivity())) return
                if (freeGiftInfo != null) {
                    if (giftPanelPre == null) {
                        val pi: PresentInfo? = PresentManager.getInstance().findPresent(freeGiftInfo.goodsId)
                        if (pi != null) {
                            pi.goodsSendId = freeGiftInfo.goodsSendId
                            giftPanelPre = GiftPanelPreBean(pi, 1, null)
                            giftPanelPre?.isFreeGift = true
                            giftPanelPre?.isFreeGiftNum = freeGiftInfo.rewardNum
                            giftPanelPre?.isFreeGiftState = freeGiftInfo.rewardState
                            giftPanelPre?.isFreeGiftTime = freeGiftInfo.countdown
                        }
                    } else {
                        giftPanelPre?.isFreeGiftNum = freeGiftInfo.rewardNum
                        giftPanelPre?.isFreeGiftState = freeGiftInfo.rewardState
                        giftPanelPre?.isFreeGiftTime = freeGiftInfo.countdown
                    }
                }
            }

            override fun onError(e: ApiException?) {
            }
        })
    }

    private var giftPanelPre: GiftPanelPreBean? = null
    /**
     * A free gift with count above 0 goes first and is decremented locally before the request.
     * Otherwise the configured sendId is used after checking the cached item counts: giftType 2
     * against item 100 and 11 against item 108. With neither, nothing is sent. For example, a free
     * count of 1 is used by the first tap, and the next tap uses the paid sendId.
     */
    fun sendHeart() {
        if (targetUser == null) return
        var sendId: Int = -1
        val panelPre = giftPanelPre
        if (panelPre != null && panelPre.isFreeGiftNum > 0) {
            sendId = panelPre.sendId
            panelPre.isFreeGiftNum = panelPre.isFreeGiftNum - 1
        } else if (this.sendId != 0) {
            sendId = if (this.sendId != 0) this.sendId else -1

            if (giftType == 2 && GoodsNumCache.getInstance().getItem100Count() < giftValue) {
                AppUtils.showBalanceWarningFor(getActivity(), 60003)
                return
            } else if (giftType == 11 && GoodsNumCache.getInstance().getItem108Count() < giftValue) {
                AppUtils.showBalanceWarningFor(getActivity(), 60056)
                return
            }
        }

        if (sendId != -1) {
            // The gift button stays hidden until the next singing step shows it again.
            binding!!.i.setVisibility(View.GONE)
            // 请求礼物接口
            sendGift(sendId)
        }
    }

    /**
     * Sends one gift from the own user to targetUser in the current room; success updates the
     * cached item counts, and failure passes the error code and extra to handleGiftError with a
     * count of 1.
     */
    fun sendGift(giftId: Int) {
        val sendUser: UserInfo = UserInfo.BuildSelf()
        GiftRemoteApi.sendVoiceGift(RoomController.getInstance().roomId, RoomController.getInstance().roomType,
                sendUser, targetUser, giftId, 1, 0L, 1, true, 1, object : ApiObserver<GiftGiveRespBean?>() {
            override fun onSuccess(bean: GiftGiveRespBean?) {
                if (bean != null) updateGoodsNum(bean)
            }

            override fun onError(e: ApiException?) {
                if (e != null) handleGiftError(e.code, 1, e.extra)
            }
        })
    }

    /**
     * Only types 100 and 108 update GoodsNumCache; other types and a missing goodsNumInfo are
     * ignored.
     */
    private fun updateGoodsNum(bean: GiftGiveRespBean) {
        val info = bean.goodsNumInfo
        if (info != null && info.type == 100) {
            GoodsNumCache.getInstance().setItem100Count(info.num)
        } else if (info != null && info.type == 108) {
            GoodsNumCache.getInstance().setItem108Count(info.num)
        }
    }

    private fun handleOtherSing(cp: KtvGrabMessageInfo?) {
    }

    fun setGiftType(giftType: Int) {
        this.giftType = giftType
    }

    fun setGiftValue(giftValue: Int) {
        this.giftValue = giftValue
    }

    fun setSendId(sendId: Int) {
        this.sendId = sendId
    }
}
