/*
 * View callbacks that show a list of room start entries or an empty state.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;

import java.util.List;

public interface RoomStartView extends BaseView {
    void showRoomStarts(List<RoomStartInfo> rooms);

    void showRoomStartEmpty();
}
