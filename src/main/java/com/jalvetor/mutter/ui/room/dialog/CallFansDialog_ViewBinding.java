/*
 * Binder for CallFansDialog's views under ButterKnife's Unbinder contract. The constructor
 * resolves the required TextView with id tv_day_remain_times_id, which ButterKnife rejects with an
 * exception when the view is absent or not a TextView; unbind throws IllegalStateException
 * whenever no target is held.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class CallFansDialog_ViewBinding implements Unbinder {
    private CallFansDialog target;

    @UiThread
    public CallFansDialog_ViewBinding(CallFansDialog target, View source) {
        TextView remainTimesView = Utils.findRequiredViewAsType(source, R.id.tv_day_remain_times_id, "field 'mTvRemainTimes'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        CallFansDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
