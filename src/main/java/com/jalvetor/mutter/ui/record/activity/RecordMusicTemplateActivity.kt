/*
 * Shows a recorded song against selectable visual templates and hands the chosen combination to
 * the upload page. initData finds the user's recorded audio file and loads the cached song segment
 * and lyric. It also subscribes to view-model data for rank, template list and score level, and
 * the first template that arrives is selected and played. playTemplate is the one place that
 * rebuilds the preview, so both template taps and a picked background image go through it. Once
 * customBgPath is set, it overrides the background of every later template. Uploading captures a
 * cover bitmap and then opens the upload page with the shared fields. Rerecord choices and upload
 * completion close the activity.
 */
package com.jalvetor.mutter.ui.record.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong
import com.jalvetor.audioroom.rtc.entity.KTVLyric
import com.jalvetor.audioroom.widget.LyricUtils
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.common.dialog.ListDialog
import com.jalvetor.mutter.common.videoplay.JZMediaSystemAttachBg
import com.jalvetor.mutter.common.videoplay.setAttachBgUrl
import com.jalvetor.mutter.common.videoplay.JZMediaZg
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.cache.BitmapCache
import com.jalvetor.mutter.ui.dynamic.activity.UploadVideoActivity
import com.jalvetor.mutter.ui.record.adapter.RecordSongTemplateStyleListAdapter
import com.jalvetor.mutter.ui.record.bean.EventRerecord
import com.jalvetor.mutter.ui.record.bean.EventSelectorAgain
import com.jalvetor.mutter.ui.record.bean.EventUploadFinish
import com.jalvetor.mutter.ui.record.bean.TemplateStyleInfo
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.wxapi.GridSpacingItemDecoration
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.functions.Consumer
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ktv.copyright.LyricCache
import app.ktv.copyright.SongCache

/**
 * Implements Consumer<View> so the throttled click helper can deliver clicks of all four buttons
 * to accept.
 */
class RecordMusicTemplateActivity : BaseActivity(), Consumer<View> {

    /**
     * Set from intent extras in initData. songId is required there, because a missing id fails the
     * non-null assertion when the file path is built.
     */
    private var songId: String? = null
    private var songName: String? = null
    private var singer: String? = null
    private var recordCount: Int = 0
    private var isSelector: Boolean = false

    /**
     * Rank from the view model, 0 until it arrives or when it is null; it is forwarded to the
     * upload page.
     */
    private var rank: Int = 0
    private var recordFile: File? = null

    /**
     * Both come from the caches by songId. playTemplate sets up lyric and segment display only
     * when both are non-null.
     */
    private var copyrightedSong: KTVCopyrightedSong? = null
    private var lyric: KTVLyric? = null
    /**
     * Lyric trimmed to the song segment by playTemplate. It stays null if the song or the lyric is
     * missing, and it is what getLyricJson serializes.
     */
    private var segmentLyric: KTVLyric? = null

    private var selectedTemplate: TemplateStyleInfo? = null
    /**
     * The adapter is built over this same list, so the config observer refills it in place and
     * notifies rather than replacing it.
     */
    private var templateList: ArrayList<TemplateStyleInfo>? = null
    private var templateAdapter: RecordSongTemplateStyleListAdapter? = null
    /**
     * Path of a user-picked background image. When set, playTemplate loads it instead of the
     * template preview image and skips attaching the template video.
     */
    private var customBgPath: String? = null

    private val viewModel by lazy {
        ViewModelProvider(this).get(RecordSongListViewModel::class.java)
    }

    /**
     * -1 when the extra is absent; it is passed to the rank and score queries and to the upload
     * page.
     */
    private var averageScore: Int = -1
    private var songScore: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_record_music_template_layout
    }

    override fun initData(savedInstanceState: Bundle?) {
        intent?.let {
            songId = it.getStringExtra("record_music_preview_song_id")
            songName = it.getStringExtra("record_music_preview_song_name")
            singer = it.getStringExtra("record_music_preview_singer")
            averageScore = it.getIntExtra("record_music_preview_average_score", -1)
            songScore = it.getIntExtra("record_music_preview_song_score", -1)
            recordCount = it.getIntExtra("record_music_preview_record_count", 0)
            isSelector = it.getBooleanExtra("record_music_preview_is_selector", false)
        }

        // Registration happens before the early-exit file check; onDestroy unregisters in either
        // case.
        EventBusUtils.register(this)
        // Example: uid 42 and songId 7 resolve to the record music dir plus 42_7.aac. The
        // recording must already exist there or the page closes at once.
        recordFile = File(buildRecordFilePath(UserSessionManager.getInstance().uid.toString(), songId!!))
        if (!recordFile!!.exists()) {
            ToastUtils.showShortFormatted("文件不存在,请重试")
            finish()
            return
        }

        copyrightedSong = SongCache.getInstance().getSong(songId)
        lyric = LyricCache.getInstance().getLyric(songId)

        templateList = ArrayList()
        templateAdapter = RecordSongTemplateStyleListAdapter(templateList!!)

        findViewById<RecyclerView>(R.id.rvTemplate).apply {
            // Spacing for a four-column grid with 12 dp between items.
            addItemDecoration(GridSpacingItemDecoration(4, DisplayUtils.dp2px(12f), false))
            adapter = templateAdapter
        }

        // Tapping a template remembers it for upload and rebuilds the preview. templateVideoAddr
        // and previewImg are asserted non-null.
        templateAdapter?.onTemplateSelected = { item: TemplateStyleInfo ->
            selectedTemplate = item
            playTemplate(item.templateType, item.templateVideoAddr!!, item.previewImg!!)
        }

        songId?.let {
            // A null rank from the view model is stored as 0.
            viewModel.getSongRankNo(it, averageScore).observe(this, { rankNo ->
                rank = rankNo ?: 0
            })
        }
        // When the config arrives, its list replaces the current items and the first entry becomes
        // the selection, so the preview starts without user input. A null config or null list
        // leaves everything unchanged.
        viewModel.getSongSingTemplateConfig().observe(this, { config ->
            if (config != null && config.templateList != null) {
                val list = config.templateList
                templateList?.clear()
                templateList?.addAll(list!!)
                templateAdapter?.notifyDataSetChanged()
                if (!templateList!!.isEmpty()) {
                    templateList?.get(0)?.let { templateStyleInfo ->
                        selectedTemplate = templateStyleInfo
                        playTemplate(templateStyleInfo.templateType, templateStyleInfo.templateVideoAddr!!, templateStyleInfo.previewImg!!)
                    }
                }
            }
        })

        songId?.let {
            // A null level becomes -1, which showScoreAnimation treats like any unknown level, so
            // it shows the C animation.
            viewModel.getSongScoreResult(it, averageScore).observe(this, { level: Int? ->
                val svgaPreivewScore = findViewById<SVGAImageView>(R.id.svgaPreivewScore)
                showScoreAnimation(svgaPreivewScore, level ?: -1)
            })
        }

        // Each of these clicks is throttled by the helper and then dispatched by view id in
        // accept.
        ViewClickUtils.throttleClick(findViewById<View>(R.id.ivMusicTemplateBack), this)
        ViewClickUtils.throttleClick(findViewById<View>(R.id.tvMusicTemplateUpload), this)
        ViewClickUtils.throttleClick(findViewById<View>(R.id.tvMusicTemplateRerecord), this)
        ViewClickUtils.throttleClick(findViewById<View>(R.id.tvTemplateChangeImg), this)
    }

    /**
     * Unregisters from EventBus and releases every player before the base teardown runs.
     */
    override fun onDestroy() {
        EventBusUtils.unregister(this)
        Jzvd.releaseAllVideos()
        super.onDestroy()
    }

    /**
     * Any EventUploadFinish posted on the default bus closes this page; it is handled on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventUploadFinish: EventUploadFinish) {
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses with the activity and resumes in onResume, through the player library's
        // static helpers.
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun accept(view: View?) {
        when (view?.id) {
            R.id.ivMusicTemplateBack -> {
                onBackPressed()
            }
            R.id.tvMusicTemplateUpload -> {
                // Upload needs a template, since openUploadPage asserts selectedTemplate is
                // non-null. A click before the config arrives does nothing.
                if (selectedTemplate == null) return
                songId?.let {
                    previewTemplateWithSong(it)
                }
                // The analytics event fires right after the cover capture is scheduled, not after
                // the upload page opens. A guild membership value of 1 picks the guild label; any
                // other value, or no user, picks the regular label.
                val user = UserSessionManager.getInstance().user
                val type = when {
                    user == null -> "普通用户"
                    user.isGuildMember == 1 -> "工会用户"
                    else -> "普通用户"
                }
               ContentReporter.trackCreateEntryClick(type, "生成作品")
            }
            R.id.tvMusicTemplateRerecord -> {
                // 显示重录弹窗
                showRerecordDialog()
            }
            R.id.tvTemplateChangeImg -> {
                pickBackgroundImage()
            }
        }
    }

    /**
     * 播放模版
     */
    private fun playTemplate(templateType: Int, templateVideoAddr: String, templateImg: String) {
        // Stops any current playback so the player is set up again from scratch for the new
        // template or background.
        Jzvd.releaseAllVideos()
        // The template's preview image is used only while no custom background has been picked.
        if (TextUtils.isEmpty(customBgPath)) {
            ImageUtils.loadImageWithPlaceholder(this@RecordMusicTemplateActivity, findViewById(R.id.ivTemplateBg), UrlUtils.resolveImageUrl(templateImg), R.mipmap.icon_audio_play_default_new)
        } else {
            ImageUtils.loadProcessedImage(this@RecordMusicTemplateActivity, findViewById(R.id.ivTemplateBg), customBgPath)
        }

        if (copyrightedSong != null && lyric != null) {
            // Keeps only the lyric lines inside the song segment from segmentBegin to segmentEnd.
            // Both the player and the template overlay then start at segmentBegin.
            segmentLyric = LyricUtils.filterByRealBeginTime(copyrightedSong!!.segmentBegin, copyrightedSong!!.segmentEnd, lyric)
            findViewById<MyVideoPlayer>(R.id.vpTemplate).templateView.setTemplateType(templateType)
            findViewById<MyVideoPlayer>(R.id.vpTemplate).templateView.setSongInfo(songName,
                singer,
                UserSessionManager.getInstance().user.userName,
                UserSessionManager.getInstance().user.avatar)
            findViewById<MyVideoPlayer>(R.id.vpTemplate).templateView.setLrc(segmentLyric)
            findViewById<MyVideoPlayer>(R.id.vpTemplate).setSegmentBegin(copyrightedSong!!.segmentBegin)
            findViewById<MyVideoPlayer>(R.id.vpTemplate).templateView.setProgress(copyrightedSong!!.segmentBegin)
        }
        try {
            // The recorded audio file is the played, looping source; the template video is only
            // attached as a background.
            val uri: Uri = Uri.fromFile(recordFile)
            val dataSource = JZDataSource(uri.path, "")
            dataSource.looping = true

            // With a custom background, no template video is attached, so only the image shows
            // behind the overlay.
            if (TextUtils.isEmpty(customBgPath)) {
                val url = UrlUtils.resolveImageUrl(templateVideoAddr)
                dataSource.setAttachBgUrl(NanApplication.getSdkClient(null).getModel(url), JZMediaSystemAttachBg::class.java)
            }
            findViewById<MyVideoPlayer>(R.id.vpTemplate).setLyricVisible(true, 2)
            findViewById<MyVideoPlayer>(R.id.vpTemplate).setType(1)
            findViewById<MyVideoPlayer>(R.id.vpTemplate).setUp(dataSource, 0, JZMediaZg::class.java)
            // Playback starts 300 ms after setup, posted on the player view.
            findViewById<MyVideoPlayer>(R.id.vpTemplate).postDelayed({ startVideoAfterPreloading() }, 300)
        } catch (e: Exception) {
            ToastUtils.showShortFormatted("文件不存在,请重试")
            finish()
        }
    }

    private fun buildRecordFilePath(uid: String, songId: String): String {
        val name = "${uid}_$songId.aac"
        return "${AppDirs.getRecordMusicDir()}${File.separator}$name"
    }

    /**
     * Built from segmentLyric, which is null when playTemplate had no song or lyric to trim.
     */
    private fun getLyricJson(): String {
        return JsonUtils.toJson(segmentLyric)
    }

    private fun pickBackgroundImage() {
        val builder = UCropEntity.Builder.from(this)
        builder.compressEnabled = false
        builder.freeStyleCrop = false
        builder.requestCode = 19011
        builder.setMimeTypes("android.permission.READ_EXTERNAL_STORAGE")
        builder.setOutputPath(AppUtils.getString(R.string.permission_tip_normal_read_external_storage))
        builder.build()
            .start(object : UCropEntity.SelectListener {
                // The picked image becomes the background for the current template and every later
                // one. The current template is replayed so the change shows at once.
                override fun selectSuccess(file: File) {
                    customBgPath = file.path
                    selectedTemplate?.let {
                        playTemplate(it.templateType, it.templateVideoAddr!!, it.previewImg!!)
                    }
                }

                override fun selectFailed(e: Throwable) {
                    // The failure's message is shown as a toast, and the preview is left
                    // unchanged.
                    ToastUtils.showShortFormatted(e.message)
                }
            })
    }

    // 按评级播放对应的分数动画
    private fun showScoreAnimation(svgaImageView: SVGAImageView?, level: Int) {
        // Levels 1 to 6 map to SSS, SS, S, A, B and C. Any other level, including the -1 from a
        // null result, also shows C.
        when (level) {
            1 -> SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "record/score/SSS.svga", false)
            2 -> SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "record/score/SS.svga", false)
            3 -> SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "record/score/S.svga", false)
            4 -> SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "record/score/A.svga", false)
            5 -> SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "record/score/B.svga", false)
            6 -> SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "record/score/C.svga", false)
            else -> SvgaUtils.playAssetSvgaWithLoop(svgaImageView, "record/score/C.svga", false)
        }
    }

    private fun showRerecordDialog() {
        // The ids 1111 and 2222 only link each list item to its branch in onItemClick.
        val items = ArrayList<ListDialog.ListItem>()
        items.add(ListDialog.ListItem("重录", 1111L))
        items.add(ListDialog.ListItem("重选片段", 2222L))
        ListDialog(this, AppUtils.getString(R.string.cancel_s), items, object : ListDialog.ItemClickListener {
            override fun onItemClick(content: ListDialog.ListItem, position: Int) {
                when (content.id.toInt()) {
                    // Each choice posts its event for other listeners and closes this page; cancel
                    // does nothing.
                    1111 -> {
                        EventBus.getDefault().post(EventRerecord())
                        finish()
                    }
                    2222 -> {
                        EventBus.getDefault().post(EventSelectorAgain())
                        finish()
                    }
                }
            }

            override fun onCancel() {
            }
        }).show()
    }

    /**
     * 截取模版封面后进入上传页
     */
    private fun previewTemplateWithSong(songId: String) {
        // The loading dialog covers the 400 ms capture delay and is dismissed after the upload
        // page is opened.
        FullScreenLoadingDialog.getInstance(this).show()

        // Video layers are made transparent so the captured cover holds only the template overlay
        // and background. They return to full opacity right after the capture.
        findViewById<MyVideoPlayer>(R.id.vpTemplate).textureViewContainer.alpha = 0f
        findViewById<MyVideoPlayer>(R.id.vpTemplate).textureViewContainerAttachBg.alpha = 0f

        // Rewinds and pauses the current player and resets the overlay to progress 0, so the cover
        // shows the template's starting state. With no current player, this step is skipped.
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.mediaInterface != null) {
            Jzvd.CURRENT_JZVD.mediaInterface.seekTo(0)
            Jzvd.CURRENT_JZVD.mediaInterface.pause()
            findViewById<MyVideoPlayer>(R.id.vpTemplate).templateView.setProgress(0)
        }
        findViewById<MyVideoPlayer>(R.id.vpTemplate).postDelayed({
            // The player controls are hidden before capture so they do not appear in the saved
            // cover.
            findViewById<MyVideoPlayer>(R.id.vpTemplate).setAllControlsVisiblity(4, 4, 4, 4, 4, 4, 4)
            // Saves the cover container as a bitmap keyed by songId. This must run while the video
            // layers are still transparent, that is, before the alpha is reset below.
            BitmapCache.getInstance().saveBitmap(songId, findViewById<FrameLayout>(R.id.flTemplateCover))
            findViewById<MyVideoPlayer>(R.id.vpTemplate).textureViewContainer.alpha = 1f
            findViewById<MyVideoPlayer>(R.id.vpTemplate).textureViewContainerAttachBg.alpha = 1f
            openUploadPage(songId)
            FullScreenLoadingDialog.getInstance(this).dismiss()
        }, 400)
    }

    private fun openUploadPage(songId: String) {
        // selectedTemplate is non-null here because upload clicks return early without it.
        // songName and singer must have come in the intent. The duration is read from the player
        // at this moment.
        router?.startActivityWithBundle(UploadVideoActivity::class.java, UploadVideoActivity.createSongArgs(
            1,
            songId,
            songName!!,
            singer!!,
            averageScore,
            rank,
            findViewById<MyVideoPlayer>(R.id.vpTemplate).duration,
            recordCount,
            isSelector,
            selectedTemplate!!.templateType,
            getLyricJson(),
            customBgPath
        ))
    }

    private fun startVideoAfterPreloading() {
        findViewById<MyVideoPlayer>(R.id.vpTemplate).startVideoAfterPreloading()
    }

    companion object {
        /**
         * Builds the launch intent. The extra keys must match those read in initData, and a null
         * songId makes initData fail its non-null assertion.
         */
        fun newIntent(
            context: Context,
            songId: String?,
            songName: String?,
            singer: String?,
            averageScore: Int,
            songScore: Int,
            recordCount: Int,
            isSelector: Boolean
        ): Intent {
            val intent = Intent(context, RecordMusicTemplateActivity::class.java)
            intent.putExtra("record_music_preview_song_id", songId)
            intent.putExtra("record_music_preview_song_name", songName)
            intent.putExtra("record_music_preview_singer", singer)
            intent.putExtra("record_music_preview_average_score", averageScore)
            intent.putExtra("record_music_preview_song_score", songScore)
            intent.putExtra("record_music_preview_record_count", recordCount)
            intent.putExtra("record_music_preview_is_selector", isSelector)
            return intent
        }
    }
}
