/*
 * Asks the user to confirm or cancel when paper-aircraft tries run out. The binding inflates
 * lazily on first use in init, which sets the content view, sizes and places the window, and wires
 * the buttons. Cancel only dismisses. Confirm calls onConfirm and then dismisses.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.DialogPaperAircraftNotTimesBinding
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.setDebouncedClick

/**
 * 纸飞机次数不足弹窗：取消 / 确认两个按钮。
 */
class PaperAircraftNotTimesDialog(private val context: Context) :
    Dialog(context, R.style.Dialog) {

    /**
     * Inflated with a null parent, so the layout's own root size is replaced by the window sizes
     * set in init.
     */
    private val binding: DialogPaperAircraftNotTimesBinding by lazy {
        DataBindingUtil.inflate<DialogPaperAircraftNotTimesBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_paper_aircraft_not_times,
            null,
            false
        )
    }

    /** 确认按钮回调 */
    var onConfirm: () -> Unit = {}

    /**
     * Runs at construction, so a caller can only change onConfirm afterwards. That works because
     * the click reads the property at tap time.
     */
    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window?.apply {
            setWindowAnimations(R.style.dialog_animation_null)
            val lp = attributes
            // Fixed 303x165 dp box, converted to pixels for the current screen density.
            lp.width = DisplayUtils.dp2px(303f)
            lp.height = DisplayUtils.dp2px(165f)
            lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            // verticalMargin is a fraction of the screen height. With TOP gravity, a 2000 px tall
            // screen puts the dialog's top edge about 740 px down.
            lp.verticalMargin = 0.37f
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // The attributes are assigned back so the window applies the edited layout params.
            attributes = lp
        }
        setupButtons()
    }

    private fun setupButtons() {
        binding.dialogPaperAircraftNotTimesCancel.setDebouncedClick { dismiss() }
        binding.dialogPaperAircraftNotTimesConfirm.setDebouncedClick {
            onConfirm()
            dismiss()
        }
    }
}
