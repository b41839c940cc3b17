/*
 * Shows the room notice in a scrollable text view, with a throttled confirm button that closes the
 * dialog. showNotice fills the text through binding, which exists only after createContentView,
 * and then shows the dialog.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogRoomNoticeBinding
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * 房间公告
 */
class RoomNoticeDialog(context: Context) : AnimatedBaseDialog(context) {

    private var binding: DialogRoomNoticeBinding? = null

    override fun createContentView(parent: ViewGroup): View {
        binding = DialogRoomNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding!!.root
    }

    override fun initViews() {
        binding?.tvConfirm?.let { ViewClickUtils.throttleClick(it, this::onCloseClick) }
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    fun showNotice(notice: String?) {
        binding?.tvContent?.apply {
            // A null notice is shown as empty text.
            setText(notice.orEmpty())
            // Lets a long notice scroll inside the TextView instead of being cut off.
            movementMethod = ScrollingMovementMethod.getInstance();
        }
        show()
    }

}
