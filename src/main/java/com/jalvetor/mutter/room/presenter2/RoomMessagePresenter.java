/*
 * Turns a room's message setting on and off through the model and mirrors the outcome into the
 * shared Room, the event bus and the scene views. onStart sends true and onStop sends false, each
 * with the room id and type read from RoomController at call time. On success the Room's
 * closeMessage flag is updated and a CloseMessageEvent or OpenMessageEvent is posted before the
 * views are told. isActive reads that flag back, and room tag messages can push a new room type to
 * the views.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.manage.api.message.room.RoomTagMessage;
import com.jalvetor.mutter.manage.event.CloseMessageEvent;
import com.jalvetor.mutter.manage.event.OpenMessageEvent;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.RoomLifecycle;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.contract.RoomSettingApi;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.model.MessageSwitchModelImpl;
import com.jalvetor.mutter.utils.EventBusUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMessagePresenter extends BasePresenter<RoomSceneView> implements RoomLifecycle {

    RoomSettingApi model = new MessageSwitchModelImpl();
    /**
     * Read once when the presenter is created. notifyRoomId reports this cached value, while
     * onStart and onStop ask RoomController again on each call.
     */
    int roomId = RoomController.getInstance().getRoomId();

    public RoomMessagePresenter() {
        EventBusUtils.register(this);
    }

    private void notifyRoomId(int roomType, RoomSceneView view) {
        view.updateScene(roomId, roomType);
    }

    @Override
    public void onStart() {
        model.updateSetting(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(),
                true, new ApiObserver() {

                    @Override
                    public void onSuccess(Object data) {
                        Room room = RoomController.getInstance().getRoom();
                        // The Room may be absent; the bus event and view update still run in that
                        // case.
                        if (room != null) {
                            room.setCloseMessage(true);
                        }
                        EventBus.getDefault().post(new CloseMessageEvent());
                        eachView(RoomSceneView::showScene);
                    }

                    @Override
                    public void onError(ApiException error) {
                        eachView(RoomSceneView::showSceneEmpty);
                    }
                });
    }

    @Override
    public boolean isActive() {
        // With no current room this reports false. Otherwise it returns whatever the last
        // successful onStart or onStop left in closeMessage.
        if (RoomController.getInstance().getRoom() == null) {
            return false;
        }
        return RoomController.getInstance().getRoom().isCloseMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomTagMessage event) {
        if (event.attributes.containsKey("2")) {
            // Handled only when attribute key "2" is present. Its value is parsed with
            // Integer.valueOf, so non-numeric text throws NumberFormatException. Views are told
            // only when the type changes: "3" while the room type is 1 leads to
            // updateScene(roomId, 3).
            int type = Integer.valueOf(event.attributes.get("2"));
            if (RoomController.getInstance().getRoomType() != type) {
                eachView(view -> notifyRoomId(type, view));
            }
        }
    }

    @Override
    public void onStop() {
        model.updateSetting(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(),
                false, new ApiObserver() {

                    @Override
                    public void onSuccess(Object data) {
                        Room room = RoomController.getInstance().getRoom();
                        if (room != null) {
                            room.setCloseMessage(false);
                        }
                        EventBus.getDefault().post(new OpenMessageEvent());
                        eachView(RoomSceneView::hideScene);
                    }

                    @Override
                    public void onError(ApiException error) {
                        // A failed switch-off calls resetScene and leaves closeMessage and the bus
                        // untouched.
                        eachView(RoomSceneView::resetScene);
                    }
                });
    }
}
