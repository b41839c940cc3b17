/*
 * Binds the mic container and the ivPkRule image of the radio mics block on top of the bindings
 * made by BaseMicsBlock_ViewBinding, and clears both layers on unbind.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomRadioMicsBlock_ViewBinding extends BaseMicsBlock_ViewBinding {
    private RoomRadioMicsBlock target;

    @UiThread
    public RoomRadioMicsBlock_ViewBinding(RoomRadioMicsBlock target, View source) {
        // The base binding runs first, so its fields are set before these two.
        super(target, source);
        this.target = target;
        target.mMicsContainer = Utils.findRequiredViewAsType(source, R.id.id_debris_room_mics_id, "field 'mMicsContainer'", LinearLayout.class);
        target.ivPkRule = Utils.findRequiredViewAsType(source, R.id.ivPkRule, "field 'ivPkRule'", ImageView.class);
    }

    @Override
    public void unbind() {
        RoomRadioMicsBlock target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mMicsContainer = null;
        target.ivPkRule = null;
        // The base unbind runs last, after this class's fields and target are cleared, so a
        // repeated call fails here before reaching it.
        super.unbind();
    }
}
