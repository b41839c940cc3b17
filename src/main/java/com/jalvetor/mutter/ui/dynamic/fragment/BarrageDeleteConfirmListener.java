/*
 * Deletes the barrage comment held by a BarrageMenuListener once the user confirms, by passing
 * that listener's bean to its fragment's deleteComment.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import com.jalvetor.mutter.common.dialog.ConfirmDialog;

class BarrageDeleteConfirmListener implements ConfirmDialog.OnConfirmListener {
    final BarrageMenuListener menuListener;

    BarrageDeleteConfirmListener(BarrageMenuListener barrageMenuListener) {
        this.menuListener = barrageMenuListener;
    }

    @Override
    public void onConfirm(ConfirmDialog confirmDialog) {
        menuListener.fragment.deleteComment(menuListener.bean);
    }
}
