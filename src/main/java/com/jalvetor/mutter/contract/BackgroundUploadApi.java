/*
 * Declares upload, apply and delete actions for backgrounds, none of which takes a callback or
 * returns a value.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;

import java.io.File;

public interface BackgroundUploadApi {
    void uploadFile(int id, File path);

    void applyBackground(int pageIndex, RoomBglListBean level, int flg);

    void deleteBackground(int index, int tagId);
}
