/*
 * View contract showing a single room with a video flag, or an integer error code on failure.
 */
package com.jalvetor.mutter.home.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

public interface RoomDetailView extends BaseView {

    void showRoom(boolean isVideo, RoomsInfo roomInfo);

    void showRoomError(int code);
}
