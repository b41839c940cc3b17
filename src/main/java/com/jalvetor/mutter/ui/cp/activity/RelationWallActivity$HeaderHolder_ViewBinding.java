/*
 * Looks up the header holder's icon and title views in the source view and stores them in its
 * fields; unbind sets those fields back to null.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RelationWallActivity$HeaderHolder_ViewBinding implements Unbinder {
  private RelationWallActivity.HeaderHolder target;

  @UiThread
  public RelationWallActivity$HeaderHolder_ViewBinding(RelationWallActivity.HeaderHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and names the field in the
    // message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_top_icon_id, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_id, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationWallActivity.HeaderHolder target = this.target;
    // Unbind can run only once. The target reference is dropped before its fields are cleared, so
    // a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
  }
}
