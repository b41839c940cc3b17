/*
 * Binds RoomMics9Block's view fields to an inflated layout and clears them again on unbind. The
 * constructor first lets the base mic binding fill the shared fields, then looks up ten views by
 * id. Each lookup is required and type-checked, so a missing view or a view of another class stops
 * the binding at once, and the error names the field. unbind runs in the reverse order: it clears
 * this class's fields and then hands off to the base unbind.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomMics9Block_ViewBinding extends BaseMicsBlock_ViewBinding {
  private RoomMics9Block target;

  @UiThread
  public RoomMics9Block_ViewBinding(RoomMics9Block target, View source) {
    // Runs first, so the fields owned by the base binding are set before this class's own lookups.
    super(target, source);

    this.target = target;

    target.mMicRingsContainer = Utils.findRequiredViewAsType(source, R.id.id_debris_room_mics_ring_id, "field 'mMicRingsContainer'", LinearLayout.class);
    target.mMicsContainer = Utils.findRequiredViewAsType(source, R.id.id_debris_room_mics_id, "field 'mMicsContainer'", LinearLayout.class);
    target.ivPkRule = Utils.findRequiredViewAsType(source, R.id.ivPkRule, "field 'ivPkRule'", ImageView.class);
    target.IMGPKType = Utils.findRequiredViewAsType(source, R.id.IMGPKType, "field 'IMGPKType'", ImageView.class);
    target.CLPK = Utils.findRequiredViewAsType(source, R.id.CLPK, "field 'CLPK'", ConstraintLayout.class);
    target.penalty = Utils.findRequiredViewAsType(source, R.id.penalty, "field 'penalty'", TextView.class);
    target.tvPkTime2 = Utils.findRequiredViewAsType(source, R.id.tvPkTime2, "field 'tvPkTime2'", TextView.class);
    target.tvRedScore2 = Utils.findRequiredViewAsType(source, R.id.tvRedScore2, "field 'tvRedScore2'", TextView.class);
    target.tvBlueScore2 = Utils.findRequiredViewAsType(source, R.id.tvBlueScore2, "field 'tvBlueScore2'", TextView.class);
    target.svLuck3 = Utils.findRequiredViewAsType(source, R.id.sv_luck_3_id, "field 'svLuck3'", SVGAImageView.class);
  }

  @Override
  public void unbind() {
    RoomMics9Block target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields are cleared makes a second unbind call throw above.
    this.target = null;

    target.mMicRingsContainer = null;
    target.mMicsContainer = null;
    target.ivPkRule = null;
    target.IMGPKType = null;
    target.CLPK = null;
    target.penalty = null;
    target.tvPkTime2 = null;
    target.tvRedScore2 = null;
    target.tvBlueScore2 = null;
    target.svLuck3 = null;

    // Called last, so the base binding releases its fields only after this class's fields are
    // gone.
    super.unbind();
  }
}
