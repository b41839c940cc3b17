/*
 * Runs the top area of a KTV room. It redraws that area from `currentMessage`, the latest
 * song-step message, choosing a state by its operate type: with no message or -1 it shows the idle
 * song barrage, with 21 a waiting-for-singer view, and with 23 the singing view with lyrics,
 * chorus avatars and a support-value stage; other types change nothing. Lyric progress comes
 * either from the singing manager's progress listener or from SEI JSON packets, and both feed
 * `loadLyric`, the time text and the lyric view. Score packets are gathered during a 500 ms window
 * before a Lottie grade animation plays. The support score picks a stage config whose muted
 * looping video replaces a default background. `setBindUserHeads` rebuilds the per-user mic and
 * badge maps each time the singer view is drawn.
 */
package com.jalvetor.mutter.ui.room.block

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.ktv.copyright.LyricCache
import app.ktv.copyright.MusicPlayer2
import app.ktv.copyright.PitchCache
import app.ktv.copyright.SongCache
import com.jalvetor.audioroom.rtc.entity.KTVLyric
import com.jalvetor.audioroom.widget.lyric.LyricLine
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.CommonDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.BlockRoomKtvNewTopBinding
import com.jalvetor.mutter.manager.KtvSingingManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.personalcenter.event.ChorusTopSingerChangeEvent
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.bean.ChorusInfo
import com.jalvetor.mutter.ui.room.bean.KtvMessageChorusEvent
import com.jalvetor.mutter.ui.room.bean.KtvMessageDeleteSongEvent
import com.jalvetor.mutter.ui.room.bean.KtvMessageEndInfo
import com.jalvetor.mutter.ui.room.bean.KtvMessageInfo
import com.jalvetor.mutter.ui.room.bean.KtvMessageListEvent
import com.jalvetor.mutter.ui.room.bean.KtvMessageStepInfoEvent
import com.jalvetor.mutter.ui.room.bean.KtvSupportValue
import com.jalvetor.mutter.ui.room.bean.KtvSupportValueInfo
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.ui.room.bean.TopSingerInfo
import com.jalvetor.mutter.ui.room.dialog.KtvApplyForDialog
import com.jalvetor.mutter.ui.room.dialog.KtvLeadSongDialog
import com.jalvetor.mutter.ui.room.dialog.KtvToneTuningDialog
import com.jalvetor.mutter.ui.room.dialog.ktvsong.KtvSongDialogFragment
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent
import com.jalvetor.mutter.ui.room.event.KtvSupportValueBg
import com.jalvetor.mutter.ui.room.event.OpenChooseSongEvent
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent
import com.jalvetor.mutter.ui.room.event.RoomPlayerSyncSEI
import com.jalvetor.mutter.ui.room.viewmodel.KtvSongViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.view.BarrageView
import com.jalvetor.mutter.view.LottieMicView
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment block whose state is changed only on the main thread, by EventBus `MAIN` subscribers,
 * LiveData observers, view posts and the Rx ticker observed on the main scheduler. `initViews`
 * must run first, because it creates the view model and installs the listeners that the other
 * methods depend on.
 */
class KtvTopBlock2 : BaseDbDebrisFragment<BlockRoomKtvNewTopBinding>() {
    /**
     * Set to true when a stage video source is assigned and reset only if that setup throws.
     * `updateApplyCount` reads it to decide whether to stop the player, and `playBackgroundVideo`
     * passes its earlier value to the prepared callback as `wasVideoPlaying`.
     */
    private var videoPlaying: Boolean = false
    /**
     * Copied from the highest fully reached stage config in `updateSupportValueView`. The mask is
     * shown only after the stage video has replaced the default background.
     */
    private var showVideoMask: Boolean = false

    /**
     * User id of the current top singer. It is kept here so that `setBindUserHeads` can show the
     * badge again after every avatar rebuild.
     */
    private var micTopUser = 0

    /**
     * These avatar, badge and mic views belong to whichever head layout is attached at the moment.
     * `setBindUserHeads` reassigns them, and an id missing from a smaller layout leaves its field
     * null.
     */
    var mainAvatar: RoundImageView? = null
    var chorusAvatar1: RoundImageView? = null
    var chorusAvatar2: RoundImageView? = null
    var chorusAvatar3: RoundImageView? = null
    var chorusAvatar4: RoundImageView? = null

    var topSingerBadge1: ImageView? = null
    var topSingerBadge2: ImageView? = null
    var topSingerBadge3: ImageView? = null
    var topSingerBadge4: ImageView? = null
    var topSingerBadge5: ImageView? = null

    var singTogether: ImageView? = null

    var micView1: LottieMicView?=null
    var micView2: LottieMicView?=null
    var micView3: LottieMicView?=null
    var micView4: LottieMicView?=null
    var micView5: LottieMicView?=null

    /**
     * Only one invite dialog is held; `showInviteDialog` dismisses the old one before creating
     * another.
     */
    private var inviteDialog: KtvLeadSongDialog? = null
    /**
     * Set by every `KtvSupportValue` event. It is cleared once `syncSupportValue` has sent its
     * report, so at most one report is sent per batch of value changes.
     */
    private var supportValueDirty = false
    /**
     * Makes `releaseResources` run its singing-manager reset only once, even though both `destroy`
     * and outside callers can invoke it.
     */
    private var released = false

    var songViewModel: KtvSongViewModel? = null
        private set

    /**
     * Head layouts for 1 to 5 singers. Each is inflated on first use and then reused, being
     * detached and re-added on later rebuilds.
     */
    private var headLayout1: View? = null
    private var headLayout2: View? = null
    private var headLayout3: View? = null
    private var headLayout4: View? = null
    private var headLayout5: View? = null

    /**
     * The latest song-step message; null means no song is active.
     */
    private var currentMessage: KtvMessageInfo? = null

    private var songDetailDialog: KtvToneTuningDialog? = null

    /**
     * Per-second time-text ticker started by `startSongCountdown`. It is disposed on restart, in
     * `resetApplyState` and in `destroy`.
     */
    private var progressDisposable: Disposable? = null
    /**
     * Highest score received since the last animation. `scheduleScoreShow` keeps the maximum and
     * `applyPendingScore` resets it to 0.
     */
    private var pendingScore = 0
    /**
     * Holds the line index, not a score, of the last line whose grade animation was scheduled, so
     * repeat packets for that line do not replay it.
     */
    private var lastShownScore = -1
    /**
     * True while a 500 ms delayed grade animation is waiting; further packets only raise
     * `pendingScore` until it fires.
     */
    private var scoreDelayPending = false

    /**
     * Total song length in ms, shown by `updateLyricTimeText`. It is set only when operate type 23
     * is handled, and stays 0 before that.
     */
    private var songDuration: Int = 0
    /**
     * Becomes true once a lyric has been pushed to the lyric view, which stops `loadLyric` from
     * reloading on every tick. `resetApplyState` and `initViews` clear it.
     */
    private var lyricLoaded: Boolean = false
    /**
     * URL of the stage video now loaded. A call to `playBackgroundVideo` with the same URL is
     * ignored; `updateApplyCount` sets it to null so the next stage loads again.
     */
    private var currentUrl: String? = null
    private var currentBgImage: String? = null
    private var videoFinished: Boolean = false
    private var supportPanel: RoomRedTimeBlock? = null
    private var scorePanel: LuckyBagTimeBlock? = null
    /**
     * Maps a user id to its speaking indicator for `AudioPlayEvent`. It is cleared and refilled on
     * each head rebuild, so users who are not shown have no entry.
     */
    private val micViewByUserId: MutableMap<Int, LottieMicView> = HashMap()
    /**
     * Maps a user id to its top-singer badge; it is rebuilt together with `micViewByUserId`.
     */
    private val topSingerBadgeByUserId: MutableMap<Int, ImageView> = HashMap()

    override fun getLayoutRes(): Int {
        return R.layout.block_room_ktv_new_top
    }

    /**
     * Public entry point that redraws the area from `currentMessage` as it stands.
     */
    fun refreshTopState() {
        refreshByOperateType()
    }

    /**
     * Puts the lyric progress listener back only while the manager's singing flag is false, so a
     * session that is already singing keeps its listener. It then restarts the barrage.
     */
    fun resumeBarrage() {
        if (!KtvSingingManager.getInstance().isSingingFlag) {
            KtvSingingManager.getInstance().setProgressListener { time -> refreshLyricOnTick(time) }
        }
        getBinding()?.barrageView?.start()
    }

    /**
     * Order matters here: the view model must exist before the barrage, support-value and
     * top-singer setup observe it, and the lyric view must be configured before any refresh can
     * push lyrics into it.
     */
    override fun initViews() {
        songViewModel = activity?.let { ViewModelProvider(it).get(KtvSongViewModel::class.java) }
        lyricLoaded = false
        register()
        bindClickListeners()
        setupScoreAnimation()
        setupBarrage()
        setupLyricView()
        // Takes over a song message the room already holds. Without this, a block created in the
        // middle of a song would stay idle until the next step event.
        currentMessage = RoomController.getInstance().curKtvMessage
        if (currentMessage == null) {
            refreshByOperateType()
            songViewModel?.songStep()?.observe(activity!!) { baseBean ->
                onSongDataLoaded(baseBean)
            }
        } else {
            // Posting to the lyric view delays the first redraw to a later main-loop pass, after
            // `initViews` has finished wiring listeners and observers.
            getBinding().lyricView.post { refreshSongInfo(this) }
        }
        observeSupportValueData()
        updateSongCountText()
        updateSongCount()
        observeTopSinger()
    }

    private fun onSongDataLoaded(bean: BaseBean<*>?) {
    }

    /**
     * Clears the manager's singing flag and progress listener once. After this, lyric ticks stop
     * reaching this block, and a new session has to reload its lyric.
     */
    fun releaseResources() {
        if (!released) {
            released = true
            KtvSingingManager.getInstance().setSingingFlag(false)
            KtvSingingManager.getInstance().setProgressListener(null)
        }
    }

    override fun onPause() {
        super.onPause()
        getBinding()?.barrageView?.stop()
    }

    override fun onResume() {
        super.onResume()
        if (!isVisible) {
            getBinding()?.barrageView?.start()
        }
    }

    /**
     * The ticker is disposed first so no queued tick touches the binding while the block is being
     * released.
     */
    override fun destroy() {
        progressDisposable?.dispose()
        releaseResources()
        getBinding()?.barrageView?.release()
        super.destroy()
    }

    /**
     * The apply label shows the pending chorus request count when it is positive, for example 3
     * gives the label with "(3)". Otherwise it shows the plain list label.
     */
    @SuppressLint("SetTextI18n")
    fun updateSongCount() {
        if (RoomController.getInstance().chorusNum > 0) {
            getBinding().tvApply.text = "申请(" + RoomController.getInstance().chorusNum + ")"
        } else {
            getBinding().tvApply.text = "申请列表"
        }
    }

    /**
     * Only events marked as room messages move the badge; `micTopUser` is stored so later head
     * rebuilds show it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChorusTopSingerChangeEvent) {
        if (event.isRoomMsg) {
            val info = event.info
            if (info != null) {
                micTopUser = info.micTopUser
                highlightTopSinger(micTopUser)
            }
        }
    }

    fun setSupportPanel(panel: RoomRedTimeBlock?) {
        this.supportPanel = panel
    }

    fun setScorePanel(panel: LuckyBagTimeBlock?) {
        this.scorePanel = panel
    }

    /**
     * Updates the chosen-count label and also posts the count and `flagOne` to the shared view
     * model, so observers outside this block see the same number.
     */
    @SuppressLint("SetTextI18n")
    fun updateSongCountText() {
        getBinding().tvChosenCount.text = "已点（" + RoomController.getInstance().songNum + "）"

        songViewModel?.numberLive?.postValue(RoomController.getInstance().songNum)
        songViewModel?.flagOne?.postValue(true)
    }

    /**
     * Only ends for this room are handled. Operate types 41 and 42 hide the support-value layout
     * and tell both linked panels to hide; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: KtvMessageEndInfo) {
        if (info.roomId == RoomController.getInstance().getRoomId()) {
            when (info.operateType) {
                41, 42 -> {
                    getBinding().supportValueLayout.visibility = GONE
                    supportPanel?.setKtvTopVisible(false)
                    scorePanel?.setBagVisible(false)
                }
            }
        }
    }

    /**
     * The event's own fields are not read; the redraw uses the values held in `RoomController`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvSupportValue) {
        supportValueDirty = true
        updateSupportValueView()
    }

    /**
     * Replaces the current message and redraws, so the operate type in each step event decides the
     * visible state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageStepInfoEvent) {
        currentMessage = event.ktvMessageInfo
        refreshByOperateType()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageListEvent) {
        updateSongCountText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageChorusEvent) {
        updateSongCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageDeleteSongEvent) {
        updateSongCountText()
    }

    /**
     * While audio is playing, the local user's indicator is released instead of played if that
     * user is muted; other users animate. A stop always releases the indicator, and users not
     * shown have no map entry, so they are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioPlayEvent) {
        val selfMuted = RoomController.getInstance().isSelfMuted
        if (event.playing) {
            if (event.userId == UserSessionManager.getInstance().getUid() && selfMuted) {
                micViewByUserId[event.userId]?.release()
            } else {
                micViewByUserId[event.userId]?.play()
            }
        } else {
            micViewByUserId[event.userId]?.release()
        }
    }

    /**
     * The SEI payload is read as UTF-8 JSON. Packets that pass `hasKik` carry playback progress
     * and drive the lyric the same way as the local tick; packets that pass `hasKss` carry a line
     * score. Malformed JSON is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(sei: RoomPlayerSyncSEI?) {
        if (sei != null) {
            try {
                val json = JSONObject(String(sei.data, Charsets.UTF_8))
                if (MusicPlayer2.hasKik(json)) {
                    loadLyric()
                    val progress = MusicPlayer2.parseProgress(json)
                    updateLyricTimeText(progress)
                    getBinding().lyricView.setCurrentTimeMillis(progress)
                } else if (MusicPlayer2.hasKss(json)) {
                    scheduleScoreShow(
                        json.getJSONObject("KSS").getInt("prevScore"),
                        json.getJSONObject("KSS").getInt("lineIndex")
                    )
                }
            } catch (e: JSONException) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenChooseSongEvent) {
        showSongDialog(false)
    }

    /**
     * Same work as `onPlaybackTimeTick`: make sure the lyric is loaded, then update the time text
     * and the highlighted line for `time` in ms.
     */
    private fun refreshLyricOnTick(time: Long) {
        loadLyric()
        updateLyricTimeText(time)
        getBinding().lyricView.setCurrentTimeMillis(time)
    }

    /**
     * Requires a non-null chorus list, which the caller checks. The singer count is the chorus
     * plus the main singer, capped at 5. With 3 or 5 heads the name sits 170 dp up, or 156 dp when
     * the sing-together button shows; with 2 or 4 heads it sits 164 dp up. Example: 2 chorus users
     * give 3 heads, so 170 dp or 156 dp.
     */
    private fun adjustTopMargin() {
        val count = currentMessage?.chorusList?.size!! + 1
        val targetCount = if (count > 5) 5 else count
        val marginDp = if (targetCount == 3 || targetCount == 5) {
            if (singTogether != null && singTogether!!.visibility == VISIBLE) 156f else 170f
        } else {
            164f
        }
        val binding = getBinding()
        val layoutParams =
            binding.tvSingerName.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = DisplayUtils.dp2px(marginDp)
        binding.tvSingerName.layoutParams = layoutParams
    }

    private fun showBarrageViews() {
        getBinding().barrageBg.visibility = VISIBLE
        getBinding().barrageView.visibility = VISIBLE
    }

    /**
     * Shows the invite only when the room has an ordered song message, this block is not visible,
     * the current user is the singer of `currentMessage`, and fewer than 7000 ms have passed since
     * `lastOrderTime`. For example, an order placed 3 s ago shows the dialog, while one placed 8 s
     * ago does not.
     */
    private fun showInviteDialog() {
        if (RoomController.getInstance().orderedSongMessage != null && !isVisible) {
            val applyTime = RoomController.getInstance().lastOrderTime
            val uid = UserSessionManager.getInstance().getUid()
            if (currentMessage != null && uid == currentMessage!!.userId) {
                if (System.currentTimeMillis() - applyTime < 7000) {
                    if (inviteDialog != null) {
                        inviteDialog!!.dismiss()
                    }
                    inviteDialog = KtvLeadSongDialog(activity!!)
                    inviteDialog!!.showForSong(RoomController.getInstance().orderedSongMessage)
                }
            }
        }
    }

    /**
     * Runs the load while the singing flag is off or no lyric has been pushed yet. If the cache
     * has no lyric for the song, nothing changes and the next tick tries again. On success, both
     * flags are set so later ticks skip the cache lookup.
     */
    private fun loadLyric() {
        if (ActivityUtils.isActivityDestroyed(activity)) return
        if (!KtvSingingManager.getInstance().isSingingFlag || !lyricLoaded) {
            val lyric: KTVLyric? =
                LyricCache.getInstance().getLyric(KtvSingingManager.getInstance().getSongId())
            if (lyric != null) {
                KtvSingingManager.getInstance().setSingingFlag(true)
                lyricLoaded = true
                if (getBinding()!!.lyricView.visibility != VISIBLE) {
                    getBinding()!!.lyricView.visibility = VISIBLE
                }
                getBinding()!!.lyricView.setupLyric(lyric)
                KtvSingingManager.getInstance().setLyric(lyric)
            }
        }
    }

    /**
     * Tab 1 is opened when `canAddSong` is true; otherwise the dialog keeps its default tab. The
     * close action removes the fragment from the activity's fragment manager.
     */
    private fun showSongDialog(canAddSong: Boolean) {
        val ctx = activity
        if (ctx == null) return
        val vm = songViewModel
        if (vm != null) {
            vm.flagTwo.postValue(false)
        }
        val dialog = KtvSongDialogFragment()
        if (canAddSong) {
            dialog.setTabIndex(1)
        }
        dialog.setOnCloseAction(RemoveSongDialogAction(dialog, ctx))
        dialog.show(ctx.supportFragmentManager, "KtvSongDialogFragment")
    }

    private fun scheduleScoreShow(score: Int, lineIndex: Int) {
        if (lineIndex <= 0) return
        pendingScore = Math.max(pendingScore, score)
        if (scoreDelayPending || lastShownScore == lineIndex) return
        scoreDelayPending = true
        Handler(Looper.getMainLooper()).postDelayed({ applyPendingScore(lineIndex) }, 500)
    }

    /**
     * Plays the largest score gathered during the window, then resets the batch and records the
     * line so its repeat packets are skipped.
     */
    private fun applyPendingScore(lineIndex: Int) {
        playScoreAnimation(pendingScore)
        pendingScore = 0
        scoreDelayPending = false
        lastShownScore = lineIndex
    }

    /**
     * Tells the linked panels to show only when the layout changes from hidden to shown, then
     * redraws the score and stage.
     */
    private fun showScorePanel() {
        if (getBinding().supportValueLayout.visibility != VISIBLE) {
            getBinding().supportValueLayout.visibility = VISIBLE
            supportPanel?.setKtvTopVisible(true)
            scorePanel?.setBagVisible(true)
        }
        updateSupportValueView()
    }

    /**
     * Stage configs are fetched only when `RoomController` has none cached; the response fills
     * that cache for all later redraws.
     */
    private fun observeSupportValueData() {
        if (RoomController.getInstance().supportValueConfigs == null) {
            songViewModel?.getKtvSingGiftScore()?.observe(activity!!) { baseBean ->
                handleSupportValueResponse(this, baseBean)
            }
        }
    }

    /**
     * Each call replaces any earlier ticker. Example: a message with duration 180000 ms whose time
     * stamp is 30 s old starts at 30, then increments once per second and shows the new time until
     * it reaches 180, where the ticker disposes itself.
     */
    private fun startSongCountdown(message: KtvMessageInfo?) {
        progressDisposable?.dispose()
        if (message != null) {
            // seconds already played since the song started
            var progress = (System.currentTimeMillis() - message.timeStamp) / 1000
            progressDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (ActivityUtils.isActivityDestroyed(activity)) return@subscribe
                    if (progress >= message.duration / 1000) {
                        progressDisposable?.dispose()
                    } else {
                        progress++
                        updateSongTimeText(
                            progress * 1000,
                            message.duration.toLong()
                        )
                    }
                }
        }
    }

    /**
     * A null or failed response is ignored. On success, the score and stage configs are stored in
     * `RoomController` before the redraw, because `updateSupportValueView` reads them from there.
     */
    private fun handleSupportValueResponse(block: KtvTopBlock2, baseBean: BaseBean<*>?) {
        if (baseBean == null) return
        if (baseBean.requestSuccess()) {
            val keyConfig = baseBean.dataInfo as KtvSupportValueInfo?
            if (keyConfig != null) {
                val supportValue = KtvSupportValue()
                supportValue.score = keyConfig.score
                RoomController.getInstance().supportValue = supportValue
                RoomController.getInstance().supportValueConfigs = keyConfig.configs
                block.updateSupportValueView()
            }
        }
    }

    /**
     * Does nothing for a null URL or the URL already loaded. While the video prepares, the default
     * background is brought back if it was hidden. `wasVideoPlaying` is captured before the flag
     * is set, so the prepared callback can tell a first video from a replacement. The video loops
     * with volume 0, and an exception during setup resets `videoPlaying`.
     */
    private fun playBackgroundVideo(event: String?, bgImage: String?, sceneId: Int?) {
        if (event != null && event != currentUrl) {
            currentUrl = event
            currentBgImage = bgImage
            RoomStatistics.setKtvSceneId(sceneId)
            syncSupportValue()
            if (getBinding()!!.stageVideoView.visibility != VISIBLE) {
                getBinding()!!.stageVideoView.visibility = VISIBLE
            }
            if (getBinding()!!.stageDefaultBg.visibility != VISIBLE) {
                EventBus.getDefault().post(KtvSupportValueBg(null))
                getBinding()!!.stageDefaultBg.visibility = VISIBLE
                getBinding()!!.stageVideoMask.visibility = GONE
            }
            videoFinished = false
            val wasVideoPlaying = videoPlaying
            try {
                videoPlaying = true
                getBinding()!!.stageVideoView.setDataSource(
                    NanApplication.getSdkClient(null)
                        .getPlayUrl(UrlUtils.resolveImageUrl(currentUrl!!))
                )
                getBinding()!!.stageVideoView.setLooping(true)
                getBinding()!!.stageVideoView.setVolume(0f, 0f)
                getBinding()!!.stageVideoView.prepareAsync { mp ->
                    onBackgroundVideoPrepared(
                        this,
                        wasVideoPlaying,
                        mp
                    )
                }
            } catch (e: Exception) {
                videoPlaying = false
            }
        }
    }

    /**
     * Each top-singer value from the view model goes through `onTopSingerChanged`; null values are
     * skipped there.
     */
    private fun observeTopSinger() {
        songViewModel?.getRoomTopSingerId()?.observe(activity!!) { topSinger ->
            onTopSingerChanged(
                this,
                topSinger
            )
        }
    }

    /**
     * `videoFinished` makes the reveal run once per `playBackgroundVideo` call. If the video's
     * alpha is not 1, which `updateApplyCount` leaves at 0, the alpha is animated to 0 for 600 ms
     * before `onBackgroundVideoFaded` sets it to 1. If no earlier video was playing, the reveal
     * waits 200 ms. Otherwise the default background is hidden at once. Each path posts the stage
     * background image.
     */
    private fun onBackgroundVideoPrepared(block: KtvTopBlock2, wasVideoPlaying: Boolean, mp: MediaPlayer?) {
        block.getBinding()!!.stageVideoView.start()
        if (!block.videoFinished) {
            block.videoFinished = true
            if (block.getBinding()!!.stageVideoView.visibility == VISIBLE) {
                if (block.getBinding()!!.stageVideoView.alpha != 1f) {
                    block.getBinding()!!.stageVideoView.animate().alpha(0f).setDuration(600)
                        .withEndAction {
                            onBackgroundVideoFaded(block)
                        }.start()
                } else if (!wasVideoPlaying) {
                    block.getBinding()!!.stageVideoView.postDelayed({
                        onBackgroundVideoEnd(block)
                    }, 200)
                } else {
                    block.getBinding()!!.stageDefaultBg.visibility = GONE
                    if (block.showVideoMask) {
                        block.getBinding()!!.stageVideoMask.visibility = VISIBLE
                    }
                    EventBus.getDefault().post(KtvSupportValueBg(block.currentBgImage))
                }
            }
        }
    }

    /**
     * The rule is read as descending thresholds. With at least 3 entries, a score above rule[0] is
     * perfect, rule[1] to rule[0] is great, rule[2] to rule[1] keeps the default good, and
     * anything else is miss. Example with rule 90/80/60: 75 is good and 50 is miss. Without such a
     * rule, above 90 is perfect, 80 to 90 great, 70 to 79 good, and the rest miss.
     */
    private fun playScoreAnimation(score: Int) {
        if (ActivityUtils.isActivityDestroyed(activity)) return
        val rule = KtvSingingManager.getInstance().previousScoreRule
        var path = "ktvscore/good/images"
        var dataPath = "ktvscore/good/data.json"
        if (rule.size >= 3) {
            if (score > rule[0].toInt()) {
                path = "ktvscore/perfect/images"
                dataPath = "ktvscore/perfect/data.json"
            } else if (rule[1].toInt() <= score && score <= rule[0].toInt()) {
                path = "ktvscore/great/images"
                dataPath = "ktvscore/great/data.json"
            } else if (!(rule[2].toInt() <= score && score <= rule[1].toInt())) {
                path = "ktvscore/miss/images"
                dataPath = "ktvscore/miss/data.json"
            }
        } else {
            if (score > 90) {
                path = "ktvscore/perfect/images"
                dataPath = "ktvscore/perfect/data.json"
            } else if (80 <= score && score < 91) {
                path = "ktvscore/great/images"
                dataPath = "ktvscore/great/data.json"
            } else if (!(70 <= score && score < 81)) {
                path = "ktvscore/miss/images"
                dataPath = "ktvscore/miss/data.json"
            }
        }
        playScoreLottie(dataPath, path)
    }

    /**
     * Stores the top singer and moves the badge; a null value leaves the current badge in place.
     */
    private fun onTopSingerChanged(block: KtvTopBlock2, micTopUser: TopSingerInfo?) {
        if (micTopUser != null) {
            block.micTopUser = micTopUser.micTopUser
            block.highlightTopSinger(block.micTopUser)
        }
    }

    /**
     * The activity and visibility checks matter because `updateApplyCount` may have hidden the
     * video during the 600 ms animation. If so, the default background stays.
     */
    private fun onBackgroundVideoFaded(block: KtvTopBlock2) {
        if (!ActivityUtils.isActivityDestroyed(block.getActivity()) && block.getBinding()!!.stageVideoView.visibility == VISIBLE) {
            block.getBinding()!!.stageVideoView.alpha = 1f
            block.getBinding()!!.stageDefaultBg.visibility = GONE
            if (block.showVideoMask) {
                block.getBinding()!!.stageVideoMask.visibility = VISIBLE
            }
            EventBus.getDefault().post(KtvSupportValueBg(block.currentBgImage))
        }
    }

    /**
     * The listener from `setupScoreAnimation` hides this view again when the animation ends.
     */
    private fun playScoreLottie(dataPath: String?, path: String?) {
        getBinding().scoreLottieView.visibility = VISIBLE
        getBinding().scoreLottieView.setAnimation(dataPath)
        getBinding().scoreLottieView.setImageAssetsFolder(path)
        getBinding().scoreLottieView.playAnimation()
    }

    /**
     * Runs after the 200 ms delay on a first video, with the same guard against a destroyed
     * activity or an already hidden stage.
     */
    private fun onBackgroundVideoEnd(block: KtvTopBlock2) {
        if (!ActivityUtils.isActivityDestroyed(block.getActivity()) && block.getBinding()!!.stageVideoView.visibility == VISIBLE) {
            block.getBinding()!!.stageDefaultBg.visibility = GONE
            if (block.showVideoMask) {
                block.getBinding()!!.stageVideoMask.visibility = VISIBLE
            }
            EventBus.getDefault().post(KtvSupportValueBg(block.currentBgImage))
        }
    }

    /**
     * Hides all five badges first so that only one can show. A user with no entry in the badge
     * map, such as a listener, leaves every badge hidden.
     */
    private fun highlightTopSinger(targetUserId: Int?) {
        if (targetUserId != null) {
            val userId = targetUserId
            topSingerBadge1?.visibility = GONE
            topSingerBadge2?.visibility = GONE
            topSingerBadge3?.visibility = GONE
            topSingerBadge4?.visibility = GONE
            topSingerBadge5?.visibility = GONE
            val targetView = topSingerBadgeByUserId[userId]
            targetView?.visibility = VISIBLE
            targetView?.setImageResource(R.mipmap.icon_topsinger_avatar_border)
        }
    }

    /**
     * The callback runs only when the record-audio permission is granted; a denial does nothing.
     */
    private fun requestRecordPermission(callback: () -> Unit) {
        UCropEntity.Builder
            .from(activity)
            .setMimeTypes(Manifest.permission.RECORD_AUDIO)
            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
            .build()
            .start(RecordPermissionCallback(callback))
    }

    /**
     * Clears the per-song state so the next song begins clean. `lyricLoaded` is reset so
     * `loadLyric` fetches the new song's lyric.
     */
    private fun resetApplyState() {
        progressDisposable?.dispose()
        getBinding().tvApply.text = "申请列表"
        getBinding().lyricView.setText(" ")
        KtvSingingManager.getInstance().finishSinging()
        lyricLoaded = false
        songViewModel?.flagTwo?.postValue(true)
    }

    /**
     * Reports that the gift stage was viewed only when a value change is pending, a scene id is
     * set, and the current user is the singer. The dirty flag is then cleared, so one change gives
     * one report.
     */
    private fun syncSupportValue() {
        if (supportValueDirty && RoomStatistics.getKtvSceneId() != null && currentMessage != null && currentMessage!!.userId == UserSessionManager.getInstance()
                .getUid()
        ) {
            RoomStatistics.reportSingGifViewed(RoomController.getInstance().getRoom(), currentMessage)
            supportValueDirty = false
        }
    }

    private fun hideBarrageViews() {
        getBinding().barrageBg.visibility = GONE
        getBinding().barrageView.visibility = GONE
    }

    /**
     * Resets the stage: hides the support layout and panels, then clears the URL and scene id so
     * the next stage reloads. A playing video is stopped and its alpha set to 0, which makes the
     * next prepared video take the fade path. The default background is restored. The
     * `updateSupportValueView` call returns early because the layout is now hidden.
     */
    private fun updateApplyCount() {
        if (getBinding().supportValueLayout.visibility != GONE) {
            getBinding().supportValueLayout.visibility = GONE
            supportPanel?.setKtvTopVisible(false)
            scorePanel?.setBagVisible(false)
        }
        updateSupportValueView()
        currentUrl = null
        RoomStatistics.setKtvSceneId(null)
        if (getBinding().stageVideoView.visibility == VISIBLE) {
            if (videoPlaying) {
                try {
                    getBinding().stageVideoView.stop()
                    getBinding().stageVideoView.alpha = 0f
                } catch (ee: Exception) {
                }
            }
            getBinding().stageVideoView.visibility = GONE
            getBinding().stageVideoMask.visibility = GONE
            EventBus.getDefault().post(KtvSupportValueBg(null))
        }
        if (getBinding().stageDefaultBg.visibility == GONE) {
            getBinding().stageDefaultBg.visibility = VISIBLE
        }
    }

    /**
     * Idle state: the song barrage shows, the stage is reset, every song-specific view is hidden
     * and the singer heads are removed.
     */
    private fun hideAllTopViews() {
        if (songDetailDialog != null) {
            songDetailDialog!!.dismiss()
        }
        val binding = getBinding()
        showBarrageViews()
        updateApplyCount()
        binding.tvApply.visibility = GONE
        binding.toneTuningEntry.visibility = GONE
        binding.waitingIcon.visibility = GONE
        binding.tvWaitingSongName.visibility = GONE
        binding.waitingHint.visibility = GONE
        binding.tvSingerName.visibility = GONE
        binding.singerTag.visibility = GONE
        binding.lyricView.visibility = GONE
        binding.tvSongTime.visibility = GONE
        binding.userHeadContainer.removeAllViews()
    }

    /**
     * The barrage shows 4 rows 12 dp apart. Tapping any item opens the song dialog on its default
     * tab, and each song list from `rollList` is handed to the barrage.
     */
    private fun setupBarrage() {
        val binding = getBinding()
        binding.barrageView.setReplayDuration(20)
        binding.barrageView.setRowDecoration(DisplayUtils.dp2px(12f))
        binding.barrageView.setRowNum(4)
        binding.barrageView.setOnBarrageItemClickListener(BarrageView.OnBarrageItemClickListener {
            onBarrageItemClick(
                this,
                it
            )
        })
        val viewModel = songViewModel
        if (viewModel != null) {
            viewModel.rollList()?.observe(activity!!) { songInfos ->
                onSongListChanged(
                    binding,
                    songInfos
                )
            }
        }
        if (isVisible) {
            getBinding()?.barrageView?.start()
        }
    }

    private fun onBarrageItemClick(block: KtvTopBlock2, value: SongInfo) {
        block.showSongDialog(false)
    }

    private fun onSongListChanged(binding: BlockRoomKtvNewTopBinding, songInfos: List<SongInfo>?) {
        if (songInfos != null) {
            binding.barrageView.addSongs(songInfos, true)
        }
    }

    private fun refreshSongInfo(block: KtvTopBlock2) {
        block.refreshByOperateType()
    }

    /**
     * Every entry uses `throttleClick`, so rapid taps are filtered before they open dialogs or
     * pages.
     */
    private fun bindClickListeners() {
        val binding = getBinding()
        binding.tvApply.throttleClick({ view: View? ->
            onApplyClick(
                this
            )
        })
        binding.toneTuningEntry.throttleClick({ view: View? ->
            onSongDetailClick(
                this
            )
        })
        binding.songListEntry.throttleClick({ view: View? ->
            onSongListClick(
                this
            )
        })
        binding.tvChosenCount.throttleClick({ view: View? ->
            onChooseSongClick(
                this
            )
        })
        binding.supportValueLayout.throttleClick({ view: View? ->
            onLuckDrawClick(
                this
            )
        })
    }

    private fun onApplyClick(view: KtvTopBlock2) {
        KtvApplyForDialog(activity!!, "").show()
    }

    /**
     * A new tone-tuning dialog is built for each tap, so it always reflects the message current at
     * that moment; the previous one is dismissed first.
     */
    private fun onSongDetailClick(view: KtvTopBlock2) {
        if (view.songDetailDialog != null) {
            view.songDetailDialog!!.dismiss()
        }
        view.songDetailDialog = KtvToneTuningDialog(activity!!, view.currentMessage)
        view.songDetailDialog!!.show()
    }

    private fun onSongListClick(view: KtvTopBlock2) {
        view.showSongDialog(false)
    }

    /**
     * Opens the song dialog on tab 1, unlike the song-list entry.
     */
    private fun onChooseSongClick(view: KtvTopBlock2) {
        view.showSongDialog(true)
    }

    /**
     * Opens the stage description page, whose host URL is looked up by key from `UrlUtils`.
     */
    private fun onLuckDrawClick(view: KtvTopBlock2) {
        val url = UrlUtils.getHostUrl("ktvRoomStageDesc")
        WebLuckDrawActivity.start(activity!!, url, 0)
    }

    /**
     * The highlighted line uses 16 sp and a distinct colour, while the other lines use 12 sp. A
     * finished line triggers scoring, and the progress listener installed here drives the lyric
     * each tick, the same listener that `resumeBarrage` puts back.
     */
    private fun setupLyricView() {
        val binding = getBinding()
        binding.lyricView.setHighLightTextSizeSp(16f)
        binding.lyricView.setHighLightTextColor(AppUtils.getColor2(R.color.color_45FFF9))
        binding.lyricView.setDefaultTextSizeSp(12f)
        binding.lyricView.setDefaultTextColor(AppUtils.getColor2(R.color.color_ffffff_50))
        binding.lyricView.setShaderTextSizeSp(12f)
        binding.lyricView.setLineSpaceDp(6f)
        binding.lyricView.setHintTextSizeSp(12f)
        binding.lyricView.setHintTextColor(AppUtils.getColor2(R.color.color_ffffff_50))
        binding.lyricView.setText(" ")
        binding.lyricView.setOnLyricFinishLineListener { lineIndex, lyricLine ->
            onLyricLineFinished(
                this,
                lineIndex,
                lyricLine
            )
        }
        KtvSingingManager.getInstance().setProgressListener { time ->
            onPlaybackTimeTick(
                this,
                time
            )
        }
    }

    /**
     * With a null message or type -1, the block shows the idle state, and -1 also ends the current
     * session. Type 21 checks the invite, shows the waiting view and ends any earlier session.
     * Type 23 shows the singing view, stores the duration and starts the manager for the singer.
     * Both `vendorId` and `billingModel` must be non-null here.
     */
    private fun refreshByOperateType() {
        val message = currentMessage
        if (message == null) {
            hideAllTopViews()
        } else {
            val operateType = message.operateType
            if (operateType != null && operateType == -1) {
                hideAllTopViews()
                resetApplyState()
            } else if (operateType != null && operateType == 21) {
                showInviteDialog()
                showSingingState()
                resetApplyState()
            } else if (operateType != null && operateType == 23) {
                showChorusState()
                songDuration = if (currentMessage != null) currentMessage!!.duration else 0
                KtvSingingManager.getInstance().onChorusRequest(
                    currentMessage?.userId.toString(),
                    currentMessage?.songId,
                    currentMessage?.vendorId!!
                )
                KtvSingingManager.getInstance().startSinging(
                    currentMessage?.userId.toString(),
                    currentMessage?.songId,
                    currentMessage?.songName,
                    currentMessage?.vendorId!!,
                    currentMessage?.billingModel!!
                )
                // The per-second countdown text runs only for songs the manager marks as
                // chair-mike or no-accompaniment.
                if (KtvSingingManager.getInstance()
                        .isChairMike(currentMessage?.songId) || KtvSingingManager.getInstance()
                        .isNoAccompany(currentMessage?.songId)
                ) {
                    startSongCountdown(currentMessage)
                }
            }
        }
    }

    /**
     * Lines that end before the pitch data's begin time are not scored. Example: begin time 12000,
     * a line starting at 8000 with duration 3000 ends at 11000 and is skipped. The value passed as
     * the score is the player's `songProgress`.
     */
    private fun onLyricLineFinished(block: KtvTopBlock2, lineIndex: Int, lyricLine: LyricLine) {
        val beginTime = PitchCache.getInstance()
            .getBeginTime(KtvSingingManager.getInstance().getSongId())
        val endTime = lyricLine.start + lyricLine.duration
        if (KtvSingingManager.getInstance().isScoreEnabled && endTime > beginTime) {
            block.playScoreAnimation(MusicPlayer2.getInstance().songProgress.toInt())
        }
    }

    /**
     * Runs only while the layout is visible. `stage` is the last config whose `minScore` is at
     * most score + 1, and its `maxScore` is the target. The video comes from the last config whose
     * `maxScore` the score has reached, with that `maxScore` used as the scene id. Example:
     * configs (0 to 100) and (101 to 300) with score 150 show 150/300 and the stage-2 remaining
     * tip, and play config 0's video.
     */
    @SuppressLint("SetTextI18n")
    private fun updateSupportValueView() {
        if (getBinding().supportValueLayout.visibility == VISIBLE) {
            val configs = RoomController.getInstance().supportValueConfigs
            if (configs == null) {
                // Without configs the layout stays in place but becomes transparent, until
                // `handleSupportValueResponse` fills the cache and redraws.
                getBinding().supportValueLayout.alpha = 0f
            } else {
                if (getBinding().supportValueLayout.alpha != 1f) {
                    getBinding().supportValueLayout.alpha = 1f
                }
                val supportValue = RoomController.getInstance().supportValue
                val score = supportValue?.score ?: 0
                var maxScore = 0
                var stage = 0
                var url: String? = null
                var bgUrl: String? = null
                var sceneId: Int? = null
                for ((i, config) in configs.withIndex()) {
                    if (score + 1 >= config.minScore) {
                        maxScore = config.maxScore
                        stage = i
                    }
                    if (score >= config.maxScore) {
                        url = config.url
                        bgUrl = config.bgUrl
                        sceneId = config.maxScore
                        showVideoMask = config.isShowVideoMask
                    }
                }
                getBinding().tvSupportScore.text = "$score/$maxScore"
                val stageCount = stage + 1
                // The unlocked tip is shown only when the last config is the current stage and its
                // `maxScore` has been reached, for example 300 out of 300 on the second of two
                // stages.
                if (stageCount == configs.size && score >= maxScore) {
                    getBinding().tvStageTip.text = stageCount.toString() + "级舞台已解锁"
                } else {
                    getBinding().tvStageTip.text = "距离" + stageCount + "级舞台还需"
                }
                playBackgroundVideo(url, bgUrl, sceneId)
            }
        }
    }

    /**
     * Loads the lyric if needed, then moves the time text and highlighted line to the manager's
     * `time` in ms.
     */
    private fun onPlaybackTimeTick(block: KtvTopBlock2, time: Long) {
        block.loadLyric()
        block.updateLyricTimeText(time)
        block.getBinding()!!.lyricView.setCurrentTimeMillis(time)
    }

    /**
     * Shows the manager's `mediaUrl` in the title slot with the current and total time. It writes
     * a blank when the current time is outside 0 to total or `mediaUrl` is empty.
     */
    private fun updateSongTimeText(currentTimeMs: Long, totalTimeMs: Long) {
        if (currentTimeMs >= 0 && currentTimeMs <= totalTimeMs && !TextUtils.isEmpty(
                KtvSingingManager.getInstance().mediaUrl
            )
        ) {
            getBinding().tvSongTime.text = String.format(
                "《%s》— %s/%s",
                KtvSingingManager.getInstance().mediaUrl,
                DateUtils2.formatDate(
                    currentTimeMs,
                    DateUtils2.getMinuteSecondFormat()
                ),
                DateUtils2.formatDate(
                    totalTimeMs,
                    DateUtils2.getMinuteSecondFormat()
                )
            )
        } else {
            getBinding().tvSongTime.text = " "
        }
    }

    /**
     * Existing listeners are removed first so repeated setup does not stack hide callbacks. Ending
     * the animation hides the score view.
     */
    private fun setupScoreAnimation() {
        getBinding().scoreLottieView.removeAllAnimatorListeners()
        getBinding().scoreLottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                getBinding().scoreLottieView.visibility = GONE
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
    }

    /**
     * Writes nothing until the song is in `SongCache`, so the old text stays. The total comes from
     * `songDuration`, which is 0 until type 23 sets it.
     */
    private fun updateLyricTimeText(currentTimeMs: Long) {
        if (SongCache.getInstance()
                .getSong(KtvSingingManager.getInstance().getSongId()) != null
        ) {
            getBinding().tvSongTime.text = String.format(
                "《%s》— %s/%s",
                KtvSingingManager.getInstance().getMediaUrl(),
                DateUtils2.formatDate(
                    currentTimeMs, DateUtils2.getMinuteSecondFormat()
                ),
                DateUtils2.formatDate(
                    songDuration.toLong(),
                    DateUtils2.getMinuteSecondFormat()
                )
            )
        }
    }

    /**
     * Waiting state for type 21: a single head for the requesting user, the song name in the
     * waiting label, and no barrage, lyric or sing-together button.
     */
    @SuppressLint("SetTextI18n")
    private fun showSingingState() {
        if (songDetailDialog != null) {
            songDetailDialog!!.dismiss()
        }
        val binding = getBinding()
        hideBarrageViews()
        updateApplyCount()
        binding.tvApply.visibility = GONE
        binding.toneTuningEntry.visibility = GONE
        binding.waitingIcon.visibility = VISIBLE
        binding.tvWaitingSongName.visibility = VISIBLE
        binding.waitingHint.visibility = VISIBLE
        binding.tvWaitingSongName.text =
            "《" + currentMessage?.songName + "》"
        binding.tvSingerName.visibility = GONE
        binding.singerTag.visibility = GONE
        binding.lyricView.visibility = GONE
        binding.tvSongTime.visibility = GONE
        setBindUserHeads(1, null)
        singTogether?.visibility = GONE
    }

    /**
     * Singing state for type 23. The head count is the chorus plus 1, capped at 5. A viewer who is
     * not the singer sees the sing-together button only while chorus is open and they are not yet
     * in the chorus list. The singer sees tone tuning, plus the apply list unless the song is
     * no-accompaniment or chair-mike.
     */
    @SuppressLint("SetTextI18n")
    private fun showChorusState() {
        val binding = getBinding()
        hideBarrageViews()
        showScorePanel()
        binding.waitingIcon.visibility = GONE
        binding.tvWaitingSongName.visibility = GONE
        binding.waitingHint.visibility =GONE
        binding.tvWaitingSongName.text =
            "《" + currentMessage?.songName + "》"
        binding.lyricView.visibility = VISIBLE
        binding.tvSongTime.visibility = VISIBLE
        if (currentMessage?.chorusList != null && currentMessage?.chorusList!!.size > 0) {
            val chorusCount = currentMessage?.chorusList!!.size + 1
            val headCount = if (chorusCount > 5) 5 else chorusCount
            setBindUserHeads(headCount, currentMessage?.chorusList)
            binding.tvSingerName.visibility = VISIBLE
            binding.singerTag.visibility = VISIBLE
            binding.tvSingerName.text = currentMessage?.nickName
        } else {
            setBindUserHeads(1, null)
            binding.tvSingerName.visibility = GONE
            binding.singerTag.visibility = GONE
            binding.tvSingerName.text = currentMessage?.nickName
        }
        if (currentMessage == null || currentMessage?.userId != UserSessionManager.getInstance()
                .getUid()
        ) {
            binding.tvApply.visibility = GONE
            if (RoomController.getInstance().openChorus) {
                val index = currentMessage?.chorusList?.indexOfFirst {
                    it.chorusUserId == UserSessionManager.getInstance().getUid()
                }

                if (index == null || index == -1) {
                    singTogether?.visibility = VISIBLE
                } else {
                    singTogether?.visibility = GONE
                }
            } else {
                singTogether?.visibility = GONE
            }
            binding.toneTuningEntry.visibility = GONE
        } else {
            singTogether?.visibility = GONE
            binding.toneTuningEntry.visibility = VISIBLE
            if (!KtvSingingManager.getInstance().isNoAccompany(currentMessage?.songId)) {
                if (!KtvSingingManager.getInstance().isChairMike(currentMessage?.songId)) {
                    binding.tvApply.visibility = VISIBLE
                } else {
                    binding.tvApply.visibility = GONE
                }
            } else {
                binding.tvApply.visibility = GONE
            }
        }
        // Runs after the sing-together visibility is set, because `adjustTopMargin` picks the
        // margin from it.
        if (currentMessage?.chorusList != null && currentMessage?.chorusList!!.size > 0) {
            adjustTopMargin()
        }
    }

    /**
     * Clears both maps and the container, then attaches the cached layout for `layoutIndex` 1 to
     * 5; any other value leaves the container empty and every view field null. Slot 1 is the
     * message's singer and slots 2 to 5 are chorus entries 0 to 3, so chorus users beyond the
     * fourth are not shown. The top-singer badge is applied again at the end.
     */
    private fun setBindUserHeads(layoutIndex: Int, chorusList: List<ChorusInfo>?) {
        micViewByUserId.clear()
        topSingerBadgeByUserId.clear()
        val binding = getBinding()
        binding.userHeadContainer.removeAllViews()

        val targetHead: View? = when (layoutIndex) {
            1 -> {
                if (headLayout1 == null) {
                    headLayout1 = inflateHead(R.layout.layout_ktv_top_user_head1, binding.userHeadContainer)
                }
                headLayout1
            }

            2 -> {
                if (headLayout2 == null) {
                    headLayout2 = inflateHead(R.layout.layout_ktv_top_user_head2, binding.userHeadContainer)
                }
                headLayout2
            }

            3 -> {
                if (headLayout3 == null) {
                    headLayout3 = inflateHead(R.layout.layout_ktv_top_user_head3, binding.userHeadContainer)
                }
                headLayout3
            }

            4 -> {
                if (headLayout4 == null) {
                    headLayout4 = inflateHead(R.layout.layout_ktv_top_user_head4, binding.userHeadContainer)
                }
                headLayout4
            }

            5 -> {
                if (headLayout5 == null) {
                    headLayout5 = inflateHead(R.layout.layout_ktv_top_user_head5, binding.userHeadContainer)
                }
                headLayout5
            }

            else -> null
        }

        // The cached head layout may still be attached elsewhere; detach it before adding
        if (targetHead != null) {
            val parent = targetHead.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(targetHead)
            }
            binding.userHeadContainer.addView(targetHead)
        }

        // `findViewById` returns null for ids missing from a smaller layout, so the `?.` calls
        // below skip slots that layout lacks.
        mainAvatar = targetHead?.findViewById<RoundImageView>(R.id.ivUserHeadKtv1)
        chorusAvatar1 = targetHead?.findViewById<RoundImageView>(R.id.ivUserHeadKtv2)
        chorusAvatar2 = targetHead?.findViewById<RoundImageView>(R.id.ivUserHeadKtv3)
        chorusAvatar3 = targetHead?.findViewById<RoundImageView>(R.id.ivUserHeadKtv4)
        chorusAvatar4 = targetHead?.findViewById<RoundImageView>(R.id.ivUserHeadKtv5)

        topSingerBadge1 = targetHead?.findViewById<ImageView>(R.id.ivTopSingerUserHeadKtv1)
        topSingerBadge2 = targetHead?.findViewById<ImageView>(R.id.ivTopSingerUserHeadKtv2)
        topSingerBadge3 = targetHead?.findViewById<ImageView>(R.id.ivTopSingerUserHeadKtv3)
        topSingerBadge4 = targetHead?.findViewById<ImageView>(R.id.ivTopSingerUserHeadKtv4)
        topSingerBadge5 = targetHead?.findViewById<ImageView>(R.id.ivTopSingerUserHeadKtv5)

        singTogether = targetHead?.findViewById<ImageView>(R.id.ivSingTogether)

        micView1 = targetHead?.findViewById<LottieMicView>(R.id.waUserHeadKtv1)
        micView2 = targetHead?.findViewById<LottieMicView>(R.id.waUserHeadKtv2)
        micView3 = targetHead?.findViewById<LottieMicView>(R.id.waUserHeadKtv3)
        micView4 = targetHead?.findViewById<LottieMicView>(R.id.waUserHeadKtv4)
        micView5 = targetHead?.findViewById<LottieMicView>(R.id.waUserHeadKtv5)


        // The click is set again on every rebuild, because the button comes from whichever layout
        // is attached.
        val singTogetherView = singTogether
        if (singTogetherView != null) {
            val block = this
            singTogetherView.throttleClick({ view: View? ->
                onChorusApplyClick(
                    block
                )
            })
        }



        // The main avatar always loads from the message's avatar, with the default oval image as
        // placeholder.
        ImageUtils.loadImageWithPlaceholder(
            activity,
            mainAvatar,
            UrlUtils.resolveImageUrl(currentMessage?.avatar),
            R.mipmap.ic_pic_default_oval
        )
        // A missing sex in the message gives gender 0.
        if (micView1 != null) {
            micView1!!.gender = currentMessage?.sex ?: 0
        }
        // The singer's id is mapped to slot 1's mic view and badge, so audio and top-singer events
        // can find them by user id.
        if (currentMessage != null) {
            val userId = currentMessage?.userId
            if (userId != null) {
                micView1?.let { view ->
                    micViewByUserId[userId] = view
                    view.throttleClick({ v: View? ->
                        openUserCard(userId, v)
                    })
                }
                val badge1 = topSingerBadge1
                if (badge1 != null) {
                    topSingerBadgeByUserId[userId] = badge1
                }
            }
        }
        // Each chorus slot is filled only if that list index exists. A repeated user id in a later
        // slot replaces the earlier map entry.
        if (chorusList != null) {
            chorusList.getOrNull(0)?.let { user0 ->
                ImageUtils.loadImageWithPlaceholder(
                    activity,
                    chorusAvatar1,
                    UrlUtils.resolveImageUrl(user0.chorusAvatar),
                    R.mipmap.ic_pic_default_oval
                )
                micView2?.gender = user0.sex
                micView2?.let { view ->
                    micViewByUserId[user0.chorusUserId] = view
                    view.throttleClick({ v: View? ->
                        openChorusUserCard0(user0, v)
                    })
                }
                val badge2 = topSingerBadge2
                if (badge2 != null) {
                    topSingerBadgeByUserId[user0.chorusUserId] = badge2
                }
            }
        }
        if (chorusList != null) {
            chorusList.getOrNull(1)?.let { user1 ->
                ImageUtils.loadImageWithPlaceholder(
                    activity,
                    chorusAvatar2,
                    UrlUtils.resolveImageUrl(user1.chorusAvatar),
                    R.mipmap.ic_pic_default_oval
                )
                micView3?.gender = user1.sex
                micView3?.let { view ->
                    micViewByUserId[user1.chorusUserId] = view
                    view.throttleClick({ v: View? ->
                        openChorusUserCard1(user1, v)
                    })
                }
                val badge3 = topSingerBadge3
                if (badge3 != null) {
                    topSingerBadgeByUserId[user1.chorusUserId] = badge3
                }
            }
        }
        if (chorusList != null) {
            chorusList.getOrNull(2)?.let { user2 ->
                ImageUtils.loadImageWithPlaceholder(
                    activity,
                    chorusAvatar3,
                    UrlUtils.resolveImageUrl(user2.chorusAvatar),
                    R.mipmap.ic_pic_default_oval
                )
                micView4?.gender = user2.sex
                micView4?.let { view ->
                    micViewByUserId[user2.chorusUserId] = view
                    view.throttleClick({ v: View? ->
                        openChorusUserCard2(user2, v)
                    })
                }
                val badge4 = topSingerBadge4
                if (badge4 != null) {
                    topSingerBadgeByUserId[user2.chorusUserId] = badge4
                }
            }
        }
        if (chorusList != null) {
            chorusList.getOrNull(3)?.let { user3 ->
                ImageUtils.loadImageWithPlaceholder(
                    activity,
                    chorusAvatar4,
                    UrlUtils.resolveImageUrl(user3.chorusAvatar),
                    R.mipmap.ic_pic_default_oval
                )
                micView5?.gender = user3.sex
                micView5?.let { view ->
                    micViewByUserId[user3.chorusUserId] = view
                    view.throttleClick({ v: View? ->
                        openChorusUserCard3(user3, v)
                    })
                }
                val badge5 = topSingerBadge5
                if (badge5 != null) {
                    topSingerBadgeByUserId[user3.chorusUserId] = badge5
                }
            }
        }
        highlightTopSinger(micTopUser)
    }

    /**
     * Returns null when the fragment has no activity, and the layout for that count then stays
     * unset. The view is inflated without being attached, and the caller adds it.
     */
    private fun inflateHead(layoutId: Int, parent: ViewGroup): View? {
        val inflater = activity?.layoutInflater ?: return null
        return inflater.inflate(layoutId, parent, false)
    }

    /**
     * Posts a user-card request for this chorus member's id; the clicked view is not used.
     */
    private fun openChorusUserCard1(chorusInfo: ChorusInfo, view: View?) {
        val info = UserInfo()
        info.setUid(chorusInfo.chorusUserId)
        EventBus.getDefault().post(OpenUserCardEvent(info))
    }

    private fun openChorusUserCard2(chorusInfo: ChorusInfo, view: View?) {
        val info = UserInfo()
        info.setUid(chorusInfo.chorusUserId)
        EventBus.getDefault().post(OpenUserCardEvent(info))
    }

    private fun openChorusUserCard3(chorusInfo: ChorusInfo, view: View?) {
        val info = UserInfo()
        info.setUid(chorusInfo.chorusUserId)
        EventBus.getDefault().post(OpenUserCardEvent(info))
    }

    private fun openChorusUserCard0(chorusInfo: ChorusInfo, view: View?) {
        val info = UserInfo()
        info.setUid(chorusInfo.chorusUserId)
        EventBus.getDefault().post(OpenUserCardEvent(info))
    }

    /**
     * Opens the main singer's card by posting an `OpenUserCardEvent` with only the uid set.
     */
    private fun openUserCard(userId: Int, v: View?) {
        val info = UserInfo()
        info.setUid(userId)
        EventBus.getDefault().post(OpenUserCardEvent(info))
    }

    /**
     * Asks for confirmation before a chorus request; confirming leads to the record-permission
     * check.
     */
    private fun onChorusApplyClick(block: KtvTopBlock2) {
        CommonDialog(block.getActivity())
            .setConfirmText("您将向主唱发起申请，主唱同意后即可参加合唱，是否确认？")
            .setOnSaveListener(CommonDialog.OnSaveListener { dialog: CommonDialog? ->
                onChorusApplyConfirm(
                    block,
                    dialog
                )
            })
            .show()
    }

    /**
     * Once recording is granted, `RoomStateResetAction` asks the song loader to play the manager's
     * current song.
     */
    private fun onChorusApplyConfirm(block: KtvTopBlock2, dialog: CommonDialog?) {
        block.requestRecordPermission(RoomStateResetAction::invoke)
    }
}
