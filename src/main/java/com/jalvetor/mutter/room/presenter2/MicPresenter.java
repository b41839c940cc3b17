/*
 * Runs four seat requests through a MicModelImpl held as SeatCallback. On success it updates the
 * matching Mic held by RoomController before telling the views. Each success sets a mic state
 * number, posts an OnMicInfoChangedEvent with that Mic and 2 on the default EventBus, then calls a
 * view method. Each failure calls a separate view method with no error details. The local update
 * happens only when RoomController finds the mic, but the view is notified either way.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.contract.IntPairCallback;
import com.jalvetor.mutter.contract.MicView2;
import com.jalvetor.mutter.contract.SeatCallback;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.model.MicModelImpl;

import org.greenrobot.eventbus.EventBus;

public class MicPresenter extends BasePresenter<MicView2> implements IntPairCallback {

    /**
     * Assigned in the constructor.
     */
    SeatCallback micModel;

    public MicPresenter(MicView2 mutterViewPersonMic) {
        super(mutterViewPersonMic);
        this.micModel = new MicModelImpl();
    }

    @Override
    public void onCountA(int i, int i1, int micIndex) {
        // onCountA forwards its arguments to requestSeatD; on success the mic with id micIndex is
        // set to state 2.
        micModel.requestSeatD(i, i1, micIndex, new ApiObserver() {
            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onControlH());
            }

            @Override
            public void onSuccess(Object object) {
                // A null lookup skips the state change and the event, but not the view call below.
                Mic micById = RoomController.getInstance().getMicById(micIndex);
                if (micById != null) {
                    micById.setMicState(2);
                    // The event carries the same Mic object that was just changed, so subscribers
                    // see the new state.
                    EventBus.getDefault().post(new OnMicInfoChangedEvent(micById, 2));
                }
                eachView(view -> view.onControlD(micIndex));

            }
        });
    }


    @Override
    public void onCountB(int roomId, int micId, int userId) {
        // onCountB forwards roomId, micId and userId to requestSeatB.
        micModel.requestSeatB(roomId, micId, userId, new ApiObserver() {
            @Override
            public void onSuccess(Object object) {
                // Here the seat is found by user, not by micId: clearMicUser removes userId from
                // its mic and returns that Mic, which is then set to state 1; null means no change
                // and no event.
                Mic mic = RoomController.getInstance().clearMicUser(userId);
                if (mic != null) {
                    mic.setMicState(1);
                    EventBus.getDefault().post(new OnMicInfoChangedEvent(mic, 2));
                }

                // The view gets the user id, not the mic id.
                eachView(view -> view.onControlF(userId));
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onControlB());
            }

        });

    }

    @Override
    public void onCountC(int i, int i1, int micId) {
        // onCountC forwards to requestSeatC; success sets state 3 on the mic with id micId.
        micModel.requestSeatC(i, i1, micId, new ApiObserver() {
            @Override
            public void onSuccess(Object object) {
                Mic micById = RoomController.getInstance().getMicById(micId);
                if (micById != null) {
                    micById.setMicState(3);
                    EventBus.getDefault().post(new OnMicInfoChangedEvent(micById, 2));
                }
                eachView(view -> view.onControlC(micId));
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onControlG());
            }

        });
    }


    @Override
    public void onCountD(int i, int i1, int micId) {
        // onCountD forwards to requestSeatA and, like onCountA, sets state 2 on success.
        micModel.requestSeatA(i, i1, micId, new ApiObserver() {
            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onControlE());
            }

            @Override
            public void onSuccess(Object object) {
                Mic micById = RoomController.getInstance().getMicById(micId);
                if (micById != null) {
                    micById.setMicState(2);
                    EventBus.getDefault().post(new OnMicInfoChangedEvent(micById, 2));
                }
                eachView(view -> view.onControlA(micId));
            }
        });

    }
}
