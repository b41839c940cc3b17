/*
 * Declares an abstract dialog that receives click events and the room play and start view
 * callbacks, with a nested list holder. The constructor passes null to the base dialog. Both view
 * hooks throw AbstractMethodError when called, so a subclass must override them before they run.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.contract.RoomStartView;
import com.jalvetor.mutter.contract.RoomPlayView;

import io.reactivex.functions.Consumer;

public abstract class RoomNotificationDialog extends AnimatedBaseDialog
    implements Consumer<View>, RoomPlayView, RoomStartView {
    protected RoomNotificationDialog() {
        super(null);
    }

    protected View createContentView(ViewGroup parent) {
        throw new AbstractMethodError();
    }

    protected void initViews() {
        throw new AbstractMethodError();
    }

    class PlayHolder extends RecyclerView.ViewHolder {
        protected PlayHolder() {
            super(null);
        }
    }
}
