/*
 * A confirmation dialog that asks the user to spend `count` coins on the action in `typeMsg` once
 * the day's free uses are used up. The binding is inflated lazily on first use inside `init`,
 * which sets the content view and then sizes the window before wiring the buttons. Confirm runs
 * `confirmAction` and then dismisses. Cancel only dismisses. The checkbox writes its state to
 * shared preferences under a fixed key whenever it changes, independent of which button is
 * pressed.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.DialogPaperAircraftSpendGoldBinding
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.setDebouncedClick

class PaperAircraftSpendGoldDialog(
    private val context: Context,
    private val count: Int,
    private val typeMsg: String
) : Dialog(context, R.style.Dialog) {

    /**
     * Defaults to a no-op, so pressing confirm before a caller assigns an action still dismisses
     * without error.
     */
    var confirmAction: () -> Unit = PaperAircraftSpendGoldDefaultCallback

    private val mDatabind: DialogPaperAircraftSpendGoldBinding by lazy {
        DataBindingUtil
            .inflate(
                LayoutInflater.from(context),
                R.layout.dialog_paper_aircraft_spend_gold,
                null,
                false
            )
    }

    init {
        setContentView(mDatabind.root)
        setCanceledOnTouchOutside(true)
        window?.let {
            it.setWindowAnimations(R.style.dialog_animation_null)
            val attribute = it.attributes
            // The fixed 303x200 dp box is centred horizontally, and `verticalMargin` (a fraction
            // of the screen height) pushes it down from the top edge, about 37% of the screen.
            attribute.width = DisplayUtils.dp2px(303f)
            attribute.height = DisplayUtils.dp2px(200f)
            attribute.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            attribute.verticalMargin = 0.37f
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            it.attributes = attribute
        }

        initViews()
    }

    private fun initViews() {
        mDatabind.titleTv.text = "今日次数已满，是否确认花费${count}银币${typeMsg}?"

        // The stored flag follows every toggle immediately, even if the dialog is then cancelled.
        mDatabind.checkbox.setOnCheckedChangeListener { checkBox, isChecked ->
            saveSwitchState(checkBox, isChecked)
        }

        mDatabind.dialogPaperAircraftSpendGoldCancel.setDebouncedClick {
            dismiss()
        }
        // The action runs before `dismiss`, so it executes while the dialog is still showing.
        mDatabind.dialogPaperAircraftSpendGoldConfirm.setDebouncedClick {
            confirmAction.invoke()
            dismiss()
        }
    }

    private fun saveSwitchState(buttonView: CompoundButton, isChecked: Boolean) {
        SpHelper.getInstance().putBoolean("PAPER_AIRCRAFT_SEND_OR_PICK", isChecked)
    }

}
