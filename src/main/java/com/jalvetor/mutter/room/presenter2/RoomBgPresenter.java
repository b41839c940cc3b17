/*
 * Drives the room background screen through one model: applying a background, uploading a file,
 * and fetching a background list for a given id and setting. Each call reports success, or the
 * server error code, back to attached views. Applying a background also updates the current room
 * and broadcasts the new image on the event bus.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.BackgroundApi;
import com.jalvetor.mutter.contract.BackgroundUploadApi;
import com.jalvetor.mutter.contract.BackgroundView;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;
import com.jalvetor.mutter.ui.room.event.ChangeRoomBgEvent;
import com.jalvetor.mutter.ui.room.model.RoomBglModel;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomBgPresenter extends BasePresenter<BackgroundView> implements BackgroundUploadApi {
    private BackgroundApi bgModel;

    public RoomBgPresenter(BackgroundView view) {
        super(view);
        bgModel = new RoomBglModel();
    }

    @Override
    public void applyBackground(int page, RoomBglListBean background, int setting) {
        // Only the background's id is sent; its image is kept by the callback and used once the
        // server accepts the change.
        bgModel.setBackground(page, background.roomBgId, setting, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                // When no room is held, the local copy is skipped, but the change event is still
                // posted for other listeners.
                if (RoomController.getInstance().getRoom() != null) {
                    RoomController.getInstance().getRoom().setRoomBg(background.roomBgImg);
                }
                EventBus.getDefault().post(new ChangeRoomBgEvent(background.roomBgImg));
                eachView(view -> view.showBackgroundEmpty());
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showBackgroundUploaded(e.getCode()));
            }
        });
    }

    @Override
    public void uploadFile(int bgId, File file) {
        // Uses a BaseObserver rather than an ApiObserver; the view callbacks receive only an empty
        // success signal or the error code.
        bgModel.uploadBackground(bgId, file, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object t) {
                eachView(view -> view.showBackgroundLoading());
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showBackgroundDeleted(e.getCode()));
            }
        });
    }

    @Override
    public void deleteBackground(int bgId, int setting) {
        // The loaded list is passed to the views as returned, including when it is empty.
        bgModel.loadBackgrounds(bgId, setting, new ApiObserver<List<RoomBglListBean>>() {
            @Override
            public void onSuccess(List<RoomBglListBean> result) {
                eachView(view -> view.showBackgrounds(result));
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showBackgroundApplied(e.getCode()));
            }
        });
    }
}
