/*
 * Turns a mic-seat swap into a model request and hands the resulting clan task message to every
 * attached view; failures are dropped without notifying views.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.manage.bean.ClanTaskMessage;
import com.jalvetor.mutter.contract.AnnouncementCallback;
import com.jalvetor.mutter.contract.IntRequestCallback;
import com.jalvetor.mutter.contract.MicSwapCallback;
import com.jalvetor.mutter.ui.room.model.RoomMicModel;

public class ClanTaskPresenter extends BasePresenter<AnnouncementCallback>
        implements MicSwapCallback {

    IntRequestCallback model;

    public ClanTaskPresenter() {
        super();
        model = new RoomMicModel();
    }

    /**
     * Both positions go to the model unchanged, and nothing is checked here, so equal or negative
     * positions reach the request as given.
     */
    @Override
    public void onMicSwap(int lastPosition, int position) {
        model.requestInts(lastPosition, position, new ApiObserver<ClanTaskMessage>() {
            @Override
            public void onSuccess(ClanTaskMessage result) {
                eachView(marker -> marker.onClanTask(result));
            }

            // The empty handler means views see no change when the request fails.
            @Override
            public void onError(ApiException e) { }
        });


    }
}
