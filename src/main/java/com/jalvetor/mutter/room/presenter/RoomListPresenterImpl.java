/*
 * Implements the room list presenter by forwarding each request to a FindSearchModel, typed as
 * RoomDataSource, and relaying outcomes to every attached view via eachView. The three requests
 * are independent and share only the model field, so no call order is required. Each success maps
 * to its matching show method and each failure to its error method. The exception's code is passed
 * on for rooms and room info, and dropped for users.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.room.contract.RoomDataSource;
import com.jalvetor.mutter.room.contract.RoomListPresenter;
import com.jalvetor.mutter.room.contract.RoomListView;
import com.jalvetor.mutter.ui.find.model.FindSearchModel;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public class RoomListPresenterImpl extends BasePresenter<RoomListView> implements RoomListPresenter {

    /**
     * Typed as the interface, so only the three RoomDataSource calls are used here.
     */
    private RoomDataSource roomModel = new FindSearchModel();

    public RoomListPresenterImpl(RoomListView view) {
        super(view);
    }

    @Override
    public void loadRooms() {
        roomModel.getAudioRooms(new ApiObserver<List<RoomsInfo.AudioRoomInfo>>() {
            @Override
            public void onSuccess(List<RoomsInfo.AudioRoomInfo> roomInfos) {
                eachView(view -> view.showAudioRooms(roomInfos));
            }

            @Override
            public void onError(ApiException e) {
                // Only the numeric code reaches the view; any message or extra in the exception is
                // dropped.
                eachView(view -> view.showRoomsError(e.getCode()));
            }
        });
    }

    @Override
    public void loadUsers() {
        roomModel.getUsers(new ApiObserver<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> userInfos) {
                eachView(view -> view.showUsers(userInfos));
            }

            @Override
            public void onError(ApiException e) {
                // The users error callback takes no arguments, so the exception is ignored
                // entirely.
                eachView(view -> view.showUsersError());
            }
        });
    }

    @Override
    public void joinRoom(String roomId) {
        // The lambdas capture roomId, because RoomsInfo is passed on as returned and the view also
        // needs the requested id.
        roomModel.getRoomInfo(roomId, new ApiObserver<RoomsInfo>() {
            @Override
            public void onError(ApiException e) {
                // Failure reports only the code, and omits the room id that was requested.
                eachView(view -> view.showRoomInfoError(e.getCode()));
            }

            @Override
            public void onSuccess(RoomsInfo roomsInfo) {
                eachView(view -> view.showRoomInfo(roomsInfo, roomId));
            }
        });
    }
}
