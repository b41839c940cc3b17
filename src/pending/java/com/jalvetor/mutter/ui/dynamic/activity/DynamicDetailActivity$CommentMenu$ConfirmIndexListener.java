package com.jalvetor.mutter.ui.dynamic.activity;

import com.jalvetor.mutter.common.dialog.ConfirmDialog;

/**
 * Passes menu.bean and the position captured at construction to setCommentTop; the comment is
 * read only at confirm time.
 */
class DynamicDetailActivity$CommentMenu$ConfirmIndexListener implements ConfirmDialog.ConfirmDialogConfirmListener {
  final CommentMenuListener menu;
  final int position;

  DynamicDetailActivity$CommentMenu$ConfirmIndexListener(CommentMenuListener menu, int position) {
    this.menu = menu;
    this.position = position;
  }

  @Override
  public void onConfirm(ConfirmDialog dialog) {
    menu.activity.setCommentTop(menu.bean, position);
  }
}
