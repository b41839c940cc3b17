/*
 * View contract for one room's details: room info with a video flag on success, or an integer
 * error code.
 */
package com.jalvetor.mutter.home.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

public interface RoomDetailPresenterView extends BaseView {
    void showRoomDetail(boolean isVideo, RoomsInfo roomsInfo);

    void showDetailError(int code);
}
