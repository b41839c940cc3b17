/*
 * Shows a two-button confirmation dialog built from the common dialog layout. Both buttons go
 * through one throttled click handler, which calls the matching listener and then dismisses the
 * dialog. The setters return the dialog so calls can be chained. setTitle and setContent look
 * views up in the inflated content, so they need that layout in place first.
 */
package com.jalvetor.mutter.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class ConfirmDialog2(private val activity: Activity) : AnimatedBaseDialog(activity) , Consumer<View> {

    private var confirmListener: ConfirmListener? = null
    private var cancelListener: CancelListener? = null

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_common, parent, false)
    }

    override fun initViews() {
        // Both buttons share this dialog as their Consumer, so accept tells them apart by view id.
        ViewClickUtils.throttleClick(this.findViewById(R.id.cancel), this)

        ViewClickUtils.throttleClick(this.findViewById(R.id.confirm), this)
    }

    override fun accept(view: View?) {
        if (view != null) {
            when (view.id) {
                R.id.confirm -> {
                    confirmListener?.onConfirm(this)
                }
                R.id.cancel -> {
                    cancelListener?.onCancel(this)
                }
            }
        }
        // Dismissal runs on every click, including a null view or another id, after any listener
        // has returned.
        dismiss()
    }

    fun setConfirmListener(confirmListener: ConfirmListener): ConfirmDialog2 {
        this.confirmListener = confirmListener
        return this
    }

    fun setTitle(title: String?): ConfirmDialog2 {
        this.findViewById<TextView>(R.id.title).text = title
        return this
    }

    fun setContent(content: String?): ConfirmDialog2 {
        this.findViewById<TextView>(R.id.content).text = content
        return this
    }

    interface ConfirmListener {
        fun onConfirm(dialog: ConfirmDialog2?)
    }

    interface CancelListener {
        fun onCancel(dialog: ConfirmDialog2?)
    }
}
