/*
 * Extends the base mic-block binding for RoomCooperativeCombatBlock01 by also binding its mic
 * container.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomCooperativeCombatBlock01_ViewBinding extends BaseMicsBlock_ViewBinding {
  private RoomCooperativeCombatBlock01 target;

  @UiThread
  public RoomCooperativeCombatBlock01_ViewBinding(RoomCooperativeCombatBlock01 target, View source) {
    super(target, source);

    this.target = target;

    target.mMicsContainer = Utils.findRequiredViewAsType(source, R.id.id_debris_room_mics_id, "field 'mMicsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomCooperativeCombatBlock01 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicsContainer = null;

    // This class's field is nulled first and the base binding is unbound last; a second call
    // throws here before reaching super.
    super.unbind();
  }
}
