/*
 * View callbacks for a background screen: showing a list, loading and empty states, and confirming
 * apply, delete or upload by a room id.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;

import java.util.List;

public interface BackgroundView extends BaseView {
    void showBackgrounds(List<RoomBglListBean> backgrounds);

    void showBackgroundLoading();

    void showBackgroundEmpty();

    void showBackgroundApplied(int roomId);

    void showBackgroundDeleted(int roomId);

    void showBackgroundUploaded(int roomId);
}
