/*
 * Binds DynamicDetailActivity's back and more icons, refresh layout, comment list, input bar and
 * error placeholder to views in the inflated layout, then nulls them on unbind. The constructor
 * records the activity as target and fills its fields from ids under the given root. A missing id,
 * or a view of the wrong class, makes Butter Knife throw IllegalStateException naming the quoted
 * field. unbind() works once: it clears target first, and any later call finds it null and throws.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
    private DynamicDetailActivity target;

    @UiThread
    public DynamicDetailActivity_ViewBinding(DynamicDetailActivity dynamicDetailActivity, View view) {
        this.target = dynamicDetailActivity;
        dynamicDetailActivity.ivBack = Utils.findRequiredViewAsType(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        // The layout ids use snake case (iv_more, refresh_layout, rv_content) while the fields use
        // camel case, so a rename must touch both.
        dynamicDetailActivity.ivMore = Utils.findRequiredViewAsType(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        dynamicDetailActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        dynamicDetailActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
        dynamicDetailActivity.tvInput = Utils.findRequiredViewAsType(view, R.id.tv_input, "field 'tvInput'", TextView.class);
        // llContent and vDelete are bound as plain View with no class check. vDelete comes from
        // tv_delete, so the layout can change that view's type without breaking this line.
        dynamicDetailActivity.llContent = Utils.findRequiredView(view, R.id.ll_content, "field 'llContent'");
        dynamicDetailActivity.vDelete = Utils.findRequiredView(view, R.id.tv_delete, "field 'vDelete'");
        dynamicDetailActivity.errorView = Utils.findRequiredViewAsType(view, R.id.error_layout, "field 'errorView'", PagePlaceholderView.class);
        dynamicDetailActivity.tvAtFriend = Utils.findRequiredViewAsType(view, R.id.tvAtFriend, "field 'tvAtFriend'", TextView.class);
        dynamicDetailActivity.ivFace = Utils.findRequiredViewAsType(view, R.id.ivFace, "field 'ivFace'", ImageView.class);
        dynamicDetailActivity.ivSelectImg = Utils.findRequiredViewAsType(view, R.id.ivSelectImg, "field 'ivSelectImg'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        DynamicDetailActivity dynamicDetailActivity = this.target;
        if (dynamicDetailActivity != null) {
            this.target = null;
            dynamicDetailActivity.ivBack = null;
            dynamicDetailActivity.ivMore = null;
            dynamicDetailActivity.refreshLayout = null;
            dynamicDetailActivity.recyclerView = null;
            dynamicDetailActivity.tvInput = null;
            dynamicDetailActivity.llContent = null;
            dynamicDetailActivity.vDelete = null;
            dynamicDetailActivity.errorView = null;
            dynamicDetailActivity.tvAtFriend = null;
            dynamicDetailActivity.ivFace = null;
            dynamicDetailActivity.ivSelectImg = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
