package com.jalvetor.mutter.ui.home.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.jalvetor.coolcp.R

/**
 * Asks before a new room is created while the user is still in a room: creating one leaves the
 * current room. Confirm runs the listener and closes; cancel only closes.
 */
class RoomCreatePopup(activity: Activity) : Dialog(activity, R.style.Dialog) {
    private var confirmListener: (() -> Unit)? = null

    fun setOnConfirmListener(listener: () -> Unit): RoomCreatePopup {
        confirmListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_room_create_popup)
        setCanceledOnTouchOutside(true)
        findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tvConfirm).setOnClickListener {
            dismiss()
            confirmListener?.invoke()
        }
    }
}
