/*
 * Binds the six views of an online-user invite row to the holder's fields, and later clears them.
 * The constructor looks up each view by id inside the row and casts it to the field's type. unbind
 * nulls those same fields. unbind can succeed only once; after that the stored target is null and
 * the next call throws.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.GenderView;
import com.jalvetor.mutter.view.RoundImageView;

public class InviteMicActivity$OnlineViewHolder_ViewBinding implements Unbinder {
  private InviteMicActivity.OnlineViewHolder target;

  @UiThread
  public InviteMicActivity$OnlineViewHolder_ViewBinding(InviteMicActivity.OnlineViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is not in the row or the view is of another type, and the quoted
    // field name appears in that failure message.
    target.idIvHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head_id, "field 'idIvHead'", RoundImageView.class);
    target.idIvGender = Utils.findRequiredViewAsType(source, R.id.useriv_gender_id, "field 'idIvGender'", GenderView.class);
    target.idTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_id, "field 'idTvName'", TextView.class);
    target.idTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_user_addr_location_id, "field 'idTvLocation'", TextView.class);
    target.idTvOnMic = Utils.findRequiredViewAsType(source, R.id.tv_on_microphone_id, "field 'idTvOnMic'", TextView.class);
    target.idTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite_microphone_id, "field 'idTvInvite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteMicActivity.OnlineViewHolder target = this.target;
    // Clearing target before the fields are nulled makes any second unbind throw instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idIvHead = null;
    target.idIvGender = null;
    target.idTvName = null;
    target.idTvLocation = null;
    target.idTvOnMic = null;
    target.idTvInvite = null;
  }
}
