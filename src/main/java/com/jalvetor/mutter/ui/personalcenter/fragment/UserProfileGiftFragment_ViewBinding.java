/*
 * Binds thirteen views of a UserProfileGiftFragment's layout to its fields and later clears them.
 * The constructor looks up each view by resource id inside the given root view, and the
 * ButterKnife Utils helpers throw if an id is missing or, for the typed lookups, if the view has
 * another class. unbind may run only once, and after it the fragment holds none of these views.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class UserProfileGiftFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private UserProfileGiftFragment target;

  /**
   * Must run on the UI thread with the fragment's inflated root as source; the quoted field
   * descriptions are used only in the exception message for a missing view.
   */
  @UiThread
  public UserProfileGiftFragment_ViewBinding(UserProfileGiftFragment target, View source) {
    this.target = target;

    target.rlCustomGift = Utils.findRequiredView(source, R.id.rlCustomGift, "field 'rlCustomGift'");
    target.rlLightUpGift = Utils.findRequiredView(source, R.id.rlLightUpGift, "field 'rlLightUpGift'");
    target.rlNoLightUpGift = Utils.findRequiredView(source, R.id.rlNoLightUpGift, "field 'rlNoLightUpGift'");
    target.tvCustomEmpty = Utils.findRequiredView(source, R.id.tvCustomEmpty, "field 'tvCustomEmpty'");
    // The three RecyclerViews are fetched by type, so a layout element of another class under
    // these ids fails here rather than at first use.
    target.ryCustomGift = Utils.findRequiredViewAsType(source, R.id.ryCustomGift, "field 'ryCustomGift'", RecyclerView.class);
    target.ryLightUpGift = Utils.findRequiredViewAsType(source, R.id.ryLightUpGift, "field 'ryLightUpGift'", RecyclerView.class);
    target.ryNoLightUpGift = Utils.findRequiredViewAsType(source, R.id.ryNoLightUpGift, "field 'ryNoLightUpGift'", RecyclerView.class);
    target.tvLightUpEmpty = Utils.findRequiredView(source, R.id.tvLightUpEmpty, "field 'tvLightUpEmpty'");
    target.rlGiftPavilion = Utils.findRequiredView(source, R.id.rlGiftPavilion, "field 'rlGiftPavilion'");
    target.clGiftPavilion = Utils.findRequiredView(source, R.id.clGiftPavilion, "field 'clGiftPavilion'");
    target.ivGiftPavilion = Utils.findRequiredViewAsType(source, R.id.ivGiftPavilion, "field 'ivGiftPavilion'", ImageView.class);
    target.tvGiftPavilionLeve = Utils.findRequiredViewAsType(source, R.id.tvGiftPavilionLeve, "field 'tvGiftPavilionLeve'", TextView.class);
    target.tvGiftPavilionLightNum = Utils.findRequiredViewAsType(source, R.id.tvGiftPavilionLightNum, "field 'tvGiftPavilionLightNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references so it no longer keeps this view hierarchy
    // alive.
    target.rlCustomGift = null;
    target.rlLightUpGift = null;
    target.rlNoLightUpGift = null;
    target.tvCustomEmpty = null;
    target.ryCustomGift = null;
    target.ryLightUpGift = null;
    target.ryNoLightUpGift = null;
    target.tvLightUpEmpty = null;
    target.rlGiftPavilion = null;
    target.clGiftPavilion = null;
    target.ivGiftPavilion = null;
    target.tvGiftPavilionLeve = null;
    target.tvGiftPavilionLightNum = null;
  }
}
