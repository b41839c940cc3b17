/*
 * Presenter that loads a page of rooms through RoomListModel and delivers the result to each
 * attached RoomDetailView. On success it calls showRoom with the caller's refresh flag; on failure
 * it calls showRoomError with the error code.
 */
package com.jalvetor.mutter.module.home.presenter;

import com.jalvetor.mutter.home.contract.RoomDetailView;
import com.jalvetor.mutter.home.contract.RoomListRepository;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

public class RoomsPresenter extends BasePresenter<RoomDetailView> {

    private final RoomListRepository model;

    public RoomsPresenter(RoomDetailView view) {
        super(view);
        // The model is chosen in the constructor and never replaced, since the field is final.
        model = new com.jalvetor.mutter.home.model.RoomListModel();
    }

    public void loadRooms(int type, int page, boolean refresh, String keyword, String cacheEtag) {
        model.loadRoomList(type, page, refresh, keyword, cacheEtag, new ApiObserver<RoomsInfo>() {
            @Override
            public void onError(ApiException e) {
                eachView(roomDetailView -> {
                    roomDetailView.showRoomError(e.getCode());
                });
            }

            @Override
            public void onSuccess(RoomsInfo roomsInfo) {
                eachView(roomDetailView -> {
                    // refresh comes from the enclosing call, so each response carries the flag it
                    // was requested with, even if calls overlap.
                    roomDetailView.showRoom(refresh, roomsInfo);
                });
            }
        });
    }

}
