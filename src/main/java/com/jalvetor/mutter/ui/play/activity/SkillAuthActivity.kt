/*
 * Runs the form for certifying a skill: it shows the skill's description, requirement and sample
 * image, collects a cover image, service description, game id, level and voice sample, and passes
 * them to SkillAuthViewModel for submission. It starts in one of two ways. With a Skill, it binds
 * that skill at once. With a saved SkillSettingBean, it fetches the Skill through the view model
 * and then binds it with the saved answers filled in. Voice recording and playback form a state
 * machine in levelLive: clicks change the state, and the levelLive observer redraws the voice
 * widgets and runs the one-second timer. Submission progress returns through statusLive, which
 * drives the loading dialog and closes the screen on success.
 */
package com.jalvetor.mutter.ui.play.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.play.bean.AuthCommit
import com.jalvetor.mutter.ui.play.bean.Skill
import com.jalvetor.mutter.ui.play.bean.SkillLevel
import com.jalvetor.mutter.ui.play.bean.SkillSettingBean
import com.jalvetor.mutter.ui.play.viewmodel.SkillAuthViewModel
import com.jalvetor.mutter.ui.room.view.WaveView
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer
import com.jalvetor.mutter.ui.talk.view.audio.PlayCallback
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.DownloadManager2
import com.jalvetor.mutter.utils.FileNameUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Acts as its own throttled click consumer for every registered view, and as the UCropEntity
 * listener that receives the picked cover.
 */
class SkillAuthActivity : BaseActivity(), Consumer<View>, UCropEntity.SelectListener {
    /**
     * Each launcher puts exactly one Serializable extra; initData checks "skill" before
     * "skillSetting", so only one start path runs.
     */
    companion object Launcher {
        fun startWithSkill(context: Context, skill: Skill) {
            val intent = Intent(context, SkillAuthActivity::class.java)
            intent.putExtra("skill", skill)
            context.startActivity(intent)
        }

        fun startWithSkillSetting(context: Context, skillSetting: SkillSettingBean) {
            val intent = Intent(context, SkillAuthActivity::class.java)
            intent.putExtra("skillSetting", skillSetting)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_info_certification
    }

    private val viewModel: SkillAuthViewModel by viewModels()
    /**
     * Set from the "skill" extra, or on the setting path from skillData once it loads; while null,
     * submit sends skill id and type 0.
     */
    private var skill: Skill? = null
    /**
     * Non-null only on the edit path; it makes submit call modifyAuth instead of commitAuth and
     * enables replay of the saved voice through rlVoice.
     */
    private var skillSetting: SkillSettingBean? = null
    /**
     * Stays 0 when neither extra is present or the id is missing; 0 matches no help list below.
     */
    private var skillId: Int = 0
    /**
     * Created on the first rlVoice tap, reused for later taps and cancelled in onDestroy.
     */
    private var voiceDownloader: DownloadManager2? = null

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)

        // The "skill" extra wins when both extras are present.
        if (intent.hasExtra("skill")) {
            skill = intent.getSerializableExtra("skill") as? Skill
            skillId = skill?.skillId ?: 0
            bindSkill(skill)
        } else if (intent.hasExtra("skillSetting")) {
            skillSetting = intent.getSerializableExtra("skillSetting") as? SkillSettingBean
            skillId = skillSetting?.skillId ?: 0
            // The Skill for a saved setting is not in the intent; it arrives later through
            // skillData, whose observer calls bindSkill.
            getViewModel().getSkillInfo(skillId)
        }

        // Picks the help hint list by skillId; any id outside 1..5 gives an empty list, e.g.
        // skillId 0 leaves tvHelpMsg with its layout text.
        val helpMsgIds: List<Int> = when (skillId) {
            1 -> {
                listOf(
                    R.string.msg_wzry1,
                    R.string.msg_wzry2,
                    R.string.msg_wzry3,
                    R.string.msg_wzry4,
                    R.string.msg_wzry5,
                    R.string.msg_wzry6
                )
            }
            2 -> {
                listOf(
                    R.string.msg_hpjy1,
                    R.string.msg_hpjy2,
                    R.string.msg_hpjy3,
                    R.string.msg_hpjy4,
                    R.string.msg_hpjy5,
                    R.string.msg_hpjy6,
                )
            }
            3 -> {
                listOf(
                    R.string.msg_ncsd1,
                    R.string.msg_ncsd2,
                    R.string.msg_ncsd3,
                    R.string.msg_ncsd4,
                    R.string.msg_ncsd5,
                )
            }
            4 -> {
                listOf(
                    R.string.msg_lmhs1,
                    R.string.msg_lmhs2,
                    R.string.msg_lmhs3,
                    R.string.msg_lmhs4,
                    R.string.msg_lmhs5,
                    R.string.msg_lmhs6,
                )
            }
            5 -> {
                listOf(
                    R.string.msg_jxfw1,
                    R.string.msg_jxfw2,
                    R.string.msg_jxfw3,
                    R.string.msg_jxfw4,
                    R.string.msg_jxfw5,
                )
            }
            else -> emptyList()
        }
        // One random hint is shown at start; random() throws on an empty list, hence the guard.
        if (helpMsgIds.isNotEmpty()) {
            this@SkillAuthActivity.findViewById<TextView>(R.id.tvHelpMsg)
                .setText(helpMsgIds.random())
        }

        // Copies the local list into the field so the llChange click can pick another hint later.
        this.helpMsgIds = helpMsgIds

        // Every levelLive change, including those this activity makes itself, redraws the voice
        // widgets through updateVoiceUi.
        getViewModel().levelLive.observe(this) {
            updateVoiceUi(it)
        }

        getViewModel().skillData.observe(this) {
            skill = it
            bindSkill(skill)
        }

        // statusLive 2 posts AuthCommit with the skill id and closes the screen after 510 ms; 1
        // shows the loading dialog; any other value dismisses it.
        getViewModel().statusLive.observe(this) {
            if (it == 2) {
                EventBus.getDefault().post(AuthCommit(skill?.skillId))
                // Posting on a view runs the dismissal and finish on the main thread after the
                // delay.
                findViewById<EditText>(R.id.etServiceDesc).postDelayed({
                    FullScreenLoadingDialog.getInstance(this).dismiss()
                    finish()
                }, 510)
            } else if (it == 1) {
                FullScreenLoadingDialog.getInstance(this).show()
            } else {
                FullScreenLoadingDialog.getInstance(this).dismiss()
            }
        }

        // Every click below ends up in accept(); btnVoice and llChange use a 300 ms throttle
        // interval, and the others use throttleClick's own interval.
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvGameLevel), this)
        ViewClickUtils.throttleClick(findViewById<RoundImageView>(R.id.ivPicDesc), this)
        ViewClickUtils.throttleClickWithInterval(findViewById<ImageView>(R.id.btnVoice), this, 300)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvCommit), this)
        ViewClickUtils.throttleClick(findViewById<RelativeLayout>(R.id.rlVoice), this)
        ViewClickUtils.throttleClickWithInterval(findViewById<LinearLayout>(R.id.llChange), this, 300)

        // Only updates the counter, e.g. 12 characters show "12/50"; the watcher itself does not
        // shorten the text.
        findViewById<EditText>(R.id.etServiceDesc).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tvServiceDescLength).text = "${s?.length ?: 0}/50"
            }

        })

        EventTracker.report(this, "toplay_aptitudeapprove", null, null)
    }

    /**
     * Fills the read-only skill info from the argument, then on the edit path fills in the user's
     * saved answers from skillSetting. The parameter shadows the field, so the skill used below is
     * the argument.
     */
    private fun bindSkill(skill: Skill?) {
        if (skill != null) {
            findViewById<BaseToolBar>(R.id.toolbar).setTitle(
                String.format(getString(R.string.certified_ability_title), skill.name)
            )
            //描述
            findViewById<TextView>(R.id.etSkillDesc).text = skill.desc
            // Type 1 selects the game cover hint and, further down, shows the level group; other
            // types hide that group.
            if (1 == skill.type) {
                //游戏封面
                findViewById<TextView>(R.id.tvPicDescTip).setText(R.string.msg_game_cover_tip)
            } else {
                //技能封面
                findViewById<TextView>(R.id.tvPicDescTip).setText(R.string.msg_fun_cover_tip)
            }
            //要求
            findViewById<TextView>(R.id.etSkillRequirement).text = skill.requirement
            //示例图
            ImageUtils.loadProcessedImage(
                this,
                findViewById<RoundImageView>(R.id.ivPicDescSimple),
                skill.pic,
            )

            // Registered again on each bind; a tap opens the sample image full screen as a
            // one-item list at index 0.
            ViewClickUtils.throttleClick(findViewById<RoundImageView>(R.id.ivPicDescSimple)) {
                BigImagePreviewActivity.startWithUrlList(
                    this,
                    findViewById<RoundImageView>(R.id.ivPicDescSimple),
                    arrayListOf(skill.pic),
                    0
                )
            }
        }

        // On the edit path, restores the saved cover, description, game id, level text and voice
        // duration (e.g. 12 shows "12s").
        skillSetting?.let {
            //封面
            ImageUtils.loadProcessedImage(
                this,
                findViewById<RoundImageView>(R.id.ivPicDesc),
                it.skillImg
            )

            //服务描述
            findViewById<EditText>(R.id.etServiceDesc).setText(it.orderDesc)

            //游戏id
            findViewById<EditText>(R.id.etGameId).setText(it.gameId)

            //游戏等级
            findViewById<TextView>(R.id.tvLevel).text = it.gameLevel

            //语音长度
            findViewById<TextView>(R.id.voiceDuration).text = "${it.voiceDuration}s"

            // rlVoice is made visible here, so the saved clip can be played on the edit path.
            findViewById<RelativeLayout>(R.id.rlVoice).visibility = View.VISIBLE

            // Maps the saved level name back to a SkillLevel by exact name match and stores its id
            // in priceLive, as a picker choice would; with no match, priceLive stays as it was.
            skill?.apply {
                val level = skillLevelList?.firstOrNull { level ->
                    level.levelName == it.gameLevel
                }
                if (level != null) {
                    getViewModel().priceLive.value = level.id
                }
            }
        }

        // Also runs when skill is null, which hides the level group.
        if (skill?.type == 1) {
            findViewById<Group>(R.id.groupLevel).visibility = View.VISIBLE
        } else {
            findViewById<Group>(R.id.groupLevel).visibility = View.GONE
        }
    }

    /**
     * Returns the same delegated viewModel; the JvmName annotation gives the JVM method a distinct
     * name.
     */
    @JvmName("skillAuthViewModel")
    private fun getViewModel(): SkillAuthViewModel {
        return viewModel
    }

    /**
     * Single dispatcher for all throttled views; a null view or an unknown id does nothing.
     */
    override fun accept(v: View?) {
        when (v?.id) {
            R.id.ivPicDesc -> { //封面
                // Opens the cover picker with this activity as the listener, so the outcome
                // arrives in selectSuccess or selectFailed; compression is off here and is done in
                // selectSuccess instead.
                val builder = UCropEntity.Builder.from(this)
                builder.setMimeTypes(Manifest.permission.READ_EXTERNAL_STORAGE)
                builder.setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_read_external_storage))
                builder.compressEnabled = false
                builder.freeStyleCrop = false
                builder.requestCode = 19011
                builder.build().start(this)
            }

            R.id.btnVoice -> {//录音
                toggleVoiceRecord()
            }

            // tvVoiceState has a click listener only in state 2, because updateVoiceUi clears it
            // otherwise, so re-recording always starts from a finished take.
            R.id.tvVoiceState -> {//重新录制
                //启动录音
                getViewModel().levelLive.value = 1
                recordAudio()
            }

            R.id.tvCommit -> { //提交
                EventTracker.report(this, "click_toplay_aptitudeapprove", null, null)
                // Submitting is ignored while recording is in progress (state 1); in every other
                // state it submits whatever voice file the view model holds.
                if (getViewModel().levelLive.value != 1) {
                    getViewModel().serviceDesc.value =
                        findViewById<EditText>(R.id.etServiceDesc).text.toString()

                    getViewModel().nameLive.value =
                        findViewById<EditText>(R.id.etGameId).text.toString()

                    // Stops and releases local playback before the request goes out.
                    stopPlayback()
                    if (skillSetting == null) {
                        getViewModel().commitAuth(skill?.skillId ?: 0, skill?.type ?: 0)
                    } else {
                        getViewModel().modifyAuth(
                            skill?.skillId ?: 0,
                            skill?.type ?: 0,
                            skillSetting!!
                        )
                    }
                }
            }

            R.id.tvGameLevel -> {
                showLevelPicker(skill?.skillLevelList)
            }

            // Spins the icon one full turn over 700 ms and shows a random hint, which can be the
            // same hint again.
            R.id.llChange -> {
                if (helpMsgIds.isNotEmpty()) {
                    findViewById<ImageView>(R.id.ivChange).clearAnimation()
                    findViewById<ImageView>(R.id.ivChange)
                        .animate()
                        .rotationBy(360f)
                        .setDuration(700)
                        .start()
                    findViewById<TextView>(R.id.tvHelpMsg).setText(helpMsgIds.random())
                }
            }

            R.id.rlVoice -> {
                // Plays only the saved clip from skillSetting; with no audio URL, the tap is
                // ignored.
                if (skillSetting?.skillAudio.isNullOrEmpty()) return
                if (voiceDownloader == null) {
                    voiceDownloader = DownloadManager2()
                }
                // Swaps the animation icon for a spinner until one of the download callbacks
                // arrives.
                findViewById<ProgressBar>(R.id.voiceLoading)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.voiceAnimIcon)?.visibility = View.GONE
                // The same resolved URL feeds the download and, in onDownloadSuccess, the local
                // file name under the voice directory, so both must resolve the same way.
                voiceDownloader?.downloadFile(
                    this,
                    UrlUtils.resolveImageUrl(skillSetting?.skillAudio),
                    AppDirs.getVoiceDir(),
                    object : DownloadManager2.DownloadCallback {
                        override fun onDownloading(progress: Int) {
                        }

                        override fun onDownloadSuccess() {
                            runOnUiThread {
                                // Callbacks are moved to the UI thread and check for destruction
                                // first, because the download can outlive the activity.
                                if (!ActivityUtils.isDestroyed(this@SkillAuthActivity)) {
                                    // 只在 Activity 未销毁时更新 UI
                                    findViewById<ProgressBar>(R.id.voiceLoading)?.visibility =
                                        View.GONE
                                    findViewById<ImageView>(R.id.voiceAnimIcon)?.visibility =
                                        View.VISIBLE
                                    // After a successful download, playback starts only if the
                                    // screen is still resumed, so a clip that finishes downloading
                                    // while paused is not played.
                                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@runOnUiThread
                                    playVoiceFile(
                                        File(
                                            AppDirs.getVoiceDir(),
                                            FileNameUtils.getFileNameFromUrl(
                                                UrlUtils.resolveImageUrl(
                                                    skillSetting?.skillAudio
                                                ),
                                            )
                                        ),
                                        findViewById<ImageView>(R.id.voiceAnimIcon)
                                    )
                                }
                            }
                        }

                        // Restores the icon and shows a short failure toast instead of playing.
                        override fun onDownloadFailed(errorCode: Int) {
                            runOnUiThread {
                                if (!ActivityUtils.isDestroyed(this@SkillAuthActivity)) {
                                    findViewById<ProgressBar>(R.id.voiceLoading)?.visibility =
                                        View.GONE
                                    findViewById<ImageView>(R.id.voiceAnimIcon)?.visibility =
                                        View.VISIBLE
                                    ToastUtils.showShortText("语音加载失败")
                                }
                            }
                        }

                    })

            }
        }
    }

    /**
     * Created by startRecording and set back to null by stopRecording.
     */
    private var recorder: MediaRecorder? = null
    /**
     * Replaced with a new MediaPlayer on each startPlayback and released by stopPlayback.
     */
    private var player: MediaPlayer? = null
    /**
     * The one-second recording tick; disposed on leaving state 1, after tick 60, on pause while
     * recording and in onDestroy.
     */
    private var voiceTimer: Disposable? = null
    /**
     * Help hint ids for the current skill, filled in initData; an empty list turns the llChange
     * hint swap into a no-op.
     */
    private var helpMsgIds: List<Int> = emptyList()

    /**
     * Advances the voice state on a btnVoice tap: 3 stops playback back to 2, 2 starts playback as
     * 3, 1 ends the recording, and any other value (0 or null) starts recording as 1.
     */
    private fun toggleVoiceRecord() {
        when (getViewModel().levelLive.value) {
            3 -> {//播放中
                getViewModel().levelLive.value = 2
                stopPlayback()
            }

            2 -> {//可播放
                getViewModel().levelLive.value = 3
                startPlayback()
            }

            1 -> {
                //录音中
                //录音时长不足五秒时提示重新录制
                if (System.currentTimeMillis() - getViewModel().durationLive.value!! > 5000) {
                    getViewModel().levelLive.value = 2
                } else {
                    getViewModel().levelLive.value = 0
                    ToastUtils.showShortText("请录制五秒以上语音")
                }
                // The state is set before the recorder stops, so the observer has already switched
                // the UI and disposed the timer.
                stopRecording()
            }

            else -> {
                getViewModel().levelLive.value = 1
                recordAudio()
            }
        }
    }

    @SuppressLint("SetTextI18n", "AutoDispose")
    private fun updateVoiceUi(it: Int) {
        when (it) {
            1 -> {//录音中
                findViewById<WaveView>(R.id.wave).startWave()
                findViewById<ImageView>(R.id.ivVoiceState).apply {
                    this.layoutParams?.apply {
                        width = DisplayUtils.dp2px(13f)
                        height = DisplayUtils.dp2px(13f)
                    }
                    setImageResource(R.mipmap.icon_voice_rec)
                }

                findViewById<TextView>(R.id.tvVoiceState).apply {
                    setText(R.string.msg_voice_rec)
                    setTextColor(resources.getColor(R.color.color_8f9395))

                    // Clearing the listener keeps re-record taps out while recording.
                    setOnClickListener(null)
                }

                // interval emits 0 at once and then one value per second, so each value equals the
                // whole seconds elapsed; observing on the main thread lets it touch views.
                voiceTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Ticks 0..60 update voiceDuration. For example, tick 7 shows "00:07",
                        // tick 42 shows "00:42", and tick 61 ends the take as state 2, which caps
                        // a recording at about 60 seconds.
                        if (it in 0..60) {
                            getViewModel().voiceDuration = it.toString()
                        }
                        if (it < 10) {
                            findViewById<TextView>(R.id.tvVoiceLength).text = "00:0$it"
                        } else if (it in 10..60) {
                            findViewById<TextView>(R.id.tvVoiceLength).text = "00:$it"
                        } else {
                            //录音时长到了
                            getViewModel().levelLive.value = 2
                            stopRecording()
                            voiceTimer?.dispose()
                        }
                    }
            }
            2 -> {//可播放
                findViewById<WaveView>(R.id.wave).stopWave()
                findViewById<ImageView>(R.id.ivVoiceState).apply {
                    setImageResource(R.mipmap.icon_voice_finish)
                    this.layoutParams?.apply {
                        width = DisplayUtils.dp2px(18f)
                        height = DisplayUtils.dp2px(17f)
                        requestLayout()
                    }
                }

                findViewById<TextView>(R.id.tvVoiceState).apply {
                    setText(R.string.msg_voice_finish)
                    setTextColor(resources.getColor(R.color.color_7b62d7))

                    // Only this state makes tvVoiceState clickable, routing its taps to accept()
                    // for re-recording.
                    ViewClickUtils.throttleClick(this, this@SkillAuthActivity)
                }

                voiceTimer?.dispose()
            }
            3 -> {
                //播放中
                findViewById<WaveView>(R.id.wave).startWave()
                findViewById<ImageView>(R.id.ivVoiceState).apply {
                    this.layoutParams?.apply {
                        width = DisplayUtils.dp2px(13f)
                        height = DisplayUtils.dp2px(13f)
                    }
                    setImageResource(R.mipmap.icon_voice_rec)
                }

                findViewById<TextView>(R.id.tvVoiceState).apply {
                    setText(R.string.msg_voice_play)
                    setTextColor(resources.getColor(R.color.color_8f9395))

                    setOnClickListener(null)
                }

                voiceTimer?.dispose()

            }
            else -> {
                // Idle, including null: stops the wave, resets the icon and label and sets the
                // elapsed text back to "00:00".
                findViewById<WaveView>(R.id.wave).stopWave()
                findViewById<ImageView>(R.id.ivVoiceState).apply {
                    this.layoutParams?.apply {
                        width = DisplayUtils.dp2px(15f)
                        height = DisplayUtils.dp2px(20f)
                    }
                    setImageResource(R.mipmap.icon_voice_start)
                }

                findViewById<TextView>(R.id.tvVoiceState).apply {
                    setText(R.string.msg_voice_start)
                    setTextColor(resources.getColor(R.color.color_8f9395))

                    setOnClickListener(null)
                }

                voiceTimer?.dispose()
                findViewById<TextView>(R.id.tvVoiceLength).text = "00:00"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the current job of the shared DownloadManager singleton and all of this screen's
        // voiceDownloader jobs, and stops the timer so no tick touches views after destruction.
        DownloadManager.getInstance().cancelCurrent()
        voiceTimer?.dispose()
        voiceDownloader?.apply {
            cancelAll()
        }
    }

    override fun onPause() {
        super.onPause()

        // Leaving the screen stops both players; a recording in progress is discarded by clearing
        // voiceRecFile and returning to state 0, while a finished take is kept.
        stopPlayback()
        if (getViewModel().levelLive.value == 1) {
            voiceTimer?.dispose()
            getViewModel().voiceRecFile.value = null
            getViewModel().levelLive.value = 0
        }
        // Runs in every case; it does nothing when recorder is null.
        stopRecording()
        AudioPlayer.getInstance().stop()
    }

    /**
     * Plays a downloaded file through the shared AudioPlayer after stopping any earlier clip. It
     * drives the AnimationDrawable set as the icon's background: it starts on onPlayStart, and
     * stops and rewinds to frame 0 on completion or error. A null view or a non-animated
     * background only plays the sound.
     */
    private fun playVoiceFile(file: File, imageView: ImageView?) {
        AudioPlayer.getInstance().stop()
        val voiceFileUri = Uri.fromFile(file)
        AudioPlayer.getInstance().play(this, voiceFileUri, object : PlayCallback {
            override fun onPlayPrepared(uri: Uri) {
            }

            override fun onPlayComplete(uri: Uri) {
                if (imageView != null) {
                    if (imageView.background is AnimationDrawable) {
                        (imageView.background as AnimationDrawable).apply {
                            stop()
                            selectDrawable(0)
                        }
                    }
                }
            }

            override fun onPlayError(uri: Uri) {
                if (imageView != null) {
                    if (imageView.background is AnimationDrawable) {
                        (imageView.background as AnimationDrawable).apply {
                            stop()
                            selectDrawable(0)
                        }
                    }
                }
            }

            override fun onPlayStart(uri: Uri) {
                if (imageView != null) {
                    if (imageView.background is AnimationDrawable) {
                        (imageView.background as AnimationDrawable).start()
                    }
                }
            }
        })
    }

    /**
     * Does nothing when the list is null. A confirmed pick writes the level name to tvLevel and
     * the level id to priceLive, the same field bindSkill fills on the edit path.
     */
    private fun showLevelPicker(skillLevelList: List<SkillLevel>?) {
        skillLevelList?.apply {
            val array = mutableListOf<String?>()
            for (item in this) {
                array.add(item.levelName)
            }

            // options1 is the selected wheel index, which lines up with this list because array
            // was built in the same order.
            val pvOptions = OptionsPickerBuilder(
                this@SkillAuthActivity,
            ) { options1: Int, _: Int, _: Int, _: View? ->
                val level = this[options1]
                findViewById<TextView>(R.id.tvLevel).text = level.levelName
                getViewModel().priceLive.value = level.id
            }
                .setTitleText("游戏等级")
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setCancelColor(
                    ContextCompat.getColor(
                        this@SkillAuthActivity,
                        R.color.color_8f9395
                    )
                )
                .setSubmitColor(
                    ContextCompat.getColor(
                        this@SkillAuthActivity,
                        R.color.color_7b62d7
                    )
                )
                .setContentTextSize(16)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setDividerColor(AppUtils.getColor2(R.color.color_eeeeee))
                .setLineSpacingMultiplier(2.6f)
                .setTextColorOut(AppUtils.getColor2(R.color.color_8f9395))
                .setTextColorCenter(AppUtils.getColor2(R.color.color_323749))
                .build<String?>()

            // The default selection is index 2 when there are more than two levels, else 0; e.g. 5
            // levels preselect the third entry and 2 levels the first.
            pvOptions.setSelectOptions(if (skillLevelList.size > 2) 2 else 0)
            pvOptions.setPicker(array)

            pvOptions.show()
        }
    }

    /**
     * A new MediaPlayer is built for every playback of the recorded take. Completion, error or a
     * thrown setup exception all return to state 2 and release the player. If voiceRecFile is
     * null, Uri.fromFile throws and the catch handles it.
     */
    private fun startPlayback() {
        player = android.media.MediaPlayer()
        try {
            player?.apply {
                setDataSource(this@SkillAuthActivity, Uri.fromFile(getViewModel().voiceRecFile.value))
                setOnCompletionListener {
                    getViewModel().levelLive.value = 2
                    stopPlayback()
                }

                // Returning false from the error listener makes MediaPlayer also call the
                // completion listener, per the Android contract.
                setOnErrorListener { _, _, _ ->
                    getViewModel().levelLive.value = 2
                    stopPlayback()
                    false
                }

                setAudioStreamType(android.media.AudioManager.STREAM_MUSIC)

                // Playback starts in the prepared listener because prepareAsync returns before the
                // player is ready.
                setOnPreparedListener {
                    it.start()
                }

                prepareAsync()
            }
        } catch (e: Exception) {
            getViewModel().levelLive.value = 2
            stopPlayback()
        }
    }

    /**
     * stop and seekTo are tried only while playing, and each step is caught on its own, so a
     * failure in stop or reset does not skip the final release.
     */
    private fun stopPlayback() {
        player?.apply {
            try {
                if (isPlaying) {
                    stop()
                    seekTo(0)
                }
            } catch (_: Throwable) {
            }

            try {
                reset()
            } catch (_: Throwable) {
            }
            release()
        }
    }

    /**
     * Without RECORD_AUDIO, requests it through UCropEntity and returns to state 0 instead of
     * recording; a later grant does not start recording by itself, so btnVoice must be tapped
     * again.
     */
    private fun recordAudio() {
        if (!com.yanzhenjie.permission.AndPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            val builder = UCropEntity.Builder.from(this)
            builder.setMimeTypes(Manifest.permission.RECORD_AUDIO)
            builder.build().start(object : UCropEntity.SimpleSelectListener() {
                override fun permissionSuccess() {
                }

                override fun permissionFailed(e: Throwable) {

                }
            })
            getViewModel().levelLive.value = 0
            return
        }
        startRecording()
    }

    private fun startRecording() {
        // Clears the old file and stamps the start time first, so the five-second check in
        // toggleVoiceRecord measures from this call.
        getViewModel().voiceRecFile.value = null
        getViewModel().durationLive.value = System.currentTimeMillis()

        try {
            if (recorder == null) {
                recorder = android.media.MediaRecorder()
            }
            // MediaRecorder needs source, then output format, then encoder, then output file, all
            // before prepare and start; this sequence keeps that order and records mono AMR
            // narrowband.
            recorder?.apply {
                setAudioSource(android.media.MediaRecorder.AudioSource.MIC)
                setOutputFormat(android.media.MediaRecorder.OutputFormat.AMR_NB)
                setAudioEncoder(android.media.MediaRecorder.AudioEncoder.AMR_NB)
                setAudioChannels(1)
            }

            val appFileDir = File(AppDirs.getVoiceDir())
            // Creates the voice directory if it is missing; if that fails, it shows a toast and
            // returns to state 0 before any file is named.
            if (!appFileDir.exists() && !appFileDir.mkdirs()) {
                ToastUtils.showShortText("创建文件路径失败")
                getViewModel().voiceRecFile.value = null
                getViewModel().levelLive.value = 0
                return
            }

            // The name is the current millisecond count followed by "temp.amr", so each take gets
            // a new file.
            val amrFile = File(appFileDir, "${System.currentTimeMillis()}temp.amr")

            recorder?.apply {
                setOutputFile(Uri.fromFile(amrFile).path)
                prepare()
                start()
            }

            // voiceRecFile is only set after start() succeeds, so a failed start leaves no file
            // for playback or submission.
            getViewModel().voiceRecFile.value = amrFile
        } catch (e: Exception) {
            // Any setup failure returns to idle and releases the recorder.
            getViewModel().voiceRecFile.value = null
            getViewModel().levelLive.value = 0
            stopRecording()
        }
    }

    /**
     * Each step is caught on its own, so a failing stop (e.g. when no audio was captured) still
     * resets and releases; recorder is nulled so the next startRecording builds a new one.
     */
    private fun stopRecording() {
        recorder?.apply {
            try {
                stop()
            } catch (_: Throwable) {
            }

            try {
                reset()
            } catch (_: Throwable) {
            }

            try {
                release()
            } catch (_: Throwable) {
            }
        }
        recorder = null
    }

    /**
     * The picked cover is compressed before use; empty paths are filtered out. The result replaces
     * the preview and is stored in coverFile.
     */
    override fun selectSuccess(file: File) { //封面
        // ignoreBy(5000) sets Luban's size threshold below which the image is passed through
        // uncompressed; output goes to the image directory.
        Luban.with(this)
            .load(file.path)
            .ignoreBy(5000)
            .setTargetDir(AppDirs.getImgDir())
            .filter { !TextUtils.isEmpty(it) }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}

                // Receives the compressed or passed-through file; only at this point are the
                // preview and coverFile updated.
                override fun onSuccess(index: Int, file: File) {
                    ImageUtils.loadFileImage(
                        this@SkillAuthActivity,
                        findViewById<RoundImageView>(R.id.ivPicDesc),
                        file
                    )
                    //封面
                    getViewModel().coverFile.value = file
                }

                // A compression error leaves the previous preview and coverFile as they were.
                override fun onError(index: Int, e: Throwable) {}
            })
            .launch()
    }

    /**
     * A failed pick leaves the current cover unchanged.
     */
    override fun selectFailed(message: Throwable?) {

    }

}
