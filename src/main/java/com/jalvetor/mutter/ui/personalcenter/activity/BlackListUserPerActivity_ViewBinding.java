/*
 * Binds the four view fields that BlackListUserPerActivity declares and clears them on unbind.
 * Each view is found on its own by id under the source view, so the order of lookups does not
 * matter.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BlackListUserPerActivity_ViewBinding implements Unbinder {
    private BlackListUserPerActivity target;

    @UiThread
    public BlackListUserPerActivity_ViewBinding(BlackListUserPerActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'mRecyclerView'", RecyclerView.class);
        target.myErrorView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'myErrorView'", PagePlaceholderView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.id_toolbar_id, "field 'mToolBar'", BaseToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackListUserPerActivity target = this.target;
        // The target reference is cleared first, so a repeated unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the activity's list callbacks stop at their mRefreshLayout
        // null check and leave the released views alone.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.myErrorView = null;
        target.mToolBar = null;
    }
}
