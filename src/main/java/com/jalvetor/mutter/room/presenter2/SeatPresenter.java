/*
 * Forwards a voice room id, mic state and volume to the model and reports the outcome to attached
 * state views.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.contract.RoomOpApi;
import com.jalvetor.mutter.module.room.contract.RoomStateView;
import com.jalvetor.mutter.contract.RoomVolumeApi;
import com.jalvetor.mutter.ui.room.model.RoomNoopModel;

public class SeatPresenter extends BasePresenter<RoomStateView> implements RoomVolumeApi {
    private RoomOpApi model;

    public SeatPresenter(RoomStateView view) {
        super(view);
        // The model is fixed at construction, and every request goes through this one instance.
        model = new RoomNoopModel();
    }

    @Override
    public void setVolume(int voiceRoomId, int micState, int volume) {
        model.runRoomOp(voiceRoomId, micState, volume, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Success reports the volume that was requested rather than a value from the
                // result, which this callback ignores; failure passes only the error code.
                eachView(state -> state.onStateChanged(volume));
            }

            @Override
            public void onError(ApiException e) {
                eachView(state -> state.onStateUpdate(e.getCode()));
            }
        });
    }
}
