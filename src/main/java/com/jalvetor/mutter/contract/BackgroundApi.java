/*
 * Declares background operations keyed by user id: listing backgrounds for a filter, setting one
 * by filter id and type, and uploading a file.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;

import java.io.File;
import java.util.List;

public interface BackgroundApi {
    void loadBackgrounds(int userId, int filterId, ApiObserver<List<RoomBglListBean>> listener);

    void setBackground(int userId, int filterId, int filterType, ApiObserver<Object> listener);

    /**
     * Unlike the other two calls, this one reports through a BaseObserver rather than an
     * ApiObserver.
     */
    void uploadBackground(int userId, File file, BaseObserver<Object> listener);
}
