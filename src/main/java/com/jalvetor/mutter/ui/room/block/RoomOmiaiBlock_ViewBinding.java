/*
 * Binds RoomOmiaiBlock's mic container and its three Omiai process views after the base mic
 * binding has run. unbind clears them and then calls the base unbind. Unlike the other mic-block
 * bindings here, it sets no ring container.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomOmiaiBlock_ViewBinding extends BaseMicsBlock_ViewBinding {
  private RoomOmiaiBlock target;

  @UiThread
  public RoomOmiaiBlock_ViewBinding(RoomOmiaiBlock target, View source) {
    // The base binding runs first, so its fields are ready before these four lookups.
    super(target, source);

    this.target = target;

    target.mMicsContainer = Utils.findRequiredViewAsType(source, R.id.id_debris_room_mics_id, "field 'mMicsContainer'", LinearLayout.class);
    target.OmiaiProcessName = Utils.findRequiredViewAsType(source, R.id.OmiaiProcessName, "field 'OmiaiProcessName'", TextView.class);
    target.OmiaiProcess = Utils.findRequiredViewAsType(source, R.id.OmiaiProcess, "field 'OmiaiProcess'", ImageView.class);
    target.idOmiaiLL = Utils.findRequiredViewAsType(source, R.id.idOmiaiLL, "field 'idOmiaiLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomOmiaiBlock target = this.target;
    // Nulling the target before the fields are cleared makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicsContainer = null;
    target.OmiaiProcessName = null;
    target.OmiaiProcess = null;
    target.idOmiaiLL = null;

    super.unbind();
  }
}
