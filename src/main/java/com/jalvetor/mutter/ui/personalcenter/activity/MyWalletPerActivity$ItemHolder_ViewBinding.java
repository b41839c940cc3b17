/*
 * Binds the five views of one recharge package row to the fields of
 * MyWalletPerActivity.ItemHolder, looking each one up by id in the row view, and clears those
 * fields again on unbind. Every lookup is required, so a row layout without one of these ids fails
 * when the binding is built.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class MyWalletPerActivity$ItemHolder_ViewBinding implements Unbinder {
    private MyWalletPerActivity.ItemHolder target;

    @UiThread
    public MyWalletPerActivity$ItemHolder_ViewBinding(MyWalletPerActivity.ItemHolder target, View source) {
        this.target = target;
        target.coinNum = Utils.findRequiredViewAsType(source, R.id.tv_left_coin_number_id, "field 'coinNum'", TextView.class);
        target.wealthNum = Utils.findRequiredViewAsType(source, R.id.tv_wealth_num, "field 'wealthNum'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.tv_price_id, "field 'price'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tv_me_tag_id, "field 'tag'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img_coin_id, "field 'ivImg'", ImageView.class);
    }

    /**
     * The first call drops the target reference and nulls every bound field, so a second call
     * finds target null and throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyWalletPerActivity.ItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.coinNum = null;
            target.wealthNum = null;
            target.price = null;
            target.tag = null;
            target.ivImg = null;
        }
    }
}
