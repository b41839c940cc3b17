/*
 * Builds a dialog, styled with Dialog2, whose only content is a text line explaining why a
 * permission is needed. The caller sets that text with setPermissionTip.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog

class PermissionTipDialog(context: Context) : AnimatedBaseDialog(context, R.style.Dialog2) {

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_permission_tip, parent, false)
    }

    override fun initViews() {
    }

    fun setPermissionTip(desInfo: String) {
        // Looks the text view up on each call, so it works only after the content view has been
        // created.
        findViewById<TextView>(com.jalvetor.mutter.R.id.tvPermissionTip).text = desInfo
    }


}
