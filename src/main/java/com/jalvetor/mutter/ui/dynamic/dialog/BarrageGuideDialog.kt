/*
 * Shows a guide dialog whose text embeds a count. Cancel only closes it; confirm also runs a
 * callback set by the caller and closes the guide popup and dialog held by BarrageGuideHelper.
 */
package com.jalvetor.mutter.ui.dynamic.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.dynamic.helper.BarrageGuideHelper
import com.jalvetor.mutter.utils.ViewClickUtils

class BarrageGuideDialog(context: Context, private val count: Int?) : AnimatedBaseDialog(context) {

    fun setOnCloseCallback(callback: () -> Unit) {
        onCloseCallback = callback
    }

    private var onCloseCallback: () -> Unit = {}

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // A null count falls back to 100 in the text.
        findViewById<TextView>(R.id.tvContent).text = "${(count ?: 100)} 曝光已经开始投放"

        ViewClickUtils.throttleClick(findViewById(R.id.tv_cancel_id)) {
            dismiss()
        }

        ViewClickUtils.throttleClick(findViewById(R.id.tv_save_info_id)) {
            // The callback runs before any dismissal. It stays a no-op until setOnCloseCallback is
            // called.
            onCloseCallback()
            dismiss()
            BarrageGuideHelper.guidePopup?.dismiss()
            BarrageGuideHelper.guideDialog?.dismiss()
        }

    }

    override fun show() {
        super.show()
    }

    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_barrage_guide_layout, container, false)
    }

}
