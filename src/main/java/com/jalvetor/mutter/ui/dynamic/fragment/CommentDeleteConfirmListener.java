/*
 * Once the user confirms, passes the comment bean of its CommentMenuListener to that listener's
 * fragment through observeCommentDelete.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import com.jalvetor.mutter.common.dialog.ConfirmDialog;

class CommentDeleteConfirmListener implements ConfirmDialog.OnConfirmListener {
    final CommentMenuListener menuListener;

    CommentDeleteConfirmListener(CommentMenuListener commentMenuListener) {
        this.menuListener = commentMenuListener;
    }

    @Override
    public void onConfirm(ConfirmDialog confirmDialog) {
        menuListener.fragment.observeCommentDelete(menuListener.bean);
    }
}
