/*
 * Looks up three required views in the row view by id and stores them in the holder's fields.
 * unbind sets those fields back to null so the holder stops referencing the views.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

/**
 * Binds the view fields of TalkActivity.AnonymousTipsHolder from its row view and clears them in unbind().
 */
public class TalkActivity$AnonymousTipsHolder_ViewBinding implements Unbinder {
  private TalkActivity.AnonymousTipsHolder target;

  @UiThread
  public TalkActivity$AnonymousTipsHolder_ViewBinding(TalkActivity.AnonymousTipsHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the row or the
    // view has a different type.
    target.tvBackground = Utils.findRequiredViewAsType(source, R.id.tvBackground, "field 'tvBackground'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
    target.ivAnonymousTips = Utils.findRequiredViewAsType(source, R.id.ivAnonymousTips, "field 'ivAnonymousTips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkActivity.AnonymousTipsHolder target = this.target;
    // Because the first unbind clears target, a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBackground = null;
    target.tvTarget = null;
    target.ivAnonymousTips = null;
  }
}
