/*
 * Declares an abstract platform Dialog that receives click events and the room play and start view
 * callbacks. Both its constructor and the constructor of its nested holder pass null to their base
 * classes.
 */
package com.jalvetor.mutter.ui.room.block;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.contract.RoomStartView;
import com.jalvetor.mutter.contract.RoomPlayView;

import io.reactivex.functions.Consumer;

public abstract class RoomNotificationDialog2 extends Dialog implements Consumer<View>,
    RoomPlayView, RoomStartView {
  protected RoomNotificationDialog2() {
    super(null);
  }

  class PlayHolder extends RecyclerView.ViewHolder {
    protected PlayHolder() {
      super(null);
    }
  }
}
