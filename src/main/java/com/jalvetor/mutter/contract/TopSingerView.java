/*
 * View callbacks that show the loaded top singer bean or just a count.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.home.bean.RoomTopSingerBean;

public interface TopSingerView extends BaseView {
    void showTopSinger(RoomTopSingerBean singers);

    void showTopSingerCount(int count);
}
