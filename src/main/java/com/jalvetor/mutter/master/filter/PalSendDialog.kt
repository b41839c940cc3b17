/*
 * Runs a dialog for creating or editing a post in one of several categories. Category 1 takes a
 * voice recording plus lyric lines; every other category takes text plus images, and the add slot
 * shows only while fewer than three images are chosen. Switching categories saves the current
 * draft into editSaveMap under PalEditHelper.getTypeKey and restores the draft of the new
 * category. dismiss writes the map and the last category to PrefStore, and the constructor path
 * reads them back. Publishing goes from accept through validation to uploadVoiceAndPublish or
 * publishImages, and success clears the stored drafts and posts PalListRefreshEvent.
 */
package com.jalvetor.mutter.master.filter

import android.Manifest
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.PartnerTracker
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.home.helper.KtvGrabPopupHelper
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.ui.pal.adapter.PalImgAdapter
import com.jalvetor.mutter.ui.pal.adapter.PalTypeAdapter
import com.jalvetor.mutter.ui.pal.bean.PalEditGroupInfo
import com.jalvetor.mutter.ui.pal.bean.PalEditSaveInfo
import com.jalvetor.mutter.ui.pal.bean.PalImgInfo
import com.jalvetor.mutter.ui.pal.bean.PalInfo
import com.jalvetor.mutter.ui.pal.bean.PalSendLyricAdapter
import com.jalvetor.mutter.ui.pal.bean.PalTypeBean
import com.jalvetor.mutter.ui.pal.event.PalListRefreshEvent
import com.jalvetor.mutter.ui.pal.helper.PalAudioPlayer
import com.jalvetor.mutter.ui.pal.helper.RecordHelper
import com.jalvetor.mutter.ui.pal.viewmodel.PalViewModel
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer
import com.jalvetor.mutter.ui.talk.view.audio.AudioRecorder
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.PalEditHelper
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.CircularProgressView
import com.jalvetor.mutter.wxapi.GridSpacingItemDecoration
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import io.reactivex.functions.Consumer
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Locale

/**
 * 发布/修改搭子弹窗
 * 通过ClassifyType查找本地已编辑草稿
 * */
class PalSendDialog(
    private val activity: FragmentActivity,
    private val palInfo: PalInfo?,  // 修改搭子的信息，为空时是新增搭子
    private val palType: Int // 快捷发布搭子类型，10是找师父，11是找徒弟
) : AnimatedDialog(activity), Consumer<View> {
    companion object

    private var imgAdapter: PalImgAdapter? = null
    private var typeAdapter: PalTypeAdapter? = null
    private var lyricAdapter: PalSendLyricAdapter? = null
    /**
     * Built once in initTypeList. Its order is the order of the three-column grid, and
     * fillFromPalInfo and the draft loader look entries up in it by classifyType.
     */
    private var typeList: MutableList<PalTypeBean>? = null
    // 录音文件路径及时长
    private var voicePath: String? = null
    /**
     * Milliseconds. onRecordFinished compares it with 60000, and showRecordedVoice divides it by
     * 1000, so 45300 is shown as 45.
     */
    private var voiceTime: Long = 0L
    // 当前发布的分类类型
    private var classifyType = 0
    /**
     * Timestamp of the last accepted category click, used to ignore clicks that come within 500 ms
     * of it.
     */
    private var lastClickTime = 0L

    /**
     * Scoped to the activity, and every LiveData returned here is observed with the activity as
     * lifecycle owner.
     */
    private val viewModel: PalViewModel by lazy { ViewModelProvider(activity).get(PalViewModel::class.java) }
    // 展示的图片列表
    private val imageDisplayList = ArrayList<Any>()
    // 已选择图片列表
    private val selectList = ArrayList<PalImgInfo>()
    // 图片原路径到压缩后文件路径的映射
    private val localPathMap = HashMap<String, String>()
    // 编辑搭子保存的数据
    private var editSaveMap: HashMap<String,PalEditSaveInfo>? = null
    // 当前选择的歌词列表
    private var lyricTexts: ArrayList<String>? = null

    // 已获取过的歌词songId，逗号分隔
    private var songIds = ""
    // 当前歌词的songId
    private var songId = ""
    /**
     * Counts recordings finished while category 1 is selected. It is reset in show and reported
     * with each publish result.
     */
    private var sendCount: Int = 0
    /**
     * Set in show. The elapsed time since then is reported with each publish result.
     */
    private var startTimeMillis: Long = 0

    // 录音
    private var voicePlayer: PalAudioPlayer? = null
    private var voiceRecorder: RecordHelper? = null

    init {
        // Runs during construction, before show. Categories, drafts and the edit target are all
        // applied to the views here.
        initView()
    }

    // 获取歌词数据
    private fun observeLyric() {
        // Each call requests lyrics for the accumulated songIds. On success it stores the returned
        // song id and swaps the list contents in place, so the adapter bound to lyricTexts sees
        // the change.
        viewModel.getPalLyrics(songIds).observe(activity) {
            if (it.requestSuccess()) {
                // Makes the returned id the current songId. That value is saved with a category 1
                // draft and sent with the voice publish.
                addSongId(it.dataInfo?.songId!!)
                it.dataInfo?.texts?.let { texts ->
                    lyricTexts?.clear()
                    lyricTexts?.addAll(texts)
                    lyricAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    // 拼接歌词文本
    private fun getLyricContent(): String {
        // Joins the lines with "\n", for example ["a", "b"] gives "a\nb", and an empty list gives
        // "". setLyricText splits this back apart.
        val sb = StringBuffer()
        lyricTexts?.let { list ->
            for (index in list.indices) {
                if (index == 0) {
                    sb.append(list[index])
                } else {
                    sb.append("\n").append(list[index])
                }
            }
        }
        return sb.toString()
    }

    // 拼接图片地址
    private fun buildImageUrls(): String {
        // Comma-joins the urls in selection order, for example two images give "u1,u2". It is only
        // called after isAllUploaded, so each url is an online one.
        val sb = StringBuffer()
        for (i in selectList.indices) {
            sb.append(selectList[i].url)
            if (i < selectList.size - 1) {
                sb.append(",")
            }
        }
        return sb.toString()
    }

    private fun initRecorder() {
        // The player is used for previewing the recording in accept and is released in dismiss.
        voicePlayer = PalAudioPlayer(activity)
        /**
         * 管理录音的帮助类
         * tip提示文字
         * record录音按钮
         * pb圆形进度条
         * listener监听录音的各种状态，用于UI变化
         */
        voiceRecorder = RecordHelper(activity, findViewById(R.id.tvDialogPalSendRecordTip),
            findViewById(R.id.ivDialogPalSendRecord),
            findViewById(R.id.cpvDialogPalSendRecord), object : RecordHelper.RecordListener {
                // Shows the progress ring and switches the button to its stop state while
                // recording.
                override fun onRecordStart() {
                    findViewById<CircularProgressView>(R.id.cpvDialogPalSendRecord).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivDialogPalSendRecord).setImageResource(R.mipmap.ic_pal_record_stop)
                    findViewById<TextView>(R.id.tvDialogPalSendRecordTip).text = "点击完成"
                }

                // Restores the idle record button, then switches the panel to the recorded-voice
                // view.
                override fun onRecordStop() {
                    findViewById<CircularProgressView>(R.id.cpvDialogPalSendRecord).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivDialogPalSendRecord).setImageResource(R.mipmap.ic_pal_record_start)
                    findViewById<TextView>(R.id.tvDialogPalSendRecordTip).text = "点击录制"
                    showRecordedVoice()
                }

                override fun onRecordFinished(path: String, duration: Long) {
                    // An over-long recording only triggers a toast; the recording itself is not
                    // dropped here.
                    if (duration >= 60000L) {
                        ToastUtils.showShortText("最长不超过60s哦～")
                    }
                    // A finished recording is kept only while category 1 is selected. In other
                    // categories the path and duration are ignored and sendCount does not change.
                    if (classifyType == 1) {
                        sendCount++
                        voicePath = path
                        voiceTime = duration
                    }
                }

                override fun onRecordSend() {}
            })
    }

    /**
     * The order matters. editSaveMap must exist before initTypeList fills it, lyricAdapter before
     * setLyricText notifies it, the recorder before resetRecord calls clearRecordDone, and
     * typeList before fillFromPalInfo looks up categories.
     */
    private fun initView() {
        editSaveMap = HashMap()
        lyricTexts = ArrayList()
        lyricAdapter = PalSendLyricAdapter(lyricTexts!!)
        findViewById<RecyclerView>(R.id.rvDialogPalSendLyric).adapter = lyricAdapter

        initRecorder()
        initImageList()
        initTypeList()
        fillFromPalInfo(palInfo)

        // Falls back to an empty string when no config or text is loaded.
        findViewById<TextView>(R.id.tvPublishDesc).text = AppConfigManager.instance.config?.daZiPublishText ?: ""
    }

    private fun initImageList() {
        findViewById<RecyclerView>(R.id.rvDialogPalSendImg).apply {
            // The image strip scrolls horizontally, and the decoration is built for three columns
            // with zero spacing.
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false

            val margin = DisplayUtils.dp2px(0f)
            addItemDecoration(GridSpacingItemDecoration(3, margin, false))
        }

        // Because the add slot is always last, the index passed to the delete callback is also the
        // selectList index.
        imgAdapter = PalImgAdapter(imageDisplayList).also {
            // 点击添加按钮添加图片
            it.addClickListener = { pickImage() }
            // 点击删除按钮移除图片
            it.itemClickListener = { index ->
                selectList.removeAt(index)
                refreshImageList(true)
            }
        }
        findViewById<RecyclerView>(R.id.rvDialogPalSendImg).adapter = imgAdapter
        // false here means the strip scrolls to its last item, which is the add slot when fewer
        // than three images are chosen.
        refreshImageList(false)
    }

    /**
     * Builds the category grid and loads stored drafts for exactly the categories in it. It also
     * wires the click handling that swaps drafts between categories.
     */
    private fun initTypeList() {
        typeList = ArrayList()
        typeList?.add(PalTypeBean("唱歌搭子", 1, R.drawable.rectangle_dae6ff_r8,R.mipmap.ic_pal_type_icon_sing, false))
        typeList?.add(PalTypeBean("弹幕搭子", 2, R.drawable.rectangle_cbfff3_r8,R.mipmap.ic_pal_type_icon_dm, false))
        typeList?.add(PalTypeBean("一键互粉", 3, R.drawable.rectangle_ffe2f5_r8,R.mipmap.ic_pal_type_icon_fans, false))
        typeList?.add(PalTypeBean("游戏搭子", 4, R.drawable.rectangle_e5daff_r8,R.mipmap.ic_pal_type_icon_game, false))
        typeList?.add(PalTypeBean("学习搭子", 5, R.drawable.rectangle_cbf3ff_r8,R.mipmap.ic_pal_type_icon_study, false))
        // palType 10 adds the entry with classifyType 11, and palType 11 adds the one with
        // classifyType 10. Any other value adds neither, so drafts for those two categories are
        // then not loaded.
        when (palType) {
            10 -> { // 增加找徒弟选项
                typeList?.add(PalTypeBean("找徒弟", 11, R.drawable.rectangle_dfe0ff_r8,R.mipmap.ic_pal_type_icon_mentor, false))
            }
            11 -> { // 增加找师父选项
                typeList?.add(PalTypeBean("找师父", 10, R.drawable.rectangle_dfe0ff_r8,R.mipmap.ic_pal_type_icon_mentor, false))
            }
        }
        typeList?.add(PalTypeBean("CPDD", 7, R.drawable.rectangle_ffe2f5_r8,R.mipmap.ic_pal_type_icon_cp, false))
        typeList?.add(PalTypeBean("家族招人", 9, R.drawable.rectangle_ffe4de_r8,R.mipmap.ic_pal_type_icon_clan, false))
        typeList?.add(PalTypeBean("其他", 8, R.drawable.rectangle_fff6b0_r8,R.mipmap.ic_pal_type_icon_other, false))

        // 获取本地缓存的多类型编辑信息
        val editGroupInfo = JsonUtils.fromJson(
            PrefStore.getString(PalEditHelper.getPalEditKey()),
            PalEditGroupInfo::class.java
        )
        // Only categories present in typeList get their stored draft copied into editSaveMap.
        editGroupInfo?.let { groupInfo ->
            typeList?.forEach { bean ->
                PalEditHelper.getPalEditSaveInfo(bean.classifyType, groupInfo)?.let {
                    editSaveMap?.put(PalEditHelper.getTypeKey(bean.classifyType), it)
                }
            }
        }

        typeAdapter = PalTypeAdapter()
        typeAdapter?.submitList(typeList)
        findViewById<RecyclerView>(R.id.rvDialogPalSend).apply {
            layoutManager = GridLayoutManager(this@PalSendDialog.context, 3)
            addItemDecoration(GridSpacingItemDecoration(3, DisplayUtils.dp2px(12f), false))
            adapter = typeAdapter
        }
        // On a category click, the draft of the previously checked category is saved, the draft of
        // the clicked one is restored, and then the layout is switched.
        typeAdapter?.setOnItemClickListener { adapter, _, position ->
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return@setOnItemClickListener
            }
            lastClickTime = System.currentTimeMillis()
            val allData = adapter.items

            // 上次选中的搭子类型
            var logType = 0
            // 本次点击的搭子类型
            val currentBean = adapter.getItem(position) as PalTypeBean?
            if (currentBean != null && currentBean.classifyType == classifyType) {
                return@setOnItemClickListener
            }
            // The checked item's draft is saved, and saveEditInfo then restores the clicked
            // category. Checked flags are recomputed by comparing classify, not classifyType.
            for (item in allData as MutableList<PalTypeBean>) {
                if (item.isChecked == true) { // 保存上次选择类型的编辑数据，并恢复本次类型的数据
                    logType = item.classifyType
                    saveEditInfo(logType, currentBean!!.classifyType)
                }
                item.isChecked = item.classify == currentBean?.classify
            }
            // No category was checked before, so nothing was saved. The clicked category's draft
            // is restored directly.
            if (logType == 0) { // 取之前保存的编辑数据到页面
                restoreEditInfo(currentBean?.classifyType!!)
            }

            // This runs after the restore, so onTypeSelected sees the restored voicePath when
            // choosing between the record panel and the send button.
            onTypeSelected(currentBean)
            adapter.notifyDataSetChanged()
        }
    }

    // 保存编辑数据
    private fun saveEditInfo(currentType: Int, nextType: Int) {
        // Snapshots the views into a draft for currentType and then restores nextType. dismiss
        // passes the same type twice, which writes the draft and reloads it into the views.
        val flipPalEditSaveInfo = PalEditSaveInfo()
        // 记录类型，用于本地编辑数据回显匹配
        flipPalEditSaveInfo.palType = currentType
        when {
            currentType == 1 -> {
                flipPalEditSaveInfo.palSongId = songId
                flipPalEditSaveInfo.palVoicePath = voicePath
                flipPalEditSaveInfo.palVoiceTime = voiceTime
                flipPalEditSaveInfo.palContent = getLyricContent()
            }
            else -> {
                // 文字模式本地编辑缓存文字和图片
                val cloneList = ArrayList<PalImgInfo>()
                // The text field is shared by all non-voice categories, which is why its text must
                // be captured before another category's draft is loaded.
                flipPalEditSaveInfo.palContent = findViewById<EditText>(R.id.etDialogPalSendContent).text.toString().trim()
                // The list is copied so that the selectList.clear() in restoreEditInfo does not
                // empty the saved draft. The PalImgInfo objects themselves are shared, so later
                // upload updates show up in the draft too.
                cloneList.addAll(selectList)
                flipPalEditSaveInfo.palImageList = cloneList
            }
        }

        // 每类型保存一份，回显匹配
        if (currentType == 1) {
            editSaveMap?.put(PalEditHelper.getTypeKey(currentType), flipPalEditSaveInfo)
        } else if (TextUtils.isEmpty(flipPalEditSaveInfo.palContent) && !(selectList.isNotEmpty())) {
            editSaveMap?.remove(PalEditHelper.getTypeKey(currentType))
        } else {
            editSaveMap?.put(PalEditHelper.getTypeKey(currentType), flipPalEditSaveInfo)
        }
        restoreEditInfo(nextType)
    }

    // 发布文字搭子
    private fun publishText(content: String, images: String) {
        // palInfo id 0 marks a new post. The observer closes the loading dialog on every emission.
        viewModel.publishPalImg(classifyType, images, content, palInfo?.id ?: 0)
            .observe(activity) {
                FullScreenLoadingDialog.getInstance(context).dismiss()
                it?.let {
                    if (it.requestSuccess()) {
                        // dismiss runs first and writes the current drafts to PrefStore.
                        // onPublishSuccess then overwrites them with empty values, so the
                        // published content is not restored next time.
                        dismiss()
                        onPublishSuccess()
                    }
                }
                it?.let {
                    val palId = palInfo?.id ?: 0
                    if (it.requestSuccess()) {
                        // The tracking call reports category name, text, image count, recordings
                        // made, voice duration and time since show, along with the outcome.
                        PartnerTracker.trackSendClick(
                            palId, PalEditHelper.getTypeName(classifyType),
                            content,selectList.size,
                            sendCount,voiceTime,
                            System.currentTimeMillis() - startTimeMillis,
                            true, ""
                        )
                    } else {
                        // Uses the server message, or falls back to a text carrying the response
                        // code when the message is empty.
                        val errorMsg = if (TextUtils.isEmpty(it.retMsg)) {
                            "发送失败:${it.code}"
                        } else {
                            it.retMsg
                        }
                        PartnerTracker.trackSendClick(
                            palId, PalEditHelper.getTypeName(classifyType),
                            content,selectList.size,
                            sendCount,voiceTime,
                            System.currentTimeMillis() - startTimeMillis,
                            false, errorMsg
                        )
                    }
                }
            }
    }

    /**
     * Ids are appended without checking for duplicates. For example, "" becomes "s1" and then
     * "s1,s2".
     */
    private fun addSongId(songId: String) {
        this.songId = songId
        if (TextUtils.isEmpty(songIds)) {
            songIds = songId
        } else {
            songIds = songIds + "," + songId
        }
    }

    /**
     * Clears the stored draft group and resets the stored category to 0, then asks listeners to
     * reload the list.
     */
    private fun onPublishSuccess() {
        ToastUtils.showShortText("发布成功")
        PrefStore.putString(PalEditHelper.getPalEditKey(), "")
        PrefStore.putInt(PalEditHelper.getPalEditTypeKey(), 0)
        EventBus.getDefault().post(PalListRefreshEvent())
    }

    private fun resetRecord() {
        // Cleared to an empty string rather than null. Every check on voicePath uses isEmpty, so
        // both mean no recording.
        voicePath = ""
        voiceTime = 0L
        voiceRecorder?.clearRecordDone()
        findViewById<ConstraintLayout>(R.id.clDialogPalSendRecord).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvDialogPalSend).visibility = View.GONE
        findViewById<TextView>(R.id.tvPublishDesc).visibility = View.GONE
        findViewById<ImageView>(R.id.ivDialogPalSendRecordAnim).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivDialogPalSendRecordVoiceDelete).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.lavDialogPalSendRecordVoiceAnim).visibility = View.GONE
        findViewById<TextView>(R.id.tvDialogPalSendRecordTime).apply {
            text = "未录制"
            setTextColor(AppUtils.getColor2(R.color.color_A1A1A1))
        }
    }

    /**
     * Replaces the lyric lines only when the text spans several lines. For example, "a\nb" gives
     * ["a", "b"], while "" or a single line leaves the current lines unchanged.
     */
    private fun setLyricText(lyricText: String) {
        if (TextUtils.isEmpty(lyricText) || !lyricText.contains("\n")) return
        lyricTexts?.clear()
        val text = lyricText.split("\n")
        lyricTexts?.addAll(text)
        lyricAdapter?.notifyDataSetChanged()
    }

    /**
     * 恢复对应类型的编辑草稿
     */
    private fun restoreEditInfo(classifyType: Int) {
        // The parameter shadows the field, so this reads the draft for the given category without
        // changing the active one.
        editSaveMap?.get(PalEditHelper.getTypeKey(classifyType))?.let {
            if (classifyType == 1) {
                voicePath = it.palVoicePath
                voiceTime = it.palVoiceTime
                // palContent comes from getLyricContent for voice drafts, which never returns
                // null.
                setLyricText(it.palContent!!)
                // Shows the record panel when the draft has no recording, and the recorded-voice
                // view otherwise.
                if (TextUtils.isEmpty(voicePath)) {
                    resetRecord()
                } else {
                    showRecordedVoice()
                }
            } else {
                findViewById<EditText>(R.id.etDialogPalSendContent).setText(it.palContent)
                selectList.clear()
                it.palImageList?.let { imageList ->
                    selectList.addAll(imageList)
                }
                // localPathMap lives only in memory, so local images from a draft read back from
                // PrefStore are compressed again here before any upload.
                selectList.forEach { imgInfo ->
                    if (imgInfo.isLocal
                        && !imgInfo.url.isNullOrEmpty()
                        && localPathMap[imgInfo.url] == null) {
                        cacheImage(imgInfo.url!!)
                    }
                }
                refreshImageList(false)
            }
        } ?: run {
            if (classifyType == 1) {
                resetRecord()
            } else {
                findViewById<EditText>(R.id.etDialogPalSendContent).setText("")
                selectList.clear()
                // true skips scrolling because the list has just been emptied.
                refreshImageList(true)
            }
        }
    }

    /**
     * Hides the record controls and shows the preview row, delete button and send button.
     */
    private fun showRecordedVoice() {
        findViewById<ConstraintLayout>(R.id.clDialogPalSendRecord).visibility = View.GONE
        findViewById<TextView>(R.id.tvDialogPalSend).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvPublishDesc).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivDialogPalSendRecordAnim).visibility = View.GONE
        findViewById<ImageView>(R.id.ivDialogPalSendRecordVoiceDelete).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lavDialogPalSendRecordVoiceAnim).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvDialogPalSendRecordTime).apply {
            // Integer division truncates, so 45300 ms is shown as 45.
            text = "${voiceTime / 1000}``"
            setTextColor(AppUtils.getColor2(R.color.color_141414))
        }
    }

    private fun stopVoice() {
        // Stops preview playback and any recording in progress. This is called on category change
        // and before deleting a recording.
        AudioPlayer.getInstance().stop()
        voiceRecorder?.stopRecording()
    }

    override fun createContentView(group: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_pal_send_layout, group, false)
    }

    /**
     * Opens the image picker and, on success, appends the file as a local image and starts
     * compressing it.
     */
    private fun pickImage() {
        // apply: 链式调用选择器
        UCropEntity.Builder.from(activity).apply {
            compressEnabled = false
            freeStyleCrop = false
            requestCode = 19011
            setMimeTypes(Manifest.permission.READ_EXTERNAL_STORAGE)
            setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_read_external_storage))
        }.build().start(object : UCropEntity.SelectListener {
            override fun selectFailed(e: Throwable) {
                if (!TextUtils.isEmpty(e.message)) {
                    ToastUtils.showShortText(e.message)
                }
            }

            override fun selectSuccess(file: File) {
                // The raw path is stored right away; the compressed copy is looked up later by
                // this same path.
                selectList.add(PalImgInfo(true, file.path))
                refreshImageList(false)
                cacheImage(file.path)
            }
        })
    }

    /**
     * 组装展示数据，不足三张图片时末尾加占位项用于添加图片
     */
    fun refreshImageList(skipScroll: Boolean) {
        imageDisplayList.clear()
        imageDisplayList.addAll(selectList)
        if (selectList.size < 3) { // 展示占位图，可以添加图片
            imageDisplayList.add(0)
        }
        imgAdapter?.notifyDataSetChanged()
        if (!skipScroll) {
            findViewById<RecyclerView>(R.id.rvDialogPalSendImg).scrollToPosition(imageDisplayList.size - 1)
        }
    }

    // 上传本地图片后发布文字搭子
    private fun publishImages(content: String) {
        // With no images, the post goes out with an empty image string.
        if (selectList.isEmpty()) {
            publishText(content, "")
            return
        }
        // This holds when every image is already online, for example unchanged server images on an
        // edited post, so no upload is needed.
        if (isAllUploaded()) { // 所有图片都上传成功，构建拼接发布图片列表
            publishText(content, buildImageUrls())
            return
        }
        for (i in selectList.indices) {
            val imgInfo = selectList[i]
            // The compressed copy is preferred. When compression has not finished or failed, the
            // original local path is uploaded.
            val localPath = localPathMap[if (imgInfo.url != null) imgInfo.url else ""] ?: imgInfo.url
            if (!imgInfo.isLocal || localPath == null) {
                continue
            }
            // Uploads start in parallel, and each result is written back to index i. Whichever
            // success finds no local entry left triggers the single publish call.
            viewModel.uploadImage(i, File(localPath)).observe(activity) {
                it?.let {
                    if (it.isSuccess) {
                        // 上传成功，替换图片请求地址
                        it.url?.let { onlineUrl ->
                            selectList[i].isLocal = false
                            selectList[i].url = onlineUrl
                            if (isAllUploaded()) { // 所有图片都上传成功，构建拼接发布图片列表
                                publishText(content, buildImageUrls())
                            }
                        } ?: run {
                            FullScreenLoadingDialog.getInstance(context).dismiss()
                            ToastUtils.showShortText("上传失败")
                        }
                    } else { // 上传文件失败
                        // On a failed upload the loading dialog closes and nothing is published.
                        // Images already uploaded keep their online urls, so a later send uploads
                        // only the rest.
                        FullScreenLoadingDialog.getInstance(context).dismiss()
                        ToastUtils.showShortText("上传失败")
                    }
                } ?: run {
                    FullScreenLoadingDialog.getInstance(context).dismiss()
                    ToastUtils.showShortText("上传失败")
                }
            }
        }
    }

    // 上传语音成功后发布语音搭子
    private fun uploadVoiceAndPublish() {
        // accept has already ensured that voicePath is non-empty. The uploaded file's url is then
        // published together with the lyric text, duration and current songId.
        viewModel.uploadVoice(File(voicePath)).observe(activity) {
            it?.let {
                if (it.isSuccess) {
                    // 上传成功，提交语音地址发布
                    viewModel.publishPalVoice(it.url.orEmpty(), getLyricContent(), voiceTime, songId, palInfo?.id ?: 0)
                        .observe(activity) {
                            FullScreenLoadingDialog.getInstance(context).dismiss()
                            it?.let {
                                if (it.requestSuccess()) {
                                    // dismiss saves drafts before onPublishSuccess clears them,
                                    // the same order as in publishText.
                                    dismiss()
                                    onPublishSuccess()
                                }
                            }
                            it?.let {
                                val palId = palInfo?.id ?: 0
                                if (it.requestSuccess()) {
                                    // Voice posts report the voice category with empty text and
                                    // zero images.
                                    PartnerTracker.trackSendClick(
                                        palId, PalEditHelper.getTypeName(1),
                                        "",0,
                                        sendCount,voiceTime,
                                        System.currentTimeMillis() - startTimeMillis,
                                        true, ""
                                    )
                                } else {
                                    val errorMsg = if (TextUtils.isEmpty(it.retMsg)) {
                                        "发送失败:${it.code}"
                                    } else {
                                        it.retMsg
                                    }
                                    PartnerTracker.trackSendClick(
                                        palId, PalEditHelper.getTypeName(1),
                                        "",0,sendCount,voiceTime,
                                        System.currentTimeMillis() - startTimeMillis,
                                        false, errorMsg
                                    )
                                }
                            }
                        }
                } else {
                    FullScreenLoadingDialog.getInstance(context).dismiss()
                    // Shows the server message when there is one, and a generic retry text
                    // otherwise.
                    ToastUtils.showShortText(if (TextUtils.isEmpty(it.msg)) "上传失败请稍后再试" else it.msg)
                }
            } ?: run {
                FullScreenLoadingDialog.getInstance(context).dismiss()
                ToastUtils.showShortText("上传失败请稍后再试")
            }
        }
    }

    /**
     * Returns true for an empty list, and false as soon as any entry still holds a local path.
     */
    private fun isAllUploaded(): Boolean {
        for (imgInfo in selectList) {
            if (imgInfo.isLocal) {
                return false
            }
        }
        return true
    }

    // 压缩图片并记录本地文件路径，用于发布时上传
    private fun cacheImage(src: String) {
        // Luban leaves files smaller than ignoreBy kilobytes uncompressed. GIFs get a 3072
        // threshold and other images 100, so for example a 2 MB GIF is kept as is.
        val compressQuality = if (src.lowercase(Locale.getDefault()).endsWith(".gif")) {
            1024 * 3
        } else {
            100
        }
        Luban.with(activity)
            .load(src)
            .ignoreBy(compressQuality)
            .setTargetDir(AppDirs.getImgDir())
            .filter { filePath -> !TextUtils.isEmpty(filePath) }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                // Records the compressed copy for publishImages. onError records nothing, so the
                // original file is used.
                override fun onSuccess(index: Int, file: File) {
                    // 记录当前图片的缓存地址
                    localPathMap[src] = file.path
                }
                override fun onError(index: Int, e: Throwable) {}
            }).launch()
    }

    // 打开弹窗时，如果是修改的搭子，默认选中搭子的类型，填入搭子数据
    private fun fillFromPalInfo(b: PalInfo?) {
        // In edit mode, the category matching the post's type is checked and shown. When no
        // category matches, onTypeSelected(null) only hides the keyboard and stops audio, leaving
        // classifyType at 0.
        if (b != null) {
            val typeBean = typeList?.firstOrNull { typeBean -> typeBean.classifyType == b.type }
            typeBean?.isChecked = true
            onTypeSelected(typeBean)
            if (b.type != 1) { // 非语音搭子加载图片和文字
                b.resources?.let { list ->
                    for (res in list) {
                        // Server images enter as non-local entries, so publishing does not upload
                        // them again.
                        selectList.add(PalImgInfo(false, res.url))
                    }
                }
                findViewById<EditText>(R.id.etDialogPalSendContent).setText(b.text)
                refreshImageList(false)
                // Lyrics are fetched even for non-voice posts, so they are ready if the user
                // switches to category 1.
                observeLyric()
            } else { // 语音搭子加载歌词+音频
                // Only the first resource is used as the voice file.
                val resourceInfo = b.resources?.getOrNull(0)
                if (resourceInfo != null) {
                    // taskEnd runs for every end cause, including failure and the cancel done in
                    // dismiss. The voice file is only taken when the download completed.
                    DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(resourceInfo.url), AppDirs.getVoiceDir(), false,
                        object : DownloadListener2() {
                            override fun taskStart(task: DownloadTask) {
                            }

                            override fun taskEnd(
                                task: DownloadTask,
                                cause: EndCause,
                                realCause: Exception?
                            ) {
                                // Song id and lyrics are applied before the cause check, so they
                                // are set even when the download did not finish.
                                addSongId(b.songId!!)
                                setLyricText(b.text!!)
                                if (cause != EndCause.COMPLETED) return
                                // 语音时长和文件
                                voiceTime = resourceInfo.duration
                                // voiceTime comes from the post's stored duration, not from the
                                // downloaded file.
                                voicePath = task.file?.path
                                showRecordedVoice()
                            }
                        })
                }
            }
            typeAdapter?.notifyDataSetChanged()
        } else {
            // 恢复上次编辑类型数据
            val currentType = PrefStore.getIntOr(PalEditHelper.getPalEditTypeKey(), classifyType)
            val typeBean = typeList?.firstOrNull { typeBean -> typeBean.classifyType == currentType }
            if (typeBean != null) {
                typeBean.isChecked = true
                // The draft is restored before onTypeSelected so the layout reflects the restored
                // voicePath.
                restoreEditInfo(typeBean.classifyType)
                onTypeSelected(typeBean)
                lyricAdapter?.notifyDataSetChanged()
            } else {
                // 没有上次编辑的类型，获取歌词
                observeLyric()
            }
        }
    }

    /**
     * Picks a hint per category, and any category without its own case gets the default hint.
     */
    private fun updateContentHint(classifyType: Int) {
        findViewById<EditText>(R.id.etDialogPalSendContent).hint = when (classifyType) {
            3 ->  AppUtils.getString2(R.string.pal_content_hint_fans)
            2 ->  AppUtils.getString2(R.string.pal_content_hint_dm)
            4 ->  AppUtils.getString2(R.string.pal_content_hint_game)
            5 ->  AppUtils.getString2(R.string.pal_content_hint_study)
            6 ->  AppUtils.getString2(R.string.pal_content_hint_slack_off)
            7 ->  AppUtils.getString2(R.string.pal_content_hint_cp)
            9 ->  AppUtils.getString2(R.string.pal_content_hit_clan)
            else -> AppUtils.getString2(R.string.pal_content_hint_default)
        }
    }

    /**
     * A null bean only hides the keyboard and stops audio; the layout and classifyType stay
     * unchanged.
     */
    private fun onTypeSelected(typeBean: PalTypeBean?) {
        // 两种模式，各自模式的布局展示
        // 1 语音模式
        // 2 图片/文字模式
        KeyboardUtils2.hideSoftInput(findViewById(R.id.etDialogPalSendContent))
        stopVoice()
        if (typeBean != null) {
            // 更新提示文字
            updateContentHint(typeBean.classifyType)
            classifyType = typeBean.classifyType
            if (classifyType == 1) {
                // 1 语音模式，显示歌词列表和录音，隐藏文字和图片
                findViewById<RecyclerView>(R.id.rvDialogPalSendLyric).visibility = View.VISIBLE
                findViewById<EditText>(R.id.etDialogPalSendContent).visibility = View.GONE
                findViewById<TextView>(R.id.tvDialogPalSendRecordChange).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.clDialogPalSendRecordVoice).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvDialogPalSendImg).visibility = View.GONE
                // With no recording the record panel replaces the send button; with a recording
                // the send button is shown.
                if (TextUtils.isEmpty(voicePath)) {
                    findViewById<ConstraintLayout>(R.id.clDialogPalSendRecord).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvDialogPalSend).visibility = View.GONE
                    findViewById<TextView>(R.id.tvPublishDesc).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.clDialogPalSendRecord).visibility = View.GONE
                    findViewById<TextView>(R.id.tvDialogPalSend).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvPublishDesc).visibility = View.VISIBLE
                }
            } else {
                // 2 图片/文字模式
                findViewById<RecyclerView>(R.id.rvDialogPalSendLyric).visibility = View.GONE
                findViewById<EditText>(R.id.etDialogPalSendContent).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDialogPalSendRecordChange).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.clDialogPalSendRecordVoice).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rvDialogPalSendImg).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.clDialogPalSendRecord).visibility = View.GONE
                findViewById<TextView>(R.id.tvDialogPalSend).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPublishDesc).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Recording, playback and any running download are stopped first. Cancelling the download
     * makes its taskEnd run with a non-completed cause, which skips setting the voice file.
     */
    override fun dismiss() {
        voiceRecorder?.stopRecording()
        voicePlayer?.release()
        // 释放里面的录音对象
        AudioRecorder.getInstance(activity).release()
        DownloadManager.getInstance().cancelCurrent()
        // 保存当前类型的编辑数据
        if (classifyType != 0) {
            saveEditInfo(classifyType,classifyType)
        }
        // 保存编辑草稿
        PrefStore.putString(PalEditHelper.getPalEditKey(), JsonUtils.toJson(editSaveMap))
        PrefStore.putInt(PalEditHelper.getPalEditTypeKey(), classifyType)
        // Resets the flag that show sets to true.
        KtvGrabPopupHelper.shortHide = false
        super.dismiss()
    }

    override fun initContent() {
        // The watcher's callbacks are all empty, so typing triggers nothing.
        findViewById<EditText>(R.id.etDialogPalSendContent).addTextChangedListener(PalSendContentWatcher())
        // All four views route their throttled clicks to accept.
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvDialogPalSendRecordChange), this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvDialogPalSend), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivDialogPalSendRecordVoiceDelete), this)
        ViewClickUtils.throttleClick(findViewById<ConstraintLayout>(R.id.clDialogPalSendRecordVoice), this)
    }

    /**
     * Handles lyric refresh, publish, recording delete and preview playback, selected by view id.
     */
    override fun accept(it: View?) {
        when (it?.id) {
            R.id.tvDialogPalSendRecordChange -> {
                observeLyric()
            }
            R.id.tvDialogPalSend -> {
                // Checks run in order: a category is chosen, category 1 has a recording, and other
                // categories have non-blank text of at least 7 characters after trim. For example,
                // "abcdef" is rejected.
                if (classifyType == 0) {
                    ToastUtils.showShortText("请选择搭子类型")
                    return
                }
                if (classifyType == 1 && TextUtils.isEmpty(voicePath)) {
                    ToastUtils.showShortText("请录制音频")
                    return
                }
                val content =
                    findViewById<EditText>(R.id.etDialogPalSendContent).text.toString().trim()
                if (classifyType != 1 && TextUtils.isEmpty(content)) {
                    ToastUtils.showShortText("请输入搭子内容")
                    return
                }
                if (classifyType != 1 && content.length < 7) {
                    ToastUtils.showShortText("搭子内容不少于7个字")
                    return
                }

                // Every publish path closes this loading dialog on its result or failure.
                FullScreenLoadingDialog.getInstance(context).show()
                if (classifyType == 1) {
                    uploadVoiceAndPublish()
                } else {
                    publishImages(content)
                }
            }
            R.id.ivDialogPalSendRecordVoiceDelete -> {
                // Stops playback or recording before clearing the stored recording and restoring
                // the record panel.
                stopVoice()
                resetRecord()
            }
            R.id.clDialogPalSendRecordVoice -> { // 点击试听语音
                if (voicePath == null || TextUtils.isEmpty(voicePath)) {
                    return
                }
                // Tapping the preview stops it when this file is playing, and otherwise starts
                // playback after tagging the time and animation views with the current duration
                // and path.
                if (voicePlayer != null && voicePlayer!!.isPlaying(voicePath.toString())) {
                    AudioPlayer.getInstance().stop()
                } else {
                    findViewById<TextView>(R.id.tvDialogPalSendRecordTime).tag = voiceTime
                    findViewById<LottieAnimationView>(R.id.lavDialogPalSendRecordVoiceAnim).tag = voicePath
                    voicePlayer?.play(File(voicePath), findViewById(R.id.lavDialogPalSendRecordVoiceAnim), findViewById(R.id.tvDialogPalSendRecordTime))
                }
            }
            else -> {}
        }
    }

    /**
     * Every callback is empty, so the listener only exists to be attached.
     */
    class PalSendContentWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
        }

    }

    override fun show() {
        super.show()
        // Resets the counters on each show, so the tracked numbers cover a single opening. It then
        // reports whether the dialog opened for a new or an existing post.
        sendCount = 0
        startTimeMillis = System.currentTimeMillis()
        PartnerTracker.trackCreateEditViewed(
            if (palInfo == null) "新增" else "修改"
        )
        KtvGrabPopupHelper.shortHide = true
    }
}
