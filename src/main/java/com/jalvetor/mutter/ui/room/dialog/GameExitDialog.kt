/*
 * Shows a full-width sheet anchored to the top with two actions. Hiding the game forwards a back
 * press to the host activity. Exiting first shows a confirmation, and confirming posts a
 * GameExitBean on the default EventBus. Both actions dismiss this sheet at once.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.manage.bean.GameExitBean
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.EventBus

class GameExitDialog : AnimatedBaseDialog {

    /**
     * Kept so the back press can be forwarded to the activity and the confirmation dialog can be
     * hosted on it.
     */
    private val activity: AppCompatActivity
    constructor(activity: AppCompatActivity) : super(activity, R.style.Dialog2) {
        this.activity = activity
    }

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_game_exit, parent, false)
    }

    override fun initViews() {
        if (window != null) {
            // Pins the window to the top at full width with its height wrapping the content, and
            // applies these attributes to the decor view.
            val attr = window!!.attributes
            attr.gravity = Gravity.TOP
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window!!.decorView.layoutParams = attr
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Layout-stable and layout-fullscreen flags let the sheet lay out as if the status bar
            // were not there.
            window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }


        setCanceledOnTouchOutside(true)

        ViewClickUtils.throttleClick(findViewById<TextView>(com.jalvetor.mutter.R.id.hideGame)) {
            // The back press goes to the host activity before this dialog is dismissed.
            activity.onBackPressed()
            dismiss()
        }
        ViewClickUtils.throttleClick(findViewById<TextView>(com.jalvetor.mutter.R.id.exitGame)) {
            // This sheet closes right after the confirmation opens. Only a confirm posts the exit
            // event; a cancel posts nothing.
            ConfirmDialog(activity)
                .setTitle("退出小游戏房间")
                .setConfirmText(R.string.confirm)
                .setCancelText(R.string.cancel_1)
                .setOnConfirmListener { EventBus.getDefault().post(GameExitBean()) }
                .show()

            dismiss()
        }
    }

}
