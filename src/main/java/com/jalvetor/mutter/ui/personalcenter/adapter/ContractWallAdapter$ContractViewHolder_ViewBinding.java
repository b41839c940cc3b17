/*
 * Binds seven views of a ContractWallAdapter contract card to its view holder: avatar, background,
 * nickname, start time, container, contract name and level. unbind clears the same fields. Each
 * lookup is required and is cast to the field's declared type, so a layout that lacks one of these
 * ids, or has a view of another class under it, throws when the holder is built.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ContractWallAdapter$ContractViewHolder_ViewBinding implements Unbinder {
    private ContractWallAdapter.ContractViewHolder target;

    @UiThread
    public ContractWallAdapter$ContractViewHolder_ViewBinding(ContractWallAdapter.ContractViewHolder target, View source) {
        this.target = target;

        // The message includes the quoted field name, which identifies which binding failed.
        target.head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'head'", ImageView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'nickName'", TextView.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.tv_so_far, "field 'startTime'", TextView.class);
        target.llContract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'llContract'", LinearLayout.class);
        target.tv_level_contract_name = Utils.findRequiredViewAsType(source, R.id.tv_level_contract_name, "field 'tv_level_contract_name'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContractWallAdapter.ContractViewHolder target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so the holder is released even though its fields are
        // nulled afterwards.
        this.target = null;

        target.head = null;
        target.ivBg = null;
        target.nickName = null;
        target.startTime = null;
        target.llContract = null;
        target.tv_level_contract_name = null;
        target.tvLevel = null;
    }
}
