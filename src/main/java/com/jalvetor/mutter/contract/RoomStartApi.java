/*
 * Declares loading a page of room start entries filtered by a query string.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;

import java.util.List;

public interface RoomStartApi {
    void loadRoomStart(int pageIndex, String query, ApiObserver<List<RoomStartInfo>> listener);
}
