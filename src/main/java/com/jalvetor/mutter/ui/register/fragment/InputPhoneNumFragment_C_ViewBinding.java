/*
 * Binds and releases the five @BindView fields of InputPhoneNumFragment_C against an inflated
 * layout. Binding happens once in the constructor on the UI thread; unbind may run once and leaves
 * each field null.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class InputPhoneNumFragment_C_ViewBinding implements Unbinder {
  private InputPhoneNumFragment_C target;

  @UiThread
  public InputPhoneNumFragment_C_ViewBinding(InputPhoneNumFragment_C target, View source) {
    this.target = target;

    // Throws, naming the quoted field, when the id is missing from source or the view has another
    // class.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'mIvBack'", ImageView.class);
    target.mEtInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_input_mobile_id, "field 'mEtInputPhoneNum'", EditText.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_id, "field 'mIvDelete'", ImageView.class);
    target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_mobile_id, "field 'mRlPhone'", RelativeLayout.class);
    target.mIdTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_mobile_code_id, "field 'mIdTvGetCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneNumFragment_C target = this.target;
    // A repeated unbind fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    // The fragment's delayed keyboard runnable checks for exactly this null.
    target.mEtInputPhoneNum = null;
    target.mIvDelete = null;
    target.mRlPhone = null;
    target.mIdTvGetCode = null;
  }
}
