/*
 * Drives the KTV chorus panel of a room: it shows the pre-sing card, the singing view with lyrics,
 * progress, total score and chorus avatars, or the barrage of songs when nothing is on. The step
 * in messageInfo, taken from RoomController or from KtvMessageStepInfoEvent, goes through
 * refreshByOperateType, which picks the UI state and starts or finishes singing in
 * KtvSingingManager. Playback progress reaches the panel two ways: the KtvSingingManager progress
 * listener and RoomPlayerSyncSEI JSON payloads. Both feed loadLyric, showProgress and the lyric
 * view, while KCSS payloads and finished lyric lines feed the score counters. The lifecycle
 * callbacks start and stop the barrage, and destroy disposes the timer and releases the listeners.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.BlockRoomKtvChorusBinding
import com.jalvetor.mutter.manager.KtvSingingManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.SongLoadManager
import com.jalvetor.mutter.ui.personalcenter.event.ChorusSingFinishEvent
import com.jalvetor.mutter.ui.personalcenter.event.ChorusTopSingerChangeEvent
import com.jalvetor.mutter.ui.room.bean.ChorusInfo
import com.jalvetor.mutter.ui.room.bean.KtvChorusExitEvent
import com.jalvetor.mutter.ui.room.bean.KtvMessageChorusEvent
import com.jalvetor.mutter.ui.room.bean.KtvMessageDeleteSongEvent
import com.jalvetor.mutter.ui.room.bean.KtvMessageEndInfo
import com.jalvetor.mutter.ui.room.bean.KtvMessageInfo
import com.jalvetor.mutter.ui.room.bean.KtvMessageListEvent
import com.jalvetor.mutter.ui.room.bean.KtvMessageStepInfoEvent
import com.jalvetor.mutter.ui.room.dialog.KtvLeadSongDialog
import com.jalvetor.mutter.ui.room.dialog.KtvToneTuningDialog
import com.jalvetor.mutter.ui.room.dialog.ktvsong.KtvSongDialogFragment
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent
import com.jalvetor.mutter.ui.room.event.OpenChooseSongEvent
import com.jalvetor.mutter.ui.room.event.RoomPlayerSyncSEI
import com.jalvetor.mutter.ui.room.view.WaveView
import com.jalvetor.mutter.ui.room.viewmodel.KtvSongViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RotateAnimation2
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.view.collision.ChorusView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import kotlin.math.max
import app.ktv.copyright.LyricCache
import app.ktv.copyright.MusicPlayer2
import app.ktv.copyright.PitchCache
import app.ktv.copyright.SongCache
import audio.loader.LoadState
import audio.loader.listener.ProgressListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Fragment block bound to BlockRoomKtvChorusBinding; every EventBus handler below runs on the main
 * thread, so the shared fields are only touched from there.
 */
class KtvChorusBlock : BaseDbDebrisFragment<BlockRoomKtvChorusBinding>() {
    private var songViewModel: KtvSongViewModel? = null

    /**
     * Current KTV step for the room, replaced whole by each KtvMessageStepInfoEvent; null means no
     * song step is known and the chorus UI is hidden.
     */
    private var messageInfo: KtvMessageInfo? = null
    private var currentDialog: KtvToneTuningDialog? = null
    /**
     * Per-second progress ticker from startTimer; disposed before a new one starts, on reset and
     * on destroy, so at most one runs at a time.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Shows a blank when position is negative, beyond duration or there is no mediaUrl; otherwise
     * shows the mediaUrl in brackets with position/duration as minute:second, e.g. 65000 of 240000
     * ms formats as 01:05/04:00 if the format is mm:ss.
     */
    private fun updateSongProgress(position: Long, duration: Long) {
        if (position < 0 || position > duration || TextUtils.isEmpty(
                KtvSingingManager.getInstance().mediaUrl
            )
        ) {
            binding.tvSongProgress.text = " "
        } else {
            binding.tvSongProgress.text = String.format(
                "《%s》— %s/%s",
                KtvSingingManager.getInstance().mediaUrl,
                DateUtils2.formatDate(position, DateUtils2.getMinuteSecondFormat()),
                DateUtils2.formatDate(duration, DateUtils2.getMinuteSecondFormat())
            )
        }
    }

    /**
     * Unlike updateSongProgress this uses songDuration, set from messageInfo.duration in the
     * step-23 branch, and leaves the text unchanged when SongCache has no entry for the current
     * song id.
     */
    private fun showProgress(position: Long) {
        if (SongCache.getInstance()
                .getSong(KtvSingingManager.getInstance().songId) != null
        ) {
            binding.tvSongProgress.text = String.format(
                "《%s》— %s/%s",
                KtvSingingManager.getInstance().mediaUrl,
                DateUtils2.formatDate(position, DateUtils2.getMinuteSecondFormat()),
                DateUtils2.formatDate(songDuration.toLong(), DateUtils2.getMinuteSecondFormat())
            )
        }
    }
    override fun getLayoutRes(): Int {
        return R.layout.block_room_ktv_chorus
    }

    /**
     * The view model is fetched first because the setup calls after it observe its live data; when
     * activity is null all those observers are skipped through the null view model.
     */
    override fun initViews() {
        songViewModel = if (activity == null) null else ViewModelProvider(activity).get(
            KtvSongViewModel::class.java
        )
        register()
        setupClicks()
        setupLottieListener()
        setupBarrage()
        setupLyricView()
        observeTopSinger()
        // Starts out of the chorus; showSinging sets this again from the chorus list.
        this.inChorus = false
        messageInfo = RoomController.getInstance().curKtvMessage
        // With no stored step refreshByOperateType only hides the chorus UI; with one, the refresh
        // is posted to lyricView so it runs after the view is attached and laid out.
        if (messageInfo == null) {
            refreshByOperateType()
            songViewModel?.songStep()
                ?.observe(activity) { bean: BaseBean<*>? -> }
        } else {
            binding.lyricView.post {
                refreshByOperateType()
            }
        }
        refreshSongCounts()
        setupAvatarClick()
    }

    @SuppressLint("SetTextI18n")
    private fun showPreSing() {
        currentDialog?.dismiss()
        hideBarrage()
        binding.tvToneTuning.visibility = View.GONE
        binding.preSingLabel.visibility = View.VISIBLE
        binding.tvPreSongName.visibility = View.VISIBLE
        binding.tvPreSinger.visibility = View.VISIBLE
        binding.tvPreSinger.text = messageInfo?.nickName + "即将演唱"
        binding.tvPreSongName.text =
            "《${messageInfo?.songName}》"
        binding.tvPreSongName.text =
            "《${messageInfo?.songName}》- ${messageInfo?.singerName}"
        binding.lyricView.visibility = View.GONE
        binding.tvSongProgress.visibility = View.GONE
        binding.tvJoinChorus.visibility = View.GONE
        binding.tvTotalScore.visibility = View.GONE
        binding.tvChorusNum.visibility = View.GONE
        updateChorusAvatars(null)
    }

    /**
     * Running chorus total shown in tvTotalScore; only addChorusScore raises it and resetChorus
     * sets it to 0.
     */
    private var cantataScore = 0

    private var chorusActive =
        false// operateType 状态的 大合唱状态，如果为 true，屏蔽 operateType 逻辑下的大合唱处理

    @SuppressLint("SetTextI18n")
    private fun showSinging() {
        hideBarrage()
        binding.preSingLabel.visibility = View.GONE
        binding.tvPreSongName.visibility = View.GONE
        binding.tvPreSinger.visibility = View.GONE
        binding.tvPreSongName.text = "《${messageInfo?.songName}》"
        binding.lyricView.visibility = View.VISIBLE
        binding.tvSongProgress.visibility = View.VISIBLE
        binding.tvTotalScore.visibility = View.VISIBLE
        binding.tvChorusNum.visibility = View.VISIBLE
        // A score of 0 or less shows the zero label, so a leftover positive total is kept on
        // screen.
        if (cantataScore <= 0) {
            binding.tvTotalScore.text = "0总分"
        }

        if (chorusActive) {
            binding.tvChorusNum.text = "${RoomController.getInstance().chorusNum}人合唱中>"
        }

        updateChorusCount()
        if (messageInfo?.chorusList != null && messageInfo?.chorusList!!.size > 0) {
            updateChorusAvatars(messageInfo?.chorusList)
        } else {
            updateChorusAvatars(null)
        }
        // Listener path, also taken when messageInfo is null. The button is hidden while the local
        // user is already singing or joined for this song id.
        if (messageInfo == null || messageInfo!!.userId != UserSessionManager.getInstance().uid) {
            val findIndex =
                if (messageInfo?.chorusList == null) -1 else messageInfo!!.chorusList!!.indexOfFirst { it.chorusUserId == UserSessionManager.getInstance().uid }
            if (KtvSingingManager.getInstance().isJoinedChorus(messageInfo?.songId) || KtvSingingManager.getInstance()
                    .isSinging(messageInfo?.songId)
            ) {
                binding.tvJoinChorus.visibility = View.GONE
            } else {
                binding.tvJoinChorus.visibility = View.VISIBLE
            }
            // Membership comes from the server chorus list: if the local uid is found at any index
            // the button becomes the exit action, otherwise the join action, and inChorus follows
            // so the click handler picks the same branch.
            if (findIndex != -1) {
                inChorus = true
                binding.tvJoinChorus.text = "退出大合唱"
                binding.tvJoinChorus.background = activity.getDrawable(R.drawable.rectangle_ffffff_15_r10)
            } else {
                inChorus = false
                binding.tvJoinChorus.text = "加入大合唱"
                binding.tvJoinChorus.background =
                    activity.getDrawable(R.drawable.rectangle_gradient_e3cbff_542bff_r10)
            }
            binding.tvToneTuning.visibility = View.GONE
        } else {
            binding.tvJoinChorus.visibility = View.GONE
            binding.tvToneTuning.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the ordered-song count and pushes the same number and a true flagOne to the shared
     * view model so song dialogs see it.
     */
    fun refreshSongCounts() {
        binding.tvOrderedSongs.text = "已点（${RoomController.getInstance().songNum}）"
        songViewModel?.numberLive?.postValue(RoomController.getInstance().songNum)
        songViewModel?.flagOne?.postValue(true)
    }

    private var rankDialog: KtvLeadSongDialog? = null
    /**
     * Only the local lead singer sees the dialog, and only within 7000 ms of
     * RoomController.lastOrderTime; e.g. an order 5 s ago shows it, one 8 s ago does not. Any
     * earlier dialog is dismissed first.
     */
    private fun showRankDialog() {
        if (RoomController.getInstance().orderedSongMessage != null) {
            val lastOrder = RoomController.getInstance().lastOrderTime
            val myId = UserSessionManager.getInstance().uid
            if (messageInfo != null && myId == messageInfo?.userId) {
                if (System.currentTimeMillis() - lastOrder < 7000) {
                    rankDialog?.dismiss()
                    rankDialog = KtvLeadSongDialog(activity)
                    rankDialog?.showForSong(RoomController.getInstance().orderedSongMessage)
                }
            }
        }
    }

    /**
     * Guards against adding a second observer; cleared again when the request yields null.
     */
    private var chorusSyncObserved = false

    private fun observeChorusSync() {
        if (chorusSyncObserved) {
            return
        }
        chorusSyncObserved = true
        songViewModel?.getRoomCurrentChorusTotalScore()?.observe(
            activity
        ) { ktvChorusSyncInfo ->
            if (ktvChorusSyncInfo != null) {
                // A non-null sync turns on chorusActive, which addChorusScore needs, adds the
                // synced score to the local total and shows the synced participant count.
                chorusActive = true
                addChorusScore(ktvChorusSyncInfo.cantataScore)
                binding.tvChorusNum.text = ktvChorusSyncInfo.cantataNum.toString() + "人合唱中>"
            } else {
                // Each call is a one-shot request: after a null result the next message fetches again.
                chorusSyncObserved = false
            }
        }
    }

    /**
     * User id holding the top-singer badge; 0 until the first result or
     * ChorusTopSingerChangeEvent.
     */
    private var topSingerUserId: Int = 0
    private fun observeTopSinger() {
        songViewModel?.getRoomTopSingerId()?.observe(activity) { info ->
            if (info != null) {
                topSingerUserId = info.micTopUser
                updateTopSinger(topSingerUserId)
            }
        }
    }

    /**
     * Barrage of songs: 5 rows, 12 dp between rows, replay value 20; tapping any item opens the
     * song dialog on its default tab.
     */
    private fun setupBarrage() {
        binding.barrageView.setReplayDuration(20L)
        binding.barrageView.setRowDecoration(DisplayUtils.dp2px(12f))
        binding.barrageView.setRowNum(5)
        // The tapped item is not used; every tap opens the same dialog.
        binding.barrageView.setOnBarrageItemClickListener { songInfo -> showSongDialog(isChorus = false) }
        songViewModel?.rollList()?.observe(activity) { data ->
            if (data != null) {
                binding.barrageView.addSongs(data, true)
            }
        }
    }

    /**
     * True when the local uid is in the current chorus list; set in showSinging and read by the
     * join/exit click.
     */
    private var inChorus = false

    /**
     * Wires the buttons; each uses ViewClickUtils.throttleClick, and the tone dialog replaces any
     * open one so only one is shown.
     */
    private fun setupClicks() {
        ViewClickUtils.throttleClick(binding.tvToneTuning) {
            currentDialog?.dismiss()
            currentDialog = KtvToneTuningDialog(activity, messageInfo)
            currentDialog?.show()
        }
        ViewClickUtils.throttleClick(binding.tvChooseSong) { showSongDialog(isChorus = false) }
        ViewClickUtils.throttleClick(
            binding.tvOrderedSongs
        ) { showSongDialog(isChorus = true) }
        ViewClickUtils.throttleClick(
            binding.tvJoinChorus
        ) {
            // Both branches run only after the record-audio permission flow reports success.
            requestRecordPermission {
                if (inChorus) {
                    //退出大合唱
                    KtvSingingManager.getInstance().uploadSingScore(
                        UserSessionManager.getInstance().uid.toString(),
                        KtvSingingManager.getInstance().songId
                    )
                } else {
                    //加入大合唱
                    SongLoadManager.getInstance().requestPlay(
                        KtvSingingManager.getInstance().songId,
                        KtvSingingManager.getInstance().songType,
                        KtvSingingManager.getInstance().partIndex
                    )
                    // Loading state of the song file drives the join button and the progress bar
                    // through the listener added here.
                    loadChorusFile(KtvSingingManager.getInstance().songId)
                }
            }
        }
    }

    /**
     * Opens the personal center of the lead singer; the tapped view is not used and nothing
     * happens without a step.
     */
    private fun openUserProfile(view: View) {
        if (messageInfo != null) {
            val userId = messageInfo!!.userId
            RoomNavigator.openPersonalCenterInPage(activity.router, userId, 0)
        }
    }

    /**
     * Opens the song dialog, tab 1 when isChorus is true (the ordered list button), and posts
     * false to flagTwo first.
     */
    private fun showSongDialog(isChorus: Boolean) {
        val activity = activity
        if (activity == null) {
            return
        }
        songViewModel?.flagTwo?.postValue(false)
        val ktvSongDialogFragment = KtvSongDialogFragment()
        if (isChorus) {
            ktvSongDialogFragment.setTabIndex(1)
        }
        // Removes the fragment with commitAllowingStateLoss so a close that comes after the
        // activity saved its state does not throw.
        ktvSongDialogFragment.setOnCloseAction {
            if (ktvSongDialogFragment.isAdded) {
                activity.supportFragmentManager.beginTransaction()
                    .remove(ktvSongDialogFragment)
                    .commitAllowingStateLoss()
            }
        }
        ktvSongDialogFragment.show(activity.supportFragmentManager, "KtvSongDialogFragment")
    }

    override fun onPause() {
        super.onPause()
        binding?.barrageView?.stop()
    }

    override fun onResume() {
        super.onResume()
        binding?.barrageView?.start()
    }

    /**
     * State for line-score popups: lastLineIndex is the line last shown, maxScore the best score
     * in the current 500 ms window, scorePending whether a popup is scheduled.
     */
    private var lastLineIndex = -1
    private var maxScore = 0
    private var scorePending = false

    private fun onScoreReceived(score: Int, lineIndex: Int, userId: Int) {
        if (lineIndex <= 0) {
            return
        }
        addChorusScore(score)
        maxScore = max(maxScore, score)
        if (!scorePending && lastLineIndex != lineIndex) {
            scorePending = true
            Handler(Looper.getMainLooper()).postDelayed({
                // 展示歌词得分
                showPerfectScore(maxScore, userId)
                maxScore = 0
                scorePending = false
                // The line index saved is the one from the call that scheduled the popup.
                lastLineIndex = lineIndex
            }, 500)
        }
    }

    /**
     * Adds only while chorusActive is set, the activity is alive and the score is not negative;
     * e.g. 85 then 90 on a total of 0 show 175.
     */
    private fun addChorusScore(score: Int) {
        if (ActivityUtils.isDestroyed(activity) || !chorusActive || score < 0) {
            return
        }
        cantataScore += score
        binding.tvTotalScore.text = "${cantataScore}总分"
    }

    private var songDuration = 0
    /**
     * Resumes counting from the message time: a song started 30.5 s ago starts at 30 after integer
     * division. Each tick adds one second and redraws; once the count reaches duration/1000 (240
     * for 240000 ms) the ticker disposes itself. A null message only cancels the old ticker.
     */
    private fun startTimer(message: KtvMessageInfo?) {
        timerDisposable?.dispose()
        if (message != null) {
            val timer =
                Ref.LongRef()
            timer.element = (System.currentTimeMillis() - message.timeStamp) / 1000
            timerDisposable = Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    if (ActivityUtils.isDestroyed(activity)) {
                        return@subscribe
                    }
                    if (timer.element >= message.duration / 1000) {
                        timerDisposable?.dispose()
                        return@subscribe
                    }
                    timer.element += 1
                    updateSongProgress(timer.element * 1000, message.duration.toLong())
                }
        }
    }

    /**
     * The main singer's score animation hides itself when it ends, so playScoreAnimation can make
     * it visible again for the next popup.
     */
    private fun setupLottieListener() {
        binding.includeChorusAvatar.findViewById<LottieAnimationView>(MutterR.id.lAScore)
            .addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    binding.includeChorusAvatar.findViewById<LottieAnimationView>(
                        MutterR.id.lAScore
                    ).visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
    }

    /**
     * The popup threshold is the first entry of previousScoreRule parsed as an integer when the
     * rule has at least 3 entries, else a fixed 90; e.g. with no rule a score of 91 plays the
     * perfect animation and 90 does not.
     */
    private fun showPerfectScore(score: Int, userId: Int) {
        if (ActivityUtils.isDestroyed(activity)) {
            return
        }
        if (KtvSingingManager.getInstance().previousScoreRule.size >= 3) {
            val highestScore =
                Integer.parseInt(KtvSingingManager.getInstance().previousScoreRule[0])
            if (score > highestScore) {
                playScoreAnimation(
                    userId,
                    "ktvscore/perfect/data.json",
                    "ktvscore/perfect/images"
                )
            }
        } else {
            if (score > 90) {
                playScoreAnimation(
                    userId,
                    "ktvscore/perfect/data.json",
                    "ktvscore/perfect/images"
                )
            }
        }
    }

    fun getSongViewModel(): KtvSongViewModel? {
        return songViewModel
    }

    /**
     * The lead singer's animation plays on the main avatar's Lottie view; any other user id is
     * passed to both side ChorusViews.
     */
    private fun playScoreAnimation(userId: Int, assetName: String, folder: String) {
        if (messageInfo != null && userId == messageInfo!!.userId) {
            binding.includeChorusAvatar.findViewById<LottieAnimationView>(
                MutterR.id.lAScore
            ).visibility = View.VISIBLE
            binding.includeChorusAvatar.findViewById<LottieAnimationView>(
                MutterR.id.lAScore
            ).setAnimation(assetName)
            binding.includeChorusAvatar.findViewById<LottieAnimationView>(
                MutterR.id.lAScore
            ).imageAssetsFolder = folder
            binding.includeChorusAvatar.findViewById<LottieAnimationView>(MutterR.id.lAScore).playAnimation()
        } else {
            binding.includeChorusAvatar.findViewById<ChorusView>(
                MutterR.id.left_chorus_view
            ).playScoreAnimation(userId, assetName, folder)
            binding.includeChorusAvatar.findViewById<ChorusView>(
                MutterR.id.right_chorus_view
            ).playScoreAnimation(userId, assetName, folder)
        }
    }

    /**
     * Loads the cached lyric once per song: the singing flag is set as soon as a lyric is found,
     * so the calls on every later progress update return early. If the cache has nothing yet, the
     * next progress update tries again. releaseListeners clears the flag.
     */
    private fun loadLyric() {
        if (ActivityUtils.isDestroyed(activity)) {
            return
        }
        if (!KtvSingingManager.getInstance().isSingingFlag) {
            val mLyric = LyricCache.getInstance()
                .getLyric(KtvSingingManager.getInstance().songId)
            if (mLyric != null) {
                KtvSingingManager.getInstance().setSingingFlag(true)
                if (binding.lyricView.visibility != View.VISIBLE) {
                    binding.lyricView.visibility = View.VISIBLE
                }
                binding.lyricView.setupLyric(mLyric)
                KtvSingingManager.getInstance().setLyric(mLyric)
            }
        }
    }

    /**
     * If the top singer is the lead singer, only the main badge is shown and the side views keep
     * their previous top-singer id; otherwise the main badge is hidden and both side views get the
     * id.
     */
    private fun updateTopSinger(userId: Int) {
        // 刷新冠军显示
        if (messageInfo != null && messageInfo!!.userId == userId) {
            binding.includeChorusAvatar.findViewById<ImageView>(MutterR.id.iv_main_top_singer).visibility =
                View.VISIBLE
            return
        }
        binding.includeChorusAvatar.findViewById<ImageView>(MutterR.id.iv_main_top_singer).visibility =
            View.GONE
        binding.includeChorusAvatar.findViewById<ChorusView>(MutterR.id.left_chorus_view)
            .setTopSingerUserId(userId)
        binding.includeChorusAvatar.findViewById<ChorusView>(MutterR.id.right_chorus_view)
            .setTopSingerUserId(userId)
    }

    private fun hideBarrage() {
        binding.barrageLayout.visibility = View.GONE
        binding.barrageView.visibility = View.GONE
    }

    /**
     * Stops the ticker and detaches the progress listener before resetting views and calling
     * super.destroy.
     */
    override fun destroy() {
        timerDisposable?.dispose()
        releaseListeners()
        binding?.barrageView?.release()
        binding.includeChorusAvatar.findViewById<ChorusView>(MutterR.id.left_chorus_view).reset()
        binding.includeChorusAvatar.findViewById<ChorusView>(MutterR.id.right_chorus_view).reset()
        super.destroy()
    }

    private var released = false
    /**
     * Runs once per instance: the released flag is never cleared, so later calls do nothing. It
     * clears the singing flag and removes the progress listener set in setupLyricView.
     */
    fun releaseListeners() {
        if (released) {
            return
        }
        released = true
        KtvSingingManager.getInstance().setSingingFlag(false)
        KtvSingingManager.getInstance().setProgressListener(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageStepInfoEvent) {
        // A new step replaces the stored one before the UI is recomputed, so every later handler
        // sees the new step.
        messageInfo = event.ktvMessageInfo
        refreshByOperateType()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageListEvent) {
        refreshSongCounts()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageDeleteSongEvent) {
        refreshSongCounts()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageChorusEvent) {
        updateChorusCount()
    }

    /**
     * Reads the count from RoomController, which resetChorus sets to 0.
     */
    private fun updateChorusCount() {
        binding.tvChorusNum.text = RoomController.getInstance().chorusNum.toString() + "人合唱中>"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioPlayEvent) {
        val loginUserMute = RoomController.getInstance().isSelfMuted()
        if (event.playing) {
            if (event.userId == UserSessionManager.getInstance().uid && loginUserMute) {
                setWaveAnimation(event.userId, false)
            } else {
                setWaveAnimation(event.userId, true)
            }
        } else {
            setWaveAnimation(event.userId, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(sei: RoomPlayerSyncSEI?) {
        if (sei != null) {
            try {
                val json = String(sei.data, Charsets.UTF_8)
                val jsonObject = JSONObject(json)
                if (MusicPlayer2.hasKik(jsonObject)) {
                    loadLyric()
                    val progress = MusicPlayer2.parseProgress(jsonObject)
                    showProgress(progress)
                    binding.lyricView.setCurrentTimeMillis(progress)
                } else if (MusicPlayer2.hasKcss(jsonObject)) {
                    val prevScore = jsonObject.getJSONObject("KCSS").getInt("prevScore")
                    onScoreReceived(
                        prevScore,
                        jsonObject.getJSONObject("KCSS").getInt("lineIndex"),
                        jsonObject.getJSONObject("KCSS").getInt("userId")
                    )
                }
            } catch (e: JSONException) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvChorusExitEvent?) {
        val chorusId = event?.chorusId
        if (chorusId != null) {
            binding.includeChorusAvatar.findViewById<ChorusView>(
                MutterR.id.left_chorus_view
            ).removeChorusUser(chorusId)
            binding.includeChorusAvatar.findViewById<ChorusView>(
                MutterR.id.right_chorus_view
            ).removeChorusUser(chorusId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageEndInfo) {
        if (event.roomId == RoomController.getInstance().getRoomId()) {
            when (event.operateType) {
                41, 42 -> {
                    hideChorusUi()
                    EventBus.getDefault()
                        .post(ChorusSingFinishEvent())
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenChooseSongEvent) {
        showSongDialog(isChorus = false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChorusTopSingerChangeEvent) {
        topSingerUserId = event.info.micTopUser
        updateTopSinger(topSingerUserId)
    }

    /**
     * The lead singer's wave is on the main avatar; other users are passed to both side views.
     * Nothing happens without a step.
     */
    private fun setWaveAnimation(userId: Int, carry: Boolean) {
        if (messageInfo != null) {
            if (messageInfo!!.userId == userId) {
                if (carry) {
                    binding.includeChorusAvatar.findViewById<WaveView>(
                        MutterR.id.id_me_wave_view_id
                    ).startWave()
                } else {
                    binding.includeChorusAvatar.findViewById<WaveView>(
                        MutterR.id.id_me_wave_view_id
                    ).stopWave()
                }
            } else {
                binding.includeChorusAvatar.findViewById<ChorusView>(
                    MutterR.id.left_chorus_view
                ).setWaveActive(userId, carry)
                binding.includeChorusAvatar.findViewById<ChorusView>(
                    MutterR.id.right_chorus_view
                ).setWaveActive(userId, carry)
            }
        }
    }

    /**
     * Idle state: hides every singing widget and the chorus layout and shows the barrage again
     * through hideChorusView.
     */
    private fun hideChorusUi() {
        currentDialog?.dismiss()
        hideChorusView()
        binding.tvToneTuning.visibility = View.GONE
        binding.preSingLabel.visibility = View.GONE
        binding.tvPreSongName.visibility = View.GONE
        binding.tvPreSinger.visibility = View.GONE
        binding.lyricView.visibility = View.GONE
        binding.tvSongProgress.visibility = View.GONE
        binding.tvJoinChorus.visibility = View.GONE
        binding.tvTotalScore.visibility = View.GONE
        binding.tvChorusNum.visibility = View.GONE
    }

    /**
     * Maps the step's operateType to UI state: -1 hides and resets, 21 shows the pre-sing card and
     * resets, 23 shows singing and starts it. Any other value leaves the current UI unchanged.
     */
    private fun refreshByOperateType() {
        if (messageInfo == null) {
            hideChorusUi()
            return
        }
        val operateTypes = messageInfo?.operateType
        if (operateTypes != null && operateTypes == -1) {
            hideChorusUi()
            resetChorus()
            return
        }

        if (operateTypes != null && operateTypes == 21) {
            showRankDialog()
            showPreSing()
            resetChorus()
            return
        }

        // Step 23 needs vendorId and billingModel to be non-null; the chorus request and start
        // call go to KtvSingingManager before its singing state is checked.
        if (operateTypes != null && operateTypes == 23) {
            showSinging()
            songDuration = messageInfo?.duration ?: 0
            KtvSingingManager.getInstance().onChorusRequest(
                messageInfo?.userId.toString(),
                messageInfo?.songId,
                messageInfo?.vendorId!!
            )
            KtvSingingManager.getInstance().startSinging(
                messageInfo?.userId.toString(),
                messageInfo?.songId,
                messageInfo?.songName,
                messageInfo?.vendorId!!,
                messageInfo?.billingModel!!
            )

            // A user who is neither singing nor joined only watches chorus sync, and only while no
            // sync has arrived yet; the progress ticker starts only for singers and joined
            // members.
            if (!KtvSingingManager.getInstance().isSinging(messageInfo?.songId) && !KtvSingingManager.getInstance()
                    .isJoinedChorus(messageInfo?.songId)
            ) {
                if (!chorusActive) {
                    observeChorusSync()
                }
                return
            }

            startTimer(messageInfo)
        }
    }

    /**
     * Tears down a finished or pending song: posts ChorusSingFinishEvent, stops the ticker, zeros
     * the chorus count and total, blanks the lyric, finishes singing and posts true to flagTwo.
     */
    private fun resetChorus() {
        EventBus.getDefault()
            .post(ChorusSingFinishEvent())
        timerDisposable?.dispose()
        RoomController.getInstance().chorusNum = 0
        cantataScore = 0
        binding.lyricView.setText(" ")
        KtvSingingManager.getInstance().finishSinging()
        songViewModel?.flagTwo?.postValue(true)
    }

    //大合唱样式
    private fun updateChorusAvatars(chorusInfoList: List<ChorusInfo>?) {
        // The chorus layout holds the main avatar and two ChorusViews that split the members.
        val chorusLayout: View
        chorusLayout = binding.includeChorusAvatar
        chorusLayout.visibility = View.VISIBLE

        // An empty name label marks the first layout, so the rotation is started once and not
        // restarted on each refresh.
        if (chorusLayout.findViewById<TextView>(
                MutterR.id.iv_main_name
            ).text.isEmpty()
        ) {
            startAvatarRotation(
                chorusLayout.findViewById<ConstraintLayout>(
                    MutterR.id.cl_main_avatar
                )
            )
        }

        if (messageInfo != null) {
            chorusLayout.findViewById<TextView>(MutterR.id.iv_main_name).text =
                messageInfo!!.nickName

            ImageUtils.loadImageWithPlaceholder(
                activity,
                chorusLayout.findViewById<RoundImageView>(MutterR.id.iv_main_avatar),
                UrlUtils.resolveImageUrl(messageInfo!!.avatar),
                R.mipmap.ic_pic_default_oval
            )
            //是否是当前冠军
            if (messageInfo!!.userId == topSingerUserId) {
                binding.includeChorusAvatar.findViewById<ImageView>(MutterR.id.iv_main_top_singer).visibility =
                    View.VISIBLE
            } else {
                binding.includeChorusAvatar.findViewById<ImageView>(MutterR.id.iv_main_top_singer).visibility =
                    View.GONE
            }
        }

        // Posted so both ChorusViews have been laid out before their member lists and sizes are
        // read.
        chorusLayout.post {
            if (!chorusInfoList.isNullOrEmpty()) {
                val addedList = ArrayList<ChorusInfo>()
                val leftAddedList =
                    chorusLayout.findViewById<ChorusView>(MutterR.id.left_chorus_view).allList
                val rightAddedList =
                    chorusLayout.findViewById<ChorusView>(MutterR.id.right_chorus_view).allList
                addedList.addAll(leftAddedList)
                addedList.addAll(rightAddedList)
                // Only users not already shown on either side are added; diffByUserId of the left
                // view compares the union of both sides with the incoming list.
                val newList = chorusLayout.findViewById<ChorusView>(MutterR.id.left_chorus_view)
                    .diffByUserId(addedList, chorusInfoList)
                val leftList = ArrayList<ChorusInfo>()
                val rightList = ArrayList<ChorusInfo>()
                var leftSize =
                    chorusLayout.findViewById<ChorusView>(MutterR.id.left_chorus_view).allListSize
                var rightSize =
                    chorusLayout.findViewById<ChorusView>(MutterR.id.right_chorus_view).allListSize
                // 新成员依次放到人数较少的一侧
                for (index in 0 until newList.size) {
                    // Ties go to the left; e.g. with sizes 2 and 1, three new members go right,
                    // left, right, ending 3 and 3.
                    if (leftSize <= rightSize) {
                        val info = newList[index]
                        leftList.add(info)
                        leftSize++
                    } else {
                        val info = newList[index]
                        rightList.add(info)
                        rightSize++
                    }
                }
                chorusLayout.findViewById<ChorusView>(MutterR.id.left_chorus_view)
                    .start(activity, leftList, topSingerUserId)
                chorusLayout.findViewById<ChorusView>(MutterR.id.right_chorus_view)
                    .start(activity, rightList, topSingerUserId)
            } else {
                // A null or empty list clears both sides.
                chorusLayout.findViewById<ChorusView>(MutterR.id.left_chorus_view).reset()
                chorusLayout.findViewById<ChorusView>(MutterR.id.right_chorus_view).reset()
            }
        }
    }

    private fun hideChorusView() {
        binding.barrageLayout.visibility = View.VISIBLE
        binding.barrageView.visibility = View.VISIBLE //大合唱，隐藏飞屏  独唱的时候显示飞屏
        binding.includeChorusAvatar.findViewById<ChorusView>(MutterR.id.left_chorus_view).reset()
        binding.includeChorusAvatar.findViewById<ChorusView>(MutterR.id.right_chorus_view).reset()
        binding.includeChorusAvatar.visibility = View.GONE //隐藏大合唱布局
    }

    /**
     * One full cycle every 5000 ms, repeating forever at constant speed; findViewById returns the
     * passed view itself when its own id matches.
     */
    private fun startAvatarRotation(view: View) {
        val rotateAnimation = RotateAnimation2(DisplayUtils.dp2px(10f))
        rotateAnimation.setDuration(5000)
        rotateAnimation.setRepeatCount(Animation.INFINITE)
        rotateAnimation.interpolator = LinearInterpolator()
        view.findViewById<ConstraintLayout>(MutterR.id.cl_main_avatar).startAnimation(rotateAnimation)
    }

    /**
     * Listens to the load of the song file for the join flow; a null id adds no listener.
     */
    private fun loadChorusFile(songId: String?) {
        if (songId != null) {
            SongLoadManager.getInstance()
                .addLoadListener(activity, songId, object : ProgressListener {
                    override fun onProgress(progress: Float) {
                        // The progress is scaled to a percent, e.g. 0.37 shows 37.
                        binding.pbSongLoad.progress = (progress * 100).toInt()
                    }

                    override fun onStateChanged(state: LoadState) {
                        when (state) {
                            LoadState.LOAD_COMPLETE -> {
                                binding.tvJoinChorus.visibility = View.VISIBLE
                                binding.pbSongLoad.visibility = View.GONE
                                binding.tvSongLoad.visibility = View.GONE
                            }

                            LoadState.LOAD_ERROR -> {
                                binding.tvJoinChorus.visibility = View.VISIBLE
                                binding.pbSongLoad.visibility = View.GONE
                                binding.tvSongLoad.visibility = View.GONE
                            }

                            LoadState.LOADING -> {
                                // INVISIBLE keeps the button's space so the progress bar and label
                                // don't shift the layout while loading.
                                binding.tvJoinChorus.visibility = View.INVISIBLE
                                binding.pbSongLoad.visibility = View.VISIBLE
                                binding.tvSongLoad.visibility = View.VISIBLE
                            }

                            else -> {}
                        }
                    }
                })
        }
    }

    /**
     * Tapping the main avatar opens the lead singer's profile.
     */
    private fun setupAvatarClick() {
        ViewClickUtils.throttleClick(
            binding.includeChorusAvatar.findViewById<ConstraintLayout>(MutterR.id.cl_main_avatar)
        ) { view -> openUserProfile(view) }
    }

    /**
     * Runs action only after the permission request built here reports success; a failure is
     * ignored and nothing runs.
     */
    private fun requestRecordPermission(action: () -> Unit) {
        UCropEntity.Builder.from(activity)
            .setMimeTypes("android.permission.RECORD_AUDIO")
            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
            .build()
            .start(object : UCropEntity.SimpleSelectListener() {
                override fun permissionSuccess() {
                    action.invoke()
                }

                override fun permissionFailed(throwable: Throwable) {}
            })
    }

    /**
     * Styles the lyric view, then adds the line-finished scoring hook and the progress listener;
     * releaseListeners removes the listener.
     */
    private fun setupLyricView() {
        binding.lyricView.setHighLightTextSizeSp(16f)
        binding.lyricView.setHighLightTextColor(AppUtils.getColor2(R.color.color_45FFF9))
        binding.lyricView.setDefaultTextSizeSp(12f)
        binding.lyricView.setDefaultTextColor(AppUtils.getColor2(R.color.color_ffffff_50))
        binding.lyricView.setShaderTextSizeSp(12f)
        binding.lyricView.setLineSpaceDp(6f)
        binding.lyricView.setHintTextSizeSp(12f)
        binding.lyricView.setHintTextColor(AppUtils.getColor2(R.color.color_ffffff_50))
        binding.lyricView.setText(" ")
        binding.lyricView.setOnLyricFinishLineListener { lineIndex, line ->
            val beginTime = PitchCache.getInstance().getBeginTime(
                KtvSingingManager.getInstance().songId
            )
            // A line counts only when scoring is enabled and it ends after the song's pitch begin
            // time; e.g. start 12000 ms, duration 3000 ms ends at 15000, which counts if the begin
            // time is 10000.
            val endTime = line.start + line.duration
            if (KtvSingingManager.getInstance().isScoreEnabled && endTime > beginTime) {
                val info = messageInfo
                if (info != null) {
                    val userId = info.userId
                    // The value from MusicPlayer2.getSongProgress() serves as the line score for
                    // both the popup and the total.
                    val lineScore = MusicPlayer2.getInstance().getSongProgress()
                    showPerfectScore(lineScore, userId)
                    addChorusScore(lineScore)
                }
            }
        }
        // Each position update in ms loads the lyric if needed, redraws the progress text and
        // moves the lyric highlight.
        KtvSingingManager.getInstance().setProgressListener { millisPosition ->
            loadLyric()
            showProgress(millisPosition)
            binding.lyricView.setCurrentTimeMillis(millisPosition)
        }
    }

}
