/*
 * Shows the room_ktv_song_doubt_dialog layout as a bottom sheet; setupWindow, called once from
 * init, sets the content and window attributes, and the dialog has no other behaviour.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.RoomKtvSongDoubtDialogBinding

class KtvSongDoubtDialog(activity1: Activity) : Dialog(activity1, R.style.Dialog) {
    private var activity: Activity = activity1

    private val dataBindingView by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.room_ktv_song_doubt_dialog,
            null, false
        ) as RoomKtvSongDoubtDialogBinding
    }

    init {
        setupWindow()
    }

    /**
     * Sets the content before touching window attributes, then anchors the window at the bottom,
     * full width and content height, with the dialog_animation style and the keyboard hidden;
     * outside taps cancel it.
     */
    fun setupWindow() {
        setContentView(dataBindingView.root)
        setCanceledOnTouchOutside(true)
        window?.run {
            setWindowAnimations(R.style.dialog_animation)
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            decorView.layoutParams = lp
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // 布局延伸到状态栏下方
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }
}
