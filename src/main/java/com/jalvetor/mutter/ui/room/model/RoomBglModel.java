/*
 * Forwards room background requests to RoomApiRequests, passing each argument through unchanged
 * and leaving results to the given observer.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.contract.BackgroundApi;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;

import java.io.File;
import java.util.List;

public class RoomBglModel implements BackgroundApi {
    @Override
    public void setBackground(int rid, int bgId, int index, ApiObserver<Object> o) {
        RoomApiRequests.chooseVoiceBackground(rid, bgId, index, o);
    }
    
    @Override
    public void loadBackgrounds(int rid, int i, ApiObserver<List<RoomBglListBean>> o) {
        RoomApiRequests.getVoiceBackgroundList(rid, i, o);
    }
    
    /**
     * Takes a BaseObserver rather than the ApiObserver used by the other two calls, and the file
     * is handed over here without any existence check.
     */
    @Override
    public void uploadBackground(int rid, File file, BaseObserver<Object> o) {
        RoomApiRequests.updateRoomBackground(rid, file, o);
    }
}
