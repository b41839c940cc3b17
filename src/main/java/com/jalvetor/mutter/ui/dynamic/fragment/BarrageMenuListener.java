/*
 * Handles taps on a barrage comment's list menu for one comment in one fragment: id 101 pins the
 * comment or asks before replacing a pinned one, and id 102 opens a delete confirmation. Other ids
 * and cancel do nothing.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;

class BarrageMenuListener implements ListDialog.ItemClickListener {
    final DynamicCommentBean bean;
    final WorksCommentBarrageFragment fragment;

    BarrageMenuListener(WorksCommentBarrageFragment worksCommentBarrageFragment, DynamicCommentBean dynamicCommentBean) {
        this.fragment = worksCommentBarrageFragment;
        this.bean = dynamicCommentBean;
    }

    @Override
    public void onItemClick(ListDialog.ListItem listItem, int position) {
        switch ((int) listItem.id) {
            case 101:
                // A comment whose getTop() is 0 while the fragment reports a pinned comment needs
                // a confirmation first; in every other case setTopComment runs at once with 0.
                if (this.bean.getTop() == 0 && this.fragment.hasPinnedComment()) {
                    this.fragment.showReplaceTopConfirm(this.bean);
                    return;
                } else {
                    this.fragment.setTopComment(this.bean, 0);
                    return;
                }
            case 102:
                ConfirmDialog confirmDialog = new ConfirmDialog(this.fragment.getActivity());
                confirmDialog.setTitle("确定删除弹幕吗？");
                // Nothing is deleted here; deletion waits for the dialog's confirm callback.
                confirmDialog.setOnConfirmListener(new BarrageDeleteConfirmListener(this));
                confirmDialog.show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCancel() {
    }
}
