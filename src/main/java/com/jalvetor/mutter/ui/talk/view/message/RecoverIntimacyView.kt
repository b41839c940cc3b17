/*
 * A card view for restoring intimacy. setData fills in the content text. It uses the bean's
 * recover state and expiry timestamp to decide whether the confirm button is active and whether a
 * countdown shows. It also wires the button to a confirmation dialog. Confirming the dialog calls
 * onConfirmCallback, which is read when the user confirms rather than when setData runs, so the
 * owner can set it before or after setData.
 */
package com.jalvetor.mutter.ui.talk.view.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.databinding.LayoutChatRecoverIntimacyBinding
import com.jalvetor.mutter.ui.talk.bean.RecoverIntimacyBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/** 修复亲密值视图 - 对应 layout_chat_recover_intimacy.xml */
class RecoverIntimacyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: LayoutChatRecoverIntimacyBinding? = null

    var onConfirmCallback: (() -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_chat_recover_intimacy,
            this,
            true
        )
    }

    fun setData(bean: RecoverIntimacyBean?) {
        binding?.tvContent?.text = bean?.content

        // Milliseconds left until expiry. A null bean or timestamp gives 0 minus the current time,
        // which is negative, so the card falls into the disabled branch.
        val remaining = (bean?.expireTimestamp ?: 0L) -
                System.currentTimeMillis()
        val stateEmpty = bean?.recoverState.isNullOrEmpty()

        // The button is active only when no recover state is recorded and time remains. For
        // example, an expiry 90,000 ms away shows "00:01:30" and a full-opacity, enabled button.
        if (stateEmpty && remaining > 0) {
            // 有剩余可修复时间
            binding?.tvLimitTime?.visibility = View.VISIBLE
            binding?.tvLimitTime?.text = "剩余时间：" + formatDuration(remaining)
            binding?.tvConfirm?.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
            binding?.tvConfirm?.setBackgroundResource(R.drawable.rectangle_ff429d_r16)
            binding?.tvConfirm?.isEnabled = true
            binding?.tvConfirm?.alpha = 1.0f
        } else {
            // 已修复或已过期
            binding?.tvLimitTime?.visibility = View.GONE
            binding?.tvConfirm?.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
            binding?.tvConfirm?.setBackgroundResource(R.drawable.rectangle_ff429d_r16)
            binding?.tvConfirm?.isEnabled = false
            binding?.tvConfirm?.alpha = 0.3f
        }

        // The dialog title takes the coin and intimacy numbers from the bean passed to this
        // setData call.
        binding?.tvConfirm?.let { confirmView ->
            ViewClickUtils.throttleClick(confirmView) {
                ConfirmDialog(context).apply {
                    setTitle("花费${bean?.sliverCoinNum}银币恢复${bean?.intimacyScore}亲密值")
                    setOnConfirmListener {
                        onConfirmCallback?.invoke()
                    }
                }.show()
            }
        }
    }

    /** 格式化毫秒为 HH:mm:ss */
    private fun formatDuration(ms: Long): String {
        // Partial seconds are truncated and hours are not capped at 24. For example, 90,061,000 ms
        // gives 90,061 s, shown as "25:01:01".
        val totalSeconds = ms / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
