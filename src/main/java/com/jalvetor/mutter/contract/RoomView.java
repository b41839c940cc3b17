/*
 * View callbacks that show a loaded room with a content string, or an error code and message.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.room.bean.Room;

public interface RoomView extends BaseView {
    void showRoom(Room room, String content);

    void showRoomError(int code, String msg);
}
