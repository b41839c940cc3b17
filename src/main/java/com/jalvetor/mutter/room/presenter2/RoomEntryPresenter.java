/*
 * Runs two room requests through a RoomEntryModelImpl held as RoomApi and reports the results to
 * every attached RoomMessageView. sendChat calls updateRoom with an id and channel ids.
 * sendChatWithExtra calls loadRoom with an extra string as well, and echoes that string back to
 * the view on both success and failure.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.contract.ChatApi;
import com.jalvetor.mutter.contract.RoomApi;
import com.jalvetor.mutter.contract.RoomMessageView;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.model.RoomEntryModelImpl;

public class RoomEntryPresenter extends BasePresenter<RoomMessageView> implements ChatApi {

    private RoomApi entryModel;

    public RoomEntryPresenter(RoomMessageView view) {
        super(view);
        this.entryModel = new RoomEntryModelImpl();
    }

    @Override
    public void sendChat(int id, String channelIds) {
        entryModel.updateRoom(id, channelIds, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                // Success sends no data, so the no-argument showMessageA is used as a method
                // reference.
                eachView(RoomMessageView::showMessageA);
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> {
                    // Failure passes the error code and the exception's extra text.
                    view.showMessageB(e.getCode(), e.getExtra());
                });
            }
        });
    }

    @Override
    public void sendChatWithExtra(int id, String channelIds, String extra) {
        entryModel.loadRoom(id, channelIds, extra, new ApiObserver<Room>() {
            @Override
            public void onSuccess(Room room) {
                // A null room still counts as success; the view then gets 0 in place of a door id.
                if (room != null) {
                    eachView(view -> view.showMessageC(extra, room.getDoorId()));
                } else {
                    eachView(view -> view.showMessageC(extra, 0));
                }

            }

            @Override
            public void onError(ApiException e) {

                // Two different extras reach the view: the caller's extra argument and the
                // exception's own extra text.
                eachView(view -> view.showMessageD(e.getCode(), extra, e.getExtra()));
            }
        });
    }
}
