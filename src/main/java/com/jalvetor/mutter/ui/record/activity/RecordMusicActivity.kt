/*
 * Runs a karaoke recording screen for one song segment. It reads the song, lyric and optional
 * pitch data from caches, plays the audio from a prelude point before the segment, and records the
 * user's voice through the RTC engine while the lyric and pitch views follow the player position.
 * Starting playback also starts a progress animator; when that animator ends, recording and two
 * countdown timers start. Player position callbacks move the lyric and pitch views and, once the
 * segment end is passed, stop everything and hand the scores to the template screen. The flags
 * isPlaying, hasStarted and segmentFinished decide what the controller, rerecord and finish
 * buttons do, and pause, destroy and event-bus events tear the session down.
 */
package com.jalvetor.mutter.ui.record.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider

import app.playback.listener.MediaPlayerListener
import app.ktv.copyright.LyricCache
import app.ktv.copyright.PitchCache
import app.ktv.copyright.SongCache
import app.rtc.zego.CopyrightedSongPlayer
import app.rtc.zego.KtvCopyrightedMusicManager
import app.rtc.zego.RtcEngineManager

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong
import com.jalvetor.audioroom.rtc.entity.KTVLyric
import com.jalvetor.audioroom.widget.LyricUtils
import com.jalvetor.audioroom.widget.LyricView
import com.jalvetor.audioroom.widget.pitchview.PitchUtil
import com.jalvetor.audioroom.widget.pitchview.ZegoPitchView
import com.jalvetor.audioroom.widget.pitchview.model.PitchSegment
import com.jalvetor.mutter.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.cache.tuning.MusicTuningDialog
import com.jalvetor.mutter.common.dialog.ListDialog
import com.jalvetor.mutter.ui.record.bean.EventRerecord
import com.jalvetor.mutter.ui.record.bean.EventSelectorAgain
import com.jalvetor.mutter.ui.record.bean.EventSelectorSegment
import com.jalvetor.mutter.ui.record.bean.EventUploadFinish
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

import io.reactivex.functions.Consumer

import im.zego.zegoexpress.ZegoMediaPlayer
import im.zego.zegoexpress.constants.ZegoMediaPlayerState

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 录制音乐界面
 */
class RecordMusicActivity : BaseActivity(), Consumer<View>, MediaPlayerListener {

    /**
     * Created in initData before loadSongData, because startSongPlayback calls
     * removeCallbacksAndMessages and postDelayed on it. It holds the delayed song load so that
     * pause, destroy or a restart can cancel it.
     */
    private lateinit var handler: Handler
    /**
     * Built by setupProgressAnimator. It runs for preludeDuration after playback starts and starts
     * recording at its end. It stays null when song or lyric data is missing, so the ?. calls on
     * it do nothing.
     */
    private var progressAnimator: ValueAnimator? = null
    private var songId: String? = null
    private var songName: String? = null
    private var singer: String? = null
    private var songCover: String? = null
    /**
     * Read from the intent and passed unchanged to the template screen.
     */
    private var isSelector = false
    private var enterFrom: String? = null
    private var copyrightedSong: KTVCopyrightedSong? = null
    /**
     * segmentEnd minus segmentBegin in milliseconds. For example, begin 30000 and end 90000 give
     * 60000, which recordTimer shows as the 60-second total.
     */
    private var segmentLength: Long = 0
    private var lyric: KTVLyric? = null
    private var standardPitch: List<PitchSegment>? = null
    /**
     * Applied through setOriginalVocal each time playback starts and each time the accompaniment
     * button flips it, so the choice carries over restarts.
     */
    private var accompanimentOn = true
    /**
     * Written only by onPlayerStateChanged and true while the player reports PLAYING. The
     * controller button uses it to choose between stopping and restarting.
     */
    private var isPlaying = false
    /**
     * Becomes true once the song has loaded and play was called. resetToStart clears it, and the
     * rerecord button does nothing while it is false.
     */
    private var hasStarted = false
    /**
     * Makes onPlayerPositionUpdate upload only once per pass through segmentEnd. onResume clears
     * it again.
     */
    private var segmentFinished = false
    /**
     * currentScore and totalScore are filled by the lyric line-finish listener and sent both to
     * scoreSong and to the template screen.
     */
    private var currentScore: Int = 0
    private var totalScore: Int = 0
    /**
     * Milliseconds of audio played before segmentBegin. It sets the progress animator's length,
     * the playback start offset, and the wait before loading (4000 minus this value).
     */
    private var preludeDuration: Long = 0
    /**
     * Elapsed recording time in milliseconds, written by recordTimer on each tick and reported
     * with a stop.
     */
    private var recordedTime: Long = 0
    /**
     * Incremented on each playback start and sent with the start, stop and upload calls.
     */
    private var playCount = 0

    // ViewModel
    private val songListViewModel: RecordSongListViewModel by lazy {
        ViewModelProvider(this).get(RecordSongListViewModel::class.java)
    }

    /**
     * resetPitchView calls this with 0 to clear the label on restart.
     */
    private fun showTotalScore(totalScore: Int) {
        findViewById<TextView>(R.id.tv_record_total_score).text = "得分 $totalScore"
    }


    private fun createFadeAnimator(view: View?, startDelay: Long): ValueAnimator {
        // Both branches give 1000 ms: 4000/4 when the prelude differs from 4000, and
        // preludeDuration/4 = 4000/4 when it equals 4000.
        var duration =
            if (preludeDuration != 4000L) 4000L / 4f else preludeDuration / 4f
        val animator = ValueAnimator.ofInt(1, 0).apply {
            setDuration(duration.toLong())
            addUpdateListener { animation ->
                val progress = animation.animatedFraction
                // Alpha is driven by the animated fraction, so the view fades from 1 to 0; the int
                // values 1 and 0 are not read.
                view?.alpha = 1 - progress
            }
            setStartDelay(startDelay)
        }
        return animator
    }

    /**
     * Stops a session without restarting it. It hides the loading row and the recording group,
     * cancels the progress animator and both timers, shows the pause icon, and stops RTC recording
     * and song playback. A stop is reported only when the flag is true; the segment-end and
     * finish-button paths pass false.
     */
    private fun resetRecordingState(showResumePlay: Boolean) {
        findViewById<LinearLayout?>(R.id.llSongLoading)!!
            .visibility = View.GONE
        // Cancelling before the animator reaches fraction 1 means its listener never calls
        // startRecording.
        progressAnimator?.cancel()
        enableCompleteTimer.cancel()
        recordTimer.cancel()
        findViewById<Group?>(R.id.groupRecordMusicRecord)!!
            .visibility = View.GONE
        findViewById<ImageView?>(R.id.ivRecordMusicController)!!
            .setImageResource(com.jalvetor.coolcp.R.mipmap.ic_record_music_pause)
        // 停止录音
        RtcEngineManager.getInstance().stopRecording()
        //停止播放
        CopyrightedSongPlayer.getInstance().stop()

        if (showResumePlay) {
            ContentReporter.trackSongRecordStop(
                songId!!,
                songName!!,
                singer!!,
                playCount,
                recordedTime
            )
        }
    }

    private fun setupLyricView() {
        val lyricView = findViewById<LyricView>(R.id.lv_record_music)
        lyricView.setHighLightTextSizeSp(18f)
        lyricView.setHighLightTextColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_45FFF9))
        lyricView.setDefaultTextSizeSp(16f)
        lyricView.setDefaultTextColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff_50))
        lyricView.setShaderTextSizeSp(16f)
        lyricView.setLineSpaceDp(18f)
        lyricView.setHintTextSizeSp(16f)
        lyricView.setHintTextColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff_50))
        lyricView.setMaxDisplayLine(8)
        lyricView.setEmptyHint(" ")
        // On each finished lyric line, the two score fields are read from the player, the pitch
        // view is told the line ended at the player's current position, and totalScore is shown.
        lyricView.setOnLyricFinishLineListener { _, _ ->
            currentScore = CopyrightedSongPlayer.getInstance().duration
            totalScore = CopyrightedSongPlayer.getInstance().loadProgress
            val currentTimeMillis = CopyrightedSongPlayer.getInstance().position
            findViewById<ZegoPitchView>(R.id.pv_record_music).onLyricLineFinished(currentTimeMillis.toLong())
            showTotalScore(totalScore)
        }
    }

    private fun setupPitchView() {
        val zegoPitchView = findViewById<ZegoPitchView>(R.id.pv_record_music)
        val pitchUIConfig = PitchUtil.builder()
            // 初始化UI配置
            .setCursorColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_transparent))
            .setGridColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_d8d8d8))
            .setBarColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.colorPrimary))
            .build()
        zegoPitchView.setPitchStyle(pitchUIConfig)
    }

    private fun setupProgressAnimator() {
        // A zero or negative prelude becomes 1 ms, so recording then starts almost at once after
        // playback.
        val prepTime = if (preludeDuration <= 0) 1L else preludeDuration
        progressAnimator = ValueAnimator.ofInt(0, 1)
        progressAnimator?.apply {
            setDuration(prepTime)
            addUpdateListener { animation ->
                if (animation.animatedFraction != 1f) return@addUpdateListener
                startRecording()
            }
        }
    }


    /**
     * Reads the song, lyric and pitch for songId from the caches. If the song or the lyric is
     * missing, it returns before building animators or starting playback, so nothing plays.
     */
    private fun loadSongData() {
        copyrightedSong = SongCache.getInstance().getSong(songId)
        lyric = LyricCache.getInstance().getLyric(songId)
        val pitch = PitchCache.getInstance().getPitch(songId)
        if (copyrightedSong == null || lyric == null) return

        preludeDuration = copyrightedSong!!.preludeDuration.toLong()
        segmentLength =
            copyrightedSong!!.segmentEnd.toLong() - copyrightedSong!!.segmentBegin.toLong()

        // The lyric view only receives lines filtered to the segment's begin and end times.
        findViewById<LyricView>(R.id.lv_record_music)
            .setupLyric(
                LyricUtils
                    .filterByRealBeginTime(
                        copyrightedSong!!.segmentBegin,
                        copyrightedSong!!.segmentEnd,
                        lyric
                    )
            )
        // Pitch data is optional. Without it, standardPitch stays null and resetPitchView leaves
        // the pitch view alone.
        if (pitch != null) {
            val allSegments = PitchUtil.collectSegments(
                copyrightedSong!!.segmentBegin,
                copyrightedSong!!.segmentEnd,
                pitch
            )
            standardPitch = allSegments
            if (standardPitch != null) {
                findViewById<ZegoPitchView>(R.id.pv_record_music)
                    .setStandardPitch(standardPitch)
            }
            // Puts the pitch cursor at the prelude start (segmentBegin minus preludeDuration) with
            // pitch 0, posted 50 ms later on the pitch view's queue.
            findViewById<ZegoPitchView>(R.id.pv_record_music).postDelayed({
                findViewById<ZegoPitchView>(R.id.pv_record_music).updatePitch(
                    copyrightedSong!!.segmentBegin - copyrightedSong!!.preludeDuration,
                    0
                )
            }, 50L)
        }
        // The animators must exist before startSongPlayback, which starts progressAnimator and
        // replays loadingAnimators.
        setupProgressAnimator()
        createLoadingAnimators()
        startSongPlayback()
    }

    /**
     * Filled once by createLoadingAnimators. If it stays empty, restartLoadingAnimations hides the
     * loading row instead of animating it.
     */
    private val loadingAnimators = mutableListOf<ValueAnimator>()

    /**
     * Makes one fade per child of the loading row, staggered by 1000 ms from the last child to the
     * first; the interval is 4000/4 in either branch. With three children, child 2 fades at 0 ms,
     * child 1 at 1000 ms and child 0 at 2000 ms.
     */
    private fun createLoadingAnimators() {
        val startInterval =
            (if (preludeDuration != 4000L) 4000L / 4f else preludeDuration / 4f).toLong()
        val loadingLayout = findViewById<LinearLayout>(R.id.llSongLoading)
        for (i in loadingLayout.childCount - 1 downTo 0) {
            val animator = createFadeAnimator(
                findViewById<LinearLayout>(R.id.llSongLoading).getChildAt(i),
                (loadingLayout.childCount - 1 - i) * startInterval
            )
            loadingAnimators.add(animator)
        }
    }

    /**
     * Full restart. It clears hasStarted, disables finish, stops the current session (reporting a
     * stop only if the player was playing), schedules a new playback, and rewinds the pitch view
     * and score label.
     */
    private fun resetToStart() {
        hasStarted = false
        setCompleteButtonState(false)
        resetRecordingState(isPlaying)
        startSongPlayback()
        resetPitchView()
    }

    private fun resetPitchView() {
        showTotalScore(0)
        if (standardPitch != null) {
            findViewById<ZegoPitchView>(R.id.pv_record_music)
                .setStandardPitch(standardPitch)
            findViewById<ZegoPitchView>(R.id.pv_record_music).updatePitch(
                copyrightedSong!!.segmentBegin - copyrightedSong!!.preludeDuration,
                0
            )
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set to its
     * minimum size first.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setDrawableTop(view: TextView, resId: Int) {
        val drawable = resources.getDrawable(resId)
        drawable.setBounds(
            0,
            0,
            drawable.minimumWidth,
            drawable.minimumHeight
        )
        // 设置Top图标，其他位置传null
        view.setCompoundDrawables(null, drawable, null, null)
    }


    /**
     * Ids 1111 and 2222 link the two items to the when branches below. Reselect posts
     * EventSelectorSegment and closes this screen. Exit posts EventUploadFinish, which this
     * activity's own onEvent handler answers by finishing.
     */
    private fun showExitDialog() {
        val items = ArrayList<ListDialog.ListItem>()
        items.add(ListDialog.ListItem("重选片段", 1111L))
        items.add(ListDialog.ListItem("退出", 2222L, com.jalvetor.coolcp.R.color.color_FC3D4A))
        ListDialog(this, AppUtils.getString2(com.jalvetor.coolcp.R.string.cancel_s), items,
            object : ListDialog.ItemClickListener {
                override fun onItemClick(content: ListDialog.ListItem, index: Int) {
                    when (content.id.toInt()) {
                        1111 -> {
                            EventBus.getDefault().post(EventSelectorSegment())
                            finish()
                        }

                        2222 -> {
                            EventBus.getDefault().post(EventUploadFinish())
                        }
                    }
                }

                override fun onCancel() {

                }
            }).show()
    }

    /**
     * Cancels every fade, restores each child's alpha to 1, then starts them all again so the
     * sequence replays from full opacity.
     */
    private fun restartLoadingAnimations() {
        if (loadingAnimators.isEmpty()) {
            findViewById<LinearLayout>(R.id.llSongLoading).visibility = View.GONE
            return
        }
        findViewById<LinearLayout>(R.id.llSongLoading).visibility = View.VISIBLE

        loadingAnimators.forEach { it.cancel() }
        for (i in 0 until findViewById<LinearLayout>(R.id.llSongLoading).childCount) {
            findViewById<LinearLayout>(R.id.llSongLoading).getChildAt(i).alpha = 1f
        }
        loadingAnimators.forEach { it.start() }
    }

    /**
     * Clears any pending load, then loads the song at segmentBegin minus preludeDuration. With a
     * 4000 ms prelude the load starts now; otherwise it waits 4000 - preludeDuration ms, so a 2500
     * ms prelude waits 1500 ms. Once loaded, the callback starts the progress animator, plays,
     * applies accompanimentOn, sets hasStarted, and counts and reports the start.
     */
    private fun startSongPlayback() {
        handler.removeCallbacksAndMessages(null)
        val delay = 4000L - preludeDuration
        findViewById<ImageView>(R.id.ivRecordMusicController)
            .setImageResource(com.jalvetor.coolcp.R.mipmap.ic_record_music_start)

        val song = SongCache.getInstance().getSong(songId)

        // In this branch the loading fades start only after the song has loaded, and the volume
        // ramp always runs.
        if (delay == 0L) {
            CopyrightedSongPlayer.getInstance()
                .loadSong(
                    song.resourceID,
                    copyrightedSong!!.segmentBegin - copyrightedSong!!.preludeDuration
                ) {
                    progressAnimator?.start()
                    animateScoreUpdate()
                    CopyrightedSongPlayer.getInstance().play()
                    CopyrightedSongPlayer.getInstance().setOriginalVocal(accompanimentOn)
                    hasStarted = true
                    restartLoadingAnimations()
                    playCount++
                    ContentReporter.trackSongRecordStart(
                        songId!!,
                        songName!!,
                        singer!!,
                        playCount
                    )
                }
        } else {
            restartLoadingAnimations()
            // During the wait, the lyrics are moved to the prelude start using the cache entry
            // fetched above.
            findViewById<LyricView>(R.id.lv_record_music)
                .setCurrentTimeMillis(song.segmentBegin - song.preludeDuration)
            handler.postDelayed({
                CopyrightedSongPlayer.getInstance()
                    .loadSong(
                        song.resourceID,
                        copyrightedSong!!.segmentBegin - copyrightedSong!!.preludeDuration
                    ) {
                        progressAnimator?.start()
                        // The 1500 ms volume ramp runs only for preludes longer than 1500 ms.
                        if (preludeDuration > 1500) {
                            animateScoreUpdate()
                        }
                        CopyrightedSongPlayer.getInstance().play()
                        CopyrightedSongPlayer.getInstance().setOriginalVocal(accompanimentOn)
                        hasStarted = true
                        playCount++
                        ContentReporter.trackSongRecordStart(
                            songId!!,
                            songName!!,
                            singer!!,
                            playCount
                        )
                    }
            }, delay)
        }
    }

    /**
     * Called on the progress animator's last frame, preludeDuration after playback began from
     * segmentBegin minus preludeDuration. It shows the recording group, starts both timers, and
     * begins RTC recording under the current uid and songId into the record-music directory.
     */
    private fun startRecording() {
        // 开始倒计时
        findViewById<Group>(R.id.groupRecordMusicRecord).visibility = View.VISIBLE
        enableCompleteTimer.start()
        recordTimer.start()
        //开始录音
        RtcEngineManager.getInstance()
            .startRecording(
                UserSessionManager.getInstance().uid.toString(),
                songId, AppDirs.getRecordMusicDir()
            )
    }


    /**
     * Ramps the player volume from 20% of its current value back up to that value over 1500 ms.
     * For example, volume 100 gives start 20 and delta 80, so the volume is 60 halfway through.
     */
    private fun animateScoreUpdate() {

        val start = CopyrightedSongPlayer.getInstance().volume * 0.2
        val delta = CopyrightedSongPlayer.getInstance().volume - start
        val animator = ValueAnimator.ofInt(0, 1)
        animator.setDuration(1500)
        animator.addUpdateListener { animation: ValueAnimator ->
            val progress = animation.animatedFraction
            CopyrightedSongPlayer.getInstance()
                .setVolume(((start + delta * progress).toInt()))
        }
        animator.start()
    }


    /**
     * Sends both scores through scoreSong, observed with an empty observer bound to this activity.
     * It then opens the template screen with the song details, scores, playCount and isSelector.
     */
    private fun uploadRecording() {
        //上传得分
        songId?.let {
            songListViewModel.scoreSong(it, currentScore, totalScore)
                .observe(this) { }
        }
        //进入模板选择界面
        RoomNavigator.openRecordMusicTemplate(
            this, songId, songName, singer, currentScore, totalScore,
            playCount, isSelector
        )
    }

    /**
     * Starts with recording and enables the finish button 7000 ms later. resetRecordingState
     * cancels it, so stopping earlier leaves the button disabled.
     */
    private val enableCompleteTimer: CountDownTimer = object : CountDownTimer(7000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            setCompleteButtonState(true)
        }
    }

    /**
     * Runs for at most 600000 ms, ten minutes. Each tick stores the elapsed milliseconds in
     * recordedTime and shows elapsed seconds against the segment length. For example, 585000 ms
     * left gives 15000 ms elapsed, so 15 is formatted.
     */
    private val recordTimer: CountDownTimer = object : CountDownTimer(600000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            var timeText =
                DateUtils2.formatSeconds(((600000 - millisUntilFinished).also { recordedTime = it } / 1000).toInt())
            val totalTime = DateUtils2.formatSeconds((segmentLength / 1000).toInt())
            timeText = "$timeText / $totalTime"
            findViewById<TextView>(R.id.tv_record_music_time).text = "正在录制 $timeText"
        }

        override fun onFinish() {
        }

    }

    /**
     * Enabled shows white text with the finish icon; disabled shows grey text with the pre-finish
     * icon.
     */
    private fun setCompleteButtonState(enabled: Boolean) {
        findViewById<TextView>(R.id.tvRecordMusicCompleted)
            .isEnabled = enabled
        if (enabled) {
            findViewById<TextView>(R.id.tvRecordMusicCompleted)
                .setTextColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff))
            setDrawableTop(
                findViewById<TextView>(R.id.tvRecordMusicCompleted),
                com.jalvetor.coolcp.R.mipmap.ic_record_music_finish
            )
        } else {
            findViewById<TextView>(R.id.tvRecordMusicCompleted)
                .setTextColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_8A8A8A))
            setDrawableTop(
                findViewById<TextView>(R.id.tvRecordMusicCompleted),
                com.jalvetor.coolcp.R.mipmap.ic_record_music_pre_finish
            )
        }
    }

    // 播放器监听实现
    override fun onPlayerStateChanged(player: ZegoMediaPlayer?, state: ZegoMediaPlayerState?, errorCode: Int) {
        // A null state leaves isPlaying unchanged; any state other than PLAYING sets it to false.
        state?.let {
            isPlaying = state == ZegoMediaPlayerState.PLAYING
        }
    }

    /**
     * The lyrics always follow the player position. The pitch view is updated only from the
     * prelude start onward, using the music manager's current pitch.
     */
    override fun onPlayerPositionUpdate(player: ZegoMediaPlayer?, position: Long) {
        findViewById<LyricView>(R.id.lv_record_music).setCurrentTimeMillis(position)

        if (position >= copyrightedSong!!.segmentBegin - copyrightedSong!!.preludeDuration) {
            findViewById<ZegoPitchView>(R.id.pv_record_music).updatePitch(
                position,
                KtvCopyrightedMusicManager.getInstance().currentPitch
            )
        }

        if (segmentFinished) return

        // Crossing segmentEnd ends the take. The flag is set first so later callbacks return
        // early, then the session stops without a stop report and the scores upload.
        if (position >= copyrightedSong!!.segmentEnd) {
            segmentFinished = true
            resetRecordingState(false)
            uploadRecording()
        }
    }

    companion object {
        // 创建启动 RecordMusicActivity 的 Intent
        fun createIntent(
            context: Context,
            song_id: String?,
            song_name: String?,
            singer: String?,
            song_cover: String?,
            isSelector: Boolean,
            enterFrom: String?
        ): Intent {
            // These keys must match the ones read in initData.
            val intent = Intent(context, RecordMusicActivity::class.java)
            intent.putExtra("record_music_song_id", song_id)
            intent.putExtra("record_music_song_name", song_name)
            intent.putExtra("record_music_singer", singer)
            intent.putExtra("record_music_song_cover", song_cover)
            intent.putExtra("record_music_is_selector", isSelector)
            intent.putExtra("record_music_enter_from", enterFrom)
            return intent
        }
    }

    /**
     * Reads the intent extras, moves the title bar below the status bar, and registers for events.
     * It then sets up the views and loads the song. handler must be assigned before loadSongData,
     * which can schedule playback on it. enterFrom must be present, or the final !! throws.
     */
    override fun initData(savedInstanceState: Bundle?) {
        intent?.let {
            songId = intent.getStringExtra("record_music_song_id")
            songName = intent.getStringExtra("record_music_song_name")
            singer = intent.getStringExtra("record_music_singer")
            songCover = intent.getStringExtra("record_music_song_cover")
            isSelector = intent.getBooleanExtra("record_music_is_selector", false)
            enterFrom = intent.getStringExtra("record_music_enter_from")
        }

        (findViewById<ConstraintLayout>(R.id.clRecordMusicTitle).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            StatusBarUtils.getStatusBarHeight()
        EventBusUtils.register(this)
        findViewById<TextView>(R.id.tv_record_music_title).text = songName
        ImageUtils.loadRoundedImage(
            this,
            findViewById<ImageView>(R.id.ivRecordBackground),
            UrlUtils.resolveImageUrl(songCover), 25, 4
        )
        handler = Handler()
        // The preview started here is stopped in onDestroy.
        RtcEngineManager.getInstance().startPreview()
        setupPitchView()
        setupLyricView()
        loadSongData()

        // The player listener is set after loadSongData has queued playback, and onDestroy clears
        // it.
        CopyrightedSongPlayer.getInstance().setListener(this@RecordMusicActivity)
        setCompleteButtonState(false)
        //设置点击事件
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.iv_record_music_back), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivRecordMusicController), this)
        ViewClickUtils.throttleClick(
            findViewById<TextView>(R.id.tvRecordMusicEnableAccompaniment),
            this
        )
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvRecordMusicToning), this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvRecordMusicRerecord), this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvRecordMusicCompleted), this)

        // operateSong is observed with an empty observer bound to this activity's lifecycle.
        songId?.let {
            songListViewModel.operateSong(it)
                .observe(this) { }
        }
        ContentReporter.trackSongRecordPageViewed(enterFrom!!)
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Undoes what initData and a session set up. Clearing the player listener stops position
     * callbacks from reaching this activity.
     */
    override fun onDestroy() {
        RtcEngineManager.getInstance().stopPreview()
        handler.removeCallbacksAndMessages(null)
        EventBusUtils.unregister(this)
        enableCompleteTimer.cancel()
        recordTimer.cancel()
        CopyrightedSongPlayer.getInstance().setListener(null)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventUploadFinish) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSelectorAgain) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventRerecord) {
        // The restart is posted 500 ms later on the controller view instead of running inside the
        // event.
        findViewById<ImageView>(R.id.ivRecordMusicController).postDelayed({
            resetToStart()
        }, 500)
    }

    override fun getLayoutId(): Int {
        return com.jalvetor.coolcp.R.layout.activity_record_music
    }

    /**
     * Leaving the screen cancels a pending delayed load and stops the session with a stop report.
     * onResume does not restart playback.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
        resetRecordingState(true)
    }

    override fun onResume() {
        super.onResume()
        // Lets a later pass through segmentEnd upload again.
        segmentFinished = false
    }

    /**
     * Click handler for all six throttled views, chosen by view id.
     */
    override fun accept(view: View?) {
        when(view?.id) {
            com.jalvetor.coolcp.R.id.iv_record_music_back -> this@RecordMusicActivity.onBackPressed()
            com.jalvetor.coolcp.R.id.ivRecordMusicController -> if (copyrightedSong == null) {
                ToastUtils.showShortFormatted("歌曲资源还未准备好请稍后再试~")
            } else {
                // While playing, the controller stops the session; otherwise it restarts from the
                // prelude.
                if (isPlaying) {
                    //如果正在播放中
                    this@RecordMusicActivity.resetRecordingState(true)
                } else {
                    //如果处于暂停状态
                    this@RecordMusicActivity.resetToStart()
                }
            }
            com.jalvetor.coolcp.R.id.tvRecordMusicToning -> {
                MusicTuningDialog(this@RecordMusicActivity).show()
            }
            com.jalvetor.coolcp.R.id.tvRecordMusicEnableAccompaniment -> {
                // The icon is chosen from the old value, then the flag is flipped and sent to the
                // player. startSongPlayback applies it again on each start.
                if (accompanimentOn) {
                    setDrawableTop(
                        findViewById<TextView>(R.id.tvRecordMusicEnableAccompaniment),
                        com.jalvetor.coolcp.R.mipmap.ic_record_music_original_song
                    )
                } else {
                    setDrawableTop(
                        findViewById<TextView>(R.id.tvRecordMusicEnableAccompaniment),
                        com.jalvetor.coolcp.R.mipmap.ic_record_music_accompaniment
                    )
                }
                accompanimentOn = !accompanimentOn
                CopyrightedSongPlayer.getInstance().setOriginalVocal(accompanimentOn)
            }
            com.jalvetor.coolcp.R.id.tvRecordMusicRerecord -> {
                // Rerecord is ignored until playback has started at least once since the last
                // reset.
                if (hasStarted) {
                    this@RecordMusicActivity.resetToStart()
                }
            }
            com.jalvetor.coolcp.R.id.tvRecordMusicCompleted -> {
                // Finish stops the session without a stop report and uploads the current scores.
                this@RecordMusicActivity.resetRecordingState(false)
                this@RecordMusicActivity.uploadRecording()
            }
        }
    }

}
