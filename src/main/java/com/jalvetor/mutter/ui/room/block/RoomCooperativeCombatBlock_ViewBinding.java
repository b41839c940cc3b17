/*
 * Extends the base mic-block binding for RoomCooperativeCombatBlock by adding its mic container, a
 * RecyclerView, a ConstraintLayout and a title TextView. On unbind it clears those four fields
 * before delegating to the base class.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomCooperativeCombatBlock_ViewBinding extends BaseMicsBlock_ViewBinding {
  private RoomCooperativeCombatBlock target;

  @UiThread
  public RoomCooperativeCombatBlock_ViewBinding(RoomCooperativeCombatBlock target, View source) {
    super(target, source);

    this.target = target;

    target.mMicsContainer = Utils.findRequiredViewAsType(source, R.id.id_debris_room_mics_id, "field 'mMicsContainer'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.CLCC = Utils.findRequiredViewAsType(source, R.id.CLCC, "field 'CLCC'", ConstraintLayout.class);
    // The title id comes from cn.smssdk.R rather than the app's R class, so this lookup depends on
    // that library's resource id being present in the layout.
    target.title = Utils.findRequiredViewAsType(source, cn.smssdk.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomCooperativeCombatBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicsContainer = null;
    target.recyclerview = null;
    target.CLCC = null;
    target.title = null;

    super.unbind();
  }
}
