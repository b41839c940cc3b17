/*
 * Bottom-sheet dialog for adjusting playback and voice settings: it reads current values from the
 * MusicPlayer and RoomController singletons into its bound widgets and writes each widget change
 * straight back to them. Clicks on G and H swap which groups of views are visible. The handlers in
 * initEffectControls and initClickListeners, and the G, H, d and s handlers, are only set when
 * songInfo is non-null; initToneControls runs in every case. After each change,
 * updateEffectTextColor or updateToneTextColor tints q or r by comparing the singletons' current
 * values with fixed defaults.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ktv.copyright.MusicPlayer
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.databinding.RoomKtvGrabToneTuningDialogBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.bean.KtvGrabMessageInfo
import com.jalvetor.mutter.ui.room.viewmodel.KtvGrabSongViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * All setup runs from init during construction, so every listener exists before the caller can
 * show the dialog.
 */
class KtvGrabToneTuningDialog(private val activity: AppCompatActivity, private val songInfo: KtvGrabMessageInfo?) : Dialog(activity, R.style.Dialog) {

    /**
     * Set true only in the non-null songInfo branch; the G click reads it to choose whether b or c
     * becomes visible.
     */
    private var songInfoShown: Boolean = false
    /**
     * Null until setupView assigns it; the skip handler reaches it through a safe call.
     */
    private var songViewModel: KtvGrabSongViewModel? = null

    /**
     * Inflated on first access, which is setContentView in setupView; it has no parent, so the
     * dialog window supplies the layout params.
     */
    private val dataBindingView: RoomKtvGrabToneTuningDialogBinding by lazy {
        DataBindingUtil.inflate<RoomKtvGrabToneTuningDialogBinding>(LayoutInflater.from(context), R.layout.room_ktv_grab_tone_tuning_dialog, null, false)
    }

    init {
        setupView()
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun setupView() {
        setContentView(dataBindingView.root)
        setCanceledOnTouchOutside(true)
        val window = window
        if (window != null) {
            window.let {
                // Anchored to the bottom of the screen, and dialog_animation is used for enter and
                // exit.
                it.setWindowAnimations(R.style.dialog_animation)
                val lp = it.attributes
                lp.gravity = Gravity.BOTTOM
                // The sheet spans the full width and hugs its content at the bottom.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                it.decorView.layoutParams = lp
                // Keeps the soft keyboard hidden when the dialog window gains focus.
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                it.decorView.systemUiVisibility = 1280
            }
        }
        // ViewModelProvider scoped to the activity returns the same KtvGrabSongViewModel instance
        // as other callers on that activity, so state held there is shared.
        songViewModel = activity?.let { ViewModelProvider(it).get(KtvGrabSongViewModel::class.java) }
        if (songInfo != null) {

            // Initial layout shows c and hides b and g, which matches what the G click produces
            // while songInfoShown is true.
            dataBindingView.b.visibility = View.GONE
            dataBindingView.c.visibility = View.VISIBLE
            dataBindingView.g.visibility = View.GONE

            songInfoShown = true

            // Both run only when songInfo is non-null, so without it the vocal switch, volume bar,
            // seatLayout label and tone buttons keep their layout defaults and get no handlers.
            initEffectControls()
            initClickListeners()

            ViewClickUtils.throttleClick(dataBindingView.d) {  dismiss() }

            // The G and H handlers mirror each other: each hides the other's views, shows its own
            // text in full white and sets the other's text to color_ffffff_50.
            ViewClickUtils.throttleClick(dataBindingView.G) {
                if (songInfoShown) {
                    dataBindingView.b.visibility = View.GONE
                    dataBindingView.c.visibility = View.VISIBLE
                } else {
                    dataBindingView.b.visibility = View.VISIBLE
                    dataBindingView.c.visibility = View.GONE
                }
                dataBindingView.g.visibility = View.GONE
                dataBindingView.q.visibility = View.VISIBLE
                dataBindingView.r.visibility = View.GONE
                dataBindingView.G.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
                dataBindingView.H.setTextColor(AppUtils.getColor2(R.color.color_ffffff_50))

            }

            ViewClickUtils.throttleClick(dataBindingView.H) {
                dataBindingView.b.visibility = View.GONE
                dataBindingView.c.visibility = View.GONE
                dataBindingView.g.visibility = View.VISIBLE
                dataBindingView.q.visibility = View.GONE
                dataBindingView.r.visibility = View.VISIBLE
                dataBindingView.H.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
                dataBindingView.G.setTextColor(AppUtils.getColor2(R.color.color_ffffff_50))
            }

            // Throttled to one run per 1000 ms so repeated taps don't send several skip requests;
            // the LiveData is observed with the activity as lifecycle owner, so the callback stops
            // once the activity is destroyed.
            ViewClickUtils.throttleClickWithInterval(dataBindingView.s, {
                songViewModel?.let {
                    it.voiceCarrySingSkip(songInfo?.songId ?: "")
                            ?.observe(activity) { bean ->
                                bean?.let {
                                    val result: BaseBean<*> = it
                                    // Success records the grab-sing flag in RoomStatistics and
                                    // closes; failure shows the server's retMsg if it has text,
                                    // otherwise request_failed_s formatted with the numeric code.
                                    if (result.requestSuccess()) {
                                        RoomStatistics.setGrabSingEnabledValue(true)
                                        dismiss()
                                    } else if (!TextUtils.isEmpty(result.retMsg)) {
                                        ToastUtils.showShortFormatted(result.retMsg)
                                    } else {
                                        val content: String = AppUtils.getString2(R.string.request_failed_s)
                                        ToastUtils.showShortFormatted(String.format(content, result.code))
                                    }
                                }
                                // A null result gets a fixed toast instead.
                                if (bean == null) {
                                    ToastUtils.showShortFormatted("失败")
                                }
                            }
                }
            }, 1000)
        }
        // Runs whether or not songInfo is set, so k, l, i and j are always loaded and wired.
        initToneControls()

    }

    /**
     * Marks the saved speakMode without a toast, then wires nine buttons to tone ids; r and z both
     * map to 0, so either one leads to the same selection.
     */
    private fun initClickListeners() {
        dataBindingView.apply {
            selectTone(RoomController.getInstance().speakMode, false)

            ViewClickUtils.throttleClick(r) {
                selectTone(0, true)
            }
            ViewClickUtils.throttleClick(z) {
                selectTone(0, true)
            }
            ViewClickUtils.throttleClick(A) {
                selectTone(4, true)
            }
            ViewClickUtils.throttleClick(C) {
                selectTone(5, true)
            }
            ViewClickUtils.throttleClick(B) {
                selectTone(6, true)
            }
            ViewClickUtils.throttleClick(D) {
                selectTone(7, true)
            }
            ViewClickUtils.throttleClick(y) {
                selectTone(8, true)
            }
            ViewClickUtils.throttleClick(o) {
                selectTone(3, true)
            }
            ViewClickUtils.throttleClick(p) {
                selectTone(2, true)
            }
        }
    }


    /**
     * Loads the vocal switch, volume bar and seatLayout label from the singletons before attaching
     * their listeners, so the initial load writes nothing back.
     */
    private fun initEffectControls() {
        // The switch shows vocals as on, so its state is the inverse of isVocalOff.
        dataBindingView.m.state = !MusicPlayer.getInstance().isVocalOff
        dataBindingView.h.setProgress(MusicPlayer.getInstance().volume)
        dataBindingView.E.text = RoomController.getInstance().seatLayout.toString()
        dataBindingView.m.setOnCheckChangeListener {
            MusicPlayer.getInstance().setVocalOn(dataBindingView.m.isOpened)
            if (dataBindingView.m.isOpened) {
                ToastUtils.showShortFormatted("已开启原唱")
            } else {
                ToastUtils.showShortFormatted("已关闭原唱")
            }
            updateEffectTextColor()
        }
        ViewClickUtils.throttleClickWithInterval(dataBindingView.e, {
            // seatLayout is kept within -12..12: at 12, a press computes 13, shows a toast and
            // returns before writing, so both the stored value and the label stay at 12.
            var vol = RoomController.getInstance().seatLayout
            vol += 1
            if (vol > 12) {
                ToastUtils.showShortFormatted("已经最大了")
                return@throttleClickWithInterval
            }
            RoomController.getInstance().seatLayout = vol
            dataBindingView.E.text = vol.toString()
            updateEffectTextColor()
        }, 1000)
        ViewClickUtils.throttleClickWithInterval(dataBindingView.f, {
            var vol = RoomController.getInstance().seatLayout
            vol -= 1
            // Mirror of the increment: at -12, the computed -13 is rejected the same way.
            if (vol < -12) {
                ToastUtils.showShortFormatted("已经最小了")
                return@throttleClickWithInterval
            }
            RoomController.getInstance().seatLayout = vol
            dataBindingView.E.text = vol.toString()
            updateEffectTextColor()
        }, 1000)

        // Restores every value updateEffectTextColor checks (volume 66, vocal off, seatLayout 0,
        // micTimeout 80, preview off), widgets first and then the singletons, so the colour check
        // that follows sees all defaults and dims q.
        ViewClickUtils.throttleClick(dataBindingView.q) {
            dataBindingView.k.state = false
            dataBindingView.l.state = false
            dataBindingView.m.state = false
            dataBindingView.i.setProgress(80)
            dataBindingView.j.setProgress(80)
            dataBindingView.h.setProgress(66)
            dataBindingView.E.text = "0"

            RoomController.getInstance().isPreviewEnabled = false
            RoomController.getInstance().setMicTimeout(80)
            MusicPlayer.getInstance().setVocalOn(false)
            MusicPlayer.getInstance().volume = 66
            RoomController.getInstance().seatLayout = 0
            updateEffectTextColor()
        }
        dataBindingView.h.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Reads seekBar.progress rather than the progress argument, and writes every
                // change to MusicPlayer, whether or not it came from the user.
                MusicPlayer.getInstance().volume = seekBar.progress
                updateEffectTextColor()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * k and l both mirror the single isPreviewEnabled flag, and i and j both mirror the single
     * micTimeout value; a slider is enabled only while the flag is on.
     */
    private fun initToneControls() {

        dataBindingView.k.state = RoomController.getInstance().isPreviewEnabled

        dataBindingView.l.state = RoomController.getInstance().isPreviewEnabled

        dataBindingView.i.setProgress(RoomController.getInstance().micTimeout)
        dataBindingView.j.setProgress(RoomController.getInstance().micTimeout)

        dataBindingView.i.isEnabled = RoomController.getInstance().isPreviewEnabled
        dataBindingView.j.isEnabled = RoomController.getInstance().isPreviewEnabled

        dataBindingView.k.setOnCheckChangeListener {
            // Only i's enabled state follows this switch; the l handler does the same for j.
            RoomController.getInstance().isPreviewEnabled = dataBindingView.k.isOpened
            dataBindingView.i.isEnabled = RoomController.getInstance().isPreviewEnabled
            updateEffectTextColor()
        }

        dataBindingView.l.setOnCheckChangeListener {
            RoomController.getInstance().isPreviewEnabled = dataBindingView.l.isOpened
            dataBindingView.j.isEnabled = RoomController.getInstance().isPreviewEnabled
            updateEffectTextColor()
        }

        dataBindingView.i.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Both sliders write the same micTimeout, so whichever moved last decides the
                // stored value.
                RoomController.getInstance().setMicTimeout(seekBar.progress)
                updateEffectTextColor()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        dataBindingView.j.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                RoomController.getInstance().setMicTimeout(seekBar.progress)
                updateEffectTextColor()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Dims q only when all five settings equal the values the q click restores; if any one
     * differs, for example seatLayout 1 with the rest at defaults, q gets color_D79DFF.
     */
    private fun updateEffectTextColor() {
        if (MusicPlayer.getInstance().volume == 66 && MusicPlayer.getInstance().isVocalOff && RoomController.getInstance().seatLayout == 0 && RoomController.getInstance().micTimeout == 80 && !RoomController.getInstance().isPreviewEnabled) {
            dataBindingView.q.setTextColor(AppUtils.getColor2(R.color.color_ffffff_50))
        } else {
            dataBindingView.q.setTextColor(AppUtils.getColor2(R.color.color_D79DFF))
        }
    }

    private fun updateToneTextColor() {
        // speakMode 0 is the value the r and z buttons select, so r is dimmed there and tinted
        // otherwise.
        if (RoomController.getInstance().speakMode == 0) {
            dataBindingView.r.setTextColor(AppUtils.getColor2(R.color.color_ffffff_50))
        } else {
            dataBindingView.r.setTextColor(AppUtils.getColor2(R.color.color_D79DFF))
        }
    }

    /**
     * 选择音色
     */
    private fun selectTone(id: Int, isToast: Boolean) {
        // Clears all eight tone buttons, then selects the one for id; an id outside 0 and 2 to 8
        // leaves none selected but is still saved as speakMode.
        dataBindingView.apply {
            z.isSelected = false
            A.isSelected = false
            C.isSelected = false
            B.isSelected = false
            D.isSelected = false
            y.isSelected = false
            o.isSelected = false

            p.isSelected = false
            when (id) {
                0 -> {
                    z.isSelected = true
                }
                2 -> {
                    p.isSelected = true
                }
                3 -> {
                    o.isSelected = true
                }
                4 -> {
                    A.isSelected = true
                }
                5 -> {
                    C.isSelected = true
                }
                6 -> {
                    B.isSelected = true
                }
                7 -> {
                    D.isSelected = true
                }
                8 -> {
                    y.isSelected = true
                }
                else -> {
                }
            }
            // Saved before updateToneTextColor runs, because that method reads speakMode back from
            // RoomController.
            RoomController.getInstance().setSpeakMode(id)
            updateToneTextColor()
            // isToast is false on the initial load, so opening the dialog shows no confirmation
            // toast.
            if (isToast) ToastUtils.showShortFormatted("已切换成功")
        }
    }
}
