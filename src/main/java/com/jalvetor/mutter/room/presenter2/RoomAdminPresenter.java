/*
 * Sends seat lock, unlock and invite commands for a room through a RoomCommandModel held as
 * GiftApi, and reports each outcome to every attached RoomControlView. Each command maps to its
 * own model call and its own pair of success and failure view methods. Failures pass only the
 * error code.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.contract.GiftApi;
import com.jalvetor.mutter.contract.RoomControlView;
import com.jalvetor.mutter.contract.SeatApi;
import com.jalvetor.mutter.ui.room.model.RoomCommandModel;

public class RoomAdminPresenter extends BasePresenter<RoomControlView> implements SeatApi {

    /**
     * Assigned once in the constructor.
     */
    private GiftApi adminModel;

    public RoomAdminPresenter(RoomControlView view) {
        super(view);
        this.adminModel = new RoomCommandModel();
    }

    @Override
    public void lockSeat(int id) {
        // lockSeat goes to loadGiftA; success calls showControls and failure calls showMode with
        // the code.
        adminModel.loadGiftA(id, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                eachView(view -> view.showControls());
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showMode(e.getCode()));
            }
        });
    }

    @Override
    public void unlockSeat(int id) {
        // unlockSeat goes to loadGiftB; success hides the controls and failure passes the code to
        // showStatus.
        adminModel.loadGiftB(id, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                eachView(view -> view.hideControls());
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showStatus(e.getCode()));
            }
        });
    }

    @Override
    public void inviteSeat(int id, long userId) {
        // The user id is a long, unlike the int seat id, and both are passed to loadGiftC.
        adminModel.loadGiftC(id, userId, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                // A method reference works here because refreshControls takes no arguments.
                eachView(RoomControlView::refreshControls);
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showLevel(e.getCode()));
            }
        });
    }
}
