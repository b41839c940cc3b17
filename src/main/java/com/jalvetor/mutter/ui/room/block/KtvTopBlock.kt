/*
 * Drives the top area of a KTV room screen by turning the room's current song message into one of
 * three layouts: an idle layout, a solo layout with title text, and a chorus layout with lyrics,
 * up to five avatars and a stage support bar. Initial state is read from the RoomController and
 * KtvSingingManager singletons in initViews. Later changes arrive through the EventBus subscribers
 * below, all on the main thread, and most of them replace currentMessage or recompute part of the
 * UI. Playback progress, from either the manager's progress listener or SEI payloads, feeds
 * loadLyric, the time text and the score animations. When the support score reaches a config's
 * maxScore, a looping muted video starts and its background URL is broadcast with
 * KtvSupportValueBg.
 */
package com.jalvetor.mutter.ui.room.block

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.ktv.copyright.LyricCache
import app.ktv.copyright.MusicPlayer2
import app.ktv.copyright.PitchCache
import app.ktv.copyright.SongCache
import com.jalvetor.audioroom.rtc.entity.KTVLyric
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.CommonDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.BlockRoomKtvTopBinding
import com.jalvetor.mutter.manager.KtvSingingManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.SongLoadManager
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
import com.jalvetor.mutter.utils.ViewClickUtils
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

class KtvTopBlock : BaseDbDebrisFragment<BlockRoomKtvTopBinding>() {
    /**
     * Join-chorus button inside whichever avatar layout is attached. It is null until
     * setupUserHeads finds ivSingTogether, and updateChorusMarginTop reads its visibility to
     * choose a margin.
     */
    private var singTogether: ImageView? = null

    private var userHead1: RoundImageView? = null
    private var userHead2: RoundImageView? = null
    private var userHead3: RoundImageView? = null
    private var userHead4: RoundImageView? = null
    private var userHead5: RoundImageView? = null

    /**
     * Waves match the heads by number: wave 1 belongs to the message's singer and waves 2–5 belong
     * to chorusList entries 0–3. setupUserHeads also records them in micViewsByUserId so
     * AudioPlayEvent can look them up by uid.
     */
    private var micWave1: LottieMicView? = null
    private var micWave2: LottieMicView? = null
    private var micWave3: LottieMicView? = null
    private var micWave4: LottieMicView? = null
    private var micWave5: LottieMicView? = null


    // 避免重复显示
    private var lyricShown: Boolean = false

    /**
     * Held so that a new tip dismisses the previous one instead of stacking a second dialog.
     */
    private var joinChorusTipDialog: KtvLeadSongDialog? = null

    private var songViewModel: KtvSongViewModel? = null

    /**
     * Each head count from 1 to 5 has its own layout, inflated once and cached here.
     * setupUserHeads reuses the cached view on later calls and detaches it from any previous
     * parent first.
     */
    private var userHeadLayout1: View? = null
    private var userHeadLayout2: View? = null
    private var userHeadLayout3: View? = null
    private var userHeadLayout4: View? = null
    private var userHeadLayout5: View? = null

    /**
     * Song step that drives the whole layout. It is seeded from RoomController in initViews and
     * replaced on every KtvMessageStepInfoEvent; null means there is no current song.
     */
    private var currentMessage: KtvMessageInfo? = null

    /**
     * Rebuilt on each operate click and dismissed whenever the solo or idle layout is shown.
     */
    private var operateDialog: KtvToneTuningDialog? = null


    /**
     * Countdown subscription from startCountdown. It is disposed before each restart, in
     * resetApplyState and in destroy.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Highest prevScore received from SEI since the last score animation, reset to 0 once shown.
     * scoreScheduled stays true while a 500 ms delayed animation is pending, so further scores in
     * that window only raise pendingScore.
     */
    private var pendingScore = 0
    private var scoreScheduled = false

    /**
     * Total duration in milliseconds, taken from the message when the chorus layout (step 23) is
     * entered; updateSongTime formats its total from this field.
     */
    private var songDuration = 0
    /**
     * Set by every KtvSupportValue event. sendPendingSupportValue reports and clears it only when
     * a scene id exists and the current user is the singer.
     */
    private var pendingRefresh = false


    override fun getLayoutRes(): Int = R.layout.block_room_ktv_top

    /**
     * The order matters: the view model must exist before initBarrage and observeSupportValue
     * observe it, and the click, animation and lyric setup must be done before updateOperateState
     * shows those views.
     */
    override fun initViews() {
        // 初始化 KtvSongViewModel
        songViewModel = activity?.let { ViewModelProvider(it).get(KtvSongViewModel::class.java) }
        lyricShown = false
        register()
        // 点击事件
        bindClickListeners()
        // 得分动画
        initScoreAnimation()

        // 初始化弹幕
        initBarrage()

        // 初始化歌词
        initLyricView()

        // 歌曲操作
        currentMessage = RoomController.getInstance().curKtvMessage
        // With no song, the idle layout is applied at once. With a song, the layout update is
        // posted through binding.h so it runs on a later main-thread turn, after the views are
        // attached.
        if (currentMessage == null) {
            updateOperateState()

            songViewModel?.songStep()?.observe(activity) { }
        } else {
            binding.h.post {
                updateMessageOnLayout()
            }
        }

        // 舞台能量值
        observeSupportValue()
        // Both counts are already held by RoomController, so the buttons are right before any list
        // or chorus event arrives.
        updateOrderedCount()
        updateApplyButton()
    }

    private fun updateMessageOnLayout() {
        updateOperateState()
    }

    /**
     * Every button goes through ViewClickUtils.throttleClick. binding.k and binding.t both open
     * the song dialog; only t opens it on tab 1.
     */
    private fun bindClickListeners() {
        val binding = binding
        ViewClickUtils.throttleClick(binding.j) { v ->
            onApplyForClick(v)
        }
        ViewClickUtils.throttleClick(binding.w) { v ->
            onOperateClick(v)
        }
        ViewClickUtils.throttleClick(binding.k) { v ->
            onChooseSongClick(v)
        }
        ViewClickUtils.throttleClick(binding.t) { v ->
            onOrderSongClick(v)
        }
        ViewClickUtils.throttleClick(binding.c) { v ->
            onStageDescClick(v)
        }
    }

    private fun onApplyForClick(v: View) {
        KtvApplyForDialog(activity, "").show()
    }

    /**
     * Any open dialog is dismissed first so only one exists, and the new one receives the message
     * that is current at click time.
     */
    private fun onOperateClick(v: View) {
        operateDialog?.dismiss()
        operateDialog = KtvToneTuningDialog(activity, currentMessage)
        operateDialog?.show()
    }

    private fun onChooseSongClick(v: View) {
        openSongDialog(false)
    }

    private fun onOrderSongClick(v: View) {
        openSongDialog(true)
    }

    private fun onStageDescClick(v: View) {
        WebLuckDrawActivity.start(activity, UrlUtils.getUrl("ktvRoomStageDesc"), 0)
    }

    /**
     * binding.a gets a replay duration of 20, four rows, 12 dp row spacing, and a tap on any item
     * opens the song dialog on its first tab. Each rollList emission is added with the flag true,
     * and null emissions are skipped. start is called here only if the fragment is already
     * visible.
     */
    private fun initBarrage() {
        binding.a.apply {
            setReplayDuration(20)
            setRowDecoration(DisplayUtils.dp2px(12f))
            setRowNum(4)
            setOnBarrageItemClickListener { item ->

                openSongDialog(false)
            }
        }
        songViewModel?.rollList()?.observe(activity) {
            if (it != null) {
                binding.a.addSongs(it, true)
            }
        }
        if (isVisible) {
            binding.a?.start()
        }

    }

    override fun onResume() {
        super.onResume()
        if (!this.isVisible) {
            binding.a?.start()
        }
    }


    /**
     * binding.a is stopped on every pause and released only in destroy.
     */
    override fun onPause() {
        super.onPause()
        binding.a?.stop()
    }

    /**
     * binding.h gets 16 sp highlighted text, 12 sp default, shader and hint text, and 6 dp line
     * spacing. The progress listener registered at the end first tries loadLyric, which does
     * nothing once a lyric is shown, then writes the time text and moves binding.h to the same
     * position. destroy removes this listener.
     */
    private fun initLyricView() {
        binding.h.apply {
            setHighLightTextSizeSp(16f)
            setHighLightTextColor(AppUtils.getColor2(R.color.color_45FFF9))
            setDefaultTextSizeSp(12f)
            setDefaultTextColor(AppUtils.getColor2(R.color.color_ffffff_50))
            setShaderTextSizeSp(12f)
            setLineSpaceDp(6f)
            setHintTextSizeSp(12f)
            setHintTextColor(AppUtils.getColor2(R.color.color_ffffff_50))
            setText(" ")
            // Only lines ending after the song's pitch begin time trigger a score, and only while
            // scoring is enabled.
            setOnLyricFinishLineListener { lineIndex, line ->
                //一行歌词结束 判断是否需要播放音效
                //本行歌词截止时间
                val beginTime = PitchCache.getInstance().getBeginTime(KtvSingingManager.getInstance().songId)
                // Example: with a pitch begin time of 12000 ms, a line starting at 10000 with
                // duration 1500 ends at 11500 and shows no score. With duration 2500 it ends at
                // 12500, and the score animation plays if scoring is enabled.
                val lineEndTime = line.start + line.duration
                if (KtvSingingManager.getInstance().isScoreEnabled && lineEndTime > beginTime) {
                    val songProgress = MusicPlayer2.getInstance().getSongProgress()
                    showScoreAnimation(songProgress)
                }
            }
            KtvSingingManager.getInstance().setProgressListener { progress ->
                loadLyric()
                updateSongTime(progress)
                binding.h.setCurrentTimeMillis(progress)
            }
        }
    }

    /**
     * Maps operateType to a layout. A null message or type -1 shows the idle layout and resets
     * singing state. Type 21 shows the solo layout and the join tip, and also resets singing
     * state. Type 23 builds the chorus layout and starts singing. Any other type leaves the layout
     * as it is.
     */
    private fun updateOperateState() {
        if (currentMessage == null) {
            hideSongInfo()
        } else {
            when (currentMessage?.operateType) {
                -1 -> {
                    hideSongInfo()
                    resetApplyState()
                }
                21 -> {
                    showJoinTip()
                    showSingingState()
                    resetApplyState()
                }
                23 -> {
                    showChorusState()
                    // Stored here because updateSongTime formats its total from songDuration
                    // rather than from the message.
                    songDuration = currentMessage?.duration ?: 0
                    KtvSingingManager.getInstance().onChorusRequest(currentMessage?.userId.toString(), currentMessage?.songId, currentMessage?.vendorId!!)
                    KtvSingingManager.getInstance().startSinging(currentMessage?.userId.toString(), currentMessage?.songId, currentMessage?.songName, currentMessage?.vendorId!!, currentMessage?.billingModel!!)
                    // Only songs that KtvSingingManager reports as no-accompaniment or chair-mike
                    // get startCountdown's one-second ticks writing the time text.
                    if (KtvSingingManager.getInstance().isNoAccompany(currentMessage?.songId) || KtvSingingManager.getInstance().isChairMike(currentMessage?.songId)) {
                        startCountdown(currentMessage)
                    }
                }
            }
        }
    }


    /**
     * The tip appears only when all of these hold: RoomController has an ordered song, the
     * fragment is not visible, the current user is the message's singer, and fewer than 7000 ms
     * have passed since lastOrderTime. For example, an order 3 s ago passes and one 8 s ago
     * returns early.
     */
    private fun showJoinTip() {
        if (RoomController.getInstance().orderedSongMessage != null && !this.isVisible) {
            val lastOrderTime = RoomController.getInstance().lastOrderTime
            val uid = UserSessionManager.getInstance().uid
            if (currentMessage == null || uid != currentMessage!!.userId || System.currentTimeMillis() - lastOrderTime >= 7000) return
            joinChorusTipDialog?.dismiss()
            joinChorusTipDialog = KtvLeadSongDialog(activity).also {
                it.showForSong(RoomController.getInstance().orderedSongMessage)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showSingingState() {
        // 隐藏所有操作信息，只显示歌曲信息
        operateDialog?.dismiss()
        val binding = binding
        hideSongBadges()
        resetVideoView()

        // 隐藏操作按钮
        binding.j.visibility = View.GONE
        binding.w.visibility = View.GONE

        // 显示歌曲信息
        binding.o.visibility = View.VISIBLE
        binding.p.visibility = View.VISIBLE
        binding.q.visibility = View.VISIBLE
        binding.p.text = "《" + currentMessage?.songName + "》"
        binding.m.visibility = View.GONE
        binding.l.visibility = View.GONE
        binding.h.visibility = View.GONE
        binding.n.visibility = View.GONE

        // 设置用户头像（独唱模式）
        setupUserHeads(1, null)
        singTogether?.visibility = View.GONE

    }

    @SuppressLint("SetTextI18n")
    private fun showChorusState() {
        val binding = binding
        hideSongBadges()
        showChorusScoreBar()

        binding.o.visibility = View.GONE
        binding.p.visibility = View.GONE
        binding.q.visibility = View.GONE
        binding.p.text = "《" + currentMessage?.songName + "》"

        binding.h.visibility = View.VISIBLE
        binding.n.visibility = View.VISIBLE

        // The head count is the singer plus the chorus entries, capped at 5. For example, 2 chorus
        // members give 3 heads and 6 give 5. Only the first four chorus entries ever receive an
        // avatar.
        if (currentMessage?.chorusList != null && currentMessage!!.chorusList?.size!! > 0) {
            val peopleCount = currentMessage?.chorusList?.size!! + 1
            setupUserHeads(if (peopleCount > 5) 5 else peopleCount, currentMessage?.chorusList)
            binding.m.visibility = View.VISIBLE
            binding.l.visibility = View.VISIBLE
            binding.m.text = currentMessage?.nickName
        } else {
            setupUserHeads(1, null)
            binding.m.visibility = View.GONE
            binding.l.visibility = View.GONE
            binding.m.text = currentMessage?.nickName
        }

        // For the singer, the join button is hidden, w is shown, and j is shown only for songs
        // that are neither chair-mike nor no-accompaniment. For anyone else, j and w are hidden,
        // and the join button shows only when chorus is open and the user is not already in
        // chorusList; a null list counts as not joined.
        if (currentMessage != null && currentMessage?.userId == UserSessionManager.getInstance().uid) {
            singTogether?.visibility = View.GONE
            binding.w.visibility = View.VISIBLE
            if (!KtvSingingManager.getInstance().isChairMike(currentMessage?.songId) &&
                !KtvSingingManager.getInstance().isNoAccompany(currentMessage?.songId)) {
                binding.j.visibility = View.VISIBLE
            } else {
                binding.j.visibility = View.GONE
            }
        } else {
            binding.j.visibility = View.GONE
            if (RoomController.getInstance().openChorus) {
                val index = currentMessage?.chorusList?.indexOfFirst { chorusInfo ->
                    chorusInfo.chorusUserId == UserSessionManager.getInstance().uid
                }
                if (index == null || index == -1) {
                    singTogether?.visibility = View.VISIBLE
                } else {
                    singTogether?.visibility = View.GONE
                }
            } else {
                singTogether?.visibility = View.GONE
            }
            binding.w.visibility = View.GONE
        }

        // Runs after singTogether's visibility is settled, because updateChorusMarginTop reads it.
        // Callers guarantee a non-empty chorusList.
        if (currentMessage?.chorusList != null && currentMessage?.chorusList?.size!! > 0) {
            updateChorusMarginTop()
        }
    }

    /**
     * Sets binding.m's bottom margin in dp. The default is 164. For 3 or 5 heads it is 170 when
     * the join button is missing or not visible, and 156 when it shows. Example: 4 chorus members
     * give 5 heads, so the margin is 156 if the button is visible.
     */
    private fun updateChorusMarginTop() {
        var userCount = currentMessage?.chorusList?.size!! + 1
        if (userCount > 5) userCount = 5
        var marginBottom = 164f
        when (userCount) {
            3, 5 -> {
                marginBottom = if (singTogether == null || singTogether?.visibility != View.VISIBLE) 170f else 156f
            }
        }
        binding.m.layoutParams = (binding.m.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = DisplayUtils.dp2px(marginBottom)

        }
    }

    /**
     * Idle layout. Badges return, the video stage is reset, the buttons and all song info views
     * are hidden, and binding.i is emptied. The cached userHeadLayoutN views are kept for
     * setupUserHeads to reattach later.
     */
    private fun hideSongInfo() {
        operateDialog?.dismiss()
        val binding = binding
        showSongBadges()
        resetVideoView()

        // 隐藏按钮
        binding.j.visibility = View.GONE
        binding.w.visibility = View.GONE

        // 隐藏歌曲信息
        binding.o.visibility = View.GONE
        binding.p.visibility = View.GONE
        binding.q.visibility = View.GONE
        binding.m.visibility = View.GONE
        binding.l.visibility = View.GONE
        binding.h.visibility = View.GONE
        binding.n.visibility = View.GONE

        // 移除所有头像
        binding.i.removeAllViews()
    }

    /**
     * binding.b and binding.a always change together: the idle layout shows them and both singing
     * layouts hide them.
     */
    private fun showSongBadges() {
        binding.b.visibility = View.VISIBLE
        binding.a.visibility = View.VISIBLE
    }

    private fun hideSongBadges() {
        binding.b.visibility = View.GONE
        binding.a.visibility = View.GONE
    }

    /**
     * currentVideoUrl is the video now loaded; resetVideoView clears it so the same URL can start
     * again. videoBgUrl is broadcast when the video is revealed. videoEnded limits the reveal to
     * one per start. videoPrepared is set to true just before a source is set and back to false if
     * that throws. showVideoMask decides whether binding.y is shown on reveal.
     */
    private var currentVideoUrl: String? = null
    private var videoBgUrl: String? = null
    private var videoEnded = false
    private var videoPrepared = false
    private var showVideoMask = false

    private fun showChorusScoreBar() {
        if (binding.c.visibility != View.VISIBLE) {
            binding.c.visibility = View.VISIBLE
        }
        updateSupportValueUi()
    }

    /**
     * Hides binding.c first, so the following updateSupportValueUi call returns without doing
     * anything. Clearing currentVideoUrl and the scene id lets the next unlocked video start
     * fresh. Playback is stopped only if a source was set, errors there are swallowed, and
     * KtvSupportValueBg(null) is posted only if binding.x was visible. binding.e always ends up
     * visible.
     */
    private fun resetVideoView() {
        if (binding.c.visibility != View.GONE) {
            binding.c.visibility = View.GONE
        }
        updateSupportValueUi()
        currentVideoUrl = null
        RoomStatistics.setKtvSceneId(null)
        if (binding.x.visibility == View.VISIBLE) {
            try {
                if (videoPrepared) {
                    binding.x.stopPlayback()
                    binding.x.alpha = 0f
                }
            } catch (e: Exception) {
                // ignore
            }
            binding.x.visibility = View.GONE
            binding.y.visibility = View.GONE
            EventBus.getDefault().post(KtvSupportValueBg(null))
        }
        if (binding.e.visibility == View.GONE) {
            binding.e.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateSupportValueUi() {
        if (binding.c.visibility == View.VISIBLE) {
            val supportValueConfigs = RoomController.getInstance().supportValueConfigs
            if (supportValueConfigs == null) {
                binding.c.alpha = 0f
            } else {
                if (binding.c.alpha != 1f) {
                    binding.c.alpha = 1f
                }
                var videoUrl: String? = null
                var bgUrl: String? = null
                var sceneId: Int? = null
                var maxScore = 0
                var curLevel = 0
                val score = RoomController.getInstance().supportValue?.score ?: 0
                // The level is the last config whose minScore is at most score + 1, and the video
                // is the last config whose maxScore is at most score. Example with configs [0–100,
                // 101–300] and score 150: the level index is 1, the text is "150/300" with
                // "距离2级舞台还需", and the video comes from config 0 because 150 ≥ 100.
                supportValueConfigs.forEachIndexed { index, item ->
                    // 当前 level 是否 +1
                    if (score + 1 >= item.minScore) {
                        maxScore = item.maxScore
                        curLevel = index
                    }
                    // 是否解锁 视频
                    if (score >= item.maxScore) {
                        videoUrl = item.url
                        bgUrl = item.bgUrl
                        sceneId = item.maxScore
                        showVideoMask = item.isShowVideoMask
                    }
                }
                binding.u.text = "${score}/$maxScore"
                // The unlocked text appears only when the current level is the last config and the
                // score has reached its maxScore. With the configs above, a score of 300 gives
                // "2级舞台已解锁".
                if (curLevel + 1 == supportValueConfigs.size && score >= maxScore) {
                    binding.v.text = "${curLevel + 1}级舞台已解锁"
                } else {
                    binding.v.text = "距离${curLevel + 1}级舞台还需"
                }
                // Called on every refresh; startVideoPlayback itself ignores a null URL or the URL
                // already loaded.
                startVideoPlayback(videoUrl, bgUrl, sceneId)
            }
        }
    }

    /**
     * Acts only for a non-null URL that differs from currentVideoUrl, so repeated refreshes at the
     * same level do not restart the video.
     */
    private fun startVideoPlayback(videoUrl: String?, bgUrl: String?, sceneId: Int?) {
        if (videoUrl != null && videoUrl != currentVideoUrl) {
            currentVideoUrl = videoUrl
            videoBgUrl = bgUrl
            RoomStatistics.setKtvSceneId(sceneId)
            // The pending report is retried right after the scene id is set, because
            // sendPendingSupportValue returns early while the id is null.
            sendPendingSupportValue()
            if (binding.x.visibility != View.VISIBLE) {
                binding.x.visibility = View.VISIBLE
            }
            // If binding.e was hidden, it is shown again, binding.y is hidden and the background
            // is cleared, so the stage stays covered until the new video is revealed.
            if (binding.e.visibility != View.VISIBLE) {
                binding.e.visibility = View.VISIBLE
                binding.y.visibility = View.GONE
                EventBus.getDefault().post(KtvSupportValueBg(null))
            }
            videoEnded = false
            // Records whether a source had been set before this call; this value chooses the
            // reveal path in the prepared listener.
            val isPrepared = videoPrepared
            try {
                videoPrepared = true
                binding.x.setDataSource(
                    NanApplication.getSdkClient(null).getPlayUrl(UrlUtils.resolveImageUrl(currentVideoUrl))
                )
                binding.x.setLooping(true)
                // 静音
                binding.x.setVolume(0f, 0f)
                // Every prepare starts the video, but the reveal runs only on the first prepare
                // after this call and only while binding.x is visible. If alpha is not 1,
                // binding.x fades to 0 over 600 ms, then snaps to 1 and reveals. For a first-ever
                // source, the reveal happens after 200 ms. Otherwise it happens at once. Each
                // reveal hides binding.e, shows binding.y when showVideoMask is true, and posts
                // videoBgUrl.
                binding.x.setOnPreparedListener { player ->
                    binding.x.start()
                    if (!videoEnded) {
                        videoEnded = true
                        if (binding.x.visibility == View.VISIBLE) {
                            if (binding.x.alpha != 1f) {
                                binding.x.animate()
                                    .alpha(0f)
                                    .setDuration(600)
                                    .withEndAction {
                                        // Deferred callbacks check the activity and the visibility
                                        // again, because resetVideoView may have hidden the video
                                        // in the meantime.
                                        if (!ActivityUtils.isActivityDestroyed(activity) && binding.x.visibility == View.VISIBLE) {
                                            binding.x.alpha = 1f
                                            binding.e.visibility = View.GONE
                                            if (showVideoMask) {
                                                binding.y.visibility = View.VISIBLE
                                            }
                                            EventBus.getDefault().post(KtvSupportValueBg(videoBgUrl))
                                        }
                                    }
                                    .start()
                            } else if (!isPrepared) {
                                binding.x.postDelayed({
                                    if (!ActivityUtils.isActivityDestroyed(activity) && binding.x.visibility == View.VISIBLE) {
                                        binding.e.visibility = View.GONE
                                        if (showVideoMask) {
                                            binding.y.visibility = View.VISIBLE
                                        }
                                        EventBus.getDefault().post(KtvSupportValueBg(videoBgUrl))
                                    }
                                }, 200)
                            } else {
                                binding.e.visibility = View.GONE
                                if (showVideoMask) {
                                    binding.y.visibility = View.VISIBLE
                                }
                                EventBus.getDefault().post(KtvSupportValueBg(videoBgUrl))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                videoPrepared = false
            }
        }
    }


    /**
     * Plain accessors. setupUserHeads uses these setters to point every head, every wave and the
     * join button at the views of the newly attached layout.
     */
    fun getSingTogether() = singTogether
    fun setSingTogether(singTogether: ImageView?) {
        this@KtvTopBlock.singTogether = singTogether
    }

    fun getUserHead1() = userHead1
    fun setUserHead1(userHead1: RoundImageView?) {
        this@KtvTopBlock.userHead1 = userHead1
    }

    fun getUserHead2() = userHead2
    fun setUserHead2(userHead2: RoundImageView?) {
        this@KtvTopBlock.userHead2 = userHead2
    }

    fun getUserHead3() = userHead3
    fun setUserHead3(userHead3: RoundImageView?) {
        this@KtvTopBlock.userHead3 = userHead3
    }

    fun getUserHead4() = userHead4
    fun setUserHead4(userHead4: RoundImageView?) {
        this@KtvTopBlock.userHead4 = userHead4
    }

    fun getUserHead5() = userHead5
    fun setUserHead5(userHead5: RoundImageView?) {
        this@KtvTopBlock.userHead5 = userHead5
    }

    fun getMicWave1() = micWave1
    fun setMicWave1(micWave1: LottieMicView?) {
        this@KtvTopBlock.micWave1 = micWave1
    }

    fun getMicWave2() = micWave2
    fun setMicWave2(micWave2: LottieMicView?) {
        this@KtvTopBlock.micWave2 = micWave2
    }

    fun getMicWave3() = micWave3
    fun setMicWave3(micWave3: LottieMicView?) {
        this@KtvTopBlock.micWave3 = micWave3
    }

    fun getMicWave4() = micWave4
    fun setMicWave4(micWave4: LottieMicView?) {
        this@KtvTopBlock.micWave4 = micWave4
    }

    fun getMicWave5() = micWave5
    fun setMicWave5(micWave5: LottieMicView?) {
        this@KtvTopBlock.micWave5 = micWave5
    }

    /**
     * micViewsByUserId is cleared first so audio events never reach waves from an earlier layout.
     * A userCount outside 1–5 attaches nothing and leaves every view field null. Inflation passes
     * binding.i only for layout params (attach false); the view is then added explicitly after
     * being detached from any old parent.
     */
    private fun setupUserHeads(userCount: Int, chorusInfoList: List<ChorusInfo>?) {

        micViewsByUserId.clear()

        val binding = binding

        // 移除容器内旧视图
        binding.i.removeAllViews()

        val layoutInflater = activity?.layoutInflater

        // Example: a userCount of 3 reuses userHeadLayout3 if it is cached, or otherwise inflates
        // layout_ktv_top_user_head3 and caches it. With no activity, nothing is inflated or
        // cached.
        val userInfo = when (userCount) {
            1 -> userHeadLayout1 ?: layoutInflater?.inflate(
                R.layout.layout_ktv_top_user_head1,
                binding.i,
                false
            ).also {
                userHeadLayout1 = it
            }

            2 -> userHeadLayout2 ?: layoutInflater?.inflate(
                R.layout.layout_ktv_top_user_head2,
                binding.i,
                false
            ).also {
                userHeadLayout2 = it
            }

            3 -> userHeadLayout3 ?: layoutInflater?.inflate(
                R.layout.layout_ktv_top_user_head3,
                binding.i,
                false
            ).also {
                userHeadLayout3 = it
            }

            4 -> userHeadLayout4 ?: layoutInflater?.inflate(
                R.layout.layout_ktv_top_user_head4,
                binding.i,
                false
            ).also {
                userHeadLayout4 = it
            }

            5 -> userHeadLayout5 ?: layoutInflater?.inflate(
                R.layout.layout_ktv_top_user_head5,
                binding.i,
                false
            ).also {
                userHeadLayout5 = it
            }

            else -> null
        }

        userInfo?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            binding.i.addView(it)
        }

        // Any id missing from the attached layout leaves its field null, and the later ?. calls
        // skip that view.
        setUserHead1(userInfo?.findViewById(R.id.ivUserHeadKtv1))
        setUserHead2(userInfo?.findViewById(R.id.ivUserHeadKtv2))
        setUserHead3(userInfo?.findViewById(R.id.ivUserHeadKtv3))
        setUserHead4(userInfo?.findViewById(R.id.ivUserHeadKtv4))
        setUserHead5(userInfo?.findViewById(R.id.ivUserHeadKtv5))

        setSingTogether(userInfo?.findViewById(R.id.ivSingTogether))

        setMicWave1(userInfo?.findViewById(R.id.waUserHeadKtv1))
        setMicWave2(userInfo?.findViewById(R.id.waUserHeadKtv2))
        setMicWave3(userInfo?.findViewById(R.id.waUserHeadKtv3))
        setMicWave4(userInfo?.findViewById(R.id.waUserHeadKtv4))
        setMicWave5(userInfo?.findViewById(R.id.waUserHeadKtv5))

        // The join button asks for confirmation, then requests RECORD_AUDIO. Only if permission is
        // granted does it ask SongLoadManager to play the song id, type and part index that
        // KtvSingingManager currently holds.
        getSingTogether()?.let {
            ViewClickUtils.throttleClick(it) { v ->
                CommonDialog(activity)
                    .setConfirmText("您将向主唱发起申请，主唱同意后即可参加合唱，是否确认？")
                    .setOnSaveListener { dialog ->

                        requestRecordPermission {
                            SongLoadManager.getInstance().requestPlay(
                                KtvSingingManager.getInstance().songId,
                                KtvSingingManager.getInstance().songType,
                                KtvSingingManager.getInstance().partIndex
                            )
                        }

                    }
                    .show()
            }
        }

        // Head 1 and wave 1 always show the message's singer; the gender falls back to 0 when
        // there is no message.
        ImageUtils.loadImageWithPlaceholder(activity, userHead1, UrlUtils.resolveImageUrl(currentMessage?.avatar), R.mipmap.ic_pic_default_oval)
        getMicWave1()?.gender = currentMessage?.sex ?: 0

        // Each wave is stored under its user id for AudioPlayEvent. Tapping it posts
        // OpenUserCardEvent with a UserInfo that carries only that uid.
        currentMessage?.let { msg ->
            val uid = msg.userId
            micWave1?.let { wave ->
                micViewsByUserId[uid] = wave
                ViewClickUtils.throttleClick(wave) {
                    val userInfo = UserInfo().apply {
                        this.uid = uid
                    }
                    EventBus.getDefault().post(OpenUserCardEvent(userInfo))
                }
            }
        }

        // Chorus entries 0–3 fill heads and waves 2–5, and getOrNull skips entries that are
        // missing. If a uid repeats, the map keeps only the last wave assigned to it.
        if (chorusInfoList != null) {
            chorusInfoList.getOrNull(0)?.let { item ->
                ImageUtils.loadImageWithPlaceholder(activity, userHead2, UrlUtils.resolveImageUrl(item.chorusAvatar), R.mipmap.ic_pic_default_oval)
                getMicWave2()?.gender = item.sex
                micWave2?.let { wave ->
                    micViewsByUserId[item.chorusUserId] = wave
                    ViewClickUtils.throttleClick(wave) {
                        val userInfo = UserInfo().apply {
                            uid = item.chorusUserId
                        }
                        EventBus.getDefault().post(OpenUserCardEvent(userInfo))
                    }
                }
            }
            chorusInfoList.getOrNull(1)?.let { item ->
                ImageUtils.loadImageWithPlaceholder(activity, userHead3, UrlUtils.resolveImageUrl(item.chorusAvatar), R.mipmap.ic_pic_default_oval)
                getMicWave3()?.gender = item.sex
                micWave3?.let { wave ->
                    micViewsByUserId[item.chorusUserId] = wave
                    ViewClickUtils.throttleClick(wave) {
                        val userInfo = UserInfo().apply {
                            uid = item.chorusUserId
                        }
                        EventBus.getDefault().post(OpenUserCardEvent(userInfo))
                    }
                }
            }
            chorusInfoList.getOrNull(2)?.let { item ->
                ImageUtils.loadImageWithPlaceholder(activity, userHead4, UrlUtils.resolveImageUrl(item.chorusAvatar), R.mipmap.ic_pic_default_oval)
                getMicWave4()?.gender = item.sex
                micWave4?.let { wave ->
                    micViewsByUserId[item.chorusUserId] = wave
                    ViewClickUtils.throttleClick(wave) {
                        val userInfo = UserInfo().apply {
                            uid = item.chorusUserId
                        }
                        EventBus.getDefault().post(OpenUserCardEvent(userInfo))
                    }
                }
            }
            chorusInfoList.getOrNull(3)?.let { item ->
                ImageUtils.loadImageWithPlaceholder(activity, userHead5, UrlUtils.resolveImageUrl(item.chorusAvatar), R.mipmap.ic_pic_default_oval)
                getMicWave5()?.gender = item.sex
                micWave5?.let { wave ->
                    micViewsByUserId[item.chorusUserId] = wave
                    ViewClickUtils.throttleClick(wave) {
                        val userInfo = UserInfo().apply {
                            uid = item.chorusUserId
                        }
                        EventBus.getDefault().post(OpenUserCardEvent(userInfo))
                    }
                }
            }
        }
    }


    /**
     * On a successful response with data, only the score is copied into a new KtvSupportValue.
     * That value and the configs are stored in RoomController and the bar is refreshed. A failed
     * or empty response changes nothing.
     */
    private fun onSupportValueLoaded(bean: BaseBean<*>?) {
        if (bean?.requestSuccess() == true) {
            val supportValue = bean.dataInfo as KtvSupportValueInfo?
            if (supportValue != null) {
                val ktvSupportValue = KtvSupportValue()
                ktvSupportValue.score = supportValue.score
                RoomController.getInstance().supportValue = ktvSupportValue
                RoomController.getInstance().supportValueConfigs = supportValue.configs
                updateSupportValueUi()
            }
        }
    }

    /**
     * The request is made only while RoomController has no configs. Once loaded, the shared values
     * are reused by later instances.
     */
    private fun observeSupportValue() {
        if (RoomController.getInstance().supportValueConfigs == null) {
            songViewModel?.getKtvSingGiftScore()?.observe(activity) { bean ->
                onSupportValueLoaded(bean)
            }
        }
    }

    /**
     * Clears the state of the finished song: stops the countdown, resets j's text, blanks
     * binding.h, calls finishSinging, clears lyricShown so the next lyric can load, and posts
     * flagTwo = true.
     */
    private fun resetApplyState() {
        timerDisposable?.dispose()
        binding.j.text = "申请列表"
        // 清除歌词显示
        binding.h.setText(" ")
        KtvSingingManager.getInstance().finishSinging()
        // 清除歌词标志位
        lyricShown = false

        songViewModel?.let {
            it.flagTwo.postValue(true)
        }
    }

    /**
     * Line index of the last SEI score shown. No new animation is scheduled while the incoming
     * lineIndex equals it.
     */
    private var lastScore: Int = -1

    /**
     * Filled by setupUserHeads, cleared on every avatar rebuild, and read by the AudioPlayEvent
     * handler.
     */
    private val micViewsByUserId = HashMap<Int, LottieMicView>()

    @SuppressLint("SetTextI18n")
    fun updateApplyButton() {
        if (RoomController.getInstance().chorusNum > 0) {
            binding.j.text = "申请(" + RoomController.getInstance().chorusNum + ")"
        } else {
            binding.j.text = "申请列表"
        }

    }

    @SuppressLint("SetTextI18n")
    fun updateOrderedCount() {
        binding.t.text = "已点（" + RoomController.getInstance().songNum + "）"
        songViewModel?.numberLive?.postValue(RoomController.getInstance().songNum)
        songViewModel?.flagOne?.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageStepInfoEvent) {
        currentMessage = event.ktvMessageInfo
        updateOperateState()
    }

    //在线点歌 个数变换
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageListEvent) {
        updateOrderedCount()
    }

    //申请列表 个数变换
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageChorusEvent) {
        updateApplyButton()
    }

    //结束演唱
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageEndInfo) {
        if (event.roomId == RoomController.getInstance().roomId) {
            when (event.operateType) {
                41,
                42 -> {
                    binding.c.visibility = View.GONE
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageDeleteSongEvent) {
        updateOrderedCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioPlayEvent) {
        val muted = RoomController.getInstance().isSelfMuted
        val userId = event.userId
        if (event.playing) {
            if (userId == UserSessionManager.getInstance().uid && muted) {
                val wave = micViewsByUserId[userId]
                wave?.release()
            } else {
                val wave = micViewsByUserId[userId]
                wave?.play()
            }
        } else {
            micViewsByUserId[userId]?.release()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvSupportValue) {
        pendingRefresh = true
        updateSupportValueUi()
    }

    /**
     * Reports at most once per pending flag, and only for the singer while a scene id is set.
     * Otherwise the flag stays set until the next video start retries it.
     */
    private fun sendPendingSupportValue() {
        if (pendingRefresh) {
            if (RoomStatistics.getKtvSceneId() == null) return
            if (currentMessage == null || currentMessage?.userId != UserSessionManager.getInstance().uid) return
            RoomStatistics.reportSingGifViewed(RoomController.getInstance().room, currentMessage)
            pendingRefresh = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(sei: RoomPlayerSyncSEI?) {
        if (sei != null) {
            try {
                val seiDis = String(sei.data, Charsets.UTF_8)
                val jsonObject = JSONObject(seiDis)
                if (MusicPlayer2.hasKik(jsonObject)) {
                    loadLyric()
                    val parseProgress = MusicPlayer2.parseProgress(jsonObject)
                    updateSongTime(parseProgress)
                    binding.h.setCurrentTimeMillis(parseProgress)
                } else if (MusicPlayer2.hasKss(jsonObject)) {
                    val prevScore = jsonObject.getJSONObject("KSS").getInt("prevScore")
                    val lineIndex = jsonObject.getJSONObject("KSS").getInt("lineIndex")
                    onPrevScoreReceived(prevScore, lineIndex)
                }
            } catch (e: JSONException) {
                // 忽略解析异常
            }
        }
    }

    private fun onPrevScoreReceived(prevScore: Int, lineIndex: Int) {
        if (lineIndex <= 0) return
        pendingScore = maxOf(pendingScore, prevScore)
        if (!scoreScheduled && lastScore != lineIndex) {
            scoreScheduled = true
            Handler(Looper.getMainLooper()).postDelayed({
                showScoreAnimation(pendingScore)
                pendingScore = 0
                scoreScheduled = false
                lastScore = lineIndex
            }, 500)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenChooseSongEvent) {
        openSongDialog(false)
    }


    /**
     * flagTwo is posted false before the dialog opens; resetApplyState posts it back to true. The
     * close action removes the fragment with commitAllowingStateLoss, and only while it is still
     * added.
     */
    private fun openSongDialog(isOrdered: Boolean) {
        activity?.let { fragmentActivity ->
            songViewModel?.let {
                it.flagTwo.postValue(false)
            }
            KtvSongDialogFragment().apply {
                val songFragment = this
                if (isOrdered) {
                    setTabIndex(1)
                }
                setOnCloseAction {
                    if (songFragment.isAdded) {
                        fragmentActivity.supportFragmentManager.beginTransaction().remove(songFragment)
                            .commitAllowingStateLoss()
                    }
                }
                show(fragmentActivity.supportFragmentManager, "KtvSongDialogFragment")
            }
        }
    }


    /**
     * Writes the text only when SongCache has the current song id. The title slot is filled from
     * mediaUrl, and both progress and songDuration are milliseconds formatted with DateUtils2's
     * minute-second format.
     */
    private fun updateSongTime(progress: Long) {
        if (SongCache.getInstance().getSong(KtvSingingManager.getInstance().songId) != null) {
            binding.n.text = String.format(
                "《%s》— %s/%s",
                KtvSingingManager.getInstance().mediaUrl,
                DateUtils2.formatDate(progress, DateUtils2.getMinuteSecondFormat()),
                DateUtils2.formatDate(songDuration.toLong(), DateUtils2.getMinuteSecondFormat())
            )
        }
    }

    /**
     * Blanks the text when progress is negative or past duration, or when mediaUrl is empty. For
     * example, a progress of 181000 against a duration of 180000 shows " ".
     */
    private fun updateLyricTime(progress: Long, duration: Long) {
        if (progress < 0 || progress > duration || TextUtils.isEmpty(KtvSingingManager.getInstance().mediaUrl)) {
            binding.n.text = " "
            return
        }
        binding.n.text = String.format(
            "《%s》— %s/%s",
            KtvSingingManager.getInstance().mediaUrl,
            DateUtils2.formatDate(progress, DateUtils2.getMinuteSecondFormat()),
            DateUtils2.formatDate(duration, DateUtils2.getMinuteSecondFormat())
        )
    }

    /**
     * Runs on every progress tick, so it returns early once a lyric is shown while singing. With
     * no cached lyric for the song id it does nothing and tries again on the next tick. On success
     * it sets the singing flag, makes binding.h visible and hands the lyric to both binding.h and
     * KtvSingingManager.
     */
    private fun loadLyric() {
        if (ActivityUtils.isActivityDestroyed(activity)) return
        if (KtvSingingManager.getInstance().isSingingFlag() && lyricShown) return
        val ktvLyric: KTVLyric? = LyricCache.getInstance().getLyric(KtvSingingManager.getInstance().songId)
        if (ktvLyric != null) {
            KtvSingingManager.getInstance().setSingingFlag(true)
            lyricShown = true
            if (binding.h.visibility != View.VISIBLE) {
                binding.h.visibility = View.VISIBLE
            }
            binding.h.setupLyric(ktvLyric)
            KtvSingingManager.getInstance().setLyric(ktvLyric)
        }
    }

    /**
     * With at least three rule values, a score above rules[0] plays perfect, from rules[1] to
     * rules[0] plays great, from rules[2] to rules[1] keeps good, and anything lower plays miss.
     * Example with rules [90, 80, 60]: 95 is perfect, 85 great, 65 good, 50 miss. Without enough
     * rules the thresholds are fixed: above 90 perfect, 80–90 great, 70–79 good, otherwise miss.
     */
    private fun showScoreAnimation(score: Int) {
        if (ActivityUtils.isActivityDestroyed(activity)) return
        val rules = KtvSingingManager.getInstance().previousScoreRule
        var dataPath: String? = "ktvscore/good/data.json"
        var imagePath: String? = "ktvscore/good/images"
        if (rules.size >= 3) {
            if (score <= rules[0].toInt()) {
                if (rules[1].toInt() <= score && score <= rules[0].toInt()) {
                    dataPath = "ktvscore/great/data.json"
                    imagePath = "ktvscore/great/images"
                } else if (rules[2].toInt() <= score && score <= rules[1].toInt()) {
                    // 普通
                } else {
                    dataPath = "ktvscore/miss/data.json"
                    imagePath = "ktvscore/miss/images"
                }
            } else {
                dataPath = "ktvscore/perfect/data.json"
                imagePath = "ktvscore/perfect/images"
            }
        } else {
            if (score > 90) {
                dataPath = "ktvscore/perfect/data.json"
                imagePath = "ktvscore/perfect/images"
            } else if (80 <= score && score < 91) {
                dataPath = "ktvscore/great/data.json"
                imagePath = "ktvscore/great/images"
            } else if (70 <= score && score < 81) {
                // 普通
            } else {
                dataPath = "ktvscore/miss/data.json"
                imagePath = "ktvscore/miss/images"
            }
        }
        playScoreAnimation(dataPath, imagePath)
    }

    /**
     * Registered once from initViews. It hides binding.g after every animation ends, which is why
     * playScoreAnimation has to make it visible again.
     */
    private fun initScoreAnimation() {
        binding.g.cancelAnimation()
        binding.g.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.g.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * Each call replaces both the animation file and its image folder before playing.
     */
    private fun playScoreAnimation(dataPath: String?, imagePath: String?) {
        binding.g.visibility = View.VISIBLE
        binding.g.setAnimation(dataPath)
        binding.g.setImageAssetsFolder(imagePath)
        binding.g.playAnimation()
    }

    /**
     * poorTime starts as the whole seconds elapsed since the message's timeStamp and grows by one
     * each tick. Each tick writes the time text until poorTime reaches duration/1000. Example:
     * with a timeStamp 30 s ago and a duration of 180000, the first tick shows 31 s and the last
     * update shows 180 s.
     */
    private fun startCountdown(info: KtvMessageInfo?) {
        timerDisposable?.dispose()
        if (info == null) return
        val start = System.currentTimeMillis()
        // 已演唱的秒数
        var poorTime: Long = (start - info.timeStamp) / 1000
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (ActivityUtils.isActivityDestroyed(activity)) return@subscribe
                if (poorTime >= info.duration / 1000) {
                    timerDisposable?.dispose()
                    return@subscribe
                }
                poorTime++
                updateLyricTime(poorTime * 1000, info.duration.toLong())
            }
    }

    /**
     * Passes RECORD_AUDIO through setMimeTypes and the talk-permission tip through setOutputPath.
     * The callback runs only when permission is granted.
     */
    private fun requestRecordPermission(callback: () -> Unit) {

        val config = UCropEntity.Builder.from(activity)
            .setMimeTypes(Manifest.permission.RECORD_AUDIO)
            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
            .build()

        config.start(RecordPermissionCallback(callback))
    }

    /**
     * Runs the action on permissionSuccess; a denial does nothing.
     */
    class RecordPermissionCallback(
        private val action: () -> Unit
    ) : UCropEntity.SimpleSelectListener() {

        override fun permissionSuccess() {
            action()
        }

        override fun permissionFailed(e: Throwable?) {
        }
    }

    /**
     * Clearing the progress listener stops callbacks into this destroyed block, and binding.a is
     * released before super.destroy runs.
     */
    override fun destroy() {
        timerDisposable?.dispose()
        KtvSingingManager.getInstance().setSingingFlag(false)
        // 移除歌曲进度监听
        KtvSingingManager.getInstance().setProgressListener(null)
        binding.a?.release()
        super.destroy()

    }
}
