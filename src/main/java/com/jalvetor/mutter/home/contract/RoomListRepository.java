/*
 * Model contract that loads rooms asynchronously from a type, a size, a load-more flag, an
 * extension id and a level code, returning RoomsInfo through the observer.
 */
package com.jalvetor.mutter.home.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.presenter.BaseModel;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

public interface RoomListRepository extends BaseModel {

    void loadRoomList(int type, int size, boolean isLoadMore, String extensionId, String levelCode, ApiObserver<RoomsInfo> observer);
}
