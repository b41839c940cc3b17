/*
 * Confirmation dialog for cancelling a follow, shown and dismissed with a fade. The cancel button
 * only closes it. The confirm button runs the action set through setConfirmAction and then closes.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * 描述 取消关注弹窗
 */
class CancelFollowDialog2(context: Context):AnimatedBaseDialog(context){

    /**
     * Defaults to a no-op, so confirming before setConfirmAction is called just dismisses. The
     * lambda is read at click time, so replacing it after initViews still takes effect.
     */
    private var confirmAction:()->Unit = {}

    override fun createContentView(group: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_cancel_follow,group,false)
    }

    override fun initViews() {
        findViewById<TextView>(id.tvCancel).setOnClickListener {
            dismiss()
        }
        // The click goes through ViewClickUtils throttling to limit repeated taps. The stored
        // action runs before the dialog is dismissed.
        ViewClickUtils.throttleClick(findViewById<TextView>(id.tvConfirm)){
            confirmAction.invoke()
            dismiss()
        }
    }

    fun setConfirmAction(action:()->Unit){
        this.confirmAction=action
    }

    /**
     * Reads tvTitle from the inflated content, so the content view must already exist when this is
     * called.
     */
    fun setTitle(title:String){
        findViewById<TextView>(id.tvTitle).text=title
    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    override fun createDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context,R.anim.fade_out)
    }
}
