/*
 * Binds six views of the ReportPerActivity layout to the activity's fields and later releases
 * them. The constructor looks up each view by id inside the given source view and casts it to the
 * field's type. unbind nulls the same six fields. The constructor has to run before unbind, and
 * unbind can succeed only once per instance.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;

public class ReportPerActivity_ViewBinding implements Unbinder {
    private ReportPerActivity target;

    @UiThread
    public ReportPerActivity_ViewBinding(ReportPerActivity target, View source) {
        this.target = target;

        // Each lookup is required. If an id is missing from source, or the view found is not of
        // the requested class, the ButterKnife Utils call throws, and the quoted field name
        // appears in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar_id, "field 'toolbar'", BaseToolBar.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_des_content_id, "field 'etContent'", EditText.class);
        target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_num_content_id, "field 'tvContentNum'", TextView.class);
        target.recyclerViewItem = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_id, "field 'recyclerViewItem'", RecyclerView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportPerActivity target = this.target;
        // A second call finds target already null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before nulling the fields, so it stops holding the
        // activity even though the fields are cleared afterwards.
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;
        target.etContent = null;
        target.tvContentNum = null;
        target.recyclerViewItem = null;
        target.tvConfirm = null;
    }
}
