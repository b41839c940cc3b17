/*
 * Binds the tips text and two container views of a ContractEmptyAdapter row to its view holder,
 * and clears them on unbind. cl1 and cl23 are looked up without a type cast because the holder
 * declares them as plain View. Every lookup is required, so a layout without one of these ids
 * throws when the holder is built.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ContractEmptyAdapter$ContractViewHolder_ViewBinding implements Unbinder {
    private ContractEmptyAdapter.ContractViewHolder target;

    @UiThread
    public ContractEmptyAdapter$ContractViewHolder_ViewBinding(ContractEmptyAdapter.ContractViewHolder target, View source) {
        this.target = target;

        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.cl1 = Utils.findRequiredView(source, R.id.cl1, "field 'cl1'");
        target.cl23 = Utils.findRequiredView(source, R.id.cl23, "field 'cl23'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ContractEmptyAdapter.ContractViewHolder target = this.target;
        // Unbinding twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_tips = null;
        target.cl1 = null;
        target.cl23 = null;
    }
}
