package com.jalvetor.mutter.ui.dynamic.activity;

import com.jalvetor.mutter.common.dialog.ConfirmDialog;

/**
 * On confirm, deletes the menu's comment; menu.bean is read when the dialog is confirmed, not
 * when this listener is built.
 */
class DynamicDetailActivity$CommentMenu$ConfirmListener implements ConfirmDialog.ConfirmDialogConfirmListener {
  final CommentMenuListener menu;

  DynamicDetailActivity$CommentMenu$ConfirmListener(CommentMenuListener menu) {
    this.menu = menu;
  }

  @Override
  public void onConfirm(ConfirmDialog dialog) {
    menu.activity.deleteComment(menu.bean);
  }
}
