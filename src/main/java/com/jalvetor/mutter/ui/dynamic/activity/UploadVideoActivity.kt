/*
 * Lets the user publish either a picked video or a recorded song with a caption, @-mentions,
 * topics and an optional city. The bundle from createSongArgs sets uploadType: 2 asks for storage
 * permission and opens a video picker, and 1 shows the cover cached for the song. For a video, the
 * picker result fills videoPath, coverPath and videoInfo. checkAndPublish then tests them against
 * uploadConfig, which showVideoConfig stores, and posts an UploadVideoEvent on EventBus. For a
 * song, uploadSongFile chains LiveData uploads of the audio, the cover and an optional custom
 * image into publishDynamic. The publish button stays disabled during the chain and is re-enabled
 * when a step fails.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import ai.zile.app.base.utils.FileSizeUtils
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.UriUtils
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.AnalyticsTracker
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.base.app.ActivityTracker
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.videoplay.BitmapFileSaver
import com.jalvetor.mutter.databinding.ActivityUploadVideoBinding
import com.jalvetor.mutter.manage.api.bean.LocationInfo
import com.jalvetor.mutter.cache.BitmapCache
import com.jalvetor.mutter.dynamic.presenter.LocationPresenter
import com.jalvetor.mutter.dynamic.presenter.UploadVideoPresenter
import com.jalvetor.mutter.i.dynamic.view.LocationView
import com.jalvetor.mutter.i.dynamic.view.VideoPublishView
import com.jalvetor.mutter.ui.dynamic.adapter.SelectTopicAdapter
import com.jalvetor.mutter.ui.dynamic.bean.ContentClickUpBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo
import com.jalvetor.mutter.ui.dynamic.bean.PublishDynamicBean
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import com.jalvetor.mutter.ui.dynamic.bean.VideoInfo
import com.jalvetor.mutter.ui.dynamic.event.CoverSelectEvent
import com.jalvetor.mutter.ui.dynamic.helper.BarrageGuideHelper
import com.jalvetor.mutter.ui.dynamic.helper.TopicHelper
import com.jalvetor.mutter.ui.dynamic.model.UploadVideoViewModel
import com.jalvetor.mutter.ui.home.bean.UploadVideoConfigInfo
import com.jalvetor.mutter.ui.home.dialog.RecordSongActivityDialog
import com.jalvetor.mutter.ui.personalcenter.event.UploadMusicEvent
import com.jalvetor.mutter.ui.personalcenter.event.UploadVideoEvent
import com.jalvetor.mutter.ui.record.bean.EventUploadFinish
import com.jalvetor.mutter.ui.record.bean.RecordSongActivityInfo
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.FileNameUtils
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.StringUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.loadUrlImage
import com.jalvetor.mutter.utils.setDebouncedClick
import com.jalvetor.mutter.utils.setVisibleIf
import com.jalvetor.mutter.view.SwitchView
import com.jalvetor.mutter.view.span.AtEditHelper
import com.jalvetor.mutter.view.span.AtUserInfo
import com.jalvetor.mutter.view.span.AtUserSpan
import app.ktv.copyright.SongCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.ArrayList
import java.util.Locale

/**
 * 上传视频
 */

class UploadVideoActivity : BaseDbActivity<ActivityUploadVideoBinding>(),
    VideoPublishView, LocationView {

    /**
     * Builds the argument bundle that initData reads back, so every key written here must match
     * the key read there.
     */
    companion object {

        /**
         * Video-upload arguments: uploadType plus empty or zero song fields, so lyricJson is ""
         * rather than null and customImgPath is "" rather than null.
         */
        fun createArgs(uploadType: Int): Bundle {
            return createSongArgs(uploadType,"","","",0,0,0L,0,false,0, "","")
        }

        /**
         * Full argument set for the song path (uploadType 1), where songId is required because
         * initData and uploadSongFile read it; a null customImgPath means no custom cover image.
         */
        fun createSongArgs(
            uploadType: Int,
            songId: String,
            songName: String,
            singer: String,
            songScore: Int,
            songRank: Int,
            audioDuration: Long,
            recordCount: Int,
            songSelector: Boolean,
            templateStyleType: Int,
            lyricJson: String,
            customImgPath: String?
        ): Bundle {
            val bundle = Bundle()
            bundle.putInt("extra_upload_type", uploadType)
            bundle.putString("extra_upload_song_id", songId)
            bundle.putString("extra_upload_song_name", songName)
            bundle.putString("extra_upload_song_singer", singer)
            bundle.putInt("extra_upload_song_score", songScore)
            bundle.putInt("extra_upload_song_rank", songRank)
            bundle.putLong("extra_upload_song_audio_duration", audioDuration)
            bundle.putInt("extra_upload_song_record_count", recordCount)
            bundle.putBoolean("extra_upload_song_is_selector", songSelector)
            bundle.putInt("extra_upload_song_template_style_type", templateStyleType)
            bundle.putString("extra_upload_song_lyric_json", lyricJson)
            bundle.putString("extra_upload_song_custom_img_path", customImgPath)
            return bundle
        }
    }

    //自定义外链图片
    private var customImgPath:String?=null

    //记录时长
    private var operateStartTime: Long? = 0L

    //定位的位置
    private var locationCity = ""
    /**
     * Changed only by the location switch; both publish paths send locationCity while this is true
     * and an empty city otherwise.
     */
    private var useLocation = false

    //上传视频配置信息
    private var uploadConfig: UploadVideoConfigInfo? = null

    //视频信息
    private var videoInfo: VideoInfo? = null

    //本地视频地址
    private var videoPath: String? = null

    //本地封面地址
    private var coverPath: String? = null

    /**
     * Stays -1 until initData reads extra_upload_type; with any value other than 1 or 2, no picker
     * opens and the publish button does nothing.
     */
    private var uploadType = -1

    //歌曲id
    private var songId: String? = null

    //歌曲名称
    private var songName: String? = null

    //歌手
    private var singer: String? = null

    //歌曲评分
    private var songScore = 0

    //好友排行
    private var songRank = 0

    //音频时长
    private var audioDuration: Long? = 0L

    // 录制次数
    private var recordCount = 0

    //是否是歌曲库
    private var songSelector = false

    //模板样式类型
    private var templateStyleType = 0

    //歌词数据json
    private var lyricJson: String? = null

    //话题区域需要赋值的数据
    private val topics = ArrayList<TopicInfo>()
    /**
     * Serves the song upload chain and the topic dialog, and is created on first access from this
     * activity's ViewModelProvider.
     */
    private val recordSongViewModel: RecordSongListViewModel by lazy {
        ViewModelProvider(this).get(RecordSongListViewModel::class.java)
    }

    //@ 助手
    private val atHelper = AtEditHelper

    /**
     * Resolved lazily through ViewModelStoreProvider and ViewModelFactoryProvider, that is, from
     * this activity's own store and default factory.
     */
    private val uploadViewModel: UploadVideoViewModel by ViewModelLazy(
        UploadVideoViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this)
    )

    override fun getLayoutId(): Int = R.layout.activity_upload_video

    //帮助视频上传
    private val uploadHelper: UploadVideoPresenter by lazy { UploadVideoPresenter(this) }

    //帮助定位
    private val presenter: LocationPresenter by lazy { LocationPresenter(this) }

    /**
     * 用户选择 @ 通知朋友
     */
    private fun openMentionActivity() {
        // Collects the ids of AtUserSpan mentions already in the caption and passes them as
        // AT_SELECTION; with no mentions the key is left out of the bundle.
        val editable = mDatabind.uploadEdit.text
        val bundle = Bundle()
        val spans = editable.getSpans(0, editable.length, AtUserSpan::class.java)
        if (!spans.isNullOrEmpty()){
            val atUsers = IntArray(spans.size) { spans[it].id }
            bundle.putIntArray("AT_SELECTION", atUsers)
        }
        // Request code 110009 must match the branch in onActivityResult that inserts the chosen
        // users.
        router.startActivityWithBundleForResult(MarkupContactsActivity::class.java, bundle, 110009)
    }

    /**
     * Returns true when videoInfo or uploadConfig is missing or compressSwitch is 0; otherwise a
     * non-local return compares the bitrates. Example: bitrate 3,000,000 against bitRate 2,000,000
     * gives false, so checkAndPublish publishes with compression.
     */
    private fun isBitrateAcceptable(): Boolean {
        return videoInfo?.let { info ->
            uploadConfig?.let { config ->
                if (config.compressSwitch == 0) return@let true
                return info.bitrate <= config.bitRate
            }
        } ?: true
    }

    /**
     * The retriever's duration is in milliseconds and config.duration is multiplied by 1000, so a
     * limit of 60 allows up to 60000 ms and a 61000 ms video fails. A missing videoInfo or config
     * counts as acceptable.
     */
    private fun isDurationAcceptable(): Boolean {
        return videoInfo?.let { info ->
            uploadConfig?.let {
                return info.duration <= it.duration * 1000
            }
        } ?: true
    }

    /**
     * 检查文件大小是否符合上传要求
     */
    private fun checkFileSize() {
        // Without a loaded config the size check is skipped and the video is published
        // uncompressed.
        val config = uploadConfig ?: run {
            publishVideoEvent(false)
            return
        }
        // File.length returns 0 for a file that does not exist, and 0 passes this comparison.
        val videoFileLength = File(videoPath).length()
        if (videoFileLength > config.maxLength) {
            // On a destroyed page nothing is shown and nothing is published.
            if (ActivityUtils.isDestroyed(this)) return
            // Clearing the paths forces a new pick. Confirming the dialog reloads the config and
            // reopens the picker, and cancelling closes the page.
            videoPath = null
            coverPath = null
            mDatabind.uploadCoverRiv.setImageResource(R.color.color_999999)

            val dialog = ConfirmDialog(this)
            dialog.setContentText(
                AppUtils.getFormattedString(
                    R.string.video_size_too_large,
                    FileSizeUtils.formatSize(config.maxLength)
                )
            )
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnConfirmListener { requestStoragePermission() }
            dialog.setOnCancelListener(ConfirmDialog.ConfirmDialogCancelListener { finish() })
            dialog.show()
        } else {
            publishVideoEvent(false)
        }
    }

    /**
     * 本地保存路径
     */
    private fun buildAudioPath(userId: String, songId: String): String {
        // The audio file sits in the record directory as "<uid>_<songId>.aac". For example, uid 42
        // and song "s7" give ".../42_s7.aac"; uploadSongFile refuses to publish when that file is
        // absent.
        val filename = "${userId}_${songId}.aac"
        return AppDirs.getRecordMusicDir() + File.separator + filename
    }

    private fun extractVideoInfo() {
        // A fresh VideoInfo is stored before any metadata is read, so videoInfo is non-null after
        // this call even for a blank path or a failed read. publishVideoEvent depends on that.
        val videoInfo = VideoInfo()
        this.videoInfo = videoInfo
        // A blank or null path leaves the VideoInfo with its default values.
        videoPath.orEmpty().takeIf { it.isNotBlank() }?.let { path ->
            val videFile = File(path)
            videoInfo.size = videFile.length()
            videoInfo.videoName = videFile.name

            val videoRetriever = MediaMetadataRetriever()
            try {
                videoRetriever.setDataSource(path)
                val mimetype = videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                // A video is rejected here only when a MIME type is reported and it lacks "mp4";
                // with no reported MIME type the other reads go ahead.
                if(!TextUtils.isEmpty(mimetype) && !mimetype!!.contains("mp4")) {
                    videoRetriever.release()
                    ToastUtils.showShortRes(R.string.video_no_support)
                    finish()
                    return
                }
                // Duration, width and height are parsed with valueOf, so a missing value throws
                // into the catch, which rejects the video. Rotation and bitrate fall back to 0
                // instead.
                videoInfo.duration =
                    java.lang.Long.valueOf(videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
                videoInfo.rotation =
                    videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                        ?.toIntOrNull() ?: 0
                videoInfo.width =
                    Integer.valueOf(videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                videoInfo.height =
                    Integer.valueOf(videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
                // A bitrate of 0 passes isBitrateAcceptable against any non-negative limit.
                videoInfo.bitrate =
                    videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                        ?.toLongOrNull() ?: 0L
                // release runs on all three exits: the MIME rejection, success and the catch.
                videoRetriever.release()
            } catch (e: Exception) {
                videoRetriever.release()
                ToastUtils.showShortRes(R.string.video_no_support)
                finish()
            }
        }
    }

    /**
     * 添加话题
     */
    private fun addCurrentTopic() {
        // Copies the topic TopicHelper currently holds into a new TopicInfo so it starts
        // preselected; without a current topic the list is left unchanged.
        val topicInfo = TopicHelper.instance.getTopicInfo()
        if (topicInfo != null) {
            val newTopicInfo = TopicInfo().also { newTopicInfo ->
                newTopicInfo.topicId = topicInfo.topicId
                newTopicInfo.topicName = topicInfo.topicName
            }
            // Topics are appended without checking for an existing entry with the same id.
            topics.add(newTopicInfo)
            mDatabind.uploadToppicRv.setVisibleIf(topics.isNotEmpty())
            topicAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Wires the click handlers, the location switch, the topic chips and the caption watcher.
     * initData runs it once, after initTopicList has attached topicAdapter.
     */
    private fun initListeners() {
        //选择封面
        mDatabind.uploadCoverRiv.setDebouncedClick(action = {
            if (!TextUtils.isEmpty(videoPath)) {
                // The cover picker opens only once a video path exists.
                VideoCoverActivity.start(this, videoPath!!)
            }
        })

        //话题
        mDatabind.uploadToppicRtv.setDebouncedClick(action = {
            TopPicActivity.start(mActivity, topics, "2")
        })

        //通知朋友
        mDatabind.uploadFriendsRtv.setDebouncedClick(action = {
            openMentionActivity()
        })

        // Tapping a topic chip removes that topic, and the row hides when the last topic is gone.
        topicAdapter.onItemClick = { topicInfo, _ ->
            topics.remove(topicInfo)
            mDatabind.uploadToppicRv.setVisibleIf(topics.isNotEmpty())
            topicAdapter.notifyDataSetChanged()
        }

        //返回
        mDatabind.uploadBackIv.setDebouncedClick(action = {
            onBackPressed()
        })

        //定位开关
        mDatabind.receiveMessageSwitch.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOff() {
                useLocation = false
                mDatabind.receiveMessageSwitch.setState(false)
            }

            override fun toggleToOn() {
                useLocation = true
                // The location is requested only while no city is stored; showLocation fills
                // locationCity, and later toggles reuse it.
                if (locationCity.isEmpty()) {
                    presenter.refresh()
                }
                mDatabind.receiveMessageSwitch.setState(true)
            }
        })

        //发布
        mDatabind.uploadPublishRtv.setDebouncedClick(action = {
            if (uploadType == 2) {
                // Type 2 runs the video checks and type 1 runs the song upload chain; any other
                // type ignores the tap.
                checkAndPublish()
            } else if (uploadType == 1) {
                uploadSongFile()
            }
        })

        // Limits the caption. More than 100 characters, a blank line ("\n\n") or more than 19 line
        // breaks delete the character before the cursor and reset the text with the cursor at the
        // end. Otherwise the counter shows the remaining length; for example, 37 characters give
        // "63/100".
        mDatabind.uploadEdit.addTextChangedListener(object : TextWatcher {
            // Set in beforeTextChanged, which runs before afterTextChanged, so the !! reads below
            // find it set.
            private var previousText: CharSequence? = null

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                val selectionStart = mDatabind.uploadEdit.selectionStart
                val selectionEnd = mDatabind.uploadEdit.selectionEnd
                //最多输入值
                if (previousText!!.length > 100) {
                    s.delete(selectionStart - 1, selectionEnd)
                    // setText fires this watcher again, so the checks also run on the shortened
                    // text.
                    mDatabind.uploadEdit.setText(s)
                    mDatabind.uploadEdit.setSelection(s.length)
                    ToastUtils.showShortRes(R.string.msg_video_limit)
                } else if (previousText.toString().contains("\n\n")) {
                    s.delete(selectionStart - 1, selectionEnd)
                    mDatabind.uploadEdit.setText(s)
                    mDatabind.uploadEdit.setSelection(s.length)
                } else if (StringUtils.countMatches(previousText.toString(), "\n") > 19) {
                    s.delete(selectionStart - 1, selectionEnd)
                    mDatabind.uploadEdit.setText(s)
                    mDatabind.uploadEdit.setSelection(s.length)
                } else {
                    mDatabind.uploadEditLengthTv.text = "${100 - previousText!!.length}/100"
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                previousText = s
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Acts only on a collapsed cursor after exactly one inserted character that is
                // '@'. For example, typing "@" after "hi" gives cursor 3, count 1 and s[2] == '@'.
                // The picker opens and the typed '@' is removed, because the picker result inserts
                // a whole mention span.
                val endSelection = mDatabind.uploadEdit.selectionEnd
                if (endSelection != mDatabind.uploadEdit.selectionStart) return
                if (endSelection > 0) {
                    val beforeChar = s[endSelection - 1]
                    if (count == 1 && beforeChar == '@') {
                        openMentionActivity()
                        // This removal reaches onTextChanged with count 0, so it does not reopen
                        // the picker.
                        mDatabind.uploadEdit.text.replace(endSelection - 1, endSelection, "")
                    }
                }
            }
        })
    }

    /**
     * Builds the activity dialog once and shows it whenever the LiveData for this songScore emits
     * non-null info. A pick appends that activity's poster topic id and name to topics.
     */
    private fun initTopicPicker() {
        //话题选择
        val dialog = RecordSongActivityDialog(this)
        dialog.setListener(object : RecordSongActivityDialog.RecordSongListener {
            override fun onSongClick(recordSongActivityInfo: RecordSongActivityInfo) {
                val newTopicInfo = TopicInfo().also {
                    it.topicId = recordSongActivityInfo.publishPosterTopicId
                    it.topicName = recordSongActivityInfo.publishPosterTopicName
                }
                topics.add(newTopicInfo)
                mDatabind.uploadToppicRv.setVisibleIf(topics.isNotEmpty())
                topicAdapter.notifyDataSetChanged()
            }
        })
        recordSongViewModel.getPublishPosterActivity(songScore).observe(this){ inf ->
            showTopicDialog(dialog, inf)
        }
    }

    /**
     * Null info leaves the dialog hidden.
     */
    private fun showTopicDialog(dialog: RecordSongActivityDialog, info: RecordSongActivityInfo?) {
        info?.let {
            dialog.setInfo(it)
            dialog.show()
        }
    }

    /**
     * 初始化话题列表
     */
    private fun initTopicList() {
        // A horizontal chip row over topics, hidden while topics is empty.
        mDatabind.uploadToppicRv.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mDatabind.uploadToppicRv.adapter = topicAdapter
        mDatabind.uploadToppicRv.setVisibleIf(topics.isNotEmpty())
    }

    /**
     * Analytics only: sends a PublishDynamicBean with isWork = 1 and, when videoInfo is set, its
     * duration.
     */
    private fun reportPublishStart() {
        val publishDynamicBean =
            PublishDynamicBean().apply {
                videoPath = "videoFilePath"
                isWork = 1
                videoInfo?.let { videoDuration = it.duration }
            }
        AnalyticsTracker.trackContentPublish(publishDynamicBean)
    }

    /**
     * 打开视频选择器
     */
    private fun startVideoPicker(){
        val manufacturer = Build.MANUFACTURER;
        val intent : Intent
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.lowercase(Locale.getDefault()).contains("oppo") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = Intent(Intent.ACTION_PICK)
        }else if (!TextUtils.isEmpty(manufacturer) && manufacturer.lowercase(Locale.getDefault()).contains("oppo") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent = Intent()
            intent.type = "video/*"
            intent.action = Intent.ACTION_GET_CONTENT
            try {
                startActivityForResult(Intent.createChooser(intent, "选择视频"), 1100010)
            } catch (ex: ActivityNotFoundException) {
                // A missing gallery app only shows a toast; the page stays open without a video.
                ToastUtils.showShortFormatted("手机没有安装相册，请检查")
            }
            return
        }else{
            intent = Intent(Intent.ACTION_PICK)
        }
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
        try {
            startActivityForResult(intent, 1100010)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showShortFormatted("手机没有安装相册，请检查")
        }
    }

    /**
     * 请求储存权限
     */
    private fun requestStoragePermission(){
        //加载云配置
        uploadHelper.loadVideoConfig()
        // loadVideoConfig runs before each permission request, and showVideoConfig stores its
        // result. A rejected video comes back here through the dialog, so the config is reloaded.
        // A permission failure closes the page, and success opens the picker.
        UCropEntity.Builder.from(this)
            .setMimeTypes(Manifest.permission.READ_EXTERNAL_STORAGE)
            .setOutputPath(AppUtils.getString(R.string.permission_tip_normal_read_external_storage))
            .build()
            .start(object : UCropEntity.SimpleSelectListener() {
                override fun permissionFailed(failedException: Throwable) {
                    finish()
                }

                override fun permissionSuccess() {
                    startVideoPicker()
                }
            })
    }

    /**
     * Handles the two requests started here: 110009 inserts mentions and 1100010 takes the picked
     * video. Other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 110009) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                val list = intent.getParcelableArrayListExtra<UserAtInfo>("userAtInfos")
                // A missing or empty user list changes nothing.
                if(list.isNullOrEmpty()) return
                val editable = mDatabind.uploadEdit.text
                // times starts at the number of mentions already in the caption. Once it reaches
                // 30, a toast ends the loop and the mentions inserted so far are kept.
                var times = editable.getSpans(0, editable.length, AtUserSpan::class.java)?.size ?: 0
                for (userInfo in list) {
                    if(times >= 30){
                        ToastUtils.showShortRes(R.string.msg_at_limit)
                        return
                    }

                    // Entries without a positive id or a name are skipped and do not count toward
                    // the 30.
                    if(userInfo.userId <= 0 || userInfo.uName.isEmpty()) continue

                    val atSpannable = atHelper.buildMention(
                        AtUserSpan(
                            userInfo.userId,
                            userInfo.uName,
                        )
                    )

                    // 插入到选区（无选区则当成插入点）
                    val s = mDatabind.uploadEdit.selectionStart
                    val e = mDatabind.uploadEdit.selectionEnd

                    // 长度校验
                    val max = 100
                    // Predicts the caption length: the current length plus the mention length,
                    // minus any selected text it replaces. The 100 limit matches the caption
                    // watcher. Example: 90 characters, a 7-character mention and 3 selected
                    // characters give 94, which fits. A failing entry ends the loop without
                    // inserting it or any later entry.
                    val newLength = (if (e != s) {
                        editable.length + atSpannable.length - (e - s)
                    } else {
                        editable.length + atSpannable.length
                    })
                    if (newLength > max) {
                        ToastUtils.showShortRes(R.string.msg_video_limit)
                        return
                    }

                    // A selection is replaced by the mention; without one, the mention is inserted
                    // at the cursor, or appended when the cursor is at the end.
                    if (e != s) {
                        // 有选区：替换选中文本
                        editable.replace(s, e, atSpannable)
                        // 光标移动到提及后
                        mDatabind.uploadEdit.setSelection(s + atSpannable.length)
                    } else {
                        // 无选区：插入在光标处
                        if (e < editable.length) {
                            editable.insert(e, atSpannable)
                        } else {
                            editable.append(atSpannable)
                        }
                    }
                    times++
                }
            }
        } else if (requestCode == 1100010) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // Timing for operateDuration starts when the video is picked, so each new pick
                // restarts it.
                operateStartTime = System.currentTimeMillis()
                // The path is resolved from the URI with FileNameUtils first and UriUtils second.
                // If neither yields a path, the page closes with the unsupported toast.
                videoPath = FileNameUtils.getPathFromUri(intent.data)

                if (TextUtils.isEmpty(videoPath)) {
                    val path = UriUtils.uri2File(intent.data)
                    if (path != null) {
                        videoPath = path.path
                    }
                }

                if (TextUtils.isEmpty(videoPath)) {
                    ToastUtils.showShortRes(R.string.video_no_support)
                    finish()
                    return
                }
                // A thumbnail saved from the video becomes the initial cover. If none can be
                // saved, the video counts as unsupported; extractVideoInfo runs only after the
                // cover is shown.
                coverPath = BitmapFileSaver.saveVideoThumbnail(videoPath)
                if (!coverPath.isNullOrBlank()) {
                    mDatabind.uploadCoverRiv.loadUrlImage(coverPath!!)

                    extractVideoInfo()
                } else {
                    ToastUtils.showShortRes(R.string.video_no_support)
                    finish()
                }
            } else {
                // Cancelling or failing the video pick closes the page.
                finish()
                return
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        val bundle = router.routeData

        bundle?.apply {
            uploadType = getInt("extra_upload_type")
            songId = getString("extra_upload_song_id")
            songName = getString("extra_upload_song_name")
            singer = getString("extra_upload_song_singer")
            songScore = getInt("extra_upload_song_score")
            songRank = getInt("extra_upload_song_rank")
            audioDuration = getLong("extra_upload_song_audio_duration")
            recordCount = getInt("extra_upload_song_record_count")
            songSelector = getBoolean("extra_upload_song_is_selector")
            templateStyleType = getInt("extra_upload_song_template_style_type")
            lyricJson = getString("extra_upload_song_lyric_json")
            customImgPath = getString("extra_upload_song_custom_img_path")
        }

        registerEvent()

        atHelper.install(mDatabind.uploadEdit)

        if (uploadType == 2) {
            mDatabind.tvUploadEditCover.visibility = View.VISIBLE
            // A video upload goes straight to the permission request and then to the picker.
            requestStoragePermission()
        } else if (uploadType == 1) {
            // songId!! requires song arguments for type 1. The cover is the bitmap BitmapCache
            // holds for songId, or a default icon when none is cached. Timing starts here because
            // this path has no pick step.
            BitmapCache.getInstance().getBitmap(songId!!)
                ?.also { mDatabind.uploadCoverRiv.setImageBitmap(it) }
                ?: mDatabind.uploadCoverRiv.setImageResource(R.mipmap.icon_audio_play_default_new)

            operateStartTime = System.currentTimeMillis()
        }

        // The counter starts full, and the caption watcher lowers it.
        mDatabind.uploadEditLengthTv.text = "100/100"

        // The list is attached before addCurrentTopic fills it and before initListeners sets the
        // adapter's click handler.
        initTopicList()

        addCurrentTopic()

        initListeners()

        initTopicPicker()
    }

    /**
     * Ignores results on a destroyed page, and stores the city only when the result carries a
     * non-empty one.
     */
    override fun showLocation(info: LocationInfo?) {
        if (ActivityUtils.isDestroyed(this)) return
        if (!TextUtils.isEmpty(info?.city ?: "")) locationCity = info!!.city
    }

    override fun onUploadStart() {


    }

    /**
     * Built lazily over the same topics list, so changes to topics appear after
     * notifyDataSetChanged.
     */
    private val topicAdapter: SelectTopicAdapter by lazy {
        SelectTopicAdapter(topics)
    }

    /**
     *  视频投稿的CASE
     */
    private fun publishVideoEvent(isCompress: Boolean) {
        //用于发表接口参数
        val event = UploadVideoEvent().also { event ->
            val editable = mDatabind.uploadEdit.text
            // Reports the start, then fills an UploadVideoEvent with the config, video data,
            // caption, mentions, topics and city. It posts the event on EventBus and calls
            // ActivityTracker.finishExceptHome.
            reportPublishStart()

            event.isCompress = isCompress
            event.configInfo = uploadConfig
            event.videoInfo = videoInfo
            event.time = System.currentTimeMillis()
            // The upload URL is empty when no config was ever loaded.
            event.uploadUrl = if (uploadConfig == null) "" else uploadConfig!!.uploadUrl
            event.videoPath = videoPath
            event.videoCoverPath = coverPath
            // videoInfo!! relies on extractVideoInfo having run, which happens after every
            // successful pick.
            event.compressPath = videoInfo!!.compressPath
            event.content = editable.toString()

            // Each mention becomes an AtUserInfo holding its id, name and start and end offsets in
            // the caption.
            val spans = editable.getSpans(0, editable.length, AtUserSpan::class.java)
            if (!spans.isNullOrEmpty()) {
                val atUsers = ArrayList<AtUserInfo>()
                for (span in spans) {
                    atUsers.add(
                        AtUserInfo(
                            span.id,
                            span.name,
                            editable.getSpanStart(span),
                            editable.getSpanEnd(span)
                        )
                    )
                }
                event.atUsers = atUsers
            }

            // Topics become comma-joined strings; for example, ids 5 and 9 give "5,9", and names
            // join the same way.
            event.topicId = topics.joinToString(",") { it.topicId.toString() }

            event.topicName = topics.joinToString(",") { it.topicName.toString() }

            event.locationCity = if (useLocation) locationCity else ""

            event.videoDuration = videoInfo?.duration ?: 0L

            // operateStartTime was set when the video was picked.
            event.operateDuration = System.currentTimeMillis() - operateStartTime!!
        }
        EventBus.getDefault().post(event)
        ActivityTracker.getInstance().finishExceptHome()
    }

    /**
     * 上传歌曲文件
     */
    private fun uploadSongFile() {
        // Song publish: checks songId and the local audio file. It gathers mentions as JSON (""
        // when there are none), the topic ids and the city, then starts the upload chain.
        val editable = mDatabind.uploadEdit.text
        //歌曲id不能为空
        if (TextUtils.isEmpty(songId)) {
            ToastUtils.showShortFormatted("歌曲不存在")
            return
        }

        val audioPath = songId?.let { buildAudioPath(UserSessionManager.getInstance().uid.toString(), it) }

        if (TextUtils.isEmpty(audioPath) || !File(audioPath).exists()) {
            ToastUtils.showShortFormatted("文件不存在")
            return
        }

        val spans = editable.getSpans(0, editable.length, AtUserSpan::class.java)
        val atUsers = if (spans.isNullOrEmpty()){
            ""
        }else{
            val span = ArrayList<AtUserInfo>()
            for (userSpan in spans){
                span.add(
                    AtUserInfo(
                        userSpan.id,
                        userSpan.name,
                        editable.getSpanStart(userSpan),
                        editable.getSpanEnd(userSpan)
                    )
                )
            }
            JsonUtils.toJson(span)
        }

        val topicIds = topics.joinToString(",") { it.topicId.toString() }

        val city = if (useLocation) locationCity else ""

        // The publish button is disabled for the whole chain, and each failure branch re-enables
        // it.
        songId?.let { id ->
            mDatabind.uploadPublishRtv.isEnabled = false

            val audioFile = File(audioPath)
            val audioSize = audioFile.length()
            val start = System.currentTimeMillis()

            //开始上传
            recordSongViewModel.uploadContentAudio(audioFile).observe(this){ audioUrl ->
                //上传成功
                audioUrl?.let { uploadedAudioUrl ->
                    ContentReporter.trackUpload(
                        "音频",
                        System.currentTimeMillis() - start,
                        1,
                        audioSize,
                        "aac",
                        true,
                        ""
                    )

                    // The cover comes from the bitmap cached under songId; with no cached bitmap
                    // the chain stops and the button is re-enabled.
                    BitmapCache.getInstance().getBitmap(songId!!)?.let { bitmap ->
                        recordSongViewModel.uploadBitmapPic(bitmap).observe(this){ imgUrl ->
                            imgUrl?.let { coverUrl ->
                                //如果选择外链封面上传自定义图片
                                if(!TextUtils.isEmpty(customImgPath)){
                                    // With a custom image path, that file is also uploaded and its
                                    // URL passed as customImgUrl; otherwise "" is passed. In both
                                    // calls the uploaded cover URL fills both picPath and
                                    // imgFilePath.
                                    recordSongViewModel.uploadContentPic(File(customImgPath)).observe(this){ customImgUrl ->
                                        customImgUrl?.let { url ->
                                            publishDynamic(
                                                id,
                                                editable,
                                                atUsers,
                                                topicIds,
                                                city,
                                                uploadedAudioUrl,
                                                coverUrl,
                                                url,
                                                coverUrl
                                            )
                                        } ?: run {
                                            mDatabind.uploadPublishRtv.isEnabled = true
                                        }
                                    }
                                }else{
                                    //不是外链-封面
                                    publishDynamic(id, editable, atUsers, topicIds,city , uploadedAudioUrl, coverUrl,"",coverUrl)
                                }
                            }

                            // A null or empty cover URL re-enables the button.
                            if(imgUrl.isNullOrEmpty()){
                                mDatabind.uploadPublishRtv.isEnabled = true
                            }
                        }
                    } ?: run {
                        mDatabind.uploadPublishRtv.isEnabled = true
                    }
                }

                // A null or empty audio URL is reported as a failed upload, with the elapsed time
                // and the file size.
                if(audioUrl.isNullOrEmpty()){
                    //上传失败时打点
                    ContentReporter.trackUpload(
                        "音频",
                        System.currentTimeMillis() - start,
                        1,
                        audioSize,
                        "aac",
                        false,
                        "上传失败"
                    )

                    mDatabind.uploadPublishRtv.isEnabled = true
                }
            }
        }
    }

    /**
     * Needs the song in SongCache for its segment bounds. songSourceType is 2 when songSelector is
     * set and 1 otherwise, and lyricJson must be non-null.
     */
    private fun publishDynamic(
        songId: String,
        editable: Editable,
        atUsers: String,
        topicIds: String,
        city: String,
        audioPath: String,
        picPath: String,
        customImgUrl:String,
        imgFilePath: String
    ) {
        SongCache.getInstance().getSong(songId)?.let { song ->
            val songSourceType = if (songSelector) 2 else 1
            recordSongViewModel.publishContent(
                editable.toString(),
                atUsers,
                topicIds,
                city,
                audioPath,
                picPath,
                songId,
                songScore,
                songSourceType,
                song.segmentBegin,
                song.segmentEnd,
                templateStyleType,
                lyricJson!!,
                customImgUrl
            ).observe(this){ result ->
                result?.apply {
                    // On success with dataInfo present, it reports the content, shows a toast and
                    // posts UploadMusicEvent with imgFilePath as the cover. It also runs the task
                    // guide when showTask is set, posts EventUploadFinish and closes the pages
                    // above home.
                    if(requestSuccess()){
                        dataInfo?.apply {
                            contentId?.let { reportContentClick(true, it, "") }

                            ToastUtils.showShortFormatted("发布成功")

                            val newEvent = UploadMusicEvent().apply {
                                this.songId = this@UploadVideoActivity.songId
                                songName = this@UploadVideoActivity.songName
                                singer = this@UploadVideoActivity.singer
                                cover = imgFilePath
                                ranking = this@UploadVideoActivity.songRank
                            }
                            EventBus.getDefault().post(newEvent)

                            // BarrageGuideHelper receives the contentId and the two task numbers
                            // before fetching the exposure task info.
                            if (showTask) {
                                BarrageGuideHelper.guideText = contentId
                                BarrageGuideHelper.guideIndex = taskDescContentNum
                                BarrageGuideHelper.guideType = taskDescExposureNum
                                BarrageGuideHelper.fetchContentExposureTaskInfo(false)
                            }

                            EventBus.getDefault().post(EventUploadFinish())

                            ActivityTracker.getInstance().finishExceptHome()
                        }
                    } else {
                        // On failure the toast shows retMsg when present and a generic message
                        // otherwise, and the button is re-enabled.
                        if (TextUtils.isEmpty(retMsg)) {
                            ToastUtils.showShortFormatted("发布失败请稍后再试~")
                        } else {
                            ToastUtils.showShortFormatted(retMsg)
                        }
                        mDatabind.uploadPublishRtv.isEnabled = true
                    }
                } ?: run {
                    // A null result re-enables the button.
                    mDatabind.uploadPublishRtv.isEnabled = true
                }
            }
        } ?: run {
            // A song missing from SongCache ends the publish with the button re-enabled.
            mDatabind.uploadPublishRtv.isEnabled = true
        }
    }

    /**
     * After the default back handling, an exit event is reported tagged by upload type; other
     * types report nothing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        when (uploadType) {
            1 -> ContentReporter.trackEditPageExit("生成作品")
            2 -> ContentReporter.trackEditPageExit("导入作品")
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from uploadHelper.
        uploadHelper.removeView(this)
    }

    /**
     * Builds the song-path analytics record: topics, whether any mention exists, caption length,
     * audio duration and time since operateStartTime. audioDuration and operateStartTime must be
     * non-null; both default to 0 and initData sets them.
     */
    private fun reportContentClick(isSuccess: Boolean, contentId: String, extra: String) {
        val topicNames = topics.map { it.topicName }
        val editable = mDatabind.uploadEdit.text

        val bean = ContentClickUpBean().apply {
            this.contentId = contentId
            contentType = "音频"
            songId = this@UploadVideoActivity.songId
            songName = this@UploadVideoActivity.songName
            songSinger = this@UploadVideoActivity.singer
            recordCount = this@UploadVideoActivity.recordCount
            contentTopicName = topicNames
            isContentIsRemind = !editable.getSpans(0, editable.length, AtUserSpan::class.java).isNullOrEmpty()
            contentPhotoNumber = 1

            contentTextCount = editable.length
            contentAudioDuration = audioDuration!!
            operateDuration = System.currentTimeMillis() - operateStartTime!!
            songScore = this@UploadVideoActivity.songScore
        }

        AnalyticsTracker.trackContentCreateClick(bean, isSuccess, extra)
    }

    /**
     * 检查视频是否符合上传要求
     */
    private fun checkAndPublish() {
        // Order matters: the file must exist, then the duration is checked, and the bitrate
        // decides between the size check and compression.
        if (TextUtils.isEmpty(videoPath) || !File(videoPath).exists()) {
            ToastUtils.showShortFormatted("文件不存在")
            return
        }
        if (!isDurationAcceptable()) {
            videoPath = null
            coverPath = null
            mDatabind.uploadCoverRiv.setImageResource(R.color.color_999999)

            // This branch runs only with uploadConfig set, because isDurationAcceptable returns
            // true without a config; that makes the !! below hold. The dialog reopens the picker
            // or closes the page, as in checkFileSize.
            val dialog = ConfirmDialog(this)
            dialog.setContentText(
                AppUtils.getFormattedString(
                    R.string.video_duration_too_long,
                    uploadConfig!!.duration
                )
            )
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnConfirmListener { requestStoragePermission() }
            dialog.setOnCancelListener(ConfirmDialog.ConfirmDialogCancelListener { finish() })
            dialog.show()

        } else if (isBitrateAcceptable()) {
            // An acceptable bitrate leads on to the size check.
            checkFileSize()
        } else {
            // A bitrate above the limit publishes with compression, and the size check is skipped.
            publishVideoEvent(true)
        }
    }

    //#############################  回调结果 ###############################
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onEvent(event: List<TopicInfo>) {
        //选择话题回调
        topics.clear()
        // Replaces topics with copies of the received entries, so later changes to the event's
        // list do not reach this page.
        for (i in event.indices) {
            val topicInfo = TopicInfo()
            topicInfo.topicName = event[i].topicName
            topicInfo.topicId = event[i].topicId
            topics.add(topicInfo)
        }
        mDatabind.uploadToppicRv.setVisibleIf(topics.isNotEmpty())
        topicAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoverSelectEvent) {
        //选择封面回调
        coverPath = event.coverPath
        // The chosen cover replaces coverPath and is shown at once.
        mDatabind.uploadCoverRiv.loadUrlImage(coverPath!!)
    }

    override fun showVideoPublishResult(
        result: DynamicPublishResultInfo?,
        compressPath: String
    ) {

    }

    override fun showVideoError(error: String) {

    }

    override fun showVideoProgress(progress: Int) {

    }

    override fun showVideoConfig(config: UploadVideoConfigInfo) {
        // Stores the config requested by loadVideoConfig; until it arrives, the duration and
        // bitrate checks pass and the size check is skipped.
        uploadConfig = config
    }

}
