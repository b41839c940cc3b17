/*
 * Edits a tactic made of a name and three ordered messages, each being text, a recorded voice clip
 * or an uploaded image. One ObservableArrayList backs the adapter: slot 0 holds the name bean,
 * slots 1 to 3 the DataInfo messages and the last slot the save footer, and row callbacks write
 * edits straight into those beans. Radio buttons go through typeHandlers to bindMessageType, which
 * swaps panels and moves content between views and model. Voice rows follow voiceState (0 idle, 1
 * recording, 2 recorded, 3 playing), driven by touches, a delayed Handler message and a single
 * recorder, player and timer. Saving validates everything and sends the messages as JSON.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemBindListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar

import android.Manifest
import android.annotation.SuppressLint
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.annotation.RequiresApi
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticBinding
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticItem01Binding
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticItem02Binding
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticItem03Binding
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.SettingTacticViewModel
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.adapter.SettingTacticAdapter
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem01Bean
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem03Bean
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.DownloadManager2
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity

import com.yanzhenjie.permission.AndPermission

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit

@Route(path = "/mine/ui/expectencounter/sub/managetactic/settingtactic")
class SettingTacticActivity: BaseActivity<SettingTacticViewModel, MineExpectencounterManagetacticSettingtacticBinding>(),
    OnItemBindListener<Any, ViewDataBinding>, OnViewHolderBoundListener {
    /**
     * Zero for a new tactic. When editing, it comes from the intent extra (default -1) and is
     * passed to addTactic on save.
     */
    var accostId: Int = 0
    /**
     * gsonProvider and contentValidator cast list[1], list[2] and list[3] to DataInfo
     * directly, so nothing may be inserted before the messages.
     */
    var list = ObservableArrayList<Any>()
        private set

    /**
     * Created on first use in initView; registering this activity as both listeners routes row
     * clicks to onItemBind and row binds to onViewHolderBound.
     */
    private val adapter by lazy {
        SettingTacticAdapter(mContext, list).also {
            it.bindListener = this
            it.boundListener = this
        }
    }

    //是否处于长按状态
    private var pressed = false
    /**
     * One player shared by every voice row; playRecording resets it for each clip and onDestroy
     * releases it.
     */
    private var player = MediaPlayer()
    /**
     * Created on demand by startRecording and set back to null by stopRecording, so each recording
     * uses a fresh recorder.
     */
    private var recorder: MediaRecorder? = null
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initView() {
        binding.setActivity(this)
        binding.lifecycleOwner = this
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SettingTacticActivity.adapter
            // Any scroll of the list hides the keyboard.
            setOnScrollChangeListener { _, _, _, _, _ ->
                hideKeyboard()
            }
        }
        // ADJUST_PAN shifts the window to keep the focused field visible instead of resizing the
        // list.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    //销毁录音
    override fun onDestroy() {
        super.onDestroy()
        // Deletes every message's local clip file, whether recorded or downloaded; the saved
        // tactic refers to uploaded URLs held in content.
        list.filterIsInstance<DataInfo>().map {
            it.tempAudioFIle?.delete()
        }
        player.release()
        timerSubscription?.dispose()
        // Drops a pending long-press message so handleMessage cannot start recording after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null)
        // stop() throws if nothing valid was recorded, so each call is wrapped and release still
        // runs.
        recorder?.run { runCatching { stop() }; runCatching { release() } }
        recorder = null

    }

    //下载
    private var downloader: DownloadManager2 = DownloadManager2()

    override fun initData() {
        super.initData()
        // Slot 0 is the name header in both branches; both then fill slots 1 to 3 with messages
        // and put the save footer last.
        list.add(SettingTacticItem01Bean(""))
        intent.getStringExtra("tacticName").let{
            if (it.isNullOrEmpty()){
                // New tactic: three empty messages with order 1, 2 and 3, matching the titles set
                // in onViewHolderBound.
                repeat(3) {
                    list.add(DataInfo().apply { this.order = it + 1 })
                    addSettingItem()
                }
                list.add(SettingTacticItem03Bean())
            } else {
                // Editing: the name replaces the empty header. The messages arrive asynchronously
                // from getTacticDetails, so the footer is appended only after they land, keeping
                // messages at indexes 1 to 3.
                list[0] = SettingTacticItem01Bean(it)
                accostId = intent.getIntExtra("accostId",-1)
                viewModel.getTacticDetails(accostId).observe(this){messages ->
                    list.addAll(messages)
                    list.add(SettingTacticItem03Bean())
                    addSettingItem()
                }
            }
        }
    }
    /** Redraws the rows once the message items are in the list. */
    private fun addSettingItem() {
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId() = R.layout.mine_expectencounter_managetactic_settingtactic


    //保存有效数据
    fun saveTactic() {
        // contentValidator returns an empty string and shows a toast when anything is incomplete,
        // so nothing is sent then; after a successful save the screen closes.
        contentValidator().takeIf { it.isNotEmpty() }?.let { data ->
                viewModel.addTactic(data, accostId, (list[0] as SettingTacticItem01Bean).accostName)
                    .observe(this){
                        ToastUtils.showShortText("保存成功")
                        finish()
                    }
        }
    }

    //单选按钮与对应消息类型处理函数的映射
    private val typeHandlers = mapOf(
        R.id.RBtext to ::textContent,
        R.id.RBaudio to ::audioContent,
        R.id.RBimg to ::imgContent,
    )

    /**
     * typeHandlers stores property references such as ::textContent rather than the lambdas,
     * because these properties are declared after it and would still be null while it is built.
     * Callers read the lambdas with get() at bind time. Each lambda fixes the type code 1, 2 or 3.
     */
    private val textContent: (MineExpectencounterManagetacticSettingtacticItem02Binding, DataInfo, Boolean) -> Unit =
        { binding, data, isRefresh -> bindMessageType(binding, data,1,isRefresh) }

    private val audioContent: (MineExpectencounterManagetacticSettingtacticItem02Binding, DataInfo, Boolean) -> Unit =
        { binding, data, isRefresh -> bindMessageType(binding, data,2,isRefresh) }

    private val imgContent: (MineExpectencounterManagetacticSettingtacticItem02Binding, DataInfo, Boolean) -> Unit =
        { binding, data, isRefresh -> bindMessageType(binding, data,3,isRefresh) }

    // 统一管理所有布局切换
    private val switchLayouts = TabVisibilitySwitcher::applyVisibility
    /**
     * With isRefresh true the row is being bound from the model, so views are filled from
     * dataInfo.content. With false the user picked this type, so msgType is set and content is
     * rebuilt from what the row already holds. The radio listener empties content before calling
     * this, which is why each branch refills it.
     */
    fun bindMessageType(
        binding: MineExpectencounterManagetacticSettingtacticItem02Binding,
        dataInfo: DataInfo,
        type: Int,
        isRefresh: Boolean,
    ) {
        with(binding) {
            val info = data!!
            when (type) {
                1 -> {
                    switchLayouts(RLText, RLAudio, RLImg)
                    typeGroup.check(R.id.RBtext)
                    // Switching to text keeps whatever is in the EditText; for example, text typed
                    // before switching to image and back is restored into content.
                    if (isRefresh) MSText.setText(dataInfo.content)else{
                        dataInfo.msgType = type
                        dataInfo.content =  MSText.text.toString()
                    }
                    // The counter is computed from binding.data; for example, 12 characters show
                    // 12/200.
                    textCount.setText(info.content.length.toString() + "/200")
                }

                2 -> {
                    switchLayouts(RLAudio, RLText, RLImg)
                    typeGroup.check(R.id.RBaudio)
                    // State 2 marks the clip as already recorded, so a tap plays it and a long
                    // press re-records.
                    if (isRefresh){
                        info.voiceState = 2
                        info.tempAudioURL = dataInfo.content
                        // isDownLoad stays true until AudioDownloadCallback succeeds; until then
                        // the voice button shows the progress toast.
                        binding.data!!.isDownLoad = true
                        //初始化UI界面
                        when (info.duration) {
                            in 1..9 -> voiceDuration.text = "00:0${info.duration}"
                            in 10..60 -> voiceDuration.text = "00:${info.duration}"
                        }
                        // The duration label above covers 1 to 60 seconds: 7 gives 00:07 and 42
                        // gives 00:42, while other values leave it unchanged. The
                        // finished-recording UI is shown while the file downloads.
                        updateVoiceUi(binding, info.voiceState)
                        //下载音频
                        downloader.downloadFile(
                            mContext,
                            UrlUtils.resolveImageUrl( dataInfo.content),
                            AppDirs.getVoiceDir(),
                            AudioDownloadCallback(info, binding, this@SettingTacticActivity, dataInfo))
                    }else{
                        // Switching to voice restores the last uploaded clip URL, or an empty
                        // string, which the validator then rejects.
                        dataInfo.msgType = type
                        dataInfo.content = dataInfo.tempAudioURL ?: ""
                    }

                }
                3->{
                    switchLayouts(RLImg, RLAudio, RLText)
                    typeGroup.check(R.id.RBimg)
                    // tempImgURL keeps the current image so that switching away and back can
                    // restore it in the else branch.
                    if (isRefresh) { dataInfo.tempImgURL = dataInfo.content; ImageUtils.loadDefaultImage(mContext,img, UrlUtils.resolveImageUrl(dataInfo.content)) }else{
                        dataInfo.msgType = type
                        dataInfo.content = dataInfo.tempImgURL ?: ""
                    }

                }
            }
        }

    }

    //条目内的点击事件
    override fun onItemBind(v: View, item: Any, binding: ViewDataBinding) {
        // A click on either the image or its replace control starts picking; any click reported by
        // the footer row saves.
        if (binding is MineExpectencounterManagetacticSettingtacticItem02Binding) {
            when (v.id ) {
                R.id.img,R.id.reImg -> pickImage(binding.img,item as DataInfo)
            }
        }
        if (binding is MineExpectencounterManagetacticSettingtacticItem03Binding) {
            //保存策略
            saveTactic()
        }
    }

    /**
     * Uploads the chosen file, and once the view model reports a URL, stores it both as content
     * and as tempImgURL. A null file or null URL leaves the message unchanged.
     */
    fun pickImage(v: ImageView, data: DataInfo) {
        UCropEntity.Builder.from(this).also {
            it.setMimeTypes(Manifest.permission.READ_EXTERNAL_STORAGE)
            it.compressEnabled = false
            it.freeStyleCrop = false
            it.maxResultWidth = 19011
        }.build().start(object : UCropEntity.SelectListener {
            override fun selectSuccess(file: File?) {
                file?.let {
                    viewModel.uploadImg(mContext, v, it).observe(this@SettingTacticActivity) { url ->
                        url?.let {
                            data.apply {
                                content = url
                                tempImgURL = url
                            }
                        }
                    }
                }
            }

            override fun selectFailed(e: Throwable?) {
            }
        })
    }

    //条目绑定时设置数据与监听
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewHolderBound(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        // Runs on every bind, recycled rows included, and wires listeners that write edits
        // directly into the bean at that position.
        when (val binding: ViewDataBinding = holder.binding) {
            is MineExpectencounterManagetacticSettingtacticItem01Binding -> {
                val item =list[position] as SettingTacticItem01Bean
                binding.tacticName.setText(item.accostName)
                //设置策略名称的输入监听
                with(binding.tacticName){
                    // At save time the name is read back from list[0], so this watcher keeps that
                    // bean current as the user types.
                    this.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }

                        override fun afterTextChanged(s: Editable?) {
                            (list[0]as SettingTacticItem01Bean).apply {
                                accostName = s.toString()
                            }
                        }

                    })

                }
            }

            is MineExpectencounterManagetacticSettingtacticItem02Binding -> {
                //区分第几句
                val info = list[position] as DataInfo
                // Orders 1 to 3 pick the row title; any other order leaves the previous text.
                when (info.order) {
                    1 -> binding.orderTitle.text = "第一句"
                    2 -> binding.orderTitle.text = "第二句"
                    3 -> binding.orderTitle.text = "第三句"
                }
                //选择消息类型
                val type = when (info.msgType) {
                    1-> R.id.RBtext
                    2-> R.id.RBaudio
                    3-> R.id.RBimg
                    else-> 1
                }
                // The first bind passes isRefresh true so stored content is pushed into the views;
                // get() reads the lambda behind the property reference.
                typeHandlers[type]?.get()?.invoke(binding, info, true)
                //消息类型的监听事件
                binding.typeGroup.setOnCheckedChangeListener{
                        // Changing type empties content first; the new handler then refills it
                        // from the row's text, the last audio URL or the last image URL.
                        _, checkedId ->
                    info.content = ""
                    // 确保 type 存在于 typeHandlers 中，然后调用对应的处理函数
                    typeHandlers[checkedId]?.get()?.invoke(binding, info, false)

                }
                //编辑文本的监听事件
                binding.MSText.addTextChangedListener( MsgTextWatcher(binding, info))
                //按住录音，音频下载中时给出提示
                binding.voiceButton.setOnTouchListener { _, event ->
                    if (binding.data!!.isDownLoad)ToastUtils.showShortText("当前音频已加载 ${binding.data!!.audioProgress}% 稍等一下喔~")
                    // Every touch goes to onVoiceEvent and is consumed by returning true; the
                    // toast is only a notice while the saved clip downloads.
                    onVoiceEvent(binding, event)
                    true
                }

            }
        }
    }

    //把三条消息转成json
    private val gsonProvider: () -> String = {
        JsonUtils.toJson(listOf(list[1], list[2], list[3]))
    }
    //校验内容，全部完善时返回json，否则提示并返回空串
    private val contentValidator: () -> String = {
        var json = ""
        var errString = ""
        listOf(list[1],list[2],list[3])
            .map { data ->
                (data as DataInfo).let {
                    // Each message is judged by its type. Text and image need non-empty content,
                    // voice also needs duration above 0, and an unknown type always fails. Every
                    // failure appends a phrase ending in a comma, and a name failure is prepended.
                    when (it.msgType) {
                        1-> (it.content.isNotEmpty()).also { complete->
                            if (!complete)errString += "第${it.order}条的文本,"
                        }
                        2->(it.content.isNotEmpty() && it.duration > 0).also { complete-> if (!complete)errString += "第${it.order}条的语音,"}
                        3-> (it.content.isNotEmpty()).also { complete-> if (!complete)errString += "第${it.order}条的图片,"}
                        else -> false.also { _ -> errString += "第${it.order}条的消息类型," }
                    }
                }
            }.plus((list[0]as SettingTacticItem01Bean).accostName.isNotEmpty().also { if (!it)errString = "策略名称," + errString })
            .count { it }
            .let {
                // Three messages plus the name give four booleans, so only 4 means all are
                // complete. For example, one voice row with duration 0 and an empty name give 2, a
                // toast and an empty result.
                when (it) {
                    4 -> {
                        // gsonProvider serialises list[1] to list[3] in list order.
                        json = gsonProvider()
                    }
                    else -> {
                        // Only reached after at least one failure, so errString is never empty and
                        // ends with a comma, which substring drops.
                        ToastUtils.showShortText("${errString.substring(0, errString.length - 1)}还未完善")
                    }
                }
            }
        json
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    //键盘的隐藏
    fun hideKeyboard() {
        // Uses the list's window token, so it hides the keyboard whichever row's field has focus.
        with(binding.recyclerView.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager){
            if (isActive)hideSoftInputFromWindow(binding.recyclerView.windowToken, 0)
        }

    }

    //录音操作
    var handler: Handler = @SuppressLint("HandlerLeak")
    /**
     * Runs 500 ms after ACTION_DOWN. If the finger was lifted in the meantime, pressed is false
     * and the message does nothing; this is how a tap differs from a long press.
     */
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (pressed) {
                val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator //获得震动服务
                vibrator.vibrate(200)
                //开始录制
                applyVoiceAction((msg.obj as MineExpectencounterManagetacticSettingtacticItem02Binding) , 0)
            }
        }
    }
        private set

    /**
     * One timer shared by all rows; each recording replaces it, and every state other than
     * recording disposes it.
     */
    private var timerSubscription: Disposable? =null //计数器

    /**
     * Turns touches into voiceState transitions. For example, in state 2 a tap released within 500
     * ms plays the clip, while holding past 500 ms starts a new recording that stops on release.
     */
    fun onVoiceEvent(binding: MineExpectencounterManagetacticSettingtacticItem02Binding, event: MotionEvent) {
        val data = binding.data!!
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressed = true
                val message = Message()
                message.obj = binding
                handler.sendMessageDelayed(message, 500) //按住0.5秒后开始录音
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {
                when (data.voiceState) {
                    // Released before recording began: clearing pressed cancels the pending
                    // long-press message.
                    0 -> pressed = false //未开始录音时松开，取消长按状态
                    // A release in state 1 stops recording, in state 2 plays the clip and in state
                    // 3 stops playback.
                    1, 2, 3 -> applyVoiceAction(binding,data.voiceState)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n", "AutoDispose")
    private fun updateVoiceUi(binding: MineExpectencounterManagetacticSettingtacticItem02Binding, state: Int) {
        when (state) {
            1 -> {
                binding.voiceWave.startWave()
                (binding.voiceIcon.layoutParams)?.let { layoutParam ->
                    layoutParam.width = DisplayUtils.dp2px(13f).toInt()
                    layoutParam.height = DisplayUtils.dp2px(13f).toInt()
                }
                binding.voiceIcon.setImageResource(R.mipmap.icon_voice_rec)
                binding.voiceHint.setText(R.string.msg_voice_rec)
                binding.voiceHint.setTextColor(resources.getColor(R.color.color_8f9395))
                binding.voiceHint.setOnClickListener(null)

                // Ticks 0, 1, 2 and so on, once a second on the main thread; each tick drives both
                // the dot animation and the recorded seconds.
                timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // For example, tick 4 gives 4 % 3 = 1, which shows one dot.
                        when (it % 3) {
                            1L -> binding.voiceHint.text = "录音中."
                            2L -> binding.voiceHint.text = "录音中.."
                            0L -> binding.voiceHint.text = "录音中..."
                        }
                        // duration stops at 60, so a clip of maximum length is stored as 60.
                        if (it <= 60) {
                            val bean = binding.data!!
                            bean.duration = it.toInt()
                        }
                        // Tick 61 falls into else, so recording stops as if released, which caps
                        // clips at 60 seconds.
                        when (it) {
                            in 10..60 -> binding.voiceDuration.text = "00:$it"
                            in 0..9 -> binding.voiceDuration.text = "00:0$it"
                            else -> {
                                applyVoiceAction(binding,1)
                                timerSubscription?.dispose()
                            }
                        }
                    }
            }

            2 -> {
                binding.voiceWave.stopWave()
                binding.voiceIcon.setImageResource(R.mipmap.icon_voice_finish)
                (binding.voiceIcon.layoutParams)?.let { layoutParam ->
                    layoutParam.width = DisplayUtils.dp2px(18f).toInt()
                    layoutParam.height = DisplayUtils.dp2px(17f).toInt()
                    binding.voiceIcon.requestLayout()
                }
                binding.voiceHint.setText("长按重新录制,点击播放录音")
                binding.voiceHint.setTextColor(resources.getColor(R.color.color_7b62d7))
                // Reached after a recording stops, when playback ends or when a saved clip is
                // shown; disposing here keeps the stop tick from firing again.
                timerSubscription?.dispose()
            }
            3 -> {
                binding.voiceWave.startWave()
                (binding.voiceIcon.layoutParams)?.let { layoutParam ->
                    layoutParam.width = DisplayUtils.dp2px(13f).toInt()
                    layoutParam.height = DisplayUtils.dp2px(13f).toInt()
                }
                binding.voiceIcon.setImageResource(R.mipmap.icon_voice_rec)
                binding.voiceHint.setText(R.string.msg_voice_play)
                binding.voiceHint.setTextColor(resources.getColor(R.color.color_8f9395))
                binding.voiceHint.setOnClickListener(null)
                timerSubscription?.dispose()
            }
            else -> {
                binding.voiceWave.stopWave()
                (binding.voiceIcon.layoutParams)?.let { layoutParam ->
                    layoutParam.width = DisplayUtils.dp2px(15f).toInt()
                    layoutParam.height = DisplayUtils.dp2px(20f).toInt()
                }
                binding.voiceIcon.setImageResource(R.mipmap.icon_voice_start)
                binding.voiceHint.setText(R.string.msg_voice_start)
                binding.voiceHint.setTextColor(resources.getColor(R.color.color_8f9395))
                binding.voiceHint.setOnClickListener(null)
                timerSubscription?.dispose()
                // Only the idle state resets the time label; other states keep the last value
                // shown.
                binding.voiceDuration.text = "00:00"
            }
        }
    }

    //录音实现
    private fun applyVoiceAction(binding: MineExpectencounterManagetacticSettingtacticItem02Binding, state: Int) {
        // Performs the transition for the given state, then redraws with whatever voiceState ended
        // up as, so a reset made inside startRecording or playRecording is shown.
        val data = binding.data!!
        when (state) {
            0 -> {
                // Only one player exists, so recording is refused while any clip plays; the early
                // return also skips the redraw.
                if (player.isPlaying) {
                    ToastUtils.showShortText("当前正在播放其他音频,暂停后再试喔~")
                    return
                } else {
                    data.voiceState = 1
                    startRecording(binding)
                }
            }
            1 -> {
                stopRecording(binding)
                pressed = false
                // voiceStartTime 0 means recording never started. For example, releasing 800 ms
                // after the start gives state 0 and a toast, while 1500 ms gives state 2 and an
                // upload.
                if (data.voiceStartTime == 0L || (System.currentTimeMillis() - data.voiceStartTime) <= 1000) {
                    data.voiceState = 0
                    ToastUtils.showShortText("请录制1秒以上语音")
                } else {
                    data.voiceState = 2
                    // content is filled only when the upload result arrives, so saving before then
                    // fails the voice check.
                    viewModel.uploadAudio(data.tempAudioFIle!!).observe(this) {url->
                        data.tempAudioURL = url
                        data.content = url
                    }
                }
                val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator //获得震动服务
                vibrator.vibrate(100)

            }
            2 -> {
                if (player.isPlaying) {
                    ToastUtils.showShortText("当前正在播放其他音频,暂停后再试喔~")
                    return
                } else {
                    // Clearing pressed stops the long-press message queued by this same touch from
                    // starting a recording.
                    pressed = false // 重置长按状态
                    data.voiceState = 3
                    playRecording(binding)
                }
            }
            3 -> {
                pressed = false
                data.voiceState = 2
                stopPlayback()
            }
        }
        updateVoiceUi(binding, data.voiceState)
    }

    //播放
    private fun playRecording(binding: MineExpectencounterManagetacticSettingtacticItem02Binding) {
        // Resetting first lets the shared player take a new data source, whatever it played
        // before.
        player.reset()
        try {
            player.run {
                setDataSource(this@SettingTacticActivity, Uri.fromFile(binding.data!!.tempAudioFIle))
                setOnCompletionListener {
                    binding.data!!.voiceState = 2
                    updateVoiceUi(binding, binding.data!!.voiceState)
                    stopPlayback()
                }
                // Returning false makes MediaPlayer also call the completion listener, which
                // redraws state 2.
                setOnErrorListener { _, _, _ ->
                    binding.data!!.voiceState = 2
                    stopPlayback()
                    false
                }
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                // Playback starts only once the asynchronous preparation finishes.
                setOnPreparedListener(MediaPlayer::start)
                prepareAsync()
            }
        } catch (e: Exception) {
            // applyVoiceAction draws the state 2 set here right after this returns.
            binding.data!!.voiceState = 2
            stopPlayback()
        }
    }

    private fun stopPlayback() {
        player?.runCatching {
            // Pausing and rewinding leaves the clip at its start; playRecording resets the player
            // anyway before the next play.
            if (isPlaying) {
                pause()
                seekTo(0)
            }
        }
    }

    private fun startRecording(binding: MineExpectencounterManagetacticSettingtacticItem02Binding) {
        // Without permission, the request starts and the state goes back to 0, so the caller
        // redraws the idle UI; the user must press again after granting.
        if (!AndPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            UCropEntity.Builder.from(this)
                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                .build()
                .start(RecordPermissionCallback())
            binding.data!!.voiceState = 0
            return
        }

        // A new recording discards the previous clip: its file, uploaded URL, content and
        // duration.
        binding.data!!.apply {
            tempAudioFIle?.delete()
            tempAudioURL = ""
            content = ""
            duration = 0
        }
        // Stamped before setup, so the one-second check in applyVoiceAction measures from this
        // moment.
        binding.data!!.voiceStartTime = System.currentTimeMillis()

        try {
            // Reuses the recorder if one exists, otherwise creates and stores one.
            recorder ?: MediaRecorder().also { recorder = it }
            recorder?.apply {
                // MediaRecorder needs the source, then the output format, then the encoder, and
                // the output file must be set before prepare().
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                setAudioChannels(1)
            }
            val directory = File(AppDirs.getVoiceDir())
            if (!directory.exists() && !directory.mkdirs()) {
                ToastUtils.showShortText("创建文件路径失败")
                binding.data!!.voiceState = 0
                return
            }
            // The file name uses the current time in milliseconds, so each recording gets its own
            // file.
            val file = File(directory, System.currentTimeMillis().toString() + "temp.amr")
            recorder?.apply {
                setOutputFile(Uri.fromFile(file).path)
                prepare()
                start()
            }
            // Set only after start() succeeds; the catch clears it instead.
            binding.data!!.tempAudioFIle = file
        } catch (ex: Exception) {
            binding.data!!.tempAudioFIle = null
            binding.data!!.voiceState = 0
            // Releases the recorder so that the next attempt starts fresh.
            stopRecording(binding)
        }
    }

    private fun stopRecording(binding: MineExpectencounterManagetacticSettingtacticItem02Binding) {
        // Each step is wrapped because stop() throws when nothing valid was recorded; nulling
        // recorder makes startRecording build a new one.
        recorder?.run {
            runCatching { stop() }
            runCatching { reset() }
            runCatching { release() }
            recorder = null
        }
    }
}
