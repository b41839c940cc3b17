/*
 * Bottom dialog for live audio tuning. On construction it inflates its layout, pins the window to
 * the bottom at full width, and loads headphone volume, song volume and monitor state from the RTC
 * engine and song player singletons. The two seek bars push their progress back to those
 * singletons on every change. Eight option views map to fixed preset numbers, and selectOption
 * highlights the matching view and applies that preset.
 */
package com.jalvetor.mutter.cache.tuning

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.rtc.zego.CopyrightedSongPlayer
import app.rtc.zego.RtcEngineManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.DialogRecordMusicTuningBinding
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class MusicTuningDialog(
    private var activity: AppCompatActivity
) : Dialog(activity, R.style.Dialog) {

    /**
     * Lazy, so the first access in setupDialog inflates it; the null parent means setContentView
     * attaches the root.
     */
    private val binding: DialogRecordMusicTuningBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_record_music_tuning,
            null,
            false
        )
    }

    private fun bindEvents() {
        // Applying the engine's current preset with isShowTips false highlights the saved choice
        // without a toast, and writes the same preset back to the engine.
        val currentReverb = RtcEngineManager.getInstance().getReverbPreset()
        selectOption(currentReverb, false)
        // Each option passes a fixed preset number that must match a case in selectOption, or no
        // view gets highlighted.
        ViewClickUtils.throttleClick(binding.reverbOff) {
            selectOption(0, true)
        }
        ViewClickUtils.throttleClick(binding.reverbStudio) {
            selectOption(4, true)
        }

        ViewClickUtils.throttleClick(binding.reverbKtv) {
            selectOption(5, true)
        }
        ViewClickUtils.throttleClick(binding.reverbConcert) {
            selectOption(6, true)
        }
        ViewClickUtils.throttleClick(binding.reverbTheatre) {
            selectOption(7, true)
        }
        ViewClickUtils.throttleClick(binding.reverbMug) {
            selectOption(8, true)
        }

        ViewClickUtils.throttleClick(binding.voiceGentle) {
            selectOption(3, true)
        }

        ViewClickUtils.throttleClick(binding.voiceNug) {
            selectOption(2, true)
        }

    }
    /**
     * Initializers run in declaration order, so this block must stay below the binding delegate;
     * placed above it, setupDialog would reach an uninitialized delegate.
     */
    init {
        setupDialog()
    }

    private fun setupDialog() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        // 设置窗口动画
        window?.apply {
            setWindowAnimations(R.style.dialog_animation)
            val wl = attributes
            // 底部显示（贴底）
            wl.gravity = Gravity.BOTTOM
            // 宽度占满屏幕，高度自适应内容
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
            decorView.layoutParams = wl

            // 默认隐藏软键盘，布局延伸至状态栏区域
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        binding.headphoneVolumeSeekBar.progress = RtcEngineManager.getInstance().headphoneVolume
        binding.songVolumeSeekBar.progress = CopyrightedSongPlayer.getInstance().getVolume()
        binding.headphoneMonitorSwitch.setState(RtcEngineManager.getInstance().isHeadphoneMonitorEnabled())
        // The headphone slider is only usable while monitoring is on.
        binding.headphoneVolumeSeekBar.isEnabled = RtcEngineManager.getInstance().isHeadphoneMonitorEnabled()
        binding.headphoneVolumeSeekBar.setOnSeekBarChangeListener(TuningSeekListener())
        binding.songVolumeSeekBar.setOnSeekBarChangeListener(GainSeekListener())
        binding.headphoneMonitorSwitch.setOnCheckChangeListener {
            // With no audio output connected, the engine is left unchanged and the slider's
            // enabled state is not refreshed.
            if (!AppUtils.isAudioOutputConnected(context)) {
                return@setOnCheckChangeListener
            }
            RtcEngineManager.getInstance().enableHeadphoneMonitor(binding.headphoneMonitorSwitch.getState())
            // Reads the state back from the engine, not the switch, so the slider follows what the
            // engine reports.
            binding.headphoneVolumeSeekBar.isEnabled = RtcEngineManager.getInstance().isHeadphoneMonitorEnabled()
        }
        bindEvents()
    }

    // effect 为混响/变声预设值，同时用于选中对应选项
    private fun selectOption(effect: Int, isShowTips: Boolean) {
        // Clears all eight options first so at most one stays selected. An effect with no case,
        // such as 1, highlights nothing but is still sent to the engine.
        binding.reverbOff.isSelected = false
        binding.reverbStudio.isSelected = false
        binding.reverbKtv.isSelected = false
        binding.reverbConcert.isSelected = false
        binding.reverbTheatre.isSelected = false
        binding.reverbMug.isSelected = false
        binding.voiceGentle.isSelected = false
        binding.voiceNug.isSelected = false
        when (effect) {
            0 -> binding.reverbOff.isSelected = true
            4 -> binding.reverbStudio.isSelected = true
            5 -> binding.reverbKtv.isSelected = true
            6 -> binding.reverbConcert.isSelected = true
            7 -> binding.reverbTheatre.isSelected = true
            8 -> binding.reverbMug.isSelected = true
            3 -> binding.voiceGentle.isSelected = true
            2 -> binding.voiceNug.isSelected = true
        }
        RtcEngineManager.getInstance().setReverbPreset(effect)
        if(isShowTips) {
            ToastUtils.showShortText("已切换成功")
        }
    }

    /**
     * fromUser is not checked, so any progress change made after the listener is attached is
     * forwarded too.
     */
    class TuningSeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            RtcEngineManager.getInstance().setHeadphoneVolume(seekBar.progress
            )
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    /**
     * Same pattern, forwarding progress to the song player's volume.
     */
    class GainSeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            CopyrightedSongPlayer.getInstance().setVolume(seekBar.progress
            )
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

}
