/*
 * Maps taps on a comment's list menu to actions on one comment in one fragment: id 101 opens the
 * reply input, 102 copies the text, 103 reports the comment and 104 asks before deleting. Other
 * ids and cancel do nothing.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.utils.ToastUtils;

class CommentMenuListener implements ListDialog.ItemClickListener {
    final DynamicCommentBean bean;
    final WorksCommentBarrageFragment fragment;

    CommentMenuListener(WorksCommentBarrageFragment worksCommentBarrageFragment, DynamicCommentBean dynamicCommentBean) {
        this.fragment = worksCommentBarrageFragment;
        this.bean = dynamicCommentBean;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onItemClick(ListDialog.ListItem listItem, int position) {
        switch ((int) listItem.id) {
            case 101:
                this.fragment.openCommentInput(this.bean, 0);
                return;
            case 102:
                // The clipboard comes from the application instance rather than the fragment; if
                // the service is null, the copy is skipped without any toast.
                ClipboardManager clipboardManager = (ClipboardManager) NanApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, this.bean.getCommentContent());
                if (clipboardManager != null) {
                    // A failure in setPrimaryClip is only printed, and the success toast appears
                    // only when that call returns normally.
                    try {
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtils.showShortText("复制成功");
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 103:
                this.fragment.reportComment(this.bean);
                return;
            case 104:
                ConfirmDialog confirmDialog = new ConfirmDialog(this.fragment.getActivity());
                confirmDialog.setTitle("确定删除评论吗");
                // The comment is not deleted here; CommentDeleteConfirmListener does that on
                // confirm.
                confirmDialog.setOnConfirmListener(new CommentDeleteConfirmListener(this));
                confirmDialog.show();
                return;
            default:
                return;
        }
    }
}
