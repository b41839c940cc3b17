/*
 * Presenter that loads room data through RoomDataModel and pushes it to each attached
 * RoomDetailPresenterView. updateRoomList fetches a page and passes the caller's refresh flag
 * through to the view. closeRoom fetches a single room by id and always shows it with the refresh
 * flag set. Both paths report failures to the view as the ApiException code.
 */
package com.jalvetor.mutter.module.home.presenter;

import com.jalvetor.mutter.home.contract.RoomDetailPresenterView;
import com.jalvetor.mutter.home.contract.RoomRepository;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

public class RoomEntryPresenter extends BasePresenter<RoomDetailPresenterView> implements com.jalvetor.mutter.home.contract.RoomActionModel {

    private RoomRepository model;

    public RoomEntryPresenter(RoomDetailPresenterView presenterView) {
        super(presenterView);

        // The model is created here rather than passed in, so every instance uses RoomDataModel.
        model = new com.jalvetor.mutter.home.model.RoomDataModel();

    }

    @Override
    public void updateRoomList(int type, int page, boolean refresh, String keyword, String cacheEtag) {

        model.fetchRoomList(type, page, refresh, keyword, cacheEtag, new ApiObserver<RoomsInfo>() {
            @Override
            public void onError(ApiException e) {
                eachView(roomIntroView -> roomIntroView.showDetailError(e.getCode()));
            }

            @Override
            public void onSuccess(RoomsInfo info) {
                eachView(roomIntroView -> {
                    // refresh is captured from the enclosing call and passed on unchanged, so each
                    // response keeps the flag it was requested with.
                    roomIntroView.showRoomDetail(refresh, info);
                });
            }
        });
    }

    @Override
    public void closeRoom(long roomId) {
        // Fetches the room with this id through fetchRoom and shows the result; the code sends no
        // other request.
        model.fetchRoom(roomId, new ApiObserver<RoomsInfo>() {
            @Override
            public void onError(ApiException e) {
                eachView(roomIntroView -> roomIntroView.showDetailError(e.getCode()));
            }

            @Override
            public void onSuccess(RoomsInfo info) {
                eachView(roomIntroView -> {
                    // true is passed as the refresh flag regardless of the caller.
                    roomIntroView.showRoomDetail(true, info);
                });
            }
        });
    }
}
