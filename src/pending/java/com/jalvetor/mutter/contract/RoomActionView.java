package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface RoomActionView extends BaseView {
    /**
     * Start, complete and cancel carry no data; only showActionResult has arguments.
     */
    void showActionStart();

    void showActionComplete();

    void showActionCancel();

    void showActionResult(int messageId, String level, int flg);
}
