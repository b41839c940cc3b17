/*
 * Handles the delete entry of the list dialog that a post's more menu opens on the user's own
 * profile. It asks for confirmation, shows the full-screen loading dialog and sends the post's
 * content id to the fragment's presenter for deletion.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.common.dialog.ListDialog
import com.jalvetor.mutter.utils.AppUtils

internal class DeleteConfirmListener(private val fragment: UserDynamicFragment, private val position: Int) :
    ListDialog.ItemClickListener {

    override fun onItemClick(item: ListDialog.ListItem, position: Int) {
        val activity = fragment.activity ?: return
        ConfirmDialog(activity)
            .setTitle(AppUtils.getString2(R.string.dynamic_confirm_delete))
            .setOnConfirmListener {
                val presenter = fragment.presenter ?: return@setOnConfirmListener
                fragment.activity?.let { FullScreenLoadingDialog.getInstance(it).show() }
                // Uses the feed position passed to the constructor, not the dialog's item index,
                // so the request targets the post whose menu opened the dialog.
                presenter.deleteDynamic(fragment.dynamicList[this.position].content.id)
            }
            .show()
    }

    override fun onCancel() {
    }
}
