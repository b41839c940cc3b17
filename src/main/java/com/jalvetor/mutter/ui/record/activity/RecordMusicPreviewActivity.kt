/*
 * Shows a recorded song take before it is published: it plays the take, shows its score and
 * ranking, and lets the user pick a cover or go back to re-record. initData reads the intent
 * extras, registers for events and calls initView, which builds the cover and lyrics and prepares
 * the MediaPlayer. It then observes two view-model results for the score grade and rank. The
 * MediaPlayer, the isPlaying/isResumed flags and progressTimer are shared by the playback helpers
 * and the lifecycle callbacks. Clicks arrive through accept and lead to the dialogs, the gallery
 * picker or the upload screen.
 */
package com.jalvetor.mutter.ui.record.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import app.ktv.copyright.LyricCache
import app.ktv.copyright.SongCache

import cn.jzvd.JZDataSource

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong
import com.jalvetor.audioroom.widget.LyricUtils
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.cache.BitmapCache
import com.jalvetor.mutter.common.dialog.ListDialog
import com.jalvetor.mutter.common.videoplay.JZMediaSystemAttachBg
import com.jalvetor.mutter.common.videoplay.setAttachBgUrl
import com.jalvetor.mutter.common.videoplay.JZMediaZg
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer
import com.jalvetor.mutter.ui.dynamic.activity.UploadVideoActivity
import com.jalvetor.mutter.ui.record.bean.EventRerecord
import com.jalvetor.mutter.ui.record.bean.EventSelectorAgain
import com.jalvetor.mutter.ui.record.bean.EventUploadFinish
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.CircularProgressView
import com.jalvetor.mutter.view.RoundImageView
import com.opensource.svgaplayer.SVGAImageView

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.File

/**
 * Implements Consumer<View> so that it can be passed as the throttled click target for the four
 * buttons registered at the end of initView.
 */
class RecordMusicPreviewActivity : BaseActivity(), Consumer<View> {

    override fun getLayoutId(): Int {
        return R.layout.activity_record_music_preview
    }

    /**
     * songId keys the song cache, the lyric cache, the bitmap cache and the recording's file name,
     * so most features stay inactive while it is null.
     */
    private var songId: String? = null
    private var songName: String? = null
    private var singer: String? = null

    // 录制数量
    private var recordCount = 0
    /**
     * recordCount and isSelector come from the intent and are only forwarded to the upload screen
     * unchanged.
     */
    private var isSelector = false

    private val songListViewModel by lazy { ViewModelProvider(this).get(RecordSongListViewModel::class.java) }

    /**
     * Both scores default to -1 when the intent lacks them; averageScore is what is shown, queried
     * and uploaded.
     */
    private var averageScore = -1 // 平均分
    private var songScore = -1 // 得分
    /**
     * Last rank passed to showRating, kept so the upload arguments carry the same value the user
     * saw.
     */
    private var rating = 0

    private val mediaPlayer by lazy { MediaPlayer() }
    /**
     * isPlaying records whether the user wants sound, not the player's state: onPause pauses the
     * player but leaves this true so onResume can restart it.
     */
    private var isPlaying = false
    private var isResumed = false

    // 更新进度的定时器
    private var progressTimer: CountDownTimer = object : CountDownTimer(10 * 60 * 1000L, 1000L) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            val currentPosition = mediaPlayer.currentPosition
            // A duration of 0, as before the player reports one, is replaced by 1 so the division
            // cannot fail.
            val duration = if (mediaPlayer.duration == 0) 1 else mediaPlayer.duration
            // Multiplying by 100F before dividing keeps the fraction: 30000 ms into a 120000 ms
            // take gives 25.
            val progressPercent: Int = (currentPosition *100F/ duration).toInt()
            findViewById<CircularProgressView>(R.id.cpvPreview).progress = progressPercent
        }

        override fun onFinish() {
        }
    }

    /**
     * Each message reads the cached song and adds the player position to its segmentBegin, turning
     * a position within the take into a position within the whole song. For example, segmentBegin
     * 60000 plus position 5000 gives 65000. The song must be cached, because the non-null
     * assertion throws otherwise.
     */
    private val progressHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // 更新歌词进度
            val preferKTVSong = SongCache.getInstance().getSong(songId)!!
            val segmentBegin = preferKTVSong.segmentBegin

            val segmentEnd = segmentBegin + mediaPlayer.currentPosition
            seekToSegment(segmentEnd)
            onProgressUpdated()
        }
    }

    private var coverFile: File? = null

    // 预览图背景资源ID列表（提前存放10张）
    private val coverBackgroundIds = arrayOf(
        R.mipmap.ic_preview_bg_1,
        R.mipmap.ic_preview_bg_2,
        R.mipmap.ic_preview_bg_3,
        R.mipmap.ic_preview_bg_4,
        R.mipmap.ic_preview_bg_5,
        R.mipmap.ic_preview_bg_6,
        R.mipmap.ic_preview_bg_7,
        R.mipmap.ic_preview_bg_8,
        R.mipmap.ic_preview_bg_9,
        R.mipmap.ic_preview_bg_10
    )
    /**
     * -1 means no background has been picked yet; randomizeCover sets a real index before
     * buildCoverView reads the array.
     */
    private var currentCoverIndex = -1 // 当前使用的预览图索引

    private fun onProgressUpdated() {
    }

    private fun seekToSegment(segment: Long) {
    }

    /**
     * 构建预览封面View
     */
    private fun buildCoverView(): View {
        // Inflates against flPreviewCover without attaching, so callers must clear that frame and
        // add the result themselves, as randomizeCover and the gallery callback do.
        val inflater: LayoutInflater = layoutInflater
        val parent: FrameLayout = findViewById<View>(R.id.flPreviewCover) as FrameLayout
        val rootView: ConstraintLayout = inflater.inflate(R.layout.preview_music_cover_layout, parent, false) as ConstraintLayout
        val ivPreview: ImageView = rootView.findViewById(R.id.ivPreviewMusicCoverBg)
        val tvPreviewMusicName: TextView = rootView.findViewById(R.id.tvPreviewMusicName)
        val tvPreviewMusicSinger: TextView = rootView.findViewById(R.id.tvPreviewMusicSinger)
        val llPreviewMusicLyric: LinearLayout = rootView.findViewById(R.id.llPreviewMusicLyric)

        // With no cropped file this indexes coverBackgroundIds by currentCoverIndex, so it must
        // only run after randomizeCover has set a valid index.
        if (coverFile == null) {
            // 使用本地 R.mipmap 资源
            ivPreview.setImageResource(coverBackgroundIds[currentCoverIndex])
        } else {
            // 使用裁剪后的封面文件
            ImageUtils.loadProcessedImage(this, ivPreview, coverFile!!.path)
        }

        // 设置歌曲和歌手名称
        tvPreviewMusicName.text = "《$songName》"
        // The cover credits the current user rather than the singer extra.
        tvPreviewMusicSinger.text = "Cover: ${UserSessionManager.getInstance().getUser().userName}"

        // 加载歌词
        val preferKTVSong: KTVCopyrightedSong? = SongCache.getInstance().getSong(songId)
        val lyric = LyricCache.getInstance().getLyric(songId)
        if (preferKTVSong != null && lyric != null) {
            // Keeps only the lyric lines inside the recorded segment, so the cover shows the words
            // of the take and not of the whole song.
            val lyricModelList = LyricUtils.filterByRealBeginTime(
                preferKTVSong.segmentBegin,
                preferKTVSong.segmentEnd,
                lyric
            )
            // Cleared first because this layout is freshly inflated on every call and may be
            // rebuilt several times.
            llPreviewMusicLyric.removeAllViews()
            // At most six lines are shown: a segment with 9 lines shows the first 6 and one with 4
            // shows all 4; a null result or null lines shows none.
            val showSize = if (lyricModelList != null && !(lyricModelList.lines == null)) {
                if (lyricModelList.lines.size > 6) 6 else lyricModelList.lines.size
            } else 0
            for (i in 0 until showSize) {
                val content = lyricModelList.lines[i].content
                val tv = TextView(this)
                tv.text = content
                tv.textSize = 17f
                tv.gravity = Gravity.CENTER_VERTICAL
                tv.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
                llPreviewMusicLyric.addView(tv)
            }
        }
        return rootView
    }

    /**
     * The recording is looked up by user and song, for example uid 123 and song "abc" give
     * "123_abc.aac" inside the record music directory.
     */
    private fun buildSongFilePath(uid: String, songId: String): String {
        val fileName = "${uid}_$songId.aac"
        return AppDirs.getRecordMusicDir() + File.separator + fileName
    }

    private fun loadTypeface(context: Context, path: String): Typeface {
        return Typeface.createFromAsset(context.assets, path)
    }

    /**
     * Fills llPreviewLyricView with the same six-line cut as the cover, centred. It appends
     * without clearing, so it is called only once, from initView.
     */
    private fun populateLyricView() {
        val preferKTVSong: KTVCopyrightedSong? = SongCache.getInstance().getSong(songId)
        val lyric = LyricCache.getInstance().getLyric(songId)
        if (preferKTVSong != null && lyric != null) {
            val lyricModelList =
                LyricUtils.filterByRealBeginTime(preferKTVSong.segmentBegin, preferKTVSong.segmentEnd, lyric)
            val showSize = if (lyricModelList != null && !(lyricModelList.lines == null)) {
                if (lyricModelList.lines.size > 6) 6 else lyricModelList.lines.size
            } else 0
            for (i in 0 until showSize) {
                val llPreviewLyricView: View = findViewById(R.id.llPreviewLyricView)
                val parentView = llPreviewLyricView as LinearLayout
                val content = lyricModelList.lines[i].content
                val fastTextView = TextView(this)
                fastTextView.text = content
                fastTextView.textSize = 17f
                fastTextView.setGravity(Gravity.CENTER)
                fastTextView.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
                parentView.addView(fastTextView)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val tvPreviewSongName: TextView = findViewById(R.id.tvPreviewSongName)
        tvPreviewSongName.text = songName

        // 歌手名固定为当前用户
        val tvPreviewNickname: TextView = findViewById(R.id.tvPreviewName)
        tvPreviewNickname.text = "Cover: ${UserSessionManager.getInstance().getUser().userName}"

        // 评分文字效果
        try {
            val scoreTip: TextView = findViewById(R.id.tvPreviewScoreTip)
            // All four fonts are loaded inside one try block; if one asset fails, the fonts after
            // it are not applied and the screen keeps its default typefaces.
            scoreTip.typeface = loadTypeface(this, "font/ShangShouRunLangTi.ttf")
            val scoreInfo: TextView = findViewById(R.id.tvPreviewScoreInfo)
            scoreInfo.typeface = loadTypeface(this, "font/ShangShouRunLangTi.ttf")
            val scoreRating: TextView = findViewById(R.id.tvMusicPreviewRatingInfo)
            scoreRating.typeface = loadTypeface(this, "font/ShangShouRunLangTi.ttf")
            val scoreNum: TextView = findViewById(R.id.tvPreviewScore)
            scoreNum.typeface = loadTypeface(this, "font/score_type.ttf")
        } catch (e: Exception) {
        }

        // 评分文案
        val scoreNum: TextView = findViewById(R.id.tvPreviewScore)
        // Shows the intent's average score, which is -1 when it was not supplied.
        scoreNum.text = averageScore.toString()
        // 随机预览图
        randomizeCover()

        // 加载歌词列表
        populateLyricView()
        
        // 加载MediaPlayer
        songId?.let { songId ->
            mediaPlayer.isLooping = false
            // prepareAsync below returns at once; playback only starts once this listener fires,
            // which sets isPlaying and starts the timer.
            mediaPlayer.setOnPreparedListener { player ->
                startPlayback()
            }
            // isLooping is false, so looping is done here: the take restarts only while the screen
            // is resumed and the user has not paused. A completion in the background stops it, and
            // onResume restarts it because isPlaying stays true.
            mediaPlayer.setOnCompletionListener { player: MediaPlayer? ->
                progressTimer.cancel()
                if (isResumed && isPlaying) {
                    startPlayback()
                }
            }
            val myUid = UserSessionManager.getInstance().getUid().toString()
            val songFile = File(buildSongFilePath(myUid, songId))
            // A missing recording ends the screen. The return leaves initView, so the click
            // handlers below are never registered.
            if (!songFile.exists()) {
                ToastUtils.showShortFormatted("文件不存在,请重试")
                finish()
                return
            }
            try {
                val playUri: Uri = Uri.fromFile(songFile)
                mediaPlayer.setDataSource(songFile.path)
                mediaPlayer.prepareAsync()
                // The video player receives the local recording as a looping data source with a
                // separate background video attached. Its URL is resolved and then passed through
                // the SDK proxy before use.
                var jzDataSource = JZDataSource(playUri.path, "")
                jzDataSource.looping = true
                var url = "http://res-static.example/ui/1757593244371db.mp4"
                url = UrlUtils.resolveImageUrl(url)
                url = NanApplication.getSdkClient(null).getProxyUrl(url)
                jzDataSource.setAttachBgUrl(url, JZMediaSystemAttachBg::class.java)

                findViewById<MyVideoPlayer>(R.id.videoplayer).setLyricVisible(true, 0)
                findViewById<MyVideoPlayer>(R.id.videoplayer).setType(1)
                findViewById<MyVideoPlayer>(R.id.videoplayer).setUp(jzDataSource, 0, JZMediaZg::class.java)
                // Playback of the video player is started 300 ms after setUp, not immediately.
                findViewById<MyVideoPlayer>(R.id.videoplayer).postDelayed({
                    findViewById<MyVideoPlayer>(R.id.videoplayer).startVideoAfterPreloading()
                }, 300)
            } catch (e: Exception) {
                ToastUtils.showShortFormatted("文件不存在,请重试")
                finish()
                return
            }
        }

        // 初始化点击
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvMusicPreviewUpload), this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvMusicPreviewRerecord), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivPreviewController), this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvPreviewChangeImg), this)
    }

    override fun initData(bundle: Bundle?) {
        // Extras are read before initView because it uses songId, songName and averageScore.
        setStatusBarStyle(105)
        intent?.apply {
            songId = getStringExtra("record_music_preview_song_id")
            songName = getStringExtra("record_music_preview_song_name")
            singer = getStringExtra("record_music_preview_singer")
            averageScore = getIntExtra("record_music_preview_average_score", -1)
            songScore = getIntExtra("record_music_preview_song_score", -1)
            recordCount = getIntExtra("record_music_preview_record_count", 0)
            isSelector = getBooleanExtra("record_music_preview_is_selector", false)
        }
        // Registers before any early finish in initView, so the event subscription in onEvent is
        // live and onDestroy always has something to unregister.
        EventBusUtils.register(this)
        initView()

        songId?.let {
            // The grade is requested with the song and its average score; a null result becomes
            // -1, which showScoreSvga draws as the lowest grade.
            songListViewModel.getSongScoreResult(it, averageScore).observe(this) { dftScore: Int? ->
                // 加载分数图片
                val scoreIV = findViewById<SVGAImageView>(R.id.svgaPreivewScore)
                showScoreSvga(scoreIV, dftScore ?: -1)
            }
            // A null rank becomes 0, which hides the ranking text.
            songListViewModel.getSongRankNo(it, averageScore).observe(this) { step: Int? -> showRating(step ?: 0) }
        }

        val preferKTVSong: KTVCopyrightedSong? = SongCache.getInstance().getSong(songId)
        val lyric = LyricCache.getInstance().getLyric(songId)
        if (preferKTVSong != null && lyric != null) {
            val lyricModelList =
                LyricUtils.filterByRealBeginTime(preferKTVSong.segmentBegin, preferKTVSong.segmentEnd, lyric)
            // Passes the segment's lyrics to the video player's template and aligns it with the
            // segment start.
            findViewById<MyVideoPlayer>(R.id.videoplayer).getTemplateView().setTemplateType(6)
            findViewById<MyVideoPlayer>(R.id.videoplayer).getTemplateView().setLrc(lyricModelList)
            var beginProgress = preferKTVSong.segmentBegin
            findViewById<MyVideoPlayer>(R.id.videoplayer).setSegmentBegin(preferKTVSong.segmentBegin)
            // The template starts before the segment by the prelude length: segmentBegin 60000 and
            // preludeDuration 5000 give a progress of 55000.
            beginProgress -= preferKTVSong.preludeDuration
            findViewById<MyVideoPlayer>(R.id.videoplayer).getTemplateView().setProgress(beginProgress)
        }
    }



    /**
     * 随机生成器，随机显示一个封面预览
     */
    private fun randomizeCover() {
        // 尝试找到一个与当前不同的索引
        var newRandomIndex: Int
        // Redraws until the index differs from the current one, so "random" never repeats the same
        // background twice in a row. On the first call the index is -1 and any pick is accepted.
        do {
            newRandomIndex = (0 until coverBackgroundIds.size).random()
        } while (newRandomIndex == currentCoverIndex)

        currentCoverIndex = newRandomIndex
        // Choosing a random background discards any cropped gallery cover, so buildCoverView falls
        // back to the resource.
        coverFile = null
        (findViewById<View>(R.id.ivPreview) as RoundImageView).setImageResource(coverBackgroundIds[currentCoverIndex])
        findViewById<FrameLayout>(R.id.flPreviewCover).removeAllViews()
        findViewById<FrameLayout>(R.id.flPreviewCover).addView(buildCoverView())
    }

    // 显示成绩svga图片
    private fun showScoreSvga(scoreIV: SVGAImageView, scoreResult: Int) {
        // Grades 1 to 6 map to the SSS through C assets, played once without looping; every other
        // value, including -1, shows C.
        when (scoreResult) {
            1 -> SvgaUtils.playAssetSvgaWithLoop(scoreIV, "record/score/SSS.svga", false)
            2 -> SvgaUtils.playAssetSvgaWithLoop(scoreIV, "record/score/SS.svga", false)
            3 -> SvgaUtils.playAssetSvgaWithLoop(scoreIV, "record/score/S.svga", false)
            4 -> SvgaUtils.playAssetSvgaWithLoop(scoreIV, "record/score/A.svga", false)
            5 -> SvgaUtils.playAssetSvgaWithLoop(scoreIV, "record/score/B.svga", false)
            6 -> SvgaUtils.playAssetSvgaWithLoop(scoreIV, "record/score/C.svga", false)
            else -> SvgaUtils.playAssetSvgaWithLoop(scoreIV, "record/score/C.svga", false)
        }
    }

    // 显示排行
    @SuppressLint("SetTextI18n")
    private fun showRating(ratingIndex: Int) {
        // Stored even when 0 so the upload arguments match what is displayed.
        this.rating = ratingIndex
        // Only a positive rank shows the TOP message; 0 or a negative rank hides the whole line.
        if (ratingIndex > 0) {
            val ratingTV: TextView = findViewById(R.id.tvMusicPreviewRatingInfo)
            ratingTV.visibility = View.VISIBLE
            ratingTV.text = "公开发布即可登《评分榜》TOP$ratingIndex"
        } else {
            val ratingTV: TextView = findViewById(R.id.tvMusicPreviewRatingInfo)
            ratingTV.visibility = View.GONE
        }
    }

    private fun pausePlayback() {
        // Clearing the flag here is what stops onResume and the completion listener from
        // restarting sound after a user pause.
        isPlaying = false
        progressTimer.cancel()
        // 暂停播放
        mediaPlayer.pause()

        val ivPreviewController: ImageView = findViewById(R.id.ivPreviewController)
        ivPreviewController.setImageResource(R.mipmap.ic_record_music_preview_pause)
    }

    private fun startPlayback() {
        isPlaying = true
        // The timer is restarted from the full ten minutes each time, because CountDownTimer
        // cannot resume where it stopped.
        progressTimer.start()
        mediaPlayer.start()

        val ivPreviewController: ImageView = findViewById(R.id.ivPreviewController)
        ivPreviewController.setImageResource(R.mipmap.ic_record_music_preview_start)
    }

    private fun togglePlayback() {
        // Decides from the player's real state, not the isPlaying flag.
        if (mediaPlayer.isPlaying) {
            pausePlayback()
        } else {
            startPlayback()
        }
    }

    override fun onDestroy() {
        // Unregisters before releasing the player, so no upload event can finish the screen during
        // teardown.
        EventBusUtils.unregister(this)
        // 销毁时，停止播放，并且释放资源
        releaseResources()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventUploadFinish) {
        finish()
    }

    private fun releaseResources() {
        // The timer is cancelled before release so no later tick reads the position of a released
        // player.
        progressTimer.cancel()
        // 停止播放
        mediaPlayer.stop()
        mediaPlayer.release()

        // Recycles the cover bitmap that the upload click stored under this songId.
        BitmapCache.getInstance().getBitmap(songId!!)?.let { ImageUtils.recycleBitmap(it) }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        // Only the player is paused and isPlaying is left set, so onResume knows to restart
        // playback.
        if (isPlaying) {
            progressTimer.cancel()
            mediaPlayer.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Restarts only what was playing when the screen was left; a take the user had paused
        // stays paused.
        if (isPlaying) {
            startPlayback()
        }
    }

    override fun accept(view: View?) {
        when(view?.id) {
            // Click targets arrive here after ViewClickUtils throttling; unknown ids are ignored.
            R.id.ivPreviewController ->{
                // 点击，暂停或者开始，播放声音
                togglePlayback()
            }
            // 更换封面
            R.id.tvPreviewChangeImg -> {
                // 随机封面还是相册选
                showCoverOptionsDialog()
            }
            // 重录
            R.id.tvMusicPreviewRerecord -> { showRecordOptionsDialog()
            }
            // 上传
            R.id.tvMusicPreviewUpload -> {
                // 暂停播放
                pausePlayback()

                // The current cover frame is stored as a bitmap under the songId before the upload
                // screen opens. The take's duration is read from the prepared player. The non-null
                // assertions require songName and singer to have been supplied in the intent.
                songId?.let { songId ->
                    BitmapCache.getInstance().saveBitmap(songId, findViewById(R.id.flPreviewCover))
                    router?.startActivityWithBundle(
                        UploadVideoActivity::class.java,
                        UploadVideoActivity.createSongArgs(
                            1,
                            songId,
                            songName!!,
                            singer!!,
                            averageScore,
                            rating,
                            mediaPlayer.duration.toLong(),
                            recordCount,
                            isSelector,
                            0,
                            "",
                            ""
                        )
                    )
                }
                // 用户类型统计
                val userType = if (UserSessionManager.getInstance().getUser()?.isGuildMember == 1) "工会用户" else "普通用户"
                // Reported on every upload click, whether or not songId was present, with a label
                // chosen by whether isGuildMember equals 1.
                ContentReporter.trackCreateEntryClick(userType, "生成作品")
            }
        }
    }

    /**
     * 更换封面时，选择器
     */
    private fun showCoverOptionsDialog() {
        val dftItems = ArrayList<ListDialog.ListItem>()
        // The ids 1111 and 2222 only link each entry to its branch in onItemClick.
        dftItems.add(ListDialog.ListItem("随机配图", 1111))
        dftItems.add(ListDialog.ListItem("从相册选", 2222))
        ListDialog(this, AppUtils.getString2(R.string.cancel_s), dftItems, object : ListDialog.ItemClickListener {
            // 添加上次点击的时间
            private var lastClickTime: Long = 0
            override fun onItemClick(content: ListDialog.ListItem, position: Int) {
                when (content.id.toInt()) {
                    1111 -> {
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return
                        }
                        lastClickTime = System.currentTimeMillis()
                        // 随机配图
                        randomizeCover()
                    }
                    2222 -> {
                        // 相册选
                        selectCoverFromGallery()
                    }
                }
            }

            override fun onCancel() {}
        }).show()
    }

    /**
     * 点击重录时，选择器
     */
    private fun showRecordOptionsDialog() {
        val dftItems = ArrayList<ListDialog.ListItem>()
        dftItems.add(ListDialog.ListItem("重录", 1111))
        dftItems.add(ListDialog.ListItem("重选片段", 2222))
        // Both choices post an event to the default EventBus and close this preview; whichever
        // screen subscribes handles the re-record or the segment re-selection.
        ListDialog(this, AppUtils.getString2(R.string.cancel_s), dftItems, object : ListDialog.ItemClickListener {
            override fun onItemClick(content: ListDialog.ListItem, position: Int) {
                when (content.id.toInt()) {
                    1111 -> {
                        // 重录
                        EventBus.getDefault().post(EventRerecord())
                        finish()
                    }
                    2222 -> {
                        // 重新选片段
                        EventBus.getDefault().post(EventSelectorAgain())
                        finish()
                    }
                }
            }

            override fun onCancel() {}
        }).show()
    }

    /**
     * 从相册选
     */
    private fun selectCoverFromGallery() {
        // Sets up the gallery crop without compression and with a fixed-ratio crop; results come
        // back through the listener below.
        UCropEntity.Builder.from(this).apply {
            compressEnabled = false
            freeStyleCrop = false
            // requestCode = 19011 is the request code passed to the builder.
            requestCode = 19011 // 请求码
            setMimeTypes(Manifest.permission.READ_EXTERNAL_STORAGE)
            setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_read_external_storage))
        }
            .build()
            .start(object : UCropEntity.SelectListener {
                override fun selectFailed(throwable: Throwable) {
                    ToastUtils.showShortFormatted(throwable.message)
                }

                override fun selectSuccess(file: File) {
                    // Set before the cover is rebuilt, so buildCoverView loads this file instead
                    // of a resource background; a later randomizeCover clears it again.
                    coverFile = file
                    val ivPreview = findViewById<RoundImageView>(R.id.ivPreview)
                    ImageUtils.loadProcessedImage(this@RecordMusicPreviewActivity, ivPreview, file.path)
                    findViewById<FrameLayout>(R.id.flPreviewCover).removeAllViews()
                    findViewById<FrameLayout>(R.id.flPreviewCover).addView(buildCoverView())
                }
            })
    }

    companion object
}
