/*
 * Shows a bottom-anchored dialog whose controls read from and write straight into the shared
 * RoomController and MusicPlayer2 singletons, so each change applies as soon as the user moves a
 * control. initView runs from init and picks a panel from messageInfo.singerName. Names containing
 * chair_mike or no_accompany get the mic-only panel. Any other non-null message, including one
 * with a null singerName, gets the sing panel, with music volume, rising, original and chorus
 * controls, and sets isSinging. Two tabs swap between that panel and the tone-effect panel, whose
 * tone buttons all go through selectTone. Chorus toggling and ending the song send
 * KtvSongViewModel requests whose LiveData is observed once, then handled as success or as a
 * failure toast.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ktv.copyright.MusicPlayer2
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.databinding.RoomKtvToneTuningDialogBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.bean.KtvMessageInfo
import com.jalvetor.mutter.ui.room.viewmodel.KtvSongViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.SwitchView

/**
 * The dialog needs the AppCompatActivity itself, not just a Context, because it scopes
 * KtvSongViewModel to it and uses it as the LifecycleOwner for request observers. A null
 * messageInfo leaves the panels, tabs and end button unconfigured, and only the mic seek bars are
 * bound.
 */
class KtvToneTuningDialog(private val activity: AppCompatActivity, private val messageInfo: KtvMessageInfo?) :
    Dialog(activity, R.style.Dialog) {

    /**
     * Inflated lazily on first access, which is the setContentView call in initView; every later
     * view lookup goes through this one binding.
     */
    private val dataBindingView: RoomKtvToneTuningDialogBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.room_ktv_tone_tuning_dialog, null, false)
    }

    /**
     * Scoped to the activity, so ViewModelProvider(activity) hands this dialog the same instance
     * as other callers in that activity; it is assigned in initView before any click handler can
     * use it.
     */
    private var songViewModel: KtvSongViewModel? = null

    /**
     * True only when initView took the sing-panel branch; showSongTab reads it to decide which
     * panel the adjust tab restores, and neither reset path changes it.
     */
    private var isSinging: Boolean = false

    init {
        initView()
    }

    /**
     * The dialog is fully built at construction. The order matters: the window is configured after
     * setContentView, the view model is fetched before any listener that calls it, and
     * bindSeekBars runs last so the mic seek bars are set up whichever branch ran.
     */
    fun initView() {
        setContentView(dataBindingView.root)
        setCanceledOnTouchOutside(true)

        // Anchors the dialog to the bottom edge at full width and content height, keeps the
        // keyboard hidden on open, and lets the layout extend behind the system bars.
        window?.apply {
            setWindowAnimations(R.style.dialog_animation)
            val params = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            decorView.layoutParams = params
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        songViewModel = ViewModelProvider(activity).get(KtvSongViewModel::class.java)

        if (messageInfo != null) {
            val singer = messageInfo.singerName
            // Host or no-accompaniment turns get the mic-only panel, with the end button labelled
            // for ending hosting or ending singing. A null singerName or any other name falls to
            // the singing branch.
            if (singer != null && (singer.contains("chair_mike") || singer.contains("no_accompany"))) {
                if (singer.contains("chair_mike")) {
                    dataBindingView.tvEnd.text = "结束主持"
                } else {
                    dataBindingView.tvEnd.text = "结束演唱"
                }
                dataBindingView.layoutMicPanel.visibility = View.VISIBLE
                dataBindingView.layoutSingPanel.visibility = View.GONE
                dataBindingView.layoutEffectPanel.visibility = View.GONE
                // Tone buttons are bound here too, and tvReset runs the same reset as in the
                // singing branch. Without bindViews, though, the music volume, rising, original
                // and chorus controls get no listeners.
                bindClickListeners()
                ViewClickUtils.throttleClick(dataBindingView.tvReset) { v: View -> onResetAllClick(v) }
            } else {
                dataBindingView.layoutMicPanel.visibility = View.GONE
                dataBindingView.layoutSingPanel.visibility = View.VISIBLE
                dataBindingView.layoutEffectPanel.visibility = View.GONE
                isSinging = true
                bindViews()
                bindClickListeners()
            }

            ViewClickUtils.throttleClick(dataBindingView.tvTabAdjust) { v: View -> showSongTab(v) }
            ViewClickUtils.throttleClick(dataBindingView.tvTabEffect) { v: View -> showToneTab(v) }
            // End is throttled with a 1000 interval so repeated taps do not fire several end
            // requests; the tabs use the default throttle.
            ViewClickUtils.throttleClickWithInterval(dataBindingView.tvEnd, { v: View -> onEndSongClick(v) }, 1000)
        }

        // Called even when messageInfo is null.
        bindSeekBars()
    }

    /** 重置全部（不影响 isSinging） */
    private fun resetAudioSettings() {
        dataBindingView.switchOriginal.setState(false) // 原唱开关回到默认（关）
        // Setting progress here fires the already attached seek bar listeners when the value
        // changes: moving seekMicVolume to 0 also writes micTimeout 0 and clears isPreviewEnabled.
        // The explicit writes below repeat that and also cover the mic-only layout, where
        // seekMusicVolume and seekRising have no listeners.
        dataBindingView.seekMicVolume.progress = 0
        dataBindingView.seekSingMicVolume.progress = 0
        dataBindingView.seekMusicVolume.progress = 66
        dataBindingView.seekRising.progress = 0
        RoomController.getInstance().isPreviewEnabled = false
        RoomController.getInstance().micTimeout = 0
        // isOriginal true pairs with the switch shown off, matching onSingingSwitchChanged, which
        // stores the inverse of the switch state.
        MusicPlayer2.getInstance().isOriginal = true
        MusicPlayer2.getInstance().setVolume(66)
        RoomController.getInstance().setSeatLayout(0)
    }

    /**
     * Zero shows the muted icon and any other volume shows the normal one; used both for the
     * initial binding and by the music seek bar.
     */
    private fun refreshSoundIcon(volume: Int) {
        if (volume == 0) {
            dataBindingView.ivSingVolume.setImageResource(R.mipmap.sound_adjust_seek_no)
        } else {
            dataBindingView.ivSingVolume.setImageResource(R.mipmap.sound_adjust_seek)
        }
    }

    /**
     * All tones are cleared first so at most one stays selected. An spm with no match, such as 1,
     * selects none but is still passed to setSpeakMode. shouldUpdatePrefs only decides the toast.
     */
    private fun selectTone(spm: Int, shouldUpdatePrefs: Boolean) {
        dataBindingView.toneOriginal.isSelected = false
        dataBindingView.tone4.isSelected = false
        dataBindingView.tone5.isSelected = false
        dataBindingView.tone6.isSelected = false
        dataBindingView.tone7.isSelected = false
        dataBindingView.tone8.isSelected = false
        dataBindingView.tone3.isSelected = false
        dataBindingView.tone2.isSelected = false
        when (spm) {
            0 -> dataBindingView.toneOriginal.isSelected = true
            2 -> dataBindingView.tone2.isSelected = true
            3 -> dataBindingView.tone3.isSelected = true
            4 -> dataBindingView.tone4.isSelected = true
            5 -> dataBindingView.tone5.isSelected = true
            6 -> dataBindingView.tone6.isSelected = true
            7 -> dataBindingView.tone7.isSelected = true
            8 -> dataBindingView.tone8.isSelected = true
            else -> {}
        }
        // Applied even when spm equals the current mode, so opening the dialog re-sends the stored
        // mode once through bindClickListeners.
        RoomController.getInstance().setSpeakMode(spm)
        if (shouldUpdatePrefs) {
            ToastUtils.showShortText("已切换成功")
        }
    }

    /**
     * Negative values show the min icon, and zero or above show the max icon; for example -2 gives
     * min, while 0 and 3 give max.
     */
    private fun updateRisingIcon(seekLayout: Int) {
        if (seekLayout < 0) {
            dataBindingView.ivRising.setImageResource(R.mipmap.icon_song_rising_min)
        } else {
            dataBindingView.ivRising.setImageResource(R.mipmap.icon_song_rising_max)
        }
    }

    private fun requestSwitchState(open: Boolean) {
        // Each toggle observes a new LiveData bound to the activity's lifecycle, and the observer
        // removes itself after the first result.
        val switchLiveData = songViewModel?.chorusSwitch(open)
        switchLiveData?.observe(activity, object : Observer<BaseBean<*>?> {
            override fun onChanged(baseBean: BaseBean<*>?) {
                switchLiveData?.removeObserver(this)
                // open is captured from the toggle, so the result applies the state that was asked
                // for, not whatever the switch shows when the reply arrives.
                onSwitchResult(open, baseBean)
            }
        })
    }

    /**
     * Only a successful reply moves the switch to open and stores it in RoomController.openChorus.
     * A failure toasts retMsg if present, and otherwise the request_failed_s text formatted with
     * the code.
     */
    private fun onSwitchResult(open: Boolean, baseBean: BaseBean<*>?) {
        if (baseBean != null) {
            if (baseBean.requestSuccess()) {
                dataBindingView.switchChorus.setState(open)
                RoomController.getInstance().openChorus = open
            } else if (!TextUtils.isEmpty(baseBean.retMsg)) {
                ToastUtils.showShortText(baseBean.retMsg)
            } else {
                val errMsg = AppUtils.getString2(R.string.request_failed_s)
                ToastUtils.showShortText(String.format(errMsg, baseBean.code))
            }
        }
        // A null reply gets a generic failure toast; exactly one of the two blocks runs per reply.
        if (baseBean == null) {
            ToastUtils.showShortText("失败")
        }
    }

    /**
     * Both mic seek bars mirror the single micTimeout value and their listeners write back to it,
     * so moving either one changes what both show the next time the dialog is built.
     */
    private fun bindSeekBars() {
        // When preview is off the stored value is forced to 0, so a dialog opened with preview
        // disabled shows both mic bars at 0.
        if (!RoomController.getInstance().isPreviewEnabled) {
            RoomController.getInstance().micTimeout = 0
        }
        // Progress is set before the listeners below are attached, so this initial sync writes
        // nothing back.
        dataBindingView.seekMicVolume.progress = RoomController.getInstance().micTimeout
        dataBindingView.tvMicVolume.text = RoomController.getInstance().micTimeout.toString()
        dataBindingView.seekSingMicVolume.progress = RoomController.getInstance().micTimeout
        dataBindingView.tvSingMicVolume.text = RoomController.getInstance().micTimeout.toString()

        if (RoomController.getInstance().micTimeout == 0) {
            dataBindingView.ivMicVolume.setImageResource(R.mipmap.sound_adjust_seek_no)
            dataBindingView.ivSingVolume.setImageResource(R.mipmap.sound_adjust_seek_no)
        } else {
            dataBindingView.ivMicVolume.setImageResource(R.mipmap.sound_adjust_seek)
            dataBindingView.ivSingVolume.setImageResource(R.mipmap.sound_adjust_seek)
        }

        dataBindingView.seekMicVolume.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                RoomController.getInstance().micTimeout = seekBar?.progress ?: 0
                dataBindingView.tvMicVolume.text = "" + RoomController.getInstance().micTimeout
                // Progress 0 turns preview off and any non-zero value turns it on. For example,
                // dragging from 0 to 5 sets micTimeout to 5 and enables preview, and dragging back
                // to 0 disables it.
                if (progress == 0) {
                    if (RoomController.getInstance().isPreviewEnabled) {
                        RoomController.getInstance().isPreviewEnabled = false
                    }
                    dataBindingView.ivMicVolume.setImageResource(R.mipmap.sound_adjust_seek_no)
                } else {
                    if (!RoomController.getInstance().isPreviewEnabled) {
                        RoomController.getInstance().isPreviewEnabled = true
                    }
                    dataBindingView.ivMicVolume.setImageResource(R.mipmap.sound_adjust_seek)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Same rules as seekMicVolume, but this listener updates only its own label and icon.
        dataBindingView.seekSingMicVolume.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                RoomController.getInstance().micTimeout = seekBar?.progress ?: 0
                dataBindingView.tvSingMicVolume.text = "" + RoomController.getInstance().micTimeout
                if (progress == 0) {
                    if (RoomController.getInstance().isPreviewEnabled) {
                        RoomController.getInstance().isPreviewEnabled = false
                    }
                    dataBindingView.ivSingVolume.setImageResource(R.mipmap.sound_adjust_seek_no)
                } else {
                    if (!RoomController.getInstance().isPreviewEnabled) {
                        RoomController.getInstance().isPreviewEnabled = true
                    }
                    dataBindingView.ivSingVolume.setImageResource(R.mipmap.sound_adjust_seek)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * Shows the stored speak mode without a toast before wiring the buttons; every tone button
     * ends in selectTone with shouldUpdatePrefs true.
     */
    private fun bindClickListeners() {
        val binding = dataBindingView
        val currentTone = RoomController.getInstance().getSpeakMode()
        selectTone(currentTone, false)
        ViewClickUtils.throttleClick(binding.tvResetTone) { v: View -> onResetToneClick(v) }
        ViewClickUtils.throttleClick(binding.toneOriginal) { v: View -> onToneDefaultClick(v) }
        ViewClickUtils.throttleClick(binding.tone4) { v: View -> onTone4Click(v) }
        ViewClickUtils.throttleClick(binding.tone5) { v: View -> onTone5Click(v) }
        ViewClickUtils.throttleClick(binding.tone6) { v: View -> onTone6Click(v) }
        ViewClickUtils.throttleClick(binding.tone7) { v: View -> onTone7Click(v) }
        ViewClickUtils.throttleClick(binding.tone8) { v: View -> onTone8Click(v) }
        ViewClickUtils.throttleClick(binding.tone3) { v: View -> onTone3Click(v) }
        ViewClickUtils.throttleClick(binding.tone2) { v: View -> onTone2Click(v) }
    }

    private fun onToneDefaultClick(v: View) {
        selectTone(0, true)
    }

    private fun onTone4Click(v: View) {
        selectTone(4, true)
    }

    private fun onTone5Click(v: View) {
        selectTone(5, true)
    }

    private fun onTone6Click(v: View) {
        selectTone(6, true)
    }

    private fun onTone7Click(v: View) {
        selectTone(7, true)
    }

    private fun onTone8Click(v: View) {
        selectTone(8, true)
    }

    private fun onTone3Click(v: View) {
        selectTone(3, true)
    }

    private fun onTone2Click(v: View) {
        selectTone(2, true)
    }

    /**
     * Resetting the tone is the same as picking the default tone 0, toast included.
     */
    private fun onResetToneClick(v: View) {
        selectTone(0, true)
    }

    /**
     * Only called in the singing branch. Every control is first set from RoomController or
     * MusicPlayer2 and only then given a listener, so the initial values are not written back.
     */
    private fun bindViews() {
        dataBindingView.switchChorus.setState(RoomController.getInstance().openChorus)
        dataBindingView.switchOriginal.setState(MusicPlayer2.getInstance().isOriginal)
        dataBindingView.seekMusicVolume.progress = MusicPlayer2.getInstance().volume
        dataBindingView.tvMusicVolume.text = MusicPlayer2.getInstance().volume.toString()
        refreshSoundIcon(MusicPlayer2.getInstance().volume)
        dataBindingView.seekRising.progress = RoomController.getInstance().getSeatLayout()
        dataBindingView.tvRising.text = RoomController.getInstance().getSeatLayout().toString()
        updateRisingIcon(RoomController.getInstance().getSeatLayout())
        // Toggles do not update openChorus directly; requestSwitchState sends the change and
        // onSwitchResult applies it on success.
        dataBindingView.switchChorus.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOff() {
                requestSwitchState(false)
            }
            override fun toggleToOn() {
                requestSwitchState(true)
            }
        })
        // onSingingSwitchChanged reads isOpened() from the switch rather than the value passed in.
        dataBindingView.switchOriginal.setOnCheckChangeListener { onSingingSwitchChanged(it) }
        dataBindingView.seekRising.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Each step is stored at once with setSeatLayout, and the label and icon follow
                // it.
                RoomController.getInstance().setSeatLayout(progress)
                dataBindingView.tvRising.text = progress.toString()
                updateRisingIcon(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        ViewClickUtils.throttleClick(dataBindingView.tvReset) { v -> onResetClick(v) }
        dataBindingView.seekMusicVolume.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Volume goes to MusicPlayer2 on every progress change, including changes made by
                // resetAudioSettings.
                MusicPlayer2.getInstance().volume = progress
                dataBindingView.tvMusicVolume.text = progress.toString()
                refreshSoundIcon(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * Stores isOriginal as the inverse of the switch: an opened switch gives false and a closed
     * one gives true. The toast follows the switch state.
     */
    private fun onSingingSwitchChanged(isChecked: Boolean) {
        val musicPlayer2 = MusicPlayer2.getInstance()
        musicPlayer2.isOriginal = !dataBindingView.switchOriginal.isOpened()
        if (dataBindingView.switchOriginal.isOpened()) {
            ToastUtils.showShortText("已开启原唱")
        } else {
            ToastUtils.showShortText("已关闭原唱")
        }
    }

    private fun onResetClick(v: View) {
        // 只重置音频设置，不改变 isSinging
        resetAudioSettings()
    }

    /**
     * Reset for the mic-only layout; it performs the same audio reset as onResetClick.
     */
    private fun onResetAllClick(v: View) {
        resetAudioSettings()
    }

    /**
     * The adjust tab restores the sing panel when isSinging is true and the mic panel otherwise.
     * It also shows tvReset instead of tvResetTone and highlights its own title and indicator.
     */
    private fun showSongTab(v: View) {
        if (isSinging) {
            dataBindingView.layoutMicPanel.visibility = View.GONE
            dataBindingView.layoutSingPanel.visibility = View.VISIBLE
        } else {
            dataBindingView.layoutMicPanel.visibility = View.VISIBLE
            dataBindingView.layoutSingPanel.visibility = View.GONE
        }
        dataBindingView.layoutEffectPanel.visibility = View.GONE
        dataBindingView.tvReset.visibility = View.VISIBLE
        dataBindingView.tvResetTone.visibility = View.GONE
        dataBindingView.tvTabAdjust.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
        dataBindingView.indicatorAdjust.visibility = View.VISIBLE
        dataBindingView.tvTabEffect.setTextColor(AppUtils.getColor2(R.color.color_ffffff_50))
        dataBindingView.indicatorEffect.visibility = View.INVISIBLE
    }

    /**
     * Hides both adjust panels whatever isSinging is, and swaps in tvResetTone with the effect tab
     * highlighted.
     */
    private fun showToneTab(v: View) {
        dataBindingView.layoutMicPanel.visibility = View.GONE
        dataBindingView.layoutSingPanel.visibility = View.GONE
        dataBindingView.layoutEffectPanel.visibility = View.VISIBLE
        dataBindingView.tvReset.visibility = View.GONE
        dataBindingView.tvResetTone.visibility = View.VISIBLE
        dataBindingView.tvTabEffect.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
        dataBindingView.indicatorEffect.visibility = View.VISIBLE
        dataBindingView.tvTabAdjust.setTextColor(AppUtils.getColor2(R.color.color_ffffff_50))
        dataBindingView.indicatorAdjust.visibility = View.INVISIBLE
    }

    /**
     * Sends singSong with the fixed first argument "41" and the message's songId, or an empty
     * string when messageInfo is null. Nothing is sent if the view model is null.
     */
    private fun onEndSongClick(v: View) {
        val viewModel = songViewModel
        if (viewModel != null) {
            val singSongLiveData = viewModel.singSong("41", messageInfo?.songId ?: "")
            singSongLiveData?.observe(activity, object : Observer<BaseBean<*>?> {
                override fun onChanged(baseBean: BaseBean<*>?) {
                    singSongLiveData?.removeObserver(this)
                    onEndSongResult(baseBean)
                }
            })
        }
    }

    /**
     * The dialog closes only on a successful reply; every failure leaves it open with a toast,
     * using the same message rules as onSwitchResult.
     */
    private fun onEndSongResult(baseBean: BaseBean<*>?) {
        if (baseBean != null) {
            if (baseBean.requestSuccess()) {
                dismiss()
            } else if (!TextUtils.isEmpty(baseBean.retMsg)) {
                ToastUtils.showShortText(baseBean.retMsg)
            } else {
                val errMsg = AppUtils.getString2(R.string.request_failed_s)
                ToastUtils.showShortText(String.format(errMsg, baseBean.code))
            }
        }
        if (baseBean == null) {
            ToastUtils.showShortText("失败")
        }
    }

    override fun dismiss() {
        super.dismiss()
    }
}
