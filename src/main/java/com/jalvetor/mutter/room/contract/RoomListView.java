/*
 * View contract pairing a success and a failure callback with each of three requests: audio rooms,
 * users and room info. The users failure carries no code.
 */
package com.jalvetor.mutter.room.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface RoomListView extends BaseView{
    void showAudioRooms(List<RoomsInfo.AudioRoomInfo> roomInfos);

    void showRoomsError(int code);

    void showUsers(List<UserInfo> userInfos);

    void showUsersError();

    /**
     * roomId is echoed back with the result, so the view knows which room was requested.
     */
    void showRoomInfo(RoomsInfo room, String roomId);

    void showRoomInfoError(int code);
}
