/*
 * ButterKnife binder for ContractPopupWindow, looking up its SVGA animation view in the given
 * source view.
 */
package com.jalvetor.mutter.ui.room.popupwindow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.opensource.svgaplayer.SVGAImageView;

public class ContractPopupWindow_ViewBinding implements Unbinder {
  private ContractPopupWindow target;

  @UiThread
  public ContractPopupWindow_ViewBinding(ContractPopupWindow target, View source) {
    // Throws if id_anim_vw_id is absent from source or isn't an SVGAImageView, and the quoted
    // field name only labels that error.
    SVGAImageView animView = Utils.findRequiredViewAsType(source, R.id.id_anim_vw_id, "field 'mAnimView'", SVGAImageView.class);
    // The looked-up view is never stored; binding fails here.
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
