/*
 * Binds a new-couple row holder's root, background image, count, couple name, two avatars, two
 * names, date and heart icon from the row view. Each view is looked up by id, and by type where
 * the field needs one. unbind nulls all ten fields again. The constructor has to run first, and
 * unbind can run only once for each binding.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class NewCpRankAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private NewCpRankAdapter.ListViewHolder target;

  @UiThread
  public NewCpRankAdapter$ListViewHolder_ViewBinding(NewCpRankAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // rootView and the other plain lookups throw at bind time if the id is absent from the row
    // layout. Typed lookups also throw if the view is not of the field's class.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_cp_name = Utils.findRequiredViewAsType(source, R.id.tv_cp_name, "field 'tv_cp_name'", TextView.class);
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'avatar1'", RoundImageView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'avatar2'", RoundImageView.class);
    target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_heart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'iv_heart'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCpRankAdapter.ListViewHolder target = this.target;
    // Reached when unbind is called again after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the holder keeps no references to the row's views after unbinding.
    target.rootView = null;
    target.iv_bg = null;
    target.tv_count = null;
    target.tv_cp_name = null;
    target.avatar1 = null;
    target.avatar2 = null;
    target.tv_name1 = null;
    target.tv_name2 = null;
    target.tv_date = null;
    target.iv_heart = null;
  }
}
