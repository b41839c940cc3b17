/*
 * Shows a guide dialog from dialog_guide_complete_tag. Its go button opens EditSoulTagsActivity
 * with source "PAGE_EDIT_PROFILE" and an empty second argument, then dismisses, while the close
 * button only dismisses.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.soultag.activity.EditSoulTagsActivity
import com.jalvetor.mutter.utils.throttleClick

/**
 * 编辑灵魂印记引导弹框
 */
class EditTagsGuideDialog(context: Context) : AnimatedBaseDialog(context) {

    override fun initViews() {
        // The launch uses the dialog's context and runs before dismiss.
        findViewById<AppCompatTextView>(id.go).throttleClick {
            EditSoulTagsActivity.launch(context, "PAGE_EDIT_PROFILE", "")
            dismiss()
        }
        findViewById<AppCompatImageView>(id.closeBtn).throttleClick { dismiss() }
    }

    override fun createContentView(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_guide_complete_tag, parent, false)
    }
}
