/*
 * Loads a KTV room's singer ranking for one time range and hands the server's answer straight to
 * the caller's observer, with nothing cached or converted here.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.TopSingerApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.home.bean.RoomTopSingerBean;

/** Singer ranking of a KTV room ("voice_song_get_rank") for TopSingerPresenter. */
public class TopSingerModelImpl implements TopSingerApi {

    @Override
    public void loadTopSingers(int roomId, int timeType, ApiObserver<RoomTopSingerBean> listener) {
        RoomApiRequests.getVoiceSongRank(roomId, timeType, listener);
    }
}
