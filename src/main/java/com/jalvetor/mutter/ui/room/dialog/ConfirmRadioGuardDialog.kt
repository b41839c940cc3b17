/*
 * Shows a confirmation step before a guard purchase. `showConfirm` fills in the target user's
 * avatar and name and picks the title for the chosen tier, then shows the dialog. The confirm
 * button dismisses the dialog and then calls the registered `OnConfirmListener`. Cancel only
 * dismisses. The caller must call `setListener` before the user taps confirm, or the tap does
 * nothing beyond closing.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalvetor.coolcp.R as CoolcpR
import com.jalvetor.mutter.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.RadioGuardInfoListInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

class ConfirmRadioGuardDialog(private val activity: AppCompatActivity) :
    AnimatedBaseDialog(activity, CoolcpR.style.Dialog2) {

    /**
     * This stays null until `setListener` is called; while it is null, confirm behaves like
     * cancel.
     */
    private var listener: OnConfirmListener? = null

    interface OnConfirmListener{
        fun onConfirm()
    }

    /**
     * The dialog is dismissed before the listener runs, so it is already closed when the callback
     * starts its own work.
     */
    private fun onConfirmClick(view: View?){
        dismiss()
        listener?.onConfirm()
    }

    private fun onCancelClick(view: View?){
        dismiss()
    }

    override fun initViews() {
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tv_ok)) {
            onConfirmClick(it)
        }
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tv_cancel)) {
            onCancelClick(it)
        }
    }

    override fun createContentView(group: ViewGroup?): View {
        // Passing the group with attachToRoot false gives the root layout params from the group
        // without adding it there.
        return layoutInflater.inflate(CoolcpR.layout.dialog_confirm_radio_guard, group, false)
    }

    fun setListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    fun showConfirm( info: UserInfo?, level:Int, listInfo: RadioGuardInfoListInfo?) {
        // A null user leaves the avatar and name as a previous `showConfirm` call left them.
        info?.let {
            ImageUtils.loadDefaultImage(
                context, findViewById<RoundImageView>(R.id.ivHead),
                UrlUtils.resolveImageUrl(it.avatar))
            findViewById<TextView>(R.id.tvName).setText(it.userName)
        }
        // Each tier first sets the "open" wording, and the "renew" wording replaces it only when
        // `listInfo` has that tier with `opened` true. For example, level 2 with `sliver.opened`
        // true ends with the renew title. A level outside 1..3 leaves the title untouched.
        when(level){
            1->{
                findViewById<TextView>(R.id.tv_title).setText("确定为ta开通黄金守护吗？")
                listInfo?.gold?.let {
                    if(it.opened) findViewById<TextView>(R.id.tv_title).setText("确定为ta续费黄金守护吗？")
                }
            }
            2->{
                findViewById<TextView>(R.id.tv_title).setText("确定为ta开通白银守护吗？")
                listInfo?.sliver?.let {
                    if(it.opened) findViewById<TextView>(R.id.tv_title).setText("确定为ta续费白银守护吗？")
                }
            }
            3->{
                findViewById<TextView>(R.id.tv_title).setText("确定为ta开通青铜守护吗？")
                listInfo?.bronze?.let {
                    if(it.opened) findViewById<TextView>(R.id.tv_title).setText("确定为ta续费青铜守护吗？")
                }
            }
        }
        show()
    }
}
