package com.jalvetor.mutter.module.room.contract;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * Hears how a room state request went: the new value, or the error code.
 */
public interface RoomStateView extends BaseView {
    void onStateChanged(int code);

    void onStateUpdate(int code);
}
