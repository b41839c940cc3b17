/*
 * Shows a modal with the revealed title and text from the chat info. A throttled tap on confirm
 * runs the caller's callback and then closes the dialog. createContentView inflates the
 * data-binding layout and keeps the binding, which show then fills and wires once the base dialog
 * is shown.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogAnonymousCancelBinding
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * 匿名聊天取消弹窗：展示揭晓标题与文案，点击确认后回调并关闭
 */
class AnonymousCancelDialog(
    context: Context,
    private val chatInfo: AnonymousChatInfo?,
    private val onCancel: () -> Unit
) : AnimatedBaseDialog(context) {

    /**
     * Stays null until createContentView runs, and the ?. calls in show skip every step while it
     * is null.
     */
    private var binding: DialogAnonymousCancelBinding? = null

    override fun createContentView(container: ViewGroup): View {
        val dataBinding = DataBindingUtil.inflate<DialogAnonymousCancelBinding>(
            LayoutInflater.from(container.context),
            R.layout.dialog_anonymous_cancel,
            container,
            false
        )
        binding = dataBinding
        return dataBinding.root
    }

    override fun initViews() {
    }

    override fun show() {
        super.show()
        // An empty listener makes the root clickable, so taps on it are consumed there instead of
        // reaching its parent.
        binding?.rootLayout?.setOnClickListener {}
        // A null chatInfo sets null text, which leaves both labels empty.
        binding?.titleText?.text = chatInfo?.revealedTitle
        binding?.contentText?.text = chatInfo?.revealedText
        binding?.confirmButton?.let { button ->
            ViewClickUtils.throttleClick(button) {
                // The callback runs before dismiss, so it still sees the dialog as open.
                onCancel()
                dismiss()
            }
        }
    }
}
