/*
 * Creates a room through the model. On success it records the new room id in persisted
 * preferences, converts the response into a Room, reports it to statistics and hands it to every
 * attached view. On failure it reports the error and shows its code and extra. createRoom always
 * asks createRoomWithCheck to close any room the user is currently in before the request is sent.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.contract.RoomCreateApi;
import com.jalvetor.mutter.contract.RoomView;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.model.RoomCreateModel;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

public class CreateRoomPresenter extends BasePresenter<RoomView> {

    private RoomCreateApi createModel = new RoomCreateModel();

    public CreateRoomPresenter(RoomView view) {
        super(view);
    }

    public void createRoom(String source, int type, final String roomId, String roomName, int micSize, int layout) {
        createRoomWithCheck(source, type, roomId, roomName, micSize, layout, true);
    }

    /**
     * With isCheckRoom false, an open room stays open while the new one is created. Otherwise the
     * close call is made before the request goes out.
     */
    public void createRoomWithCheck(String source, int type, String roomId, String roomName, int micSize, int layout, boolean isCheckRoom) {
        if (RoomController.getInstance().isInRoom() && isCheckRoom) {
            RoomController.getInstance().closeRoom();// 关闭之前的房间信息
        }
        createModel.createRoom(source, type, roomId, roomName, micSize, layout, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object json) {
                // 记录房间创建历史
                List<String> list = SpHelper.getInstance().getList("CREATED_ROOM_IDS", String.class);
                if(list == null) {
                    list = new ArrayList<>();
                }
                // Ids are appended without a duplicate check, so creating the same id twice stores
                // it twice.
                list.add(roomId);
                SpHelper.getInstance().putObject("CREATED_ROOM_IDS",list);
                // 数据埋点：房间创建成功
                Room room = JsonUtils.fromJson(JsonUtils.toJson(json), Room.class);
                RoomStatistics.INSTANCE.reportRoomCreated(room, source);
                eachView(view -> view.showRoom(room, source));
            }

            @Override
            public void onError(ApiException e) {
                // 数据埋点：房间创建失败
                if (e != null) {
                    RoomStatistics.INSTANCE.reportRoomCreateFailed(source, type, e.getCode(), e.getExtra());
                }
                eachView(view -> view.showRoomError(e.getCode(), e.getExtra()));
            }
        });
    }


}
