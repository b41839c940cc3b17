/*
 * Binds the four views of one blocked-user row to a BlackItemHolder and clears them again. The
 * holder's constructor calls ButterKnife.bind with the row's item view, which leads to this
 * constructor with that view as source. unbind nulls the same fields and throws if called a second
 * time.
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
import com.jalvetor.mutter.view.RoundImageView;

public class BlackListUserPerActivity$BlackItemHolder_ViewBinding implements Unbinder {
    private BlackListUserPerActivity.BlackItemHolder target;

    @UiThread
    public BlackListUserPerActivity$BlackItemHolder_ViewBinding(BlackListUserPerActivity.BlackItemHolder target, View source) {
        this.target = target;

        // Each lookup is scoped to the row view, so ids that repeat in every row resolve to this
        // row's own views. A missing id or a view of the wrong type throws.
        target.roundNiceImageView = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'roundNiceImageView'", RoundImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_user_name_id, "field 'name'", TextView.class);
        target.userSurfing = Utils.findRequiredViewAsType(source, R.id.tv_user_id_id, "field 'userSurfing'", TextView.class);
        target.selectState = Utils.findRequiredViewAsType(source, R.id.iv_right_select_state_id, "field 'selectState'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackListUserPerActivity.BlackItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roundNiceImageView = null;
        target.name = null;
        target.userSurfing = null;
        target.selectState = null;
    }
}
