/*
 * Dialog that also implements ShareView. Its protected constructor passes a null context to
 * AnimatedBaseDialog, and click handling and all five ShareView callbacks ignore their input.
 * initViews and createContentView throw AbstractMethodError, so a subclass must override both
 * before the dialog can build its content.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.personalcenter.contract.ShareView;

import io.reactivex.functions.Consumer;

public class FirstRechargeDialog extends AnimatedBaseDialog implements Consumer<View>, ShareView {

    protected FirstRechargeDialog() {
        super(null);
    }

    @Override
    public void accept(View view) throws Exception {

    }

    @Override
    protected void initViews() {
        throw new AbstractMethodError();
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        throw new AbstractMethodError();
    }

    @Override
    public void showRoomPagerSearchDataFailure(String errorMsg) {

    }

    @Override
    public void getShareDataSuccess(int position, ShareInfoBean shareInfoBean) {

    }

    @Override
    public void getShareDataFailure(String errorMsg) {

    }

    @Override
    public void shareSuccess() {

    }

    @Override
    public void shareFailure(String errorMsg) {

    }
}
