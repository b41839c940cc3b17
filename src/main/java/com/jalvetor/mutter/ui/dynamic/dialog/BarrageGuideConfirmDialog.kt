package com.jalvetor.mutter.ui.dynamic.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * Asks whether to go and look at a work whose barrage exposure was bought. exposureStatus 2 means
 * the exposure has finished; any other value that it is still running. Confirm runs the onConfirm
 * action, then closes; cancel only closes.
 */
class BarrageGuideConfirmDialog(context: Context, private val exposureStatus: Int) : AnimatedBaseDialog(context) {

    private var onConfirm: () -> Unit = {}

    fun setOnConfirm(callback: () -> Unit) {
        onConfirm = callback
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvContent).text =
            if (exposureStatus == 2) "弹幕曝光已完成，去看看效果吧" else "弹幕曝光正在投放中，去看看吧"
        ViewClickUtils.throttleClick(findViewById(R.id.tv_cancel_id)) {
            dismiss()
        }
        ViewClickUtils.throttleClick(findViewById(R.id.tv_save_info_id)) {
            onConfirm()
            dismiss()
        }
    }

    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_barrage_guide_layout, container, false)
    }
}
