/*
 * Connects the six view fields of SearchAroundActivity to the views in its layout, by id and type,
 * and nulls them again on unbind. The constructor has to run before initData touches any of these
 * fields. unbind may run only once.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PagePlaceholderView;

public class SearchAroundActivity_ViewBinding implements Unbinder {
  private SearchAroundActivity target;

  @UiThread
  public SearchAroundActivity_ViewBinding(SearchAroundActivity target, View source) {
    this.target = target;

    // A missing view or a wrong type fails at once; the quoted field name only labels that error.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'mBack'", ImageView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.et_input_top_id, "field 'mSearchContent'", EditText.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.iv_right_search_id, "field 'mSearch'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'mRecyclerView'", RecyclerView.class);
    target.mClear = Utils.findRequiredViewAsType(source, R.id.iv_delete_id_id, "field 'mClear'", ImageView.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'mFailedView'", PagePlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAroundActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, any later use of them in the activity would hit null views.
    target.mBack = null;
    target.mSearchContent = null;
    target.mSearch = null;
    target.mRecyclerView = null;
    target.mClear = null;
    target.mFailedView = null;
  }
}
