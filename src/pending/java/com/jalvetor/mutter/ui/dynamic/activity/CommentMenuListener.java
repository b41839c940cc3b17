/*
 * Handles a choice from a ListDialog shown for one comment, routing it by item id to actions on
 * the owning DynamicDetailActivity. Ids 101 to 105 open the comment dialog for the comment, copy
 * its text, report it, confirm its deletion, or toggle its pin; any other id does nothing.
 * Deletion, and replacing an existing pin, go through a ConfirmDialog whose listener receives this
 * instance.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.utils.ToastUtils;

class CommentMenuListener implements ListDialog.ItemClickListener {
    final DynamicDetailActivity activity;
    final DynamicCommentBean bean;

    CommentMenuListener(DynamicDetailActivity dynamicDetailActivity, DynamicCommentBean dynamicCommentBean) {
        this.activity = dynamicDetailActivity;
        this.bean = dynamicCommentBean;
    }

    @Override // com.jalvetor.mutter.common.dialog.ListDialog.ItemClickListener
    public void onItemClick(ListDialog.ListItem listItem, int i) {
        int itemId = (int) listItem.id;
        if (itemId == 101) {
            this.activity.openCommentDialog(this.bean, 0);
        } else if (itemId == 102) {
            // The clipboard comes from the application context. The success toast appears only if
            // setPrimaryClip returns normally; failures are printed and swallowed.
            ClipboardManager clipboardManager = (ClipboardManager) NanApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData newPlainText = ClipData.newPlainText(null, this.bean.getCommentContent());
            if (clipboardManager != null) {
                try {
                    clipboardManager.setPrimaryClip(newPlainText);
                    ToastUtils.showShortText("复制成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (itemId == 103) {
            this.activity.reportComment(this.bean);
        } else if (itemId == 104) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
            confirmDialog.setTitle("确定删除评论吗");
            confirmDialog.setOnConfirmListener(new DynamicDetailActivity$CommentMenu$ConfirmListener(this));
            confirmDialog.show();
        } else if (itemId == 105) {
            // Toggles the pin flag: a current top of 1 gives 0 (unpin), and any other value gives
            // 1 (pin).
            int top = this.bean.getTop() != 1 ? 1 : 0;
            // Only pinning asks first, and only when the activity already holds a pinned comment.
            // The new value is handed to the listener, which the confirm button triggers instead
            // of the direct call below.
            if (top == 1 && this.activity.hasPinnedComment()) {
                ConfirmDialog confirmDialog2 = new ConfirmDialog(this.activity);
                confirmDialog2.setTitle("已有置顶评论，是否替换?");
                confirmDialog2.setConfirmText("确认");
                confirmDialog2.setCancelText("取消");
                confirmDialog2.setOnConfirmListener(new DynamicDetailActivity$CommentMenu$ConfirmIndexListener(this, top));
                confirmDialog2.show();
                return;
            }
            this.activity.setCommentTop(this.bean, top);
        }
    }

    @Override // com.jalvetor.mutter.common.dialog.ListDialog.ItemClickListener
    public void onCancel() {
    }
}
