/*
 * Loads room start entries for an id and channel ids through a RoomStartModel held as
 * RoomStartApi, and hands the list or an empty state to every attached RoomStartView.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.contract.RoomJoinApi;
import com.jalvetor.mutter.contract.RoomStartApi;
import com.jalvetor.mutter.contract.RoomStartView;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;
import com.jalvetor.mutter.ui.room.model.RoomStartModel;

import java.util.List;

public class RoomListPresenter extends BasePresenter<RoomStartView> implements RoomJoinApi {

    private RoomStartApi roomListModel;

    public RoomListPresenter(RoomStartView view) {
        super(view);
        this.roomListModel = new RoomStartModel();
    }

    @Override
    public void joinRoom(int id, String channelIds) {
        roomListModel.loadRoomStart(id, channelIds, new ApiObserver<List<RoomStartInfo>>() {
            @Override
            public void onSuccess(List<RoomStartInfo> data) {
                // The list from the model is passed through unchanged.
                eachView(view -> view.showRoomStarts(data));
            }

            @Override
            public void onError(ApiException e) {
                // Any failure shows the empty state; the error code and text are not passed on.
                eachView(RoomStartView::showRoomStartEmpty);
            }
        });
    }

}
