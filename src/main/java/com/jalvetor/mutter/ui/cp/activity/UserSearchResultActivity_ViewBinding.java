/*
 * Connects the nine view fields of UserSearchResultActivity to views looked up by id in the given
 * source view, and sets all of them back to null in unbind. The constructor runs on the UI thread
 * once the layout exists. unbind may be called only once: the second call finds target already
 * cleared and throws.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.AvatarView;
import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.view.PagePlaceholderView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the view fields of UserSearchResultActivity from its view and clears them in unbind().
 */
public class UserSearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value means the bindings are already cleared.
   */
  private UserSearchResultActivity target;

  /**
   * Each Butter Knife lookup throws when its id is absent or the view has another type, and names
   * the field from the description string. A layout change that drops one of these ids therefore
   * fails here, at bind time.
   */
  @UiThread
  public UserSearchResultActivity_ViewBinding(UserSearchResultActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'mBack'", ImageView.class);
    target.mResult = Utils.findRequiredViewAsType(source, R.id.mResult, "field 'mResult'", TextView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.mSearchContent, "field 'mSearchContent'", EditText.class);
    // Field names do not follow the ids: mContentClear comes from iv_deleta_input_id and mSearch
    // from iv_right_search_id. Keep both sides in step when renaming.
    target.mContentClear = Utils.findRequiredViewAsType(source, R.id.iv_deleta_input_id, "field 'mContentClear'", ImageView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.iv_right_search_id, "field 'mSearch'", ImageView.class);
    target.mAvLoading = Utils.findRequiredViewAsType(source, R.id.mAvLoading, "field 'mAvLoading'", LottieAnimationView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.mFailedView, "field 'mFailedView'", PagePlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is taken and the field nulled before the fields are cleared, so a repeated
    // unbind fails fast instead of clearing the activity's fields a second time.
    UserSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields read null, so any code touching them after
    // unbind must check.
    target.mBack = null;
    target.mResult = null;
    target.mSearchContent = null;
    target.mContentClear = null;
    target.mSearch = null;
    target.mAvLoading = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mFailedView = null;
  }
}
