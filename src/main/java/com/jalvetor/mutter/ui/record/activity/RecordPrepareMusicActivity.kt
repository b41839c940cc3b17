package com.jalvetor.mutter.ui.record.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.rtc.zego.AccompanimentPlayer
import app.rtc.zego.KtvCopyrightedMusicManager
import app.rtc.zego.RtcEngineManager
import audio.loader.LoadState
import audio.loader.listener.ProgressListener
import app.ktv.copyright.LyricCache
import app.ktv.copyright.PitchCache
import app.ktv.copyright.SongCache
import app.playback.listener.MediaPlayerListener
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.audioroom.rtc.entity.KTVLyric
import com.jalvetor.mutter.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.views.WaveBallProgress
import com.jalvetor.mutter.Constants
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.SongDownloadManager
import com.jalvetor.mutter.ui.dynamic.helper.barrage.ZegoMediaPlayerManager
import com.jalvetor.mutter.ui.record.adapter.RecordPreparePagerAdapter
import com.jalvetor.mutter.ui.record.bean.EventLyricSelected
import com.jalvetor.mutter.ui.record.bean.EventSelectorAgain
import com.jalvetor.mutter.ui.record.bean.EventSelectorSegment
import com.jalvetor.mutter.ui.record.bean.EventUploadFinish
import com.jalvetor.mutter.ui.record.bean.RecordSongInfo
import com.jalvetor.mutter.ui.record.bean.RecordSongRoomInfo
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.tab.MTabLayout
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import im.zego.zegoexpress.ZegoMediaPlayer
import im.zego.zegoexpress.constants.ZegoMediaPlayerState

/**
 * 歌曲创建界面
 */
class RecordPrepareMusicActivity : BaseActivity(), Consumer<View>, MediaPlayerListener, ViewPager.OnPageChangeListener {

    /**
     * Pager adapter for the two tabs; it stays null until applySongInfo runs after the download
     * completes.
     */
    private var mPagerAdapter: RecordPreparePagerAdapter? = null

    /**
     * Key used for every SongCache, LyricCache and PitchCache lookup; if it is null,
     * observeSongInfo returns early and nothing loads.
     */
    private var songId: String? = null
    private var songName: String? = null
    private var singer: String? = null
    /**
     * Cover picture from the song info, set in applySongInfo and passed on to the recording
     * screen.
     */
    private var coverPicH: String? = null
    /**
     * Lyric-timeline offset read from PitchCache; it shifts segments that start at 0 and bounds
     * the prelude length.
     */
    private var pitchBeginTime: Long = 0
    /**
     * Hot segment (tab 0), in milliseconds on the lyric timeline: prelude length, start and end,
     * all filled by computeSegmentTimes.
     */
    private var mPreludeTimeHot: Long = 0
    private var mSegmentStartHot: Long = 0
    private var mSegmentEndHot: Long = 0
    /**
     * Selected segment (tab 1), filled by computeSegmentTimes and then changed by each
     * EventLyricSelected.
     */
    private var mPreludeTimeSelected: Long = 0
    private var mSegmentStartSelected: Long = 0
    private var mSegmentEndSelected: Long = 0
    /**
     * Index of the visible tab (0 hot, 1 selected); it decides which triple is used for looping,
     * for applySegmentSettings and for the length check.
     */
    private var currentTab: Int = 0
    /**
     * Becomes true only in the load callback of playCopyrightedSong; until then the controller
     * click only shows a toast.
     */
    private var songReady = false
    /**
     * Null until loadSongResources creates an empty list; applySongInfo fills it from the lyric
     * cache, and EventLyricSelected indexes into it.
     */
    private var lyricLines: ArrayList<KTVLyric.LyricSingleLineModel>? = null
    /**
     * Indexes of the first and last lyric lines of the selected segment, handed to the pager
     * adapter.
     */
    private var mSelectedLine: Int = 0
    private var mSegmentEndLine: Int = 0
    /**
     * Reset on create and on each tab-switch event; the time elapsed since then is reported with
     * the choose click.
     */
    private var startTime: Long = 0
    /**
     * Counts every click routed through accept, including back and closing the tip, not only the
     * controller.
     */
    private var clickCount: Int = 0
    private var config: ConfigBean? = null

    /**
     * Length bounds for the selected segment in milliseconds (the toasts divide by 1000 to show
     * seconds); maxSelectTime also caps a one-line hot segment.
     */
    private var maxSelectTime = 30 * 1000L
    private var minSelectTime = 10 * 1000L
    private var contentId: Int = 0
    private var enterFrom: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_reocrd_prepare_music;
    }

    /**
     * Intent extras are read before initView because initView shows songName and singer. The
     * EventBus registration here is matched by unregister in onDestroy.
     */
    override fun initData(arguments: Bundle?) {
        intent?.let {
            songId = it.getStringExtra(PARAM_SONG_ID)
            songName = it.getStringExtra(PARAM_SONG_NAME)
            singer = it.getStringExtra(PARAM_SINGER)
            contentId = it.getIntExtra(PARAM_CONTENT_ID, 0)
            enterFrom = it.getStringExtra(PARAM_ENTER_FROM)
        }
        EventBusUtils.register(this)
        startTime = System.currentTimeMillis()
        initView()
        config = AppConfigManager.instance.config

        // Config values override the defaults; a null config or a null field falls back to 30 s
        // and 10 s.
        maxSelectTime = config?.recordSongMaxSelectTime ?: (30 * 1000L)
        minSelectTime = config?.recordSongMinSelectTime ?: (10 * 1000L)

        // This observer starts the whole chain (room join, song info, permission, download). If
        // the data or its token is null, nothing further happens.
        songListViewModel.getZegoSongRoomId().observe(this, { data ->
            data?.let { info ->
                val zeGoToken = info.zeGoToken
                zeGoToken?.let { token ->
                    initZegoRoom(info.zeGoRoomId, token)
                }
            }
        })
        // 埋点：歌曲录制页面
        ContentReporter.trackSongRecordPageViewed(enterFrom.orEmpty())
    }

    /**
     * Unregisters from EventBus so that lyric and tab events stop reaching a destroyed activity.
     */
    override fun onDestroy() {
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventLyricSelected) {
        if (event.isStartSelected) {
            val selectedLine = event.selectedLine
            var begin: Long = 0
            var preludeTimeSelected: Long = 0
            // If lyricLines is null, begin and the prelude both stay 0, so only the cap and
            // pitchBeginTime rules below apply.
            lyricLines?.let {
                begin = it[selectedLine].realBeginTime
                preludeTimeSelected = if (selectedLine == 0) {
                    it[selectedLine].realBeginTime
                } else {
                    it[selectedLine].realBeginTime - it[selectedLine - 1].realBeginTime - it[selectedLine - 1].duration
                }
            }
            if (preludeTimeSelected > 4000) {
                preludeTimeSelected = 4000
            }
            mPreludeTimeSelected = preludeTimeSelected
            // If the chosen line starts after pitchBeginTime, a prelude under 4000 is raised to
            // pitchBeginTime, capped at 4000.
            if (begin > pitchBeginTime) {
                if (mPreludeTimeSelected < 4000) {
                    mPreludeTimeSelected = if (pitchBeginTime > 4000) {
                        4000
                    } else {
                        pitchBeginTime
                    }
                }
            }
            // Only when the first line is chosen is the start moved back by the prelude; for any
            // other line the event's beginTime is used as it is.
            if (event.selectedLine == 0) {
                lyricLines?.let {
                    if (it.isEmpty()) {
                        mSegmentStartSelected = event.beginTime
                    } else {
                        mSegmentStartSelected = (it[selectedLine].realBeginTime -
                                mPreludeTimeSelected)
                    }
                } ?: {
                    mSegmentStartSelected = event.beginTime
                }()
            } else {
                mSegmentStartSelected = event.beginTime
            }
        } else {
            // Choosing an end line sets the end to that line's finish, so the whole line is
            // included.
            mSegmentEndSelected = event.beginTime + event.duration
        }
        // Both branches seek to the event's beginTime, so picking an end line also restarts
        // playback from that line.
        seekMediaPlayer(event.beginTime)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * When both tabs hold the same range, playback is left running; otherwise it jumps to the
     * start of the newly shown tab's segment. currentTab is updated first so that looping uses the
     * new tab at once.
     */
    override fun onPageSelected(position: Int) {
        currentTab = position
        if (mSegmentStartHot == mSegmentStartSelected &&
                mSegmentEndHot == mSegmentEndSelected
        ) {
            return
        }
        if (position == 0) {
            seekMediaPlayer(mSegmentStartHot)
        } else {
            seekMediaPlayer(mSegmentStartSelected)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Accompaniment playback follows the activity lifecycle: it pauses here and resumes in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        pauseMediaPlayer()
    }

    override fun onResume() {
        super.onResume()
        resumeMediaPlayer()
    }

    /**
     * Single click handler for the throttled views wired up in initView.
     */
    override fun accept(view: View) {
        clickCount++
        when (view.id) {
            R.id.ivRecordPrepareMusicController -> {
                if (!songReady) {
                    ToastUtils.showShortFormatted("歌曲资源还未准备好～")
                    return
                }
                // The length is only checked on tab 1; the hot segment is never limited here. For
                // example, with a minimum of 10000, a selection of 5000..12000 (7000) shows the
                // "at least 10 seconds" toast.
                val selectedTime = mSegmentEndSelected - mSegmentStartSelected
                if (currentTab == 1 && selectedTime < minSelectTime) {
                    ToastUtils.showShortFormatted("演唱片段最少选择${minSelectTime / 1000}秒")
                    return
                }
                if (currentTab == 1 && selectedTime > maxSelectTime) {
                    ToastUtils.showShortFormatted("演唱片段最多选择${maxSelectTime / 1000}秒")
                    return
                }
                val isSegment = currentTab == 1
                val type = if (isSegment) "片段" else "整首"
                // Writes the active tab's prelude, start and end onto the cached song. This must
                // happen before the analytics call reads segmentBegin/End and before the recording
                // screen opens.
                applySegmentSettings()
                // 埋点：歌曲录制选择按钮
                ContentReporter.trackSongChooseClick(songId, songName, singer,
                        type, SongCache.getInstance().getSong(songId)?.getSegmentBegin(), SongCache.getInstance().getSong(songId)?.getSegmentEnd(),
                        clickCount,System.currentTimeMillis() - startTime)
                // Clears the cached lyric list and refills it from lyricLines, which hold the
                // shifted realBeginTime values. Because lyricLines is its own ArrayList, its
                // contents survive the clear.
                val lyricModel = LyricCache.getInstance().getLyric(songId)
                lyricModel?.getLines()?.clear()
                LyricCache.getInstance().getLyric(songId)?.getLines()?.addAll(lyricLines!!)
                RoomNavigator.openRecordMusic(this, songId, songName, singer, coverPicH, isSegment, type)
            }
            R.id.iv_record_prepare_music_back -> {
                finish()
            }
            R.id.ivRecordPrepareMusicHeadsetTipClose -> {
                // 手动关闭耳机提示时，移除 3 秒自动隐藏的延时任务
                findViewById<ConstraintLayout>(R.id.clRecordPrepareMusicHeadsetTip)
                        .removeCallbacks(headsetTipHider)
                // Closing by hand cancels the pending 3-second runnable first, so the slide-back
                // animation does not run twice.
                animateHeadsetTipIn(findViewById<ConstraintLayout>(R.id.clRecordPrepareMusicHeadsetTip))
            }

        }
    }

    /**
     * Switching the pager to tab 1 fires onPageSelected, which updates currentTab and seeks to the
     * selected segment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSelectorSegment) {
        startTime = System.currentTimeMillis()
        val viewPager = findViewById<ViewPager>(R.id.vpRecordPrepareMusic)
        if (viewPager != null) {
            viewPager.currentItem = 1
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSelectorAgain) {
        startTime = System.currentTimeMillis()
        val viewPager = findViewById<ViewPager>(R.id.vpRecordPrepareMusic)
        if (viewPager != null) {
            viewPager.currentItem = 1
        }
    }

    /**
     * An upload finishing elsewhere closes this screen, which also releases everything in finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventUploadFinish) {
        finish()
    }

    /**
     * Every exit path comes through here, including permission denial, back and upload finish. The
     * teardown runs after super.finish: player listener, music manager, download listeners, media
     * player, RTC engine, then the download queue.
     */
    override fun finish() {
        super.finish()
        AccompanimentPlayer.getInstance().setListener(null)
        KtvCopyrightedMusicManager.getInstance().destroy()
        SongDownloadManager.getInstance().removeListeners(this);
        ZegoMediaPlayerManager.release()
        RtcEngineManager.getInstance().release()
        SongDownloadManager.getInstance().clear();
    }

    /**
     * State changes are ignored; only position updates drive behaviour.
     */
    override fun onPlayerStateChanged(mediaPlayer: ZegoMediaPlayer?, state: ZegoMediaPlayerState,
                                      errorCode: Int) {

    }

    /**
     * Keeps playback looping inside the active tab's segment. For example, with a hot segment of
     * 20000..45000, a reported position of 45010 seeks back to 20000.
     */
    override fun onPlayerPositionUpdate(mediaPlayer: ZegoMediaPlayer?, position: Long) {
        val segmentStart = if (currentTab == 0) mSegmentStartHot else mSegmentStartSelected
        val segmentEnd = if (currentTab == 0) mSegmentEndHot else mSegmentEndSelected
        if (position >= segmentEnd) {
            seekMediaPlayer(segmentStart)
        }
    }

    /**
     * Runs action only once RECORD_AUDIO is granted; a denial shows a toast and closes the screen.
     */
    private fun requestRecordPermission(action: () -> Unit) {
        UCropEntity.Builder.from(this)
                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_record_audio))
                .build()
                .start(object : UCropEntity.SimpleSelectListener() {
                    override fun permissionFailed(throwable: Throwable) {
                        ToastUtils.showShortFormatted("作品录制需要同意权限后才可以使用哦~")
                        finish()
                    }

                    override fun permissionSuccess() {
                        action()
                    }
                })
    }

    /**
     * Releases any earlier media player, initialises the engine and leaves any current room before
     * joining. Song info is only requested from the join callback, so loading never starts before
     * the room is joined. Setting the listener routes position updates to onPlayerPositionUpdate.
     */
    private fun initZegoRoom(zeGoRoomId: Int, zeGoToken: String) {
        ZegoMediaPlayerManager.release()
        RtcEngineManager.getInstance().init(this,
                Constants.APP_ID.toLong(), "YOUR_ZEGO_APP_SIGN", Constants.FLAG_FALSE)
        RtcEngineManager.getInstance().leaveRoom()
        RtcEngineManager.getInstance().joinRoom(zeGoRoomId, UserSessionManager.getInstance().getUid().toString(), zeGoToken) {
            observeSongInfo()
        }
        AccompanimentPlayer.getInstance().setListener(this)
    }

    /**
     * Sets the wave progress to 60 as an interim mark and loads the rounded cover. The music
     * manager is then initialised with scoreGrade, and only in its callback are permission and
     * download requested, in that order.
     */
    private fun observeSongInfo() {
        val songId = songId ?: return
        songListViewModel.getSongGroupInfo(songId, contentId).observe(this, { recordSongInfo ->
            recordSongInfo?.let {
                findViewById<WaveBallProgress>(R.id.wpRecordPrepareMusic).setProgress(60)

                ImageUtils.loadRoundedImage(
                        this@RecordPrepareMusicActivity,
                        findViewById<ImageView>(R.id.ivRecordBackground),
                        UrlUtils.resolveImageUrl(it.coverPic),
                        25,
                        4
                )
                KtvCopyrightedMusicManager.getInstance().init(UserSessionManager.getInstance().getUid().toString(), recordSongInfo.scoreGrade, {
                    // 请求录音权限
                    requestRecordPermission {
                        // 预加载资源
                        loadSongResources(recordSongInfo, recordSongInfo.vendorId, recordSongInfo.billingModel)
                    }
                })


            }
        })
    }

    private fun pauseMediaPlayer() {
        AccompanimentPlayer.getInstance().pause()
    }

    private fun resumeMediaPlayer() {
        AccompanimentPlayer.getInstance().resume()
    }

    /**
     * Plain pass-through to the accompaniment player; the time is on the same scale as the segment
     * fields.
     */
    private fun seekMediaPlayer(date: Long) {
        AccompanimentPlayer.getInstance().seekTo(date)
    }

    /**
     * Playback begins only once the song has loaded at beginTime, and songReady is set in the same
     * callback, so the controller unlocks only after playback has started.
     */
    private fun playCopyrightedSong(resourceId: String, beginTime: Long) {
        AccompanimentPlayer.getInstance().loadSong(resourceId, beginTime) {
            AccompanimentPlayer.getInstance().play()
            AccompanimentPlayer.getInstance().setOriginalVocal(false)
            songReady = true
        }
    }

    /**
     * Runs once the download completes. It shifts the lyric times, copies the lines into
     * lyricLines, computes both segments, applies the active one, starts playback and then builds
     * the pager.
     */
    private fun applySongInfo(songInfo: RecordSongInfo?) {
        songInfo?.let {
            val tabs = arrayListOf<String>()
            tabs.add("热门")
            tabs.add("自选")
            coverPicH = it.coverPic
            // Passed to computeSegmentTimes, which uses it both as the offset for segments starting
            // at 0 and as the prelude bound.
            pitchBeginTime = PitchCache.getInstance().getBeginTime(songId)
            // realBeginTime = beginTime - krcFormatOffset; for example, 12000 with an offset of
            // 500 gives 11500. A missing lyric means an offset of 0 and no lines.
            val krcFormatOffset = LyricCache.getInstance().getLyric(songId!!)?.krcFormatOffset ?: 0L
            LyricCache.getInstance().getLyric(songId!!)?.getLines()?.forEach { line ->
                line.realBeginTime = line.beginTime - krcFormatOffset
            }
            // Appends into the list created by loadSongResources; if lyricLines is still null,
            // nothing is added.
            LyricCache.getInstance().getLyric(songId!!)?.getLines()?.let { lyrics ->
                lyricLines?.addAll(lyrics)
            }
            // When singSegment is 2, the selected range comes from singStart/singEnd; in every
            // other case both ranges come from segmentStart/segmentEnd, so hot and selected start
            // out equal.
            if (it.singSegment == 2) {
                // 演唱选择片段
                computeSegmentTimes(
                        pitchBeginTime,                 // pitchBeginTime
                        it.segmentStart, it.segmentEnd, // segmentStart, segmentEnd
                        it.singStart, it.singEnd,       // singStart, singEnd
                        lyricLines!!
                )
            } else {
                // 热门 or 全歌选择热门
                computeSegmentTimes(
                        pitchBeginTime,                 // pitchBeginTime
                        it.segmentStart, it.segmentEnd, // segmentStart, segmentEnd
                        it.segmentStart, it.segmentEnd, // singStart, singEnd（与 segmentStart/End 相同）
                        lyricLines!!
                )
            }

            // Uses currentTab as it stands here, before the pager below is built and its current
            // item is set.
            applySegmentSettings()

            // The playback start matches the tab that is selected at the end of this method.
            val segmentStart = if (it.singSegment == 2) mSegmentStartSelected else mSegmentStartHot
            val copyRightedSong = SongCache.getInstance().getSong(songId)
            copyRightedSong?.let { song ->
                playCopyrightedSong(song.resourceID, segmentStart)
            }

            // mSelectedLine and mSegmentEndLine must already be computed above, because the
            // adapter receives their values here.
            mPagerAdapter = RecordPreparePagerAdapter(supportFragmentManager, tabs, songId, songName, singer, mSelectedLine, mSegmentEndLine, enterFrom)
            findViewById<ViewPager>(R.id.vpRecordPrepareMusic).adapter = mPagerAdapter
            findViewById<ViewPager>(R.id.vpRecordPrepareMusic).addOnPageChangeListener(this@RecordPrepareMusicActivity)
            findViewById<MTabLayout>(R.id.mlRecordPrepareMusicTag).setupWithViewPager(findViewById<ViewPager>(R.id.vpRecordPrepareMusic))
            // Setting item 1 after the listener is attached fires onPageSelected, which sets
            // currentTab to 1 and seeks unless both ranges are equal.
            val currentItem = if (it.singSegment == 2) 1 else 0
            findViewById<ViewPager>(R.id.vpRecordPrepareMusic).currentItem = currentItem
        }
    }

    /**
     * Copies the active tab's triple onto the cached song, which later code reads; if the song is
     * not cached, nothing changes.
     */
    private fun applySegmentSettings() {
        val preludeDuration: Long
        val segmentBegin: Long
        val segmentEnd: Long
        if (currentTab == 0) {
            preludeDuration = mPreludeTimeHot
            segmentBegin = mSegmentStartHot
            segmentEnd = mSegmentEndHot
        } else {
            preludeDuration = mPreludeTimeSelected
            segmentBegin = mSegmentStartSelected
            segmentEnd = mSegmentEndSelected
        }

        val copyRightedSong = SongCache.getInstance().getSong(songId)
        copyRightedSong?.let {
            it.preludeDuration = preludeDuration
            it.segmentBegin = segmentBegin
            it.segmentEnd = segmentEnd
        }
    }

    // 预加载资源
    private fun loadSongResources(songInfo: RecordSongInfo, vendorId: Int, billingModel: Int) {
        // A fresh list on each call, so lines from an earlier load are not kept. Download progress
        // is ignored; only LOAD_COMPLETE moves the screen forward.
        lyricLines = ArrayList()
        SongDownloadManager.getInstance().download(songId, vendorId, billingModel)
        SongDownloadManager.getInstance().addListener(this, songId, object : ProgressListener {
            override fun onProgress(progress: Float) {
            }

            override fun onStateChanged(state: LoadState) {
                if (state == LoadState.LOAD_COMPLETE) {
                    // The controller and the animation become visible only when the wave ball
                    // reaches its maximum, not directly on completion.
                    findViewById<WaveBallProgress>(R.id.wpRecordPrepareMusic).animateProgress(100, 200, 0);
                    findViewById<WaveBallProgress>(R.id.wpRecordPrepareMusic).setOnMaxProgressListener {
                        findViewById<ImageView>(R.id.ivRecordPrepareMusicController).visibility = View.VISIBLE
                        findViewById<LottieAnimationView>(R.id.lvRecordPrepareMusic).visibility = View.VISIBLE
                    }

                    // Song info is applied before the headset tip, so the tip appears over an
                    // already playing song.
                    applySongInfo(songInfo)
                    showHeadsetTip()

                }
            }
        });
    }

    /**
     * Counts how often the tip is shown per calendar day and shows it only when no wired headset
     * is on, at most twice a day. With a count of 0 the first text is shown and 1 is stored; with
     * 1 the second text is shown and 2 is stored; with 2 nothing is shown.
     */
    private fun showHeadsetTip() {
        val today = DateUtils2.formatDateOnly(System.currentTimeMillis())
        var todayCount = PrefStore.getInt(headsetTipKey(today))
        if (!AppUtils.isWiredHeadsetOn(mContext) && todayCount < 2) {
            val tip = if (todayCount == 0) "戴耳机唱\n更好听!" else "戴上耳机\n可调音哦!"
            findViewById<TextView>(R.id.tvRecordPrepareMusicTipInfo).text = tip
            animateHeadsetTipOut(findViewById<ConstraintLayout>(R.id.clRecordPrepareMusicHeadsetTip))
            todayCount++
            PrefStore.putInt(headsetTipKey(today), todayCount)
        }
    }

    /**
     * One preference key per formatted day, so the count starts from 0 again each day.
     */
    private fun headsetTipKey(day: String) = "headset_$day"

    /**
     * 计算演唱片段的起止时间
     */
    private fun computeSegmentTimes(
            pitchBeginTime: Long,
            segmentStart: Long, segmentEnd: Long,
            songStart: Long, songEnd: Long,
            lines: MutableList<KTVLyric.LyricSingleLineModel>
    ) {
        // The parameters are copied into locals because the shift below changes them. The hot
        // range and the selected range are then found on the lyric lines separately.
        var segmentStartLocal = segmentStart
        var segmentEndLocal = segmentEnd
        var songStartLocal = songStart
        var songEndLocal = songEnd

        // 1. 有歌词时校正片段时间轴
        val needShift = lines.isNotEmpty()
        // With no lines, fixed defaults of 200..29800 are used for both ranges and the loop below
        // does not run, so mPreludeTimeHot keeps its earlier value.
        if (needShift) {
            // 片段起点为 0 时，加上歌曲起始偏移
            if (segmentStartLocal == 0L) {
                // When a segment starts at 0 it is moved onto the lyric timeline by adding
                // pitchBeginTime to both ends. For example, 0..30000 with pitchBeginTime = 5000
                // becomes 5000..35000.
                segmentStartLocal += pitchBeginTime
                segmentEndLocal   += pitchBeginTime
            }
            // The selected range is shifted on its own, so a range starting at 0 moves even when
            // the hot range did not.
            if (songStartLocal == 0L) {
                songStartLocal += pitchBeginTime
                songEndLocal   += pitchBeginTime
            }
        } else {
            // 没有歌词数据时，使用默认片段
            mPreludeTimeSelected = 200
            mSegmentStartHot     = 200
            mSegmentEndHot       = 29800
            mSegmentStartSelected = 200
            mSegmentEndSelected  = 29800
        }

        // 2. 遍历歌词行，填充热门和选择的片段时间
        var isHotStartSet    = false
        // Each flag makes sure a boundary is set only once, at the first line that qualifies; the
        // end check can fire in the same pass as the start.
        var isHotEndSet      = false
        var isSelectedStartSet = false
        var isSelectedEndSet   = false

        // Each line's end is its realBeginTime plus its duration; all comparisons use that shifted
        // timeline.
        for (i in lines.indices) {
            val line = lines[i]
            val lineEnd = line.realBeginTime + line.duration

            // 热门片段起始
            if (lineEnd >= segmentStartLocal && !isHotStartSet) {
                val gap = if (i == 0) line.realBeginTime
                else line.realBeginTime - lines[i - 1].realBeginTime - lines[i - 1].duration
                mPreludeTimeHot = if (gap > 4000) 4000L else gap
                // If the line starts after pitchBeginTime, a short prelude is raised to
                // pitchBeginTime, capped at 4000. For example, pitchBeginTime = 2500 and a gap of
                // 1000 give 2500.
                if (line.realBeginTime > pitchBeginTime && mPreludeTimeHot < 4000) {
                    mPreludeTimeHot = if (pitchBeginTime > 4000) 4000L else pitchBeginTime
                }
                isHotStartSet = true
                // The start is the line's begin; the prelude is stored apart and is not subtracted
                // here.
                mSegmentStartHot = line.realBeginTime
            }

            // 热门片段结束
            if (isHotStartSet && !isHotEndSet) {
                val endTime = line.realBeginTime + line.duration
                if (endTime > segmentEndLocal || i == lines.size - 1) {
                    val endLine = if (endTime > segmentEndLocal) i - 1 else i
                    val idx = if (endLine < 0) 0 else endLine
                    mSegmentEndHot = lines[idx].realBeginTime + lines[idx].duration

                    // 只有一行超出最大时长则强制截断
                    if (lines.size == 1 && mSegmentEndHot - mSegmentStartHot > maxSelectTime) {
                        // For example, one line from 2000 to 40000 with a maximum of 30000 is cut
                        // to end at 32000.
                        mSegmentEndHot = mSegmentStartHot + maxSelectTime
                    }
                    isHotEndSet = true
                }
            }

            // 自选片段起始
            if (lineEnd >= songStartLocal && !isSelectedStartSet) {
                // Same prelude rule as for the hot start, applied against songStartLocal.
                val gap = if (i == 0) line.realBeginTime
                else line.realBeginTime - lines[i - 1].realBeginTime - lines[i - 1].duration
                mPreludeTimeSelected = if (gap > 4000) 4000L else gap
                if (line.realBeginTime > pitchBeginTime && mPreludeTimeSelected < 4000) {
                    mPreludeTimeSelected = if (pitchBeginTime > 4000) 4000L else pitchBeginTime
                }
                isSelectedStartSet = true
                mSegmentStartSelected = line.realBeginTime
                // Index of the line the selected range starts on, given to the pager adapter.
                mSelectedLine = i
            }

            // 自选片段结束
            if (isSelectedStartSet && !isSelectedEndSet) {
                val endTime = line.realBeginTime + line.duration
                if (endTime > songEndLocal || i == lines.size - 1) {
                    val endLine = if (endTime > songEndLocal) i - 1 else i
                    val idx = if (endLine < 0) 0 else endLine
                    mSegmentEndSelected = lines[idx].realBeginTime + lines[idx].duration
                    // Index of the line the selected range ends on, set together with its end
                    // time.
                    mSegmentEndLine = idx
                    isSelectedEndSet = true
                }
            }
        }
    }

    /**
     * 显示耳机提示动画（滑出屏幕），3 秒后自动滑回
     */
    private fun animateHeadsetTipOut(view: View) {
        // Posting waits for layout so the width is measured. The view slides by its own width, and
        // headsetTipHider slides it back 3000 ms later.
        view.post { hideHeadsetTipAnim(view) }
        view.postDelayed(headsetTipHider, 3000L)
    }

    /** 3 秒自动滑回的 Runnable */
    private val headsetTipHider = Runnable {
        // Held as one instance so that removeCallbacks in accept can cancel exactly this pending
        // task.
        animateHeadsetTipIn(findViewById(R.id.clRecordPrepareMusicHeadsetTip))
    }

    private fun hideHeadsetTipAnim(view: View) {
        // The width is read when the animation runs, which is why animateHeadsetTipOut posts this
        // call.
        val width = view.width.toFloat()
        ObjectAnimator.ofFloat(view, "translationX", 0f, width)
                .apply { duration = 1000L }
                .start()
    }

    /**
     * 收起耳机提示动画（滑回原位）
     */
    private fun animateHeadsetTipIn(view: View) {
        // Moves translationX from the view's width back to 0 over 1000 ms, whatever its current
        // offset.
        ObjectAnimator.ofFloat(view, "translationX", view.width.toFloat(), 0f)
                .apply { duration = 1000L }
                .start()
    }

    /**
     * Pushes the title bar below the status bar, fills in the song name and singer, and sends the
     * three throttled clicks to accept.
     */
    private fun initView() {
        (findViewById<ConstraintLayout>(R.id.clRecordPrepareMusicTitle).layoutParams as ViewGroup.MarginLayoutParams)
                .topMargin = StatusBarUtils.getStatusBarHeight()
        findViewById<TextView>(R.id.tv_record_prepare_music_title).text = songName
        findViewById<TextView>(R.id.tv_record_prepare_music_singer).text = singer

        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.iv_record_prepare_music_back),
                this@RecordPrepareMusicActivity)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivRecordPrepareMusicHeadsetTipClose),
                this@RecordPrepareMusicActivity)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivRecordPrepareMusicController),
                this@RecordPrepareMusicActivity)
    }

    companion object {

        /**
         * Extra keys written by createIntent and read back in initData.
         */
        const val PARAM_SONG_ID = "record_prepare_music_song_id"
        const val PARAM_SONG_NAME = "record_prepare_music_song_name"
        const val PARAM_SINGER = "record_prepare_music_singer"
        const val PARAM_CONTENT_ID = "record_prepare_music_content_id"
        const val PARAM_ENTER_FROM = "record_prepare_music_enter_from"

        /**
         * 创建进歌曲录制页面的Intent
         */
        fun createIntent(context: Context, songId: String?, songName: String?,
                         singer: String?, contentId: Int, enterFrom: String?): Intent {
            // Puts all five extras on the intent; null strings are stored and come back as null in
            // initData.
            val intent = Intent(context, RecordPrepareMusicActivity::class.java)
            intent.putExtra(PARAM_SONG_ID, songId)
            intent.putExtra(PARAM_SONG_NAME, songName)
            intent.putExtra(PARAM_SINGER, singer)
            intent.putExtra(PARAM_CONTENT_ID, contentId)
            intent.putExtra(PARAM_ENTER_FROM, enterFrom)
            return intent
        }
    }

    /**
     * Created lazily on first use in initData and scoped to this activity, so both observers share
     * one instance.
     */
    private val songListViewModel by lazy {
        ViewModelProvider(this).get(RecordSongListViewModel::class.java)
    }
}
